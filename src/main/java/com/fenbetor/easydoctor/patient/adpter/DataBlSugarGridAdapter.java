/*
 * Shows one grid row per date key of the shared date map. The key's characters 4–7 give the month
 * and day, and its nine cells are filled from the blood-sugar map for that date, keyed by period
 * code. Cell values are coloured by AppUtil.getBlSugarColor using either the "premeal" or the
 * "aftermeal" rule. Rendering a row whose year differs from the last one rendered posts a
 * REFRESH_YEAR_FOR_BLOODSUGAR_LIST event on the default EventBus. The adapter keeps the caller's
 * two TreeMaps by reference and reads their keys through a cached array. After changing the maps,
 * the caller must call notifyDataSetChanged so that array is rebuilt.
 */
package com.fenbetor.easydoctor.patient.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.model.BloodSugar;
import com.fenbetor.easydoctor.util.AppUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * 数据记录血糖Grid适配器
 */
public class DataBlSugarGridAdapter extends BaseAdapter {
	
	/**
	 * Maps a date key to that day's readings, which are keyed by period code. A date with no entry
	 * makes getView blank all nine cells.
	 */
	private TreeMap<String, HashMap<String, BloodSugar>> mBloodSugars;
	private Context mContext;
	/**日期List包含月、日数据*/
	private TreeMap<String, String> mDates;
    /** 日期数组-key  */
    private Object[] mItems;
    /**年是否变化,变化后重新显示*/
    private String lastYearStr = "";
	
	/**
	 * Stores the caller's maps by reference, so later edits to them become visible after
	 * notifyDataSetChanged.
	 */
	public DataBlSugarGridAdapter(Context context, TreeMap<String, String> dates, TreeMap<String, HashMap<String, BloodSugar>> bloodSugars){
		
		this.mDates=dates;
		this.mBloodSugars=bloodSugars;
		this.mContext=context;
        this.mItems = mDates.keySet().toArray();
	}
	
	@Override
	public int getCount() {
		return mItems.length;
	}

