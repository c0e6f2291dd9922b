/*
 * Backs a multi-choice list of Special items, each row showing a name and a checkbox. The
 * constructor sets a false flag for every position, then marks each position whose special code
 * equals any string in selectedData. getView checks each box from those flags, and tapping a row
 * toggles its flag and refreshes the list without closing the screen, so the chosen set is read
 * back through getIsSelected.
 */
package com.fenbetor.easydoctor.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.model.Special;
import com.fenbetor.easydoctor.profile.DoctorInfoChooseActivity;

import java.util.HashMap;
import java.util.List;

//多选
public class DoctorInfoMultiChooseAdapter extends BaseAdapter {

	private DoctorInfoChooseActivity context;

	private LayoutInflater inflater;

	private List<Object> data; // 传入的数据列表

	/**
	 * Must not be null, since the constructor reads its length; an empty array leaves every row
	 * unchecked.
	 */
	private String[] selectedData; // 选中项
	private String type; // 数据类型 special

	private int location; // 点击的选项位置
	private HashMap<Integer, Boolean> isSelected;
	
	public DoctorInfoMultiChooseAdapter(DoctorInfoChooseActivity context,
										List<Object> data, String[] selectedData,String type) {
		
		this.context = context;
		this.data = data;
		this.selectedData = selectedData;
		this.type = type;
		
		isSelected = new HashMap<Integer, Boolean>();
		
		// Flags must be false for all positions before the matching loop, so unmatched rows have
		// an entry to unbox.
		initDate();
		// Every code is compared against every item; with 2 codes and 10 items that is 20
		// comparisons, and a repeated code just sets the same flag true again.
		for(int s=0; s<selectedData.length; s++){
			for(int p=0; p<data.size(); p++){
				// All items must be Special, or this cast throws during construction.
				if (selectedData[s].equals(((Special) data.get(p)).getSpecialCode())) {
					getIsSelected().put(p, true);
				}
			}
		}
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
		if(convertView == null)
		{
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.listview_doctorinfo_multichoose, null);
			viewHolder = new ViewHolder();

			viewHolder.item = (RelativeLayout) convertView.findViewById(R.id.rlyt_doctorinfo_type);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_doctorinfo_type);
			viewHolder.state = (CheckBox) convertView.findViewById(R.id.checkbox_select_state);

			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 复用的视图也要更新为当前位置
		viewHolder.state.setTag(position);

		Special specialData = (Special) data.get(position);
		viewHolder.name.setText(specialData.getSpecial().toString());

		// The checkbox is set from the map on every bind, so a recycled row does not keep the
		// previous item's check state.
		viewHolder.state.setChecked(getIsSelected().get(position));
		viewHolder.item.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				CheckBox item = (CheckBox) v.findViewById(R.id.checkbox_select_state);
				// The position comes from the checkbox tag set at bind time, not from the
				// listener's captured position.
				location = Integer.parseInt(item.getTag().toString());

				// The flag flips each tap: false becomes true and checked, true becomes false and
				// unchecked.
				if (!getIsSelected().get(location)) {
					isSelected.put(location, true);
					item.setChecked(true);
				}
				else {
					isSelected.put(location, false);
					item.setChecked(false);
				}
				// Refreshing rebinds visible rows so every checkbox matches the map.
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
	
	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}

	static class ViewHolder{
		public RelativeLayout item;
		public TextView  name;
		public CheckBox  state;
	}
}
