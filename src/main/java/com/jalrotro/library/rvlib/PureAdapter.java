/*
 * Adapter for rows inflated from one layout. ViewHolder.create builds each row and its binding.
 * onBindViewHolder passes the row's object from data through ItemBinding.setItem, then runs the
 * optional bind listener. Clicks are reported by adapter position.
 */
package com.jalrotro.library.rvlib;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of rows of one layout, each bound to its object.
 */
public class PureAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private final int layoutId;
    /**
     * Protected so CommonAdapter can page into it. setData keeps the caller's list itself, so
     * outside edits to that list show only after a notify.
     */
    protected List<T> data = new ArrayList<>();
    private OnBindListener bindListener;
    private OnItemClickListener itemClickListener;

    public PureAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public PureAdapter<T> setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
        return this;
    }

    public List<T> getData() {
        return data;
    }

    public PureAdapter<T> setOnBindListener(OnBindListener listener) {
        bindListener = listener;
        return this;
    }

    public PureAdapter<T> setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public PureAdapter<T> attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.create(parent, layoutId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows moves. It can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                if (itemClickListener != null) itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((ItemBinding<T>) holder.getBinding()).setItem(data.get(position));
        if (bindListener != null) bindListener.bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnBindListener {
        void bind(ViewHolder holder, Integer position);
    }

    public interface OnItemClickListener {
        void onItemClick(Integer position);
    }
}
