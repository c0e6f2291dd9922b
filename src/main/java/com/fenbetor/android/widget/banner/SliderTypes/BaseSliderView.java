/*
 * Holds the settings of one banner slide, set through chained methods that return this, and loads
 * its image into a subclass's view. A subclass builds its view in getView and then calls
 * bindEventAndShow, which attaches the click callback and passes the ImageView to
 * loadByImageLoader. That method picks one image source, applies placeholders and the scale type,
 * and initializes the shared AnotherImageLoader on first use. It then reports the start and end of
 * loading to the ImageLoadListener.
 */
package com.fenbetor.android.widget.banner.SliderTypes;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.fenbetor.android.imageloader.AnotherImageLoader;
import com.fenbetor.android.imageloader.UILImageDownloader;

import java.io.File;

/**
 * When you want to make your own slider view, you should extend this class
 * Every type of slide should extend this class
 */
public abstract class BaseSliderView {
    protected Context mContext;
    protected OnSliderClickListener mOnSliderClickListener;
    private String mUrl;
    private File mFile;
    private int mRes;
    private String mDescription;
    /**
     * This flag and the two placeholder fields below are only stored and read back through
     * isErrorDisappear, getEmpty and getError; image loading here uses the mImageRes fields
     * instead.
     */
    private boolean mErrorDisappear;
    private int mEmptyPlaceHolderRes;
    private int mErrorPlaceHolderRes;
    /**
     * Resource ids where 0 means not set; loadByImageLoader applies each one only when it is
     * non-zero.
     */
    private int mImageResForDefault;
    private int mImageResForEmpty;
    private int mImageResForError;
    private int mImageResForLoading;
    private ImageLoadListener mLoadListener;
    /**
     * Defaults to Fit, which maps to FIT_XY and stretches the image to the view's bounds.
     */
    private ScaleType mScaleType = ScaleType.Fit;
    private Bundle mBundle;

    protected BaseSliderView(Context context){
        mContext = context;
        // Starts with an empty Bundle, so getBundle returns non-null unless bundle(null) is
        // called.
        mBundle = new Bundle();
    }

    
    public BaseSliderView empty(int placeHolder){
    	this.mEmptyPlaceHolderRes = placeHolder;
    	return this;
    }
    public BaseSliderView errorDisappear(boolean disappear){
    	this.mErrorDisappear = disappear;
    	return this;
    }
    
    public BaseSliderView error(int placeHolder){
    	this.mErrorPlaceHolderRes = placeHolder;
    	return this;
    }
    
    /**
     * set a description to show on slider
     * @param description
     * @return
     */
    public BaseSliderView description(String description){
        this.mDescription = description;
        return this;
    }

    /**
     * set the image url to show
     * @param url
     * @return
     */
    public BaseSliderView image(String url){
        // A URL takes priority over a file or resource set through the other image overloads.
        this.mUrl = url;
        return this;
    }


    /**
     * Set a file as image to show
     * @param file
     * @return
     */
    public BaseSliderView image(File file){
        mFile = file;
        return this;
    }

    /**
     * set a drawable to show
     * @param res
     * @return
     */
    public BaseSliderView image(int res){
        mRes = res;
        return this;
    }

    /**
     * set the extra information
     * @param b
     */
    public BaseSliderView bundle(Bundle b){
        mBundle = b;
        return this;
    }
    
    /**
     * get the url
     * @return
     */
    public String getUrl(){
        return mUrl;
    }
    
    public boolean isErrorDisappear(){
    	return this.mErrorDisappear;
    }
    
    public int getEmpty(){
    	return mEmptyPlaceHolderRes;
    	
    }
    public int getError(){
    	return mErrorPlaceHolderRes;
    }

    /**
     * get description
     * @return
     */
    public String getDescription(){
        return mDescription;
    }

    /**
     * get context
     * @return
     */
    public Context getContext(){
        return mContext;
    }

    /**
     * Set the listener handling click event.
     * @param l
     */
    public BaseSliderView setOnSliderClickListener(OnSliderClickListener l){
        mOnSliderClickListener = l;
        return this;
    }

