package com.fenbetor.easydoctor.widget.waterdrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 拖动未读数气泡时盖在窗口上的一层：原位置留一个随距离变小的圆点，用一条粘连带连到手指处的气泡。
 * 拉得够远时粘连断开，此时松手即完成拖拽。
 */
public class DropCover extends View {

    /**
     * 气泡被拖走（未读清除）时回调
     */
    public interface OnDragCompeteListener {
        void onDrag();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mStartX, mStartY, mX, mY, mRadius;
    private String mText;

    public DropCover(Context context) {
        super(context);
        mPaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 气泡原来的中心（窗口坐标）、半径和文字
     */
    public void start(float x, float y, float radius, String text, float textSize) {
        mStartX = mX = x;
        mStartY = mY = y;
        mRadius = radius;
        mText = text;
        mTextPaint.setTextSize(textSize);
        invalidate();
    }

    public void update(float x, float y) {
        mX = x;
        mY = y;
        invalidate();
    }

    public float getDistance() {
        return (float) Math.hypot(mX - mStartX, mY - mStartY);
    }

    /**
     * 超过此距离粘连断开
     */
    public float getBreakDistance() {
        return mRadius * 5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float distance = getDistance();
        if (distance < getBreakDistance()) {
            float r = mRadius * (1 - distance / getBreakDistance() * 0.7f);
            canvas.drawCircle(mStartX, mStartY, r, mPaint);
            mPaint.setStrokeWidth(r);
            canvas.drawLine(mStartX, mStartY, mX, mY, mPaint);
        }
        canvas.drawCircle(mX, mY, mRadius, mPaint);
        if (mText != null) {
            canvas.drawText(mText, mX, mY - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        }
    }
}
