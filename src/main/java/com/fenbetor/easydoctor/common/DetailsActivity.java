package com.fenbetor.easydoctor.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

/**
 * Shows the full text passed in extra "details"; the close button or back key exits sliding out at the bottom
 */
public class DetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        ((TextView) findViewById(R.id.details_text)).setText(getIntent().getStringExtra("details"));
        findViewById(R.id.details_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    public void back() {
        ActivityAnimationUtil.finishSlideFromBottom(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
