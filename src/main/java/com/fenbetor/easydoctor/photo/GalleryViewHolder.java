/*
 * Wraps one inflated row. The holder stores itself as the row's tag so get can recover it from a
 * recycled view, updates the bound position on each call, and caches each child view by id. The
 * set methods look the child up through getView, change it, and return the holder so calls can be
 * chained inside CommonAdapter.convert.
 */
package com.fenbetor.easydoctor.photo;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.util.ImageDisplayUtil;

/**
 * Row view cache for CommonAdapter; records the currently bound position
 */
public class GalleryViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;
    private int mPosition;

    private GalleryViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflates against parent for layout params without attaching; the list adds the row
        // itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row is recycled.
        mConvertView.setTag(this);
    }

    public static GalleryViewHolder get(Context context, View convertView, ViewGroup parent,
                                        int layoutId, int position) {
        // A non-null convertView must be a row built here, or the cast of its tag fails.
        GalleryViewHolder holder = convertView == null
                ? new GalleryViewHolder(context, parent, layoutId)
                : (GalleryViewHolder) convertView.getTag();
        // The position is overwritten on every call, so it names the item last bound, not the one
        // the row was first built for.
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    public View getView(int viewId) {
        // Each id is searched once per row and then cached. An id that isn't found caches null and
        // is searched again on the next call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public GalleryViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public GalleryViewHolder setImageResource(int viewId, int drawableId) {
        ((ImageView) getView(viewId)).setImageResource(drawableId);
        return this;
    }

    /**
     * Shows a local image file
     */
    public GalleryViewHolder setImageByUrl(int viewId, String path) {
        ImageDisplayUtil.display((ImageView) getView(viewId), "file://" + path, R.drawable.default_image);
        return this;
    }

    /**
     * visibility takes View.VISIBLE, INVISIBLE or GONE, the same values setVisibility accepts.
     */
    public GalleryViewHolder setSelectedVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
