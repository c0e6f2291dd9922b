/*
 * A vertical layout that shows a centred row of dots above a caption. setTexts only stores the
 * captions. setCurrentSelected rebuilds every child so that the dot at the chosen index is solid,
 * the others are hollow, and the caption shows that index's text. Texts passed in after the last
 * selection are not shown until setCurrentSelected runs again.
 */
package com.fenbetor.easydoctor.widget.indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextIndicator extends LinearLayout {

    private int mIndex = 0;
    private String[] mTexts;

    public TextIndicator(Context context) {
        this(context,null);
    }

    public TextIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
    }

    public void setTexts(String[] texts) {
        this.mTexts = texts;
    }

    public void setCurrentSelected(int index) {
        // When texts are set, the index must lie between 0 and their length minus one, because
        // initWidget reads mTexts[mIndex].
        this.mIndex = index;
        initWidget();
    }

    private void initWidget() {
        // Clearing first keeps each call from stacking another dot row and caption under the
        // previous ones.
        if(getChildCount() > 0) {
            this.removeAllViews();
        }
        LinearLayout indicatorLayout = new LinearLayout(this.getContext());
        indicatorLayout.setOrientation(HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        // With null texts the view is left empty.
        if(mTexts != null) {
            for(int i = 0; i < mTexts.length; i++) {
                IndicatorPoint point = new IndicatorPoint(this.getContext());
                // For example, with three texts and index 1 the row is hollow, solid, hollow, and
                // the caption shows texts[1].
                if(i == mIndex) {
                    point.setHollow(false);
                } else {
                    point.setHollow(true);
                }
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // The 6 is a raw pixel right margin between dots, not dp.
                layoutParams.setMargins(0, 0, 6, 0);
                indicatorLayout.addView(point, layoutParams);
            }
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.addView(indicatorLayout, layoutParams);

            TextView hint = new TextView(this.getContext());
            hint.setText(mTexts[mIndex]);
            hint.setTextColor(Color.parseColor("#5cc6df"));
            LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.addView(hint, layoutParams2);
        }
    }

}
