/*
 * Adds paging to PureAdapter: an optional footer row after the data shows whether more pages
 * remain, and a scroll listener asks an OnLoadMoreListener for the next page. The flags loading
 * and hasMore are shared by the scroll listener, finishLoad, reset and the footer binding. After
 * each page arrives, finishLoad must be called, or loading stays true and no further page is ever
 * asked for.
 */
package com.jalrotro.library.rvlib;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * PureAdapter with paging: a footer row tells whether more is loading, and scrolling to the last
 * row asks the listener for the next page while the last page was full.
 */
public class CommonAdapter<T> extends PureAdapter<T> {
    /**
     * A page with at least this many rows means another page may follow.
     */
    public static final int PAGE_SIZE = 10;
    private static final int TYPE_FOOTER = 1;
    /**
     * Only hasMore starts true. The other three flags start false, so paging and the footer stay
     * off until they are enabled.
     */
    private boolean loadMoreEnabled, footerEnabled, loading, hasMore = true;
    private OnLoadMoreListener loadMoreListener;

    public CommonAdapter(int layoutId) {
        super(layoutId);
    }

    public CommonAdapter<T> setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    public CommonAdapter<T> setFooterEnabled(boolean enabled) {
        footerEnabled = enabled;
        return this;
    }

    /**
     * The RecyclerView must use a LinearLayoutManager, since onScrolled casts its layout manager
     * to that type.
     */
    public CommonAdapter<T> setOnLoadMoreListener(RecyclerView recyclerView, OnLoadMoreListener listener) {
        loadMoreListener = listener;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int last = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
                // Only a scroll down to the last row asks; a layout reports dy 0.
                if (dy > 0 && loadMoreEnabled && hasMore && !loading && last >= data.size() - 1) {
                    // Set before the call, so later scroll events are skipped until finishLoad
                    // clears it. E.g. with 10 rows and the footer at position 10, a last visible
                    // position of 9 or 10 passes the test once.
                    loading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
        return this;
    }

    /**
     * Adapts the two-argument listener to PureAdapter's OnBindListener, so it runs after each data
     * row's item is set. Footer rows never reach it.
     */
    public CommonAdapter<T> setOnBindViewListener(final OnBindViewListener listener) {
        setOnBindListener(new OnBindListener() {
            @Override
            public void bind(ViewHolder holder, Integer position) {
                listener.onBindView(holder, position);
            }
        });
        return this;
    }

    /**
     * These overrides only narrow the return type, so chained setup calls keep CommonAdapter's own
     * methods.
     */
    @Override
    public CommonAdapter<T> setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
        return this;
    }

    @Override
    public CommonAdapter<T> attachTo(RecyclerView recyclerView) {
        super.attachTo(recyclerView);
        return this;
    }

    /**
     * Back to the first page: more may be loaded again.
     */
    public void reset() {
        // Leaves the rows and the display untouched; callers clear or replace the data themselves.
        hasMore = true;
        loading = false;
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addData(List<T> rows) {
        data.addAll(rows);
        notifyDataSetChanged();
    }

    /**
     * A page shorter than PAGE_SIZE was the last one.
     */
    public void finishLoad(boolean isRefresh, int count) {
        // E.g. a count of 10 keeps hasMore true. A count of 7 sets it false, so the footer shows
        // its last-page label and scrolling asks for no more.
        loading = false;
        hasMore = count >= PAGE_SIZE;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The position one past the data is the footer; all data rows share type 0.
        return position == data.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public int getItemCount() {
        return data.size() + (footerEnabled ? 1 : 0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is a plain TextView with no binding, so it must never reach PureAdapter's
        // binding cast.
        if (viewType != TYPE_FOOTER) return super.onCreateViewHolder(parent, viewType);
        TextView footer = new TextView(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 30, 0, 30);
        return new ViewHolder(footer);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            super.onBindViewHolder(holder, position);
        } else {
            ((TextView) holder.itemView).setText(hasMore ? "加载中…" : "没有更多了");
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnBindViewListener {
        void onBindView(ViewHolder holder, Integer pos);
    }
}
