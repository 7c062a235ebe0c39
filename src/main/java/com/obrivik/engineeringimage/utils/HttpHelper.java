package com.obrivik.engineeringimage.utils;

import com.obrivik.engineeringimage.common.Constants;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds the one Retrofit upload service on Constants.UPLAOD_URL. ApiService returns raw
 * okhttp3 ResponseBody, so no converter is registered.
 */
public class HttpHelper {
    private static HttpHelper instance;

    private final ApiService apiService;

    private HttpHelper() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.UPLAOD_URL)
                .client(new OkHttpClient())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static synchronized HttpHelper getInstance() {
        if (instance == null) {
            instance = new HttpHelper();
        }
        return instance;
    }

    /**
     * 获取上传接口
     * @return ApiService
     */
    public ApiService initService() {
        return apiService;
    }
}
