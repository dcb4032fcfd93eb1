/*
 * Covers the app shell: the splash permission flow, tab switching shaped by the version call, news
 * entries, two fee calculators, about us with feedback, and messages. backend is shared and
 * changed by these tests, so the After method puts the fields they touch back to their defaults.
 * The version call stores VIEW_CONTROL in SpUtils. The main helper first writes the opposite
 * value, then waits until the stored value matches the expected one, so assertions never read
 * state left over from an earlier launch. Dialog buttons and list items are pressed through the
 * latest AlertDialog.
 */
package com.jalrotro.xiaohuangyu;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.ui.activity.MainActivity;
import com.jalrotro.xiaohuangyu.ui.activity.SplashActivity;
import com.jalrotro.xiaohuangyu.ui.fragment.DiscoverFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.NewsFragment;
import com.jalrotro.xiaohuangyu.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash, the tabs, news, calculators, about us and messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellTest extends AppTest {

    /**
     * Without this reset, a later test would run against the view flag, version, download URL or
     * service type set by an earlier one.
     */
    @After
    public void resetBackend() {
        backend.isView = "0";
        backend.latestVersionCode = 1;
        backend.downloadUrl = "";
        backend.serviceType = "1";
    }

    private static void deny(Activity splash) {
        // Answers the splash's last permission request with every permission denied, passing
        // request code 1 directly.
        String[] permissions = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(1, permissions, results);
    }

    private static void rationale(boolean shown) {
        // Whether a rationale may be shown decides the denial dialog: true makes its positive
        // button ask again, false makes it open the app's settings.
        for (String permission : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, shown);
        }
    }

    /** The app details page among the activities started, past the permission requests. */
    private static Intent settingsOpened(Activity activity) {
        Intent intent;
        do {
            // Consumes started intents until it reaches the app-details settings action and
            // returns null if none is queued, so intents it skips are gone for later checks.
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction()));
        return intent;
    }

    @Test
    public void splashAsksAgainOrSendsToSettingsWhenDenied() {
        rationale(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The request object is kept to prove the positive button issues a new request instead of
        // reusing the old one.
        Object asked = shadowOf(splash).getLastRequestedPermission();
        deny(splash);
        press(AlertDialog.BUTTON_POSITIVE);
        assertNotSame(asked, shadowOf(splash).getLastRequestedPermission());
        assertNull(settingsOpened(splash));
        deny(splash);
        // Denying again and choosing the negative button ends the splash.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());

        rationale(false);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        deny(splash);
        press(AlertDialog.BUTTON_POSITIVE);
        Intent settings = settingsOpened(splash);
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
        assertFalse(splash.isFinishing());
        // The permissions are granted before the settings result comes back; the splash then
        // finishes and opens MainActivity within one second of looper time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * MainActivity once the version call stored the other VIEW_CONTROL; the 订单 tab follows it.
     */
    private static MainActivity main(final int orderTab) {
        // A gone order tab goes with VIEW_CONTROL true and a visible one with false; the opposite
        // is stored first, so waitFor passes only once the version call has written its own value.
        final boolean viewControl = orderTab == View.GONE;
        SpUtils.putBoolean("VIEW_CONTROL", !viewControl);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SpUtils.getBoolean("VIEW_CONTROL") == viewControl;
            }
        });
        assertEquals(orderTab, main.findViewById(R.id.rb_order).getVisibility());
        return main;
    }

    @Test
    public void versionCallControlsTheTabsAndTheUpdateDialog() throws Exception {
        signUp("13700000001", "secret1");
        backend.isView = "1";
        backend.latestVersionCode = 2;
        // isView "1" hides the order tab. A newer version code shows an update dialog, and with an
        // empty download URL its positive button only gives a toast.
        MainActivity main = main(View.GONE);
        assertTrue(SpUtils.getBoolean("VIEW_CONTROL"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("url地址为空", ShadowToast.getTextOfLatestToast());
        click(main, R.id.rb_find);
        // With the view flag set, the find tab shows news instead of the discover page.
        assertTrue(visibleTab(main) instanceof NewsFragment);

        backend.isView = "0";
        backend.downloadUrl = "http://download.example/app.apk";
        main = main(View.VISIBLE);
        press(AlertDialog.BUTTON_POSITIVE);
        // With a download URL, confirming the update opens that URL.
        assertEquals(backend.downloadUrl, shadowOf(main).getNextStartedActivity().getDataString());
        click(main, R.id.rb_find);
        Object find = visibleTab(main);
        assertTrue(find instanceof DiscoverFragment);
        click(main, R.id.rb_my);
        click(main, R.id.rb_find);
        // Returning to the find tab shows the same fragment instance, so tabs are hidden and
        // shown, not recreated.
        assertSame(find, visibleTab(main));

        main.onBackPressed();
        // The first back press only warns; the second finishes the activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static Object visibleTab(MainActivity main) {
        // Returns the first fragment that is not hidden, or null if all are hidden.
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) return fragment;
        }
        return null;
    }

    @Test
    public void newsEntriesOpenTheirDetails() throws Exception {
        signUp("13700000002", "secret1");
        backend.isView = "1";
        MainActivity main = main(View.GONE);
        click(main, R.id.rb_find);
        int[] entries = {R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5};
        int[] titles = {R.id.tv_title1, R.id.tv_title2, R.id.tv_title3, R.id.tv_title4, R.id.tv_title5};
        for (int i = 0; i < 5; i++) {
            click(main, entries[i]);
            // peek leaves the intent queued, so next can still open it.
            Intent intent = shadowOf(main).peekNextStartedActivity();
            assertEquals("NewsDetailsFragment", intent.getStringExtra("page_name"));
            Activity details = next(main);
            assertEquals(text(main, titles[i]), text(details, R.id.tv_title));
            assertTrue(text(details, R.id.tv_time).startsWith("2018-07-"));
            assertTrue(text(details, R.id.tv_content).length() > 0);
        }
    }

    private static void choose(int index) {
        // Selects the dialog item at this index, then confirms with the positive button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void calculatorsFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_calculator1);
        Activity page = next(main);
        click(page, R.id.btn_next);
        assertEquals("请选择分期期数", ShadowToast.getTextOfLatestToast());
        click(page, R.id.tv_choose_num);
        assertArrayEquals(new CharSequence[]{"3期", "6期", "12期"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        // Index 1 is "6期": 1000 yields a fee of 33.0 and a total of 1033.0, and index 2 ("12期")
        // then yields 66.0.
        choose(1);
        click(page, R.id.btn_next);
        assertEquals("请输入分期金额", ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_amount, "1000");
        click(page, R.id.btn_next);
        assertEquals("手续费（元）：33.0", text(page, R.id.tv_fee));
        assertEquals("总金额（元）：1033.0", text(page, R.id.tv_total));
        click(page, R.id.tv_choose_num);
        choose(2);
        click(page, R.id.btn_next);
        assertEquals("手续费（元）：66.0", text(page, R.id.tv_fee));
        // 2500000000 is above Integer.MAX_VALUE (2147483647); the fee is 2.5e9 × 0.066 = 1.65e8,
        // which Java's double formatting prints as 1.65E8.
        type(page, R.id.et_amount, "2500000000");
        click(page, R.id.btn_next);
        assertEquals("手续费（元）：1.65E8", text(page, R.id.tv_fee));

        click(main, R.id.tv_calculator2);
        page = next(main);
        type(page, R.id.et_amount, "1000");
        click(page, R.id.btn_next);
        assertEquals("请选择国家", ShadowToast.getTextOfLatestToast());
        click(page, R.id.tv_choose_country);
        // Country index 1 refunds 60.0 on 1000, and 2500000000 gives 1.5E8 at the same rate.
        choose(1);
        click(page, R.id.btn_next);
        assertEquals("退税金额（元）：60.0", text(page, R.id.tv_tax));
        type(page, R.id.et_amount, "2500000000");
        click(page, R.id.btn_next);
        assertEquals("退税金额（元）：1.5E8", text(page, R.id.tv_tax));
    }

    @Test
    public void aboutUsShowsTheContactAndSendsFeedback() throws Exception {
        String phone = signUp("13700000003", "secret1");
        Activity page = open(ContainerActivity.class, "AboutUsFragment", null);
        assertEquals("手机回购 V1.0.0", text(page, R.id.tv_version));
        waitFor(textIs(page, R.id.tv_service, backend.serviceValue));
        click(page, R.id.ll_service);
        // Service type "1" turns the service row into a tel: dial intent for the backend's service
        // value.
        assertEquals("tel:" + backend.serviceValue, shadowOf(page).getNextStartedActivity().getDataString());

        backend.serviceType = "2";
        page = open(ContainerActivity.class, "AboutUsFragment", null);
        waitFor(textIs(page, R.id.tv_service, backend.serviceValue));
        click(page, R.id.ll_service);
        // With type "2" the row needs the com.tencent.mobileqq package installed; without it only
        // a toast appears, and with it an mqqwpa intent is started.
        assertEquals("请确认安装了QQ客户端", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(page.getPackageManager()).installPackage(qq);
        click(page, R.id.ll_service);
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().startsWith("mqqwpa://"));

        click(page, R.id.tv_feedback);
        Activity feedback = next(page);
        assertEquals("FeedbackFragment", feedback.getIntent().getStringExtra("page_name"));
        click(feedback, R.id.btn_next);
        // Empty feedback is refused on the page; the accepted text is read back from the backend
        // under this phone.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, "很好用");
        click(feedback, R.id.btn_next);
        waitFor(finishing(feedback));
        assertEquals("很好用", backend.feedback(phone).get(0));
    }

    @Test
    public void messagesOpenTheirDetails() throws Exception {
        signUp("13700000004", "secret1");
        final Activity page = open(ContainerActivity.class, "MessageFragment", null);
        final RecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list fills asynchronously, so the test waits until position 0 has a bound
                // view holder before clicking it.
                return list.findViewHolderForAdapterPosition(0) != null;
            }
        });
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = next(page);
        assertEquals("MessageDetailFragment", details.getIntent().getStringExtra("page_name"));
        // The first message for a freshly signed-up account has this title.
        assertEquals("注册成功", text(details, R.id.tv_title));
        assertTrue(text(details, R.id.tv_content).length() > 0);
        assertTrue(text(details, R.id.tv_time).length() > 0);
    }
}
