/*
 * Lets Retrofit convert bodies with Moshi: for each body type it fetches a JsonAdapter from the
 * given Moshi, lenient or strict by the factory's flag, and wraps it in a converter that parses a
 * response body or serialises an object into a JSON request body. A factory never changes;
 * asLenient gives a new one over the same Moshi.
 */
package com.valnevex.util;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit.Converter;

/**
 * Retrofit (2.0.0-beta2) converter that reads response bodies and writes request bodies as JSON
 * with Moshi.
 */
public class MoshiConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Moshi moshi;
    private final boolean lenient;

    private MoshiConverterFactory(Moshi moshi, boolean lenient) {
        this.moshi = moshi;
        this.lenient = lenient;
    }

    /**
     * 用指定的Moshi创建转换工厂
     * @param moshi Moshi实例
     * @return 转换工厂
     */
    public static MoshiConverterFactory create(Moshi moshi) {
        return new MoshiConverterFactory(moshi, false);
    }

    /**
     * 返回宽松解析json的转换工厂
     * @return 新的转换工厂
     */
    public MoshiConverterFactory asLenient() {
        return new MoshiConverterFactory(moshi, true);
    }

    private JsonAdapter<Object> adapter(Type type) {
        JsonAdapter<Object> adapter = moshi.adapter(type);
        // A lenient adapter also accepts input a strict one rejects, such as unquoted names or
        // single-quoted strings.
        return lenient ? adapter.lenient() : adapter;
    }

    @Override
    public Converter<ResponseBody, ?> fromResponseBody(Type type, Annotation[] annotations) {
        final JsonAdapter<Object> adapter = adapter(type);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    return adapter.fromJson(value.source());
                } finally {
                    // Closed in finally so the response body is released even when parsing throws.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> toRequestBody(Type type, Annotation[] annotations) {
        final JsonAdapter<Object> adapter = adapter(type);
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws IOException {
                // The JSON text is sent with MEDIA_TYPE, so its charset is UTF-8.
                return RequestBody.create(MEDIA_TYPE, adapter.toJson(value));
            }
        };
    }
}
