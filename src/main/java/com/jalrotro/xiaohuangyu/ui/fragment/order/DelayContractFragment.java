/*
 * Shows the terms for extending an order's performance period and takes payment for the extension.
 * initView reads orderId and orderType from the arguments, sets the title and fetches a DelayVo,
 * and binding that response is what enables the submit button. A click opens a payment-type
 * chooser and then a password dialog. The password dialog submits either userPay (type 1), which
 * forwards to a pay page, or huichaoPay (type 2), whose returned URL is opened in an external
 * viewer. The fragment stays registered on EventBus from initView until onDestroyView, so a
 * PaySuccessEvent closes the hosting activity.
 */
package com.jalrotro.xiaohuangyu.ui.fragment.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.DelayContractBinding;
import com.jalrotro.xiaohuangyu.databinding.TitleBarBinding;
import com.jalrotro.xiaohuangyu.callback.PaySuccessEvent;
import com.jalrotro.xiaohuangyu.callback.PaymentSelectListener;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.utils.DialogUtils;
import com.jalrotro.xiaohuangyu.utils.EditTextUtils;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.vo.AliPayVo;
import com.jalrotro.xiaohuangyu.vo.DelayVo;
import com.jalrotro.xiaohuangyu.vo.PayindexVo;
import com.jalrotro.xiaohuangyu.widgets.PayDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DelayContractFragment extends BaseFragment<DelayContractBinding> implements View.OnClickListener {
    /**
     * Both ids stay as argument strings. The payment calls parse them as integers, so they must
     * hold numeric text by the time a payment is submitted.
     */
    private String orderId;
    private String orderType;

    @Override
    protected TitleBarBinding getToolbar() {
        return binding.titleBar;
    }

    @Override
    protected void initView() {
        // Registering here and unregistering in onDestroyView keeps the subscription tied to the
        // view's lifetime, so every view creation is matched by exactly one unregister.
        EventBus.getDefault().register(this);
        binding.setHandler(this);
        // Arguments must be read before loadContract, because that request is skipped when orderId
        // is still empty.
        readArguments();
        initTitle();
        loadContract();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args == null)
            return;
        orderId = args.getString("orderId");
        orderType = args.getString("orderType");
    }

    private void initTitle() {
        titleBar.setTitle("延长履约期", true);
    }

    private void loadContract() {
        // With no order id, setDelayInfo never runs, so the submit button is never enabled by this
        // code.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        HttpManager.getApi()
                .delayContract(orderId)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<DelayVo>(activity) {
                    @Override
                    protected void onSuccess(DelayVo data) {
                        setDelayInfo(data);
                    }
                });
    }

    protected void setDelayInfo(DelayVo delay) {
        binding.setDelay(delay);
        // The button is enabled only after the server response is bound, so payment cannot start
        // before the delay details are shown.
        binding.submitButton.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // A second guard on orderId, because the payment path later parses it as a number.
                if (TextUtils.isEmpty(orderId)) {
                    return;
                }
                showPaymentChooser();
                break;
        }
    }

    /**
     * Finishing the hosting activity after launching the pay page means Back from that page does
     * not return to this screen.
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

    private void showPaymentChooser() {
        // source is the id of the button pressed in the chooser, and only the confirm button acts.
        // With neither option checked, a toast asks for a choice and the chooser stays open.
        DialogUtils.showPayTypeDialog(activity, new PaymentSelectListener<Integer>() {
            @Override
            public void onSelected(Integer source, boolean choose1, boolean choose2) {
                if (source == R.id.btn_confirm) {
                    if (!choose1 && !choose2) {
                        ToastUtils.showToast("请选择支付方式");
                    } else {
                        if (choose1) {
                            showPayDialog(1);
                        }
                        if (choose2) {
                            // When the Alipay app is missing, the early return skips
                            // DialogUtils.dismiss(), so the chooser stays open for another choice.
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
     * The chosen type is captured by the listener and carried through the password dialog to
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
                // The recovery page opens in a new ContainerActivity without finishing this one,
                // so the user can come back and pay.
                Bundle args = new Bundle();
                args.putString("page_title", "找回交易密码");
                args.putString("page_name", "PayPwdSmsFragment");
                startActivity(ContainerActivity.class, args);
            }
        }).show(this);
    }

    /**
     * Type 1 goes to userPay. Any other value goes to huichaoPay, which always gets a fixed third
     * argument of 1.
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
        // An empty URL leaves the screen open with a toast. A non-empty one is handed to whichever
        // app handles ACTION_VIEW, and then this activity finishes.
        if (!TextUtils.isEmpty(aliPay.getMap().getUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aliPay.getMap().getUrl()));
            startActivity(intent);
            activity.finish();
        } else {
            ToastUtils.showToast("url地址为空");
        }
    }

    protected void onPayIndexLoaded(PayindexVo payIndex) {

        startPayActivity(Integer.parseInt(orderId), Integer.valueOf(orderType), "支付");
    }

    /**
     * Delivered on the main thread. The event's contents are not inspected, so any posted
     * PaySuccessEvent closes the hosting activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent event) {
        activity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_delay_contract;
    }
}
