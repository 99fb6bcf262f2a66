/*
 * isEmpty is true only for null or a zero-length string, so " " counts as not empty.
 */
package com.fentavio.market.util;

/**
 * 字符串工具
 */
public class StringUtils {
    /**
     * null或空串
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
