package com.jalrotro.xiaohuangyu.ui.fragment;

import android.os.Bundle;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpResult;
import com.jalrotro.xiaohuangyu.ui.activity.ContainerActivity;
import com.jalrotro.xiaohuangyu.vo.MessageVo;

import java.util.List;

import io.reactivex.Observable;

/**
 * 消息中心
 */
public class MessageFragment extends RefreshListFragment<MessageVo> {

    @Override
    protected void initView() {
        super.initView();
        onRefresh();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_message;
    }

    @Override
    protected Observable<HttpResult<List<MessageVo>>> loadList() {
        return HttpManager.getApi().messages();
    }

    @Override
    protected void onItemClick(MessageVo message) {
        Bundle bundle = new Bundle();
        bundle.putString("page_title", "消息详情");
        bundle.putString("page_name", "MessageDetailFragment");
        bundle.putString("tvtitle", message.getTitle());
        bundle.putString("time", message.getTime());
        bundle.putString("content", message.getContent());
        startActivity(ContainerActivity.class, bundle);
    }
}
