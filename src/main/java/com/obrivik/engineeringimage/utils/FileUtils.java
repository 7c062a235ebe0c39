/*
 * Reads a whole file through ShowVideoActivity.fileToByte and returns its bytes as a single Base64
 * line with no line breaks; a null read gives null.
 */
package com.obrivik.engineeringimage.utils;

import android.util.Base64;

import com.obrivik.engineeringimage.video.ShowVideoActivity;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 把文件内容编码成Base64字串(不换行)
     * @param path 文件路径
     * @return Base64字串；文件读取失败时返回null
     */
    public static String encode(String path) {
        byte[] bytes = ShowVideoActivity.fileToByte(new File(path));
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
