/*
 * Shows the patient's health records by placing a HealthRecordsFragment into the rl_container view
 * of its layout. It closes with a slide-from-right animation when the back image is clicked.
 */
package com.fenbetor.easydoctor.patient;

import android.os.Bundle;

import butterknife.OnClick;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.patient.fragment.HealthRecordsFragment;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

public class PatientArchivesActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_archives);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.rl_container, new HealthRecordsFragment())
                .commit();
    }

    /**
     * Overrides BaseActivity's back and is called by the click binding on iv_left_btn.
     */
    @Override
    @OnClick(R.id.iv_left_btn)
    public void back() {
        ActivityAnimationUtil.finishSlideFromRight(this);
    }
}
