/*
 * Shows each follow-up of a patient as a row with its date, its evaluation category and whether it
 * was finished. An unfinished follow-up also turns the category text pink, and every text and
 * color is set again on each call so reused rows do not keep an earlier item's look.
 */
package com.fenbetor.easydoctor.followup.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.common.WBaseAdapter;
import com.fenbetor.easydoctor.model.PatientFollowUp;
import com.fenbetor.easydoctor.util.DateUtil;

import java.util.List;

public class FollowUpRecordOfYearAdapter extends WBaseAdapter<PatientFollowUp> {

    public FollowUpRecordOfYearAdapter(List<PatientFollowUp> mList, int layoutId) {
        super(mList, layoutId);
    }

    @Override
    public View convert(View convertView, PatientFollowUp bean, int position) {
        TextView date = (TextView) ViewHolder.get(convertView, R.id.tv_follow_up_date);
        TextView isNew = (TextView) ViewHolder.get(convertView, R.id.tv_is_new);
        TextView type = (TextView) ViewHolder.get(convertView, R.id.tv_type);
        // Light gray is the default, so only the unevaluated case and, further down, an unfinished
        // status need to change the color.
        type.setTextColor(context.getResources().getColor(R.color.text_gray_light));
        // Codes "01" to "04" map to four evaluation labels; any other code, null included, falls
        // to the unevaluated label since equals is called on the literal.
        if ("01".equals(bean.getCategoryCode())) {
            type.setText("控制满意");
        } else if ("02".equals(bean.getCategoryCode())) {
            type.setText("控制不满意");
        } else if ("03".equals(bean.getCategoryCode())) {
            type.setText("不良反应");
        } else if ("04".equals(bean.getCategoryCode())) {
            type.setText("并发症");
        } else {
            type.setText("未评价");
            type.setTextColor(context.getResources().getColor(R.color.text_gray));
        }
        // A status other than "0" or "1" shows no state text.
        isNew.setText("");
        if (!StringUtil.isBlank(bean.getStatus())) {
            if ("0".equals(bean.getStatus())) {
                isNew.setTextColor(context.getResources().getColor(R.color.text_pink));
                isNew.setText("未完成");
                // This runs after the category check, so an unfinished follow-up shows its
                // category in pink whatever color that check chose.
                type.setTextColor(context.getResources().getColor(R.color.text_pink));
            } else if ("1".equals(bean.getStatus())) {
                isNew.setTextColor(context.getResources().getColor(R.color.text_gray_light));
                isNew.setText("已完成");
            }
        }
        // The stored date is yyyyMMdd and is shown as yyyy-MM-dd; a blank date shows no
        // text.
        if (!StringUtil.isBlank(bean.getFollowUpDate()))
            date.setText(DateUtil.getDateStr(bean.getFollowUpDate(), "yyyyMMdd", "yyyy-MM-dd"));
        else
            date.setText("");
        return convertView;
    }

}
