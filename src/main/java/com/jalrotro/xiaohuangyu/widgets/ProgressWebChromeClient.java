/*
 * A WebChromeClient that drives a ProgressBar from the page's load progress, hiding it at 100, and
 * copies the page title into an optional title bar.
 */
package com.jalrotro.xiaohuangyu.widgets;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jalrotro.xiaohuangyu.databinding.TitleBarBinding;

/**
 * Shows the load progress until the page is done, and the page's own title when a title bar is
 * given.
 */
public class ProgressWebChromeClient extends WebChromeClient {
    private final ProgressBar progressBar;
    private final TitleBarBinding titleBar;

    public ProgressWebChromeClient(ProgressBar progressBar, TitleBarBinding titleBar) {
        this.progressBar = progressBar;
        this.titleBar = titleBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        // A value below 100 shows the bar again, so a new navigation after a finished load shows
        // progress again.
        progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // With no title bar given, the page's title is ignored.
        if (titleBar != null) titleBar.setTitle(title);
    }
}
