/*
 * Main-thread callback pair for TinyTasks: onSuccess required, onError optional.
 */
package com.fenbetor.android.task;

/**
 * 后台工作完成后在主线程的回调。
 */
public abstract class Completion<T> {

    public abstract void onSuccess(T result);

    /**
     * doInBackground 抛出异常时回调，默认不处理。
     */
    public void onError(Exception e) {
    }
}
