/*
 * Holds a pull-to-refresh list: a SwipeRefreshLayout wrapping a RecyclerView, both looked up from
 * the root and left for the page to configure with its listener and adapter.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;

public class LayoutRefreshListBinding extends BaseBinding {
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public LayoutRefreshListBinding(View root) {
        super(root);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
