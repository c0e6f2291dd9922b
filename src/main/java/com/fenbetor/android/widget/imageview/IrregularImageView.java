/*
 * Refuses a touch gesture that starts on a fully transparent pixel of the view's own rendering.
 * onTouchEvent checks each ACTION_DOWN with isTouchPointInView, which draws the whole view into a
 * fresh ARGB_8888 bitmap and reads the alpha of the pixel under the touch.
 */
package com.fenbetor.android.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 不规则图片的touch事件区域外点不能点透来处理, 采用判断图片像素透明度
 */
public class IrregularImageView extends ImageView {

	public IrregularImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IrregularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IrregularImageView(Context context) {
		super(context);
	}

	/**
	 * Returning false for a refused ACTION_DOWN means this view receives no further events of that
	 * gesture, so the parent can pass it to views beneath; later events of an accepted gesture are
	 * not checked.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 // 判断当前触摸点是否在view的内容区域内
	    if (!isTouchPointInView(event.getX(), event.getY()) && event.getAction() == MotionEvent.ACTION_DOWN)
	        return false;
	    return super.onTouchEvent(event);
	}

	protected boolean isTouchPointInView(float touchX, float touchY) {
		// 根据当前的view生成一个bitmap
	    Bitmap currentBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas bitmapCanvas = new Canvas(currentBitmap);
	    this.draw(bitmapCanvas);
	    int ix = (int) touchX;
	    int iy = (int) touchY;
	    // 判断bitmap上该像素点的alpha是否为0
	    boolean isInView = false;
	    if (ix >= 0 && ix < getWidth() && iy >= 0 && iy < getHeight()) {
	        int color = currentBitmap.getPixel(ix, iy);
	        // Only the alpha byte is tested: 0x80FF0000 gives a nonzero result and counts as
	        // inside, so only alpha 0 is outside.
	        isInView = (color & 0xff000000) != 0;
	    }
	    return isInView;
	}

}
