/*
 * Lays out child 0 so that its bottom edge sits at mOffset, and child 1 from mOffset down to the
 * bottom, so mOffset alone decides how much of the top view shows. Touch drags, the settle
 * animation and the open and close calls all change mOffset through setOffset, which clamps the
 * value and requests layout; onMeasure then recomputes the content height.
 */
package com.fenbetor.easydoctor.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 顶部可拖出/收起的布局：第一个子视图是顶部视图，第二个是内容视图，内容视图紧贴在顶部视图露出部分的下方。
 * 竖直拖动内容可以展开或收起顶部视图，松手后停在较近的一端。
 * touchMode 为 false 时（内容列表不在顶端）不拦截触摸，交给内容自己滚动。
 */
public class DragTopLayout extends FrameLayout {

    /**
     * -1 means not measured yet; the first onMeasure replaces it with the top view's full height,
     * so the layout starts open.
     */
    private int mOffset = -1;
    private boolean mTouchMode = true;
    /**
     * Once onInterceptTouchEvent sets this flag, the gesture's later events go to onTouchEvent
     * until a release clears it.
     */
    private boolean mDragging;
    private float mDownX, mDownY, mLastY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View topView() {
        return getChildAt(0);
    }

    private View contentView() {
        return getChildAt(1);
    }

    private int topHeight() {
        return topView().getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 2) {
            return;
        }
        if (mOffset < 0 || mOffset > topHeight()) {
            mOffset = topHeight();
        }
        // 内容视图的高度为顶部视图露出后剩余的高度
        int height = Math.max(getMeasuredHeight() - mOffset, 0);
        // With a 1000 px layout and a 300 px top view, offset 300 leaves 700 px for the content
        // and offset 0 leaves 1000 px.
        contentView().measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() < 2) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        View topView = topView();
        // Offset 100 with a 300 px top view places it from -200 to 100, so only its bottom 100 px
        // are on screen.
        topView.layout(0, mOffset - topHeight(), topView.getMeasuredWidth(), mOffset);
        View content = contentView();
        content.layout(0, mOffset, content.getMeasuredWidth(), mOffset + content.getMeasuredHeight());
    }

    private void setOffset(int offset) {
        // Before measuring, the top height is unknown, so the value is stored unclamped; a later
        // onMeasure pulls anything above the top height back down to it.
        if (getChildCount() >= 2 && topHeight() > 0) {
            offset = Math.max(0, Math.min(offset, topHeight()));
        }
        if (offset != mOffset) {
            mOffset = offset;
            requestLayout();
        }
    }

    private void animateTo(final int target, boolean anim) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Before the first measure there is no start value to animate from, so the target is
        // applied at once.
        if (!anim || mOffset < 0) {
            setOffset(target);
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * 展开顶部视图
     */
    public void openTopView(boolean anim) {
        // When the top height is not known yet, Integer.MAX_VALUE is stored, and onMeasure later
        // turns it into the full height.
        animateTo(getChildCount() > 0 && topHeight() > 0 ? topHeight() : Integer.MAX_VALUE, anim);
    }

    /**
     * 收起顶部视图
     */
    public void closeTopView(boolean anim) {
        animateTo(0, anim);
    }

    /**
     * true 时本布局可以拦截竖直拖动，false 时触摸全部交给内容视图
     */
    public void setTouchMode(boolean touchMode) {
        this.mTouchMode = touchMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Displacement is measured from the down point, not from the previous move, so
                // slow drags still pass the slop. For example, with an 8 px slop, a move of 10 px
                // down and 3 px sideways at offset 100 of 300 starts a drag.
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                // 向下拖且顶部未完全展开，或向上拖且顶部未完全收起
                if (mTouchMode && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)
                        && ((dy > 0 && mOffset < topHeight()) || (dy < 0 && mOffset > 0))) {
                    mDragging = true;
                    // Resets mLastY to the capture point so that onTouchEvent's first delta does
                    // not include the slop distance.
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Offset 120 and a 15 px move down gives 135, which setOffset then clamps.
                setOffset(mOffset + (int) (ev.getY() - mLastY));
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // With a 300 px top view the threshold is 150: offset 151 opens fully and offset
                // 150 closes.
                if (mOffset > topHeight() / 2) {
                    openTopView(true);
                } else {
                    closeTopView(true);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
