/*
 * Drives the sign-in flows through real activities under Robolectric and checks where each tap
 * leads: the gated tabs of MainActivity, the phone check that sends known numbers to login and new
 * ones to registration, registration with captcha and SMS codes, the protocol links, password
 * login and logout. Pages are opened by fragment name in ContainerActivity, and navigation is read
 * back from the "page_name" extra of the next started intent. Steps that reach the backend are
 * followed by waitFor or waitForToast before asserting, while checks made on the device are
 * asserted at once. Tests that need an account create it with signUp, and App.session tells
 * whether a user is logged in afterwards.
 */
package com.jalrotro.xiaohuangyu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.jalrotro.xiaohuangyu.app.App;
import com.jalrotro.xiaohuangyu.app.AppConfig;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerFullActivity;
import com.jalrotro.xiaohuangyu.ui.activity.MainActivity;
import com.jalrotro.xiaohuangyu.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-up, sign-in and sign-out, from the taps that start them.
 */
@RunWith(RobolectricTestRunner.class)
public class SignTest extends AppTest {

    /**
     * No account is signed in by this test, so tapping the order tab keeps the home tab checked
     * and opens the phone check instead, titled with the app name.
     */
    @Test
    public void loggedOutTabsOpenCheckPhone() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_order);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("CheckPhoneFragment", intent.getStringExtra("page_name"));
        assertEquals(main.getString(R.string.app_name), intent.getStringExtra("page_title"));
    }

    /**
     * 13800000001 is registered first so the backend knows it, while 13800000003 never is; these
     * two numbers route to login and to registration.
     */
    @Test
    public void checkPhoneRoutesByTheBackendAndSavesTheNumber() throws Exception {
        signUp("13800000001", "secret1");
        // The saved "userPhone" preference is what the page fills in, and a filled field shows the
        // clear icon.
        SpUtils.putString("userPhone", "13800000002");
        Activity page = open(ContainerActivity.class, "CheckPhoneFragment", null);
        assertEquals("13800000002", text(page, R.id.et_phone));
        assertTrue(shown(page, R.id.iv_clear));
        click(page, R.id.iv_clear);
        assertEquals("", text(page, R.id.et_phone));
        // Seven digits are not a whole number, so next stays disabled.
        type(page, R.id.et_phone, "1380000");
        assertFalse(page.findViewById(R.id.btn_next).isEnabled());

        type(page, R.id.et_phone, "13800000001");
        click(page, R.id.btn_next);
        // The check is answered asynchronously, so the next page is read only once one has been
        // started.
        waitFor(started(page));
        assertEquals("LoginFragment", shadowOf(page).getNextStartedActivity().getStringExtra("page_name"));
        // Routing also stores the typed number as "userPhone", replacing the prefilled one.
        assertEquals("13800000001", SpUtils.getString("userPhone"));

        type(page, R.id.et_phone, "13800000003");
        click(page, R.id.btn_next);
        waitFor(started(page));
        assertEquals("RegisterFragment", shadowOf(page).getNextStartedActivity().getStringExtra("page_name"));
    }

    @Test
    public void registerWithCaptchaAndSmsLogsIn() {
        String phone = "13800000010";
        SpUtils.putString("userPhone", phone);
        // The phone check is opened first so the test can prove that a finished registration
        // closes it too.
        Activity checkPhone = open(ContainerActivity.class, "CheckPhoneFragment", null);
        final Activity page = open(ContainerActivity.class, "RegisterFragment", null);
        // The captcha is waited for so that backend.captcha(phone) has a code to type later.
        waitForCaptcha(phone);

        // With no captcha typed the toast is read with no wait before it, so it is raised before
        // any request.
        click(page, R.id.tv_get_sms);
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        // A wrong captcha is only refused by the backend, hence the wait for its toast.
        type(page, R.id.et_captcha, "0");
        click(page, R.id.tv_get_sms);
        waitForToast("图形验证码错误");
        type(page, R.id.et_captcha, backend.captcha(phone));
        click(page, R.id.tv_get_sms);
        waitForToast("验证码已发送");
        assertFalse(page.findViewById(R.id.tv_get_sms).isEnabled());

        // A wrong code and a five-character password fill every field, yet register stays disabled
        // until the protocol box is ticked.
        type(page, R.id.et_code, "0000");
        type(page, R.id.et_pwd, "12345");
        assertFalse(page.findViewById(R.id.btn_register).isEnabled());
        click(page, R.id.cb_protocol);
        assertTrue(page.findViewById(R.id.btn_register).isEnabled());
        click(page, R.id.btn_register);
        // The short password is refused on the device with the hint string, before the code is
        // ever checked.
        assertEquals(page.getString(R.string.string_pwd_set_hint), ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_pwd, "secret1");
        click(page, R.id.btn_register);
        waitForToast("验证码错误");
        // Only the code the backend last sent to this phone passes.
        type(page, R.id.et_code, backend.sms(phone));
        click(page, R.id.btn_register);
        // Success finishes the register page and the phone check below it, and leaves a session
        // logged in.
        waitFor(finishing(page));
        assertTrue(checkPhone.isFinishing());
        assertTrue(App.session.isLoggedIn());
    }

    @Test
    public void protocolsOpenTheirWebPages() {
        Activity page = open(ContainerActivity.class, "RegisterFragment", null);
        // The credit protocol is checked only as an intent: a full-screen container with
        // WebPageFragment and the URL as an extra.
        click(page, R.id.v_credit_protocol);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ContainerFullActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("WebPageFragment", intent.getStringExtra("page_name"));
        assertEquals(AppConfig.CREDIT_PROTOCOL_URL, intent.getStringExtra("url"));
        click(page, R.id.v_register_protocol);
        // The register protocol is started for real, to prove its WebView loads the configured
        // URL.
        Activity web = next(page);
        assertEquals(AppConfig.REGISTER_PROTOCOL_URL, shadowOf(web.<android.webkit.WebView>findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void loginWithThePasswordClosesTheSignInPages() throws Exception {
        signUp("13800000020", "secret1");
        // clearLogin ends the session that signUp left, so the login page starts logged out.
        App.instance.clearLogin();
        Activity checkPhone = open(ContainerActivity.class, "CheckPhoneFragment", null);
        Activity page = open(ContainerActivity.class, "LoginFragment", null);
        // A wrong password is refused by the backend and leaves the user logged out.
        type(page, R.id.et_pwd, "wrong12");
        click(page, R.id.btn_login);
        waitForToast("密码错误");
        assertFalse(App.session.isLoggedIn());

        type(page, R.id.et_pwd, "secret1");
        click(page, R.id.btn_login);
        waitFor(finishing(page));
        assertTrue(checkPhone.isFinishing());
        assertTrue(App.session.isLoggedIn());

        // The forgotten-password link still responds on the finishing login page and leads to
        // PwdSmsFragment.
        click(page, R.id.tv_forget_pwd);
        assertEquals("PwdSmsFragment", shadowOf(page).getNextStartedActivity().getStringExtra("page_name"));
    }

    @Test
    public void logoutReturnsHomeAndGatesTheTabs() throws Exception {
        signUp("13800000030", "secret1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Logged in, the order and my tabs switch directly and start no sign-in page.
        click(main, R.id.rb_order);
        click(main, R.id.rb_my);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_my)).isChecked());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Settings runs in its own container, yet logging out there also moves main back to its
        // home tab.
        Activity settings = open(ContainerActivity.class, "SettingsFragment", null);
        click(settings, R.id.btn_logout);
        assertTrue(settings.isFinishing());
        assertFalse(App.session.isLoggedIn());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        // Pausing and resuming main, then idling the looper ten times 50 ms apart (about 0.5 s of
        // real time), gives work started on resume the chance to raise a login-required toast,
        // which must not come.
        controller.pause().resume();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // After logout the find tab is gated again and opens the phone check.
        click(main, R.id.rb_find);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        assertEquals("CheckPhoneFragment", shadowOf(main).getNextStartedActivity().getStringExtra("page_name"));
    }
}