    /**
     * When you want to implement your own slider view, please call this method in the end in `getView` method
     * @param v
     * @param targetImageView
     */
    protected void bindEventAndShow(final View v, ImageView targetImageView){
    	// The outer instance is captured so the click callback receives this slider rather than
    	// the anonymous listener.
    	final BaseSliderView me = this;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSliderClickListener != null){
                    mOnSliderClickListener.onSliderClick(me);
                }
            }
        });
        // With no target view, only the click handler is installed and no image is loaded.
        if(targetImageView == null) return;

        loadByImageLoader(v,targetImageView);
    }

    protected void loadByImageLoader(View v,ImageView targetImageView){

        String url = null;
        if(mUrl != null) {
            url = mUrl;
        }else if (mFile != null) {
            url = "file://" + mFile.getPath();
        }else if(mRes == 0) {
            return;
        }else {
            url = "drawable://" + mRes;
        }
        if(url!=null) {
            // The default image is shown at once, before the loader starts.
            if(getImageResForDefault() !=0) {
                targetImageView.setImageResource(getImageResForDefault());
            }
            // Images are cached in memory and on disk. Each of the empty, error and loading images
            // is added only for a non-zero resource.
            DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true);
            if(getImageResForEmpty() != 0){
                b.showImageForEmptyUri(getImageResForEmpty());
            }
            if(getImageResForError() != 0){
                b.showImageOnFail(getImageResForError());
            }
            if (getImageResForLoading() != 0){
                b.showImageOnLoading(getImageResForLoading());
            }
            targetImageView.setAdjustViewBounds(true);

            // FitCenterCrop maps to FIT_CENTER, which scales the image to fit inside the view
            // without cropping.
            switch (mScaleType) {
                case CenterCrop:
                    targetImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                case CenterInside:
                    targetImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    break;
                case Fit:
                    targetImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                case FitCenterCrop:
                    targetImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                default:
                    break;
            }

            // The loader is a shared singleton, so only the first slider that loads configures it.
            // That slider's options also become the default display options for all later loads.
            if(!AnotherImageLoader.getInstance().isInited()) {
                File cacheDir = StorageUtils.getCacheDirectory(mContext.getApplicationContext());
                // Limits are a 200 MB disk size and files older than 3*24*60*60 = 259200 seconds
                // (three days) treated as expired. Memory uses a 10 MB LRU cache, images are
                // decoded for memory at most 480x800, and the loader runs five threads.
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext.getApplicationContext())
                        .imageDownloader(new UILImageDownloader(mContext.getApplicationContext(), 10000, 10000)).denyCacheImageMultipleSizesInMemory()
                        .diskCacheSize(200 * 1024 * 1024)
                        .diskCache(new LimitedAgeDiskCache(cacheDir, 3 * 24 * 60 * 60))
                        .diskCacheExtraOptions(480, 800, null)
                        .memoryCacheSize(10 * 1024 * 1024)
                        .memoryCache(new LRULimitedMemoryCache(10 * 1024 * 1024))
                        .memoryCacheExtraOptions(480, 800)
                        .defaultDisplayImageOptions(b.build())
                        .threadPoolSize(5)
                        .threadPriority(3)
                        .build();


                AnotherImageLoader.getInstance().init(config);
            }
            final BaseSliderView me = this;

            // The listener field is read when each callback fires. Failure reports onEnd(false),
            // success reports onEnd(true), and cancellation reports nothing.
            AnotherImageLoader.getInstance().displayImage(url, targetImageView, b.build(),new ImageLoadingListener(){
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    if (mLoadListener != null) {
                        mLoadListener.onStart(me);
                    }
                }
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (mLoadListener != null) {
                        mLoadListener.onEnd(false,me);
                    }
                }
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (mLoadListener != null) {
                        mLoadListener.onEnd(true,me);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    public BaseSliderView showImageResForEmpty(int image){
        mImageResForEmpty = image;
        return this;
    }


    public BaseSliderView showImageResForDefault(int image){
        mImageResForDefault = image;
        return this;
    }


    public BaseSliderView showImageResForError(int image){
        mImageResForError = image;
        return this;
    }

    public BaseSliderView showImageResForLoading(int image){
        mImageResForLoading = image;
        return this;
    }
    public int getImageResForDefault(){
        return mImageResForDefault;
    }
    public int getImageResForEmpty(){
        return mImageResForEmpty;
    }
    public int getImageResForError(){
        return mImageResForError;
    }
    public int getImageResForLoading(){
        return mImageResForLoading;
    }

    public BaseSliderView setScaleType(ScaleType type){
        mScaleType = type;
        return this;
    }

    public ScaleType getScaleType(){
        return mScaleType;
    }

    /**
     * Unlike the other setters, this one does not return this for chaining.
     */
    public void setOnImageLoadListener(ImageLoadListener l){
        this.mLoadListener = l;
    }

    /**
     * the extra information
     * @return
     */
    public Bundle getBundle(){
        return mBundle;
    }

    /**
     * Each value maps to an ImageView scale type in loadByImageLoader.
     */
    public enum ScaleType{
        CenterCrop, CenterInside, Fit,FitCenterCrop
    }

    /**
     * Subclasses return the slide's view; the base class keeps no reference to it.
     */
    public abstract View getView();

    /**
     * when you want create your own slider view, please call this interface to tell the caller result
     */
    public interface ImageLoadListener{
        public void onStart(BaseSliderView target);
        public void onEnd(boolean result,BaseSliderView target);
    }

    public interface OnSliderClickListener{
        public void onSliderClick(BaseSliderView slider);
    }
}
