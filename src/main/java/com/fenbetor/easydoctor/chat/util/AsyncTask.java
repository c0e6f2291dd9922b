package com.fenbetor.easydoctor.chat.util;

/**
 * 聊天模块用的异步任务：doInBackground 在后台线程执行，onPostExecute 回到主线程。
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
