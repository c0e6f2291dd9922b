/*
 * Draws a fixed-size dot in one accent color, either as a solid disc or as a ring. TextIndicator
 * creates one per caption and calls setHollow to switch the dot between the two looks, which
 * triggers a redraw.
 */
package com.fenbetor.easydoctor.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class IndicatorPoint extends View{


    private Paint mFillPaint;

    /**
     * The 8 dp size is converted to pixels when the field is initialised and serves as width,
     * height and circle diameter. At density 2.0 it gives 16 px, so the radius is 8.
     */
    private int mWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getContext().getResources().getDisplayMetrics());

    private boolean isHollow;

    public IndicatorPoint(Context context) {
        this(context, null);
    }

    public IndicatorPoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorPoint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setHollow(boolean hollow){
        this.isHollow = hollow;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the parent's constraints never change the dot's size.
        setMeasuredDimension(mWidth, mWidth);
    }

    private void init() {
        mFillPaint = new Paint();
        mFillPaint.setAntiAlias(true);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setStrokeWidth(1f);

        mFillPaint.setColor(Color.parseColor("#5cc6df"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(isHollow){
            // The color must be reset here because the previous hollow draw left the shared paint
            // white.
            mFillPaint.setColor(Color.parseColor("#5cc6df"));
            canvas.drawCircle(mWidth / 2f, mWidth / 2f, mWidth / 2f, mFillPaint);

            mFillPaint.setColor(Color.WHITE);
            // The ring is made by painting a white disc 3 px smaller in radius over the colored
            // one, which leaves a 3 px border. With a 16 px dot the inner radius is 5.
            canvas.drawCircle(mWidth / 2f, mWidth / 2f, mWidth / 2f - 3, mFillPaint);

        }else{
            mFillPaint.setColor(Color.parseColor("#5cc6df"));
            canvas.drawCircle(mWidth / 2f, mWidth / 2f, mWidth / 2f, mFillPaint);
        }

    }

}
