/*
 * Shows what it costs to cancel an order and takes payment for it. initView reads orderId and
 * orderType, sets the title and fetches a MapResult wrapping a CancelOrderVo. The unwrapped object
 * is kept in cancelInfo, bound to the layout, and its three amounts are combined into the
 * displayed price before the submit button is enabled. The submit button opens a payment-type
 * chooser, then a password dialog, and then calls userPay (forwarding to a pay page) or huichaoPay
 * (opening the returned URL). The fragment stays on EventBus from initView to onDestroyView so
 * that a PaySuccessEvent finishes the activity.
 */
package com.jalrotro.xiaohuangyu.ui.fragment.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.OrderCancelBinding;
import com.jalrotro.xiaohuangyu.databinding.TitleBarBinding;
import com.jalrotro.xiaohuangyu.callback.PaySuccessEvent;
import com.jalrotro.xiaohuangyu.callback.PaymentSelectListener;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.utils.DialogUtils;
import com.jalrotro.xiaohuangyu.utils.EditTextUtils;
import com.jalrotro.xiaohuangyu.utils.MoneyUtils;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.vo.AliPayVo;
import com.jalrotro.xiaohuangyu.vo.CancelOrderVo;
import com.jalrotro.xiaohuangyu.vo.MapResult;
import com.jalrotro.xiaohuangyu.vo.PayindexVo;
import com.jalrotro.xiaohuangyu.widgets.PayDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderCancelFragment extends BaseFragment<OrderCancelBinding> implements View.OnClickListener {
    private String orderId;
    /**
     * Kept as strings. Both are parsed as integers when paying, so non-numeric text would throw
     * NumberFormatException at that point.
     */
    private String orderType;
    /**
     * Set only when the cancellation info response arrives. Stays null until then.
     */
    private CancelOrderVo cancelInfo;

    @Override
    protected TitleBarBinding getToolbar() {
        return binding.titleBar;
    }

    @Override
    protected void initView() {
        // Must be paired with the unregister in onDestroyView, since EventBus keeps a reference to
        // this subscriber until then.
        EventBus.getDefault().register(this);
        binding.setHandler(this);
        // Arguments are read before loadData because requestCancelInfo returns early on an empty
        // orderId.
        readArguments();
        initTitle();
        loadData();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args == null)
            return;
        orderId = args.getString("orderId");
        orderType = args.getString("orderType");
    }

    private void initTitle() {
        titleBar.setTitle("取消订单", true);
    }

    private void loadData() {
        requestCancelInfo();
    }

    private void requestCancelInfo() {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        HttpManager.getApi()
                .cancelOrderInfo(orderId)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<MapResult<CancelOrderVo>>() {
                    @Override
                    protected void onSuccess(MapResult<CancelOrderVo> data) {
                        bindCancelInfo(data);
                    }
                });
    }

    protected void bindCancelInfo(MapResult<CancelOrderVo> data) {
        // The response is unwrapped from MapResult, so everything below depends on getMap()
        // returning the cancellation data.
        cancelInfo = data.getMap();
        binding.setCancel(cancelInfo);
        //线上支付金额为合同、滞纳金、违约金总和
        String payMoney = MoneyUtils.sum(cancelInfo.getPerPayMoney(), MoneyUtils.sum(cancelInfo.getPenaltyAmount(), cancelInfo.getLateMoney()));
        binding.priceText.setText(payMoney);
        // Enabled only after the price is shown, so the user cannot pay before seeing the total.
        binding.submitButton.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                if (TextUtils.isEmpty(orderId)) {
                    return;
                }
                showPaymentChooser();
                break;
        }
    }

    private void showPaymentChooser() {
        DialogUtils.showPayTypeDialog(activity, new PaymentSelectListener<Integer>() {
            @Override
            public void onSelected(Integer source, boolean choose1, boolean choose2) {
                // Only the confirm button acts. With no method chosen, a toast shows and the
                // chooser stays open.
                if (source == R.id.btn_confirm) {
                    if (!choose1 && !choose2) {
                        ToastUtils.showToast("请选择支付方式");
                    } else {
                        if (choose1) {
                            showPayDialog(1);
                        }
                        if (choose2) {
                            // Returning before dismiss leaves the chooser open when the Alipay app
                            // is missing.
                            if (!EditTextUtils.isAlipayInstalled(activity)) {
                                ToastUtils.showLongToast("您尚未安装支付宝App，请前往应用市场下载");
                                return;
                            } else {
                                showPayDialog(2);
                            }
                        }
                        DialogUtils.dismiss();
                    }
                }
            }
        });
    }

    /**
     * The pay page receives the ids as ints under "orderId" and "type". Finishing here removes
     * this screen from Back navigation.
     */
    private void startPayActivity(int orderId, int type, String pageTitle) {
        Bundle args = new Bundle();
        args.putInt("orderId", orderId);
        args.putInt("type", type);
        args.putString("page_name", "PayFragment");
        args.putString("page_title", pageTitle);
        startActivity(ContainerActivity.class, args);
        activity.finish();
    }

    /**
     * The type picked in the chooser travels through the password dialog's callback to
     * submitPayment.
     */
    private void showPayDialog(final int type) {
        new PayDialog().setCallback(new PayDialog.Listener() {
            @Override
            public void onPasswordEntered(String pwd) {
                submitPayment(type);
            }

            @Override
            public void onForgotPassword() {
                // Opens the password recovery page on top of this screen without finishing it.
                Bundle args = new Bundle();
                args.putString("page_title", "找回交易密码");
                args.putString("page_name", "PayPwdSmsFragment");
                startActivity(ContainerActivity.class, args);
            }
        }).show(this);
    }

    /**
     * Type 1 uses userPay and forwards to the pay page. Any other type uses huichaoPay with a
     * fixed third argument of 1 and expects a URL back.
     */
    private void submitPayment(int type) {
        if (1 == type) {
            HttpManager.getApi()
                    .userPay(Integer.valueOf(orderId), Integer.valueOf(orderType))
                    .compose(HttpManager.handleObservable(this))
                    .subscribe(new HttpSubscriber<PayindexVo>(activity) {
                        @Override
                        protected void onSuccess(PayindexVo data) {
                            onPayIndexLoaded(data);
                        }
                    });
        } else {
            Log.e("orderId", orderId + "-----------------" + orderType);
            HttpManager.getApi()
                    .huichaoPay(Integer.valueOf(orderId), Integer.valueOf(orderType), 1)
                    .compose(HttpManager.handleObservable(this))
                    .subscribe(new HttpSubscriber<AliPayVo>(activity) {
                        @Override
                        protected void onSuccess(AliPayVo data) {
                            onAliPayLoaded(data);
                        }
                    });
        }
    }

    protected void onAliPayLoaded(AliPayVo aliPay) {
        // A non-empty URL is opened with ACTION_VIEW and the activity finishes. An empty one only
        // shows a toast and keeps the screen.
        if (!TextUtils.isEmpty(aliPay.getMap().getUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aliPay.getMap().getUrl()));
            startActivity(intent);
            activity.finish();
        } else {
            ToastUtils.showToast("url地址为空");
        }
    }

    protected void onPayIndexLoaded(PayindexVo payIndex) {

        // Both strings are converted to int here, so the same numeric-text precondition as
        // submitPayment applies.
        startPayActivity(Integer.parseInt(orderId), Integer.valueOf(orderType), "支付");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent event) {
        activity.finish();
    }

    @Override
    public void onDestroyView() {
        // Unregistering after super keeps the EventBus subscription tied to the same view lifetime
        // that initView registered for.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_cancel;
    }
}
