/*
 * Shows a patient's blood pressure as either a list or a curve in one container, toggled by the
 * right header button. onCreate adds only the list fragment. The curve fragment is added on the
 * first toggle, and after that both stay attached and are swapped with hide and show. showList
 * records which one is visible and drives both the swap direction and the button icon.
 */
package com.fenbetor.easydoctor.patient;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.patient.fragment.BloodPressureDataFragment;
import com.fenbetor.easydoctor.patient.fragment.CurveBpmFragment;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

public class PatientBloodPressureActivity extends BaseActivity {
    
    /**
     * True while the list fragment is visible; every replaceContent call flips it.
     */
    private boolean showList = true;
    
    BloodPressureDataFragment bloodPressureDataFragment;
    CurveBpmFragment curveBpmFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_blood_pressure);
        ButterKnife.inject(this);
        bloodPressureDataFragment = new BloodPressureDataFragment();
        curveBpmFragment = new CurveBpmFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.rl_container, bloodPressureDataFragment)
                .commit();
    }
    
    @OnClick(R.id.iv_right_btn)
    public void replaceContent(ImageView v) {
        if(showList){
            // Lifecycle callbacks are invoked by hand: hide and show alone do not deliver onPause
            // or onResume, so the outgoing fragment is paused and the incoming one resumed here.
            bloodPressureDataFragment.onPause();
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // On the first toggle the curve fragment is not yet added, so it is added here and
            // runs its own lifecycle. Later toggles only resume it.
            if(!curveBpmFragment.isAdded()){
                trx.add(R.id.rl_container, curveBpmFragment);
            }else{
                curveBpmFragment.onResume();
            }
            trx.hide(bloodPressureDataFragment);
            // The visibility hints are set alongside hide and show so that each fragment can tell
            // whether it is the one on screen.
            bloodPressureDataFragment.setUserVisibleHint(false);
            trx.show(curveBpmFragment).commit();
            curveBpmFragment.setUserVisibleHint(true);
            showList=false;
            v.setImageResource(R.drawable.btn_list);
        }else{
            curveBpmFragment.onPause();
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            if(!bloodPressureDataFragment.isAdded()){
                trx.add(R.id.rl_container, bloodPressureDataFragment);
            }else{
                bloodPressureDataFragment.onResume();
            }
            trx.hide(curveBpmFragment);
            curveBpmFragment.setUserVisibleHint(false);
            trx.show(bloodPressureDataFragment).commit();
            bloodPressureDataFragment.setUserVisibleHint(true);
            showList=true;
            v.setImageResource(R.drawable.btn_graph);
        }
    }
    
    @Override
    @OnClick(R.id.iv_left_btn)
    public void back() {
        ActivityAnimationUtil.finishSlideFromRight(this);
    }
}
