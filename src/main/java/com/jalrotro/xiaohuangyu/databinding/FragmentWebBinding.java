/*
 * Holds the web page's views: the shared title bar, a progress bar and the WebView. No clicks are
 * wired here; the title bar binding installs its own close handler when it is constructed.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jalrotro.xiaohuangyu.R;

public class FragmentWebBinding extends BaseBinding {
    public final TitleBarBinding titleBar;
    public final ProgressBar progressBar;
    public final WebView webView;

    public FragmentWebBinding(View root) {
        super(root);
        titleBar = new TitleBarBinding(root.findViewById(R.id.title_bar));
        progressBar = root.findViewById(R.id.progress_bar);
        webView = root.findViewById(R.id.web_view);
    }
}
