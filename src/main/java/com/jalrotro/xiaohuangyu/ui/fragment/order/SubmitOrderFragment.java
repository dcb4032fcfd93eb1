package com.jalrotro.xiaohuangyu.ui.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.databinding.FragmentSubmitOrderBinding;
import com.jalrotro.xiaohuangyu.databinding.TitleBarBinding;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerFullActivity;
import com.jalrotro.xiaohuangyu.utils.SpUtils;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;
import com.jalrotro.xiaohuangyu.vo.DeviceVo;

/**
 * 申请回购：提交 DeviceListFragment 中选中的设备（"select_device"）
 */
public class SubmitOrderFragment extends BaseFragment<FragmentSubmitOrderBinding> implements View.OnClickListener {
    private DeviceVo device;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_submit_order;
    }

    @Override
    protected TitleBarBinding getToolbar() {
        return binding.titleBar;
    }

    @Override
    protected void initView() {
        titleBar.setTitle("申请回购");
        binding.setClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The device list stores the choice and closes, so it is read again on return.
        String json = SpUtils.getString("select_device");
        if (!TextUtils.isEmpty(json)) {
            device = new Gson().fromJson(json, DeviceVo.class);
            binding.tvDevice.setText(device.getName() + "  ￥" + device.getPrice());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_device:
                Bundle bundle = new Bundle();
                bundle.putString("page_title", "选择设备");
                bundle.putString("page_name", "DeviceListFragment");
                startActivity(ContainerActivity.class, bundle);
                break;
            case R.id.btn_next:
                if (device == null) {
                    ToastUtils.showToast("请选择回购设备");
                    return;
                }
                submitOrder();
                break;
        }
    }

    private void submitOrder() {
        HttpManager.getApi().submitOrder(device.getId())
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<Object>(activity) {
                    @Override
                    protected void onSuccess(Object data) {
                        Bundle bundle = new Bundle();
                        bundle.putString("page_title", "提交成功");
                        bundle.putString("page_name", "SubmitOrderSuccessFragment");
                        startActivity(ContainerFullActivity.class, bundle);
                        activity.finish();
                    }
                });
    }
}
