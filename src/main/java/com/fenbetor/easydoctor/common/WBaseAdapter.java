package com.fenbetor.easydoctor.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenbetor.easydoctor.EasyDoctorApplication;

import java.util.List;

/**
 * List adapter with one row layout: holds the caller's data list, inflates rows from layoutId, and subclasses bind them in convert.
 * Uses the application Context when none is passed.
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
     * Binds one row's data and returns the row view
     */
    public abstract View convert(View convertView, T bean, int position);
}
