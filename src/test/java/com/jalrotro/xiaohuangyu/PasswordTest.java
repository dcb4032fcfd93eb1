/*
 * Drives the login-password and pay-password screens through Robolectric and checks the outcome
 * against the test backend, not only in the UI. Each test signs up a fresh phone number, opens the
 * needed pages and walks every validation error before the valid input. It then proves the result
 * by calling the API directly through login or checkPayPwd. The SMS check and the on-screen
 * keyboard are shared by several flows, so passSmsCheck and keys drive them, and passSmsCheck
 * leaves its page having started the next screen.
 */
package com.jalrotro.xiaohuangyu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.jalrotro.xiaohuangyu.app.App;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerFullActivity;
import com.jalrotro.xiaohuangyu.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Resetting and changing the login password, and setting, resetting and changing the pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AppTest {

    /**
     * Logs in through the API without the UI and returns only the response code, so a test can
     * tell which password the backend now accepts; blockingFirst waits for the first emission.
     */
    private static int login(String phone, String password) {
        return HttpManager.getApi().login(phone, password, null).blockingFirst().code;
    }

    /**
     * Returns the code the backend gives for this pay password, letting a test confirm which one
     * was stored.
     */
    private static int checkPayPwd(String password) {
        return HttpManager.getApi().checkPayPwd(password).blockingFirst().code;
    }

    /** Passes the SMS check of PwdSmsFragment, with its error paths on the way. */
    private static void passSmsCheck(Activity page, String phone) {
        waitForCaptcha(phone);
        // Tapping for an SMS code while the captcha field is empty must only raise a toast, before
        // any code is sent.
        click(page, R.id.tv_get_sms);
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_captcha, backend.captcha(phone));
        click(page, R.id.tv_get_sms);
        waitForToast("验证码已发送");
        // A two-digit code fails the local length check without a request; 1000000 passes that
        // check but the backend rejects it, so both error paths run before the real code is typed.
        type(page, R.id.et_sms_code, "12");
        click(page, R.id.btn_next);
        assertEquals("请正确填写验证码", ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_sms_code, "1000000");
        click(page, R.id.btn_next);
        waitForToast("验证码错误");
        type(page, R.id.et_sms_code, backend.sms(phone));
        click(page, R.id.btn_next);
        // The step is done only once the page has started its next screen, which callers then open
        // with next.
        waitFor(started(page));
    }

    /** Taps the digits on SetPayPwdFragment's keyboard; '<' is the delete key. */
    private static void keys(Activity page, String keys) {
        RecyclerView keyboard = page.findViewById(R.id.rv_keyboard);
        for (char key : keys.toCharArray()) {
            // Maps a character to the keyboard's adapter position: '1' to '9' become 0 to 8 (for
            // example '5' minus '1' is 4), '0' is 10 and '<' is 11.
            int position = key == '<' ? 11 : key == '0' ? 10 : key - '1';
            keyboard.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        // Runs main-looper work posted within the next 300 ms, so the dots and hint have been
        // updated before the caller asserts on them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void resetLoginPasswordBySms() throws Exception {
        String phone = signUp("13900000001", "secret1");
        Activity settings = open(ContainerActivity.class, "SettingsFragment", null);
        Activity page = open(ContainerActivity.class, "PwdSmsFragment", null);
        // The masked phone keeps the first three and last four digits of the signed-up number.
        assertEquals("139****0001", text(page, R.id.tv_phone));
        passSmsCheck(page, phone);

        Activity setPwd = next(page);
        assertEquals("SetPwdFragment", setPwd.getIntent().getStringExtra("page_name"));
        // A five-character password is rejected on the page itself with the set-password hint, and
        // no request is sent.
        type(setPwd, R.id.et_pwd, "12345");
        click(setPwd, R.id.btn_next);
        assertEquals(setPwd.getString(R.string.string_pwd_set_hint), ShadowToast.getTextOfLatestToast());
        type(setPwd, R.id.et_pwd, "newpass1");
        click(setPwd, R.id.btn_next);
        waitFor(finishing(setPwd));

        Intent success = shadowOf(setPwd).getNextStartedActivity();
        assertEquals(ContainerFullActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("SetPwdSuccessFragment", success.getStringExtra("page_name"));
        // This success intent carries type 0; the same intent is launched again below with type 1
        // to compare how the two types end.
        assertEquals(0, success.getIntExtra("type", -1));
        Activity done = Robolectric.buildActivity(ContainerFullActivity.class, success).setup().get();
        click(done, R.id.btn_next);
        // With type 0 the button only closes the success page and starts nothing.
        assertNull(shadowOf(done).getNextStartedActivity());
        assertTrue(done.isFinishing());
        done = Robolectric.buildActivity(ContainerFullActivity.class, success.putExtra("type", 1)).setup().get();
        click(done, R.id.btn_next);
        // With type 1 the button leads to the login page, the earlier password pages are finishing
        // and the session is logged out.
        assertEquals("LoginFragment", shadowOf(done).getNextStartedActivity().getStringExtra("page_name"));
        assertTrue(page.isFinishing());
        assertTrue(settings.isFinishing());
        assertFalse(App.session.isLoggedIn());
        // The backend now rejects the old password with 500 and accepts the new one with 200.
        assertEquals(500, login(phone, "secret1"));
        assertEquals(200, login(phone, "newpass1"));
    }

    @Test
    public void changeLoginPassword() throws Exception {
        String phone = signUp("13900000002", "secret1");
        Activity page = open(ContainerActivity.class, "ChangePwdFragment", null);
        type(page, R.id.et_old_pwd, "123");
        // The button stays disabled until both fields hold text; length rules are checked only on
        // click, as the too-short "123" shows next.
        assertFalse(page.findViewById(R.id.btn_next).isEnabled());
        type(page, R.id.et_new_pwd, "newpass1");
        assertTrue(page.findViewById(R.id.btn_next).isEnabled());
        click(page, R.id.btn_next);
        assertEquals(page.getString(R.string.string_pwd_hint), ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_old_pwd, "wrong12");
        click(page, R.id.btn_next);
        // A wrong old password of valid length reaches the backend, and the backend rejects it.
        waitForToast("原密码错误");

        type(page, R.id.et_old_pwd, "secret1");
        click(page, R.id.btn_next);
        waitForToast("密码修改成功，请重新登录");
        // A successful change sends the user to log in again.
        assertEquals("LoginFragment", shadowOf(page).getNextStartedActivity().getStringExtra("page_name"));
        assertEquals(200, login(phone, "newpass1"));

        click(page, R.id.v_forget_pwd);
        Intent forget = shadowOf(page).getNextStartedActivity();
        assertEquals("PwdSmsFragment", forget.getStringExtra("page_name"));
        // The forgotten-password link reuses the SMS page with type 1.
        assertEquals(1, forget.getIntExtra("type", -1));
    }

    @Test
    public void forgotPayPasswordSetsItOnTheKeyboard() throws Exception {
        String phone = signUp("13900000003", "secret1");
        Activity settings = open(ContainerActivity.class, "SettingsFragment", null);
        // Waits for the settings row to load the status that means no pay password is set yet,
        // before the SMS flow starts.
        waitFor(textIs(settings, R.id.tv_pay_pwd_status, "设置"));
        Activity sms = open(ContainerActivity.class, "PayPwdSmsFragment", null);
        passSmsCheck(sms, phone);
        Activity page = next(sms);
        assertEquals(0, page.getIntent().getIntExtra("type", -1));

        // "12<" enters two digits and deletes one, so exactly one dot is lit.
        keys(page, "12<");
        assertTrue(shown(page, R.id.dot1));
        assertFalse(shown(page, R.id.dot2));
        // These five digits complete 123456, which moves the page to its confirm step.
        keys(page, "23456");
        assertEquals("请再次输入6位交易密码", text(page, R.id.tv_hint));
        // A different confirmation resets the page to its first step with a toast.
        keys(page, "654321");
        assertEquals("两次输入密码不一致，请重新设置", ShadowToast.getTextOfLatestToast());
        assertEquals("请设置6位交易密码", text(page, R.id.tv_hint));
        String token = SpUtils.getString("token");
        // A bad token makes the save request fail; the page must ask the user to log in and return
        // to its first step.
        SpUtils.putString("token", "expired");
        keys(page, "123456");
        keys(page, "123456");
        waitForToast("请先登录");
        assertEquals("请设置6位交易密码", text(page, R.id.tv_hint));
        // With the saved token restored, the same two entries are accepted and the page and the
        // SMS page both finish.
        SpUtils.putString("token", token);
        keys(page, "123456");
        keys(page, "123456");
        waitFor(finishing(page));
        assertTrue(sms.isFinishing());
        assertEquals(200, checkPayPwd("123456"));

        settings = open(ContainerActivity.class, "SettingsFragment", null);
        // A newly opened settings page shows the status for an existing pay password.
        waitFor(textIs(settings, R.id.tv_pay_pwd_status, "修改"));
    }

    @Test
    public void modifyPayPasswordChecksTheCurrentOneFirst() throws Exception {
        signUp("13900000004", "secret1");
        // Sets the pay password through the API, so the settings row opens the modify flow, which
        // starts by asking for the current password.
        HttpManager.getApi().setPayPwd("111111", "111111").blockingFirst();
        Activity settings = open(ContainerActivity.class, "SettingsFragment", null);
        waitFor(textIs(settings, R.id.tv_pay_pwd_status, "修改"));
        click(settings, R.id.ll_pay_pwd);
        Activity page = next(settings);
        assertEquals("请输入当前交易密码", text(page, R.id.tv_hint));

        // A wrong current password is checked by the backend and leaves the page on the same step.
        keys(page, "222222");
        waitForToast("当前交易密码不正确，请重新输入");
        keys(page, "111111");
        waitFor(textIs(page, R.id.tv_hint, "请设置新的6位交易密码"));
        keys(page, "333333");
        keys(page, "333333");
        waitFor(finishing(page));
        assertEquals(200, checkPayPwd("333333"));
    }
}
