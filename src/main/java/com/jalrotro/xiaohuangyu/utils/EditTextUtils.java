/*
 * Small static helpers that keep no state: the app's version code and name, read from its own
 * PackageInfo; a length check for login passwords; visibility for a clear button; and a check for
 * whether the Alipay package is installed.
 */
package com.jalrotro.xiaohuangyu.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

public class EditTextUtils {
    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    /**
     * Looks up the app's own package. A NameNotFoundException here is rethrown unchecked, so the
     * version getters never hand callers a checked exception or a null.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A login password has 6 to 20 characters.
     */
    public static boolean isValidPassword(String pwd) {
        // The length counts Java chars. For example, "12345" (5) fails, "123456" (6) passes, a
        // 21-char text fails, and null fails without a dereference.
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 20;
    }

    /**
     * The view is shown while the text is non-empty.
     */
    public static void updateClearButton(View view, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Installed means only that the package manager can resolve this package name. Any lookup
     * failure reports false.
     */
    public static boolean isAlipayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
