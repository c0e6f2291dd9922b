/*
 * Maps the lowercased text after a file name's last dot to a MIME type through Android's
 * MimeTypeMap, falling back to application/octet-stream; photo.JPG gives image/jpeg.
 */
package com.fenbetor.android.utils;

import android.webkit.MimeTypeMap;

/**
 * 文件工具。
 */
public class FileUtil {

    /**
     * 按扩展名取 MIME 类型，未知时为 application/octet-stream。
     */
    public static String getMimeType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }
}
