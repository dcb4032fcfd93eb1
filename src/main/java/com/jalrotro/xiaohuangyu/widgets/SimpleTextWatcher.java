/*
 * A TextWatcher adapter that turns onTextChanged and afterTextChanged into String callbacks.
 * beforeTextChanged is left empty, so subclasses override only the String method they need.
 */
package com.jalrotro.xiaohuangyu.widgets;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher whose callbacks hand over the text as a String; override the one needed.
 */
public class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // toString() gives a snapshot of the current text, which stays stable even if the Editable
        // changes later.
        onTextChanged(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        afterTextChanged(s.toString());
    }

    public void onTextChanged(String s) {
    }

    public void afterTextChanged(String s) {
    }
}
