/*
 * Binds one drug-use record together with its comment list. The record date is reformatted for
 * display, and the comments are shown through a nested CommentAdapter. The record's drugDetail
 * JSON is parsed into a list of maps and shown through DrugUseDetailAdapter. The
 * semicolon-separated complaint names become tag views laid out in two rows. The comment button
 * opens CommentActivity with COMMENT_FOR 0 and the record's id.
 */
package com.fenbetor.easydoctor.patient.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.widget.listview.ListViewForScrollView;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.common.WBaseAdapter;
import com.fenbetor.easydoctor.model.DrugUse;
import com.fenbetor.easydoctor.model.DrugUseComment;
import com.fenbetor.easydoctor.patient.CommentActivity;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.util.DateUtil;
import com.fenbetor.easydoctor.widget.RoundRectTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugUseAdapter extends WBaseAdapter<Pair<DrugUse,ArrayList<DrugUseComment>>>{
	
	/**
	 * Pixel size for the complaint tags. Applying COMPLEX_UNIT_PX returns the dimension unchanged,
	 * so this is the dimension truncated to an int.
	 */
	private int mTextSize;
	
	public DrugUseAdapter(Context context, List<Pair<DrugUse,ArrayList<DrugUseComment>>> mList, int layoutId) {
		super(context, mList, layoutId);
		
		//常规字体大小
		this.mTextSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 
		context.getResources().getDimension(R.dimen.text_size_small_other), context.getResources().getDisplayMetrics());
	}

	@Override
	public View convert(final View convertView, final Pair<DrugUse,ArrayList<DrugUseComment>> bean, int position) {
		final DrugUse drugUse = bean.first;
		ArrayList<DrugUseComment> commentList = bean.second;
		TextView time = (TextView) ViewHolder.get(convertView, R.id.tv_time);
		ListViewForScrollView commentListView = (ListViewForScrollView) ViewHolder.get(convertView, R.id.lv_comment);
		Button comment = (Button) ViewHolder.get(convertView, R.id.btn_comment);
		ListViewForScrollView drugListView = (ListViewForScrollView) ViewHolder.get(convertView, R.id.lv_drug);
		LinearLayout describeDetailsLayout = (LinearLayout) ViewHolder.get(convertView, R.id.ll_describe_details);
		
		if(!StringUtil.isBlank(drugUse.getUseDate())){
			// Reformats from "yyyyMMddHHmmss" to "yyyy年MM月dd日 HH:mm", so "20150307083000" is shown
			// as "2015年03月07日 08:30". A blank date clears the text so a recycled row does not keep
			// the previous record's time.
			time.setText(DateUtil.getDateStr(drugUse.getUseDate(), "yyyyMMddHHmmss", "yyyy年MM月dd日 HH:mm"));
		}else{
			time.setText("");
		}
		// A new comment adapter is built on every bind, so the nested list always reflects this
		// record's comment list.
		CommentAdapter adapter = new CommentAdapter(commentList, R.layout.listview_item_comment);
		commentListView.setAdapter(adapter);
		
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		Gson mGson=new Gson();
		// Expects a JSON array of objects. Each object becomes one row of the detail list, and the
		// empty list created above is replaced by the parsed result.
		list=mGson.fromJson(drugUse.getDrugDetail(), new TypeToken<List<HashMap>>() {}.getType());
		DrugUseDetailAdapter drugUseDetailAdapter=new DrugUseDetailAdapter(list, R.layout.listview_item_drug_use_details);
		drugListView.setAdapter(drugUseDetailAdapter);
		
		//症状描述
		describeDetailsLayout.setVisibility(View.GONE);
		// A recycled row may still hold tag rows from an earlier record. They are removed before
		// rebuilding so tags do not pile up.
		describeDetailsLayout.removeAllViews();
		if(!StringUtil.isBlank(drugUse.getComplaintName())){
			// split drops trailing empty strings. With "a;b;c;d;e;f;g", tags a through e go into
			// the first row and f and g go into the second.
			String[] arr = drugUse.getComplaintName().split(";");
			LinearLayout fRow = new LinearLayout(context);
			LinearLayout sRow = new LinearLayout(context);
			for(int i=0;i<arr.length;i++){
				RoundRectTextView rtv = new RoundRectTextView(context);
				rtv.setTextColor(context.getResources().getColor(R.color.text_blue));
				rtv.setText(arr[i]);
				rtv.setPadding(8, 2, 8, 2);
				rtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
				LinearLayout.LayoutParams rtvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				rtvParams.setMargins(0, 0, 15, 0);
				if(i<5){
					fRow.addView(rtv,rtvParams);
				}else{
					sRow.addView(rtv,rtvParams);
				}
			}
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The 20px bottom margin separates the first row from the second. The second row is
			// added even when there are five or fewer tags, in which case it stays empty.
			rowParams.setMargins(0, 0, 0, 20);
			describeDetailsLayout.addView(fRow,rowParams);
			describeDetailsLayout.addView(sRow);
			describeDetailsLayout.setVisibility(View.VISIBLE);
			
		}
		comment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// context must be an Activity for this cast. COMMENT_FOR is 0 for drug use, while
				// the exercise list sends 2.
				ActivityAnimationUtil.startActivitySlideFromTop((Activity)context, new Intent(context, CommentActivity.class)
				.putExtra("COMMENT_FOR", 0).putExtra("ID", drugUse.getDrugUseId()));
			}
		});
		
		return convertView;
	}

}
