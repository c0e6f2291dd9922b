package com.fenbetor.easydoctor.common;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的控件缓存：行视图的 tag 保存 id 到子控件的映射，复用行时不再 findViewById
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
