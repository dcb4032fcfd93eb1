/*
 * Shows short or long toasts with the application context from App.instance, so no Activity is
 * needed. AppTest's waitForToast reads the latest one.
 */
package com.jalrotro.xiaohuangyu.utils;

import android.widget.Toast;

import com.jalrotro.xiaohuangyu.app.App;

public class ToastUtils {
    public static void showToast(String msg) {
        Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(App.instance, msg, Toast.LENGTH_LONG).show();
    }
}
