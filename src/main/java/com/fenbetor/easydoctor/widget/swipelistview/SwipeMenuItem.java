/*
 * Plain settings holder for one swipe menu button; SwipeMenuListView builds a TextView from it and
 * sums the widths to get how far a row can slide.
 */
package com.fenbetor.easydoctor.widget.swipelistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button in a swipe menu: background, width (px), and text with its size (sp) and color
 */
public class SwipeMenuItem {

    private final Context mContext;
    private Drawable background;
    /**
     * Used as-is for the button's layout width; if every item's width is 0, the row cannot swipe.
     */
    private int width;
    private String title;
    /**
     * Only values above 0 are applied; 0 leaves the TextView's default text size.
     */
    private int titleSize;
    private int titleColor;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
