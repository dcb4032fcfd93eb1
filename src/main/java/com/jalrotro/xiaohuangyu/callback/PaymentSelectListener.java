/*
 * Callback for a pay-type choice, generic in the type of source.
 */
package com.jalrotro.xiaohuangyu.callback;

public interface PaymentSelectListener<T> {
    /**
     * source is the id of the tapped view; choose1 and choose2 are the two pay types' check states.
     */
    void onSelected(T source, boolean choose1, boolean choose2);
}
