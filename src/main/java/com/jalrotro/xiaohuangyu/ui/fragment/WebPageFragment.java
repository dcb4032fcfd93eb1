package com.jalrotro.xiaohuangyu.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.databinding.FragmentWebBinding;
import com.jalrotro.xiaohuangyu.databinding.TitleBarBinding;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.utils.ViewUtils;
import com.jalrotro.xiaohuangyu.widgets.ProgressWebChromeClient;
import com.jalrotro.xiaohuangyu.widgets.SimpleWebViewClient;

/**
 * A web page for the url argument, titled page_title or else by the page itself.
 */
public class WebPageFragment extends BaseFragment<FragmentWebBinding> {
    protected String title;
    protected String url;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected TitleBarBinding getToolbar() {
        return binding.titleBar;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("page_title");
            url = bundle.getString("url");
        }
        initTitleBar();
        ViewUtils.setWebSettings(binding.webView);
        binding.webView.setWebViewClient(new SimpleWebViewClient());
        binding.webView.setWebChromeClient(new ProgressWebChromeClient(binding.progressBar, TextUtils.isEmpty(title) ? titleBar : null));
        binding.webView.loadUrl(url, HttpManager.getHeaders());
    }

    /**
     * The title bar's back closes the page.
     */
    protected void initTitleBar() {
        titleBar.setTitle(title);
    }
}
