/*
 * Adapter that binds each DiseaseCourse record to a row showing the current user as the doctor,
 * plus the clinic date, a visit-type icon, the diagnosis and the advice.
 */
package com.fenbetor.easydoctor.cases.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.widget.imageview.CircleImageView;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.common.WBaseAdapter;
import com.fenbetor.easydoctor.model.DiseaseCourse;
import com.fenbetor.easydoctor.model.EasyDoctorUser;
import com.fenbetor.easydoctor.util.DateUtil;
import com.fenbetor.easydoctor.util.ImageDisplayUtil;

import java.util.List;

public class DiseaseCourseAdapter extends WBaseAdapter<DiseaseCourse> {


    public DiseaseCourseAdapter(Context context, List<DiseaseCourse> mList, int layoutId) {
        super(context, mList, layoutId);
    }

    @Override
    public View convert(View convertView, DiseaseCourse bean, int position) {
        CircleImageView doctorHead = ViewHolder.get(convertView, R.id.civ_doctor_head);
        TextView doctorName = ViewHolder.get(convertView, R.id.tv_doctor_name);
        TextView date = ViewHolder.get(convertView, R.id.tv_date);
        TextView diagnosis = ViewHolder.get(convertView, R.id.tv_diagnosis);
        TextView advise = ViewHolder.get(convertView, R.id.tv_advise);
        ImageView state = ViewHolder.get(convertView, R.id.iv_visit_state);
        // The doctor picture and name come from the current user, not the record, so every row
        // shows the same doctor; with no user these views keep whatever the recycled row last
        // held.
        EasyDoctorUser user = EasyDoctorApplication.getInstance().getCurrentUser();
        if (user != null) {
            ImageDisplayUtil.setUserHead(doctorHead, user.getPhotoUrl(), true);
            doctorName.setText(user.getName());
        }
        if (!StringUtil.isBlank(bean.getClinicDate())) {
            // Clinic dates stored as yyyyMMddHHmmss are reformatted to yyyy.MM.dd; a blank date
            // shows the unknown label.
            date.setText(DateUtil.getDateStr(bean.getClinicDate(), "yyyyMMddHHmmss", "yyyy.MM.dd"));
        } else {
            date.setText("未知");
        }

        // Clinic type "2" shows the second-visit icon; "1", blank or any other value shows the
        // first-visit icon.
        if (!StringUtil.isBlank(bean.getClinicType()) && bean.getClinicType().equals("1")) {
            state.setImageResource(R.drawable.icon_state_first_visit);
        } else if (!StringUtil.isBlank(bean.getClinicType()) && bean.getClinicType().equals("2")) {
            state.setImageResource(R.drawable.icon_state_second_visit);
        } else {
            state.setImageResource(R.drawable.icon_state_first_visit);
        }

        // A blank diagnosis or suggestion shows a placeholder, so a recycled row never keeps stale
        // text.
        if (!StringUtil.isBlank(bean.getDiagnosis())) {
            diagnosis.setText(bean.getDiagnosis());
        } else {
            diagnosis.setText("无");
        }

        if (!StringUtil.isBlank(bean.getSuggestion())) {
            advise.setText(bean.getSuggestion());
        } else {
            advise.setText("无");
        }
        return convertView;
    }
}
