/*
 * Checks the app's start: the launcher intent names SplashActivity, and with the three runtime
 * permissions granted the splash finishes within one second of main-looper time, leaving
 * MainActivity on its home tab with HomeFragment in the container.
 */
package com.jalrotro.xiaohuangyu;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.jalrotro.xiaohuangyu.ui.activity.MainActivity;
import com.jalrotro.xiaohuangyu.ui.activity.SplashActivity;
import com.jalrotro.xiaohuangyu.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void splashWithPermissionsOpensMainOnTheHomeTab() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the splash is built, as the test covers the case where
        // all three are already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // idleFor moves the looper's clock on by one second, running every task posted to come due
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        // next gives the activity the splash started, so its views can be inspected.
        Activity main = next(splash);

        assertTrue(main instanceof MainActivity);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        assertTrue(((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }
}
