/*
 * Passes the given connect and read timeouts, in milliseconds, to the library's base downloader,
 * which does all the downloading.
 */
package com.fenbetor.android.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * Universal-Image-Loader 下载器，可设置连接与读取超时（毫秒）。
 */
public class UILImageDownloader extends BaseImageDownloader {

    public UILImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }
}
