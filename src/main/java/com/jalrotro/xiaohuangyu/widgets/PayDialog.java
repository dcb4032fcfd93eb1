/*
 * A DialogFragment for the pay password. The caller sets a Listener and calls show(fragment),
 * which adds the dialog under the tag "PayDialog". Typing a sixth character dismisses the dialog
 * and passes the text to onPasswordEntered, with no confirm button. The forget link dismisses the
 * dialog and calls onForgotPassword.
 */
package com.jalrotro.xiaohuangyu.widgets;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalrotro.xiaohuangyu.R;

/**
 * Asks for the 6-digit pay password; the sixth digit hands it over.
 */
public class PayDialog extends DialogFragment {
    /**
     * Must be set before either callback can fire, because neither callback checks it for null.
     */
    private Listener listener;

    public interface Listener {
        void onPasswordEntered(String pwd);

        void onForgotPassword();
    }

    public PayDialog setCallback(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Uses the given fragment's FragmentManager. OrderTest finds the dialog by this tag.
     */
    public void show(Fragment fragment) {
        show(fragment.getFragmentManager(), "PayDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_pay, container, false);
        final EditText etPwd = root.findViewById(R.id.et_pwd);
        etPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // Fires only when the text reaches exactly six chars. Setting "123456" at once
                // triggers it a single time.
                if (s.length() == 6) {
                    // Dismissing first means the listener may start another screen without this
                    // dialog still on top.
                    dismiss();
                    listener.onPasswordEntered(s);
                }
            }
        });
        root.findViewById(R.id.tv_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onForgotPassword();
            }
        });
        return root;
    }
}
