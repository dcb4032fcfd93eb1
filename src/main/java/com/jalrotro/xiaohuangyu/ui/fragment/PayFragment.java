/*
 * Runs a payment confirmed by SMS. On start it fetches payment info for the order id and type from
 * the arguments, binds it to the layout, and keeps its infoId. The user then requests an SMS code
 * for that infoId and submits it to confirm. infoId is the state shared by the three requests, so
 * an SMS or confirm request sent before loadPayInfo succeeds carries 0. A successful confirmation
 * finishes the host activity.
 */
package com.jalrotro.xiaohuangyu.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.FragmentPayBinding;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.utils.StringUtils;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;
import com.jalrotro.xiaohuangyu.utils.ViewUtils;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.vo.BaseVo;
import com.jalrotro.xiaohuangyu.vo.MapResult;
import com.jalrotro.xiaohuangyu.vo.PayindexVo;
import com.jalrotro.xiaohuangyu.widgets.SimpleTextWatcher;

public class PayFragment extends BaseFragment<FragmentPayBinding> implements View.OnClickListener {
    /**
     * Set only in setPayInfo. It stays 0 until the payment info has loaded with a non-null map.
     */
    private int infoId;//支付信息id
    /**
     * type and orderId come from the arguments and are passed unchanged to userPay.
     */
    private int type;
    private int orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay;
    }

    @Override
    protected void initView() {
        binding.setPresenter(this);
        initListeners();
        initData();
    }

    private void initListeners() {
        binding.etCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                // The next button is enabled for any non-empty input, whatever its length.
                if (!TextUtils.isEmpty(s)) {
                    binding.btnNext.setEnabled(true);
                } else {
                    binding.btnNext.setEnabled(false);
                }
            }
        });
        binding.tvClear.setOnClickListener(this);
        binding.tvGetSms.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
    }

    private void initData() {
        Bundle arguments = getArguments();
        // A missing key defaults to 0. getArguments() must not return null here.
        orderId = arguments.getInt("orderId", 0);
        type = arguments.getInt("type", 0);
        loadPayInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                binding.etCode.setText("");
                break;
            case R.id.tv_get_sms:
                requestSmsCode();
                break;
            case R.id.btn_next:
                String code = binding.etCode.getText().toString();
                // Guards the tap as well, even though the watcher already disables the button for
                // empty text.
                if (StringUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入短信验证码");
                    return;
                }
                confirmPay(code);
                break;
        }
    }

    //用户支付
    private void confirmPay(String code) {
        HttpManager.getApi()
                .confirmPay(infoId, code)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<MapResult<BaseVo>>(activity) {

                    @Override
                    protected void onSuccess(MapResult<BaseVo> result) {
                        handleConfirmResult(result);
                    }

                    // Both branches show the server's message. Only success finishes the activity,
                    // so a failed confirmation leaves the user on the page to try again.
                    protected void handleConfirmResult(MapResult<BaseVo> result) {
                        if (result.getMap().isSuccess()) {
                            ToastUtils.showToast(result.getMap().getMessage());
                            activity.finish();
                        } else {
                            ToastUtils.showToast(result.getMap().getMessage());
                        }
                    }
                });
    }

    //请求短信
    private void requestSmsCode() {
        HttpManager.getApi()
                .getSmsCode(infoId)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<MapResult<BaseVo>>(activity) {

                    @Override
                    protected void onSuccess(MapResult<BaseVo> result) {
                        handleSmsResult(result);
                    }

                    protected void handleSmsResult(MapResult<BaseVo> result) {
                        // When the map is not a success, no toast appears and the countdown does
                        // not start, so the send button stays usable.
                        if (result.getMap().isSuccess()) {
                            // Starts a 60-second countdown on the send button so the user waits
                            // before asking for another code.
                            ViewUtils.startCountdown(binding.tvGetSms, 60);
                            ToastUtils.showToast("验证码已发送");
                        }
                    }
                });
    }

    //支付信息
    private void loadPayInfo() {
        HttpManager.getApi()
                .userPay(orderId, type)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<PayindexVo>(activity) {

                    @Override
                    protected void onSuccess(PayindexVo result) {
                        handlePayInfo(result);
                    }

                    protected void handlePayInfo(PayindexVo vo) {
                        PayindexVo.MapBean map = vo.getMap();
                        // A null map leaves the layout unbound and infoId at 0.
                        if (map != null) {
                            setPayInfo(map);
                        }
                    }
                });
    }

    private void setPayInfo(PayindexVo.MapBean bean) {
        // The bean fills the layout, and its infoId is kept for the later getSmsCode and
        // confirmPay calls.
        binding.setBean(bean);
        infoId = bean.getInfoId();
    }
}
