/*
 * Runs a BackgroundWork on a shared thread pool and hands its result, or the exception it threw,
 * to a Completion on the main thread. Callers never touch the pool or the Handler.
 */
package com.fenbetor.android.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 轻量任务：工作在线程池中执行，结果投递到主线程。
 */
public class TinyTasks {

    /**
     * Cached pool: each perform reuses an idle thread or starts a new one, so simultaneous tasks
     * are not queued behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void perform(final BackgroundWork<T> work, final Completion<T> completion) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = work.doInBackground();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            completion.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            completion.onError(e);
                        }
                    });
                }
            }
        });
    }
}
