package com.fenbetor.easydoctor.followup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.widget.sortlistview.SortModel;

import java.util.List;

/**
 * 按首字母分组的病人列表：每组第一行显示字母标题。getItem 返回该行的病人。
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

    private final Context mContext;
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
        // 该组第一行显示字母标题
        if (position == getPositionForSection(getSectionForPosition(position))) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(model.getSortLetters());
        } else {
            letter.setVisibility(View.GONE);
        }
        PatientInfo info = model.getPatientInfo();
        name.setText(!StringUtil.isBlank(info.getName()) ? info.getName() : info.getNickname());
        return convertView;
    }

    /**
     * 某个首字母第一次出现的位置，没有时为 -1
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return mList.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
