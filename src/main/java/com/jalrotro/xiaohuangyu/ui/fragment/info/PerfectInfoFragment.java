package com.jalrotro.xiaohuangyu.ui.fragment.info;

import android.os.Bundle;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.databinding.FragmentPerfectInfoBinding;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerFullActivity;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;
import com.jalrotro.xiaohuangyu.vo.PerfectInfoStatusVo;

/**
 * 完善资料：每一步的状态，每行进入对应的步骤
 */
public class PerfectInfoFragment extends BaseFragment<FragmentPerfectInfoBinding> implements View.OnClickListener {
    private PerfectInfoStatusVo status;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_perfect_info;
    }

    @Override
    protected void initView() {
        binding.setClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on return, so a finished step shows as done.
        HttpManager.getApi().queryPerfectInfo()
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<PerfectInfoStatusVo>(activity) {
                    @Override
                    protected void onSuccess(PerfectInfoStatusVo data) {
                        status = data;
                        binding.setStatus(data);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_real_name:
                open(ContainerFullActivity.class, "RealNameFragment", null);
                break;
            case R.id.tv_address_book:
                open(ContainerActivity.class, "AddressBookFragment", "通讯录");
                break;
            case R.id.tv_operator:
                open(ContainerActivity.class, "OperatorFragment", "运营商认证");
                break;
            case R.id.tv_sesame:
                open(ContainerActivity.class, "SesameFragment", "芝麻信用");
                break;
            case R.id.tv_bank_card:
                // As on the profile page: a card needs the real name first.
                if (status == null) return;
                if (status.getIsVerified() == 0) {
                    ToastUtils.showToast("您尚未进行实名认证");
                } else {
                    open(ContainerActivity.class, status.getIsCard() == 0 ? "BindBankCardFragment" : "BankCardFragment", "绑定银行卡");
                }
                break;
        }
    }

    private void open(Class<?> container, String pageName, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("page_title", title);
        bundle.putString("page_name", pageName);
        startActivity(container, bundle);
    }
}
