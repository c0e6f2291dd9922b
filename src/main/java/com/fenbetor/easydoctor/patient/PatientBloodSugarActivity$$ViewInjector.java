/*
 * Wires the blood sugar screen's header. The three right buttons are stored in the activity's
 * dataBtn, curveBtn and statisticsBtn fields, and all three route clicks to replaceContent, which
 * tells them apart by view id. The left button calls back. Listeners debounce repeated taps, and
 * reset nulls the three stored fields.
 */
package com.fenbetor.easydoctor.patient;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class PatientBloodSugarActivity$$ViewInjector<T extends PatientBloodSugarActivity>
        implements ButterKnife.Injector<T>
{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // A missing id fails here, with a description naming both the field and the method that
        // need it.
        view = (View)finder.findRequiredView(source, R.id.iv_right_btn1,
            "field 'dataBtn' and method 'replaceContent'");
        target.dataBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                // The raw view is passed unchanged; replaceContent switches on its id to pick the
                // tab.
                target.replaceContent(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.iv_right_btn2,
            "field 'curveBtn' and method 'replaceContent'");
        target.curveBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.replaceContent(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.iv_right_btn3,
            "field 'statisticsBtn' and method 'replaceContent'");
        target.statisticsBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.replaceContent(p0);
            }
        });
        // This button is not stored in any field, so reset leaves it alone.
        view = finder.<View>findRequiredView(source, R.id.iv_left_btn, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.back();
            }
        });
    }

    @Override
    public void reset(T target)
    {
        // Only the field references are cleared; the click listeners stay attached to the views.
        target.dataBtn = null;
        target.curveBtn = null;
        target.statisticsBtn = null;
    }
}
