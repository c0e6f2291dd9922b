/*
 * Wraps the caller's adapter so that every row becomes a SwipeLayout: a FrameLayout holding the
 * button strip built by SwipeMenuCreator, with the row view stacked above it and slid by
 * translationX. onInterceptTouchEvent records the down point and the swipable row under it.
 * checkSwipeStart, called on moves from both onInterceptTouchEvent and onTouchEvent, claims the
 * gesture once horizontal travel beats both the touch slop and the vertical travel. mTouchRow is
 * the row under the current gesture and mOpenRow is the row left open. The creator must be set
 * before rows are built, because each SwipeLayout creates its menu once, in its constructor.
 */
package com.fenbetor.easydoctor.widget.swipelistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * ListView with swipe menus: swiping a row left reveals the buttons built by SwipeMenuCreator; on release it opens past half the menu width,
 * otherwise it closes. Tapping a button calls OnMenuItemClickListener (position is the adapter index, index is the button number);
 * the menu closes when it returns false. With a BaseSwipListAdapter, its getSwipEnableByPosition decides whether a row can swipe.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private Interpolator mOpenInterpolator;
    private Interpolator mCloseInterpolator;
    private final int mTouchSlop;
    /**
     * The down point of the gesture and the row's offset at that moment; drag offsets are measured
     * from these.
     */
    private float mDownX, mDownY, mStartOffset;
    private boolean mSwiping;
    private SwipeLayout mTouchRow;
    private SwipeLayout mOpenRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        mOpenInterpolator = interpolator;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        mCloseInterpolator = interpolator;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed on as null; any other adapter is wrapped so that each row view
        // it returns gets a menu.
        super.setAdapter(adapter == null ? null : new SwipeAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                // pointToPosition returns -1 when no row is under the point, and getChildAt gives
                // null for an out-of-range index, so mTouchRow becomes null; header or footer
                // views that are not SwipeLayouts are skipped the same way.
                View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                mTouchRow = child instanceof SwipeLayout && ((SwipeLayout) child).canSwipe() ? (SwipeLayout) child : null;
                // Touching another row closes the open one
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    mOpenRow.animateTo(0, mCloseInterpolator);
                    mOpenRow = null;
                }
                if (mTouchRow != null) {
                    // Starting from the current offset lets an open row be dragged back: with a
                    // 200 px menu open at -200, a move of 50 px to the right gives -150.
                    mStartOffset = mTouchRow.mOffset;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (checkSwipeStart(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean checkSwipeStart(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Once set, mSwiping stays true until the next down, up or cancel, so later moves skip
        // this test.
        if (!mSwiping && mTouchRow != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mSwiping = true;
            // Keeps parent views from intercepting the rest of this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
            // Cancel the list's own press, click and scroll
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return mSwiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (checkSwipeStart(ev)) {
                    // The raw offset may run past either end; setOffset clamps it.
                    mTouchRow.setOffset(mStartOffset + ev.getX() - mDownX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // With a 200 px menu, an offset of -120 is below -100, so the row snaps open
                    // to -200; an offset of -80 snaps closed.
                    if (mTouchRow.mOffset < -mTouchRow.menuWidth() / 2f) {
                        mTouchRow.animateTo(-mTouchRow.menuWidth(), mOpenInterpolator);
                        mOpenRow = mTouchRow;
                    } else {
                        mTouchRow.animateTo(0, mCloseInterpolator);
                        mOpenRow = null;
                    }
                    // Returns without calling super, so after its cancel the list gets no up event
                    // for this gesture.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * One row: the right-aligned menu underneath, the adapter's row view on top
     */
    private class SwipeLayout extends FrameLayout {

        private final SwipeMenu mMenu;
        private final LinearLayout mMenuView;
        private View mContent;
        /**
         * Adapter position last bound by SwipeAdapter.getView; it is the position passed to the
         * click listener.
         */
        private int mPosition;
        private boolean mSwipeEnabled;
        /**
         * Current content shift in px, kept within [-menuWidth, 0], where 0 means closed.
         */
        private float mOffset;
        private ValueAnimator mAnimator;

        SwipeLayout(Context context, View content) {
            super(context);
            mMenu = new SwipeMenu(context);
            // Without a creator the menu stays empty, menuWidth is 0 and canSwipe is false.
            if (mMenuCreator != null) {
                mMenuCreator.create(mMenu);
            }
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < mMenu.getMenuItems().size(); i++) {
                // The loop index becomes the button's index for onMenuItemClick.
                mMenuView.addView(createButton(mMenu.getMenuItems().get(i), i),
                        new LinearLayout.LayoutParams(mMenu.getMenuItems().get(i).getWidth(), LayoutParams.MATCH_PARENT));
            }
            // The menu is added first with right gravity, so the content added after it is drawn
            // on top and covers it until slid.
            addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
            setContent(content);
        }

        private TextView createButton(SwipeMenuItem item, final int index) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setBackgroundDrawable(item.getBackground());
            button.setText(item.getTitle());
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setTextColor(item.getTitleColor());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the row when there is no listener or the listener returns false;
                    // returning true leaves it open.
                    if (mOnMenuItemClickListener == null
                            || !mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index)) {
                        animateTo(0, mCloseInterpolator);
                        if (mOpenRow == SwipeLayout.this) {
                            mOpenRow = null;
                        }
                    }
                }
            });
            return button;
        }

        void setContent(View content) {
            // The adapter handed back the same view, so it is already attached.
            if (content == mContent) {
                return;
            }
            if (mContent != null) {
                removeView(mContent);
            }
            mContent = content;
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            // The width always fills the row; the height comes from the content's own layout
            // params, or WRAP_CONTENT if it has none.
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : LayoutParams.WRAP_CONTENT));
            // Applies the current offset to the new content so it lines up with the menu.
            setOffset(mOffset);
        }

        boolean canSwipe() {
            return mSwipeEnabled && menuWidth() > 0;
        }

        int menuWidth() {
            int width = 0;
            for (SwipeMenuItem item : mMenu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        /**
         * Shifts the row view left by offset (negative), with the menu right against its right edge
         */
        void setOffset(float offset) {
            // With a 200 px menu, -250 becomes -200 and 30 becomes 0; the menu is shifted right by
            // menuWidth + offset, so at 0 it sits just past the right edge and at -200 in its
            // laid-out place.
            mOffset = Math.max(-menuWidth(), Math.min(0, offset));
            mContent.setTranslationX(mOffset);
            mMenuView.setTranslationX(menuWidth() + mOffset);
        }

        void animateTo(float target, Interpolator interpolator) {
            if (mAnimator != null) {
                // Stops a running animation first so that two animators never set the offset at
                // once.
                mAnimator.cancel();
            }
            // Runs from the current offset, not from an end point; a null interpolator keeps
            // ValueAnimator's default.
            mAnimator = ValueAnimator.ofFloat(mOffset, target);
            mAnimator.setDuration(250);
            if (interpolator != null) {
                mAnimator.setInterpolator(interpolator);
            }
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Float) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        }
    }

    /**
     * Wraps each row of the caller's adapter in a SwipeLayout and forwards everything else to the original adapter
     */
    private class SwipeAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        SwipeAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeLayout layout;
            if (convertView instanceof SwipeLayout) {
                layout = (SwipeLayout) convertView;
                // The previous row view is handed back as convertView so the wrapped adapter can
                // reuse it.
                layout.setContent(mAdapter.getView(position, layout.mContent, parent));
                // A reused layout bound to a new position is closed at once, without animation.
                if (layout.mPosition != position) {
                    // A reused row now shows other data, so close its menu
                    if (mOpenRow == layout) {
                        mOpenRow = null;
                    }
                    layout.setOffset(0);
                }
            } else {
                layout = new SwipeLayout(getContext(), mAdapter.getView(position, null, parent));
            }
            layout.mPosition = position;
            // Rows can swipe by default; only a BaseSwipListAdapter can turn swiping off for a
            // position.
            layout.mSwipeEnabled = !(mAdapter instanceof BaseSwipListAdapter)
                    || ((BaseSwipListAdapter) mAdapter).getSwipEnableByPosition(position);
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its change notifications refresh
            // this list.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through, so recycled SwipeLayouts wrap row views of the matching
            // type.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
