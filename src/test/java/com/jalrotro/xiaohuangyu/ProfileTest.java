/*
 * Tests the profile tab and the steps of completing a profile, and checks that each step is stored
 * by the backend. The "mine" test opens every row's page and shows that the bank-card row changes
 * with the backend's state: a toast before real-name verification, the bind page before a card
 * exists, then the card page. The profile-steps test runs real name, address book, operator,
 * sesame and bank card in order. The nested Contacts provider stands in for the device address
 * book.
 */
package com.jalrotro.xiaohuangyu;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.webkit.WebView;

import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile tab and completing the profile, each step kept by the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

    /** The phone's address book, with one contact. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true tells the framework the provider loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Always returns one row, whatever the URI or selection; the two values fill the
            // projection's columns in order, so the query must ask for exactly two columns or
            // addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"张三", "13600000000"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void mineShowsThePhoneAndOpensItsPages() throws Exception {
        signUp("13612345678", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_my);
        assertEquals("136****5678", text(main, R.id.tv_phone));
        // rows and pages are parallel arrays: each row click must start a container page named by
        // the entry at the same index.
        int[] rows = {R.id.tv_my_info, R.id.tv_message, R.id.tv_about_us, R.id.tv_settings};
        String[] pages = {"PerfectInfoFragment", "MessageFragment", "AboutUsFragment", "SettingsFragment"};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(pages[i], shadowOf(main).getNextStartedActivity().getStringExtra("page_name"));
        }

        click(main, R.id.tv_my_bank);
        // Before real-name verification the bank row only shows a toast.
        waitForToast("您尚未进行实名认证");
        HttpManager.getApi().realName("张三", "110101199001011234").blockingFirst();
        click(main, R.id.tv_my_bank);
        // After verification through the API, the same row opens the bind-card page.
        waitFor(started(main));
        assertEquals("BindBankCardFragment", shadowOf(main).getNextStartedActivity().getStringExtra("page_name"));
        HttpManager.getApi().bindBankCard("工商银行", "6222000011112222", "13612345678").blockingFirst();
        click(main, R.id.tv_my_bank);
        waitFor(started(main));
        Activity card = next(main);
        // Once a card is bound, the row opens a page showing the stored card number.
        waitFor(textIs(card, R.id.tv_card_no, "银行卡号：6222000011112222"));
    }

    @Test
    public void profileStepsAreKeptByTheBackend() throws Exception {
        String phone = signUp("13600000001", "secret1");
        Activity page = open(ContainerActivity.class, "PerfectInfoFragment", null);
        waitFor(textIs(page, R.id.tv_real_name, "实名认证（未完成）"));
        click(page, R.id.tv_bank_card);
        // The bank-card step needs real-name verification first.
        assertEquals("您尚未进行实名认证", ShadowToast.getTextOfLatestToast());

        click(page, R.id.tv_real_name);
        Activity step = next(page);
        type(step, R.id.et_name, "张三");
        // A four-digit ID number reaches the backend, and the format error comes back as a toast.
        type(step, R.id.et_id_no, "1101");
        click(step, R.id.btn_next);
        waitForToast("身份证号格式不正确");
        type(step, R.id.et_id_no, "110101199001011234");
        click(step, R.id.btn_next);
        waitFor(finishing(step));

        // Registers Contacts under the contacts authority and grants READ_CONTACTS, so the app's
        // address-book read gets the single row that the backend later holds.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(page, R.id.tv_address_book);
        step = next(page);
        click(step, R.id.btn_next);
        waitFor(finishing(step));
        assertEquals("张三", backend.contacts(phone).get(0).get("name"));

        click(page, R.id.tv_operator);
        step = next(page);
        type(step, R.id.et_service_pwd, "123456");
        click(step, R.id.btn_next);
        waitFor(finishing(step));
        // A finished operator step opens its own success page.
        assertEquals("OperatorSuccessFragment", shadowOf(step).getNextStartedActivity().getStringExtra("page_name"));

        click(page, R.id.tv_sesame);
        step = next(page);
        click(step, R.id.btn_next);
        waitFor(finishing(step));
        WebView web = next(step).findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(backend.url + "sesame/auth", url);
        // What the WebView fetches, with the headers it was given.
        Request.Builder visit = new Request.Builder().url(url);
        for (java.util.Map.Entry<String, String> header : shadowOf(web).getLastAdditionalHttpHeaders().entrySet()) {
            visit.header(header.getKey(), header.getValue());
        }
        new okhttp3.OkHttpClient().newCall(visit.build()).execute().close();

        // A newly opened page reads the statuses again, after the request above.
        page = open(ContainerActivity.class, "PerfectInfoFragment", null);
        waitFor(textIs(page, R.id.tv_sesame, "芝麻信用（已完成）"));
        click(page, R.id.tv_bank_card);
        step = next(page);
        assertEquals("BindBankCardFragment", step.getIntent().getStringExtra("page_name"));
        type(step, R.id.et_bank, "工商银行");
        type(step, R.id.et_card_no, "6222000011112222");
        click(step, R.id.btn_next);
        // The bank form needs all three fields; without the phone it is rejected on the page.
        assertEquals("请完整填写银行卡信息", ShadowToast.getTextOfLatestToast());
        type(step, R.id.et_phone, phone);
        click(step, R.id.btn_next);
        waitFor(finishing(step));

        page = open(ContainerActivity.class, "PerfectInfoFragment", null);
        waitFor(textIs(page, R.id.tv_bank_card, "银行卡（已完成）"));
        // After the bank card, every other step must also show as done.
        for (int row : new int[]{R.id.tv_real_name, R.id.tv_address_book, R.id.tv_operator}) {
            assertTrue(text(page, row).endsWith("（已完成）"));
        }
    }
}
