package com.fenbetor.easydoctor.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

/**
 * 显示一段文字的全文，文字由 extra "details" 传入；点击关闭按钮或返回键从底部退出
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
