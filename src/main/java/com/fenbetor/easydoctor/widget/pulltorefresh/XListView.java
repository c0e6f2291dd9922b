/*
 * Adds pull-to-refresh and pull-to-load-more to a ListView by resizing two inflated views: the
 * header content's layout height and the footer content's bottom margin. onTouchEvent turns finger
 * movement into those sizes. On release it either starts a refresh or load through
 * IXListViewListener, or animates the views back with one shared Scroller that computeScroll reads
 * frame by frame. The mPullRefreshing and mPullLoading flags block repeat callbacks until the
 * caller invokes stopRefresh or stopLoadMore. Scroll callbacks reach this class first; it records
 * the total item count and then forwards them to any listener the caller set.
 */
package com.fenbetor.easydoctor.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.fenbetor.easydoctor.R;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 列表总带着一个刷新头（第 0 行，收起时其内容高度为 0），所以 onItemClick 的 position 比适配器下标大 1。
 * 下拉超过刷新头高度后松手触发 onRefresh；滑到底部上拉、点击底部或开启自动加载时滑到底部触发 onLoadMore。
 * 数据回来后调用 stopRefresh / stopLoadMore 收起提示。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int SCROLL_DURATION = 400;
    /**
     * Finger movement is divided by this before it resizes a view, so a 90 px drag changes the
     * header or footer by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * The header and footer share one Scroller, so mScrollBack tells computeScroll which of the
     * two the running animation drives.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;

    private final Scroller mScroller;
    private final float mDensity;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListener;
    /**
     * Raw Y of the previous touch event; -1 means no position is known yet.
     */
    private float mLastY = -1;
    private int mScrollBack;
    /**
     * Total from the latest onScroll, which counts the header and footer rows too, so
     * mTotalItemCount - 1 is the footer's position once setAdapter has added the footer.
     */
    private int mTotalItemCount;

    private final LinearLayout mHeader;
    private final View mHeaderContent;
    private final TextView mHeaderHint;
    private final ProgressBar mHeaderProgress;
    private final int mHeaderHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing;

    private final LinearLayout mFooter;
    private final View mFooterContent;
    private final TextView mFooterHint;
    private final ProgressBar mFooterProgress;
    private boolean mFooterAdded;
    private boolean mEnablePullLoad;
    private boolean mEnableAutoLoad;
    private boolean mPullLoading;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mDensity = getResources().getDisplayMetrics().density;
        // The override of setOnScrollListener below only stores the caller's listener, so this
        // call to the ListView method is what makes onScroll and onScrollStateChanged run here at
        // all.
        super.setOnScrollListener(this);

        LayoutInflater inflater = LayoutInflater.from(context);
        mHeader = (LinearLayout) inflater.inflate(R.layout.xlistview_header, this, false);
        mHeaderContent = mHeader.findViewById(R.id.xlistview_header_content);
        mHeaderHint = (TextView) mHeader.findViewById(R.id.xlistview_header_hint);
        mHeaderProgress = (ProgressBar) mHeader.findViewById(R.id.xlistview_header_progress);
        // Refresh threshold and the height the header holds while refreshing: 60 dp in pixels, so
        // 120 px at density 2.0.
        mHeaderHeight = (int) (60 * mDensity);
        setHeaderVisibleHeight(0);
        addHeaderView(mHeader, null, false);

        mFooter = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterContent = mFooter.findViewById(R.id.xlistview_footer_content);
        mFooterHint = (TextView) mFooter.findViewById(R.id.xlistview_footer_hint);
        mFooterProgress = (ProgressBar) mFooter.findViewById(R.id.xlistview_footer_progress);
        setPullLoadEnable(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，且要在设置适配器之前加
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooter, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Only the hint is hidden, and INVISIBLE keeps its space; with the flag off, onTouchEvent
        // no longer resizes the header.
        mHeaderHint.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterContent.setVisibility(GONE);
            mFooter.setOnClickListener(null);
        } else {
            // Clears any pending load flag so the re-enabled footer accepts the next load even if
            // stopLoadMore was never called.
            mPullLoading = false;
            mFooterContent.setVisibility(VISIBLE);
            setFooterState(false, false);
            mFooter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 开启后滑到列表底部即自动加载更多
     */
    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    /**
     * 展开刷新头并立即刷新
     */
    public void autoRefresh() {
        if (mEnablePullRefresh && !mPullRefreshing) {
            // Opens the header to full height at once, without animation, and calls onRefresh
            // synchronously.
            setHeaderVisibleHeight(mHeaderHeight);
            mPullRefreshing = true;
            setHeaderState(2);
            if (mListener != null) {
                mListener.onRefresh();
            }
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            // The flag must be cleared before resetHeaderHeight, which would otherwise animate to
            // mHeaderHeight and leave the header open.
            mPullRefreshing = false;
            setHeaderState(0);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(false, false);
        }
    }

    private void startLoadMore() {
        // onLoadMore fires at most once until stopLoadMore or setPullLoadEnable(true) clears
        // mPullLoading.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        setFooterState(false, true);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    /**
     * 0 下拉刷新，1 松开刷新，2 正在刷新
     */
    private void setHeaderState(int state) {
        mHeaderProgress.setVisibility(state == 2 ? VISIBLE : GONE);
        mHeaderHint.setText(state == 0 ? "下拉刷新" : state == 1 ? "松开刷新数据" : "正在刷新...");
    }

    private void setFooterState(boolean ready, boolean loading) {
        mFooterProgress.setVisibility(loading ? VISIBLE : GONE);
        mFooterHint.setText(loading ? "正在加载..." : ready ? "松开载入更多" : "查看更多");
    }

    private int getHeaderVisibleHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
        // Clamped at 0, so pushing upward past the closed position never gives a negative height.
        lp.height = Math.max(height, 0);
        mHeaderContent.setLayoutParams(lp);
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
        lp.bottomMargin = Math.max(margin, 0);
        mFooterContent.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        // Adds the damped delta to the current height: with mHeaderHeight 120, a height of 100
        // plus a delta of 27 gives 127, so the state becomes 1.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            setHeaderState(getHeaderVisibleHeight() > mHeaderHeight ? 1 : 0);
        }
        // Keeps the list on its first row, the header, while the header changes size.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        // Nothing is animated when the header is already collapsed, or when a refresh is running
        // and the header is at or below the refresh height.
        if (height == 0 || (mPullRefreshing && height <= mHeaderHeight)) {
            return;
        }
        // Example: while refreshing, a height of 200 animates to 120 (delta -80); when not
        // refreshing it animates to 0.
        int finalHeight = mPullRefreshing ? mHeaderHeight : 0;
        mScrollBack = SCROLL_BACK_HEADER;
        // The Scroller only computes values; computeScroll applies its current Y as the height,
        // and invalidate starts that loop.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int margin = getFooterBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            setFooterState(margin > pullLoadDelta(), false);
        }
        setFooterBottomMargin(margin);
    }

    private void resetFooterHeight() {
        int margin = getFooterBottomMargin();
        if (margin > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            mScroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
            invalidate();
        }
    }

    private int pullLoadDelta() {
        return (int) (50 * mDensity);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no ACTION_DOWN was seen for this gesture, the first event seeds mLastY so that the
        // first move gives a zero delta.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Header branch: the header row is first visible, and either the header is already
                // open or the finger moves down, so an open header also shrinks on upward moves;
                // it takes priority over the footer branch.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // deltaY is positive when the finger moves down since the previous event.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == mTotalItemCount - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // The footer needs the last row visible; the delta is negated so that an
                    // upward move grows the bottom margin.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Any action other than down or move, including up and cancel, ends the gesture
                // and settles both pulled views.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only when the pull went past mHeaderHeight and none is
                    // running; the reset below then stops at mHeaderHeight instead of 0.
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderHeight) {
                        mPullRefreshing = true;
                        setHeaderState(2);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    // A pull beyond 50 dp starts loading; startLoadMore still applies its enable
                    // and pending checks.
                    if (getFooterBottomMargin() > pullLoadDelta()) {
                        startLoadMore();
                    }
                    // The footer margin always animates back to 0, even while a load runs.
                    resetFooterHeight();
                }
                break;
        }
        // The event is always passed on so the list still scrolls and handles clicks itself.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                setHeaderVisibleHeight(mScroller.getCurrY());
            } else {
                setFooterBottomMargin(mScroller.getCurrY());
            }
            // Requests another frame, which calls computeScroll again until computeScrollOffset
            // returns false.
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        // getCount includes the header and footer rows, so this fires when the footer is the last
        // visible row and scrolling has stopped.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mEnableAutoLoad
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
