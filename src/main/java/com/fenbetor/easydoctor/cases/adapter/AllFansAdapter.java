/*
 * Adapter that binds each PatientInfo to a fan row: picture, display name, sex label, age and a
 * divider.
 */
package com.fenbetor.easydoctor.cases.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.widget.imageview.CircleImageView;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.common.WBaseAdapter;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.util.ImageDisplayUtil;

import java.util.List;

public class AllFansAdapter extends WBaseAdapter<PatientInfo> {

    public AllFansAdapter(List<PatientInfo> mList, int layoutId) {
        super(mList, layoutId);
    }

    @Override
    public View convert(View convertView, PatientInfo bean, int position) {
        CircleImageView head = ViewHolder.get(convertView, R.id.civ_sick_head);
        TextView name = ViewHolder.get(convertView, R.id.tv_name);
        TextView sex = ViewHolder.get(convertView, R.id.tv_sex);
        TextView age = ViewHolder.get(convertView, R.id.tv_age);
        View line = ViewHolder.get(convertView, R.id.line);
        View lineLast = ViewHolder.get(convertView, R.id.line_last);
        // The real name is preferred; a blank name falls back to the nickname.
        if (!StringUtil.isBlank(bean.getName())) {
            name.setText(bean.getName());
        } else {
            name.setText(bean.getNickname());
        }
        // The avatar URL is kept as the view's tag so a recycled row already showing that URL
        // skips reloading; a fresh view has no tag and always loads.
        if (head.getTag() == null || (head.getTag() != null && !((String) head.getTag()).equals(bean.getAvatar())) ) {
            ImageDisplayUtil.setUserHead(head, bean.getAvatar(), true);
            head.setTag(bean.getAvatar());
        }
        // Sex codes "1" and "2" pick the two sex labels; a blank or any other code shows the
        // unknown label.
        if (!StringUtil.isBlank(bean.getSexCode()) && bean.getSexCode().equals("1")) {
            sex.setText("男");
        } else if (!StringUtil.isBlank(bean.getSexCode()) && bean.getSexCode().equals("2")) {
            sex.setText("女");
        } else {
            sex.setText("未知");
        }

        // birthday holds the server's age value, so it gets the years suffix unless it is blank or
        // already the unknown marker.
        if (!StringUtil.isBlank(bean.getBirthday()) && !bean.getBirthday().equals("未知")) {
            age.setText(bean.getBirthday() + "岁");
        } else {
            age.setText("未知");
        }

        // Only the last row shows the end divider, e.g. with 3 items position 2 swaps line for
        // line_last; both views are set each time because rows are recycled.
        if (position == mList.size() - 1) {
            lineLast.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        }else {
            lineLast.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
