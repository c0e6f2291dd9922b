/*
 * Draws the normal text first, then strokes a rounded border just inside the view's bounds in the
 * current text color.
 */
package com.fenbetor.easydoctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tag text in a rounded-rectangle frame whose border color follows the text color
 */
public class RoundRectTextView extends TextView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public RoundRectTextView(Context context) {
        this(context, null);
    }

    public RoundRectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is one density-independent pixel wide, for example 2 px at density 2.
        mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centered on its path, so the rect is inset by half the width to keep the
        // border from being clipped at the view's edges.
        float half = mBorderPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        // The corner radius scales with height: a 40 px tall view gets 10 px corners.
        float radius = getHeight() / 4f;
        // The color is read on every draw, so a text color state change, such as pressed, also
        // recolors the border.
        mBorderPaint.setColor(getCurrentTextColor());
        canvas.drawRoundRect(mRect, radius, radius, mBorderPaint);
    }
}
