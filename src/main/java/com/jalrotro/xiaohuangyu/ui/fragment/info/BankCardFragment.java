package com.jalrotro.xiaohuangyu.ui.fragment.info;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.databinding.FragmentBankCardBinding;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;

import java.util.Map;

/**
 * 已绑定的银行卡
 */
public class BankCardFragment extends BaseFragment<FragmentBankCardBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bank_card;
    }

    @Override
    protected void initView() {
        HttpManager.getApi().bankCard()
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<Map<String, String>>(activity) {
                    @Override
                    protected void onSuccess(Map<String, String> data) {
                        binding.setCard(data);
                    }
                });
    }
}
