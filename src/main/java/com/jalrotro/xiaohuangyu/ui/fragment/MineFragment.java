/*
 * Builds the "mine" tab. The title bar and divider are set up once in initView, and the masked
 * stored phone number is refreshed on every onResume. Taps on menu rows open ContainerActivity
 * with a bundle whose "page_name" names the fragment to show and whose "page_title" gives its
 * title. The bank-card row first asks the server for the verification status and picks the page
 * from the reply, so that navigation happens only after the request returns.
 */
package com.jalrotro.xiaohuangyu.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.FragmentMineBinding;
import com.jalrotro.xiaohuangyu.databinding.TitleBarBinding;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.utils.SpUtils;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.vo.PerfectInfoStatusVo;

public class MineFragment extends BaseFragment<FragmentMineBinding> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected TitleBarBinding getToolbar() {
        return binding.titleBar;
    }

    @Override
    protected void initView() {
        // Binding this fragment as presenter is how the layout's row clicks reach onClick.
        binding.setPresenter(this);
        initTitleBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read in onResume rather than initView so a phone saved while another page was on top
        // appears when the user comes back to this tab.
        String registerPhone = SpUtils.getString("userPhone");
        if (!TextUtils.isEmpty(registerPhone)) {
            // Masks the middle digits. For "13812345678", substring(0, 3) gives "138" and
            // substring(7) gives "5678", so the label shows "138****5678". The stored value needs
            // at least seven characters for both substrings.
            binding.tvPhone.setText(registerPhone.substring(0, 3) + "****" + registerPhone.substring(7));
        }
    }

    private void initTitleBar() {
        titleBar.setTitle("我的", false, true);
        // The divider is hidden when the stored VIEW_CONTROL flag is true and shown otherwise.
        boolean viewcontrol = SpUtils.getBoolean("VIEW_CONTROL");
        if(viewcontrol){
            binding.vDivider.setVisibility(View.GONE);
        }else {
            binding.vDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from views whose id is not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.tv_my_info:
                // Each row passes the same two keys: page_name picks the fragment class and
                // page_title the heading of the container page.
                Bundle bundle = new Bundle();
                bundle.putString("page_title", "完善资料");
                bundle.putString("page_name", "PerfectInfoFragment");
                startActivity(ContainerActivity.class, bundle);
                break;
            case R.id.tv_my_bank:
                openBankCardPage();
                break;
            case R.id.tv_message:
                Bundle bundle2 = new Bundle();
                bundle2.putString("page_title", "消息中心");
                bundle2.putString("page_name", "MessageFragment");
                startActivity(ContainerActivity.class, bundle2);
                break;
            case R.id.tv_about_us:
                Bundle bundle3 = new Bundle();
                bundle3.putString("page_title", "关于我们");
                bundle3.putString("page_name", "AboutUsFragment");
                startActivity(ContainerActivity.class, bundle3);
                break;
            case R.id.tv_settings:
                Bundle bundle4 = new Bundle();
                bundle4.putString("page_title", "安全设置");
                bundle4.putString("page_name", "SettingsFragment");
                startActivity(ContainerActivity.class, bundle4);
                break;
        }
    }

    //判断是否实名，决定展示那个页面
    private void openBankCardPage() {
        // The page choice is made in the subscriber's onSuccess. Request errors are left to
        // HttpSubscriber, so a failed query opens nothing.
        HttpManager.getApi()
                .queryPerfectInfo()
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<PerfectInfoStatusVo>(activity) {

                    @Override
                    protected void onSuccess(PerfectInfoStatusVo result) {
                        handleStatus(result);
                    }

                    protected void handleStatus(PerfectInfoStatusVo vo) {//未实名
                        // An isVerified of 0 only shows a toast and opens no page. Any other value
                        // is treated as verified.
                        if (vo.getIsVerified() == 0) {
                            ToastUtils.showToast("您尚未进行实名认证");
                        } else {//已实名
                            Bundle bundle = new Bundle();
                            bundle.putString("page_title", "绑定银行卡");
                            // An isCard of 0 leads to the bind page, and any other value to the
                            // card page. Both pages share the same title.
                            if (vo.getIsCard() == 0) {//没有绑定银行卡
                                bundle.putString("page_name", "BindBankCardFragment");
                            } else {//已经绑定银行卡
                                bundle.putString("page_name", "BankCardFragment");
                            }
                            startActivity(ContainerActivity.class, bundle);
                        }
                    }
                });
    }
}
