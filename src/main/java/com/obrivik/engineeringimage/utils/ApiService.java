/*
 * Retrofit declaration of a form-encoded POST to the relative path UploadFile that sends one piece
 * of a file. FileUpload calls it once per chunk, with Base64 text in strbytes, the whole file
 * length in filelength and the chunk's starting byte in offset.
 */
package com.obrivik.engineeringimage.utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * All ten fields are strings, so callers format numbers such as length and offset themselves.
     */
    @FormUrlEncoded
    @POST("UploadFile")
    Call<ResponseBody> upload(@Field("token") String token,
                              @Field("filename") String filename,
                              @Field("strbytes") String strbytes,
                              @Field("filelength") String filelength,
                              @Field("offset") String offset,
                              @Field("itemid") String itemid,
                              @Field("rootid") String rootid,
                              @Field("typecode") String typecode,
                              @Field("action") String action,
                              @Field("jsonparms") String jsonparms

    );

}
