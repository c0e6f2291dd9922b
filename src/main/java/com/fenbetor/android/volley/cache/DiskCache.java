/*
 * Stores one byte payload per string key on disk, with two expiry timestamps and a charset, in a
 * file inside rootDirectory named filecache- plus the key's MD5. putEntry writes a fixed layout
 * and getEntry reads it back in the same order: hard TTL long, soft TTL long, charset string with
 * empty meaning null, data length int with -1 meaning null, then the bytes. All file access is
 * synchronized on the instance. initialize creates the directory; without it, putEntry fails and
 * stores nothing.
 */
package com.fenbetor.android.volley.cache;

import com.fenbetor.android.utils.DigestUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件请求的磁盘缓存：每个条目一个文件（文件名为缓存键的 MD5），保存过期时间、字符集与数据。
 */
public class DiskCache {

    private final File rootDirectory;

    public DiskCache(File rootDirectory) {
        this.rootDirectory = rootDirectory;
    }

    public synchronized void initialize() {
        rootDirectory.mkdirs();
    }

    /**
     * 读取条目，没有或读取失败时返回 null。
     */
    public synchronized Entry getEntry(String key) {
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                long ttl = in.readLong();
                long softTtl = in.readLong();
                String charset = in.readUTF();
                int length = in.readInt();
                byte[] data = null;
                // A length of -1 marks data that was null when written.
                if (length >= 0) {
                    data = new byte[length];
                    in.readFully(data);
                }
                // An empty charset string stands for null, matching putEntry.
                Entry entry = new Entry(data, charset.length() == 0 ? null : charset);
                entry.ttl = ttl;
                entry.softTtl = softTtl;
                return entry;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A truncated or corrupt file is deleted so it is not read again, and the caller sees
            // a miss.
            file.delete();
            return null;
        }
    }

    public synchronized void putEntry(String key, Entry entry) {
        File file = getFile(key);
        try {
            DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
            try {
                out.writeLong(entry.ttl);
                out.writeLong(entry.softTtl);
                out.writeUTF(entry.charset == null ? "" : entry.charset);
                out.writeInt(entry.data == null ? -1 : entry.data.length);
                if (entry.data != null) {
                    out.write(entry.data);
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // On a write error the partial file is removed, so getEntry never finds a half-written
            // entry.
            file.delete();
        }
    }

    private File getFile(String key) {
        return new File(rootDirectory, "filecache-" + DigestUtil.md5(key));
    }

    /**
     * 缓存条目。
     */
    public static class Entry {

        public final byte[] data;

        public final String charset;

        /** 硬过期时间（毫秒时间戳） */
        public long ttl;

        /** 需刷新时间（毫秒时间戳） */
        public long softTtl;

        public Entry(byte[] data, String charset) {
            this.data = data;
            this.charset = charset;
        }

        /**
         * Both checks compare absolute millisecond timestamps with the current time, so a ttl of 0
         * is always expired.
         */
        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }

        public boolean refreshNeeded() {
            return softTtl < System.currentTimeMillis();
        }
    }
}