	@Override
	public Object getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Rebuilds the key snapshot before the super call so getCount and getView see the current
	 * keys. Without this, added dates would never be shown, and removed dates would still occupy
	 * rows with blank cells.
	 */
	@Override
	public void notifyDataSetChanged() {
		
		//treemap在更新
		this.mItems = mDates.keySet().toArray();
		
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;

        if (convertView == null) {
        	// Inflated with a null parent, and the view holder is stored in the tag so recycled
        	// rows skip the nine findViewById lookups.
        	convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_bloodsugar_grid, null);
             // 对convertView 的Tag设置为 ViewHolder
            viewHolder = new ViewHolder();
            viewHolder.measureMonth= (TextView) convertView.findViewById(R.id.tv_blsugar_grid_month);
            viewHolder.measureDay = (TextView) convertView.findViewById(R.id.tv_blsugar_grid_day);
            viewHolder.blSugarOne = (TextView) convertView.findViewById(R.id.tv_blsugar_grid_one);
            viewHolder.blSugarTwo = (TextView) convertView.findViewById(R.id.tv_blsugar_grid_two);
            viewHolder.blSugarThree = (TextView) convertView.findViewById(R.id.tv_blsugar_grid_three);
            viewHolder.blSugarFour = (TextView) convertView.findViewById(R.id.tv_blsugar_grid_four);
            viewHolder.blSugarFive = (TextView) convertView.findViewById(R.id.tv_blsugar_grid_five);
            viewHolder.blSugarSix = (TextView) convertView.findViewById(R.id.tv_blsugar_grid_six);
            viewHolder.blSugarSeven = (TextView) convertView.findViewById(R.id.tv_blsugar_grid_seven);
            viewHolder.blSugarEight = (TextView) convertView.findViewById(R.id.tv_blsugar_grid_eight);
            viewHolder.blSugarNine = (TextView) convertView.findViewById(R.id.tv_blsugar_grid_nine);
            
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        //获取对应该日期的血糖Map
		String date = mItems[position].toString();
		//检测年份有无变化
		if (!lastYearStr.equals(date.substring(2,4)+"年")){
			lastYearStr = date.substring(2,4)+"年";
			//通知fragment修改年份显示
			EventBus.getDefault().post(new DataHandleEvent<String>()
			.setEventCode("REFRESH_YEAR_FOR_BLOODSUGAR_LIST").setResult(lastYearStr));
		}
		
		
		// Null when the date has no readings, which sends control to the branch that clears every
		// cell.
		HashMap<String, BloodSugar> dayBloodSugars = mBloodSugars.get(date);
		//月份
		viewHolder.measureMonth.setText(date.substring(4,6)+"月");
		//日
		viewHolder.measureDay.setText(date.substring(6,8)+"日");
		int blSugarColor ;
		// Period codes map to cells as follows: "11" to one, "01" to two, "02" to three, "03" to
		// four, "04" to five, "05" to six, and "06", "07", "08" to seven, eight and nine. Codes
		// "01", "03" and "05" are coloured with the "premeal" rule and all others with
		// "aftermeal". Codes outside this set are ignored.
		if (dayBloodSugars != null){
			//根据血糖时段代码，匹配控件
			if (dayBloodSugars.get("11")!= null){
				
				BloodSugar bloodSugar = dayBloodSugars.get("11");
				// When a recycled cell already shows the same text, setText and the colour lookup
				// are skipped. Otherwise the value must parse as a float, or parseFloat throws
				// NumberFormatException.
				if (!viewHolder.blSugarOne.getText().toString().equals(bloodSugar.getMeasureValue())){
					Float blValue = Float.parseFloat(bloodSugar.getMeasureValue());
					blSugarColor = AppUtil.getBlSugarColor(mContext.getResources(), blValue, "aftermeal");
					viewHolder.blSugarOne.setText(bloodSugar.getMeasureValue());
					viewHolder.blSugarOne.setTextColor(blSugarColor);
				}
				
			}else{
				// A missing reading only blanks the text. The text colour left from an earlier
				// value stays on the view.
				if (!viewHolder.blSugarOne.getText().toString().equals("")){
					viewHolder.blSugarOne.setText("");
				}
			}
			
			if (dayBloodSugars.get("01")!= null){
				
				BloodSugar bloodSugar = dayBloodSugars.get("01");
				if (!viewHolder.blSugarTwo.getText().toString().equals(bloodSugar.getMeasureValue())){
					Float blValue = Float.parseFloat(bloodSugar.getMeasureValue());
					blSugarColor = AppUtil.getBlSugarColor(mContext.getResources(), blValue, "premeal");
					viewHolder.blSugarTwo.setText(bloodSugar.getMeasureValue());
					viewHolder.blSugarTwo.setTextColor(blSugarColor);
				}
				
				
			}else{
				if (!viewHolder.blSugarTwo.getText().toString().equals("")){
					viewHolder.blSugarTwo.setText("");
				}
				
			}
			if (dayBloodSugars.get("02")!= null){
				
				BloodSugar bloodSugar = dayBloodSugars.get("02");
				if (!viewHolder.blSugarThree.getText().toString().equals(bloodSugar.getMeasureValue())){
					Float blValue = Float.parseFloat(bloodSugar.getMeasureValue());
					blSugarColor = AppUtil.getBlSugarColor(mContext.getResources(), blValue, "aftermeal");
					viewHolder.blSugarThree.setText(bloodSugar.getMeasureValue());
					viewHolder.blSugarThree.setTextColor(blSugarColor);
				}
				
			}else{
				if (!viewHolder.blSugarThree.getText().toString().equals("")){
					viewHolder.blSugarThree.setText("");
				}
				
			}
			
			
			
			if (dayBloodSugars.get("03")!= null){
				
				BloodSugar bloodSugar = dayBloodSugars.get("03");
				if (!viewHolder.blSugarFour.getText().toString().equals(bloodSugar.getMeasureValue())){
					Float blValue = Float.parseFloat(bloodSugar.getMeasureValue());
					blSugarColor = AppUtil.getBlSugarColor(mContext.getResources(), blValue, "premeal");
					viewHolder.blSugarFour.setText(bloodSugar.getMeasureValue());
					viewHolder.blSugarFour.setTextColor(blSugarColor);
				}
					
				
			}else{
				if (!viewHolder.blSugarFour.getText().toString().equals("")){
					viewHolder.blSugarFour.setText("");
				}
				
			}
			
			if (dayBloodSugars.get("04")!= null){
				
				BloodSugar bloodSugar = dayBloodSugars.get("04");
				if (!viewHolder.blSugarFive.getText().toString().equals(bloodSugar.getMeasureValue())){
					Float blValue = Float.parseFloat(bloodSugar.getMeasureValue());
					blSugarColor = AppUtil.getBlSugarColor(mContext.getResources(), blValue, "aftermeal");
					viewHolder.blSugarFive.setText(bloodSugar.getMeasureValue());
					viewHolder.blSugarFive.setTextColor(blSugarColor);
				}
					
				
			}else{
				if (!viewHolder.blSugarFive.getText().toString().equals("")){
					viewHolder.blSugarFive.setText("");
				}
				
			}
			
			
			
			
			if (dayBloodSugars.get("05")!= null){
				
				BloodSugar bloodSugar = dayBloodSugars.get("05");
				if (!  viewHolder.blSugarSix.getText().toString().equals(bloodSugar.getMeasureValue())){
					Float blValue = Float.parseFloat(bloodSugar.getMeasureValue());
					blSugarColor = AppUtil.getBlSugarColor(mContext.getResources(), blValue, "premeal");
					viewHolder.blSugarSix.setText(bloodSugar.getMeasureValue());
					viewHolder.blSugarSix.setTextColor(blSugarColor);
				}
					
				
			}else{
				if (!viewHolder.blSugarSix.getText().toString().equals("")){
					viewHolder.blSugarSix.setText("");
				}
				
			}
			
			if (dayBloodSugars.get("06")!= null){
				
				BloodSugar bloodSugar = dayBloodSugars.get("06");
				if (!viewHolder.blSugarSeven.getText().toString().equals(bloodSugar.getMeasureValue())){
					Float blValue = Float.parseFloat(bloodSugar.getMeasureValue());
					blSugarColor = AppUtil.getBlSugarColor(mContext.getResources(), blValue, "aftermeal");
					viewHolder.blSugarSeven.setText(bloodSugar.getMeasureValue());
					viewHolder.blSugarSeven.setTextColor(blSugarColor);
				}
					
				
			}else{
				if (!viewHolder.blSugarSeven.getText().toString().equals("")){
					viewHolder.blSugarSeven.setText("");
				}
				
			}
			
			if (dayBloodSugars.get("07")!= null){
				
				BloodSugar bloodSugar = dayBloodSugars.get("07");
				if (!viewHolder.blSugarEight.getText().toString().equals(bloodSugar.getMeasureValue())){
					Float blValue = Float.parseFloat(bloodSugar.getMeasureValue());
					blSugarColor = AppUtil.getBlSugarColor(mContext.getResources(), blValue, "aftermeal");
					viewHolder.blSugarEight.setText(bloodSugar.getMeasureValue());
					viewHolder.blSugarEight.setTextColor(blSugarColor);
				}
					
				
			}else{
				if (!viewHolder.blSugarEight.getText().toString().equals("")){
					viewHolder.blSugarEight.setText("");
				}
				
			}
			
			if (dayBloodSugars.get("08")!= null){
				
				BloodSugar bloodSugar = dayBloodSugars.get("08");
				if (!viewHolder.blSugarNine.getText().toString().equals(bloodSugar.getMeasureValue())){
					Float blValue = Float.parseFloat(bloodSugar.getMeasureValue());
					blSugarColor = AppUtil.getBlSugarColor(mContext.getResources(), blValue, "aftermeal");
					viewHolder.blSugarNine.setText(bloodSugar.getMeasureValue());
					viewHolder.blSugarNine.setTextColor(blSugarColor);
				}
					
				
			}else{
				if (!viewHolder.blSugarNine.getText().toString().equals("")){
					viewHolder.blSugarNine.setText("");
				}
				
			}
			
			
		}else{
			// The date has no readings at all, so every cell is blanked in the same way as a
			// single missing period.
			if (!viewHolder.blSugarOne.getText().toString().equals("")){
				viewHolder.blSugarOne.setText("");
			}
			if (!viewHolder.blSugarTwo.getText().toString().equals("")){
				viewHolder.blSugarTwo.setText("");
			}
			
			if (!viewHolder.blSugarThree.getText().toString().equals("")){
				viewHolder.blSugarThree.setText("");
			}
			if (!viewHolder.blSugarFour.getText().toString().equals("")){
				viewHolder.blSugarFour.setText("");
			}
			if (!viewHolder.blSugarFive.getText().toString().equals("")){
				viewHolder.blSugarFive.setText("");
			}
			if (!viewHolder.blSugarSix.getText().toString().equals("")){
				viewHolder.blSugarSix.setText("");
			}
			if (!viewHolder.blSugarSeven.getText().equals("")){
				viewHolder.blSugarSeven.setText("");
			}
			if (!viewHolder.blSugarEight.getText().toString().equals("")){
				viewHolder.blSugarEight.setText("");
			}
			if (!viewHolder.blSugarNine.getText().toString().equals("")){
				viewHolder.blSugarNine.setText("");
			}
			
			
		}
		
		
		return convertView;
	}
	
	/**
	 * Holds the month, day and nine reading cells of one row, and is kept in the row view's tag.
	 */
	static class ViewHolder {
       public TextView measureMonth,measureDay,blSugarOne,blSugarTwo,blSugarThree,blSugarFour,blSugarFive
       ,blSugarSix,blSugarSeven,blSugarEight,blSugarNine;
   }


}
