/*
 * Shows the goal settings screen, whose whole content is a GoalFragment added to rl_container in
 * onCreate. The activity has no fields, buttons or other logic of its own.
 */
package com.fenbetor.easydoctor.patient;

import android.os.Bundle;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.patient.fragment.GoalFragment;

/**
 * 目标设置
 */
public class PatientGoalSettingActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_goal_setting);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.rl_container, new GoalFragment())
                .commit();
    }
}
