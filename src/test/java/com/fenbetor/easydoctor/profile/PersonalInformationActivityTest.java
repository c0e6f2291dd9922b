/*
 * Tests the profile screen's edits: name, sex and avatar. It also holds the navigation and photo
 * helpers that the certification and feedback tests reuse. Screens started for a result do not
 * report back to their starter by themselves here. returnResult delivers each child screen's
 * result to its parent, in the order the children were started. Saving either finishes the screen
 * or, for a certified doctor's new name, first asks through DialogActivity.
 */
package com.fenbetor.easydoctor.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.android.widget.titlebar.TitleBarView;
import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.DialogActivity;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.photo.GalleryGridActivity;
import com.fenbetor.easydoctor.photo.ShowCropImageActivity;
import com.fenbetor.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /** Logs in, goes to the main screen's "我" tab and taps the given row. */
    public static <T extends Activity> T openFromMine(String phone, String password, int row, Class<T> type) throws Exception {
        MainActivity main = AppTestSupport.loginToMain(phone, password);
        // The "我" tab must be selected before the row id can be clicked, since the rows belong to
        // that tab.
        AppTestSupport.click(main, R.id.rb_tab_mine);
        AppTestSupport.click(main, row);
        return AppTestSupport.next(main, type);
    }

    private static PersonalInformationActivity open() throws Exception {
        return openFromMine(AppTestSupport.PHONE, AppTestSupport.PASSWORD, R.id.tv_personal_information, PersonalInformationActivity.class);
    }

    /** Passes the result the child screen set back to the screen that started it. */
    static void returnResult(Activity parent, Activity child) {
        ShadowActivity c = shadowOf(child);
        // getNextStartedActivityForResult takes the parent's next pending request. Each call
        // therefore pairs with the oldest unanswered child, and receiveResult runs the parent's
        // onActivityResult with that child's code and data.
        Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(started, c.getResultCode(), c.getResultIntent());
    }

    /** Mounted storage with one photo in DCIM, listed by the media store. */
    static File photoOnDevice() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Writes a real 400×300 JPEG at quality 90, unlike the gallery test's empty files, so the
        // crop screen can decode it.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppTestSupport.MediaStoreProvider.serve(photo.getPath());
        return photo;
    }

    /** Chooses "从相册选择" in the screen's action sheet, picks the first photo and returns it to the screen. */
    static void pickFromGallery(final FragmentActivity screen) throws Exception {
        // Waits until the action sheet fragment is attached and has a view, because showing it
        // does not happen at once.
        AppTestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("actionSheet") != null
                && screen.getSupportFragmentManager().findFragmentByTag("actionSheet").getView() != null);
        assertTrue(clickText(screen.getSupportFragmentManager().findFragmentByTag("actionSheet").getView(), "从相册选择"));
        GalleryGridActivity gallery = AppTestSupport.next(screen, GalleryGridActivity.class);
        GridView grid = (GridView) gallery.findViewById(R.id.id_gridView);
        AppTestSupport.waitFor(() -> grid.getAdapter() != null);
        // Picks the first image and confirms through the gallery title bar. The result is then
        // handed back to the screen that opened the gallery.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_image).performClick();
        ((TitleBarView) gallery.findViewById(R.id.id_gallery_titlebar)).getRightTextView().performClick();
        returnResult(screen, gallery);
    }

    /**
     * Depth-first search of the view tree that clicks the first TextView whose whole text matches.
     * It returns false when none matches, which the caller's assertTrue turns into a failure.
     */
    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Edits the name in DoctorInfoEditActivity and brings it back to the profile screen. */
    private static void editName(PersonalInformationActivity info, String name) {
        // Idles the looper first so the screen's click listener accepts this tap after earlier
        // ones.
        shadowOf(getMainLooper()).idle();
        AppTestSupport.click(info, R.id.rlyt_doctor_name);
        DoctorInfoEditActivity edit = AppTestSupport.next(info, DoctorInfoEditActivity.class);
        AppTestSupport.type(edit, R.id.editTxt_doctorinfo_edit, name);
        // The edit screen's right title button sets its result, which returnResult then passes to
        // the profile screen.
        edit.mTitleDoctorinfoEdit.getRightTextView().performClick();
        returnResult(info, edit);
    }

    @Test
    public void editedNameIsSavedAndShownAfterLoggingInAgain() throws Exception {
        PersonalInformationActivity info = open();
        assertEquals("王明", ((TextView) info.findViewById(R.id.tv_doctor_name)).getText().toString());
        editName(info, "王明远");
        // The title's right button saves the profile.
        info.mTitlePersonInformation.getRightTextView().performClick();
        // a certified doctor's new name asks for re-certification first
        DialogActivity dialog = AppTestSupport.next(info, DialogActivity.class);
        // Confirming the dialog and passing its result back lets the save go ahead.
        AppTestSupport.click(dialog, R.id.btn_right);
        returnResult(info, dialog);
        AppTestSupport.waitFor(info::isFinishing);

        // A fresh login and open shows the saved name, so it came from the server and not from the
        // old screen.
        PersonalInformationActivity again = open();
        assertEquals("王明远", ((TextView) again.findViewById(R.id.tv_doctor_name)).getText().toString());
    }

    @Test
    public void avatarPickedCroppedAndUploadedIsLoadedBackFromServer() throws Exception {
        photoOnDevice();
        final PersonalInformationActivity info = open();
        AppTestSupport.click(info, R.id.llyt_doctor_avatar);
        pickFromGallery(info);

        final ShowCropImageActivity crop = AppTestSupport.next(info, ShowCropImageActivity.class);
        // Waits for the crop area to be laid out with a nonzero width before confirming.
        AppTestSupport.waitFor(() -> crop.findViewById(R.id.clip_layout).getWidth() > 0);
        AppTestSupport.click(crop, R.id.crop_confirm);
        // The upload is done once the server's doctor record has a photoFileId.
        AppTestSupport.waitFor(() -> StubServer.state().doctor(AppTestSupport.PHONE).get("photoFileId") != null);

        // without the cached copy, the screen loads the avatar from the server and caches it again
        final File cached = new File(info.getFilesDir(), AppTestSupport.PHONE + ".jpg");
        // assertTrue on delete also proves the avatar was cached in filesDir under the phone
        // number.
        assertTrue(cached.delete());
        open();
        AppTestSupport.waitFor(cached::exists);
    }

    @Test
    public void uncertifiedDoctorsChoiceIsSavedWithoutRecertification_emptyNameIsRefused() throws Exception {
        // This account is uncertified, so saving takes no dialog.
        PersonalInformationActivity info = openFromMine("13800000002", "abc123", R.id.tv_personal_information, PersonalInformationActivity.class);
        AppTestSupport.click(info, R.id.rlyt_doctor_sex);
        DoctorInfoChooseActivity choose = AppTestSupport.next(info, DoctorInfoChooseActivity.class);
        ListView list = (ListView) choose.findViewById(R.id.lv_doctorinfo_list);
        // Finds the position of the choice whose map item has "男" under "text", scanning all rows
        // and keeping the last match.
        int male = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("男".equals(String.valueOf(((Map<?, ?>) list.getAdapter().getItem(i)).get("text")))) male = i;
        }
        list.getAdapter().getView(male, null, list).findViewById(R.id.rlyt_doctorinfo_type).performClick();
        returnResult(info, choose);
        assertEquals("男", ((TextView) info.findViewById(R.id.tv_doctor_sex)).getText().toString());

        // An empty name is refused on the device with a toast and the screen stays open.
        editName(info, "");
        info.mTitlePersonInformation.getRightTextView().performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());

        // With a valid name the save finishes directly, and the server stores sexCode "1" for the
        // chosen sex.
        editName(info, "李华");
        info.mTitlePersonInformation.getRightTextView().performClick();
        AppTestSupport.waitFor(info::isFinishing);
        assertEquals("1", StubServer.state().doctor("13800000002").get("sexCode"));
    }
}
