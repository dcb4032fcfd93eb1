/*
 * Paged list of devices from userCombos, shown in a RecyclerView with pull-to-refresh and
 * load-more. page and isRefresh are shared between the two triggers: onRefresh resets to page 1 in
 * refresh mode, onLoadMore advances the page in append mode, and the response handler either
 * replaces or appends rows. Tapping an item shows a notice when isBelong is false; otherwise it
 * stores the item as JSON under "select_device" and finishes, handing the choice to whatever reads
 * that key.
 */
package com.jalrotro.xiaohuangyu.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.jalrotro.library.rvlib.CommonAdapter;
import com.jalrotro.library.rvlib.ViewHolder;
import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.ItemDeviceListBinding;
import com.jalrotro.xiaohuangyu.databinding.LayoutRefreshListBinding;
import com.jalrotro.xiaohuangyu.callback.DialogCallback;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.utils.DialogUtils;
import com.jalrotro.xiaohuangyu.utils.ImageLoader;
import com.jalrotro.xiaohuangyu.utils.SpUtils;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.vo.DeviceVo;

import java.util.List;

public class DeviceListFragment extends BaseFragment<LayoutRefreshListBinding>
        implements SwipeRefreshLayout.OnRefreshListener, CommonAdapter.OnLoadMoreListener {

    /**
     * 1-based page number: reset to 1 on refresh and incremented before each load-more request.
     */
    private int page = 1;
    private CommonAdapter<DeviceVo> adapter;
    /**
     * Set before each request so the response handler knows whether to clear the adapter before
     * adding rows.
     */
    private boolean isRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_list;//通用的刷新列表布局
    }

    @Override
    protected void initView() {
        setupAdapter();
        autoRefresh();
    }

    /*设置RecyclerView的Adapter*/
    private void setupAdapter() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CommonAdapter<DeviceVo>(R.layout.item_device_list)
                .setLoadMoreEnabled(true)
                .setFooterEnabled(true)
                .setOnLoadMoreListener(binding.recyclerView, this)
                .setOnBindViewListener(new CommonAdapter.OnBindViewListener() {
                    @Override
                    public void onBindView(ViewHolder holder, Integer pos) {
                        ItemDeviceListBinding binding = (ItemDeviceListBinding) holder.getBinding();
                        ImageLoader.load(DeviceListFragment.this, binding.ivIcon, R.mipmap.ic_mobile,
                                adapter.getData().get(pos).getPriceUrl());
                    }
                })
                .setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Integer position) {
                        // Items with isBelong false cannot be selected; they only show a dialog,
                        // and its confirm button dismisses it.
                        if (!adapter.getData().get(position).isBelong()) {
                            DialogUtils.showDialog(activity, "您的信用当前无法回购该设备，按时履约将提高下次回购价格", "确定", false, new DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    DialogUtils.dismiss();
                                }
                            });
                        } else {
                            // The chosen item is serialized with Gson into preferences, and
                            // finishing returns to the previous screen.
                            SpUtils.putString("select_device", new Gson().toJson(adapter.getData().get(position)));
                            activity.finish();
                        }
                    }
                })
                .attachTo(binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this);
    }

    /*自动刷新*/
    private void autoRefresh() {
        // post defers the call until the view is ready, so the spinner shows; then it runs the
        // same onRefresh path as a user pull.
        binding.refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                binding.refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        loadDevices();
    }

    private void loadDevices() {
        HttpManager.getApi()
                .userCombos(page)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<List<DeviceVo>>(activity) {
                    @Override
                    protected void onSuccess(List<DeviceVo> data) {
                        onListLoaded(data);
                    }

                    protected void onListLoaded(List<DeviceVo> result) {

                        // The spinner is stopped here and in onFailure, so it never stays on after
                        // a response.
                        binding.refreshLayout.setRefreshing(false);
                        if (isRefresh) {
                            // In refresh mode the adapter is reset and old rows are cleared before
                            // page 1 is added; in load-more mode the result is only appended.
                            adapter.reset();
                            if (adapter.getData().size() != 0) {
                                adapter.clearData();
                            }
                        }
                        adapter.addData(result);
                        // finishLoad receives the load mode and the number of rows that arrived,
                        // such as 0 for an empty page.
                        adapter.finishLoad(isRefresh, result.size());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        super.onFailure(msg);
                        binding.refreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // After page 1, for example, this requests page 2 in append mode.
        isRefresh = false;
        page++;
        loadDevices();
    }
}
