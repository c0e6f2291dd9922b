/*
 * An ImageView driven by its own matrix. Each time the image or the view size changes, fitImage
 * resets the matrix so the image fits fully and centered. Touch gestures then post further scale
 * and translate steps onto that same matrix. Pinch zoom goes through a ScaleGestureDetector and is
 * clamped so the total zoom over the fitted size stays between 1 and 4, while one-finger drags pan
 * the image. mZoom tracks that total and is reset by every fit.
 */
package com.fenbetor.android.widget.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、单指拖动的ImageView; 图片先按居中适应显示, 缩放范围为适应大小的1到4倍
 */
public class TouchImageView extends ImageView {

	private static final float MAX_ZOOM = 4f;

	private Matrix mMatrix;
	private ScaleGestureDetector mScaleDetector;
	private float mFitScale = 1f, mZoom = 1f;
	private float mLastX, mLastY;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMatrix = new Matrix();
		// MATRIX scale type is what makes setImageMatrix take effect; other scale types ignore it.
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// The clamped zoom gives the factor actually applied: at zoom 3.5 a gesture factor
				// of 1.5 would reach 5.25, is capped at 4, and 4/3.5 ≈ 1.14 is posted around the
				// pinch focus.
				float zoom = Math.max(1f, Math.min(MAX_ZOOM, mZoom * factor));
				factor = zoom / mZoom;
				mZoom = zoom;
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(mMatrix);
				return true;
			}
		});
		// This returns early until the view has a size; onSizeChanged runs the fit once layout
		// happens.
		fitImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitImage();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/**
	 * 图片按比例缩放到完整显示在View内并居中
	 */
	private void fitImage() {
		Drawable d = getDrawable();
		// 父类构造函数里设置图片时字段尚未初始化
		if (mMatrix == null || d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		// The smaller ratio keeps the whole image visible: an 800x400 image in a 400x400 view
		// gives 0.5, and centering leaves 100 px bands above and below.
		mFitScale = Math.min(getWidth() / dw, getHeight() / dh);
		mZoom = 1f;
		mMatrix.setScale(mFitScale, mFitScale);
		mMatrix.postTranslate((getWidth() - dw * mFitScale) / 2f, (getHeight() - dh * mFitScale) / 2f);
		setImageMatrix(mMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first so it can track pinches as they happen.
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Panning happens only with one pointer and no pinch in progress, but the last
			// position is updated either way, so a pan after a pinch does not jump.
			if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
				mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
				setImageMatrix(mMatrix);
			}
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When a finger lifts, the reference point moves to a remaining pointer, index 1 if
			// index 0 lifted and 0 otherwise, so the next move does not jump.
			int keep = event.getActionIndex() == 0 ? 1 : 0;
			mLastX = event.getX(keep);
			mLastY = event.getY(keep);
			break;
		default:
			break;
		}
		// Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
		// this view.
		return true;
	}
}
