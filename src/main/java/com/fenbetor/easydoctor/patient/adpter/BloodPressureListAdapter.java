/*
 * Renders one blood pressure reading per row. Each row shows the day and time, the diastolic and
 * systolic values, complaint tags and a status icon. The colours of the icon and the values come
 * from AppUtil's blood pressure states. Because row views are reused, every bind empties both tag
 * layouts before building new RoundRectTextView tags.
 */
package com.fenbetor.easydoctor.patient.adpter;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.common.WBaseAdapter;
import com.fenbetor.easydoctor.model.BloodPressure;
import com.fenbetor.easydoctor.util.AppUtil;
import com.fenbetor.easydoctor.util.DateUtil;
import com.fenbetor.easydoctor.widget.RoundRectTextView;

import java.util.List;

/**
 * 血压测量数据展示
 * 
 */
public class BloodPressureListAdapter extends WBaseAdapter<BloodPressure> {
	/**
	 * Pixel text size shared by every complaint tag.
	 */
	private int mTextSize;
	
	public BloodPressureListAdapter(List<BloodPressure> mList, int layoutId) {
		super(mList, layoutId);	
		
		// With COMPLEX_UNIT_PX, applyDimension returns its input unchanged, so this is the
		// dimension's pixel size cut down to an int. For example, 24.6 px becomes 24.
		mTextSize=(int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, context.getResources()
						.getDimension(R.dimen.text_size_small_other), context
						.getResources().getDisplayMetrics());
	}

	@Override
	public View convert(View convertView, BloodPressure bean, int position) {
		ImageView iv_icon = ViewHolder.get(convertView, R.id.iv_icon);
		LinearLayout describeLayout = ViewHolder.get(convertView,
				R.id.ll_describe);
		LinearLayout describeDetailsLayout = ViewHolder.get(convertView,
				R.id.ll_describe_details);
		TextView date = ViewHolder.get(convertView, R.id.tv_date);
		TextView time = ViewHolder.get(convertView, R.id.tv_time);
		TextView valueDBP = ViewHolder.get(convertView, R.id.tv_value_dbp);
		TextView valueSBP = ViewHolder.get(convertView, R.id.tv_value_sbp);
		
		// measureDay is read as yyyyMMdd and shown as yyyy-MM-dd.
		date.setText(DateUtil.getDateStr(bean.getMeasureDay(),"yyyyMMdd","yyyy-MM-dd"));
		time.setText(getTimeStr(bean.getMeasureDate()));
		valueDBP.setText(bean.getDbp());
		valueSBP.setText(bean.getSbp());

		// 隐藏第二行主诉标签
		describeDetailsLayout.setVisibility(View.GONE);
		// The tags from the reading this view last showed are dropped here.
		describeDetailsLayout.removeAllViews();

		// 移除第一行标签所有子View
		describeLayout.removeAllViews();
		// 判断主诉是否为空 并且显示主诉标签
		if(!StringUtil.isBlank(bean.getComplaintName())){
			// split drops trailing empty strings, so a complaint such as "a;" still yields one
			// part.
			String[] describes=bean.getComplaintName().split(";");
			// With exactly one part, a single tag holding the complaint text goes on the first
			// line and the details layout stays hidden.
			if(describes.length == 1){
				RoundRectTextView complainName = new RoundRectTextView(
						context);
				complainName.setTextColor(context.getResources().getColor(
						R.color.text_blue));
				complainName.setText(bean.getComplaintName());
				complainName.setPadding(10, 2, 10, 2);
				complainName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						mTextSize);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				describeLayout.addView(complainName, params);
			}else{
				// With two or more parts, all tags go into the details layout and the first-line
				// layout stays empty.
				LinearLayout fRow = new LinearLayout(context);
				LinearLayout sRow = new LinearLayout(context);
				
				for(int i=0;i<describes.length;i++){					
					RoundRectTextView rtv = new RoundRectTextView(context);
					rtv.setTextColor(context.getResources().getColor(R.color.text_blue));
					rtv.setText(describes[i]);
					rtv.setPadding(8, 2, 8, 2);					
					rtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);					

					LinearLayout.LayoutParams rtvParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					rtvParams.setMargins(0, 0, 15, 0);
					// The first five tags fill the first row and any others go on the second. For
					// example, seven parts give a row of 5 and a row of 2.
					if(i < 5){
						fRow.addView(rtv, rtvParams);
					}else{
						sRow.addView(rtv, rtvParams);
					}
				}
								
				LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				// The bottom margin of 20 px separates the first row from the second.
				rowParams.setMargins(0, 0, 0, 20);				
				describeDetailsLayout.addView(fRow,rowParams);				
				describeDetailsLayout.addView(sRow);				
				describeDetailsLayout.setVisibility(View.VISIBLE);
			}
		}

		//数据正常区间判断以及正常、异常图标的更换
		int sbp = Integer.valueOf(bean.getSbp());
		// Both the systolic and diastolic values must be integer strings; anything else makes
		// Integer.valueOf throw.
		int dbp = Integer.valueOf(bean.getDbp());
		
		int colorState = AppUtil.getBlPressureColorState(context.getResources(), sbp, "SBP");
		// The higher of the two states decides the icon. For example, a systolic state of 1 and a
		// diastolic state of 0 give 1, which shows the red icon.
		colorState =Math.max(AppUtil.getBlPressureColorState(context.getResources(), dbp, "DBP"), colorState);

		switch (colorState) {
		case -1:
		case 0:
			iv_icon.setImageResource(R.drawable.icon_bdp_green);
			break;
		case 1:
			iv_icon.setImageResource(R.drawable.icon_bdp_red);
			break;
		}
		
		// Each value is coloured by its own state, apart from the combined icon state.
		valueSBP.setTextColor(AppUtil.getBlPressureColor(context.getResources(), sbp, "SBP"));
		valueDBP.setTextColor(AppUtil.getBlPressureColor(context.getResources(), dbp, "DBP"));

		return convertView;
	}

	private String getTimeStr(String date) {
		// Characters 8 to 11 of a string at least 14 long become HH:mm. For example, characters
		// "0830" at that position give "08:30", and a shorter string gives "".
		return date.length() < 14 ? "" : (date.substring(8, 10) + ":" + date
				.substring(10, 12));
	}
}
