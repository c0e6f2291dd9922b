/*
 * ButterKnife view binding for CasesFragment. inject finds the grid and the progress layout in the
 * source view and assigns them to the fragment's fields, then attaches a debounced click listener
 * to the right-hand button that calls addCases. reset clears the two fields.
 */
package com.fenbetor.easydoctor.main.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.R;

public class CasesFragment$$ViewInjector<T extends CasesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings name the field or method in the error reported when the required
    // view is missing.
    view = finder.findRequiredView(source, R.id.gv_cases, "field 'mGvCases'");
    target.mGvCases = finder.castView(view, R.id.gv_cases, "field 'mGvCases'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.iv_right_btn, "method 'addCases'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addCases(p0
          );
        }
      });
  }

  @Override public void reset(T target) {
    target.mGvCases = null;
    target.mProgressLayout = null;
  }
}
