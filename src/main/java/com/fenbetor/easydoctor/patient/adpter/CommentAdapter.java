/*
 * Fills one evaluation row from any of three comment types in a single list: exercise, food record
 * and drug use. convert checks the concrete type of the item. Exercise and food rows set the head
 * image, name, date and text, then three labelled rows of stars with labels that depend on the
 * type. Drug use rows show the same header and text but hide the bottom evaluation block. Items of
 * any other type leave the reused row exactly as it was.
 */
package com.fenbetor.easydoctor.patient.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.widget.imageview.CircleImageView;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.common.WBaseAdapter;
import com.fenbetor.easydoctor.model.DrugUseComment;
import com.fenbetor.easydoctor.model.ExerciseComment;
import com.fenbetor.easydoctor.model.FoodRecordComment;
import com.fenbetor.easydoctor.util.ImageDisplayUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class CommentAdapter extends WBaseAdapter<Object> {
	
	/**
	 * Formats createDate as a four-digit year, two-digit month and two-digit day with the 年, 月 and
	 * 日 markers, for example 年…月…日 after each part. One instance serves every row of this adapter.
	 */
	private SimpleDateFormat sdf_ymd = new SimpleDateFormat("yyyy年MM月dd日");

	public CommentAdapter(List<?> mList, int layoutId) {
		// The list of any element type is cast without a check, so one adapter can hold any mix of
		// the three comment classes.
		super((List<Object>) mList, layoutId);
	}

	@Override
	public View convert(View convertView, Object bean, int position) {
		CircleImageView headView= ViewHolder.get(convertView, R.id.civ_doctor_head);
		TextView doctorName = ViewHolder.get(convertView, R.id.tv_doctor_name);
		TextView evaluationDate  = ViewHolder.get(convertView, R.id.tv_evaluation_date);
		TextView evaluationDetail = ViewHolder.get(convertView, R.id.tv_evaluation_detail);
		// Each star layout is paired with a label TextView, and those labels are rewritten on
		// every bind of an exercise or food row.
		LinearLayout starQD = ViewHolder.get(convertView, R.id.tf_layout);
		LinearLayout starLX = ViewHolder.get(convertView, R.id.rl_layout);
		LinearLayout starSC = ViewHolder.get(convertView, R.id.jh_layout);
		TextView qd = ViewHolder.get(convertView, R.id.tf);
		TextView lx = ViewHolder.get(convertView, R.id.rl);
		TextView sc = ViewHolder.get(convertView, R.id.jh);	
		
		if(bean instanceof ExerciseComment){
			qd.setText("强度");
			lx.setText("类型");
			sc.setText("时长");
			
			ExerciseComment exerciseComment = (ExerciseComment)bean;
			
			// If the photo URL is blank, the default head image is shown.
			if(!StringUtil.isBlank(exerciseComment.getPhotoUrl())){
				ImageDisplayUtil.setUserHead(headView,
						exerciseComment.getPhotoUrl(),
						R.drawable.img_avatar_default, true);
			}else{
				headView.setImageResource(R.drawable.img_avatar_default);
			}
			
			// The doctor type is appended after a space only when both the name and the type are
			// present. A blank name clears the text.
			if(!StringUtil.isBlank(exerciseComment.getCommentUserName())){
				if(!StringUtil.isBlank(exerciseComment.getDoctorType())){
					// For example, the name "Li" with the type "主任" shows as "Li 主任".
					doctorName.setText(exerciseComment.getCommentUserName() + " " + exerciseComment.getDoctorType());
				}else{
					doctorName.setText(exerciseComment.getCommentUserName());
				}
			}else{
				doctorName.setText("");
			}
			
			if(exerciseComment.getCreateDate() != null){
				// A missing createDate clears the date, so a reused row keeps no old value.
				evaluationDate.setText(sdf_ymd.format(exerciseComment.getCreateDate()));
			}else{
				evaluationDate.setText("");
			}
			
			// The placeholder is set first and replaced only when the content is not blank.
			evaluationDetail.setText("无评价");
			if(!StringUtil.isBlank(exerciseComment.getContentValue())){
				evaluationDetail.setText(exerciseComment.getContentValue());
			}
			
			// All stars are first reset to the empty image, because the row may still show another
			// comment's ratings. The loop runs over starQD's child count, so starLX and starSC
			// need at least as many star children.
			for(int i=0;i<starQD.getChildCount();i++){
				((ImageView)starQD.getChildAt(i)).setImageResource(R.drawable.star_nomal);
				((ImageView)starLX.getChildAt(i)).setImageResource(R.drawable.star_nomal);
				((ImageView)starSC.getChildAt(i)).setImageResource(R.drawable.star_nomal);
			}
			
			// Intensity must be a numeric string no larger than the star count; the first N stars
			// are then filled. For example, "3" fills stars 0 to 2.
			for(int i=0;i<Integer.valueOf(exerciseComment.getIntensity());i++){
				((ImageView)starQD.getChildAt(i)).setImageResource(R.drawable.star_checked);
			}
			
			// Sport type fills the second row under the same rule as intensity.
			for(int i=0;i<Integer.valueOf(exerciseComment.getSportType());i++){
				((ImageView)starLX.getChildAt(i)).setImageResource(R.drawable.star_checked);
			}
			
			// Times fills the third row under the same rule.
			for(int i=0;i<Integer.valueOf(exerciseComment.getTimes());i++){
				((ImageView)starSC.getChildAt(i)).setImageResource(R.drawable.star_checked);
			}
			
		}else if(bean instanceof FoodRecordComment){
			// Food rows reuse the same three star rows with their own labels.
			qd.setText("糖份");
			lx.setText("热量");
			sc.setText("均衡");
			
			FoodRecordComment foodRecordComment = (FoodRecordComment)bean;
			if(!StringUtil.isBlank(foodRecordComment.getPhotoUrl())){
				ImageDisplayUtil.setUserHead(headView,
						foodRecordComment.getPhotoUrl(),
						R.drawable.img_avatar_default, true);
			}else{
				headView.setImageResource(R.drawable.img_avatar_default);
			}
			
			if(!StringUtil.isBlank(foodRecordComment.getCommentUserName())){
				if(!StringUtil.isBlank(foodRecordComment.getDoctorType())){
					doctorName.setText(foodRecordComment.getCommentUserName() + " " + foodRecordComment.getDoctorType());
				}else{
					doctorName.setText(foodRecordComment.getCommentUserName());
				}
			}else{
				doctorName.setText("");
			}
			
			if(foodRecordComment.getCreateDate() != null){
				evaluationDate.setText(sdf_ymd.format(foodRecordComment.getCreateDate()));
			}else{
				evaluationDate.setText("");
			}
			
			evaluationDetail.setText("无评价");
			if(!StringUtil.isBlank(foodRecordComment.getContentValue())){
				evaluationDetail.setText(foodRecordComment.getContentValue());
			}
			
			// The reset comes before the fill here too, so that lower ratings do not leave old
			// checked stars behind.
			for(int i=0;i<starQD.getChildCount();i++){
				((ImageView)starQD.getChildAt(i)).setImageResource(R.drawable.star_nomal);
				((ImageView)starLX.getChildAt(i)).setImageResource(R.drawable.star_nomal);
				((ImageView)starSC.getChildAt(i)).setImageResource(R.drawable.star_nomal);
			}
			
			// The sugar, caloric and balanced values must each be a numeric string no larger than
			// the star count. For example, "2" fills the first two stars of its row.
			for(int i=0;i<Integer.valueOf(foodRecordComment.getSugarValue());i++){
				((ImageView)starQD.getChildAt(i)).setImageResource(R.drawable.star_checked);
			}
			
			for(int i=0;i<Integer.valueOf(foodRecordComment.getCaloricValue());i++){
				((ImageView)starLX.getChildAt(i)).setImageResource(R.drawable.star_checked);
			}
			
			for(int i=0;i<Integer.valueOf(foodRecordComment.getBalancedValue());i++){
				((ImageView)starSC.getChildAt(i)).setImageResource(R.drawable.star_checked);
			}
		}else if(bean instanceof DrugUseComment){
			// Drug use rows hide the bottom evaluation block and leave the star labels untouched.
			ViewHolder.get(convertView, R.id.layout_evaluation_bottom).setVisibility(View.GONE);
			
			DrugUseComment drugUseComment = (DrugUseComment)bean;
			if(!StringUtil.isBlank(drugUseComment.getPhotoUrl())){
				ImageDisplayUtil.setUserHead(headView,
						drugUseComment.getPhotoUrl(),
						R.drawable.img_avatar_default, true);
			}else{
				headView.setImageResource(R.drawable.img_avatar_default);
			}
			
			if(!StringUtil.isBlank(drugUseComment.getCommentUserName())){
				if(!StringUtil.isBlank(drugUseComment.getDoctorType())){
					doctorName.setText(drugUseComment.getCommentUserName() + " " + drugUseComment.getDoctorType());
				}else{
					doctorName.setText(drugUseComment.getCommentUserName());
				}
			}else{
				doctorName.setText("");
			}
			
			if(drugUseComment.getCreateDate() != null){
				evaluationDate.setText(sdf_ymd.format(drugUseComment.getCreateDate()));
			}else{
				evaluationDate.setText("");
			}
			
			evaluationDetail.setText("无评价");
			if(!StringUtil.isBlank(drugUseComment.getContentValue())){
				evaluationDetail.setText(drugUseComment.getContentValue());
			}
		}
		
		// The same reused view is returned after it has been filled in place.
		return convertView;
	}
}
