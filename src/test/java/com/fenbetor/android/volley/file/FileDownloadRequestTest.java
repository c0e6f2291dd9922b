package com.fenbetor.android.volley.file;

import android.os.Environment;

import com.fenbetor.android.BaseApplication;
import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadRequestTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void downloadsAServedFileThroughTheFileQueueIntoItsCacheDirectory_restartingAStalePartFile() throws Exception {
        byte[] data = new byte[20000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31);
        String id = StubServer.state().putFile(data, "application/octet-stream");

        EasyDoctorApplication app = EasyDoctorApplication.getInstance();
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && app.getExternalFilesDir(null) != null
                ? app.getExternalFilesDir(null) : app.getFilesDir();
        final File store = new File(dir, "report.pdf");
        File part = new File(store.getPath() + ".tmp");
        // left by an earlier attempt; the server ignores Range, so the download starts over
        Files.write(part.toPath(), "stale".getBytes());

        app.addToFileRequestQueue(new FileDownloadRequest(store.getPath(), BaseApplication.appConfig.getServiceUrl() + "/file/" + id));
        AppTestSupport.waitFor(store::exists);

        assertArrayEquals(data, Files.readAllBytes(store.toPath()));
        assertFalse(part.exists());
    }
}
