/*
 * Hosts a MyFansFragment in its rl_container layout and leaves through a slide-from-right exit
 * when back is called. back is bound to the iv_left_btn view.
 */
package com.fenbetor.easydoctor.patient;

import android.os.Bundle;

import butterknife.OnClick;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.patient.fragment.MyFansFragment;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

public class AllFansActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_fans);

        // Adds a new MyFansFragment each time onCreate runs. The transaction is committed at once,
        // without being added to the back stack.
        getSupportFragmentManager().beginTransaction().add(R.id.rl_container, new MyFansFragment()).commit();
    }

    @OnClick(R.id.iv_left_btn)
    @Override
    public void back() {
        ActivityAnimationUtil.finishSlideFromRight(this);
    }
}
