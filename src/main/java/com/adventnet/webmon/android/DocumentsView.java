/*
 * Opens a web page chosen by the "pagetoshow" extra in a WebView, with the action bar hidden and a
 * progress view shown until a page finishes loading. If siteUtil.checkConnection reports no
 * connection, it shows a toast and loads nothing.
 */
package com.adventnet.webmon.android;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class DocumentsView extends AppCompatActivity {

	private WebView webView = null;
	private View progressView;
	Site24X7Utility siteUtil=Site24X7Utility.INSTANCE;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.websiteview);
progressView=findViewById(R.id.pg_bar);
		Intent intent = getIntent();

		String pagetoshow = intent.getSerializableExtra("pagetoshow")
				.toString();

		
		DisplayMetrics windowSize = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(windowSize);

		Boolean connection = siteUtil.checkConnection(getApplicationContext());

		// JavaScript and DOM storage are enabled before loading, and InsideWebViewClient keeps
		// navigation inside this WebView.
		if (connection) {
			progressView.setVisibility(View.VISIBLE);
			webView = findViewById(R.id.webview_compontent);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setSavePassword(true);
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.setWebViewClient(new InsideWebViewClient());
			// "privacy", "terms", "facebook" and "twitter" take their URLs from PostUrls, "rater"
			// builds the Google Play listing from this app's package name, and any other value
			// loads no page.
			if (pagetoshow.equals("privacy")) {
				webView.loadUrl(new PostUrls().privacyUrl);
			} else if (pagetoshow.equals("terms")) {
				webView.loadUrl(new PostUrls().termsUrl);
			}

			else if (pagetoshow.equals("facebook")) {
				webView.loadUrl(new PostUrls().fbUrl);
			}

			else if (pagetoshow.equals("twitter")) {
				webView.loadUrl(new PostUrls().tweetUrl);
			} else if (pagetoshow.equals("rater")) {
				webView.loadUrl("https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName());
			}
			webView.requestFocus();
		}

		else {
			Toast.makeText(getApplicationContext(), "No network connectivity",
					Toast.LENGTH_SHORT).show();
		}

	}

	protected class InsideWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs for every finished page, including links followed inside the WebView.
			progressView.setVisibility(View.GONE);
		}
	}

}
