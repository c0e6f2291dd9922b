/*
 * Shows one saved search keyword per row, wrapped in the "查找：" prompt.
 */
package com.fenbetor.easydoctor.patient.adpter;

import android.view.View;
import android.widget.TextView;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.common.WBaseAdapter;
import com.fenbetor.easydoctor.model.SearchHistory;

import java.util.List;

public class SearchHistoryAdapter extends WBaseAdapter<SearchHistory> {

    public SearchHistoryAdapter(List<SearchHistory> mList, int layoutId) {
        super(mList, layoutId);
    }

    @Override
    public View convert(View convertView, SearchHistory bean, int position) {

        TextView keywords = ViewHolder.get(convertView, R.id.tv_keyword);
        TextView clear = ViewHolder.get(convertView, R.id.tv_clear);

        // The clear view is hidden and the keyword view shown on every bind, so a recycled row in
        // this adapter always shows only the keyword.
        clear.setVisibility(View.GONE);
        keywords.setVisibility(View.VISIBLE);
        keywords.setText("查找：“" + bean.getKeyword() + "“");
        return convertView;
    }
}
