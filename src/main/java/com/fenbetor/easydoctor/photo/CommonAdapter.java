/*
 * Base for list adapters that use one row layout. Count and items come straight from the stored
 * list. Each row goes through GalleryViewHolder.get, which inflates or reuses it, and then the
 * subclass's convert fills it with that position's item.
 */
package com.fenbetor.easydoctor.photo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter with one row layout; rows are reused through GalleryViewHolder and subclasses bind them in convert
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * Stored as given, so callers that change this list must call notifyDataSetChanged themselves.
     */
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a row built earlier by GalleryViewHolder, with its holder
        // stored in the tag.
        GalleryViewHolder holder = GalleryViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * Runs on every bind, fresh or reused. It must set every view it uses, or a recycled row keeps
     * the previous item's values.
     */
    public abstract void convert(GalleryViewHolder helper, T item);
}
