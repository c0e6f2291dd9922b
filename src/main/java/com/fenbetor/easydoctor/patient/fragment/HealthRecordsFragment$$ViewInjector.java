/*
 * Binds the views of the health-records fragment's inflated layout to that fragment's fields, and
 * clears them again. inject looks up each of 24 layout ids in the given source, casts the found
 * view to the field's declared type and assigns it. reset sets the same 24 fields back to null.
 * The fragment calls ButterKnife.inject with its root view before it reads any of these fields, so
 * every later field access depends on this class having run first.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.R;

/**
 * Assigns the package-private fields of HealthRecordsFragment directly, which works only because
 * this class sits in the same package. The type bound lets it serve subclasses of the fragment
 * too.
 */
public class HealthRecordsFragment$$ViewInjector<T extends HealthRecordsFragment> implements ButterKnife.Injector<T> {

    /**
     * The source is the object the views are searched in, here the fragment's root view; the
     * finder decides how that search is done. In each pair of calls the id and the target field
     * must stay in step, because castView converts to whatever type the field has.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        // In ButterKnife, findRequiredView throws with the quoted field description when the
        // layout has no view with this id. So removing an id from the layout makes onCreateView
        // fail instead of leaving a null field.
        View view = finder.findRequiredView(source, R.id.glycated_hemoglobin, "field 'glycatedHemoglobin'");
        // castView returns the view typed as the field, here TextView. A view of another class
        // under this id makes the cast fail, with the same field description in the message.
        target.glycatedHemoglobin = finder.castView(view, R.id.glycated_hemoglobin, "field 'glycatedHemoglobin'");

        view = finder.findRequiredView(source, R.id.triglycerides, "field 'triglycerides'");
        target.triglycerides = finder.castView(view, R.id.triglycerides, "field 'triglycerides'");

        view = finder.findRequiredView(source, R.id.cholesterol, "field 'cholesterol'");
        target.cholesterol = finder.castView(view, R.id.cholesterol, "field 'cholesterol'");

        view = finder.findRequiredView(source, R.id.hdlc, "field 'hdlc'");
        target.hdlc = finder.castView(view, R.id.hdlc, "field 'hdlc'");

        view = finder.findRequiredView(source, R.id.ldlc, "field 'ldlc'");
        target.ldlc = finder.castView(view, R.id.ldlc, "field 'ldlc'");

        view = finder.findRequiredView(source, R.id.insulin, "field 'insulin'");
        target.insulin = finder.castView(view, R.id.insulin, "field 'insulin'");

        view = finder.findRequiredView(source, R.id.c_peptide, "field 'c_peptide'");
        target.c_peptide = finder.castView(view, R.id.c_peptide, "field 'c_peptide'");

        view = finder.findRequiredView(source, R.id.isSmoking, "field 'isSmoking'");
        target.isSmoking = finder.castView(view, R.id.isSmoking, "field 'isSmoking'");

        view = finder.findRequiredView(source, R.id.isDrinking, "field 'isDrinking'");
        target.isDrinking = finder.castView(view, R.id.isDrinking, "field 'isDrinking'");

        view = finder.findRequiredView(source, R.id.frequency, "field 'frequency'");
        target.frequency = finder.castView(view, R.id.frequency, "field 'frequency'");

        view = finder.findRequiredView(source, R.id.sportTime, "field 'sportTime'");
        target.sportTime = finder.castView(view, R.id.sportTime, "field 'sportTime'");

        view = finder.findRequiredView(source, R.id.isDiabetes, "field 'isDiabetes'");
        target.isDiabetes = finder.castView(view, R.id.isDiabetes, "field 'isDiabetes'");

        view = finder.findRequiredView(source, R.id.isHypertension, "field 'isHypertension'");
        target.isHypertension = finder.castView(view, R.id.isHypertension, "field 'isHypertension'");

        view = finder.findRequiredView(source, R.id.isHighCholesterol, "field 'isHighCholesterol'");
        target.isHighCholesterol = finder.castView(view, R.id.isHighCholesterol, "field 'isHighCholesterol'");

        view = finder.findRequiredView(source, R.id.isCHD, "field 'isCHD'");
        target.isCHD = finder.castView(view, R.id.isCHD, "field 'isCHD'");

        view = finder.findRequiredView(source, R.id.isCerebrovascularDisease, "field 'isCerebrovascularDisease'");
        target.isCerebrovascularDisease = finder.castView(view, R.id.isCerebrovascularDisease, "field 'isCerebrovascularDisease'");

        view = finder.findRequiredView(source, R.id.relativeIsDiabetes, "field 'relativeIsDiabetes'");
        target.relativeIsDiabetes = finder.castView(view, R.id.relativeIsDiabetes, "field 'relativeIsDiabetes'");

        view = finder.findRequiredView(source, R.id.relativeIsHypertension, "field 'relativeIsHypertension'");
        target.relativeIsHypertension = finder.castView(view, R.id.relativeIsHypertension, "field 'relativeIsHypertension'");

        view = finder.findRequiredView(source, R.id.relativeIsHighCholesterol, "field 'relativeIsHighCholesterol'");
        target.relativeIsHighCholesterol = finder.castView(view, R.id.relativeIsHighCholesterol, "field 'relativeIsHighCholesterol'");

        view = finder.findRequiredView(source, R.id.relativeIsCHD, "field 'relativeIsCHD'");
        target.relativeIsCHD = finder.castView(view, R.id.relativeIsCHD, "field 'relativeIsCHD'");

        view = finder.findRequiredView(source, R.id.relativeIsCerebrovascularDisease, "field 'relativeIsCerebrovascularDisease'");
        target.relativeIsCerebrovascularDisease = finder.castView(view, R.id.relativeIsCerebrovascularDisease, "field 'relativeIsCerebrovascularDisease'");

        view = finder.findRequiredView(source, R.id.isChronicKidneyDisease, "field 'isChronicKidneyDisease'");
        target.isChronicKidneyDisease = finder.castView(view, R.id.isChronicKidneyDisease, "field 'isChronicKidneyDisease'");

        view = finder.findRequiredView(source, R.id.relativeIsChronicKidneyDisease, "field 'relativeIsChronicKidneyDisease'");
        target.relativeIsChronicKidneyDisease = finder.castView(view, R.id.relativeIsChronicKidneyDisease, "field 'relativeIsChronicKidneyDisease'");

        // The last binding is the ProgressLayout, the only one of the 24 that is not a TextView.
        // The fragment's init calls methods on it right after injection.
        view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
        target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    }

    /**
     * ButterKnife.reset(target) reaches this method. After it runs, the fragment's view fields
     * stay null until inject runs again.
     */
    @Override
    public void reset(T target) {
        target.glycatedHemoglobin = null;
        target.triglycerides = null;
        target.cholesterol = null;
        target.hdlc = null;
        target.ldlc = null;
        target.insulin = null;
        target.c_peptide = null;
        target.isSmoking = null;
        target.isDrinking = null;
        target.frequency = null;
        target.sportTime = null;
        target.isDiabetes = null;
        target.isHypertension = null;
        target.isHighCholesterol = null;
        target.isCHD = null;
        target.isCerebrovascularDisease = null;
        target.relativeIsDiabetes = null;
        target.relativeIsHypertension = null;
        target.relativeIsHighCholesterol = null;
        target.relativeIsCHD = null;
        target.relativeIsCerebrovascularDisease = null;
        target.isChronicKidneyDisease = null;
        target.relativeIsChronicKidneyDisease = null;
        target.mProgressLayout = null;
    }

}
