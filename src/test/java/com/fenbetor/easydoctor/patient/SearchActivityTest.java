package com.fenbetor.easydoctor.patient;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.cases.CasesDetailsActivity;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.followup.FollowUpRecordsActivity;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.model.DiseaseCourse;
import com.fenbetor.easydoctor.model.PatientFollowUp;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.model.SearchHistory;
import com.fenbetor.easydoctor.profile.LoginAndRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void searchingMyPatientsByNameFindsThemAndKeepsTheWordInHistory() throws Exception {
        final MainActivity main = loginToMain();
        ListView sick = (ListView) main.findViewById(R.id.lv_sick);
        AppTestSupport.waitFor(() -> rows(sick).size() == 3);

        SearchActivity search = openSearch(main, sick);
        search(search, "张");
        ListView result = (ListView) search.findViewById(R.id.lv_search_result);
        assertEquals("张伟", ((PatientInfo) result.getAdapter().getItem(0)).getName());
        assertEquals(1, result.getAdapter().getCount());
        result.performItemClick(null, 0, 0);
        assertEquals("P1001", AppTestSupport.next(search, PatientDetailActivity.class).getIntent().getStringExtra("patientId"));

        SearchActivity again = openSearch(main, sick);
        ListView history = (ListView) again.findViewById(R.id.lv_search_history);
        assertEquals("张", ((SearchHistory) history.getAdapter().getItem(0)).getKeyword());
        history.performItemClick(null, 0, 0);
        assertEquals(1, ((ListView) again.findViewById(R.id.lv_search_result)).getAdapter().getCount());
    }

    @Test
    public void emptySearchIsRefusedAndNotKept() throws Exception {
        final MainActivity main = loginToMain();
        ListView sick = (ListView) main.findViewById(R.id.lv_sick);
        SearchActivity search = openSearch(main, sick);
        search(search, "  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DBHelper.getInstance().getDaoSession().getSearchHistoryDao().count());
        assertEquals(View.VISIBLE, search.findViewById(R.id.lv_search_history).getVisibility());
    }

    @Test
    public void eachTargetSearchesItsOwnListAndOpensItsOwnScreen() throws Exception {
        final MainActivity main = loginToMain();
        ListView sick = (ListView) main.findViewById(R.id.lv_sick);
        AppTestSupport.waitFor(() -> rows(sick).size() == 3);
        // a fan is not among my patients (target 0) but is found from the fans list (target 1)
        SearchActivity mine = openSearch(main, sick);
        search(mine, "赵");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_empty).getVisibility());

        AppTestSupport.click(main, R.id.rb_my_fans);
        AppTestSupport.waitFor(() -> main.findViewById(R.id.lv_fans) != null);
        ListView fans = (ListView) main.findViewById(R.id.lv_fans);
        AppTestSupport.waitFor(() -> rows(fans).size() == 5);
        SearchActivity fromFans = openSearch(main, fans);
        assertEquals(1, fromFans.getIntent().getIntExtra("target", -1));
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
        PatientFollowUp chosen = (PatientFollowUp) shadowOf(fromFollowUp).getNextStartedActivity().getSerializableExtra("PatientFollowUp");
        assertEquals("P1002", chosen.getPatientId());

        // a patient's medical records: searched on the server by diagnosis
        ((RadioButton) main.findViewById(R.id.rb_tab_cases)).setChecked(true);
        GridView cases = (GridView) main.findViewById(R.id.gv_cases);
        AppTestSupport.waitFor(() -> cases.isShown() && cases.getAdapter().getCount() > 0);
        int p1001 = 0;
        while (!"P1001".equals(((com.fenbetor.easydoctor.model.Cases) cases.getAdapter().getItem(p1001)).getPatientId())) p1001++;
        cases.performItemClick(null, p1001, 0);
        CasesDetailsActivity details = AppTestSupport.next(main, CasesDetailsActivity.class);
        AppTestSupport.click(details, R.id.search);
        SearchActivity records = AppTestSupport.next(details, SearchActivity.class);
        search(records, "糖尿病");
        final ListView result = (ListView) records.findViewById(R.id.lv_search_result);
        AppTestSupport.waitFor(() -> result.getAdapter().getCount() == 1);
        assertEquals("2型糖尿病", ((DiseaseCourse) result.getAdapter().getItem(0)).getDiagnosis());
        search(records, "高血压");
        AppTestSupport.waitFor(() -> records.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, result.getAdapter().getCount());
    }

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

    private static void search(final SearchActivity a, String word) throws Exception {
        EditText et = (EditText) a.findViewById(R.id.et_search);
        et.setText(word);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(getMainLooper()).idle();
    }

    private static MainActivity loginToMain() throws Exception {
        final LoginAndRegisterActivity login = AppTestSupport.login(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        AppTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return AppTestSupport.next(login, MainActivity.class);
    }

    private static List<PatientInfo> rows(AdapterView<?> lv) {
        List<PatientInfo> out = new ArrayList<>();
        ListAdapter a = (ListAdapter) lv.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof PatientInfo) out.add((PatientInfo) a.getItem(i));
        }
        return out;
    }
}
