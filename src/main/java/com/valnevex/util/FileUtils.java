/*
 * Reads a byte range from a file with RandomAccessFile, returning null on any I/O failure and
 * closing the file whenever it was opened.
 */
package com.valnevex.util;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 读取文件中从offset开始的length个字节
     * @param path 文件路径
     * @param offset 起始位置
     * @param length 读取长度
     * @return 读到的字节；文件打不开或不够长时返回null
     */
    public static byte[] getFileBytes(String path, int offset, int length) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            byte[] bytes = new byte[length];
            file.seek(offset);
            // readFully fails unless all length bytes are there: offset 90 and length 20 on a
            // 100-byte file hit the end, throw EOFException and return null.
            file.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
