/*
 * Web page fragment that only changes how the title bar is set up.
 */
package com.jalrotro.xiaohuangyu.ui.fragment;

import android.text.TextUtils;

import com.jalrotro.xiaohuangyu.app.AppConfig;

/**
 * A tab's web page: the url argument, or else the discover page, with no back.
 */
public class DiscoverFragment extends WebPageFragment {

    @Override
    protected void initTitleBar() {
        // Title and url are replaced together and only when url is empty, so a url that was passed
        // in keeps the title that came with it.
        if (TextUtils.isEmpty(url)) {
            title = "发现";
            url = AppConfig.DISCOVER_URL;
        }
        // false hides the left area, so this tab offers no back action.
        titleBar.setTitle(title, false);
    }
}
