/*
 * Reads the device's ANDROID_ID through App.instance, so App must already be created.
 */
package com.jalrotro.xiaohuangyu.app;

import android.provider.Settings;

public class DeviceUtils {
    public static String getDeviceId() {
        return Settings.Secure.getString(App.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
