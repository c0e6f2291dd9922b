/*
 * Crops an image for the user's avatar. The path in the "data" extra is decoded after the crop
 * layout's first layout pass, sized to that layout, and shown for zooming; when "type" is "CAMERA"
 * the source file is deleted once decoded. Confirm takes the crop, returns RESULT_OK and finishes,
 * then a background thread saves it as a JPEG named after the user's mobile number, posts an
 * AVATAR_CHANGE event and uploads the file; cancel returns 0, RESULT_CANCELED.
 */
package com.fenbetor.easydoctor.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.task.BackgroundWork;
import com.fenbetor.android.task.Completion;
import com.fenbetor.android.task.TinyTasks;
import com.fenbetor.android.thread.AsyncHandlerThread;
import com.fenbetor.android.utils.BitmapUtil;
import com.fenbetor.android.volley.RequestCallback;
import com.fenbetor.android.volley.VolleyErrorHelper;
import com.fenbetor.android.widget.crop.CropImageLayout;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.model.EasyDoctorUser;
import com.fenbetor.easydoctor.provider.UserProvider;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowCropImageActivity extends Activity {

    private CropImageLayout mClipImageLayout;
    /**
     * The decoded source image; onDestroy detaches it from the layout and recycles it.
     */
    private Bitmap bm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcrop);

        mClipImageLayout = (CropImageLayout) findViewById(R.id.clip_layout);
        // A local file path, given to the decoder and, for camera shots, deleted afterwards.
        final String imgurl = getIntent().getExtras().getString("data");
        final String type=getIntent().getExtras().getString("type");

        mClipImageLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() 
                {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout()
                    {
                        // Width and height are zero before layout, so decoding waits for the first
                        // pass; removing the listener first keeps later layout passes from
                        // decoding again.
                        mClipImageLayout.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);

                        TinyTasks.perform(new BackgroundWork<Bitmap>() {
                            @Override
                            public Bitmap doInBackground() throws Exception {
                                bm = BitmapUtil.decodeBitmapFromFile(imgurl,
                                        mClipImageLayout.getWidth(),
                                        mClipImageLayout.getHeight());
                                // A camera capture is deleted right after decoding, so the
                                // in-memory bitmap becomes its only copy; any other type leaves
                                // the file in place.
                                if(type.equals("CAMERA")){
                                    File file = new File(imgurl);
                                    if(file.exists()){
                                        file.delete();
                                    }
                                }

                                return bm;
                            }
                        }, new Completion<Bitmap>() {
                            @Override
                            public void onSuccess(Bitmap result) {
                                // result is the same object stored in bm; a null decode leaves the
                                // layout without an image.
                                if(result!=null)
                                    mClipImageLayout.setZoomImageDrawable(new BitmapDrawable(getResources(),bm));
                            }
                            @Override
                            public void onError(Exception ex) {

                            }
                        });
                    }
                });

        TextView confrim = (TextView)findViewById(R.id.crop_confirm);
        TextView cancel = (TextView)findViewById(R.id.crop_cancel);
        confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();


                // The crop is taken before the activity finishes, as onDestroy recycles the image.
                // RESULT_OK is returned at once; the save and upload continue on a background thread.
                final Bitmap bitmap = mClipImageLayout.Crop();
                ShowCropImageActivity.this.setResult(-1, intent);
                ShowCropImageActivity.this.finish();

                AsyncHandlerThread.start(new Runnable() {
                    @Override
                    public void run() {
                        EasyDoctorUser user = EasyDoctorApplication.getInstance().getCurrentUser();
                        // The crop is saved at JPEG quality 100 and recycled only after the save,
                        // as nothing below reads the bitmap.
                        BitmapUtil.saveBitmapToData(ShowCropImageActivity.this,bitmap,user.getTelMobile(), BitmapUtil.Extension.jpg,100);
                        bitmap.recycle();
                        // The event is posted only after the save has returned.
                        DataHandleEvent event = new DataHandleEvent();
                        event.setEventCode("AVATAR_CHANGE");
                        EventBus.getDefault().post(event);

                        List<HashMap<String,String>> files= new ArrayList<HashMap<String, String>>();
                        HashMap<String,String> map= new HashMap<String, String>();
                        // The upload path is built from the app's files directory plus the same
                        // mobile number and .jpg extension passed to saveBitmapToData.
                        map.put("file", EasyDoctorApplication.getInstance().getFilesDir()+"/"+user.getTelMobile()+".jpg");
                        files.add(map);
                        UserProvider.uploadUserAvartar(files, new RequestCallback<Object>() {
                            @Override
                            public void onSuccess(ResponseEntity response) {
                            }

                            @Override
                            public void onFailure(VolleyError error) {
                                // A failed upload is only reported as a message; the activity has
                                // already finished, and the saved local file remains.
                                VolleyErrorHelper.showMessage(error);
                            }
                        });
                    }
                },true);

            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                ShowCropImageActivity.this.setResult(0, intent);
                ShowCropImageActivity.this.finish();
            }
        });




    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bm!=null && !bm.isRecycled()){
            // The drawable is cleared before recycling, so the layout no longer holds the recycled
            // bitmap.
            mClipImageLayout.setZoomImageDrawable(null);
            bm.recycle();
            bm=null;
        }
        // Both calls only ask the runtime to collect and finalize after the bitmap is released.
        System.gc();
        System.runFinalization();
    }
}
