/*
 * Feeds a ListView from a list of SortModel rows. Each row shows a patient's name, and the first
 * row whose sort letter matches a group also shows that letter as a header. Headers are found by
 * scanning the list from the start, so a group looks right only when rows sharing a letter are
 * adjacent. getPositionForSection is public, so other views can jump to a group's first row.
 */
package com.fenbetor.easydoctor.followup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.widget.sortlistview.SortModel;

import java.util.List;

/**
 * Patient list grouped by initial letter: the first row of each group shows the letter header. getItem returns the row's patient.
 */
public class SortAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Held by reference, not copied: changes made to the caller's list reach the ListView after
     * notifyDataSetChanged.
     */
    private final List<SortModel> mList;

    public SortAdapter(Context context, List<SortModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PatientInfo getItem(int position) {
        return mList.get(position).getPatientInfo();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_sort_patient, parent, false);
        }
        TextView letter = ViewHolder.get(convertView, R.id.sort_catalog);
        TextView name = ViewHolder.get(convertView, R.id.sort_name);
        SortModel model = mList.get(position);
        // The first row of the group shows the letter header
        if (position == getPositionForSection(getSectionForPosition(position))) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(model.getSortLetters());
        } else {
            letter.setVisibility(View.GONE);
        }
        PatientInfo info = model.getPatientInfo();
        // Falls back to the nickname when StringUtil.isBlank reports the name blank.
        name.setText(!StringUtil.isBlank(info.getName()) ? info.getName() : info.getNickname());
        return convertView;
    }

    /**
     * Position where an initial letter first appears, or -1 if none
     */
    public int getPositionForSection(int section) {
        // This is a linear scan on every call, so each getView costs time in proportion to the
        // list size.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    private int getSectionForPosition(int position) {
        return mList.get(position).getSortLetters().charAt(0);
    }
}
