/*
 * Lists five fixed news rows. Tapping a row copies its title and content text from the layout,
 * pairs them with a fixed timestamp for that row, and opens NewsDetailsFragment in
 * ContainerActivity with all three values in the bundle. Nothing is loaded from the network, so
 * the detail page only repeats what the row shows.
 */
package com.jalrotro.xiaohuangyu.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.FragmentNewsBinding;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;

public class NewsFragment extends BaseFragment<FragmentNewsBinding> implements View.OnClickListener {
    @Override
    protected void initView() {
        // Listeners are set here in code because this fragment binds no presenter, unlike the
        // other fragments.
        binding.llItem1.setOnClickListener(this);
        binding.llItem2.setOnClickListener(this);
        binding.llItem3.setOnClickListener(this);
        binding.llItem4.setOnClickListener(this);
        binding.llItem5.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void onClick(View v) {
        // Because these default to empty strings, a click whose id matches no case still opens the
        // detail page, with every field blank.
        String time = "";
        String title = "";
        String content = "";
        switch (v.getId()){
            case R.id.ll_1:
                time="2018-07-11 13:15";
                // Text is read from the views at click time, so wording changed in the layout
                // carries through to the detail page without touching this method.
                title=binding.tvTitle1.getText().toString();
                content=binding.tvContent1.getText().toString();
                break;
            case R.id.ll_2:
                time="2018-07-12 12:09";
                title=binding.tvTitle2.getText().toString();
                content=binding.tvContent2.getText().toString();
                break;
            case R.id.ll_3:
                time="2018-07-15 10:17";
                title=binding.tvTitle3.getText().toString();
                content=binding.tvContent3.getText().toString();
                break;
            case R.id.ll_4:
                time="2018-07-18 13:50";
                title=binding.tvTitle4.getText().toString();
                content=binding.tvContent4.getText().toString();
                break;
            case R.id.ll_5:
                time="2018-07-21 15:15";
                title=binding.tvTitle5.getText().toString();
                content=binding.tvContent5.getText().toString();
                break;
        }
        Bundle bundle = new Bundle();
        // Every item opens under the same page title; only the three content keys differ between
        // rows.
        bundle.putString("page_title", "优选资讯");
        bundle.putString("page_name", "NewsDetailsFragment");
        bundle.putString("content",content);
        bundle.putString("time",time);
        // The key "tvtitle" must match the one NewsDetailsFragment reads, or the detail title
        // stays empty.
        bundle.putString("tvtitle",title);
        startActivity(ContainerActivity.class, bundle);
    }
}
