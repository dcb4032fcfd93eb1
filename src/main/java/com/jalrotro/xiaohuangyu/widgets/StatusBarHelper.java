/*
 * Colours the activity's status bar. Window.setStatusBarColor needs API 21 or later.
 */
package com.jalrotro.xiaohuangyu.widgets;

import android.app.Activity;
import android.graphics.Color;

public class StatusBarHelper {
    /**
     * A dark status bar above the white title bar.
     */
    public static void setStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.parseColor("#333333"));
    }
}
