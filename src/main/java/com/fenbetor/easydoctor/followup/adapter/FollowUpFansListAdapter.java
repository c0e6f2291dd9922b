/*
 * Shows each followed patient as a row with the name, the count of finished follow-ups, an
 * evaluation label, the last update date and a follow-up state. The state comes from the status
 * and the next follow-up date: status "1" with a next date on or before today becomes a
 * due-for-follow-up notice. Rows alternate white and gray backgrounds by position.
 */
package com.fenbetor.easydoctor.followup.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.common.WBaseAdapter;
import com.fenbetor.easydoctor.model.PatientFollowUp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FollowUpFansListAdapter extends WBaseAdapter<PatientFollowUp> {
    /**
     * Parses the next follow-up date, stored as yyyyMMdd, and is also used to cut the current time
     * down to a whole day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    /**
     * Formats the update date for display.
     */
    private SimpleDateFormat sdfOther = new SimpleDateFormat("yyyy-MM-dd");

    public FollowUpFansListAdapter(List<PatientFollowUp> mList, int layoutId) {
        super(mList, layoutId);

    }


    @Override
    public View convert(View convertView, PatientFollowUp bean, int position) {
        TextView name = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        TextView type = (TextView) ViewHolder.get(convertView, R.id.tv_type);
        TextView date = (TextView) ViewHolder.get(convertView, R.id.tv_next_follow_up_date);
        TextView state = (TextView) ViewHolder.get(convertView, R.id.tv_state);
        TextView count = (TextView) ViewHolder.get(convertView, R.id.tv_count);
        View item=ViewHolder.get(convertView,R.id.item);
        // 交替行背景
        if(position%2==0){
            item.setBackgroundResource(R.drawable.list_selector_white);
        }else{
            item.setBackgroundResource(R.drawable.list_selector_gray);
        }
        // 具体数据
        count.setText("已完成" + bean.getFollowCount() + "次");
        name.setText(bean.getPatientName());
        // Reset to light gray before the category check, since only the unevaluated case changes
        // it and a reused row may still carry the darker color.
        type.setTextColor(context.getResources().getColor(R.color.text_gray_light));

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
        date.setTextColor(context.getResources().getColor(R.color.text_gray));
        // Made visible first because a null update date hides it, and a reused row may have been
        // hidden by an earlier item.
        date.setVisibility(View.VISIBLE);
        //更新日期
        if (bean.getUpdateDate() != null) {
            String dateStr = sdfOther.format(bean.getUpdateDate());
            date.setText(dateStr);
        } else {
            date.setVisibility(View.GONE);
        }
        try {
            state.setVisibility(View.VISIBLE);
            if (StringUtil.isBlank(bean.getStatus()) || ("0".equals(bean.getStatus()))) {
                state.setTextColor(context.getResources().getColor(R.color.text_pink));
                state.setText("未完成");
            } else if (!StringUtil.isBlank(bean.getStatus()) && "1".equals(bean.getStatus())) {
                state.setTextColor(context.getResources().getColor(R.color.text_gray_light));
                state.setText("已完成");
                // 下次随访日期已到则提示需随访
                if (!StringUtil.isBlank(bean.getNextDate())) {
                    Date followDate = sdf.parse(bean.getNextDate());
                    // Formatting now and parsing it back drops the time of day, so a next date
                    // equal to today counts as due.
                    Date nowDate = sdf.parse(sdf.format(new Date()));
                    if (followDate.getTime() <= nowDate.getTime()) {
                        state.setTextColor(context.getResources().getColor(R.color.text_blue));
                        state.setText("需随访");
                    }

                }
            } else {
                count.setText("无随访纪录");
                state.setVisibility(View.GONE);
            }

        } catch (ParseException e) {
            // A malformed next date only gets a printed stack trace; the row keeps the finished
            // text set just before the parse.
            e.printStackTrace();
        }
        return convertView;
    }

}
