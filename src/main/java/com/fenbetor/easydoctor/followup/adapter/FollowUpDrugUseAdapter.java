/*
 * Fills each drug-use row with the drug name, daily frequency, dosage with unit and an oral or
 * insulin label, and swaps the divider under the last row for a different one. Each field is set
 * or cleared on every call so rows stay correct when views are reused.
 */
package com.fenbetor.easydoctor.followup.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.common.WBaseAdapter;
import com.fenbetor.easydoctor.model.FollowUpDrugUse;

import java.util.List;

public class FollowUpDrugUseAdapter extends WBaseAdapter<FollowUpDrugUse> {

    public FollowUpDrugUseAdapter(List<FollowUpDrugUse> mList, int layoutId) {
        super(mList, layoutId);
    }

    @Override
    public View convert(View convertView, FollowUpDrugUse bean, int position) {
        TextView name = (TextView) ViewHolder.get(convertView, R.id.drug_name);
        TextView usage = (TextView) ViewHolder.get(convertView, R.id.drug_usage);
        TextView dosage = (TextView) ViewHolder.get(convertView, R.id.drug_dosage);
        ImageView label = (ImageView) ViewHolder.get(convertView, R.id.iv_label);
        View line=ViewHolder.get(convertView,R.id.line);
        View lineLast=ViewHolder.get(convertView,R.id.line_last);
        // The last row shows line_last and hides line, every other row the reverse; with three
        // items only position 2 takes line_last.
        if (position == mList.size() - 1) {
            lineLast.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        } else {
            lineLast.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }
        // Blank fields are cleared so a recycled view does not keep the text it already had.
        if (!StringUtil.isBlank(bean.getDrugName()))
            name.setText(bean.getDrugName());
        else
            name.setText("");
        // A frequency of "3" is shown as "3次/天".
        if (!StringUtil.isBlank(bean.getFreq()))
            usage.setText(bean.getFreq() + "次/天");
        else
            usage.setText("");
        // Usage and unit are joined by one space, so a usage of "10" with a unit of "mg" shows "10
        // mg".
        if (!StringUtil.isBlank(bean.getUsage()))
            dosage.setText(bean.getUsage() + " " + bean.getUnit());
        else
            dosage.setText("");
        // "0" selects the oral label and any other non-blank value selects the insulin label; a
        // blank value clears the image.
        if (!StringUtil.isBlank(bean.getIsInsulin())) {
            if (bean.getIsInsulin().equals("0")) {
                label.setImageResource(R.drawable.icon_oral_label);
            } else {
                label.setImageResource(R.drawable.icon_insulin_label);
            }
        } else {
            label.setImageDrawable(null);
        }



        return convertView;
    }


}
