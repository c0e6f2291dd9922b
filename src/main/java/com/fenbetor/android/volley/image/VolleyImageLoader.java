/*
 * Provides one shared Volley ImageLoader that pairs a size-bounded disk cache with a custom
 * request factory. init must run before getInstance returns anything. loadImage stores the
 * reqServer flag, resolves relative URLs and calls ImageLoader.get. get consults the cache and,
 * when it must fetch, calls makeImageRequest, which builds the request with that flag. The disk
 * cache writes each received bitmap to its own file, then trims the directory back under its byte
 * limit, oldest files first.
 */
package com.fenbetor.android.volley.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.fenbetor.android.BaseApplication;
import com.fenbetor.android.utils.DigestUtil;
import com.fenbetor.android.volley.Volley;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Global image loader (Volley ImageLoader); images are cached on disk in cacheDir/images, deleting the oldest files when full.
 * Images from the server are requested through {@link VolleyImageRequest} with session and authorization info.
 */
public class VolleyImageLoader extends ImageLoader {

    /** Cache type */
    public enum CacheType {
        DISK
    }

    /**
     * Null until init runs; a second init replaces it.
     */
    private static VolleyImageLoader instance;

    /**
     * Size bounds passed to every get; Volley scales decoded images to fit them, and 0 means no
     * limit.
     */
    private final int maxWidth;

    private final int maxHeight;

    /** Whether the request being issued goes to the server (get is only called on the main thread) */
    private boolean reqServer;

    private VolleyImageLoader(RequestQueue queue, ImageCache cache, int maxWidth, int maxHeight) {
        super(queue, cache);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public static void init(Context context, int cacheSize, Bitmap.CompressFormat format, int quality,
                            CacheType cacheType, int maxWidth, int maxHeight) {
        // cacheSize is the directory's budget in bytes, compared against file lengths during
        // trimming.
        ImageCache cache = new DiskImageCache(new File(context.getCacheDir(), "images"), cacheSize, format, quality);
        instance = new VolleyImageLoader(Volley.newRequestQueue(context), cache, maxWidth, maxHeight);
    }

    public static VolleyImageLoader getInstance() {
        return instance;
    }

    /**
     * Loads an image. When isAbsoluteUrl is false, url is a server-relative path; when reqServer is true, session and authorization are attached.
     */
    public ImageContainer loadImage(String url, ImageListener listener, boolean isAbsoluteUrl, boolean reqServer) {
        // Stored before get because makeImageRequest, which get calls when a fetch is needed,
        // reads it. Each loadImage call overwrites the value for the next one.
        this.reqServer = reqServer;
        // Relative paths are made absolute by BaseApplication.getAbsoluteUrl.
        return get(isAbsoluteUrl ? url : BaseApplication.getAbsoluteUrl(url), listener, maxWidth, maxHeight);
    }

    @Override
    protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight,
                                               ImageView.ScaleType scaleType, final String cacheKey) {
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, halving bitmap memory.
        return new VolleyImageRequest(requestUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // Both callbacks report back to ImageLoader under the same cache key, so every
                // listener waiting on that key is notified.
                onGetImageSuccess(cacheKey, response);
            }
        }, maxWidth, maxHeight, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onGetImageError(cacheKey, error);
            }
        }, reqServer);
    }

    /**
     * Disk image cache; each file is named by the MD5 of its cache key.
     */
    private static class DiskImageCache implements ImageCache {

        private final File dir;

        private final long maxSize;

        private final Bitmap.CompressFormat format;

        private final int quality;

        DiskImageCache(File dir, long maxSize, Bitmap.CompressFormat format, int quality) {
            this.dir = dir;
            this.maxSize = maxSize;
            this.format = format;
            this.quality = quality;
        }

        @Override
        public synchronized Bitmap getBitmap(String url) {
            // The file name is DigestUtil.md5 of the key, so the same key always maps to the same
            // file.
            File file = new File(dir, DigestUtil.md5(url));
            // A null return, for a missing file or one that fails to decode, makes ImageLoader
            // fetch from the network.
            return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        }

        @Override
        public synchronized void putBitmap(String url, Bitmap bitmap) {
            // Creates the directory on the first write, or again if it was removed.
            dir.mkdirs();
            try {
                OutputStream out = new FileOutputStream(new File(dir, DigestUtil.md5(url)));
                try {
                    // Quality applies to lossy formats; PNG ignores it.
                    bitmap.compress(format, quality, out);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                // A failed write skips trimming.
                return;
            }
            // Runs after every successful write while the lock is still held, so the size check
            // includes the new file.
            trim();
        }

        /**
         * Sums all file sizes, sorts the files oldest-modified first and deletes from the front
         * until the total is within maxSize. Example: maxSize 100 with files of 40 (oldest), 50
         * and 30 bytes totals 120; deleting the 40-byte file leaves 80, so the loop stops.
         */
        private void trim() {
            File[] files = dir.listFiles();
            long size = 0;
            for (File file : files) {
                size += file.length();
            }
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            // If one file alone exceeds maxSize, every file is deleted, including the one just
            // written.
            for (int i = 0; size > maxSize && i < files.length; i++) {
                size -= files[i].length();
                files[i].delete();
            }
        }
    }
}
