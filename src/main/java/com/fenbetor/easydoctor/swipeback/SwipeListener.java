package com.fenbetor.easydoctor.swipeback;

/**
 * Receives swipe-back events: progress while dragging, reaching the close threshold, and the first
 * edge touch.
 */
public interface SwipeListener {

    /**
     * 滑动过程中被调用，可用于当滑动返回时上一个Activity跟随滑动
     *
     * @param scrollPercent 滑动距离占SwipeBackLayout宽度比例
     * @param edgeFlag      触摸的边缘
     */
    public void onScroll(float scrollPercent, int edgeFlag);

    /**
     * 滑动到可关闭位置时被调用
     */
    public void onScrollToClose();

    /**
     * 手指触摸到屏幕边缘时被调用
     */
    public void onEdgeTouch();
}
