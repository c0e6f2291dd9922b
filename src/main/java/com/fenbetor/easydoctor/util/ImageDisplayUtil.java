/*
 * Loads images into ImageViews through the shared Universal Image Loader instance, scaled exactly
 * to the view and cached in memory and on disk. The shorter setUserHead overloads default to the
 * patient avatar drawable and delegate to the four-argument form. That form shows the fallback for
 * empty or failed URLs, and during loading only when asked. display always shows its fallback
 * during loading as well.
 */
package com.fenbetor.easydoctor.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fenbetor.easydoctor.R;

public class ImageDisplayUtil {
	public static void setUserHead(ImageView head,String url,boolean showLoadingImage) {
		setUserHead(head,url,R.drawable.default_paitent_avatar,showLoadingImage);
	}
	
	public static void setUserHead(ImageView head,String url) {
		setUserHead(head,url,R.drawable.default_paitent_avatar,false);
	}
	
	public static void setUserHead(ImageView head,String url,int defaultImg,boolean showLoadingImage) {
		DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder();
		builder
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true).cacheOnDisk(true)
				.showImageForEmptyUri(defaultImg)
				.showImageOnFail(defaultImg);
			if(showLoadingImage){
				builder.showImageOnLoading(defaultImg);
			}
		ImageLoader.getInstance().displayImage(url, head,builder.build());
	}

	public static void display(ImageView imageView,String url,int defaultImageId){
		DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder();
		builder
			.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true).cacheOnDisk(true)
				.showImageForEmptyUri(defaultImageId)
				.showImageOnLoading(defaultImageId)
				.showImageOnFail(defaultImageId);

		ImageLoader.getInstance().displayImage(url, imageView,builder.build());
	}
}
