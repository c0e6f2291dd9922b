/*
 * A row of menu items that marks the selected one with an underline and a small triangle drawn at
 * its bottom edge. After the first layout pass it collects its children, tags each with its index
 * and makes itself their click handler. A click stores the index, updates every child's selected
 * state, redraws and notifies the OnMenuClickListener. setMenuSelected selects an item from code
 * by posting a click on it.
 */
package com.fenbetor.easydoctor.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.fenbetor.easydoctor.R;

import java.util.ArrayList;

/**
 * 带选中下划线和三角指示的菜单栏
 */
public class MenuLinearLayout extends LinearLayout implements View.OnClickListener {
	
	private int mCurrentSelectPosition = 0;//当前选中
	private int mLineColor;
	private Paint mLinePaint,mTrianglePaint;
	private int mChildCount;
	private ArrayList<View> mChilds;
	private OnMenuClickListener onMenuClickListener;
	
	@TargetApi(11)
	public MenuLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public MenuLinearLayout(Context context) {
		this(context,null);
	}

	public MenuLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	private void init() {
		mLineColor = getContext().getResources().getColor(R.color.bg_bar_blue);
		mLinePaint = new Paint();
		mLinePaint.setAntiAlias(true);
		mLinePaint.setColor(mLineColor);
		mLinePaint.setStyle(Paint.Style.FILL);
		mChilds = new ArrayList<View>();
		//获取子项
		this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// Children are gathered on the first layout only, so items added afterwards get no
				// tag or click handler.
				mChildCount = getChildCount();
				for(int i = 0;i<mChildCount;i++){
					View menu = getChildAt(i);
					menu.setTag(i);
					menu.setOnClickListener(MenuLinearLayout.this);
					mChilds.add(menu);
				}
				MenuLinearLayout.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each item gets an equal share of the width; e.g. width 900 and 3 items give 300, so item
		// 1's underline covers x 300 to 600 across the bottom 4 pixels.
		float itemWidth = getWidth() * 1.0f / mChildCount;
		canvas.drawRect(itemWidth * mCurrentSelectPosition, getHeight() - 4, itemWidth * mCurrentSelectPosition + itemWidth, getHeight(), mLinePaint);
		
		// The triangle has a 20 pixel base centred on the item, and its apex sits sqrt(300), about
		// 17.3 pixels, above the bottom edge, the height of an equilateral triangle with side 20.
		Path path=new Path();
		path.moveTo(itemWidth * mCurrentSelectPosition + itemWidth / 2 - 10, getHeight() - 3);
		path.lineTo(itemWidth * mCurrentSelectPosition + itemWidth / 2 + 10, getHeight() - 3);
		path.lineTo(itemWidth * mCurrentSelectPosition + itemWidth / 2, (float) getHeight() - (float) Math.sqrt(300));
			
		canvas.drawPath(path, mLinePaint);
	}
	
	@Override
	public void onClick(View v) {
		// The tag set during the first layout holds this child's index.
		mCurrentSelectPosition = (Integer) v.getTag();
		for(int i = 0;i<mChildCount;i++){
			mChilds.get(i).setSelected(mCurrentSelectPosition==i);
		}
		invalidate();
		if(onMenuClickListener != null){
			onMenuClickListener.onMenuClickListener(v,mCurrentSelectPosition);
		}
	}
	
	/**
	 * The click is posted to run after the current message, and nothing happens before the first
	 * layout has collected the children.
	 */
	public void setMenuSelected(final int position){
		if(mChilds.size()>0){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mChilds.get(position).performClick();
				}
			});
		}
	}
	
	public int getMenuCurrentSelectedPosition(){
		return mCurrentSelectPosition;
	}
	
	public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
		this.onMenuClickListener = onMenuClickListener;
	}



	public interface OnMenuClickListener{
		/**
		 * 回调
		 * @param v
		 * @param position
		 */
		public void onMenuClickListener(View v,int position);
	}
	
	/**
	 * Used only to post Runnables; its handleMessage does nothing.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
		}
	};
}
