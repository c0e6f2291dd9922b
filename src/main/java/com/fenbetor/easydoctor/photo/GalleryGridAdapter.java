/*
 * Binds each image file to a grid cell and toggles its pick on tap. Picks are absolute paths in
 * the static mSelectedImage list, so every adapter instance shares them; each change calls back
 * into the hosting GalleryGridActivity, which the context must be, to refresh the title count.
 */
package com.fenbetor.easydoctor.photo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.easydoctor.R;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * GridView中每个Item的实现
 *
 */
public class GalleryGridAdapter extends CommonAdapter<File>
{

    private String mDirPath;//图片文件夹路径
    private Context mContext;
    private int mMaxSelectCount;

    public GalleryGridAdapter(Context context, List<File> mDatas, int itemLayoutId, String dirPath,
                              int maxSelectCount) {
        super(context, mDatas, itemLayoutId);
        mContext = context;
        this.mDirPath = dirPath;
        this.mMaxSelectCount = maxSelectCount;
    }

    /**
     * Keyed by absolute path; a path is added only when absent, so the list holds no duplicates
     * and its size counts picks across all folders.
     */
    public static List<String> mSelectedImage = new LinkedList<String>();

    @Override
    public void convert(final GalleryViewHolder helper, final File item)
    {
        //设置默认背景
        helper.setImageResource(R.id.id_item_image, R.drawable.default_image);
        // 用于展示是否点击过的ImageView
        helper.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);

        helper.setImageByUrl(R.id.id_item_image, item.getAbsolutePath());

        final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
        final ImageView mSelect =(ImageView) helper.getView(R.id.id_item_select);

        // Each bind resets the cell to the unselected look, and the selected look is reapplied
        // below only for paths in the list, so a cell never carries the state of an item it showed
        // before.
        mImageView.setColorFilter(null);
        //设置ImageView的点击事件
        mImageView.setOnClickListener(new View.OnClickListener() {
            //选择，则将图片变暗，反之则反之
            @Override
            public void onClick(View v) {

                // 已经选择过该图片
                if (mSelectedImage.contains(item.getAbsolutePath())) {
                    mSelectedImage.remove(item.getAbsolutePath());
                    mSelect.setImageResource(R.drawable.picture_unselected);
                    mImageView.setColorFilter(null);
                    ((GalleryGridActivity)mContext).refreshSelectedCount(mSelectedImage.size());
                } else { // 未选择该图片
                    // The limit counts picks from every folder; e.g. with a limit of 1 and one
                    // pick made, tapping another image only shows the toast until the first pick
                    // is undone.
                    if (mSelectedImage.size() >= mMaxSelectCount) {
                        ToastUtil.showShort("最多只能选取" + mMaxSelectCount + "张");
                        return;
                    }
                    mSelectedImage.add(item.getAbsolutePath());
                    mSelect.setImageResource(R.drawable.pictures_selected);
                    mImageView.setColorFilter(Color.parseColor("#77000000"));
                    ((GalleryGridActivity)mContext).refreshSelectedCount(mSelectedImage.size());
                }
            }
        });

        /**
         * 已经选择过的图片，显示出选择过的效果
         */
        if (mSelectedImage.contains(item.getAbsolutePath()))
        {
            mSelect.setImageResource(R.drawable.pictures_selected);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }

    }
}
