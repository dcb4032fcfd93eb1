/*
 * Base observer for api calls: each emitted value goes to onSuccess, and any error's message goes
 * to onFailure, which by default shows it as a toast.
 */
package com.jalrotro.xiaohuangyu.http;

import android.content.Context;

import com.jalrotro.xiaohuangyu.utils.ToastUtils;

import io.reactivex.observers.DisposableObserver;

public abstract class HttpSubscriber<T> extends DisposableObserver<T> {
    public HttpSubscriber() {
    }

    public HttpSubscriber(Context context) {
    }

    protected abstract void onSuccess(T data);

    /**
     * Shows the message; pages that need more override it.
     */
    protected void onFailure(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        // The message is the server's msg for envelope errors, or the exception text for network
        // failures.
        onFailure(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
