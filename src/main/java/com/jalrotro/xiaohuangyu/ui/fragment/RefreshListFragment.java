package com.jalrotro.xiaohuangyu.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrotro.library.rvlib.CommonAdapter;
import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.databinding.LayoutRefreshListBinding;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpResult;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;

import java.util.List;

import io.reactivex.Observable;

/**
 * A pull-to-refresh list of the rows the backend answers; a tap hands on the row's object.
 */
public abstract class RefreshListFragment<T> extends BaseFragment<LayoutRefreshListBinding> implements SwipeRefreshLayout.OnRefreshListener {
    private CommonAdapter<T> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_list;
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CommonAdapter<T>(getItemLayoutId())
                .setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Integer position) {
                        RefreshListFragment.this.onItemClick(adapter.getData().get(position));
                    }
                })
                .attachTo(binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        loadList()
                .compose(HttpManager.<List<T>>handleObservable(this))
                .subscribe(new HttpSubscriber<List<T>>(activity) {
                    @Override
                    protected void onSuccess(List<T> data) {
                        binding.refreshLayout.setRefreshing(false);
                        adapter.clearData();
                        adapter.addData(data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        super.onFailure(msg);
                        binding.refreshLayout.setRefreshing(false);
                    }
                });
    }

    protected abstract int getItemLayoutId();

    protected abstract Observable<HttpResult<List<T>>> loadList();

    protected abstract void onItemClick(T item);
}
