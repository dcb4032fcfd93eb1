/*
 * Opens every followed link inside the same WebView instead of handing it to another app.
 */
package com.jalrotro.xiaohuangyu.widgets;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the WebView.
 */
public class SimpleWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // True means the load is handled here, after loadUrl has already started it.
        return true;
    }
}
