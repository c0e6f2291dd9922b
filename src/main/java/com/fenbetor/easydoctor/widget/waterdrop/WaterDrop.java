package com.fenbetor.easydoctor.widget.waterdrop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 未读数气泡：红色圆底白字。按住拖动时由 DropCover 在窗口上画出被拉长的气泡，
 * 拉断后松手气泡消失并回调 OnDragCompeteListener，未拉断则弹回原处。
 */
public class WaterDrop extends TextView {

    private DropCover.OnDragCompeteListener mListener;
    private DropCover mCover;
    /** 按下时气泡中心（窗口坐标）与手指屏幕坐标之差 */
    private float mDx, mDy;

    public WaterDrop(Context context) {
        this(context, null);
    }

    public WaterDrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.RED);
        setBackgroundDrawable(bg);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setTextSize(11);
        setSingleLine(true);
    }

    public void setOnDragCompeteListener(DropCover.OnDragCompeteListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!(getContext() instanceof Activity)) {
            return super.onTouchEvent(event);
        }
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                int[] loc = new int[2];
                getLocationInWindow(loc);
                mCover = new DropCover(getContext());
                decor.addView(mCover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                float cx = loc[0] + getWidth() / 2f;
                float cy = loc[1] + getHeight() / 2f;
                mDx = cx - event.getRawX();
                mDy = cy - event.getRawY();
                mCover.start(cx, cy, Math.min(getWidth(), getHeight()) / 2f, getText().toString(), getTextSize());
                setVisibility(INVISIBLE);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mCover != null) {
                    mCover.update(event.getRawX() + mDx, event.getRawY() + mDy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mCover == null) {
                    return true;
                }
                boolean broken = event.getActionMasked() == MotionEvent.ACTION_UP
                        && mCover.getDistance() >= mCover.getBreakDistance();
                decor.removeView(mCover);
                mCover = null;
                if (broken) {
                    if (mListener != null) {
                        mListener.onDrag();
                    }
                } else {
                    setVisibility(VISIBLE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
