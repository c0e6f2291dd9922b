/*
 * Lists map entries as single-choice rows, each showing its "text" entry with a radio button
 * checked only when its "value" entry equals the current checked value; setCheckedValue swaps that
 * value and redraws the rows.
 */
package com.fenbetor.easydoctor.followup.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.common.WBaseAdapter;

import java.util.List;
import java.util.Map;

public class ChooseDialogAdapter extends WBaseAdapter<Map> {
    private String checkedValue;

    public void setCheckedValue(String checkedValue) {
        this.checkedValue = checkedValue;
        notifyDataSetChanged();
    }

    public ChooseDialogAdapter(List<Map> mList, int layoutId, String checkedValue) {
        super(mList, layoutId);
        this.checkedValue = checkedValue;
    }

    @Override
    public View convert(View convertView, Map bean, int position) {
        TextView itemName = (TextView) ViewHolder.get(convertView, R.id.tv_item_name);
        RadioButton state = (RadioButton) ViewHolder.get(convertView, R.id.rb_state);
        itemName.setText((String)bean.get("text"));
        // Both branches set the button so a reused row never keeps an earlier check; checkedValue
        // must not be null, while a null "value" just compares unequal.
        if(checkedValue.equals((String)bean.get("value")))
            state.setChecked(true);
        else
            state.setChecked(false);

        return convertView;
    }

}
