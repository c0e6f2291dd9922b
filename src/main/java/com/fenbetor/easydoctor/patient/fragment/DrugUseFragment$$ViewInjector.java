/*
 * Binds the drug-use list and the progress layout into DrugUseFragment. reset clears both fields.
 * inject must run on the inflated layout before the fragment's init uses these views.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbetor.easydoctor.R;

public class DrugUseFragment$$ViewInjector<T extends DrugUseFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_drug_use, "field 'mDrugUseListView'");
    target.mDrugUseListView = finder.castView(view, R.id.lv_drug_use, "field 'mDrugUseListView'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
  }

  @Override
  public void reset(T target) {
    target.mDrugUseListView = null;
    target.mProgressLayout = null;
  }
}
