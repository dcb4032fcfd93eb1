package com.jalrotro.xiaohuangyu.ui.activity;

import android.os.Bundle;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.ActivityContainerFullBinding;
import com.jalrotro.xiaohuangyu.base.BaseActivity;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.PayWebFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.SuccessFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.WebPageFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.info.RealNameFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.order.DelayContractFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.order.OrderCancelFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.order.SubmitOrderFragment;

/**
 * Loads pages by page_name like ContainerActivity, but without a title bar: getViewModel is not
 * overridden and page_title is not read.
 */
public class ContainerFullActivity extends BaseActivity<ActivityContainerFullBinding> {

    @Override
    protected void initView() {
        showPageFromIntent();
    }

    private void showPageFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        String pageName = bundle.getString("page_name");
        BaseFragment fragment = createFragment(pageName);
        if (fragment != null) {
            // The fragment receives the full extras bundle, including page_name.
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    private BaseFragment createFragment(String pageName) {
        // pageName must not be null, or the String switch throws NullPointerException. Unlisted
        // names return null.
        switch (pageName) {
            case "WebPageFragment":
                return new WebPageFragment();
            case "RealNameFragment":
                return new RealNameFragment();
            case "SubmitOrderFragment":
                return new SubmitOrderFragment();
            // Three names share SuccessFragment; only page_name in its arguments distinguishes
            // them.
            case "SetPwdSuccessFragment":
            case "OperatorSuccessFragment":
            case "SubmitOrderSuccessFragment":
                return new SuccessFragment();
            case "OrderCancelFragment":
                return new OrderCancelFragment();
            case "DelayContractFragment":
                return new DelayContractFragment();
            case "PayWebFragment":
                return new PayWebFragment();
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_container_full;
    }
}
