/*
 * Application that publishes itself in instance for static access, and treats a stored token in
 * SpUtils as the login state.
 */
package com.jalrotro.xiaohuangyu.app;

import android.app.Application;
import android.text.TextUtils;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.callback.LogoutEvent;
import com.jalrotro.xiaohuangyu.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

public class App extends Application {
    public static App instance;
    public static final Session session = new Session();

    @Override
    public void onCreate() {
        super.onCreate();
        // Static helpers such as getAppName and DeviceUtils read this field, so they work only
        // after onCreate.
        instance = this;
    }

    public static String getAppName() {
        return instance.getString(R.string.app_name);
    }

    public void clearLogin() {
        SpUtils.remove("token");
    }

    public void logout() {
        // The token is removed before the event is posted, so subscribers already see
        // Session.isLoggedIn as false.
        clearLogin();
        EventBus.getDefault().post(new LogoutEvent());
    }

    /**
     * The login state: logged in while a token is stored.
     */
    public static class Session {
        public boolean isLoggedIn() {
            return !TextUtils.isEmpty(SpUtils.getString("token"));
        }
    }
}
