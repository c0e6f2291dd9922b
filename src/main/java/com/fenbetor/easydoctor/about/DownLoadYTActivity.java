/*
 * Shows the static activity_down_load_yt layout with no further setup. back() overrides the base
 * class to finish with a slide-out to the right, and onBackPressed routes the hardware back key
 * through it.
 */
package com.fenbetor.easydoctor.about;

import android.os.Bundle;

import butterknife.OnClick;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

public class DownLoadYTActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_load_yt);

    }


    @Override
    @OnClick(R.id.iv_left_btn)
    public void back(){
        ActivityAnimationUtil.finishSlideFromRight(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
