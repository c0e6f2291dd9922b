/*
 * Binds DialogActivity's two buttons and its message view by resource id and connects the buttons
 * to the activity's click handlers. findRequiredView fails with the given description when a view
 * is missing from the layout. reset sets the same three fields back to null.
 */
package com.fenbetor.easydoctor.common;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class DialogActivity$$ViewInjector<T extends com.fenbetor.easydoctor.common.DialogActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each button is looked up once, stored in its field and given a DebouncingOnClickListener, so
    // rapid repeated taps do not run the handler twice in a row.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'onLeftButtonClick'");
    target.mBtnLeft = finder.castView(view, R.id.btn_left, "field 'mBtnLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLeftButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onRightButtonClick'");
    target.mBtnRight = finder.castView(view, R.id.btn_right, "field 'mBtnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onRightButtonClick(p0);
        }
      });
    // The message view only gets its field binding and no click handler.
    view = finder.findRequiredView(source, R.id.message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.message, "field 'mMessage'");
  }

  @Override public void reset(T target) {
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mMessage = null;
  }
}
