package com.fenbetor.android.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenbetor.android.R;

import java.lang.ref.WeakReference;

/**
 * 通过改变透明通道, 来实现各种遮罩效果的ImageView
 */
public class MaskImageView extends ImageView {

	/**
	 * 遮罩图片
	 */
	private Drawable maskDrawable;

	/**
	 * 遮罩颜色
	 */
	private int maskColor = 0x50000000;

	/**
	 * 当前图片
	 */
	private Bitmap normalBitmap;

	/**
	 * 遮罩后的图片
	 */
	private WeakReference<Bitmap> maskBitmap;

	/**
	 * 向上传递的层数
	 */
	private int bubbleLayers = 0;

	// 是否正在显示遮罩
	private boolean isMasking = false;

	public MaskImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MaskImageView, 0, 0);

		try {
			maskDrawable = a.getDrawable(R.styleable.MaskImageView_maskDrawable);
			maskColor = a.getColor(R.styleable.MaskImageView_maskColor, maskColor);
			bubbleLayers = a.getColor(R.styleable.MaskImageView_bubbleLayers, bubbleLayers);
		} finally {
			a.recycle();
		}
	}

	/**
	 * Always consumes the event. Down swaps in the masked image and up restores the original.
	 * isMasking keeps each swap to once per gesture, and ACTION_UP or ACTION_CANCEL restores the image.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ViewGroup vg = (ViewGroup) this.getParent();

		// touch down
		if (event.getAction() == MotionEvent.ACTION_DOWN && !isMasking) {
			addMask();
			isMasking = true;
		}

		// touch up
		if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && isMasking) {
			clearMask();
			isMasking = false;
		}

		// 向上传递
		for (int i = 0; i < bubbleLayers; i++) {
			vg.onTouchEvent(event);
			vg = (ViewGroup) vg.getParent();
		}

		return true;
	}

	/**
	 * 添加遮罩
	 */
	public void addMask() {
		// The mask is held weakly and the copied original strongly, so the pair is rebuilt whenever
		// the mask has been collected or either one recycled.
		if (maskBitmap == null || maskBitmap.get() == null || maskBitmap.get().isRecycled() || normalBitmap == null || normalBitmap.isRecycled()) {
			// The original image is a copy of the drawing cache, which is the view as currently drawn.
			this.buildDrawingCache();
			Bitmap bitmap = getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);

			// 原始的
			normalBitmap = bitmap;

			// 遮罩后的
			maskBitmap = new WeakReference<Bitmap>(getMaskedBitmap(bitmap));

		}

		if (maskBitmap.get() != null) {
			setImageBitmap(maskBitmap.get());
		}

	}

	/**
	 * 清除遮罩
	 */
	public void clearMask() {
		// Needs addMask to have run first, since normalBitmap is only set there.
		if (normalBitmap != null) {
			setImageBitmap(normalBitmap);
		}
	}

	/**
	 * 获取遮罩后的图片
	 */
	public Bitmap getMaskedBitmap(Bitmap bitmap) {
		// A mutable copy is used so that drawing the mask leaves the drawing cache unchanged.
		Bitmap maskedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(maskedBitmap);

		Bitmap mask;

		// 为空时以颜色来代替
		if (maskDrawable != null) {
			// A mask drawable must be a BitmapDrawable; it is drawn unscaled at 0,0.
			mask = ((BitmapDrawable) maskDrawable).getBitmap();
		} else {
			mask = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);
			mask.eraseColor(maskColor);
		}

		Paint paint = new Paint();
		// SRC_ATOP paints the mask only where the image is opaque and keeps the image's alpha, so
		// transparent areas stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		canvas.drawBitmap(mask, 0, 0, paint);

		// 只回收自己创建的遮罩, 遮罩图片的bitmap归drawable所有
		if (maskDrawable == null) {
			mask.recycle();
		}
		return maskedBitmap;
	}

}
