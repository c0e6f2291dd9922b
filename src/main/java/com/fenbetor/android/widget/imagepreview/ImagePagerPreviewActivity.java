/*
 * A full-screen black gallery. Callers start it through showImagePrivew with a URL array and a
 * starting index. It pages through the images with a ViewPager, and each page is a zoomable
 * TouchImageView filled by Universal Image Loader. A text indicator pinned to the bottom center
 * shows the one-based page number and the total, and is updated on page changes. The whole layout
 * is built in code.
 */
package com.fenbetor.android.widget.imagepreview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenbetor.android.widget.imageview.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 多图预览: 左右滑动浏览图片, 可缩放, 底部显示 "当前/总数"
 */
public class ImagePagerPreviewActivity extends Activity {

	private static final String EXTRA_POSITION = "position";
	private static final String EXTRA_URLS = "urls";

	public static void showImagePrivew(Context context, int position, String[] urls) {
		Intent intent = new Intent(context, ImagePagerPreviewActivity.class);
		intent.putExtra(EXTRA_POSITION, position);
		intent.putExtra(EXTRA_URLS, urls);
		// Starting an activity from a context that is not an activity requires the new-task flag.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String[] urls = getIntent().getStringArrayExtra(EXTRA_URLS);
		int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
		// The loader singleton must be initialized before displayImage; a default configuration is
		// applied only when the host app has not set one up already.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		ViewPager pager = new ViewPager(this);
		root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		final TextView indicator = new TextView(this);
		indicator.setTextColor(Color.WHITE);
		indicator.setPadding(0, 0, 0, 40);
		root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);

		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// A missing URL array yields an empty pager instead of an exception.
				return urls == null ? 0 : urls.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the view itself, because instantiateItem returns the view it
				// added.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TouchImageView imageView = new TouchImageView(container.getContext());
				container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				// The loader fills the view once the image is available; the page is added to the
				// container before that.
				ImageLoader.getInstance().displayImage(urls[position], imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages the pager drops are taken out of the container, so only the pages it keeps
				// stay attached.
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setText((position + 1) + "/" + urls.length);
			}
		});
		// setCurrentItem may not fire onPageSelected, for example for index 0, which is already
		// current, so the indicator is set explicitly below; start index 2 of 5 URLs shows 3/5.
		pager.setCurrentItem(position);
		indicator.setText((position + 1) + "/" + (urls == null ? 0 : urls.length));
	}
}
