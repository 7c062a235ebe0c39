/*
 * Robolectric tests of RetrofitUtils against a form-POST login endpoint. DmsApi and the
 * Moshi-mapped LoginResult describe the request and its answer. Answer records whichever callback
 * runs, and send enqueues a call, then hands Stubs.await a condition that holds once either
 * outcome is stored. The tests check that a login is parsed into LoginResult and that a call
 * cancelled before it is enqueued ends in onFailure. They also check that getRetrofitInstance
 * returns one shared Retrofit per base URL.
 */
package com.valnevex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.obrivik.engineeringimage.testsupport.Stubs;
import com.squareup.moshi.Json;
import com.squareup.moshi.Moshi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

@RunWith(RobolectricTestRunner.class)
public class RetrofitUtilsTest {
    /**
     * DmsApi's relative path is resolved against this URL, giving
     * dmsapi/WSMobile.ashx?action=Login; oneRetrofitPerBaseUrl uses the same host without dmsapi/
     * as a distinct key.
     */
    private static final String BASE_URL = "http://dms.example:9013/dmsapi/";

    public interface DmsApi {
        @FormUrlEncoded
        @POST("WSMobile.ashx?action=Login")
        Call<LoginResult> login(@Field("account") String account, @Field("password") String password);
    }

    public static class LoginResult {
        /**
         * The JSON key is "Result" with a capital letter, so the mapping is named here; token is
         * matched by its field name, and a successful login is expected to give 0.
         */
        @Json(name = "Result") public int result;
        public String token;
    }

    static class Answer implements Callback<LoginResult> {
        /**
         * Both fields are written on the callback's thread and read by the condition passed to
         * Stubs.await in send, hence volatile.
         */
        volatile Response<LoginResult> response;
        volatile Throwable failure;

        @Override
        public void onResponse(Response<LoginResult> response, Retrofit retrofit) {
            this.response = response;
        }

        @Override
        public void onFailure(Throwable t) {
            failure = t;
        }
    }

    @Before
    public void setUp() throws Exception {
        Stubs.reset();
    }

    private static Answer send(Call<LoginResult> call) throws Exception {
        Answer answer = new Answer();
        RetrofitUtils.enqueue(call, answer);
        // The condition is met once either callback has stored its value, so callers can check
        // both fields straight away.
        Stubs.await(() -> answer.response != null || answer.failure != null);
        return answer;
    }

    @Test
    public void enqueuedLoginIsReadIntoTheClass() throws Exception {
        Answer answer = send(RetrofitUtils.createApi(BASE_URL, DmsApi.class).login("zhangsan", "123456"));
        assertNull(answer.failure);
        assertEquals(0, answer.response.body().result);
        // A non-empty token shows that the body's token key, not only Result, was read.
        assertFalse(answer.response.body().token.isEmpty());
    }

    @Test
    public void cancelledCallFails() throws Exception {
        Call<LoginResult> call = RetrofitUtils.createApi(BASE_URL, DmsApi.class).login("zhangsan", "123456");
        // The call is cancelled before it is ever enqueued; the test expects enqueue to report
        // this through onFailure with the message "Canceled" and never call onResponse.
        RetrofitUtils.cancel(call);
        Answer answer = send(call);
        assertNull(answer.response);
        assertEquals("Canceled", answer.failure.getMessage());
    }

    @Test
    public void oneRetrofitPerBaseUrl() {
        Retrofit retrofit = RetrofitUtils.getRetrofitInstance(BASE_URL);
        assertSame(retrofit, RetrofitUtils.getRetrofitInstance(BASE_URL));
        // Passing a Moshi for a URL that already has an instance still returns that instance.
        assertSame(retrofit, RetrofitUtils.getRetrofitInstance(BASE_URL, new Moshi.Builder().build()));
        assertNotSame(retrofit, RetrofitUtils.getRetrofitInstance("http://dms.example:9013/"));
    }
}
