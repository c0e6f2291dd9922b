/*
 * Wraps SQLiteOpenHelper so that a database file shipped in assets under the database name can be
 * copied into the app's database directory. Creating and upgrading tables is left to subclasses,
 * since onCreate and onUpgrade here do nothing. The copy truncates any existing file at that path,
 * so it replaces whatever database was there.
 */
package com.fenbetor.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据库帮助基类：可从 assets 拷贝随应用发布的同名数据库，建表由子类负责。
 */
public abstract class BaseDBHelper extends SQLiteOpenHelper {

    private final Context context;

    private final String name;

    public BaseDBHelper(Context context, String name, CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        this.name = name;
    }

    /**
     * 若 assets 中有与数据库同名的文件，则拷贝到数据库目录；没有则什么也不做。
     */
    public void copyDatabaseFromAssets() throws SQLiteException {
        InputStream in;
        try {
            in = context.getAssets().open(name);
        } catch (IOException e) {
            return;
        }
        // This is the same path SQLiteOpenHelper uses for this name. mkdirs makes sure the
        // databases directory exists on first run.
        File dbFile = context.getDatabasePath(name);
        dbFile.getParentFile().mkdirs();
        try {
            OutputStream out;
            try {
                out = new FileOutputStream(dbFile);
            } catch (IOException e) {
                // The output file could not be opened and the finally below has not been entered
                // yet, so the asset stream is closed here.
                in.close();
                throw e;
            }
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            // A partial copy is deleted so that a later open does not find a truncated database.
            // The IOException is rethrown as SQLiteException, the only exception this method
            // declares.
            dbFile.delete();
            throw new SQLiteException("拷贝数据库失败: " + e.getMessage());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
