/*
 * Binds one Cases record to a grid row: convert looks up the avatar and six text views through
 * ViewHolder, loads the photo URL into the avatar and fills each text view from the record. Any
 * blank field is replaced by "未知", so a reused row never keeps text from a record it showed
 * before.
 */
package com.fenbetor.easydoctor.main.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.widget.imageview.CircleImageView;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.common.WBaseAdapter;
import com.fenbetor.easydoctor.model.Cases;
import com.fenbetor.easydoctor.util.DateUtil;
import com.fenbetor.easydoctor.util.ImageDisplayUtil;

import java.util.List;

public class CasesAdapter extends WBaseAdapter<Cases>{

    public CasesAdapter(List<Cases> mList, int layoutId) {
        super(mList, layoutId);
    }

    @Override
    public View convert(View convertView, Cases bean, int position) {
        CircleImageView head = ViewHolder.get(convertView, R.id.head);
        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView sex = ViewHolder.get(convertView, R.id.sex);
        TextView age = ViewHolder.get(convertView, R.id.age);
        TextView department = ViewHolder.get(convertView, R.id.department);
        TextView diagnosis = ViewHolder.get(convertView, R.id.diagnosis);
        TextView date = ViewHolder.get(convertView, R.id.date);

        ImageDisplayUtil.setUserHead(head, bean.getPhotoUrl());
        // 使用病例中的名字
        if (!StringUtil.isBlank(bean.getName())) {
            name.setText(bean.getName());
        } else {
            name.setText("未知");
        }
        // 性别判断
        if (!StringUtil.isBlank(bean.getSexCode()) && bean.getSexCode().equals("1")) {
            sex.setText("男");
        } else if (!StringUtil.isBlank(bean.getSexCode()) && bean.getSexCode().equals("2")) {
            sex.setText("女");
        } else {
            sex.setText("未知");
        }
        // 年龄使用病例中的年龄
        if (!StringUtil.isBlank(bean.getAge())) {
            age.setText(bean.getAge() + "岁");
        } else {
            age.setText("未知");
        }
        // 科室
        if (!StringUtil.isBlank(bean.getDepartment())) {
            department.setText("科室：" + bean.getDepartment());
        } else {
            department.setText("科室：未知");
        }
        // 诊断
        if (!StringUtil.isBlank(bean.getDiagnosis())) {
            diagnosis.setText("诊断：" + bean.getDiagnosis());
        } else {
            diagnosis.setText("诊断：未知");
        }
        // 日期
        if (!StringUtil.isBlank(bean.getClinicDate())) {
            date.setText(DateUtil.getDateStr(bean.getClinicDate(),
                    "yyyyMMddHHmmss", "yyyy.MM.dd"));
        } else {
            date.setText("未知");
        }

        return convertView;
    }

}
