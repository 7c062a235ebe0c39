/*
 * Builds and caches one Retrofit instance per base URL and turns REST interface classes into
 * proxies over it. Each new instance gets its own OkHttpClient with a BASIC-level logging
 * interceptor and an RxJava call adapter. When a Moshi is supplied, it also gets a lenient Moshi
 * converter. createApi always goes through the cache, and enqueue and cancel are wrappers around a
 * Call that tolerate null.
 */
package com.valnevex.util;

import com.lidroid.xutils.util.LogUtils;
import com.squareup.moshi.Moshi;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.util.HashMap;
import java.util.Map;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

public class RetrofitUtils {
    /**
     * Keyed by the exact baseUrl string, so URLs that differ only in a trailing slash get separate
     * instances. Reads and writes happen only under the class lock in getRetrofitInstance.
     */
    private static Map<String, Retrofit> mRetrofitMap = new HashMap<>();

    /**
     * 根据url获取retrofit实例
     * @param baseUrl
     * @return 返回retrofit实例
     */
    public static Retrofit getRetrofitInstance(String baseUrl) {
        // Uses the shared default Moshi from JsonUtils, so the returned instance has a JSON
        // converter.
        return getRetrofitInstance(baseUrl, JsonUtils.getDefaultMoshiInstance());
    }

    /**
     * 根据url获取retrofit实例
     * @param baseUrl
     * @param moshi 指定默认的moshi实例
     * @return 返回retrofit实例
     */
    public static Retrofit getRetrofitInstance(String baseUrl, Moshi moshi) {
        // The lookup and the insert run under one lock, so two threads asking for the same new URL
        // build only one instance. The Moshi from the first call for a URL is the one kept, and
        // later calls return the cached instance whatever moshi they pass.
        synchronized (RetrofitUtils.class) {
            Retrofit retrofit = mRetrofitMap.get(baseUrl);
            if (retrofit == null) {
                OkHttpClient client = new OkHttpClient();

                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
                client.interceptors().add(logging);
                LogUtils.d("baseUrl=" + baseUrl);
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(baseUrl);
                builder.client(client);
                builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
                // With a null moshi, no converter factory is added to the instance.
                if (moshi != null) {
                    builder.addConverterFactory(MoshiConverterFactory.create(moshi).asLenient());
                }
                retrofit = builder.build();
                mRetrofitMap.put(baseUrl, retrofit);
            }

            return retrofit;
        }
    }

    /**
     * 根据url获取restful接口实例
     * @param baseUrl
     * @param restfulClazz
     * @param <T>
     * @return
     */
    public static <T> T createApi(String baseUrl, Class<T> restfulClazz) {
        Retrofit retrofit = getRetrofitInstance(baseUrl);
        return retrofit.create(restfulClazz);
    }

    /**
     * 根据url获取restful接口实例
     * @param baseUrl
     * @param moshi 指定默认的moshi实例
     * @param restfulClazz
     * @param <T>
     * @return
     */
    public static <T> T createApi(String baseUrl, Moshi moshi, Class<T> restfulClazz) {
        Retrofit retrofit = getRetrofitInstance(baseUrl, moshi);
        return retrofit.create(restfulClazz);
    }

    /**
     * 异步调用请求
     * @param call 由接口执行返回的call对象
     * @param callback 回调接口
     * @param <T>
     * @return
     */
    public static <T> Call<T> enqueue(Call<T> call, Callback<T> callback) {
        if (call != null) {
            call.enqueue(callback);
        }

        // Returns the same Call, or null when given null, so the caller can keep it for a later
        // cancel.
        return call;
    }

    /**
     * 取消请求执行中的Call对象
     * @param call
     * @param <T>
     */
    public static <T> void cancel(Call<T> call) {
        if (call != null) {
            call.cancel();
        }
    }
}
