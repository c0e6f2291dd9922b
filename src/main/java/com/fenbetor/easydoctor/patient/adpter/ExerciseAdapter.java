/*
 * Binds one exercise record together with its comment list. It shows the formatted sport date,
 * sport name, duration in minutes and remark, and feeds the comments to a nested CommentAdapter.
 * The comment button opens CommentActivity with COMMENT_FOR 2 and the exercise id. Every field is
 * set on both the present and the blank path, so recycled rows never keep a previous record's
 * text.
 */
package com.fenbetor.easydoctor.patient.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.widget.listview.ListViewForScrollView;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.common.WBaseAdapter;
import com.fenbetor.easydoctor.model.Exercise;
import com.fenbetor.easydoctor.model.ExerciseComment;
import com.fenbetor.easydoctor.patient.CommentActivity;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.util.DateUtil;
import com.fenbetor.easydoctor.widget.MoreCommentPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ExerciseAdapter extends WBaseAdapter<Pair<Exercise,ArrayList<ExerciseComment>>>{
	
	private SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
	private SimpleDateFormat sdf_ymd=new SimpleDateFormat("yyyy年MM月dd日");
	/**
	 * Pixel size derived from the small text dimension. It is computed here in the constructor but
	 * not read in convert.
	 */
	private int mTextSize;
	private MoreCommentPopupWindow moreCommentPopupWindow;
	
	public ExerciseAdapter(Context context, List<Pair<Exercise,ArrayList<ExerciseComment>>> mList, int layoutId) {
		super(context, mList, layoutId);
		
		//常规字体大小
		this.mTextSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 
		context.getResources().getDimension(R.dimen.text_size_small_other), context.getResources().getDisplayMetrics());
	}

	@Override
	public View convert(View convertView, final Pair<Exercise,ArrayList<ExerciseComment>> bean, int position) {
		TextView time = (TextView) ViewHolder.get(convertView, R.id.tv_time);
		TextView exerciseDetails = (TextView) ViewHolder.get(convertView, R.id.tv_exercise);
		TextView note = (TextView) ViewHolder.get(convertView, R.id.tv_note);
		TextView exerciseTime = (TextView) ViewHolder.get(convertView, R.id.tv_exercise_time);
		ListViewForScrollView commentListView = (ListViewForScrollView) ViewHolder.get(convertView, R.id.lv_comment);
		Button comment = (Button) ViewHolder.get(convertView, R.id.btn_comment);
		final Exercise exercise = bean.first;
		ArrayList<ExerciseComment> commentList = bean.second;
		// A blank remark shows the placeholder "无备注" rather than an empty line.
		if(!StringUtil.isBlank(exercise.getRemark())){
			note.setText(exercise.getRemark());
		}else{
			note.setText("无备注");
		}
		if(!StringUtil.isBlank(exercise.getSportDate())){
			// Reformats from "yyyyMMddHHmmss" to "yyyy年MM月dd日 HH:mm". For example,
			// "20150307183000" is shown as "2015年03月07日 18:30".
			time.setText(DateUtil.getDateStr(exercise.getSportDate(), "yyyyMMddHHmmss", "yyyy年MM月dd日 HH:mm"));
		}else{
			time.setText("");
		}
		if(!StringUtil.isBlank(exercise.getSportName())){
			exerciseDetails.setText(exercise.getSportName());
		}else{
			exerciseDetails.setText("");
		}
		if(!StringUtil.isBlank(exercise.getSportDuration())){
			// The duration text has " 分钟" appended, so "30" is shown as "30 分钟".
			exerciseTime.setText(exercise.getSportDuration()+" 分钟");
		}else{
			exerciseTime.setText("");
		}
		// A new comment adapter is created on every bind so the nested list matches this record.
		CommentAdapter adapter = new CommentAdapter(commentList, R.layout.listview_item_comment);
		commentListView.setAdapter(adapter);
		
		comment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// context must be an Activity for the cast. The extras tell CommentActivity that
				// the comment is for an exercise (code 2) and which exercise it is.
				ActivityAnimationUtil.startActivitySlideFromTop((Activity)context, new Intent(context, CommentActivity.class)
				.putExtra("COMMENT_FOR", 2).putExtra("ID", exercise.getExerciseId()));
			}
		});
		
		return convertView;
	}

}
