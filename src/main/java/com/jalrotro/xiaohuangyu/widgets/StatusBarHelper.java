package com.jalrotro.xiaohuangyu.widgets;

import android.app.Activity;
import android.graphics.Color;

public class StatusBarHelper {
    /**
     * A white status bar with dark icons, to match the white title bar.
     */
    public static void setStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        activity.getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
