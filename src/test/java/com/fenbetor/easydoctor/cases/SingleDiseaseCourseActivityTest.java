/*
 * Drives the case-record editor end to end under Robolectric: one test creates a record with two
 * gallery photos, finds it again by diagnosis keyword and deletes one photo, and the others delete
 * a record from a patient's list, re-save a repeat visit and check the required-field toasts. Each
 * test starts from AppTestSupport.setUp and, where needed, logs in through
 * AppTestSupport.loginToMain. Screens are chained with next(from, type), and waitFor polls
 * conditions that depend on asynchronous loads. The private helpers locate fragments, write small
 * JPEG files, answer the gallery and dialog activities with result intents and search view trees
 * for a label.
 */
package com.fenbetor.easydoctor.cases;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.DialogActivity;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.dao.PatientInfoDao;
import com.fenbetor.easydoctor.common.ImagePagerActivity;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.main.fragment.CasesFragment;
import com.fenbetor.easydoctor.model.Cases;
import com.fenbetor.easydoctor.model.DiseaseCourse;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.patient.PatientDetailActivity;
import com.fenbetor.easydoctor.patient.SearchActivity;
import com.fenbetor.easydoctor.photo.GalleryGridActivity;
import com.fenbetor.android.widget.actionsheet.ActionSheet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static com.fenbetor.easydoctor.AppTestSupport.next;
import static com.fenbetor.easydoctor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SingleDiseaseCourseActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
        // Each test reports external storage as mounted to the app under test, after the shared
        // setup has run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void recordWithTwoPhotosIsSavedFoundByKeywordAndLosesOnePhoto() throws Exception {
        MainActivity main = AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        main.findViewById(R.id.rb_tab_cases).performClick();
        casesView(main).findViewById(R.id.iv_right_btn).performClick();

        final ChooseFansActivity choose = next(main, ChooseFansActivity.class);
        final ListView fans = (ListView) choose.findViewById(R.id.lv_fans);
        // The chooser fills asynchronously, so the test waits until it has more than two rows
        // before searching them.
        waitFor(() -> fans.getAdapter().getCount() > 2);
        // Steps past rows that are not PatientInfo and stops at patient P1003; the loop has no
        // upper bound, so it relies on that patient being listed.
        int pos = 0;
        while (!(fans.getItemAtPosition(pos) instanceof PatientInfo) || !"P1003".equals(((PatientInfo) fans.getItemAtPosition(pos)).getPatientId())) pos++;
        fans.performItemClick(null, pos, 0);

        final SingleDiseaseCourseActivity edit = next(choose, SingleDiseaseCourseActivity.class);
        ((TextView) edit.findViewById(R.id.et_complaint)).setText("胸闷两周");
        ((TextView) edit.findViewById(R.id.et_diagnosis)).setText("冠心病待查");
        ((TextView) edit.findViewById(R.id.et_advise)).setText("复查心电图");
        // Taking a picture shows an action sheet, and pickFromGallery answers its gallery option
        // with two freshly written 40x40 JPEGs.
        edit.findViewById(R.id.take_picture).performClick();
        pickFromGallery(edit, photo("a.jpg"), photo("b.jpg"));
        edit.findViewById(R.id.btn_complete).performClick();
        // Finishing the editor is the sign that the save was accepted, because a refused save
        // shows a toast and stays open, as the last test shows.
        waitFor(edit::isFinishing);

        final GridView gv = (GridView) casesView(main).findViewById(R.id.gv_cases);
        // Waits until the cases grid holds three entries, then walks it by patient id in the same
        // unbounded way as the fan list.
        waitFor(() -> gv.getAdapter().getCount() == 3);
        int row = 0;
        while (!"P1003".equals(((Cases) gv.getAdapter().getItem(row)).getPatientId())) row++;
        gv.performItemClick(null, row, 0);

        // The grid lives in a fragment, so the details screen is started by MainActivity itself.
        CasesDetailsActivity details = next(main, CasesDetailsActivity.class);
        details.findViewById(R.id.search).performClick();
        SearchActivity search = next(details, SearchActivity.class);
        TextView keyword = (TextView) search.findViewById(R.id.et_search);
        // The keyword is part of the saved diagnosis text, and exactly one result is expected for
        // it.
        keyword.setText("冠心病");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView result = (ListView) search.findViewById(R.id.lv_search_result);
        waitFor(() -> result.getAdapter().getCount() == 1);
        result.performItemClick(null, 0, 0);

        final SingleDiseaseCourseActivity saved = next(search, SingleDiseaseCourseActivity.class);
        final ViewGroup images = (ViewGroup) saved.findViewById(R.id.ll_image_container);
        assertEquals("复查心电图", ((TextView) saved.findViewById(R.id.et_advise)).getText().toString());
        // Both gallery photos come back as child views of the image container.
        assertEquals(2, images.getChildCount());
        // Opening the second photo starts the pager, and the test expects its indicator to read
        // 1/1.
        images.getChildAt(1).findViewById(R.id.img_diet).performClick();
        ImagePagerActivity pager = next(saved, ImagePagerActivity.class);
        assertEquals("1/1", ((TextView) pager.findViewById(R.id.image_pager_indicator)).getText().toString());
        // Deleting a photo first asks through DialogActivity, and a result with click_code 2
        // confirms it; the container then drops from two children to one.
        images.getChildAt(0).findViewById(R.id.imgBtn_delete).performClick();
        Intent ask = startedForResult(saved, DialogActivity.class);
        shadowOf(saved).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("click_code", 2));
        waitFor(() -> images.getChildCount() == 1);
    }

    @Test
    public void recordDeletedFromThePatientsRecordList() throws Exception {
        PatientDetailActivity detail = patientDetailWithRecords();
        final ListView records = (ListView) detail.findViewById(R.id.sml_medical_record);
        final int before = records.getAdapter().getCount();
        // The row is a fresh view built by the adapter rather than the one on screen, and findText
        // locates its delete control by its text.
        findText((ViewGroup) records.getAdapter().getView(0, null, records), "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sad_confirm).performClick();
        // Succeeds once the adapter holds exactly one row fewer than it did before the delete.
        waitFor(() -> records.getAdapter().getCount() == before - 1);
    }

    @Test
    public void editedRepeatVisitIsSavedAsARepeatVisit() throws Exception {
        PatientDetailActivity detail = patientDetailWithRecords();
        final ListView records = (ListView) detail.findViewById(R.id.sml_medical_record);
        final Object before = records.getItemAtPosition(0);
        assertEquals("MR1001", ((DiseaseCourse) before).getRecordId());
        records.performItemClick(null, 0, 0);
        final SingleDiseaseCourseActivity edit = next(detail, SingleDiseaseCourseActivity.class);
        assertEquals("复诊", ((TextView) edit.findViewById(R.id.type)).getText().toString());
        edit.findViewById(R.id.btn_complete).performClick();
        // Compares by reference: the list counts as reloaded once row 0 is no longer the same
        // object it held before the save.
        waitFor(() -> records.getItemAtPosition(0) != before);
        assertEquals("2", ((DiseaseCourse) records.getItemAtPosition(0)).getClinicType());
    }

    @Test
    public void recordMissingComplaintOrExamIsRefused() throws Exception {
        // Builds the editor directly for patient P1001, without going through login or the earlier
        // screens.
        SingleDiseaseCourseActivity edit = Robolectric.buildActivity(SingleDiseaseCourseActivity.class,
                new Intent().putExtra("patientId", "P1001")).setup().get();
        ((TextView) edit.findViewById(R.id.et_diagnosis)).setText("高血压");
        ((TextView) edit.findViewById(R.id.et_advise)).setText("低盐饮食");
        // With the complaint empty, the editor refuses the save with a toast about the complaint
        // first.
        edit.findViewById(R.id.btn_complete).performClick();
        assertEquals("主诉不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.et_complaint)).setText("头晕");
        // Runs the main looper between clicks so that the debounced complete button accepts a
        // second click.
        shadowOf(getMainLooper()).idle();
        edit.findViewById(R.id.btn_complete).performClick();
        assertEquals("检查不能为空", ShadowToast.getTextOfLatestToast());
        // A refused save leaves the complete button enabled, so the user can try again.
        assertTrue(edit.findViewById(R.id.btn_complete).isEnabled());
        shadowOf(getMainLooper()).idle(); // lets ButterKnife's click debouncer re-enable for the next test
    }

    /** Logs in and opens 张伟's detail once his medical records are listed. */
    private static PatientDetailActivity patientDetailWithRecords() throws Exception {
        AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        waitFor(() -> DBHelper.getInstance().getDaoSession().getPatientInfoDao().queryBuilder()
                .where(PatientInfoDao.Properties.PatientId.eq("P1001")).count() == 1);
        PatientDetailActivity detail = Robolectric.buildActivity(PatientDetailActivity.class,
                new Intent().putExtra("patientId", "P1001")).setup().get();
        final ListView records = (ListView) detail.findViewById(R.id.sml_medical_record);
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() > 0 && records.getItemAtPosition(0) instanceof DiseaseCourse);
        return detail;
    }

    /**
     * Returns the first CasesFragment the activity's fragment manager holds, and throws an
     * AssertionError when the cases tab has not yet created one.
     */
    private static Fragment casesFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CasesFragment) return f;
        }
        throw new AssertionError("no CasesFragment");
    }

    private static View casesView(MainActivity main) {
        // Returns null while the fragment has no view, in which case the caller's findViewById
        // throws.
        return casesFragment(main).getView();
    }

    /**
     * Writes a blank 40x40 ARGB bitmap as a JPEG at quality 90 into the app cache directory,
     * overwriting any file with that name, and returns its path for use as a gallery result.
     */
    private static String photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    /** Chooses "从相册选择" in the action sheet and answers the gallery with the given paths. */
    private static void pickFromGallery(SingleDiseaseCourseActivity edit, String... paths) {
        shadowOf(getMainLooper()).idle();
        ActionSheet sheet = null;
        for (Fragment f : edit.getSupportFragmentManager().getFragments()) {
            if (f instanceof ActionSheet) sheet = (ActionSheet) f;
        }
        findText((ViewGroup) sheet.getView(), "从相册选择").performClick();
        Intent gallery = startedForResult(edit, GalleryGridActivity.class);
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(paths));
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("data", list));
    }

    /** The last intent the activity started for a result with the given target. */
    private static Intent startedForResult(Activity a, Class<?> target) {
        Intent found = null;
        for (ShadowActivity.IntentForResult i; (i = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            if (target.getName().equals(i.intent.getComponent().getClassName())) found = i.intent;
        }
        assertNotNull(target.getSimpleName() + " not started", found);
        return found;
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text matches.
     * contentEquals compares characters only, so styled text still matches. Returns null when no
     * view matches, and callers then throw on click.
     */
    private static View findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
            if (v instanceof ViewGroup) {
                View found = findText((ViewGroup) v, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
