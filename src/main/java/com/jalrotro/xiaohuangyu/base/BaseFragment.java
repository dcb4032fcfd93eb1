/*
 * Base for fragment pages. onCreateView inflates getLayoutId into the container without attaching,
 * builds the binding from the type argument, stores the host activity and the optional title bar,
 * then calls initView.
 */
package com.jalrotro.xiaohuangyu.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrotro.xiaohuangyu.databinding.BaseBinding;
import com.jalrotro.xiaohuangyu.databinding.TitleBarBinding;

public abstract class BaseFragment<T> extends Fragment {
    protected T binding;
    protected BaseActivity activity;
    protected TitleBarBinding titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        binding = BaseBinding.bind(this, root);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) getActivity();
        titleBar = getToolbar();
        initView();
        return root;
    }

    /**
     * The page's own title bar; none by default.
     */
    protected TitleBarBinding getToolbar() {
        return null;
    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    /**
     * Uses the stored activity, so it works only after onCreateView has run.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(activity, cls).putExtras(bundle));
    }
}
