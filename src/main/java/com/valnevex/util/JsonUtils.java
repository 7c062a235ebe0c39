package com.valnevex.util;

import com.squareup.moshi.Moshi;

import java.io.IOException;

/**
 * Json工具类，共用一个Moshi实例
 */
public class JsonUtils {
    private static final Moshi sMoshi = new Moshi.Builder().build();

    /**
     * 获取默认的Moshi实例
     * @return 共用的Moshi
     */
    public static Moshi getDefaultMoshiInstance() {
        return sMoshi;
    }

    /**
     * 解析json字串
     * @param classOfT 目标类型
     * @param json json字串
     * @param <T> 泛型类
     * @return 解析结果
     * @throws IOException json格式错误时抛出
     */
    public static <T> T fromJson(Class<T> classOfT, String json) throws IOException {
        return sMoshi.adapter(classOfT).fromJson(json);
    }
}
