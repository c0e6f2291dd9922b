/*
 * Null-safe emptiness checks. isBlank trims, so whitespace-only text is blank but not empty.
 */
package com.fenbetor.android.utils;

/**
 * 字符串判断。
 */
public class StringUtil {

    /** null 或长度为 0 */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** null、空串或只含空白 */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}
