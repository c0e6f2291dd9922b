/*
 * Shows a popup holding a list of comments and dims the host window while it is open. The caller
 * builds it with the host Window and content view, calls setData and then initView, which hands
 * the data to a CommentAdapter on the XListView with pull-refresh and load-more turned off.
 * showAtLocation dims the window and dismiss restores it.
 */
package com.fenbetor.easydoctor.widget;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.patient.adpter.CommentAdapter;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

import java.util.ArrayList;

/**
 * 通用更多评论弹窗
 *
 */
public class MoreCommentPopupWindow extends PopupWindow {
  private Window win;
  private MoreCommentPopupWindow.OnDismissListener listener; // 消失时的监听器
  private ArrayList mData;
  private View contentView;

  public MoreCommentPopupWindow(Window window, View view, int width, int height,
      boolean focus) {
    super(view, width, height, focus);
    contentView = view;
    win = window;
  }

  /**
   * Only stores the reference; initView reads it, so call this before initView or the adapter is
   * built from null.
   */
  public void setData(ArrayList datas){
    mData=datas;
  }

  /**
   * 初始化页面，订阅事件
   */
  public void initView() {
    // 响应触屏，点击事件
    setBackgroundDrawable(new BitmapDrawable());
    // Together with the background drawable set just above, these let touches outside the popup
    // close it; PopupWindow ignores outside touches without a background on older platform
    // versions.
    setTouchable(true);
    setOutsideTouchable(true);
    setAnimationStyle(R.style.PopupWin_Anim);
    // 监听菜单键
    getContentView().setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the first key-down of MENU (repeat count 0) closes the popup and is consumed; every
        // other key returns false and passes through.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0
            && event.getAction() == KeyEvent.ACTION_DOWN) {
          if (MoreCommentPopupWindow.this != null
              && MoreCommentPopupWindow.this.isShowing()) {
            MoreCommentPopupWindow.this.dismiss();
          }
          result = true;
        }
        return result;
      }
    });

    //初始化评论listView

    XListView commentList = (XListView)contentView.findViewById(R.id.lv_comment);
    CommentAdapter adapter = new CommentAdapter(mData,R.layout.listview_item_comment);
    commentList.setPullLoadEnable(false);
    commentList.setPullRefreshEnable(false);
    commentList.setAdapter(adapter);

  }

  /**
   * 设置PopupWindow消失时的监听器
   *
   * @param listener
   */
  public void setOnDismissListener(MoreCommentPopupWindow.OnDismissListener listener) {
    this.listener = listener;
  }

  @Override
  public void showAtLocation(View parent, int gravity, int x, int y) {
    super.showAtLocation(parent, gravity, x, y);
    // 背景半透明
    WindowManager.LayoutParams lp = win.getAttributes();
    // Both the window attributes and, from API 11 where View.setAlpha exists, the decor view get
    // alpha 0.6 to dim the page behind the popup.
    lp.alpha = 0.6f;
    if (Build.VERSION.SDK_INT >= 11) {
      win.getDecorView().setAlpha(0.6f);
    }
    win.setAttributes(lp);
  }

  @Override
  public void dismiss() {
    // Puts both alpha values back to 1 so the page is no longer dimmed after the popup closes.
    super.dismiss();
    // 关闭时背景原样
    WindowManager.LayoutParams lp = win.getAttributes();
    lp.alpha = 1f;
    if (Build.VERSION.SDK_INT >= 11) {
      win.getDecorView().setAlpha(1f);
    }
    win.setAttributes(lp);
  }

  /**
   * PopupWindow消失时的监听器
   *
   */
  public interface OnDismissListener {
    // 点击确定时的实现逻辑
    public void OnDismiss(String content);

    // 点击取消时的实现逻辑
    public void OnDismissCancel();
  }
}
