/*
 * Shows an array of images in a ViewPager, with one ImageView per page built by the adapter, and
 * keeps a "position of total" label in step with the selected page. The starting index comes from
 * an extra, and the label is set for it directly right after setCurrentItem.
 */
package com.fenbetor.easydoctor.common;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.util.ImageDisplayUtil;

/**
 * Swipeable image viewer: extra "image_urls" is an array of image addresses (web URLs or local file paths),
 * "image_index" is the position shown first; tapping an image closes it
 */
public class ImagePagerActivity extends BaseActivity {

    private String[] mUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        mUrls = getIntent().getStringArrayExtra("image_urls");
        // A missing extra becomes an empty array, so the adapter reports zero pages instead of
        // failing on a null length.
        if (mUrls == null) {
            mUrls = new String[0];
        }
        final TextView indicator = (TextView) findViewById(R.id.image_pager_indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shows a one-based position, so the third of five pages (position 2) reads 3/5.
                indicator.setText((position + 1) + "/" + mUrls.length);
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        pager.setCurrentItem(index);
        indicator.setText((index + 1) + "/" + mUrls.length);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's ImageView itself as the key object, so an
            // identity comparison finds the view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = mUrls[position];
            // Local images arrive as file paths; prefix file:// for the image loader
            if (url != null && url.startsWith("/")) {
                url = "file://" + url;
            }
            ImageDisplayUtil.display(image, url, R.drawable.img_default_loading);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any image closes the whole viewer.
                    finish();
                }
            });
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem when the pager drops that page.
            container.removeView((View) object);
        }
    }
}
