/*
 * Shows a placeholder at once and then fills an ImageView from a URL, using one process-wide
 * bitmap cache keyed by the URL. A cache hit is set immediately on the calling thread. A miss is
 * downloaded with the shared HttpManager client on an io thread and decoded there. The bitmap is
 * then delivered on the main thread, where it is cached and shown only if the fragment is still
 * added. A failed download or decode leaves the placeholder in place.
 */
package com.jalrotro.xiaohuangyu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalrotro.xiaohuangyu.http.HttpManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows the placeholder, then the image fetched from url, once the fragment is still added.
 */
public class ImageLoader {
    /**
     * The cache is unbounded and nothing removes entries, so every distinct URL keeps its bitmap
     * for the life of the process.
     */
    private static final Map<String, Bitmap> cache = new HashMap<>();

    public static void load(Fragment fragment, ImageView view, Integer placeholder, String url) {
        load(fragment, view, placeholder, url, false);
    }

    public static void load(final Fragment fragment, final ImageView view, Integer placeholder, final String url, boolean skipCache) {
        // The placeholder is set first so that an empty URL, a pending download or a failed one
        // never shows an image the view held before.
        view.setImageResource(placeholder);
        if (TextUtils.isEmpty(url)) return;
        // skipCache forces a new download, but the result still overwrites the cache entry for
        // that URL.
        if (!skipCache && cache.containsKey(url)) {
            view.setImageBitmap(cache.get(url));
            return;
        }
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                try (Response response = HttpManager.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    byte[] bytes = response.body().bytes();
                    // decodeByteArray gives null for bytes that are not an image. RxJava 2's
                    // fromCallable turns a null result into an error, so the error consumer runs
                    // and nothing is cached.
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        // The bitmap is cached even when the fragment is gone, so a later load of
                        // the same URL is a hit.
                        cache.put(url, bitmap);
                        // This guard keeps a late result from touching a view whose fragment was
                        // already removed.
                        if (fragment.isAdded()) view.setImageBitmap(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        // The placeholder stays.
                    }
                });
    }
}
