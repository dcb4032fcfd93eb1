/*
 * Row holder that keeps the binding object made for its layout; create finds that binding class by
 * name at runtime.
 */
package com.jalrotro.library.rvlib;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder extends RecyclerView.ViewHolder {
    private Object binding;

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates the row layout and makes its binding, the app's databinding class named after the
     * layout (item_device_list: ItemDeviceListBinding).
     */
    static ViewHolder create(ViewGroup parent, int layoutId) {
        // attachToRoot is false: the parent supplies the layout params, and RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        StringBuilder name = new StringBuilder(parent.getContext().getPackageName()).append(".databinding.");
        // E.g. layout item_order in app package p gives p.databinding.ItemOrder, then Binding is
        // appended. Every underscore part must be non-empty, since charAt(0) on an empty part
        // throws.
        for (String part : parent.getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            // The class must have a public constructor taking a View; any reflective failure
            // becomes IllegalStateException.
            holder.binding = Class.forName(name + "Binding").getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return holder;
    }

    public Object getBinding() {
        return binding;
    }
}
