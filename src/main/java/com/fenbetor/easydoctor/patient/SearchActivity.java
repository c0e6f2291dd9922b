/*
 * Lists patients or one patient's disease courses that match a typed keyword, depending on the
 * target passed in the intent. onCreate reads the target, picks the result adapter, wires the
 * history list, result list, keyboard search action and cancel button, then calls loadHistory to
 * fill the history for that target. search saves the keyword, hides the history, empties both
 * result lists and sends one request. Its callback refills the matching list and calls showResult.
 * openResult then picks the detail screen by the same target.
 */
package com.fenbetor.easydoctor.patient;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.cases.SingleDiseaseCourseActivity;
import com.fenbetor.easydoctor.cases.adapter.DiseaseCourseAdapter;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.followup.FollowUpRecordsActivity;
import com.fenbetor.easydoctor.model.DiseaseCourse;
import com.fenbetor.easydoctor.model.Image;
import com.fenbetor.easydoctor.model.PatientFollowUp;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.model.SearchHistory;
import com.fenbetor.easydoctor.network.api.DbApiImpl;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.patient.adpter.MyPatitentAdapter;
import com.fenbetor.easydoctor.patient.adpter.SearchHistoryAdapter;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Search: finds patients by name (target 0 my patients, 1 fans, 3 follow-up), or a patient's disease courses by diagnosis (target 4, with patientId).
 * Each search keyword is saved to the search history per target; tapping a history entry searches again.
 */
public class SearchActivity extends BaseActivity {

