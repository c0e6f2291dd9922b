/*
 * Tells whether an AbsListView is scrolled to its very top, and counts a null or childless list as
 * being at the top.
 */
package com.fenbetor.easydoctor.layout;

import android.widget.AbsListView;

/**
 * 判断列表是否滚到了顶端，此时 DragTopLayout 可以接管下拉
 */
public class AttachUtil {

    /**
     * 列表为空，或第一项完整露出在顶端时为 true
     */
    public static boolean isAdapterViewAttach(AbsListView view) {
        if (view == null || view.getChildCount() == 0) {
            return true;
        }
        return view.getFirstVisiblePosition() == 0
                && view.getChildAt(0).getTop() >= view.getPaddingTop();
    }
}
