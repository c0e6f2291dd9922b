/*
 * Backs a single-choice list where each row shows a label and a radio button, and the row items
 * take one of four shapes picked by type: a map with text and value keys, Department, Hospital or
 * JobTitle. isSelected maps each position to a flag; the constructor sets every flag false, and
 * getView sets a position true when its item's value or code equals selectedData, then checks the
 * radio from that flag. Tapping a row clears the other flags, marks the tapped one, puts the
 * tapped item into an intent passed to setResult with code 2 and finishes the hosting
 * DoctorInfoChooseActivity.
 */
package com.fenbetor.easydoctor.profile.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.model.Department;
import com.fenbetor.easydoctor.model.Hospital;
import com.fenbetor.easydoctor.model.JobTitle;
import com.fenbetor.easydoctor.profile.DoctorInfoChooseActivity;
import com.fenbetor.easydoctor.profile.PersonalInformationActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//单选
public class DoctorInfoAdapter extends BaseAdapter{
	private DoctorInfoChooseActivity context;

	private LayoutInflater inflater;

	/**
	 * Each element must have the class that type names, because getView casts it without a check
	 * and a mismatch throws ClassCastException.
	 */
	private List<Object> data; // 传入的数据列表

	/**
	 * getView calls equals on this string, so a null value throws NullPointerException as soon as
	 * a row is bound.
	 */
	private String selectedData; // 选中项
	/**
	 * A value that matches no case in getView leaves the row's text and radio as inflated or as
	 * last bound.
	 */
	private String type; // 数据类型 sex、department、hospital、jobtitle

	private int location; // 点击的选项位置
	/**
	 * Keys are the positions 0 to data.size()-1, and the click loop walks exactly that range by
	 * index.
	 */
	private HashMap<Integer, Boolean> isSelected;

	public DoctorInfoAdapter(DoctorInfoChooseActivity context, List<Object> data, String selectedData, String type) {
		this.context = context;
		this.data = data;
		this.selectedData = selectedData;
		this.type = type;
		isSelected = new HashMap<Integer, Boolean>();
		// Every position gets an entry before getView unboxes it into setChecked, which would
		// throw on a missing key.
		initDate();
	}

	private void initDate() {
		for (int i = 0; i < data.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A recycled row reuses its ViewHolder from the tag, so lookups by ID happen once per
		// inflated view.
		if(convertView == null)
		{
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.listview_doctor_info, null);
			viewHolder = new ViewHolder();

			viewHolder.item = (RelativeLayout) convertView.findViewById(R.id.rlyt_doctorinfo_type);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_doctorinfo_type);
			viewHolder.state = (RadioButton) convertView.findViewById(R.id.rdbt_select_state);

			convertView.setTag(viewHolder);

		}
		else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 复用的视图也要更新为当前位置
		viewHolder.state.setTag(position);

		// In each case the matching flag is only ever set to true here, and setChecked then reads
		// the flag, so the radio reflects the map and not the recycled view's old state.
		switch (type){
			case "sex":
				Map sexdata = (Map) data.get(position);
				viewHolder.name.setText(sexdata.get("text").toString());
				// If selectedData equals the value of the item at this position, the position is
				// marked; with several equal values, several positions could be marked.
				if (selectedData.equals(sexdata.get("value"))) {
					getIsSelected().put(position, true);
				}
				viewHolder.state.setChecked(getIsSelected().get(position));
			 break;
			case "department":
				Department departmentData = (Department) data.get(position);
				viewHolder.name.setText(departmentData.getDepartment().toString());
				if (selectedData.equals(departmentData.getDepartmentCode())) {
					getIsSelected().put(position, true);
				}
				viewHolder.state.setChecked(getIsSelected().get(position));
			 break;
			case "hospital":
				Hospital hospitalData = (Hospital) data.get(position);
				viewHolder.name.setText(hospitalData.getHospitalName().toString());
				if (selectedData.equals(hospitalData.getHospitalId())) {
					getIsSelected().put(position, true);
				}
				viewHolder.state.setChecked(getIsSelected().get(position));
			 break;
			case "jobtitle":
				JobTitle jobtitleData = (JobTitle) data.get(position);
				viewHolder.name.setText(jobtitleData.getJobTitle().toString());
				if (selectedData.equals(jobtitleData.getJobTitleCode())) {
					getIsSelected().put(position, true);
				}
				viewHolder.state.setChecked(getIsSelected().get(position));
			 break;
		}

		viewHolder.item.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// v is the row layout, so the radio is found inside it; its tag was set to the
				// position at bind time, which keeps a recycled row pointing at its current item.
				RadioButton item = (RadioButton) v.findViewById(R.id.rdbt_select_state);
				location = Integer.parseInt(item.getTag().toString());

				// Tapping an already selected row skips the clearing but still returns that item
				// and finishes below.
				if (!getIsSelected().get(location)) {
					// Clearing every other true flag keeps at most one position selected once the
					// tap is handled.
					for (int i = 0; i < isSelected.size(); i++) {
						if(isSelected.get(i) && (i != location)){
							isSelected.put(i, false);
						}
					}
					isSelected.put(location, true);
					item.setChecked(true);
				}
				notifyDataSetChanged();
				Intent intent = new Intent(context,PersonalInformationActivity.class);
				// The item is cast to Serializable for the extra, so every model class used here
				// must implement it or the cast throws.
				intent.putExtra("selectedresult",(Serializable)data.get(location));
				// Result code 2 and the selectedresult key are what the caller must read to get
				// the chosen item.
				context.setResult(2, intent);
				context.finish();
			}
		});

		return convertView;
	}

	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * A replacement map needs an entry for every position, since getView and the click handler
	 * unbox its values directly.
	 */
	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}

	static class ViewHolder{
		public RelativeLayout item;
		public TextView  name;
		public RadioButton  state;
	}
}
