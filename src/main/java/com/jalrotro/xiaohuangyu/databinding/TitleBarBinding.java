/*
 * Wraps the included title bar and gives every page a default close action. On construction, the
 * left area is set to finish the hosting Activity. The setTitle overloads build on one another,
 * each calling a shorter one before adding visibility or a listener.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.R;

/**
 * The included title bar: its left area closes the page unless a page sets its own listener.
 */
public class TitleBarBinding extends BaseBinding {
    public final View tvLeft;
    public final View btnBack;
    public final View tvBack;
    public final TextView tvTitle;

    public TitleBarBinding(final View root) {
        super(root);
        tvLeft = root.findViewById(R.id.tv_left);
        btnBack = root.findViewById(R.id.btn_back);
        tvBack = root.findViewById(R.id.tv_back);
        tvTitle = root.findViewById(R.id.tv_title);
        // The root's Context must be an Activity, or the cast fails when this is clicked.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) root.getContext()).finish();
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitle(String title, boolean showBack) {
        setTitle(title);
        // INVISIBLE keeps the left area's space, so the title does not shift when the back control
        // is hidden.
        tvLeft.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * showBar false hides the whole bar.
     */
    public void setTitle(String title, boolean showBack, boolean showBar) {
        setTitle(title, showBack);
        // GONE also gives the bar's space back to the parent layout.
        root.setVisibility(showBar ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title, View.OnClickListener leftListener) {
        setTitle(title);
        // Replaces the default finish listener, so the page passing leftListener decides what
        // leaving means.
        tvLeft.setOnClickListener(leftListener);
    }

    /**
     * Shows the left area and both back views, undoing an earlier hide made through setTitle.
     */
    public void showBackButton() {
        tvLeft.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
        tvBack.setVisibility(View.VISIBLE);
    }
}
