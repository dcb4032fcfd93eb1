/*
 * String and boolean storage in the private "app" preferences of App.instance. A missing key reads
 * as "" or false, and each write is applied asynchronously.
 */
package com.jalrotro.xiaohuangyu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrotro.xiaohuangyu.app.App;

public class SpUtils {
    private static SharedPreferences sp() {
        return App.instance.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once, so a getString right after already sees
        // the new value, as AppTest's signUp relies on.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
