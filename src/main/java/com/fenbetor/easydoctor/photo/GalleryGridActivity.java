/*
 * Lets the user pick images from device storage for the calling activity. onCreate starts a
 * background scan that queries the media store for image rows, lists each distinct parent folder
 * once, and collects the matching files and one folder entry per folder. The scan then messages
 * mHandler, which binds the grid and builds the folder popup on the main thread. Choosing a folder
 * in the popup rebinds the grid through selected. Picks live in the adapter's static
 * mSelectedImage list, which the title-bar action returns as the "data" extra.
 */
package com.fenbetor.easydoctor.photo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetor.android.BaseApplication;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.widget.titlebar.TitleBarView;
import com.fenbetor.easydoctor.R;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class GalleryGridActivity extends Activity implements ListImageDirPopupWindow.OnImageDirSelected {

    private ProgressDialog mProgressDialog;
    /**
     * Directory name of the aggregate entry that covers every scanned image; selected recognizes
     * that entry by comparing its dir against this value.
     */
    private String mImgDir = "/所有图片";
    /**
     * Filled only by the scan thread and read on the main thread after mHandler's message; backs
     * the aggregate entry, whose cover is its first file.
     */
    private List<File> mImgs = new ArrayList<File>();
    // 临时的辅助类，用于防止同一个文件夹的多次扫描
    private HashSet<String> mDirPaths = new HashSet<String>();
    // 扫描拿到所有的图片文件夹
    private List<GalleryImageFloder> mImageFloders = new ArrayList<GalleryImageFloder>();
    private GalleryGridAdapter mAdapter;

    private int mScreenHeight;

    private ListImageDirPopupWindow mListImageDirPopupWindow;
    private TitleBarView mTitleBar;

    private GridView mGirdView;
    private TextView mChooseDir;
    private TextView mImageCount;
    private RelativeLayout mBottomLy;

    /**
     * Sum of the files listed across scanned folders; equals mImgs.size() after the scan and
     * becomes the aggregate entry's count.
     */
    int totalCount = 0;
    /**
     * Upper limit of picks, read from the "count" extra (default 1) and passed to each adapter and
     * to the title text.
     */
    private int mMaxSelectCount = 1;
    /**
     * 图片扫描结束以后，进行于View相关的设置
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is created with the activity on the main thread, so this runs there and
            // may touch views; the dialog exists here because the message is sent only after it
            // was shown.
            mProgressDialog.dismiss();
            // 绑定数据到View中
            data2View();
            // 初始化展示文件夹的popupWindw
            initListDirPopupWindw();
        }
    };

    // 为View绑定数据
    private void data2View() {
        // An empty scan shows a toast and leaves the grid without an adapter; the handler still
        // builds the popup afterwards, but the bottom bar's click guard keeps it closed.
        if (mImgs.size() == 0) {
            ToastUtil.showLong("没找到任何图片");
            return;
        }
        mAdapter = new GalleryGridAdapter(GalleryGridActivity.this, mImgs,
                R.layout.grid_photo_item, mImgDir,
                mMaxSelectCount);
        mGirdView.setAdapter(mAdapter);
        mImageCount.setText(totalCount + "张");
    }

    /**
     * 初始化展示文件夹的popupWindw
     */
    private void initListDirPopupWindw() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // e.g. a 1920-pixel-high screen gives a popup height of (int)(1920 * 0.7) = 1344; a width
        // of -1 is MATCH_PARENT.
        mScreenHeight = outMetrics.heightPixels;
        // The popup receives mImageFloders with the aggregate entry at index 0, which is where its
        // check mark starts.
        mListImageDirPopupWindow = new ListImageDirPopupWindow(getWindow(),
                mImageFloders, LayoutInflater
                .from(GalleryGridActivity.this).inflate(
                        R.layout.list_dir, null), -1,
                (int) (mScreenHeight * 0.7), true);

        // Must run before the popup is shown, as it finds the list view and installs its adapter
        // and click listener.
        mListImageDirPopupWindow.initViews();
        mListImageDirPopupWindow
                .setOnImageDirSelected(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_grid);

        // The scan runs on its own thread but posts its result to the main looper, so
        // handleMessage cannot run until onCreate returns; the views and mMaxSelectCount set below
        // are in place before data2View uses them.
        getImages();
        mMaxSelectCount = getIntent().getExtras().getInt("count", 1);

        mGirdView = (GridView)findViewById(R.id.id_gridView);
        mChooseDir = (TextView)findViewById(R.id.id_choose_dir);
        mImageCount = (TextView)findViewById(R.id.id_total_count);
        mBottomLy = (RelativeLayout)findViewById(R.id.id_bottom_ly);
        mBottomLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens only once the scan has finished and images were found.
                if (mImgs.size() != 0 && mListImageDirPopupWindow != null) {
                    mListImageDirPopupWindow.showAtLocation(v, Gravity.BOTTOM
                            , 0, 0);
                }
            }
        });
        mTitleBar = (TitleBarView) findViewById(R.id.id_gallery_titlebar);
        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                if (GalleryGridAdapter.mSelectedImage.size() == 0) {
                    ToastUtil.showShort("请至少选择一张图片");
                    return;
                }
                // Result -1 is RESULT_OK; the picked absolute paths travel as a Serializable list
                // under "data".
                intent.putExtra("data", (Serializable) GalleryGridAdapter.mSelectedImage);
                ((GalleryGridActivity) v.getContext()).setResult(-1, intent);
                ((GalleryGridActivity) v.getContext()).finish();
            }
        });
        // The selection list is static, so its size may already be nonzero when the activity
        // opens.
        refreshSelectedCount(GalleryGridAdapter.mSelectedImage.size());
    }

    /**
     * 利用ContentProvider扫描手机中得到图片
     */
    private void getImages() {
        // Without mounted external storage no scan or dialog starts, so the grid stays empty and
        // the popup is never built.
        if (!Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String firstImage = null;

                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = GalleryGridActivity.this
                        .getContentResolver();

                // 只查询jpeg、gif、png和bmp的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[] { "image/jpeg", "image/gif", "image/png", "image/bmp"}, MediaStore.Images.Media.DATE_MODIFIED);

                // Rows come in ascending DATE_MODIFIED order, so each folder's cover is its
                // earliest-modified indexed image.
                while (mCursor.moveToNext()) {
                    // 获取图片的路径
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));

                    // 拿到第一张图片的路径
                    if (firstImage == null) {
                        firstImage = path;
                    }

                    // 获取该图片的父路径名
                    File parentFile = new File(path).getParentFile();
                    if (parentFile == null) {
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();
                    //利用一个HashSet防止多次扫描同一个文件夹（不加这个判断，图片多起来还是相当恐怖的~~）
                    if (mDirPaths.contains(dirPath)) {
                        continue;
                    } else {
                        mDirPaths.add(dirPath);
                    }
                    // e.g. rows a/1.jpg, a/2.png, b/3.gif with only those files on disk: folder a
                    // is built on the first row, the second row is skipped, and the result is a
                    // (count 2), b (count 1), totalCount 3.
                    GalleryImageFloder imageFloder = new GalleryImageFloder();
                    imageFloder.setDir(dirPath);
                    imageFloder.setFirstImagePath(path);

                    // A folder that cannot be listed is already marked in mDirPaths but gets no
                    // entry, so its later rows are skipped too.
                    if (parentFile.list() == null) {
                        continue;
                    }
                    // Counts come from the directory listing, not the media store, so unindexed
                    // files on disk are included when their extension matches, ignoring case.
                    List<File> imgList = Arrays.asList(parentFile.listFiles(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                            if (filename.toLowerCase().endsWith(".jpg")
                                    || filename.toLowerCase().endsWith(".png")
                                    || filename.toLowerCase().endsWith(".jpeg")
                                    || filename.toLowerCase().endsWith(".bmp")
                                    || filename.toLowerCase().endsWith(".gif"))
                                return true;
                                return false;
                            }
                        }));
                        mImgs.addAll(imgList);
                        totalCount += imgList.size();
                        imageFloder.setCount(imgList.size());
                        mImageFloders.add(imageFloder);


                }
                mCursor.close();

                //添加"所有图片"选项
                if (mImgs.size() > 0) {
                    GalleryImageFloder imageFloder = new GalleryImageFloder();
                    imageFloder.setDir(mImgDir);
                    imageFloder.setFirstImagePath(mImgs.get(0).getAbsolutePath());
                    imageFloder.setCount(totalCount);
                    mImageFloders.add(0, imageFloder);
                }

                mDirPaths = null;

                // 通知Handler扫描图片完成
                mHandler.sendEmptyMessage(0x110);
            }
        }).start();

    }

    /**
     * 当popupwondw选择图片集合后调用
     *
     * @param floder
     */
    @Override
    public void selected(GalleryImageFloder floder) {

        // The aggregate entry reuses mImgs; any other folder is listed again now, so its grid
        // shows the files present at this moment while the count label keeps the scan's value.
        if (floder.getDir().equals(mImgDir)) {
            mAdapter = new GalleryGridAdapter(GalleryGridActivity.this, mImgs,
                    R.layout.grid_photo_item, mImgDir, mMaxSelectCount);
        }
        else {
            // Re-lists the directory at selection time with the same case-insensitive filter on
            // five extensions that the scan uses.
            List<File> imgList = 
                    Arrays.asList(new File(floder.getDir()).listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            if (filename.toLowerCase().endsWith(".jpg")
                                    || filename.toLowerCase().endsWith(".png")
                                    || filename.toLowerCase().endsWith(".jpeg")
                                    || filename.toLowerCase().endsWith(".bmp")
                                    || filename.toLowerCase().endsWith(".gif"))
                                return true;
                                return false;
                        }
                    }));

            mAdapter = new GalleryGridAdapter(GalleryGridActivity.this, imgList,
                    R.layout.grid_photo_item, floder.getDir(), mMaxSelectCount);
        }

        // Every adapter shares the static selection list, so picks from other folders stay counted
        // and show as selected here.
        mGirdView.setAdapter(mAdapter);
        mImageCount.setText(floder.getCount() + "张");
        mChooseDir.setText(floder.getName());
        mListImageDirPopupWindow.dismiss();

    }

    /**
     * 当多张图片被选择时刷新选中图片个数
     * @param count
     */
    public void refreshSelectedCount(int count) {
        // e.g. two picks with a limit of 9 give "选择图片(2/9)".
        mTitleBar.setTitleText("选择图片(" + count + "/" + mMaxSelectCount + ")");
    }

    @Override
    protected void onDestroy() {
        clear();
        super.onDestroy();
    }

    /**
     * 释放资源
     */
    private void clear() {
        hideLoading();
        // Clears the application's current-activity reference only while it still points at this
        // instance, leaving a newer activity's registration alone.
        if (BaseApplication.getCurrentActivity()!=null && BaseApplication.getCurrentActivity().equals(this))
            BaseApplication.setCurrentActivity(null);
    }

    /**
     * 关闭等待对话框
     */
    public void hideLoading() {
        // Dismissal is posted to the main thread; a dialog never created, as when storage is not
        // mounted, is skipped by the null check.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if(mProgressDialog!=null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
            }
        });
    }
}
