/*
 * Single-method callback with no arguments, invoked to confirm an action.
 */
package com.jalrotro.xiaohuangyu.callback;

public interface DialogCallback {
    void onConfirm();
}
