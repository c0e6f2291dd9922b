/*
 * Gives the app's screens shared lifecycle behaviour. On resume the activity records itself as
 * BaseApplication's current activity, and it drops that record on pause and destroy. It reports
 * page start and end and resume and pause to MobclickAgent, and it hides the soft keyboard when
 * pausing. Subclasses hand it bitmaps, AsyncTasks and local broadcast receivers, and onDestroy
 * recycles, cancels and unregisters them. One loading dialog is built lazily and shown or hidden
 * on the UI thread, which lets BaseApplication drive it from any thread.
 */
package com.fenbetor.android;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.android.utils.CommonUtility;
import com.fenbetor.android.utils.SystemUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
* @ClassName: BaseActivity 
* @Description: Activity 基类
*/
public abstract class  BaseActivity extends FragmentActivity {

    /**
     * @Fields progressDialog : loading 框
     */
    private Dialog progressDialog;

    /**
     * @Fields loadingMsg : loading 消息
     */
    private TextView loadingMsg;

    /**
     * @Fields bitmaps : Bitmap 集合
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

    /**
     * @Fields tasks : 任务集合
     */
    private ArrayList<AsyncTask<Map<String, Object>,Void,Object>> tasks = new ArrayList<AsyncTask<Map<String, Object>,Void,Object>>();

    /**
     * @Fields receivers : 广播接收者集合
     */
    private ArrayList<BroadcastReceiver> receivers;

    /** 
    * @Fields isActive : 当前 activity 是否处于活动状态 
    */
    public boolean isActive= false;

