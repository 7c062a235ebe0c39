// Stand-in for com.zhy:okhttputils (OkHttpUtils with its post-form builder and request call),
// which no registry serves. Sends the request with okhttp3.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POSTs over one shared okhttp3 client. The request runs on okhttp's own threads; the
 * callback is called on the main thread.
 */
public class OkHttpUtils {
    private static final OkHttpClient sClient = new OkHttpClient();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts a form POST.
     */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * Collects the url and the form fields of a POST.
     */
    public static class PostFormBuilder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder addParams(String key, String val) {
            params.put(key, val);
            return this;
        }

        public RequestCall build() {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
        }
    }

    /**
     * One built request, sent by execute.
     */
    public static class RequestCall {
        private final Request request;
        // No caller sets a request id, so every callback gets 0.
        private final int id = 0;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final StringCallback callback) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(request, id);
                }
            });
            sClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sendError(call, e, callback);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            sendError(call, new IOException("HTTP " + response.code()), callback);
                            return;
                        }
                        final String body = response.body().string();
                        sMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body, id);
                                callback.onAfter(id);
                            }
                        });
                    } catch (IOException e) {
                        sendError(call, e, callback);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private void sendError(final Call call, final Exception e, final StringCallback callback) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e, id);
                    callback.onAfter(id);
                }
            });
        }
    }
}
