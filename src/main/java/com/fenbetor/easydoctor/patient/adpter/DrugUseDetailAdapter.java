/*
 * Binds one drug-detail map to a row. The map supplies the drug name and spec, the usage amount
 * followed by its unit, and a use-method code that is translated through the DRUG_USE_METHOD
 * entries of SystemCode. It serves as the nested list inside each drug-use row.
 */
package com.fenbetor.easydoctor.patient.adpter;

import android.view.View;
import android.widget.TextView;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.common.WBaseAdapter;
import com.fenbetor.easydoctor.constant.SystemCode;

import java.util.List;
import java.util.Map;

public class DrugUseDetailAdapter extends WBaseAdapter<Map<String, String>> {

	public DrugUseDetailAdapter(List<Map<String, String>> mList, int layoutId) {
		super(mList, layoutId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public View convert(View convertView, Map<String, String> bean, int position) {
		
		TextView name = (TextView) ViewHolder.get(convertView, R.id.tv_drug_name);
		TextView spec = (TextView) ViewHolder.get(convertView, R.id.tv_spec);
		TextView dosage = (TextView) ViewHolder.get(convertView, R.id.tv_dosage);
		TextView usage = (TextView) ViewHolder.get(convertView, R.id.tv_usage);
		//数量单位
		String unit=bean.get("unit");
		String drugName=bean.get("drugName");
		name.setText(drugName);
		String specStr=bean.get("spec");
		spec.setText(specStr);
		String dosagestr="";
		// Concatenates amount and unit, so usage "2" with unit "片" shows "2片". A missing key
		// becomes the text "null" through string concatenation.
		dosagestr=bean.get("usage")+unit;
		dosage.setText(dosagestr);
		// A blank code sets empty text instead of leaving the recycled row's previous method in
		// place.
		if(!StringUtil.isBlank(bean.get("useMethodCode"))){
		usage.setText(SystemCode.getCodeText("DRUG_USE_METHOD", bean.get("useMethodCode")));
		}else{
		usage.setText("");
		}	   
		return convertView;
	}

}
