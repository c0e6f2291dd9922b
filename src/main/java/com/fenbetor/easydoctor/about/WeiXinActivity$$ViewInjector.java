/*
 * Binds WeiXinActivity's two clickable views through debounced listeners: the QR code row passes
 * the clicked view to onDowanlodQrcodeClick, and the header button calls back().
 */
package com.fenbetor.easydoctor.about;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class WeiXinActivity$$ViewInjector<T extends WeiXinActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llyt_qrcode_download, "method 'onDowanlodQrcodeClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // p0 is the clicked view, passed on because the target method takes a View parameter.
          target.onDowanlodQrcodeClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Empty, because no view fields are bound.
   */
  @Override public void reset(T target) {
  }
}
