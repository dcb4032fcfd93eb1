/*
 * Hosts a payment web page in a WebView. The arguments supply the url, an optional title and
 * whether to hide the back controls, and the page loads with HttpManager's headers. Navigating to
 * a URL containing "fuiou/suc" or "fuiou/fail" closes the activity, and on success it first posts
 * PaySuccessEvent so other screens can react. The title bar's left action steps back through
 * WebView history before it leaves the page.
 */
package com.jalrotro.xiaohuangyu.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.FragmentWebBinding;
import com.jalrotro.xiaohuangyu.databinding.TitleBarBinding;
import com.jalrotro.xiaohuangyu.callback.PaySuccessEvent;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.utils.ViewUtils;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.widgets.ProgressWebChromeClient;
import com.jalrotro.xiaohuangyu.widgets.SimpleWebViewClient;
import com.jalrotro.xiaohuangyu.widgets.StatusBarHelper;

import org.greenrobot.eventbus.EventBus;

public class PayWebFragment extends BaseFragment<FragmentWebBinding> implements View.OnClickListener {
    private String title;
    private String url;
    private boolean hideBack;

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
        StatusBarHelper.setStatusBar(activity);
        // Arguments are read first because initTitleBar, initWebView and loadUrl all depend on the
        // fields set here.
        initArguments();
        initTitleBar();
        initWebView();
        loadUrl();
    }

    //参数初始化
    private void initArguments() {
        Bundle bundle = getArguments();
        title = bundle.getString("page_title");
        url = bundle.getString("url");
        hideBack = bundle.getBoolean("isHideBack", false);
    }

    //初始化纯webview界面标题
    private void initTitleBar() {
        // With no title, the title bar is handed to ProgressWebChromeClient instead (see
        // initWebView).
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title, this);
        }

        // Hiding back removes both the button and its text. Otherwise showBackButton restores
        // them.
        if (hideBack) {
            binding.titleBar.btnBack.setVisibility(View.GONE);
            binding.titleBar.tvBack.setVisibility(View.GONE);
        } else {
            titleBar.showBackButton();
        }
    }

    private void initWebView() {
        ViewUtils.setWebSettings(binding.webView);
        binding.webView.setWebViewClient(new SimpleWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    // contains matches the marker anywhere in the URL. Returning true stops the
                    // WebView from loading the result page itself.
                    if (url.contains("fuiou/suc")) {//支付成功界面
                        // Posted before finish so subscribers are notified during the same
                        // callback that closes this page.
                        EventBus.getDefault().post(new PaySuccessEvent());//跳转后关闭相关页面
                        activity.finish();
                        return true;
                    } else if (url.contains("fuiou/fail")) {//支付失败页面
                        activity.finish();
                        return true;
                    }
                }
                // Any other URL, including a null or empty one, goes to SimpleWebViewClient's
                // handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // The title bar is passed only when no page_title argument was given, and null is passed
        // otherwise.
        binding.webView.setWebChromeClient(new ProgressWebChromeClient(binding.progressBar, TextUtils.isEmpty(title) ? titleBar : null));
    }

    private void loadUrl() {
        binding.webView.loadUrl(url, HttpManager.getHeaders());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // Walks back through page history first and closes the activity only when there is
                // nothing left to go back to.
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack();
                } else {
                    activity.finish();
                }
                break;
        }
    }
}
