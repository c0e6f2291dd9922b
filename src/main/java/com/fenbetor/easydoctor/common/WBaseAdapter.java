package com.fenbetor.easydoctor.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenbetor.easydoctor.EasyDoctorApplication;

import java.util.List;

/**
 * 单一行布局的列表适配器：持有调用方的数据列表，行视图按 layoutId 生成，由子类在 convert 中绑定。
 * 不传 Context 时使用应用的 Context。
 */
public abstract class WBaseAdapter<T> extends BaseAdapter {

    protected List<T> mList;
    protected Context context;
    protected int layoutId;

    public WBaseAdapter(List<T> mList, int layoutId) {
        this(EasyDoctorApplication.getInstance(), mList, layoutId);
    }

    public WBaseAdapter(Context context, List<T> mList, int layoutId) {
        this.context = context;
        this.mList = mList;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }
        return convert(convertView, getItem(position), position);
    }

    /**
     * 绑定一行数据，返回该行视图
     */
    public abstract View convert(View convertView, T bean, int position);
}
