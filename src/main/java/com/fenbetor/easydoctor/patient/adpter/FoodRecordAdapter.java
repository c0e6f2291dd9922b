/*
 * Binds one meal record and its comments into a list row. Each item pairs a FoodRecord with its
 * comment list. convert fills in the eat time, meal name and description, adds one thumbnail per
 * semicolon-separated picture URL, and gives the nested comment list a fresh CommentAdapter.
 * Tapping a thumbnail opens ImagePagerActivity at that picture among all of the record's URLs.
 * Tapping the comment button opens CommentActivity for the record's id. Rows are recycled, so
 * every field and the image container are reset on each bind.
 */
package com.fenbetor.easydoctor.patient.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.widget.listview.ListViewForScrollView;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.ImagePagerActivity;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.common.WBaseAdapter;
import com.fenbetor.easydoctor.model.FoodRecord;
import com.fenbetor.easydoctor.model.FoodRecordComment;
import com.fenbetor.easydoctor.patient.CommentActivity;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.util.DateUtil;
import com.fenbetor.easydoctor.util.ImageDisplayUtil;
import com.fenbetor.easydoctor.widget.AutoFitLinearLayout;
import com.fenbetor.easydoctor.widget.MoreCommentPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 用餐记录Adapter
 */
public class FoodRecordAdapter extends WBaseAdapter<Pair<FoodRecord,ArrayList<FoodRecordComment>>> {

    private SimpleDateFormat sdf =new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat sdf_ymd =new SimpleDateFormat("yyyy年MM月dd日");


    /**
     * The context is handed to the base adapter; convert uses the inherited context to inflate
     * thumbnails and to start activities.
     */
    public FoodRecordAdapter(Context context, List<Pair<FoodRecord, ArrayList<FoodRecordComment>>> mList, int layoutId) {
        super(context, mList, layoutId);
    }

    private MoreCommentPopupWindow moreCommentPopupWindow;

    @Override
    public View convert(View convertView, final Pair<FoodRecord, ArrayList<FoodRecordComment>> bean, int position) {
        TextView time = ViewHolder.get(convertView,R.id.tv_time);
        TextView mealDetail = ViewHolder.get(convertView,R.id.tv_meal_detail);
        TextView timeName = ViewHolder.get(convertView,R.id.tv_meal);
        TextView timeAccurate = ViewHolder.get(convertView,R.id.time_accurate);
        Button comment = ViewHolder.get(convertView,R.id.btn_comment);
        AutoFitLinearLayout imageContainer = ViewHolder.get(convertView,R.id.ll_image_container);
        ListViewForScrollView commentListView = ViewHolder.get(convertView,R.id.lv_comment);

        final FoodRecord foodRecord = bean.first;
        ArrayList<FoodRecordComment> commentList = bean.second;
        // eatTime is read as yyyyMMddHHmmss and shown twice: the date in time and HH:mm in
        // timeAccurate. Both are cleared when it is blank.
        if(!StringUtil.isBlank(foodRecord.getEatTime())){
            time.setText(DateUtil.getDateStr(foodRecord.getEatTime(), "yyyyMMddHHmmss", "yyyy年MM月dd日"));
            timeAccurate.setText(DateUtil.getDateStr(foodRecord.getEatTime(),"yyyyMMddHHmmss", "HH:mm"));
        }else{
            time.setText("");
            timeAccurate.setText("");
        }
        if(!StringUtil.isBlank(foodRecord.getTimeName())){
            timeName.setText(foodRecord.getTimeName());
        }else{
            timeName.setText("");
        }
        // The placeholder is set first and replaced only when desc is non-blank, so a recycled row
        // never keeps another record's description.
        mealDetail.setText("无备注");
        if(!StringUtil.isBlank(foodRecord.getDesc())){
            mealDetail.setText(foodRecord.getDesc());
        }
        // Thumbnails left from a recycled row are removed and the container is hidden; it is shown
        // again only when the record has a picture URL.
        imageContainer.removeAllViews();
        imageContainer.setVisibility(View.GONE);
        if(!StringUtil.isBlank(foodRecord.getPictureUrl())){
            imageContainer.setVisibility(View.VISIBLE);
            // URLs are separated by ";", so for example "a.jpg;b.jpg" yields two entries and two
            // thumbnails.
            final String[] imgUrls = foodRecord.getPictureUrl().split(";");
            imageContainer.setChildCount( imgUrls.length); //设置孩子数量

            for (int i = 0; i < imgUrls.length; i++) {
                final View imageItemLayout = LayoutInflater.from(context).inflate(R.layout
                        .diet_img_show_item,null);
                final ImageView iv = (ImageView) imageItemLayout.findViewById(R.id.img_diet);
                // The anonymous listener cannot capture the changing loop counter, so the index is
                // kept in the tag; for example, the second thumbnail carries 1 and the pager opens
                // at index 1.
                iv.setTag(i);

                ImageDisplayUtil.display(iv,imgUrls[i],R.drawable.img_default_loading);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ImagePagerActivity.class);
                        // The whole URL array is passed so the pager holds every picture of the
                        // record, not just the tapped one.
                        intent.putExtra("image_urls",imgUrls);
                        intent.putExtra("image_index", (int) iv.getTag());
                        context.startActivity(intent);
                    }
                });
                imageContainer.addView(imageItemLayout);
            }
        }

        // A new CommentAdapter is built on every bind, so the nested list shows this row's
        // comments rather than those of the row it was recycled from.
        CommentAdapter adapter = new CommentAdapter(commentList,R.layout.listview_item_comment);
        commentListView.setAdapter(adapter);

        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires context to be an Activity; the intent carries 1 under
                // COMMENT_FOR and the record id under ID.
                ActivityAnimationUtil.startActivitySlideFromTop((Activity) context,
                        new Intent(context, CommentActivity.class).putExtra("COMMENT_FOR", 1).putExtra("ID",foodRecord
                                .getFoodRecordId()));
            }
        });
        return convertView;
    }

}
