package com.jalrotro.xiaohuangyu.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.ActivityContainerBinding;
import com.jalrotro.xiaohuangyu.databinding.TitleBarBinding;
import com.jalrotro.xiaohuangyu.base.BaseActivity;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.AboutUsFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.Calculator1Fragment;
import com.jalrotro.xiaohuangyu.ui.fragment.Calculator2Fragment;
import com.jalrotro.xiaohuangyu.ui.fragment.ChangePwdFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.CheckPhoneFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.DeviceListFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.FeedbackFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.LoginFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.MessageDetailFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.MessageFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.NewsDetailsFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.PayFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.PwdSmsFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.RegisterFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.SetPayPwdFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.SetPwdFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.SettingsFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.info.AddressBookFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.info.BankCardFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.info.BindBankCardFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.info.OperatorFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.info.PerfectInfoFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.info.SesameFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.order.ExpressInfoFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.order.OrderDetailFragment;

/**
 * 容器  Activity <br/>
 * 按 "page_name" 加载对应的页面
 */
public class ContainerActivity extends BaseActivity<ActivityContainerBinding> {

    /**
     * Hands the layout's title bar binding to the base class. ContainerFullActivity does not
     * override this, which is why page_title is only read here.
     */
    @Override
    protected TitleBarBinding getViewModel() {
        return binding.titleBar;
    }

    @Override
    protected void initView() {
        showPageFromIntent();
    }

    /**
     * Reads page_title and page_name from the launching intent's extras. An intent without extras
     * leaves the container empty.
     */
    private void showPageFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        String title = bundle.getString("page_title");
        // A missing or empty title keeps the title bar's existing text.
        if (!TextUtils.isEmpty(title)) titleView.setTitle(title);

        String pageName = bundle.getString("page_name");
        BaseFragment fragment = createFragment(pageName);
        if (fragment != null) {
            // The whole extras bundle becomes the fragment's arguments, so callers put
            // page-specific values into the same bundle as page_name and page_title.
            fragment.setArguments(bundle);
            // replace drops any fragment already in the container. commitAllowingStateLoss still
            // commits after state was saved, but the change may then be missing from the saved
            // state.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Maps a page name to a new fragment instance. pageName must not be null, because a switch on
     * a null String throws NullPointerException. Names not listed return null and nothing is
     * shown.
     */
    private BaseFragment createFragment(String pageName) {
        switch (pageName) {
            case "CheckPhoneFragment":
                return new CheckPhoneFragment();
            case "LoginFragment":
                return new LoginFragment();
            // Both names open the same fragment; page_name in its arguments is what tells the two
            // cases apart.
            case "PwdSmsFragment":
            case "PayPwdSmsFragment":
                return new PwdSmsFragment();
            case "SetPwdFragment":
                return new SetPwdFragment();
            case "RegisterFragment":
                return new RegisterFragment();
            case "PerfectInfoFragment":
                return new PerfectInfoFragment();
            case "AddressBookFragment":
                return new AddressBookFragment();
            case "OperatorFragment":
                return new OperatorFragment();
            case "BankCardFragment":
                return new BankCardFragment();
            case "BindBankCardFragment":
                return new BindBankCardFragment();
            case "SetPayPwdFragment":
                return new SetPayPwdFragment();
            case "OrderDetailFragment":
                return new OrderDetailFragment();
            case "ExpressInfoFragment":
                return new ExpressInfoFragment();
            case "FeedbackFragment":
                return new FeedbackFragment();
            case "AboutUsFragment":
                return new AboutUsFragment();
            case "MessageFragment":
                return new MessageFragment();
            case "SettingsFragment":
                return new SettingsFragment();
            case "ChangePwdFragment":
                return new ChangePwdFragment();
            case "DeviceListFragment":
                return new DeviceListFragment();
            case "SesameFragment":
                return new SesameFragment();
            case "MessageDetailFragment":
                return new MessageDetailFragment();
            case "PayFragment":
                return new PayFragment();
            case "NewsDetailsFragment":
                return new NewsDetailsFragment();
            case "Calculator1Fragment":
                return new Calculator1Fragment();
            case "Calculator2Fragment":
                return new Calculator2Fragment();
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_container;
    }
}
