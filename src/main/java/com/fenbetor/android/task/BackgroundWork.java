package com.fenbetor.android.task;

/**
 * 在后台线程执行的工作，结果交给 {@link Completion}。
 */
public interface BackgroundWork<T> {

    T doInBackground() throws Exception;
}
