/*
 * Draws a single rounded bar rising from the bottom of the view, with a numeric label above it,
 * and animates the bar growing to a fraction of the available height. onSizeChanged and
 * setProgress compute the target height. show posts the view itself as a Runnable on a Handler,
 * and each run raises the drawn height by 15 pixels and redraws until the target is passed. Set
 * the color and label value before show, since onDraw reads both on every frame.
 */
package com.fenbetor.easydoctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class HistogramView extends View implements Runnable{
    private static final String TAG = HistogramView.class.getSimpleName();
    private Canvas canvas;
    private Paint paint,textPaint;
    private int comWidth,comHeight; //控件总宽、高
    private int rateHeight,rateWidth; //实际宽、高
    private int rateAnimValue; //动画高、宽度

    private int histogramColor; //柱状图颜色
    private Handler handler = new Handler();
    private double progress; //百分比
    private int animRate = 15; //动画速率高、宽度动画范围
    private int animTime = 1; //动画时间间隔
    private Rect mTextRect = new Rect();
    private String mHeighValueStr;
    /**
     * 12sp converted to pixels for the label text.
     */
    private int mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getContext().getResources().getDisplayMetrics());
    private float heighValue=0;

    public HistogramView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public HistogramView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HistogramView(Context context) {
        this(context, null);
    }

    /**
     * histogramColor is still 0 here; drawViewWithColor applies the current color to the paint
     * before each draw.
     */
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(histogramColor);
        paint.setStyle(Paint.Style.FILL);

        textPaint=  new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#585b59"));
        mHeighValueStr = String.valueOf(heighValue);
        textPaint.setTextSize(mTextSize);
        // The label bounds are measured so the bar leaves room for the label's height and the
        // label can be centred.
        textPaint.getTextBounds(mHeighValueStr, 0, mHeighValueStr.length(), mTextRect);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        comWidth = w;
        comHeight = h;
        refreshRate();
    }

    private void refreshRate() {
        // Target height is the view height minus the label height, times progress; e.g. height
        // 300, text height 20 and progress 0.5 give 140. The bar width is half the view width.
        rateHeight = (int)((comHeight-mTextRect.height()) * progress);
        rateWidth = comWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        drawViewWithColor();

    }
    private void drawViewWithColor() {
        paint.setColor(histogramColor);
        // l is the left edge that centres the half-width bar; its top is at comHeight -
        // rateAnimValue, so the bar grows upward as the animated value rises.
        float l = comWidth * 1.0f / 2 - rateWidth * 1.0f / 2;
        canvas.drawRoundRect(new RectF(l,comHeight - rateAnimValue,comWidth - l,comHeight), 10f ,10f , paint);
        // The label baseline sits 5 pixels above the bar's current top, centred on the measured
        // text width.
        canvas.drawText(mHeighValueStr, comWidth * 1.0f / 2 - mTextRect.width() * 1.0f / 2, comHeight - rateAnimValue-5, textPaint);
    }

    /**
     * progress is a fraction of the height left after the label, e.g. 0.5 for half; nothing
     * redraws until show runs the animation.
     */
    public void setProgress(double progress) {
        this.progress = progress;
        refreshRate();
    }
    public void setHistogramColor(int histogramColor) {
        this.histogramColor = histogramColor;
    }
    public void setHeighValue(float heighValue){
        this.heighValue=heighValue;
        mHeighValueStr = String.valueOf(heighValue);
        textPaint.getTextBounds(mHeighValueStr, 0, mHeighValueStr.length(), mTextRect);
    }

    public void show() {
        // Any pending frame is removed first, so repeated calls do not run two animations at once.
        handler.removeCallbacks(this);
        handler.postDelayed(this, animTime);
    }
    @Override
    public void run() {
        // Each frame adds 15 after a 1 ms delay; for a target of 140 the value goes 0, 15, ...
        // 135, then 150, which fails the <= test and stops. The counter then resets to 0 for the
        // next show, with no redraw.
        if (rateAnimValue <= rateHeight) {
            rateAnimValue += animRate;
            invalidate();
            handler.postDelayed(this, animTime);
        } else {
            handler.removeCallbacks(this);
            rateAnimValue = 0;
        }
    }
}
