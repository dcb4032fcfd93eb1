package com.jalrotro.xiaohuangyu.ui.fragment.info;

import android.text.TextUtils;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.databinding.FragmentBindBankCardBinding;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;

/**
 * 绑定银行卡：开户银行、卡号、预留手机号
 */
public class BindBankCardFragment extends BaseFragment<FragmentBindBankCardBinding> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_bank_card;
    }

    @Override
    protected void initView() {
        binding.setClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String bank = binding.etBank.getText().toString().trim();
        String cardNo = binding.etCardNo.getText().toString().trim();
        String phone = binding.etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(bank) || TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请完整填写银行卡信息");
            return;
        }
        HttpManager.getApi().bindBankCard(bank, cardNo, phone)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<Object>(activity) {
                    @Override
                    protected void onSuccess(Object data) {
                        ToastUtils.showToast("银行卡绑定成功");
                        activity.finish();
                    }
                });
    }
}
