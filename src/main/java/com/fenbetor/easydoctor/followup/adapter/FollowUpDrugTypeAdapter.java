/*
 * Lists drug types by name and marks one row as selected with a white background, all others
 * getting deep gray; setSelectedPosition moves the mark and redraws the list.
 */
package com.fenbetor.easydoctor.followup.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.common.WBaseAdapter;
import com.fenbetor.easydoctor.model.DrugType;

import java.util.List;

public class FollowUpDrugTypeAdapter extends WBaseAdapter<DrugType> {

    /**
     * Starts at 0, so the first row shows as selected before any call.
     */
    private int mSelectedPosition = 0;

    public void setSelectedPosition(int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public FollowUpDrugTypeAdapter(List<DrugType> mList, int layoutId) {

        super(mList, layoutId);
    }

    @Override
    public View convert(View convertView, DrugType bean, int position) {
        TextView type = (TextView) ViewHolder.get(convertView, R.id.drug_type);
        type.setText(bean.getName());
        // Gray is set on every row first and only the selected one turns white, so a reused view
        // cannot keep the white of an earlier selection.
        convertView.setBackgroundColor(context.getResources().getColor(R.color.gray_deep));
        if (mSelectedPosition == position) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

}
