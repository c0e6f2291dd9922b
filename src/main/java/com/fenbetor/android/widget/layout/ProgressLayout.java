/*
 * Frame layout that covers its content child with a loading, error or empty state view, each
 * inflated from a layout resource chosen by attribute or setter. Each show method posts to a
 * main-looper handler, inflates its layout, sets the hint text if one is set, makes the view
 * swallow touches and adds it above the content at index 0. hideProgress works on children from
 * index 1 and leaves index 0 alone. Error and empty views route a refresh click to the shared
 * RetryListener. Because the work is posted, these methods can be called from any thread and take
 * effect in the order they were called.
 */
package com.fenbetor.android.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenbetor.android.R;
import com.fenbetor.android.utils.NetWorkUtil;

/**
 * 内容载入处理框架FrameLayout
 * 
 * 含载入中|载入失败|空显示等状态
 * 
 * 子View会根据当前状态来动态显示或者移除
 * 
 * 注意：若要响应点击事件，需在点击区域上添加onclick或者id为：llyt_refresh_url
 * 
 * 
 */
public class ProgressLayout extends FrameLayout {

	/**
	 * 用户自定义载入动画view
	 */
	private int mProgressLayout = R.layout.pl_progress_default;

	/**
	 * 用户自定义错误view
	 */
	private int mErrorLayout = R.layout.pl_error_default;

	/**
	 * 用户自定义空显示view
	 */
	private int mEmptyLayout = R.layout.pl_empty_default;

	/**
	 * 自定义空显示文字
	 */
	private String mEmptyHint;

	/**
	 * 自定义错误显示文字
	 */
	private String mErrorHint;

	/**
	 * 自定义载入中显示文字
	 */
	private String mProgressHint;

	/**
	 * 空状态是否可以点击刷新
	 */
	private boolean canEmptyRetry = true;

	private LayoutInflater mInflater;
	private RetryListener mRetryListener;
	private Context mContext;
	private Handler mHandler;

	public ProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The handler is bound to the context's main looper, so every posted state change runs on
		// the UI thread in the order it was posted.
		mHandler = new Handler(mContext.getMainLooper());

		// for ui preview
		if (isInEditMode())
			return;

		// 只允许一个子view
		if (this.getChildCount() > 1) {
			throw new IllegalStateException("Only one child ");
		}

		// In layout preview the constructor has already returned, so attributes are never read
		// there and the default layouts stay in use.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressLayout, 0, 0);

