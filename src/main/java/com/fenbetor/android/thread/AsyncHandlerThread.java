/*
 * Starts a new HandlerThread on each call and posts one Runnable to its looper.
 */
package com.fenbetor.android.thread;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 在新的 HandlerThread 中执行任务。
 */
public class AsyncHandlerThread {

    /**
     * @param quitWhenDone 为 true 时任务执行完即结束该线程
     */
    public static void start(final Runnable runnable, final boolean quitWhenDone) {
        final HandlerThread thread = new HandlerThread("AsyncHandlerThread");
        thread.start();
        new Handler(thread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    if (quitWhenDone) {
                        // This sits in finally so the thread ends even when the runnable throws.
                        // Without quitWhenDone, the thread keeps running and no reference to it is
                        // returned.
                        thread.quitSafely();
                    }
                }
            }
        });
    }
}
