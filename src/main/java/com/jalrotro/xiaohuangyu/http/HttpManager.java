/*
 * Builds one shared OkHttp client and one Retrofit Api, each lazily and under the class lock. It
 * also supplies the transformer that turns each enveloped response into plain data on the main
 * thread. The client's interceptor calls getHeaders on every request, so a token saved later is
 * sent by the calls that follow, with no rebuild. A typical call is
 * getApi().feedback(text).compose(handleObservable(page)).subscribe(subscriber).
 */
package com.jalrotro.xiaohuangyu.http;

import com.jalrotro.xiaohuangyu.app.AppConfig;
import com.jalrotro.xiaohuangyu.app.DeviceUtils;
import com.jalrotro.xiaohuangyu.utils.SpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {
    private static OkHttpClient client;
    private static Api api;

    /**
     * synchronized keeps two threads from each building a client on the first call; after that the
     * same instance is returned.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    // header() replaces any header of the same name already on the request instead
                    // of adding a second one.
                    for (Map.Entry<String, String> header : getHeaders().entrySet()) {
                        request.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(request.build());
                }
            }).build();
        }
        return client;
    }

    public static synchronized Api getApi() {
        if (api == null) {
            // AppConfig.baseUrl is read only on this first build, and Retrofit requires it to end
            // with a slash.
            api = new Retrofit.Builder().baseUrl(AppConfig.baseUrl).client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(Api.class);
        }
        return api;
    }

    /**
     * The token and device headers every request carries; WebViews send them too.
     */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", SpUtils.getString("token"));
        String deviceId = DeviceUtils.getDeviceId();
        // With no device id, the header is left out rather than sent empty.
        if (deviceId != null) headers.put("deviceId", deviceId);
        return headers;
    }

    /**
     * Requests run on the io thread and answer on the main thread; the envelope is unwrapped, and
     * an error code becomes an error carrying the server's msg. owner is the page that asked.
     */
    public static <T> ObservableTransformer<HttpResult<T>, T> handleObservable(Object owner) {
        return new ObservableTransformer<HttpResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<HttpResult<T>> upstream) {
                return upstream.flatMap(new Function<HttpResult<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(HttpResult<T> result) {
                        // Any code other than 200, e.g. 500, becomes an IOException carrying the
                        // server's msg, which HttpSubscriber.onError then hands to onFailure.
                        if (result.code != 200) return Observable.error(new IOException(result.msg));
                        return Observable.just(result.data);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
