/*
 * Shows a web page, named by a string resource, in a WebView inside an activity whose action bar
 * has an up arrow. onCreate binds the views before starting the load, because the load step uses
 * them. With no connection, an empty view shows a no-network message and nothing is loaded. The
 * inner client sets loadFailed on an error, and onPageFinished reads that flag so the web view
 * stays hidden after a failure. Links that contain the support mail id open a mail chooser. Links
 * to the accounts server open outside the app.
 */
package com.adventnet.webmon.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.ZGeneralUtils;

public class LoginMessage extends AppCompatActivity {

	/**
	 * Supplies the mailto URI, the support address and the mail id that links are matched against.
	 */
	Constants cts = Constants.INSTANCE;
	
	private ProgressBar progressBar = null;
	private View emptyView = null;
	private TextView emptyTextView = null;
	
	private WebView webView = null;
	
	/**
	 * Only onReceivedError sets this and only onPageFinished reads it; nothing here resets it, so
	 * after one error the web view stays hidden while this activity lives.
	 */
	private boolean loadFailed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_faq);
		
		// Must run before startWebView, which uses every view bound here.
		setViews();
		startWebView();
		setActionBar();
	}

	private void setActionBar() {

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setTitle(getString(R.string.authtoken_message));
	}
	
	private void setViews() {
		
		progressBar = findViewById(R.id.progress_wheel);
		emptyView = findViewById(R.id.web_empty);
		emptyTextView = findViewById(R.id.web_empty_view);
		webView = findViewById(R.id.login_web_view);
	}
	
	private void startWebView()
	{		
		// When offline, the progress bar and web view are hidden and the message is shown; no
		// client is set and no URL is loaded.
		if (!ZGeneralUtils.INSTANCE.checkConnection(this)) 
		{
			emptyView.setVisibility(View.VISIBLE);
			emptyTextView.setText(getString(R.string.no_network));
			progressBar.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			return;
		}
		
		// Stays visible until onPageFinished hides it, on success or after an error.
		progressBar.setVisibility(View.VISIBLE);
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		
		// The client is set before loadUrl so the first load already runs through its overrides
		// and callbacks.
		webView.setWebViewClient(new LoginWebViewClient());
		webView.getSettings().setBuiltInZoomControls(true);
		webView.loadUrl(getString(R.string.url_authtoken_msg));
	}
	
	private void openSupportMailIntent()
	{
		// ACTION_SENDTO with mailto data limits the chooser to apps that handle mail; the support
		// address is the recipient.
		final Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
		mailIntent.setData(Uri.parse(cts.mailTo));
		mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { Constants.INSTANCE.support_emailId });
		mailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_subject));
		startActivity(Intent.createChooser(mailIntent, getString(R.string.email_via)));
	}
	
	private void openInternetUrl(String url)
	{
		// Hands the URL to any app that handles ACTION_VIEW, such as a browser, instead of loading
		// it in this WebView.
		final Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(webIntent);
	}
	
	class LoginWebViewClient extends WebViewClient
	{	
		/**
		 * Swaps the page for the connection-error text; the progress bar is left for
		 * onPageFinished to hide.
		 */
		@Override
        public void onReceivedError (WebView view, int errorCode, String description, String failingUrl)  
    	{  
    		webView.setVisibility(View.GONE);
	        emptyView.setVisibility(View.VISIBLE);
	        emptyTextView.setText(getString(R.string.connection_error));
	        loadFailed = true;
        }
		
		/**
		 * Returning true stops the WebView from loading the URL itself; the mail id is checked
		 * first, so a URL containing both it and the accounts server opens mail.
		 */
		@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			if(url.contains(cts.mailToMailId)) 
			{	
				openSupportMailIntent();
				return true;
            }
			
			else if(url.contains(getString(R.string.accounts_server)))
			{
				openInternetUrl(url);
				return true;
			}
				
			// Any other URL gets the default handling, which loads it inside this WebView.
			return super.shouldOverrideUrlLoading(webView, url);
	    }		
		
		@Override
	    public void onPageFinished(WebView view, String url) 
		{
			super.onPageFinished(view, url);
			
			progressBar.setVisibility(View.GONE);
			if (!loadFailed) {
				webView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
	
		// The up arrow behaves like the back button; the item is still passed to super.
		if (item.getItemId() == android.R.id.home) {			
			onBackPressed();
		}	
		return super.onOptionsItemSelected(item);
	}
	
}
