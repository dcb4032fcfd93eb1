/*
 * Order flows run end to end against the backend: applying for a device, the order list and
 * detail, logistics, term extension with SMS payment, and cancellation through Alipay or the
 * forgotten-password link, plus the repayment WebView. Each test signs up its own phone number so
 * the tests do not share state. order() creates an order through the Api, and state() reads its
 * status back. Screens are opened with open, orderPage or next, and each await uses waitFor
 * because replies arrive through the io and main threads.
 */
package com.jalrotro.xiaohuangyu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerFullActivity;
import com.jalrotro.xiaohuangyu.ui.activity.MainActivity;
import com.jalrotro.xiaohuangyu.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applying, orders, logistics, term extension, cancellation and payment.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends AppTest {

    /** An order for device 1 (1500.00) of the logged-in user; answers its id. */
    private static String order() {
        // Places an order through the Api and takes the first row of orders(). This is correct
        // only while the fresh user has no other order.
        HttpManager.getApi().submitOrder(1).blockingFirst();
        return String.valueOf(HttpManager.getApi().orders().blockingFirst().data.get(0).getId());
    }

    private static String state(String orderId) {
        return HttpManager.getApi().orderDetail(orderId).blockingFirst().data.getStatus();
    }

    private static RecyclerView rows(Activity activity, final int count) {
        final RecyclerView list = (RecyclerView) view(activity, R.id.recycler_view);
        // Waits until the adapter has at least count items and the row at count - 1 is laid out,
        // so callers can click it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The rows and, where the list pages, its footer.
                return list.getAdapter().getItemCount() >= count && list.findViewHolderForAdapterPosition(count - 1) != null;
            }
        });
        return list;
    }

    /**
     * Passes the order's id and type in the extras. Type "1" is used for the extension page and
     * "2" for cancellation.
     */
    private static Activity orderPage(Class<? extends Activity> container, String pageName, String orderId, String orderType) {
        Bundle extras = new Bundle();
        extras.putString("orderId", orderId);
        extras.putString("orderType", orderType);
        return open(container, pageName, extras);
    }

    @Test
    public void applyWithAChosenDevice() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btn_apply);
        // Without a login the same button starts CheckPhoneFragment instead of the order form.
        assertEquals("CheckPhoneFragment", shadowOf(main).getNextStartedActivity().getStringExtra("page_name"));
        signUp("13500000001", "secret1");
        click(main, R.id.btn_apply);
        Activity page = next(main);
        assertEquals("SubmitOrderFragment", page.getIntent().getStringExtra("page_name"));
        click(page, R.id.btn_next);
        // Submitting before any device is chosen only shows this toast.
        assertEquals("请选择回购设备", ShadowToast.getTextOfLatestToast());

        click(page, R.id.tv_device);
        Activity devices = next(page);
        RecyclerView list = rows(devices, 3);
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) view(devices, R.id.refresh_layout);
        // Swipes are not simulated, so onRefresh is called on the fragment directly. Refreshing is
        // set to true first, so waiting for false means the reload has ended.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ((FragmentActivity) devices).getSupportFragmentManager()
                .findFragmentById(R.id.container)).onRefresh();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !refresh.isRefreshing();
            }
        });
        assertEquals(4, list.getAdapter().getItemCount());
        // The device at position 2 answers with this dialog. Closing it leaves the list open.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的信用当前无法回购该设备，按时履约将提高下次回购价格", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(devices.isFinishing());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(devices.isFinishing());
        // Choosing the first device finishes the list and stores it under select_device in
        // SpUtils.
        assertTrue(SpUtils.getString("select_device").contains("手机A 64G"));

        // A new form reads that stored choice, so the label is checked on a freshly opened page.
        page = open(ContainerFullActivity.class, "SubmitOrderFragment", null);
        assertEquals("手机A 64G  ￥1500", text(page, R.id.tv_device));
        click(page, R.id.btn_next);
        waitFor(finishing(page));
        assertEquals("SubmitOrderSuccessFragment", shadowOf(page).getNextStartedActivity().getStringExtra("page_name"));
        // The order now exists with the first status the detail page shows.
        assertEquals("待寄出设备", HttpManager.getApi().orders().blockingFirst().data.get(0).getStatus());
    }

    @Test
    public void ordersTabListsTheOrdersAndOpensTheirDetails() throws Exception {
        signUp("13500000002", "secret1");
        String orderId = order();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_order);
        // The new order is the only row on the orders tab.
        rows(main, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = next(main);
        assertEquals(orderId, detail.getIntent().getStringExtra("orderId"));
        waitFor(textIs(detail, R.id.tv_status, "订单状态：待寄出设备"));
        assertEquals("手机A 64G", text(detail, R.id.tv_device_name));

        click(detail, R.id.btn_delay);
        // The extension and cancellation buttons open pages that carry orderType "1" and "2"
        // respectively.
        assertEquals("1", shadowOf(detail).getNextStartedActivity().getStringExtra("orderType"));
        click(detail, R.id.btn_cancel);
        assertEquals("2", shadowOf(detail).getNextStartedActivity().getStringExtra("orderType"));
        click(detail, R.id.btn_express);
        assertEquals("ExpressInfoFragment", shadowOf(detail).getNextStartedActivity().getStringExtra("page_name"));
    }

    @Test
    public void logisticsAreStoredOnTheOrder() throws Exception {
        signUp("13500000003", "secret1");
        String orderId = order();
        Activity page = orderPage(ContainerActivity.class, "ExpressInfoFragment", orderId, null);
        waitFor(textIs(page, R.id.tv_receiver, "收件人：回购中心"));
        click(page, R.id.btn_next);
        // Validation checks the tracking number before the carrier, which is why the two toasts
        // appear in this order.
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        type(page, R.id.number_edit_text, "SF1234567890");
        click(page, R.id.btn_next);
        assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());
        click(page, R.id.tv_express);
        // Picks the first carrier from the OptionsDialog list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("顺丰速运", text(page, R.id.tv_express));
        assertTrue(page.findViewById(R.id.btn_next).isEnabled());
        click(page, R.id.btn_next);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The confirmation dialog arrives only after the request returns, so the test
                // waits for its message.
                return "物流信息已提交".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Its positive button closes the page. The order's status shows that the logistics were
        // stored.
        assertTrue(page.isFinishing());
        assertEquals("已寄出", state(orderId));
    }

    /** Picks pay types in the chooser and confirms. */
    private static void choosePayType(boolean bank, boolean alipay) {
        // Sets the checkboxes directly and then confirms, so the check state is the only input.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.CheckBox) chooser.findViewById(R.id.cb_bank)).setChecked(bank);
        ((android.widget.CheckBox) chooser.findViewById(R.id.cb_alipay)).setChecked(alipay);
        chooser.findViewById(R.id.btn_confirm).performClick();
    }

    private static DialogFragment payDialog(final Activity page) {
        // The pay dialog is added after the chooser's confirm is processed, so the test waits for
        // the "PayDialog" tag.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("PayDialog") != null;
            }
        });
        return (DialogFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("PayDialog");
    }

    @Test
    public void extendTheTermAndPayBySms() throws Exception {
        String phone = signUp("13500000004", "secret1");
        String orderId = order();
        String due = HttpManager.getApi().orderDetail(orderId).blockingFirst().data.getDueDate();
        Activity page = orderPage(ContainerFullActivity.class, "DelayContractFragment", orderId, "1");
        waitFor(textIs(page, R.id.tv_fee, "延期费用（元）：45.00"));
        click(page, R.id.btn_next);
        choosePayType(false, false);
        // Confirming with no pay type checked gives this toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        choosePayType(true, false);
        ((EditText) payDialog(page).getDialog().findViewById(R.id.et_pwd)).setText("123456");
        waitFor(finishing(page));

        Activity pay = next(page);
        // The bank path finishes the extension page and opens the payment page with type 1.
        assertEquals(1, pay.getIntent().getIntExtra("type", 0));
        waitFor(textIs(pay, R.id.tv_amount, "支付金额（元）：45.00"));
        click(pay, R.id.tv_get_sms);
        waitForToast("验证码已发送");
        // A sent code disables the button while the countdown runs.
        assertFalse(pay.findViewById(R.id.tv_get_sms).isEnabled());
        // This is a code the backend rejects, and a wrong code keeps the page open.
        type(pay, R.id.et_code, "1000000");
        click(pay, R.id.btn_next);
        waitForToast("验证码错误");
        assertFalse(pay.isFinishing());
        type(pay, R.id.et_code, backend.sms(phone));
        click(pay, R.id.btn_next);
        waitForToast("支付成功");
        assertTrue(pay.isFinishing());
        // A successful payment moves the due date seven days past the one read before.
        assertEquals(java.time.LocalDate.parse(due).plusDays(7).toString(),
                HttpManager.getApi().orderDetail(orderId).blockingFirst().data.getDueDate());
    }

    @Test
    public void cancelTheOrderByAlipayOrForgotPassword() throws Exception {
        signUp("13500000005", "secret1");
        String orderId = order();
        Activity page = orderPage(ContainerFullActivity.class, "OrderCancelFragment", orderId, "2");
        waitFor(textIs(page, R.id.price_text, "1575.00"));
        click(page, R.id.btn_next);
        choosePayType(false, true);
        // Without the Alipay package a toast appears and the chooser stays open.
        assertEquals("您尚未安装支付宝App，请前往应用市场下载", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Installing the package in the shadow package manager flips isAlipayInstalled to true.
        shadowOf(page.getPackageManager()).installPackage(alipay);
        choosePayType(false, true);
        payDialog(page).getDialog().findViewById(R.id.tv_forget).performClick();
        // The forget link leaves the dialog and starts PayPwdSmsFragment.
        assertEquals("PayPwdSmsFragment", shadowOf(page).getNextStartedActivity().getStringExtra("page_name"));

        click(page, R.id.btn_next);
        choosePayType(false, true);
        ((EditText) payDialog(page).getDialog().findViewById(R.id.et_pwd)).setText("123456");
        waitFor(finishing(page));
        // After the password the page finishes and starts an intent whose data is a pay/page URL
        // carrying infoId.
        String url = shadowOf(page).getNextStartedActivity().getDataString();
        assertTrue(url.startsWith(backend.url + "pay/page?infoId="));
        // Paying on that page ends the order.
        Response page2 = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        assertTrue(page2.body().string().contains("1575.00"));
        new OkHttpClient().newCall(new Request.Builder().url(backend.url + "pay/submit")
                .post(new FormBody.Builder().add("infoId", url.substring(url.indexOf('=') + 1)).build()).build()).execute().close();
        // Paying the cancellation amount on that page is what cancels the order.
        assertEquals("已取消", state(orderId));
    }

    @Test
    public void webRepaymentClosesOnTheResultPages() throws Exception {
        signUp("13500000006", "secret1");
        String orderId = order();
        // The extension page is kept open to check that only the success URL closes it as well.
        Activity delay = orderPage(ContainerFullActivity.class, "DelayContractFragment", orderId, "1");
        Activity detail = orderPage(ContainerActivity.class, "OrderDetailFragment", orderId, null);
        waitFor(textIs(detail, R.id.tv_status, "订单状态：待寄出设备"));
        click(detail, R.id.btn_repay);
        Activity page = next(detail);
        WebView web = page.findViewById(R.id.web_view);
        String payUrl = shadowOf(web).getLastLoadedUrl();
        assertEquals(backend.url + "pay/page?orderId=" + orderId, payUrl);
        // The repayment page loads the order's pay URL with the stored token as a header.
        assertEquals(SpUtils.getString("token"), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Other links load inside the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, backend.url + "discover"));
        assertEquals(backend.url + "discover", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).setCanGoBack(true);
        // The back control goes back in the WebView while it can. Only without history does it
        // close the page.
        click(page, R.id.tv_left);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        click(page, R.id.tv_left);
        assertTrue(page.isFinishing());

        click(detail, R.id.btn_repay);
        page = next(detail);
        web = page.findViewById(R.id.web_view);
        // The fail URL closes only the web page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, backend.url + "fuiou/fail"));
        assertTrue(page.isFinishing());
        assertFalse(delay.isFinishing());

        click(detail, R.id.btn_repay);
        page = next(detail);
        web = page.findViewById(R.id.web_view);
        // The success URL closes the web page and also the open extension page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, backend.url + "fuiou/suc?infoId=1"));
        assertTrue(page.isFinishing());
        assertTrue(delay.isFinishing());
    }
}
