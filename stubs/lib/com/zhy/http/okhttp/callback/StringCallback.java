// Stand-in for com.zhy:okhttputils (StringCallback), which no registry serves.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Callback of a request whose response body is read as text. All methods run on the main
 * thread: onBefore, then onResponse or onError, then onAfter.
 */
public abstract class StringCallback {

    /**
     * Before the request is sent.
     */
    public void onBefore(Request request, int id) {
    }

    /**
     * After onResponse or onError.
     */
    public void onAfter(int id) {
    }

    /**
     * Upload/download progress; this stand-in does not report any.
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * The request failed, or the server answered with a status other than 2xx.
     */
    public abstract void onError(Call call, Exception e, int id);

    /**
     * The body of a successful (2xx) response.
     */
    public abstract void onResponse(String response, int id);
}
