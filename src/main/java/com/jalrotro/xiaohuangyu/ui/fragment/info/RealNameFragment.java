package com.jalrotro.xiaohuangyu.ui.fragment.info;

import android.text.TextUtils;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.databinding.FragmentRealNameBinding;
import com.jalrotro.xiaohuangyu.databinding.TitleBarBinding;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;

/**
 * 实名认证：姓名和身份证号
 */
public class RealNameFragment extends BaseFragment<FragmentRealNameBinding> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_real_name;
    }

    @Override
    protected TitleBarBinding getToolbar() {
        return binding.titleBar;
    }

    @Override
    protected void initView() {
        titleBar.setTitle("实名认证");
        binding.setClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = binding.etName.getText().toString().trim();
        String idNo = binding.etIdNo.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNo)) {
            ToastUtils.showToast("请填写姓名和身份证号");
            return;
        }
        HttpManager.getApi().realName(name, idNo)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<Object>(activity) {
                    @Override
                    protected void onSuccess(Object data) {
                        ToastUtils.showToast("实名认证成功");
                        activity.finish();
                    }
                });
    }
}
