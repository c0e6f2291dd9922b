/*
 * Decodes images from files or resources at a reduced power-of-two sample size, compresses them to
 * JPEG bytes, and saves bitmaps to the app's private files directory or the public Pictures
 * directory. Decoding takes two passes: a bounds-only decode reads the source size, sampleSize
 * picks inSampleSize from it, then the real decode runs.
 */
package com.fenbetor.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片解码、压缩与保存。
 */
public class BitmapUtil {

    /** 保存格式（扩展名） */
    public enum Extension {
        jpg(Bitmap.CompressFormat.JPEG);

        /**
         * Compression format handed to Bitmap.compress in save; the constant's name also serves as
         * the file extension.
         */
        private final Bitmap.CompressFormat format;

        Extension(Bitmap.CompressFormat format) {
            this.format = format;
        }
    }

    /**
     * 按目标尺寸采样解码后以 JPEG（quality）压缩，返回字节。
     */
    public static byte[] compressImage(String path, float destWidth, float destHeight, int quality) {
        // Dimensions are truncated to int. The image is only downsampled by powers of two, so the
        // result may stay larger than destWidth x destHeight.
        Bitmap bitmap = decodeBitmapFromFile(path, (int) destWidth, (int) destHeight);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Recycled after compressing because the bitmap is never handed out.
        bitmap.recycle();
        return out.toByteArray();
    }

    public static Bitmap decodeBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 按目标尺寸采样解码资源图；exact 为 true 时再缩放到正好 reqWidth x reqHeight。
     */
    public static Bitmap decodeBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight, boolean exact) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        if (exact && bitmap != null) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
            // createScaledBitmap can return the same object when the size already matches, so the
            // original is recycled only when a new bitmap was made.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            return scaled;
        }
        return bitmap;
    }

    /**
     * 读取应用私有目录（getFilesDir）中的图片，不存在时返回 null。
     */
    public static Bitmap getBitmapFromData(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * 保存到应用私有目录，文件名为 name.扩展名。
     */
    public static boolean saveBitmapToData(Context context, Bitmap bitmap, String name, Extension extension, int quality) {
        return save(bitmap, new File(context.getFilesDir(), name + "." + extension.name()), extension, quality);
    }

    /**
     * 保存到系统相册目录并通知媒体库。
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap, Extension extension, int quality) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The file name is the current time in milliseconds plus the extension name.
        File file = new File(dir, System.currentTimeMillis() + "." + extension.name());
        if (!save(bitmap, file, extension, quality)) {
            return false;
        }
        // The media scanner is told about the file only after a successful save, so it appears in
        // gallery apps.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    private static boolean save(Bitmap bitmap, File file, Extension extension, int quality) {
        // Missing parent directories are created. An IO error gives false, and so does a failed
        // compress.
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(extension.format, quality, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Doubles while both dimensions divided by the next candidate still reach the request.
        // Example: 4000x3000 toward 1000x750 goes 1, 2, 4, then stops because 4000/8=500 is below
        // 1000. A zero or negative request keeps 1.
        int sampleSize = 1;
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
