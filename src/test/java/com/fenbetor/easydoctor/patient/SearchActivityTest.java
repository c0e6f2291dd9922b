/*
 * Drives the search screen from the main screen's lists. Each test logs in and opens the search
 * screen through the search header of a list: the patients list, the fans list or the follow-up
 * list. It then types a word and fires the keyboard's search action. Finally it checks the result
 * list, the saved keyword history and what a tapped result opens. openSearch and search are the
 * two shared steps. search idles the main looper so that work posted by the search is done before
 * any assertion reads the views.
 */
package com.fenbetor.easydoctor.patient;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.model.PatientFollowUp;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.model.SearchHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void searchingMyPatientsByNameFindsThemAndKeepsTheWordInHistory() throws Exception {
        // Waits until three patients are listed, so the patient data has loaded before the search
        // header is used.
        final MainActivity main = AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        ListView sick = (ListView) main.findViewById(R.id.lv_sick);
        AppTestSupport.waitFor(() -> AppTestSupport.names(sick).size() == 3);

        SearchActivity search = openSearch(main, sick);
        search(search, "张");
        ListView result = (ListView) search.findViewById(R.id.lv_search_result);
        // The one-character keyword matches a single patient, who sits at adapter position 0.
        assertEquals("张伟", ((PatientInfo) result.getAdapter().getItem(0)).getName());
        assertEquals(1, result.getAdapter().getCount());
        // Tapping the result starts PatientDetailActivity with the patient's id in the "patientId"
        // extra.
        result.performItemClick(null, 0, 0);
        assertEquals("P1001", AppTestSupport.next(search, PatientDetailActivity.class).getIntent().getStringExtra("patientId"));

        // A second search screen lists the earlier keyword first in its history. Tapping that
        // keyword runs the search again and gives the same one result.
        SearchActivity again = openSearch(main, sick);
        ListView history = (ListView) again.findViewById(R.id.lv_search_history);
        assertEquals("张", ((SearchHistory) history.getAdapter().getItem(0)).getKeyword());
        history.performItemClick(null, 0, 0);
        assertEquals(1, ((ListView) again.findViewById(R.id.lv_search_result)).getAdapter().getCount());
    }

    @Test
    public void emptySearchIsRefusedAndNotKept() throws Exception {
        final MainActivity main = AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        ListView sick = (ListView) main.findViewById(R.id.lv_sick);
        SearchActivity search = openSearch(main, sick);
        // Two spaces count as no input. The refusal toast shows, nothing is written to the
        // search-history table, and the history list stays visible.
        search(search, "  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DBHelper.getInstance().getDaoSession().getSearchHistoryDao().count());
        assertEquals(View.VISIBLE, search.findViewById(R.id.lv_search_history).getVisibility());
    }

    @Test
    public void eachTargetSearchesItsOwnListAndOpensItsOwnScreen() throws Exception {
        final MainActivity main = AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        ListView sick = (ListView) main.findViewById(R.id.lv_sick);
        AppTestSupport.waitFor(() -> AppTestSupport.names(sick).size() == 3);
        // a fan is not among my patients (target 0) but is found from the fans list (target 1)
        SearchActivity mine = openSearch(main, sick);
        search(mine, "赵");
        // The empty-state view shows because this keyword matches no one among my patients.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_empty).getVisibility());

        AppTestSupport.click(main, R.id.rb_my_fans);
        AppTestSupport.waitFor(() -> main.findViewById(R.id.lv_fans) != null);
        ListView fans = (ListView) main.findViewById(R.id.lv_fans);
        AppTestSupport.waitFor(() -> AppTestSupport.names(fans).size() == 5);
        SearchActivity fromFans = openSearch(main, fans);
        // The search screen learns which list opened it from the int "target" extra. The fans list
        // passes 1, and -1 would mean the extra was missing.
        assertEquals(1, fromFans.getIntent().getIntExtra("target", -1));
        // History for this target is empty, even though a search was just made from the patients
        // list.
        assertEquals(0, ((ListView) fromFans.findViewById(R.id.lv_search_history)).getAdapter().getCount());
        search(fromFans, "赵");
        assertEquals(View.GONE, fromFans.findViewById(R.id.tv_empty).getVisibility());

        // follow-up tab: the choice opens the patient's follow-up records
        ((RadioButton) main.findViewById(R.id.rb_tab_follow_up)).setChecked(true);
        ListView followUps = (ListView) main.findViewById(R.id.lv_visit_remind);
        AppTestSupport.waitFor(() -> followUps.isShown());
        SearchActivity fromFollowUp = openSearch(main, followUps);
        search(fromFollowUp, "刘");
        ((ListView) fromFollowUp.findViewById(R.id.lv_search_result)).performItemClick(null, 0, 0);
        // On this target a result row starts a screen with the chosen PatientFollowUp as a
        // serializable extra, not a bare patient id.
        PatientFollowUp chosen = (PatientFollowUp) shadowOf(fromFollowUp).getNextStartedActivity().getSerializableExtra("PatientFollowUp");
        assertEquals("P1002", chosen.getPatientId());
    }

    /**
     * Checks only positions 0 to getHeaderViewsCount() - 1, where the list's adapter returns its
     * header views. It clicks the first header holding ll_search and returns the SearchActivity
     * that click started. It throws if no header has one.
     */
    private static SearchActivity openSearch(MainActivity main, ListView list) throws Exception {
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            View v = list.getAdapter().getView(i, null, list).findViewById(R.id.ll_search);
            if (v != null) {
                v.performClick();
                return AppTestSupport.next(main, SearchActivity.class);
            }
        }
        throw new AssertionError("no search header");
    }

    /**
     * Sets the text and sends IME_ACTION_SEARCH the way the keyboard's search key would. Idling
     * the looper then lets the results or the toast appear before the caller asserts.
     */
    private static void search(final SearchActivity a, String word) throws Exception {
        EditText et = (EditText) a.findViewById(R.id.et_search);
        et.setText(word);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(getMainLooper()).idle();
    }
}
