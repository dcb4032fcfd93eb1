/*
 * A single-choice AlertDialog listing the items' toString() text, with the item at index selected
 * pre-checked. A tap closes the dialog and reports the index through the picker library's
 * OnOptionsSelectListener as option1. The second and third options are passed as 0 and the view as
 * null. Items and the listener must be set before show(), which reads both without null checks.
 */
package com.jalrotro.xiaohuangyu.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * A one-column picker: the items' toString() are listed, and a tap hands its index to the listener.
 */
public class OptionsDialog<T> {
    private final Activity activity;
    private List<T> items;
    /**
     * Defaults to 0, so the first item is checked unless setSelected is called. A value of -1
     * checks none.
     */
    private int selected;
    private OnOptionsSelectListener listener;

    public OptionsDialog(Activity activity) {
        this.activity = activity;
    }

    public OptionsDialog<T> setItems(List<T> items) {
        this.items = items;
        return this;
    }

    public OptionsDialog<T> setSelected(int selected) {
        this.selected = selected;
        return this;
    }

    public OptionsDialog<T> setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public AlertDialog show() {
        String[] names = new String[items.size()];
        // The names are copied when show() runs, so later changes to the list do not affect a
        // dialog already shown.
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).toString();
        return new AlertDialog.Builder(activity).setSingleChoiceItems(names, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing before calling the listener lets the listener open another dialog
                // straight away.
                dialog.dismiss();
                listener.onOptionsSelect(which, 0, 0, null);
            }
        }).show();
    }
}
