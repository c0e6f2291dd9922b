/*
 * Shows a bottom menu as a fragment added over the activity's content view. Builder stores the
 * titles and options in the fragment's arguments, attaches the listener and adds the fragment.
 * onCreateView builds the whole view in code from those arguments, with one row per other title
 * and a separate cancel row. Every exit goes through dismiss, which removes the fragment once and
 * tells the listener whether the menu was cancelled.
 */
package com.fenbetor.android.widget.actionsheet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的操作菜单, 以Fragment的形式覆盖在Activity内容之上
 */
public class ActionSheet extends Fragment {

	private static final String ARG_CANCEL_TITLE = "cancel_title";
	private static final String ARG_OTHER_TITLES = "other_titles";
	private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";

	/**
	 * Set only through the Builder and not stored in the arguments, so a fragment recreated by the
	 * system has no listener.
	 */
	private ActionSheetListener mListener;
	/**
	 * Makes dismiss run only once, so the listener hears onDismiss a single time even if several
	 * taps arrive.
	 */
	private boolean mDismissed;
	/**
	 * Set by each click handler right before dismiss: true for cancel and outside taps, false for
	 * the other buttons.
	 */
	private boolean isCancel = true;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	public void show(FragmentManager manager, String tag) {
		// Allowing state loss means showing after the activity has saved its state does not throw,
		// but the sheet may not survive recreation.
		manager.beginTransaction().add(android.R.id.content, this, tag).commitAllowingStateLoss();
	}

	/**
	 * 关闭菜单, 并通知监听者
	 */
	public void dismiss() {
		if (mDismissed) {
			return;
		}
		mDismissed = true;
		// Null when the fragment is not attached to a manager; the listener is still notified.
		if (getFragmentManager() != null) {
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
		if (mListener != null) {
			mListener.onDismiss(this, isCancel);
		}
	}

	private void setActionSheetListener(ActionSheetListener listener) {
		mListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		Bundle args = getArguments();
		FrameLayout root = new FrameLayout(context);
		// Semi-transparent black (alpha 0x88) dims the content behind the sheet.
		root.setBackgroundColor(0x88000000);
		// Clickable so touches on the dimmed area never reach the views underneath, even when
		// outside taps do not dismiss.
		root.setClickable(true);
		if (args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE)) {
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isCancel = true;
					dismiss();
				}
			});
		}

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(0xffeeeeee);
		// Clickable so taps on the panel's padding are consumed here instead of reaching the
		// root's outside-tap handler.
		panel.setClickable(true);
		int gap = dp(8);
		panel.setPadding(gap, gap, gap, gap);

		String[] titles = args.getStringArray(ARG_OTHER_TITLES);
		if (titles != null) {
			for (int i = 0; i < titles.length; i++) {
				// Copied to a final local so each click handler reports its own position.
				final int index = i;
				TextView button = createButton(context, titles[i], 0xff333333);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener gets onDismiss with false first, then onOtherButtonClick
						// with the index.
						isCancel = false;
						dismiss();
						if (mListener != null) {
							mListener.onOtherButtonClick(ActionSheet.this, index);
						}
					}
				});
				panel.addView(button);
			}
		}
		// The cancel row is always added, even when no cancel title was set.
		TextView cancel = createButton(context, args.getString(ARG_CANCEL_TITLE), 0xff22cb92);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isCancel = true;
				dismiss();
			}
		});
		// The cast holds because createButton installs LinearLayout.LayoutParams; the margin
		// separates the cancel row from the rows above it.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cancel.getLayoutParams();
		lp.topMargin = gap;
		panel.addView(cancel);

		// Bottom gravity pins the panel to the bottom edge at full width.
		root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		return root;
	}

	private TextView createButton(Context context, String title, int textColor) {
		TextView button = new TextView(context);
		button.setText(title);
		button.setTextColor(textColor);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setGravity(Gravity.CENTER);
		button.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
		// A 1-pixel gap lets the panel's grey show between the white rows as a divider.
		lp.bottomMargin = 1;
		button.setLayoutParams(lp);
		return button;
	}

	private int dp(int value) {
		// Converts density-independent pixels to pixels and truncates: dp(48) is 96 on a
		// 2.0-density screen and 72 on a 1.5-density one.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public static class Builder {

		private FragmentManager mFragmentManager;
		private String mCancelButtonTitle;
		private String[] mOtherButtonTitles;
		/**
		 * Default fragment tag; the Builder has no setter for it.
		 */
		private String mTag = "actionSheet";
		private boolean mCancelableOnTouchOutside;
		private ActionSheetListener mListener;

		public Builder(Context context, FragmentManager fragmentManager) {
			mFragmentManager = fragmentManager;
		}

		public Builder setCancelButtonTitle(String title) {
			mCancelButtonTitle = title;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			mOtherButtonTitles = titles;
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			mCancelableOnTouchOutside = cancelable;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			this.mListener = listener;
			return this;
		}

		/**
		 * Builds a new fragment on each call, so calling show twice adds two sheets.
		 */
		public ActionSheet show() {
			Bundle bundle = new Bundle();
			bundle.putString(ARG_CANCEL_TITLE, mCancelButtonTitle);
			bundle.putStringArray(ARG_OTHER_TITLES, mOtherButtonTitles);
			bundle.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
			ActionSheet actionSheet = new ActionSheet();
			actionSheet.setArguments(bundle);
			actionSheet.setActionSheetListener(mListener);
			actionSheet.show(mFragmentManager, mTag);
			return actionSheet;
		}
	}

	public interface ActionSheetListener {

		/**
		 * isCancel is false only when one of the other buttons was tapped.
		 */
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		/**
		 * index is the position in the titles given to setOtherButtonTitles, starting at 0.
		 */
		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}
}
