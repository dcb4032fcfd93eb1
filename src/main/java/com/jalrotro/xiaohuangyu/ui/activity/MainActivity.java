package com.jalrotro.xiaohuangyu.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.ActivityMainBinding;
import com.jalrotro.xiaohuangyu.app.App;
import com.jalrotro.xiaohuangyu.callback.DialogCallback;
import com.jalrotro.xiaohuangyu.callback.LogoutEvent;
import com.jalrotro.xiaohuangyu.base.BaseActivity;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.utils.DialogUtils;
import com.jalrotro.xiaohuangyu.utils.EditTextUtils;
import com.jalrotro.xiaohuangyu.utils.SpUtils;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.ui.fragment.DiscoverFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.HomeFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.MineFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.NewsFragment;
import com.jalrotro.xiaohuangyu.ui.fragment.order.OrderFragment;
import com.jalrotro.xiaohuangyu.vo.VersionInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom-tab host. Each tab's fragment is created once and added on first selection, then hidden
 * and shown instead of replaced, so a tab keeps its state between switches.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> implements RadioGroup.OnCheckedChangeListener {

    /**
     * 0 means no earlier press, so the first back press always shows the hint.
     */
    private long lastBackPressTime = 0;
    private FragmentManager fragmentManager;
    private BaseFragment homeFragment;
    private BaseFragment orderFragment;
    private BaseFragment findFragment;
    private BaseFragment mineFragment;
    /**
     * 0 means no tab shown yet; hideCurrentFragment relies on this to skip hiding on the first
     * selection.
     */
    private int currentTabId = 0;
    /**
     * Set only by updateView. It affects only fragments created after it changes, because existing
     * tab fragments are reused.
     */
    private boolean viewControlEnabled;

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy so onLogOutEvent receives LogoutEvent.
        EventBus.getDefault().register(this);
        fragmentManager = getSupportFragmentManager();
        binding.radioGroup.setOnCheckedChangeListener(this);
        // Checking the home tab fires onCheckedChanged, which adds the first fragment.
        check(R.id.rb_home);
    }

    public void check(int tabId) {
        binding.radioGroup.check(tabId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. A press at t=0 shows the hint, a press at t=1500 exits,
        // and a press at t=2500 would show the hint again and restart the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showToast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Logged-out users only get the home tab. Checking rbHome re-enters this method with
        // rb_home, which does the switch, so this call must return early.
        if (!App.session.isLoggedIn()) {
            if (checkedId != R.id.rb_home) {
                binding.rbHome.setChecked(true);
                goToCheckPhone();
                return;
            }
        }

        // Hiding must use the old currentTabId before it is overwritten below.
        hideCurrentFragment();
        currentTabId = checkedId;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (checkedId) {
            case R.id.rb_home: {//首页
                if (homeFragment == null) {
                    // viewControlEnabled stays false until updateView runs. A home fragment
                    // created before the version response is therefore a HomeFragment and is kept
                    // as one.
                    if(viewControlEnabled){
                        homeFragment = new DiscoverFragment();
                        Bundle bundle=new Bundle();
                        bundle.putString("page_title","小猪优品");
                        bundle.putString("url","http://www.shop.example/agreement/pig-mall/index.html");
                        homeFragment.setArguments(bundle);
                    }else {
                        homeFragment = new HomeFragment();
                    }
                    transaction.add(R.id.container, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            }
            case R.id.rb_order: {//订单
                if (orderFragment == null) {
                    orderFragment = new OrderFragment();
                    transaction.add(R.id.container, orderFragment);
                } else {
                    transaction.show(orderFragment);
                }
                break;
            }
            case R.id.rb_find: {//发现
                if (findFragment == null) {
                    if(viewControlEnabled){
                        findFragment=new NewsFragment();
                    }else {
                        findFragment = new DiscoverFragment();
                    }
                    transaction.add(R.id.container, findFragment);
                } else {
                    transaction.show(findFragment);
                }
                break;
            }
            case R.id.rb_my: {//我的
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.container, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
            }
        }

        // Lets a tab switch commit even after the activity's state was saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Commits separately, before the add/show transaction. Once set, currentTabId is one of the
     * four tab ids, and that tab's fragment has already been created.
     */
    private void hideCurrentFragment() {
        if (currentTabId == 0) return;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (currentTabId) {
            case R.id.rb_home: {
                transaction.hide(homeFragment);
                break;
            }
            case R.id.rb_order: {
                transaction.hide(orderFragment);
                break;
            }
            case R.id.rb_find: {
                transaction.hide(findFragment);
                break;
            }
            case R.id.rb_my: {
                transaction.hide(mineFragment);
                break;
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private void goToCheckPhone() {
        Bundle bundle = new Bundle();
        bundle.putString("page_title", getString(R.string.app_name));
        bundle.putString("page_name", "CheckPhoneFragment");
        launchActivityWithBundle(ContainerActivity.class, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LogoutEvent event) {
        // Returns to the home tab after logout. If home is already checked, no change callback
        // fires.
        binding.rbHome.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Version info is fetched on every resume, so the update dialog can reappear each time the
        // screen returns, unless isUpdate is 0.
        update();
    }

    private void update() {
        HttpManager.getApi().getVersionInfo(String.valueOf(EditTextUtils.getVersionCode(activity)))
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<VersionInfo>(activity) {
                    @Override
                    protected void onSuccess(VersionInfo data) {
                        handleVersionInfo(data);
                    }

                    protected void handleVersionInfo(VersionInfo info) {
                        // IsView 为 "1" 时开启显示控制
                        if (info.getIsView().equals("1")) {
                            SpUtils.putBoolean("VIEW_CONTROL", true);
                        } else {
                            SpUtils.putBoolean("VIEW_CONTROL", false);
                        }
                        // The flag is stored before updateView so that updateView reads the new
                        // value.
                        updateView();

                        showUpdateDialog(info);
                    }
                });
    }

    private void updateView() {
        // When view control is on, the tab is hidden; otherwise it is shown.
        viewControlEnabled = SpUtils.getBoolean("VIEW_CONTROL");
        if (viewControlEnabled) {
            binding.viewControlTab.setVisibility(View.GONE);
        } else {
            binding.viewControlTab.setVisibility(View.VISIBLE);
        }
    }

    private void showUpdateDialog(VersionInfo info) {
        //是否更新 0：不更新
        final int isUpdate = info.getIsUpdate();
        final String msg = info.getMsg();
        final String downloadUrl = info.getDownloadUrl();
        // 0 means no update. Any other value is passed to the dialog unchanged.
        if (isUpdate == 0) return;
        DialogUtils.showVersionDialog(activity, msg, isUpdate, new DialogCallback() {
            @Override
            public void onConfirm() {
                // A missing download URL shows a toast instead of starting a VIEW intent.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("url地址为空");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
