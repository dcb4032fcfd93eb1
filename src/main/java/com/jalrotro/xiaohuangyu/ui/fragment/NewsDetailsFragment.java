/*
 * Shows one news item whose content, time and title arrive as arguments under "content", "time"
 * and "tvtitle", the keys NewsFragment writes when a row is tapped.
 */
package com.jalrotro.xiaohuangyu.ui.fragment;

import android.os.Bundle;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.FragmentNewsDetailsBinding;
import com.jalrotro.xiaohuangyu.base.BaseFragment;

public class NewsDetailsFragment extends BaseFragment<FragmentNewsDetailsBinding>{

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_details;
    }

    @Override
    protected void initView() {
        binding.setPresenter(this);
        // The fragment must be created with arguments, because the bundle is read without a null
        // check.
        Bundle bundle = getArguments();
        String content = bundle.getString("content");
        String time = bundle.getString("time");
        String title = bundle.getString("tvtitle");
        binding.tvContent.setText(content);
        binding.tvTitle.setText(title);
        binding.tvTime.setText(time);
    }

}
