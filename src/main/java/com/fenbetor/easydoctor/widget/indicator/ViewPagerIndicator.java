/*
 * Keeps the pager's current page and scroll offset in two fields. onPageScrolled updates them
 * during a swipe, and onPageSelected resets the offset and recolors the TextView tabs. After the
 * children draw, dispatchDraw reads both fields and paints the line under the current tab, sliding
 * it toward the next one. setViewPager must be called after the tabs are added, since it gives
 * click listeners only to the children present then.
 */
package com.fenbetor.easydoctor.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip: child views are the page tabs, and tapping a tab switches pages; the bottom line follows paging to sit under the current tab,
 * and the current tab's text is highlighted.
 */
public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final int COLOR_SELECTED = Color.parseColor("#31BAF1");
    private static final int COLOR_NORMAL = Color.parseColor("#888888");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mLineHeight;
    private ViewPager mViewPager;
    private int mPosition;
    private float mPositionOffset;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip their own drawing by default; this clears that flag.
        setWillNotDraw(false);
        mPaint.setColor(COLOR_SELECTED);
        // The line is 3 dp tall, for example 6 px at density 2.
        mLineHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Attaches the ViewPager and switches to page position
     */
    public void setViewPager(ViewPager viewPager, int position) {
        mViewPager = viewPager;
        // This replaces any page listener set earlier on the pager with this indicator.
        viewPager.setOnPageChangeListener(this);
        for (int i = 0; i < getChildCount(); i++) {
            // Copied into a final local, so each click listener keeps its own tab index.
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index, true);
                }
            });
        }
        viewPager.setCurrentItem(position);
        // Called directly because the pager sends no selection callback when it is already on that
        // page; otherwise the tab colors and line would stay unset.
        onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left page of the pair on screen, and positionOffset runs from 0 toward 1
        // as the next page slides in.
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        // A zero offset snaps the line fully under the selected tab.
        mPositionOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only TextView children are recolored; other views keep their color but still count
            // toward the indexes.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // No line is drawn when there are no tabs or when the page index has no matching tab, for
        // example with more pages than children.
        if (getChildCount() == 0 || mPosition >= getChildCount()) {
            return;
        }
        View current = getChildAt(mPosition);
        float left = current.getLeft();
        float right = current.getRight();
        if (mPositionOffset > 0 && mPosition + 1 < getChildCount()) {
            View next = getChildAt(mPosition + 1);
            // Both edges move toward the next tab by the offset: tabs at 0..100 and 100..200 with
            // offset 0.25 give a line from 25 to 125.
            left += (next.getLeft() - left) * mPositionOffset;
            right += (next.getRight() - right) * mPositionOffset;
        }
        // Drawn after super, so it sits on top of the children along the bottom mLineHeight
        // pixels.
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }
}
