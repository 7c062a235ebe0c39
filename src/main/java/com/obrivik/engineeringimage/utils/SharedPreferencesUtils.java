package com.obrivik.engineeringimage.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings (login, component screen), all in one preferences file.
 */
public class SharedPreferencesUtils {
    //保存在手机里的文件名
    private static final String FILE_NAME = "engineering_image";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，按value的类型(String, Integer, Boolean, Float, Long)存储
     * @param context
     * @param key
     * @param value
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Strings and anything else are kept as text; null removes the key's text.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * 读取数据，返回与defaultValue同类型的值；没有存过时返回defaultValue
     * @param context
     * @param key
     * @param defaultValue
     * @return
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getPreferences(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
