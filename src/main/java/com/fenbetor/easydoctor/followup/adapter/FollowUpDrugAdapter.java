/*
 * Shows each drug as a row of its name and its spec, with no selection or other per-row state.
 */
package com.fenbetor.easydoctor.followup.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.common.WBaseAdapter;
import com.fenbetor.easydoctor.model.Drug;

import java.util.List;

public class FollowUpDrugAdapter extends WBaseAdapter<Drug> {

    public FollowUpDrugAdapter(List<Drug> mList, int layoutId) {
        super(mList, layoutId);
    }

    @Override
    public View convert(View convertView, Drug bean, int position) {
        TextView drug = (TextView) ViewHolder.get(convertView, R.id.drug);
        TextView norms = (TextView) ViewHolder.get(convertView, R.id.norms);
        // Both texts are set on every call, so a reused row view always shows the current drug.
        drug.setText(bean.getName());
        norms.setText(bean.getSpec());
        return convertView;
    }

}