    private int mTarget;
    private EditText mEtSearch;
    private ListView mLvHistory;
    private ListView mLvResult;
    private TextView mTvEmpty;
    private final List<SearchHistory> mHistory = new ArrayList<SearchHistory>();
    private final List<PatientInfo> mPatients = new ArrayList<PatientInfo>();
    private final List<DiseaseCourse> mCourses = new ArrayList<DiseaseCourse>();
    private BaseAdapter mResultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // A missing extra gives 0. The value is fixed for the activity's life and selects the
        // adapter, the request in search and the screen opened by openResult.
        mTarget = getIntent().getIntExtra("target", 0);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mLvHistory = (ListView) findViewById(R.id.lv_search_history);
        mLvResult = (ListView) findViewById(R.id.lv_search_result);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        // Only target 4 shows courses; every other value shows patients, so mResultAdapter always
        // matches the list that search fills.
        mResultAdapter = mTarget == 4 ? new DiseaseCourseAdapter(this, mCourses, R.layout.listview_item_course_of_the_disease)
                : new MyPatitentAdapter(mPatients, R.layout.listview_item_my_sick);
        mLvResult.setAdapter(mResultAdapter);
        mLvHistory.setAdapter(new SearchHistoryAdapter(mHistory, R.layout.listview_item_search_history));
        mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The keyword goes into the box first because search reads it from the box, not
                // from the history entry.
                mEtSearch.setText(mHistory.get(position).getKeyword());
                search();
            }
        });
        mLvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openResult(position);
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false,
                // so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        loadHistory();
    }

    private void loadHistory() {
        // History is requested by the target as text, the same value search writes into fromWhere.
        DbApiImpl.getSearchHistoryList(String.valueOf(mTarget), new RequestCalbackListener<SearchHistory>() {
            @Override
            public void onSuccess(ResponseEntity response, List<SearchHistory> list) {
                // The list is cleared before adding, so it matches the latest result; on failure
                // it stays as it was.
                mHistory.clear();
                mHistory.addAll(list);
                ((BaseAdapter) mLvHistory.getAdapter()).notifyDataSetChanged();
            }

            @Override
            public void onFailure(VolleyError error) {
            }
        });
    }

    /**
     * Searches by the typed keyword and saves it to the search history
     */
    private void search() {
        // Surrounding spaces are trimmed, so "  abc " is both saved and sent as "abc".
        final String keyword = mEtSearch.getText().toString().trim();
        // A blank keyword only shows a toast: nothing is saved, the history list stays visible and
        // the old results remain.
        if (StringUtil.isBlank(keyword)) {
            ToastUtil.showShort("请输入搜索内容");
            return;
        }
        hideKeyboard();
        // A new row is written on every search, even for a keyword that is already in the history.
        SearchHistory history = new SearchHistory();
        history.setKeyword(keyword);
        history.setFromWhere(String.valueOf(mTarget));
        // Expects EasyDoctorApplication.currentUser to be set by this point.
        history.setDoctorId(EasyDoctorApplication.currentUser.getWebUserId());
        history.setCreateDate(new Date());
        // The row is saved before the request goes out, so it stays in the history even when the
        // search fails or finds nothing.
        DBHelper.getInstance().getDaoSession().getSearchHistoryDao().insert(history);
        // Nothing in this class shows the history list again, so after the first search only the
        // results and the empty label are visible.
        mLvHistory.setVisibility(View.GONE);
        // Both lists are emptied first, so earlier results don't mix with the new ones. The lists
        // are final and are only refilled, never replaced.
        mPatients.clear();
        mCourses.clear();
        if (mTarget == 4) {
            // Course search sends the patientId extra from the intent along with the keyword.
            RequestApiFactory.getApi(this).getPatientMedicalRecord(getIntent().getStringExtra("patientId"), keyword, new RequestCalbackListener() {
                @Override
                public void onSuccess(ResponseEntity response, List list) {
                    // The entity is read as a map whose "items" list holds one map per course.
                    // Each map's non-null values go onto a new DiseaseCourse, and its
                    // "examimgList" maps become Image objects on that course. When the response is
                    // not a success, mCourses stays empty and the empty label shows.
                    if (response.isSuccess()) {
                        for (Map map : (List<Map>) ((Map) response.getEntity()).get("items")) {
                            DiseaseCourse course = new DiseaseCourse();
                            BeanUtil.copyMapPropertiesIgnoreNull(map, course);
                            ArrayList<Image> images = new ArrayList<Image>();
                            for (Map imageMap : (List<Map>) map.get("examimgList")) {
                                Image image = new Image();
                                BeanUtil.copyMapPropertiesIgnoreNull(imageMap, image);
                                images.add(image);
                            }
                            course.setExamimgList(images);
                            mCourses.add(course);
                        }
                    }
                    showResult(mCourses.size());
                }

                @Override
                public void onFailure(VolleyError error) {
                    showResult(0);
                }
            });
        } else {
            // Target 0 sends "11" and any other target sends "10" as the second argument. The
            // returned list is appended to the already cleared mPatients.
            DbApiImpl.getPatientList(keyword, mTarget == 0 ? "11" : "10", new RequestCalbackListener<PatientInfo>() {
                @Override
                public void onSuccess(ResponseEntity response, List<PatientInfo> list) {
                    mPatients.addAll(list);
                    showResult(mPatients.size());
                }

                @Override
                public void onFailure(VolleyError error) {
                    showResult(0);
                }
            });
        }
    }

    /**
     * Refreshes the adapter and shows the empty label only for a count of 0. Both failure paths
     * pass 0, so a failed request looks the same as no match.
     */
    private void showResult(int count) {
        mResultAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * position indexes the current target's list: mCourses for 4, mPatients otherwise.
     */
    private void openResult(int position) {
        Intent intent;
        // Target 4 opens the chosen course in the modify state.
        if (mTarget == 4) {
            intent = new Intent(this, SingleDiseaseCourseActivity.class).putExtra("diseaseCourse", mCourses.get(position)).putExtra("state", SingleDiseaseCourseActivity.STATE_MODIFY);
        } else if (mTarget == 3) {
            // For target 3, the patient's non-null matching properties are copied onto a new
            // PatientFollowUp, and that object is passed on.
            PatientFollowUp followUp = new PatientFollowUp();
            BeanUtil.copyPropertiesIgnoreNull(mPatients.get(position), followUp);
            intent = new Intent(this, FollowUpRecordsActivity.class).putExtra("PatientFollowUp", followUp);
        } else {
            // Targets 0 and 1, and any other value, open the patient detail by patientId only.
            intent = new Intent(this, PatientDetailActivity.class).putExtra("patientId", mPatients.get(position).getPatientId());
        }
        ActivityAnimationUtil.startActivitySlideFromRight(this, intent);
    }

    @Override
    public void back() {
        ActivityAnimationUtil.finishSlideFromBottom(this);
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through back, so it closes with the same animation as the
        // cancel button.
        back();
    }
}
