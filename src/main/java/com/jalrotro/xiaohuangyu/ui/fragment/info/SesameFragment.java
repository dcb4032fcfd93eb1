package com.jalrotro.xiaohuangyu.ui.fragment.info;

import android.os.Bundle;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.databinding.FragmentSesameBinding;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerFullActivity;

import java.util.Map;

/**
 * 芝麻信用：打开服务器给出的授权页面
 */
public class SesameFragment extends BaseFragment<FragmentSesameBinding> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sesame;
    }

    @Override
    protected void initView() {
        binding.setClickListener(this);
    }

    @Override
    public void onClick(View v) {
        HttpManager.getApi().sesame()
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<Map<String, String>>(activity) {
                    @Override
                    protected void onSuccess(Map<String, String> data) {
                        Bundle bundle = new Bundle();
                        bundle.putString("page_title", "芝麻信用授权");
                        bundle.putString("page_name", "WebPageFragment");
                        bundle.putString("url", data.get("url"));
                        startActivity(ContainerFullActivity.class, bundle);
                        activity.finish();
                    }
                });
    }
}
