/*
 * Binds the blood pressure screen's two header buttons to the activity. The right button calls
 * replaceContent with the clicked view cast to ImageView, and the left button calls back. Both use
 * a debouncing listener, so rapid repeated taps collapse into one call. reset has nothing to clear
 * because the activity keeps no injected view fields.
 */
package com.fenbetor.easydoctor.patient;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class PatientBloodPressureActivity$$ViewInjector<T extends PatientBloodPressureActivity>
        implements ButterKnife.Injector<T>
{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails with the given description when the id is absent, so the layout
        // must contain both buttons.
        view = (View)finder.findRequiredView(source, R.id.iv_right_btn, "method 'replaceContent'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.replaceContent(finder.<ImageView>castParam(p0, "doClick", 0, "replaceContent", 0));
            }
        });
        view = (View)finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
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
    }
}
