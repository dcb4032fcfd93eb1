/*
 * Shows account settings: change the login password, set or change the trade password, and log
 * out. Each onResume fetches the trade-password status string and caches it. The trade-password
 * entry uses that value to choose the title and the "type" argument for SetPayPwdFragment. The
 * fragment listens on EventBus from initView until onDestroyView and finishes its activity when a
 * PwdChangedEvent arrives.
 */
package com.jalrotro.xiaohuangyu.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.FragmentSettingsBinding;
import com.jalrotro.xiaohuangyu.app.App;
import com.jalrotro.xiaohuangyu.event.PwdChangedEvent;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends BaseFragment<FragmentSettingsBinding> implements View.OnClickListener {

    /**
     * Null until the first getPayPwdStatus reply arrives; "0" sends SetPayPwdFragment into its set
     * flow, other values into its change flow.
     */
    private String payPwdStatus;

    @Override
    protected void initView() {
        // Paired with unregister in onDestroyView, so events arrive only while the view exists.
        EventBus.getDefault().register(this);

        binding.setClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_login_pwd:
                // 修改登陆密码
                Bundle bundle = new Bundle();
                bundle.putString("page_title", "\u4fee\u6539\u767b\u5f55\u5bc6\u7801");
                bundle.putString("page_name", "ChangePwdFragment");
                startActivity(ContainerActivity.class, bundle);
                break;
            case R.id.ll_pay_pwd:
                // 交易密码
                if (TextUtils.isEmpty(payPwdStatus)) return;

                // Taps that come before the status is known are dropped by the early return above.
                Bundle payPwd = new Bundle();
                if (TextUtils.equals("0", payPwdStatus)) {
                    payPwd.putString("page_title", "\u8bbe\u7f6e\u4ea4\u6613\u5bc6\u7801");
                } else {
                    payPwd.putString("page_title", "\u4fee\u6539\u4ea4\u6613\u5bc6\u7801");
                }
                // The status string becomes the int "type"; for example "0" becomes 0, the set
                // flow.
                payPwd.putInt("type", Integer.parseInt(payPwdStatus));
                payPwd.putString("page_name", "SetPayPwdFragment");

                startActivity(ContainerActivity.class, payPwd);

                break;
            case R.id.btn_logout:
                // 退出登录
                App.instance.logout();
                activity.finish();
                break;
        }
    }

    @Override
    public void onResume() {
        // The status is fetched again on every resume, so returning from SetPayPwdFragment
        // refreshes the label and the cached value.
        super.onResume();

        // 获取是否设置交易密码
        loadPayPwdStatus();
    }

    private void loadPayPwdStatus() {
        HttpManager.getApi()
                .getPayPwdStatus()
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<String>(activity) {
                    @Override
                    protected void onSuccess(String data) {
                        showPayPwdStatus(data);
                    }

                    protected void showPayPwdStatus(String data) {
                        // An empty reply keeps the status and label from before.
                        if (TextUtils.isEmpty(data)) return;

                        payPwdStatus = data;

                        if (TextUtils.equals("0", payPwdStatus)) {
                            binding.tvPayPwdStatus.setText("\u8bbe\u7f6e");
                        } else {
                            binding.tvPayPwdStatus.setText("\u4fee\u6539");
                        }
                    }

                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initView; PwdChangedEvent is not delivered after this.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finishing the activity here happens on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPwdOkEvent(PwdChangedEvent event) {
        // 通知关闭页面
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }
}