		try {
			// 自定义各状态的layout和提示文字
			if (a.hasValue(R.styleable.ProgressLayout_emptyLayout)) {
				// The default passed here is the field's initial value, so a value that is not a
				// resource id leaves the default layout.
				mEmptyLayout = a.getResourceId(R.styleable.ProgressLayout_emptyLayout, R.layout.pl_empty_default);
			}

			if (a.hasValue(R.styleable.ProgressLayout_errorLayout)) {
				mErrorLayout = a.getResourceId(R.styleable.ProgressLayout_errorLayout, R.layout.pl_error_default);
			}

			if (a.hasValue(R.styleable.ProgressLayout_progressLayout)) {
				mProgressLayout = a.getResourceId(R.styleable.ProgressLayout_progressLayout, R.layout.pl_progress_default);
			}

			if (a.hasValue(R.styleable.ProgressLayout_emptyHint)) {
				mEmptyHint = a.getString(R.styleable.ProgressLayout_emptyHint);
			}

			if (a.hasValue(R.styleable.ProgressLayout_errorHint)) {
				mErrorHint = a.getString(R.styleable.ProgressLayout_errorHint);
			}

			if (a.hasValue(R.styleable.ProgressLayout_progressHint)) {
				mProgressHint = a.getString(R.styleable.ProgressLayout_progressHint);
			}
		} finally {
			// Recycling in finally returns the TypedArray even if a lookup throws.
			a.recycle();
		}
	}

	/**
	 * 设置用户自定义载入动画view
	 */
	public void setProgressLayout(int layout) {
		// Only the id is stored. It is read when the next show runnable inflates, and views
		// already shown keep their old layout.
		mProgressLayout = layout;
	}

	/**
	 * 设置用户自定义错误view
	 */
	public void setErrorLayout(int layout) {
		mErrorLayout = layout;
	}

	/**
	 * 设置用户自定义空view
	 */
	public void setEmptyLayout(int layout) {
		mEmptyLayout = layout;
	}

	/**
	 * 设置空显示文字
	 */
	public void setEmptyHint(String hint) {
		mEmptyHint = hint;
	}

	public String getErrorHint() {
		return mErrorHint;
	}

	public void setErrorHint(String mErrorHint) {
		this.mErrorHint = mErrorHint;
	}

	public String getProgressHint() {
		return mProgressHint;
	}

	public void setProgressHint(String mProgressHint) {
		this.mProgressHint = mProgressHint;
	}

	/**
	 * 是否可以空刷新
	 */
	public boolean isCanEmptyRetry() {
		return canEmptyRetry;
	}

	/**
	 * 设置空状态是否可点击刷新
	 */
	public void setCanEmptyRetry(boolean canEmptyRetry) {
		// The flag is read when showEmpty's posted runnable runs, not when showEmpty is called.
		this.canEmptyRetry = canEmptyRetry;
	}

	/**
	 * 显示载入中
	 */
	public void showProgress() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The layout is inflated against this layout with attachToRoot false, so its root
				// layout params are built for a FrameLayout but the view is attached only by the
				// later addView.
				View progressView = mInflater.inflate(mProgressLayout, ProgressLayout.this, false);

				// 动态设置hint
				if (mProgressHint != null) {
					// The hint replaces the layout's own text only when a hint string is set and
					// the layout has a tv_progress view.
					TextView hint = (TextView) progressView.findViewById(R.id.tv_progress);
					if (hint != null) {
						hint.setText(mProgressHint);
					}
				}

				// 屏蔽点击事件
				progressView.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						// The state view consumes every touch, so taps never reach the content
						// beneath it.
						return true;
					}
				});

				// addView appends, so the state view draws above the content child at index 0.
				addView(progressView);
				for (int i = 1; i < getChildCount() - 1; i++) {
					removeViewAt(i);
				}
			}
		});

	}

	/**
	 * 隐藏并移除除内容外的状态view
	 */
	public void hideProgress() {
		// On the main thread, state views are hidden immediately so the content shows before the
		// posted removal runs.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// Starting at index 1 keeps the content child visible. Hiding right away covers the
			// gap before the posted removal runs.
			for (int i = 1; i < getChildCount(); i++) {
				View childView = getChildAt(i);
				childView.setVisibility(View.GONE);
			}
		}
		// The removal is queued behind earlier posts, so a show called just before hide adds its
		// view first and is then reached by this removal.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (int i = 1; i < getChildCount(); i++) {
					removeViewAt(i);
				}
			}
		});

	}

	/**
	 * 显示载入错误
	 */
	public void showError() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				View errorsView = mInflater.inflate(mErrorLayout, ProgressLayout.this, false);

				// 动态设置hint
				if (mErrorHint != null) {
					TextView hint = (TextView) errorsView.findViewById(R.id.tv_error);
					if (hint != null) {
						hint.setText(mErrorHint);
					}
				}

				// 屏蔽点击事件
				errorsView.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						return true;
					}
				});
				// 检测网络设置
				View mLlytCheckNetwork = errorsView.findViewById(R.id.llyt_check_network);
				// 刷新事件
				View mLlytRefreshUrl = errorsView.findViewById(R.id.llyt_refresh_url);

				// The network-check entry is optional and gets a click listener only when the
				// layout has llyt_check_network.
				if (mLlytCheckNetwork != null) {
					mLlytCheckNetwork.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NetWorkUtil.checkNetworkConfig();
						}
					});
				}
				if (mLlytRefreshUrl != null) {
					mLlytRefreshUrl.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The listener is read at click time, so one set after showError still
							// receives the retry.
							if (mRetryListener != null) {
								mRetryListener.onRetry();
							}
						}
					});
				} else {
					// Without llyt_refresh_url, the first child of the error layout's root becomes
					// the retry target. The cast requires a custom error layout's root to be a
					// ViewGroup.
					if (((ViewGroup) errorsView).getChildCount() > 0) {
						((ViewGroup) errorsView).getChildAt(0).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (mRetryListener != null) {
									mRetryListener.onRetry();
								}
							}
						});
					}
				}

				addView(errorsView);
				for (int i = 1; i < getChildCount() - 1; i++) {
					removeViewAt(i);
				}
			}
		});
	}

	/**
	 * 显示空界面
	 */
	public void showEmpty() {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				View emptyView = mInflater.inflate(mEmptyLayout, ProgressLayout.this, false);

				// 动态设置hint
				if (mEmptyHint != null) {
					TextView hint = (TextView) emptyView.findViewById(R.id.tv_empty);
					if (hint != null) {
						hint.setText(mEmptyHint);
					}
				}

				// 屏蔽点击事件
				emptyView.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						return true;
					}
				});
				View clickView = emptyView.findViewById(R.id.llyt_refresh_url);
				if (clickView != null) {
					// With retry disabled, the refresh view is hidden instead of being left
					// visible with no action.
					if (canEmptyRetry) {
						clickView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (mRetryListener != null) {
									mRetryListener.onRetry();
								}
							}
						});
						clickView.setVisibility(View.VISIBLE);
					} else {
						clickView.setVisibility(View.GONE);
					}
				} else {
					// If there is no llyt_refresh_url and retry is disabled, no view in the empty
					// layout gets a click listener.
					if (canEmptyRetry) {
						if (((ViewGroup) emptyView).getChildCount() > 0) {
							((ViewGroup) emptyView).getChildAt(0).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (mRetryListener != null) {
										mRetryListener.onRetry();
									}
								}
							});
						}
					}
				}
				addView(emptyView);
				for (int i = 1; i < getChildCount() - 1; i++) {
					removeViewAt(i);
				}
			}
		});
	}

	public RetryListener getRetryListener() {
		return mRetryListener;
	}

	public void setRetryListener(RetryListener mRetryListener) {
		// One listener serves the retry clicks of both the error and the empty views.
		this.mRetryListener = mRetryListener;
	}

	/**
	 * Listener is triggered when the retry view is clicked
	 * 
	 */
	public static interface RetryListener {
		/**
		 * trigger after clicked event
		 */
		public void onRetry();
	}
}
