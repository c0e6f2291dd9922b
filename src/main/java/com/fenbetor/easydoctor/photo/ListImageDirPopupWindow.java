/*
 * Popup that lists scanned image folders with name, cover and count, marking the current one. It
 * keeps the host Window so it can dim it to alpha 0.6 while shown and restore 1.0 on dismiss.
 * initViews must run before showing; a row tap forwards that folder to the registered
 * OnImageDirSelected and then records the position for the check mark.
 */
package com.fenbetor.easydoctor.photo;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenbetor.easydoctor.R;

import java.util.List;

public class ListImageDirPopupWindow extends PopupWindow
{

    protected List<GalleryImageFloder> mDatas;
    protected View contentView;
    private ListView mListDir;
    /**
     * Index of the checked row; starts at 0, where GalleryGridActivity places its aggregate entry.
     */
    private int mCurrentDir = 0;

    public ListImageDirPopupWindow(Window win, List<GalleryImageFloder> datas,
                                   View contentView, int width, int height, boolean focusable)
    {
        super(contentView, width, height, focusable);
        this.contentView = contentView;
        this.win = win;
        mDatas = datas;

    }

    public void initViews()
    {

        // A background drawable together with outside touchability lets a tap outside the popup
        // dismiss it, which runs the dismiss override below.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupWin_Anim);
        mListDir = (ListView) contentView.findViewById(R.id.id_list_dir);

        mListDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (mImageDirSelected != null) {
                    mImageDirSelected.selected(mDatas.get(position));
                }
                // mCurrentDir is read only when rows are bound, so the check mark moves once rows
                // are next drawn.
                mCurrentDir = position;
            }
        });
        mListDir.setAdapter(new CommonAdapter<GalleryImageFloder>(contentView.getContext(), mDatas,
                R.layout.list_dir_item) {
            @Override
            public void convert(GalleryViewHolder helper, GalleryImageFloder item) {

                // Every slash is removed from the displayed name, e.g. "/abc" shows as "abc".
                helper.setText(R.id.tv_dir_item_name, item.getName().replace("/",""));
                helper.setImageByUrl(R.id.iv_dir_item_image,
                        item.getFirstImagePath());
                helper.setText(R.id.tv_dir_item_count, item.getCount() + "张");
                if (helper.getPosition() == mCurrentDir)
                    helper.setSelectedVisible(R.id.iv_dir_choose, View.VISIBLE);
                else
                    helper.setSelectedVisible(R.id.iv_dir_choose, View.INVISIBLE);

            }
        });

    }

    /**
     * 选中某个图片文件夹时的回调
     */
    public interface OnImageDirSelected
    {
        void selected(GalleryImageFloder folder);
    }

    private Window win;

    private OnImageDirSelected mImageDirSelected;

    public void setOnImageDirSelected(OnImageDirSelected mImageDirSelected) {
        this.mImageDirSelected = mImageDirSelected;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.alpha = 1.0f;
        // When the build's manufacturer string matches this value and the API level is 11 or
        // higher, where View.setAlpha exists, the decor view is faded instead of the window
        // attributes being set.
        if (Build.MANUFACTURER.equals("HUAWEI") && Build.VERSION.SDK_INT >= 11) {
            win.getDecorView().setAlpha(lp.alpha);
        }
        else {
            win.setAttributes(lp);
        }

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.alpha = .6f;

        if (Build.MANUFACTURER.equals("HUAWEI") && Build.VERSION.SDK_INT >= 11) {
            win.getDecorView().setAlpha(lp.alpha);
        }
        else {
            win.setAttributes(lp);

        }
    }

}
