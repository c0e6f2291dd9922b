/*
 * Binds the six lab-value TextViews of FollowExaminationActivity and wires their clicks, plus the
 * save and back buttons, through ButterKnife's Finder. inject looks up each view in source,
 * assigns the field where there is one, and attaches a DebouncingOnClickListener that forwards to
 * the activity; reset clears only the six fields.
 */
package com.fenbetor.easydoctor.followup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class FollowExaminationActivity$$ViewInjector<T extends FollowExaminationActivity> implements ButterKnife.Injector<T> {

    /**
     * Each findRequiredView fails with the quoted description when the id is absent from source,
     * so the layout must contain all eight ids. All six value fields share chooseNumber, which
     * tells them apart by the clicked view's id.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same local view is reused for every lookup, so each listener must be attached before
        // the next lookup overwrites it.
        view = finder.findRequiredView(source, R.id.BS, "field 'mBS' and method 'chooseNumber'");
        target.mBS = finder.castView(view, R.id.BS, "field 'mBS'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the
        // picker twice in one burst.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.chooseNumber(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.HbA1c, "field 'mHbA1c' and method 'chooseNumber'");
        target.mHbA1c = finder.castView(view, R.id.HbA1c, "field 'mHbA1c'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.chooseNumber(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.TG, "field 'mTG' and method 'chooseNumber'");
        target.mTG = finder.castView(view, R.id.TG, "field 'mTG'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.chooseNumber(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.TC, "field 'mTC' and method 'chooseNumber'");
        target.mTC = finder.castView(view, R.id.TC, "field 'mTC'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.chooseNumber(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.HDL, "field 'mHDL' and method 'chooseNumber'");
        target.mHDL = finder.castView(view, R.id.HDL, "field 'mHDL'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.chooseNumber(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.LDL, "field 'mLDL' and method 'chooseNumber'");
        target.mLDL = finder.castView(view, R.id.LDL, "field 'mLDL'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.chooseNumber(p0);
                    }
                });
        // The save and back buttons only need click handling, so no field is assigned for them and
        // reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_right_btn, "method 'save'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.save();
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.back();
                    }
                });
    }

    /**
     * Only the view fields are nulled; the click listeners stay on the views.
     */
    @Override public void reset(T target) {
        target.mBS = null;
        target.mHbA1c = null;
        target.mTG = null;
        target.mTC = null;
        target.mHDL = null;
        target.mLDL = null;
    }
}
