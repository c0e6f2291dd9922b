/*
 * Downloads the remote attachment of a chat file message to its local path, shows download
 * progress, then opens the file and closes itself. The message body arrives as a Parcelable intent
 * extra named "msgbody". Its remote URL, local URL and optional secret drive an HttpFileManager
 * download that runs on a background thread. Each download callback hands its work back to the UI
 * thread with runOnUiThread, because the progress bar, opening the file, the toast and finish must
 * run on the main thread. On failure the partly written local file is deleted before the error
 * toast is shown.
 */
package com.fenbetor.easydoctor.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.chat.EMChatConfig;
import com.easemob.chat.FileMessageBody;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;
import com.easemob.util.FileUtils;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载非图片、视频、语音等文件
 * 
 */
public class ShowNormalFileActivity extends BaseActivity {
	private ProgressBar progressBar;
	private File file;

	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_show_file);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        final FileMessageBody messageBody = (FileMessageBody) getIntent().getParcelableExtra("msgbody");
        // The same local path is passed to the downloader as the destination, so this File points
        // at where the download will land.
        file = new File(messageBody.getLocalUrl());
        
        final Map<String, String> maps = new HashMap<String, String>();
        // The share-secret header is added only when the body carries a non-empty secret;
        // otherwise the request is sent with an empty header map.
        if (!TextUtils.isEmpty(messageBody.getSecret())) {
            maps.put("share-secret", messageBody.getSecret());
        }
        new Thread(new Runnable(){

            public void run() {
                HttpFileManager httpFileMgr = new HttpFileManager(ShowNormalFileActivity.this, EMChatConfig.getInstance().getStorageUrl());
                // The callbacks report the result, progress and errors of the download, and each
                // one posts its UI work instead of touching views directly.
                httpFileMgr.downloadFile(messageBody.getRemoteUrl(), messageBody.getLocalUrl(), maps, new CloudOperationCallback() {
                    
                    public void onSuccess(String resultMsg) {
                        
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    FileUtils.openFile(file, ShowNormalFileActivity.this);
                                    finish();
                                }
                            });
                    }
                    
                    public void onProgress(final int progress) {

                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        progressBar.setProgress(progress);
                                    }
                                });
                    }
                    
                    public void onError(final String msg) {
                        
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Removes whatever was partly written, so a failed
                                        // download leaves no incomplete file at the local path.
                                        if (file != null && file.exists() && file.isFile())
                                            file.delete();
                                        String str_failed = getResources().getString(R.string.Failed_to_download_file);
                                        // The literal 0 equals Toast.LENGTH_SHORT, and the server
                                        // message is appended directly to the localized failure
                                        // text.
                                        Toast.makeText(ShowNormalFileActivity.this, str_failed + msg, 0).show();
                                        finish();
                                    }
                                });
                    }
                });
           
            }
        }).start();
    }
	
	
}
