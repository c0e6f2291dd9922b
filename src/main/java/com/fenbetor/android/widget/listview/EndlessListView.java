/*
 * A ListView that listens to its own scrolling and calls the load-more listener when the last item
 * comes into view during a scroll. A loading flag blocks further calls until loadMoreFinish()
 * clears it.
 */
package com.fenbetor.android.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚动到底部时自动加载更多的ListView; 加载完成后须调用 loadMoreFinish()
 */
public class EndlessListView extends ListView implements AbsListView.OnScrollListener {

	private OnLoadMoreListener mLoadMoreListener;
	private boolean mLoading = false;
	/**
	 * The last scroll state the list reported; idle means no scrolling is in progress.
	 */
	private int mScrollState = SCROLL_STATE_IDLE;

	public EndlessListView(Context context) {
		this(context, null);
	}

	public EndlessListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list registers itself as its scroll listener; another setOnScrollListener call would
		// replace it and end load-more detection.
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	/**
	 * 本次加载结束, 允许下一次加载
	 */
	public void loadMoreFinish() {
		mLoading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
	}

	/**
	 * 只在用户滚动时触发, 布局刷新引起的回调不加载
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mLoadMoreListener != null && !mLoading && mScrollState != SCROLL_STATE_IDLE && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// The flag is set before the callback, so a loadMoreFinish() made inside onLoadMore is
			// not overwritten.
			mLoading = true;
			mLoadMoreListener.onLoadMore();
		}
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}
}
