/*
 * Fills WebViewActivity's title bar and web view fields from the layout by id, and hooks the
 * debounced click of iv_left_btn to back(); reset sets the two fields back to null.
 */
package com.fenbetor.easydoctor.about;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.android.widget.titlebar.TitleBarView;
import com.fenbetor.android.widget.webview.AdvancedWebView;
import com.fenbetor.easydoctor.R;

public class WebViewActivity$$ViewInjector<T extends WebViewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and castView checks that the found view has
    // the field's type; each error names the field.
    view = finder.findRequiredView(source, R.id.title_webview, "field 'mTitleWebview'");
    target.mTitleWebview = (TitleBarView) finder.castView(view, R.id.title_webview, "field 'mTitleWebview'");
    view = finder.findRequiredView(source, R.id.webVi_common, "field 'mWebVi_Common'");
    target.mWebVi_Common = (AdvancedWebView) finder.castView(view, R.id.webVi_common, "field 'mWebVi_Common'");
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
   * Nulling the fields drops the activity's references to the views once the target is reset.
   */
  @Override public void reset(T target) {
    target.mTitleWebview = null;
    target.mWebVi_Common = null;
  }
}
