/*
 * Stacks a full-size TouchImageView under a fixed square crop frame, dims everything outside the
 * frame and outlines the frame. getFrame() recomputes the frame from the current view size for
 * both drawing and Crop(), so the region cut out is the region shown framed. Crop() renders the
 * image view, at its current zoom and pan, into a bitmap the size of this layout and copies out
 * the frame region.
 */
package com.fenbetor.android.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.fenbetor.android.widget.imageview.TouchImageView;

/**
 * 裁剪图片布局: 可缩放拖动的图片上覆盖一个居中的正方形裁剪框, Crop() 返回框内的图片
 */
public class CropImageLayout extends FrameLayout {

	private TouchImageView mZoomImageView;
	private final Paint mPaint = new Paint();
	private final Rect mFrame = new Rect();
	/**
	 * 裁剪框与左右两边的距离
	 */
	private int mHorizontalPadding;

	public CropImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHorizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
		mZoomImageView = new TouchImageView(context);
		addView(mZoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setWillNotDraw(false);
	}

	public void setZoomImageDrawable(Drawable drawable) {
		mZoomImageView.setImageDrawable(drawable);
	}

	private Rect getFrame() {
		// The side is the width minus both paddings, capped by the height; a 400x300 px view with
		// 20 px padding gives min(360, 300) = 300, so the frame is 300x300 at left 50, top 0.
		int size = Math.min(getWidth() - 2 * mHorizontalPadding, getHeight());
		int left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
		mFrame.set(left, top, left + size, top + size);
		return mFrame;
	}

	/**
	 * 裁剪框外加暗色遮罩, 框线为白色
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		Rect frame = getFrame();
		canvas.save();
		// DIFFERENCE clipping limits the dim fill to the area outside the frame; save/restore
		// drops the clip before the border is stroked.
		canvas.clipRect(frame, Region.Op.DIFFERENCE);
		canvas.drawColor(0xaa000000);
		canvas.restore();
		mPaint.setColor(0xffffffff);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2);
		canvas.drawRect(frame, mPaint);
	}

	/**
	 * 按当前缩放和位置取出裁剪框内的图片
	 */
	public Bitmap Crop() {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		mZoomImageView.draw(canvas);
		Rect frame = getFrame();
		Bitmap cropped = Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
		// createBitmap can return the source itself when the region covers all of it, so the full
		// bitmap is recycled only when a separate copy was made.
		if (cropped != bitmap) {
			bitmap.recycle();
		}
		return cropped;
	}
}
