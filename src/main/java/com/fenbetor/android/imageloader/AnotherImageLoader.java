/*
 * Gives a second, lazily created singleton of Universal-Image-Loader's ImageLoader, separate from
 * ImageLoader.getInstance(), so it can be initialized with its own configuration. The volatile
 * field supports the double-checked lock.
 */
package com.fenbetor.android.imageloader;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 与全局 ImageLoader 相互独立的第二个 Universal-Image-Loader 实例，可使用自己的配置。
 */
public class AnotherImageLoader extends ImageLoader {

    private static volatile AnotherImageLoader instance;

    public static AnotherImageLoader getInstance() {
        if (instance == null) {
            synchronized (AnotherImageLoader.class) {
                if (instance == null) {
                    instance = new AnotherImageLoader();
                }
            }
        }
        return instance;
    }

    protected AnotherImageLoader() {
    }
}
