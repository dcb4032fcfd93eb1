package com.jalrotro.xiaohuangyu.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.databinding.FragmentSuccessBinding;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;

/**
 * The result page of SetPwdSuccessFragment, OperatorSuccessFragment and SubmitOrderSuccessFragment,
 * told apart by page_name; after SetPwdSuccessFragment a type of 1 opens LoginFragment.
 */
public class SuccessFragment extends BaseFragment<FragmentSuccessBinding> implements View.OnClickListener {
    private String pageName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_success;
    }

    @Override
    protected void initView() {
        binding.setClickListener(this);
        Bundle bundle = getArguments();
        pageName = bundle.getString("page_name");
        binding.tvTitle.setText(bundle.getString("page_title"));
        switch (pageName) {
            case "SetPwdSuccessFragment":
                binding.tvContent.setText("请使用新密码重新登录");
                break;
            case "OperatorSuccessFragment":
                binding.tvContent.setText("运营商认证已提交");
                break;
            case "SubmitOrderSuccessFragment":
                binding.tvContent.setText("订单已提交，可在订单中查看进度");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // type 1: the reset began on 修改登录密码, which closed itself; type 0: a login page is still open.
        if (TextUtils.equals("SetPwdSuccessFragment", pageName) && getArguments().getInt("type") == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("page_title", "登录");
            bundle.putString("page_name", "LoginFragment");
            startActivity(ContainerActivity.class, bundle);
        }
        activity.finish();
    }
}
