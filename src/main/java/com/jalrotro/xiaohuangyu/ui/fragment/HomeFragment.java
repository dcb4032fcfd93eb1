/*
 * Home tab that sends its three buttons to pages hosted in a container activity. Each page is
 * chosen by the page_name string in the Bundle and may be titled by page_title.
 */
package com.jalrotro.xiaohuangyu.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.app.App;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.databinding.FragmentHomeBinding;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerFullActivity;

/**
 * 首页：申请回购，以及两个计算器
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        binding.setClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle is made per click, so no extras carry over from an earlier tap.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_apply:
                // Logged out, the application starts with signing in.
                if (!App.session.isLoggedIn()) {
                    // The sign-in flow opens CheckPhoneFragment in ContainerActivity, titled with
                    // the app name.
                    bundle.putString("page_title", getString(R.string.app_name));
                    bundle.putString("page_name", "CheckPhoneFragment");
                    startActivity(ContainerActivity.class, bundle);
                } else {
                    // Logged in, SubmitOrderFragment opens in ContainerFullActivity, and no
                    // page_title is passed.
                    bundle.putString("page_name", "SubmitOrderFragment");
                    startActivity(ContainerFullActivity.class, bundle);
                }
                break;
            case R.id.tv_calculator1:
                // Both calculators open in ContainerActivity, each with a fixed title and its own
                // page name.
                bundle.putString("page_title", "分期计算器");
                bundle.putString("page_name", "Calculator1Fragment");
                startActivity(ContainerActivity.class, bundle);
                break;
            case R.id.tv_calculator2:
                bundle.putString("page_title", "退税计算器");
                bundle.putString("page_name", "Calculator2Fragment");
                startActivity(ContainerActivity.class, bundle);
                // Any other id falls through the switch, and nothing opens.
                break;
        }
    }
}