    /**
     * @Fields canRestoreState : 是否允许从保存的状态恢复，否则直接关闭
     */
    public boolean canRestoreState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system recreates this activity from saved state, it finishes instead of
        // restoring unless the subclass set canRestoreState to true before calling super.onCreate.
        // The return only leaves this method, so a subclass's own onCreate code after super still
        // runs unless it checks isFinishing.
        if (!canRestoreState && savedInstanceState != null) {
            finish();
            return;
        }
    }

    /** 
    * {@inheritDoc}
    */
    @Override
    protected void onResume() {
        super.onResume();
        // Registering here lets BaseApplication.showLoading and hideLoading reach this instance;
        // clear undoes it on pause and destroy.
        BaseApplication.setCurrentActivity(this);
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
        // isActive turns true on each resume but becomes false only in onStop when SystemUtil
        // reports the app is not in the foreground, so moving between this app's own activities
        // leaves it true.
        if (!this.isActive) {
            this.isActive = true;
        }
    }

    /** 
    * {@inheritDoc}
    */
    @Override
    protected void onPause() {
        // Dismisses any loading dialog and drops this activity as the current one, but only while
        // the stored reference still points here, so an activity that has already registered
        // itself is left in place.
        clear();
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
        // Any exception from the focus or input method lookup is swallowed, so hiding the keyboard
        // can never make onPause fail.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && inputMethodManager.isActive()
                    && getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /** 
    * {@inheritDoc}
    */
    @Override
    protected void onStop() {
        super.onStop();
        if (!SystemUtil.isAppOnForeground(this)) {
            this.isActive = false;
        }
    }

    /** 
    * {@inheritDoc}
    */
    @Override
    protected void onDestroy() {
        clear();
        super.onDestroy();
        // Recycles each bitmap handed over through addBitmap, skipping any already recycled, and
        // empties the list.
        destoryBitmaps(bitmaps);
        if (!CommonUtility.isNull(receivers)) {
            for (BroadcastReceiver receiver: receivers) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            }
            receivers.clear();
        }
        if (!CommonUtility.isNull(tasks)) {
            for(AsyncTask<Map<String, Object>,Void,Object> task : tasks) {
                // Null entries and tasks already cancelled are skipped; cancel(true) also
                // interrupts a task whose background work is still running.
                if (CommonUtility.isNull(task) || task.isCancelled()) {
                    continue;
                }
                task.cancel(true);
            }
            tasks.clear();
        }
    }

    /**
     * @Title: clear 
     * @Description: 清理 Activity
     * @return void 返回类型
     */
    private void clear() {
        hideLoading();
        if (BaseApplication.getCurrentActivity() != null
                && BaseApplication.getCurrentActivity().equals(this)) {
            BaseApplication.setCurrentActivity(null);
        }
    }

    /**
     * @Title: back 
     * @Description: 返回事件
     * @param v
     * @return void 返回类型
     */
    public void back(View v) {
        finish();
    }

    /**
     * @Title: isLoading 
     * @Description: 是否正在加载
     * @return boolean true 正在加载, false 未加载
     */
    public boolean isLoading() {
        return (progressDialog != null && progressDialog.isShowing());
    }

    /**
     * @Title: showLoading 
     * @Description: 显示 loading
     * @param msg  loading 消息
     * @return void 返回类型
     */
    public void showLoading(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A fresh Dialog is built whenever none exists or the previous one is hidden;
                // while one is showing it is reused and only its message may change. It ignores
                // outside touches and the back key, so only hideLoading dismisses it.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = new Dialog(
                            BaseActivity.this,
                            R.style.loading_dialog);
                    progressDialog.setContentView(R.layout.dlg_loading);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    loadingMsg = (TextView)progressDialog.findViewById(
                            R.id.tv_loading_msg);
                }
                // A null msg leaves the text as it was: the layout's default on a new dialog, the
                // last message on a reused one.
                if (msg != null) {
                    loadingMsg.setText(msg);
                }
                progressDialog.show();
            }
        });
    }

    /**
     * @Title: hideLoading 
     * @Description: 隐藏 loading
     * @return void 返回类型
     */
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * @Title: addBitmap 
     * @Description: 添加 Bitmap 到集合中
     * @param bitmap
     * @return void 返回类型
     */
    public void addBitmap(Bitmap bitmap) {
        if (!CommonUtility.isNull(bitmaps)) {
            bitmaps.add(bitmap);
        }
    }

    /**
     * @Title: destoryBitmap 
     * @Description: 销毁 Bitmap
     * @param bitmap
     * @return void 返回类型
     */
    public void destoryBitmap(Bitmap bitmap) {
        // Checking isRecycled makes a second call on the same bitmap a no-op.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * @Title: destoryBitmaps 
     * @Description: 销毁 Bitmap 集合
     * @param bitmaps
     * @return void 返回类型
     */
    public void destoryBitmaps(ArrayList<Bitmap> bitmaps) {
        Iterator<Bitmap> iterator = null;
        if (!CommonUtility.isNull(bitmaps)) {
            iterator = bitmaps.iterator();
        }
        while(iterator.hasNext()) {
            Bitmap bitmap = iterator.next();
            destoryBitmap(bitmap);
        }
        bitmaps.clear();
    }

    /**
     * @Title: pushTask2Stack 
     * @Description: 将任务推入到栈中
     * @param task
     * @return void 返回类型
     */
    public void pushTask2Stack(AsyncTask<Map<String, Object>,Void,Object> task) {
        // Tasks are kept only so onDestroy can cancel them; finished tasks are never removed, so
        // the list grows until destroy.
        tasks.add(task);
    }

    /**
     * @Title: registerBroadcastReceiver 
     * @Description: 注册广播接收者
     * @param receiver
     * @param action
     * @return void 返回类型
     */
    public void registerBroadcastReceiver(BroadcastReceiver receiver, String action) {
        // The list is created on first registration. Each call registers the receiver for exactly
        // one action, and registering the same receiver again adds a second list entry.
        if (CommonUtility.isNull(receivers)) {
            receivers = new ArrayList<BroadcastReceiver>();
        }
        receivers.add(receiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(
                receiver, new IntentFilter(action));
    }
}
