/*
 * Shows one image full screen, taking its location from the "path" extra, and closes on a touch.
 */
package com.fenbetor.easydoctor.photo;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.fenbetor.android.widget.imageview.TouchImageView;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.util.ImageDisplayUtil;

public class ImgPreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        try {
            String path = getIntent().getStringExtra("path").toString();
            TouchImageView imageview = (TouchImageView) findViewById(R.id.img_show);
            if(path.contains("http://") || path.contains("https://")){
                ImageDisplayUtil.display(imageview,path,R.drawable.img_default_loading);
            }else{
                ImageDisplayUtil.display(imageview,"file://"+path,R.drawable.img_default_loading);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no view consumed, and any such touch
        // closes the preview.
        finish();
        return true;
    }
}
