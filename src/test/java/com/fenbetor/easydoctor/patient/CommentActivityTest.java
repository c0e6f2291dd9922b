/*
 * Tests commenting on records in a patient's daily-life screen. Each test opens
 * PatientLifeActivity through the patient detail helper, finds a record's row by id and taps its
 * comment button to start CommentActivity. It then checks either that the sent comment appears
 * under the record or that a blank comment is refused. Each adapter item is a Pair whose first
 * element is the record and whose second is that record's comment list. waitForRecord and comments
 * rely on this shape, and recordId reads the id by reflection, because the drug, food and exercise
 * records use different getters.
 */
package com.fenbetor.easydoctor.patient;

import android.util.Pair;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /**
     * openPatient already performs the login, so this only adds the tap on the life button.
     */
    private static PatientLifeActivity openLife() throws Exception {
        PatientDetailActivity detail = PatientDetailActivityTest.openPatient("P1001");
        AppTestSupport.click(detail, R.id.btn_life);
        return AppTestSupport.next(detail, PatientLifeActivity.class);
    }

    /** The position of the record with the given id in a daily list, once the list holds it. */
    private static int waitForRecord(ListView list, String id) throws Exception {
        // The one-element array lets the lambda report the index it found, and it stays -1 until a
        // row matches.
        final int[] pos = {-1};
        AppTestSupport.waitFor(() -> {
            ListAdapter ad = list.getAdapter();
            // The null check covers polls made before the adapter is set, and items that are not
            // Pairs are skipped.
            for (int i = 0; ad != null && i < ad.getCount(); i++) {
                Object o = ad.getItem(i);
                if (o instanceof Pair && id.equals(recordId(((Pair) o).first))) {
                    pos[0] = i;
                    return true;
                }
            }
            return false;
        });
        return pos[0];
    }

    private static String recordId(Object record) throws Exception {
        // Tries each getter in turn and returns the first one the record's class has. If a class
        // has none of them, the result is null, which never equals an id. Exceptions other than
        // NoSuchMethodException propagate to the caller.
        for (String getter : new String[]{"getDrugUseId", "getFoodRecordId", "getExerciseId"}) {
            try {
                return (String) record.getClass().getMethod(getter).invoke(record);
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }

    private static List<?> comments(ListView list, int pos) {
        // Casts without checking, so asking for a position whose item is not a Pair throws
        // ClassCastException.
        return (List<?>) ((Pair) list.getAdapter().getItem(pos)).second;
    }

    /** Taps the comment button of the record's row and opens the comment screen it starts. */
    private static CommentActivity tapComment(PatientLifeActivity life, ListView list, int pos) {
        // Builds a fresh row with no convert view, so the click listener comes from the adapter's
        // binding for that position.
        View row = list.getAdapter().getView(pos, null, list);
        row.findViewById(R.id.btn_comment).performClick();
        return AppTestSupport.next(life, CommentActivity.class);
    }

    @Test
    public void drugUseCommentIsSentAndShowsUnderTheRecord() throws Exception {
        PatientLifeActivity life = openLife();
        final ListView list = (ListView) life.findViewById(R.id.lv_drug_use);
        final int pos = waitForRecord(list, "DU00526");
        assertEquals(1, comments(list, pos).size());

        CommentActivity c = tapComment(life, list, pos);
        AppTestSupport.type(c, R.id.et_comment, "注意低血糖");
        AppTestSupport.click(c, R.id.btn_comment);
        AppTestSupport.waitFor(c::isFinishing);

        // The position is looked up again on every poll, because the list can rebuild after the
        // send. The comment count is expected to rise from 1 to 2.
        AppTestSupport.waitFor(() -> comments(list, waitForRecord(list, "DU00526")).size() == 2);
        View row = list.getAdapter().getView(waitForRecord(list, "DU00526"), null, list);
        ListView commentList = (ListView) row.findViewById(R.id.lv_comment);
        String shown = "";
        // Joins the detail text of every comment row, so the check passes wherever the new comment
        // is placed.
        for (int i = 0; i < commentList.getAdapter().getCount(); i++) {
            shown += ((TextView) commentList.getAdapter().getView(i, null, commentList).findViewById(R.id.tv_evaluation_detail)).getText();
        }
        assertTrue(shown.contains("注意低血糖"));
    }

    @Test
    public void emptyDrugUseCommentIsRefused() throws Exception {
        PatientLifeActivity life = openLife();
        ListView list = (ListView) life.findViewById(R.id.lv_drug_use);
        CommentActivity c = tapComment(life, list, waitForRecord(list, "DU00526"));
        // Text made only of spaces counts as empty: a toast is shown, the screen stays open and
        // the send button stays enabled for another try.
        AppTestSupport.type(c, R.id.et_comment, "   ");
        AppTestSupport.click(c, R.id.btn_comment);
        assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());
        assertTrue(c.findViewById(R.id.btn_comment).isEnabled());
    }

    @Test
    public void foodCommentWithStarsOnlyIsAccepted() throws Exception {
        PatientLifeActivity life = openLife();
        // The foods tab has to be selected before its list is read.
        AppTestSupport.click(life, R.id.rb_foods);
        final ListView list = (ListView) life.findViewById(R.id.lv_foods);
        CommentActivity c = tapComment(life, list, waitForRecord(list, "FR00527"));
        // Food comments show the star rating layout, and sending without any text is accepted, so
        // the record is expected to end with one comment.
        assertEquals(View.VISIBLE, c.findViewById(R.id.star_layout).getVisibility());
        AppTestSupport.click(c, R.id.btn_comment);
        AppTestSupport.waitFor(c::isFinishing);
        AppTestSupport.waitFor(() -> comments(list, waitForRecord(list, "FR00527")).size() == 1);
    }
}
