/*
 * Downloads a URL into a file with resume support, writing first to a sibling file ending in .tmp
 * and renaming it to the target only after the body has been handled. prepare() must run before
 * sending, because it derives the Range header from the temporary file's current length.
 * handleResponse then streams the body into that file and posts progress through the Delivery, and
 * parseNetworkResponse performs the rename. Both network steps also exchange cookie and
 * Authorization state with BaseApplication.
 */
package com.fenbetor.android.volley.file;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.fenbetor.android.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * 文件下载请求：先写入临时文件，下载完成后重命名为目标文件，支持断点续传。
 */
public class FileDownloadRequest extends FileRequest<Void> {

    private File mStoreFile;
    private File mTemporaryFile;
    
	/**
	 * For a target a.apk the partial data lives in a.apk.tmp, so an interrupted download leaves
	 * its bytes there for the next attempt.
	 */
	public FileDownloadRequest(String storeFilePath, String url) {
		super(url, null);
        mStoreFile = new File(storeFilePath);
        mTemporaryFile = new File(storeFilePath + ".tmp");
        // 2500 ms timeout, up to 200 retries, backoff 0, so the timeout never grows between
        // retries (each retry adds timeout * backoff).
        setRetryPolicy(new DefaultRetryPolicy(2500, 200, 0f));
	}

	@Override
	public void setCacheExpireTime(TimeUnit unit, int timeout) {
	}

	@Override
	public Priority getPriority() {
		return Priority.LOW;
	}

	@Override
    public void prepare() {
        // File.length() is 0 when the temporary file does not exist, giving bytes=0-. With 1000
        // bytes already saved the header is bytes=1000-.
        addHeader("Range", "bytes=" + mTemporaryFile.length() + "-");
	}

	@Override
	protected FileResponse<Void> parseNetworkResponse(NetworkResponse response) {
		if(BaseApplication.appConfig.getCookieHold()){
			BaseApplication.checkSessionCookie(response.headers);
		}
		if(response.headers.containsKey("Authorization") && response.headers.get("Authorization") != null){
			BaseApplication.authorization = response.headers.get("Authorization");
		}

		if(!isCanceled()) {
			// Runs after handleResponse. An empty or unreadable temporary file is reported as an
			// error rather than renamed, and a canceled request never renames, so its partial data
			// stays for resuming.
			if(mTemporaryFile.canRead() && mTemporaryFile.length() > 0) {
	            if(mTemporaryFile.renameTo(mStoreFile)){
	            	return FileResponse.success(null, response);
	            } else {
	            	return FileResponse.error(new VolleyError("Can't rename the download temporary file!"));
	            }
			} else {
				return FileResponse.error(new VolleyError("Download temporary file was invalid!"));
			}
		} else {
			return FileResponse.error(new VolleyError("Request was Canceled!"));
		}
	}
    
	/**
	 * 将响应体写入临时文件并通知下载进度；服务器支持Range时从已下载位置续写，
	 * 并校验Content-Range与预期范围是否一致。
	 */
	@Override
	public byte[] handleResponse(HttpResponse response, Delivery delivery)
			throws IOException, ServerError {
		
		HttpEntity entity = response.getEntity();
        long fileSize = entity.getContentLength();
        
        // An unknown length is only logged and the download still proceeds. The already-exists
        // shortcut below is skipped, because it needs a positive size.
        if (fileSize <= 0) {
            VolleyLog.d("Response doesn't present Content-Length!");
        }
       
        long downloadedSize = mTemporaryFile.length();
        boolean isSupportRange = HttpUtil.isSupportRange(response);
        
        if(isSupportRange) {
        	// With a ranged reply the entity length covers only the remaining part, so the total
        	// is remaining plus saved. For example, 1000 bytes saved and 4000 sent give 5000, and
        	// the expected Content-Range is bytes 1000-4999. It is matched as a substring, so a
        	// trailing /5000 still passes.
        	fileSize += downloadedSize;
        	String realRangeValue = HttpUtil.getHeader(response, "Content-Range");
        	if(!TextUtils.isEmpty(realRangeValue)){
        		String assumeRangeValue = "bytes " + downloadedSize + "-" + (fileSize - 1);
        		if(TextUtils.indexOf(realRangeValue, assumeRangeValue) == -1){
        			throw new IllegalStateException("The Content-Range Header is invalid Assume[" 
        					+ assumeRangeValue + "] vs Real[" + realRangeValue 
        					+ "], please remove the temporary file ["+ mTemporaryFile +"].");
    			}
        	}
        }
        
        // A complete store file is moved back to the temp path so that parseNetworkResponse
        // renames it forward again. The body is closed without being read.
        if(fileSize > 0 && mStoreFile.length() == fileSize) {
        	// 下载文件已经存在
        	try {
        		entity.getContent().close();
        	} catch (Exception e) {
        		VolleyLog.v("Error occured when closing the content");
        	}
        	mStoreFile.renameTo(mTemporaryFile);
        	delivery.postDownloadProgress(FileDownloadRequest.this, fileSize, fileSize);
        } else {
        	RandomAccessFile tmpFileRaf = new RandomAccessFile(mTemporaryFile, "rw");
        	// When the server ignores Range the whole body is resent, so the saved bytes are
        	// discarded and counting restarts at zero. Otherwise writing resumes at the end of the
        	// saved data.
        	if(isSupportRange) {
        		tmpFileRaf.seek(downloadedSize);
        	} else {
        		tmpFileRaf.setLength(0L);
        		downloadedSize = 0L;
            }
            
            try {
                InputStream in = entity.getContent();
                
                if(HttpUtil.isGzipContent(response)) {
                	if(!(in instanceof GZIPInputStream)) {
                		in = new GZIPInputStream(in);
                	}
                }
                
                byte[] buffer = new byte[6144]; // 6KB
                int offset = -1;
                
                while((offset = in.read(buffer)) != -1) {
                    tmpFileRaf.write(buffer, 0, offset);
                    downloadedSize += offset;
                    delivery.postDownloadProgress(FileDownloadRequest.this, fileSize, downloadedSize);
                    // Cancellation is checked after each chunk is written. Breaking leaves the
                    // partial data in the temporary file, and parseNetworkResponse later reports
                    // the request as canceled.
                    if(isCanceled()) {
                        // 通知被取消事件
                    	delivery.postCancel(FileDownloadRequest.this);
                        break;
                    }
                }
            } finally {
                if (entity != null) {
                    try {
                        entity.consumeContent();
                    } catch (Exception e) {
                    	VolleyLog.v("Error occured when calling consumingContent");
                    }
                }
                
                tmpFileRaf.close();
            }
        }

		// The downloaded data is on disk, so no body bytes are returned.
		return null;
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = super.getHeaders();

		// Any empty map, including an immutable one from the base class, is replaced by a mutable
		// HashMap. A non-empty map is changed in place.
		if (headers == null
				|| headers.equals(Collections.emptyMap())) {
			headers = new HashMap<String, String>();
		}
		headers.remove("User-Agent");
		headers.put("User-Agent", System.getProperty("http.agent"));
		headers.put(BaseApplication.appConfig.getSetClientUserKey(), BaseApplication.appConfig.getClientUser());
		if(BaseApplication.appConfig.getCookieHold()){
			//cookie保持
			BaseApplication.addSessionCookie(headers);
		}
		if(BaseApplication.appConfig.getAuthorization()){
			createAuthHeader();
		}
		return headers;
	}
}
