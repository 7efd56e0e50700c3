/*
 * Runs a hidden, JavaScript-enabled WebView inside the chart and lets callers evaluate script in
 * it. The constructor adds the view to the chart and registers this object as its client.
 * initSupplier stores the ready callback and loads a page, and onPageFinished then sets the ready
 * flag and runs that callback. executeJSFunction builds a call expression from a name and its
 * arguments, and sends any string result back through the caller's callback.
 */
package com.zoho.charts.wrapper;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.zoho.charts.plot.charts.ZChart;

import java.util.ArrayList;

/**
 * Supplies the data for charts, and their respective plot shapes using a WebView
 */
class WebJSDataSupplier extends WebViewClient implements IJSDataSupplier
{
    private final WebView webView;
    private Runnable onInitCompletedCallBack = null;
    private boolean isReadyToPrepareData = false;

    public WebJSDataSupplier(ZChart chart) {
        super();
        webView = new WebView(chart.getContext());
        // Kept GONE, so the view takes no space and draws nothing while it still runs script.
        webView.setVisibility(View.GONE);
        chart.addView(webView);
        webView.setInitialScale(1);

        WebView.setWebContentsDebuggingEnabled(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(false);

        webView.getSettings().setAppCacheEnabled(true);

        webView.getSettings().setSupportMultipleWindows(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Registering this object as the client routes navigation, page-finished and error events
        // to the overrides below.
        webView.setWebViewClient(this);
    }

    @Override
    public void initSupplier(ArrayList jsFilesToBeLoadedInOrder, Runnable onPrepared)
    {
        // A null or empty list leaves the callback unset and loads nothing, so the ready flag
        // stays false. Only the first URL is loaded; later entries are not read here.
        if (jsFilesToBeLoadedInOrder != null && !jsFilesToBeLoadedInOrder.isEmpty()) {
            this.onInitCompletedCallBack = onPrepared;
            webView.loadUrl((String) jsFilesToBeLoadedInOrder.get(0));
        }
    }

    @Override
    public void executeJSFunction(String jsFunctionName, Object[] arguments, @Nullable final ValueCallback callBack)
    {
        // Each argument is appended through its string form with no quoting, so callers pass
        // script text: name f with arguments 1 and JSON.stringify(x) gives f(1,JSON.stringify(x)),
        // and no arguments give f(). A null arguments array throws in the loop.
        String function = jsFunctionName + "(";
        String SEPARATOR = "";
        for (Object arg : arguments) {
            function += SEPARATOR + arg;
            SEPARATOR = ",";
        }
        function += ")";

        ValueCallback valueCallback = null;
        // Without a caller callback, null is passed on and the script's result is dropped.
        if (callBack != null) {
            valueCallback = new ValueCallback<String>()
            {
                @Override
                public void onReceiveValue(String value)
                {
                    callBack.onReceiveValue(value);
                }
            };
        }
        webView.evaluateJavascript(function, valueCallback);
    }

    @Override
    public void closeDataSupplier()
    {
        webView.clearHistory();
    }

    @Override
    public boolean isDataSupplierReady()
    {
        return isReadyToPrepareData;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading every navigated URL in this same view and returning true keeps navigation inside
        // the hidden WebView.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The flag is set on every finished page and is never reset, and the stored callback runs
        // each time a page finishes, not only the first time.
        isReadyToPrepareData = true;
        if (this.onInitCompletedCallBack != null) {
            this.onInitCompletedCallBack.run();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Load errors are only logged; neither the ready flag nor the stored callback is changed
        // here.
        Log.e("shapeGenerator", "web view threw error");
    }
}
