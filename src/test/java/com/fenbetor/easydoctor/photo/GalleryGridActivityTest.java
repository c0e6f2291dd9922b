/*
 * Tests the image picker grid. Images are empty files in folders under the app's external files
 * directory, and the MediaStoreProvider stub serves some of their paths. The activity's "count"
 * extra sets how many images may be picked. GalleryGridAdapter.mSelectedImage is static and
 * outlives a single activity, so each test clears it before building the screen.
 */
package com.fenbetor.easydoctor.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static com.fenbetor.easydoctor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryGridActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void imagesAreGroupedByFolderAndTheTwoPickedReturned() throws Exception {
        // External storage must read as mounted, or the gallery does not list images.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The media store serves only a.jpg and s.png, yet the total reads 3 and the Camera folder
        // holds 2. The other file in a served image's folder is listed as well.
        File camera = image("Camera", "a.jpg"), screenshot = image("Screenshots", "s.png");
        image("Camera", "b.jpg");
        AppTestSupport.MediaStoreProvider.serve(camera.getPath(), screenshot.getPath());
        GalleryGridAdapter.mSelectedImage.clear();

        final GalleryGridActivity gallery = Robolectric.buildActivity(GalleryGridActivity.class,
                new Intent().putExtra("count", 2)).setup().get();
        final GridView grid = (GridView) gallery.findViewById(R.id.id_gridView);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("3张", ((TextView) gallery.findViewById(R.id.id_total_count)).getText().toString());

        gallery.findViewById(R.id.id_bottom_ly).performClick();
        ListView dirs = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.id_list_dir);
        // The folder popup has three rows. Row 1 is the Camera folder, and choosing it shows
        // "/Camera" with its 2 images.
        assertEquals(3, dirs.getCount());
        dirs.performItemClick(null, 1, 0);
        assertEquals("/Camera", ((TextView) gallery.findViewById(R.id.id_choose_dir)).getText().toString());
        assertEquals(2, grid.getAdapter().getCount());

        // Both Camera images are picked. The title bar's right button then finishes with RESULT_OK
        // and the picked paths as a serializable list under "data".
        for (int i = 0; i < 2; i++) {
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.id_item_image).performClick();
        }
        gallery.findViewById(R.id.id_gallery_titlebar).findViewById(R.id.tv_right_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        List<String> picked = (List<String>) shadowOf(gallery).getResultIntent().getSerializableExtra("data");
        assertEquals(2, picked.size());
        assertTrue(picked.containsAll(Arrays.asList(camera.getPath(), new File(camera.getParent(), "b.jpg").getPath())));
    }

    @Test
    public void pickingPastTheLimitOrConfirmingNothingIsRefused() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File a = image("Camera", "a.jpg");
        image("Camera", "b.jpg");
        AppTestSupport.MediaStoreProvider.serve(a.getPath());
        GalleryGridAdapter.mSelectedImage.clear();

        GalleryGridActivity gallery = Robolectric.buildActivity(GalleryGridActivity.class,
                new Intent().putExtra("count", 1)).setup().get();
        final GridView grid = (GridView) gallery.findViewById(R.id.id_gridView);
        waitFor(() -> grid.getAdapter() != null);
        View confirm = gallery.findViewById(R.id.id_gallery_titlebar).findViewById(R.id.tv_right_btn);
        // Confirming with nothing picked shows a toast and leaves the screen open.
        confirm.performClick();
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());

        // With count 1, the second pick is refused with a toast and the selection stays at one.
        // Position 1 exists because b.jpg shares a.jpg's folder.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_image).performClick();
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.id_item_image).performClick();
        assertEquals("最多只能选取1张", ShadowToast.getTextOfLatestToast());
        assertEquals(1, GalleryGridAdapter.mSelectedImage.size());
    }

    /**
     * Creates an empty file in a named subfolder. The results of mkdirs and createNewFile are
     * ignored, so a folder or file that already exists is reused.
     */
    private static File image(String dir, String name) throws Exception {
        File d = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), dir);
        d.mkdirs();
        File f = new File(d, name);
        f.createNewFile();
        return f;
    }
}
