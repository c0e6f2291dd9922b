/*
 * Shows a list for picking a doctor profile value, with the kind of list chosen by the "type"
 * extra. For "sex" the rows come straight from the "data" extra. For hospital, department, job
 * title and special, a loader shows progress, requests the list through SystemCodeProvider, writes
 * each returned record into its local table in one transaction, then reads the whole table back,
 * newest CreateDate first, into the shared data field and hands it to a list adapter along with
 * selectedData. A failed load switches the progress layout to its error view, whose retry listener
 * reruns the same loader. Here setResult is called only by the done handler built for the special
 * list.
 */
package com.fenbetor.easydoctor.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.task.BackgroundWork;
import com.fenbetor.android.task.Completion;
import com.fenbetor.android.task.TinyTasks;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.utils.NetWorkUtil;
import com.fenbetor.android.utils.ScreenUtil;
import com.fenbetor.android.volley.RequestCallback;
import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.android.widget.listview.ListViewForScrollView;
import com.fenbetor.android.widget.titlebar.TitleBarView;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.dao.DepartmentDao;
import com.fenbetor.easydoctor.dao.HospitalDao;
import com.fenbetor.easydoctor.dao.JobTitleDao;
import com.fenbetor.easydoctor.dao.SpecialDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.model.Department;
import com.fenbetor.easydoctor.model.Hospital;
import com.fenbetor.easydoctor.model.JobTitle;
import com.fenbetor.easydoctor.model.Special;
import com.fenbetor.easydoctor.profile.adapter.DoctorInfoAdapter;
import com.fenbetor.easydoctor.profile.adapter.DoctorInfoMultiChooseAdapter;
import com.fenbetor.easydoctor.provider.SystemCodeProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 医生个人信息列表 页面
 *
 */
public class DoctorInfoChooseActivity extends BaseActivity {
    /**
     * The four view fields are assigned by DoctorInfoChooseActivity$$ViewInjector during
     * ButterKnife.inject, so they stay non-private and are null until onCreate has called it.
     */
    @InjectView(R.id.title_doctorinfo_choose)
    TitleBarView mTitleDoctorinfoChoose;
    @InjectView(R.id.lv_doctorinfo_list)
    ListViewForScrollView mLvDoctorinfoList;
    @InjectView(R.id.progress_layout_doctorinfo)
    ProgressLayout mProgressLayoutDoctorinfo;
    @InjectView(R.id.llyt_layout_doctorinfo)
    LinearLayout mLlytLayoutDoctorinfo;
    /**
     * Extras of the launching intent, read once in onCreate; "type" must be present, while
     * "selecteddata" and "data" are optional depending on the type.
     */
    private Bundle bundle;
    /**
     * Current selection passed in by the caller, or "" when the extra is absent; handed to every
     * adapter, and split on ";" for the special list.
     */
    private String selectedData = "";
    private String type = "";
    /**
     * Rows currently shown; each successful load replaces it, and the special list's done handler
     * picks from it by position, so it must stay in the adapter's order.
     */
    private List<Object> data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorinfo_choose);
        // Must run after setContentView, because the injector looks the views up in the content
        // that call has just set.
        ButterKnife.inject(this);
        bundle = getIntent().getExtras();
        // Full width and a height that ScreenUtil.dpToPxInt derives from 600; only the department
        // branch applies it.
        FrameLayout.LayoutParams linearParamsLong = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPxInt(DoctorInfoChooseActivity.this, 600));
        // A missing "type" extra makes getString return null, and the toString call then throws
        // NullPointerException before anything is shown.
        type = bundle.getString("type").toString();
        if (bundle.getString("selecteddata") != null) {
            selectedData = bundle.getString("selecteddata").toString();
        }
        mProgressLayoutDoctorinfo.setProgressLayout(R.layout.layout_loading_for_dialog);
        // The sex list needs no loading, so it gets no retry listener and its rows must already be
        // in the "data" extra as a serializable list.
        if (type.equals("sex")) {
            data = (List<Object>) bundle.getSerializable("data");
            DoctorInfoAdapter adapter = new DoctorInfoAdapter(this, data, selectedData, type);
            mLvDoctorinfoList.setAdapter(adapter);
        } else {
            // Each case sets the retry listener before the first load, so the error view shown
            // after a failure reloads the same list; an unknown type leaves the list without an
            // adapter.
            switch (type) {
                case "hospital":
                    mProgressLayoutDoctorinfo.setRetryListener(new ProgressLayout.RetryListener() {
                        @Override
                        public void onRetry() {
                            getHospital();
                        }
                    });
                    getHospital();
                    break;
                case "department":
                    // Only the department list gets the fixed-height layout parameters built
                    // above.
                    mLlytLayoutDoctorinfo.setLayoutParams(linearParamsLong);
                    mProgressLayoutDoctorinfo.setRetryListener(new ProgressLayout.RetryListener() {
                        @Override
                        public void onRetry() {
                            getDepartment();
                        }
                    });
                    getDepartment();
                    break;
                case "jobtitle":
                    mProgressLayoutDoctorinfo.setRetryListener(new ProgressLayout.RetryListener() {
                        @Override
                        public void onRetry() {
                            getJobTitle();
                        }
                    });
                    getJobTitle();
                    break;
                case "special":
                    mProgressLayoutDoctorinfo.setRetryListener(new ProgressLayout.RetryListener() {
                        @Override
                        public void onRetry() {
                            getSpecial();
                        }
                    });
                    getSpecial();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 获取所有医院 <br/>
     * .orderDesc(HospitalDao.Properties.CreateDate).list(); 得到当前查询记录（Dao）
     */
    public void getHospital() {
        // The DAO is fetched on each call and held final so the nested callbacks below can use it.
        final HospitalDao mHospitalDao = DBHelper.getInstance().getDaoSession().getHospitalDao();//从数据库获取实例
        mProgressLayoutDoctorinfo.showProgress();
        // With no network no request is made, and the error view replaces the progress view so
        // that its retry can load again. The same holds in the other three loaders.
        if (NetWorkUtil.isNetworkAvailable()) {
            // doInBackground only issues the request and returns null, and both Completion
            // callbacks are empty, so the result is handled only inside the RequestCallback.
            TinyTasks.perform(new BackgroundWork<String>() {
                @Override
                public String doInBackground() throws Exception {
                    SystemCodeProvider.getHospital(new RequestCallback<Object>() {
                        @Override
                        public void onSuccess(ResponseEntity response) {
                            // A reply that arrives but reports no success goes to the error view,
                            // the same as a transport failure.
                            if (response.isSuccess()) {
                                mProgressLayoutDoctorinfo.hideProgress();
                                // The entity must be a list of maps, one per hospital, whose keys
                                // match the bean's properties.
                                final List<Map> hospitalListMap = (List<Map>) response.getEntity();
                                // Running the inserts and the read-back in one transaction keeps
                                // the list from seeing a partly written batch.
                                mHospitalDao.getSession().runInTx(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < hospitalListMap.size(); i++) {
                                            Hospital mHospital = new Hospital();
                                            // Null values in the map leave the matching fields of
                                            // the new bean at their defaults.
                                            BeanUtil.copyMapPropertiesIgnoreNull(hospitalListMap.get(i), mHospital);
                                            // A record whose key is already stored replaces that
                                            // row, so reloading the same reply adds no duplicate
                                            // rows.
                                            mHospitalDao.insertOrReplace(mHospital);
                                        }
                                        // The query reads the whole table, not just this reply: if
                                        // 3 hospitals arrive and 5 others were already stored, 8
                                        // rows are listed, newest CreateDate first; an empty reply
                                        // shows only the stored rows.
                                        List<Hospital> hospitalList = mHospitalDao.queryBuilder().orderDesc(
                                                HospitalDao.Properties.CreateDate).list();
                                        // The cast through the raw List only retypes the list; no
                                        // copy is made.
                                        data = (List<Object>) (List) hospitalList;
                                        // A new adapter is built on every load, so a retry simply
                                        // replaces the old one.
                                        DoctorInfoAdapter adapter = new DoctorInfoAdapter(DoctorInfoChooseActivity.this, data, selectedData, type);
                                        mLvDoctorinfoList.setAdapter(adapter);
                                    }
                                });
                            } else {
                                mProgressLayoutDoctorinfo.showError();
                            }
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            // Called for transport failures, where no data is written and the
                            // retry listener can start again.
                            mProgressLayoutDoctorinfo.showError();
                        }
                    });
                    return null;
                }
            }, new Completion<String>() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onError(Exception e) {

                }
            });
        } else {
            mProgressLayoutDoctorinfo.showError();
        }
    }

    /**
     * 获取所有科室 <br/>
     * .orderDesc(DepartmentDao.Properties.CreateDate).list(); 得到当前查询记录（Dao）
     */
    public void getDepartment() {
        // Same flow as getHospital, with departments and DepartmentDao in place of hospitals.
        final DepartmentDao mDepartmentDao = DBHelper.getInstance().getDaoSession().getDepartmentDao();//从数据库获取实例
        mProgressLayoutDoctorinfo.showProgress();
        if (NetWorkUtil.isNetworkAvailable()) {
            TinyTasks.perform(new BackgroundWork<String>() {
                @Override
                public String doInBackground() throws Exception {
                    SystemCodeProvider.getDepartment(new RequestCallback<Object>() {
                        @Override
                        public void onSuccess(ResponseEntity response) {
                            if (response.isSuccess()) {
                                mProgressLayoutDoctorinfo.hideProgress();
                                final List<Map> departmentListMap = (List<Map>) response.getEntity();
                                mDepartmentDao.getSession().runInTx(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < departmentListMap.size(); i++) {
                                            Department mDepartment = new Department();
                                            BeanUtil.copyMapPropertiesIgnoreNull(departmentListMap.get(i), mDepartment);
                                            mDepartmentDao.insertOrReplace(mDepartment);
                                        }
                                        List<Department> departmentList = mDepartmentDao.queryBuilder().orderDesc(
                                                DepartmentDao.Properties.CreateDate).list();
                                        data = (List<Object>) (List) departmentList;
                                        DoctorInfoAdapter adapter = new DoctorInfoAdapter(DoctorInfoChooseActivity.this, data, selectedData, type);
                                        mLvDoctorinfoList.setAdapter(adapter);
                                    }
                                });
                            } else {
                                mProgressLayoutDoctorinfo.showError();
                            }
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            mProgressLayoutDoctorinfo.showError();
                        }
                    });
                    return null;
                }
            }, new Completion<String>() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onError(Exception e) {

                }
            });
        } else {
            mProgressLayoutDoctorinfo.showError();
        }
    }

    /**
     * 获取所有职位 <br/>
     * .orderDesc(JobTitleDao.Properties.CreateDate).list(); 得到当前查询记录（Dao）
     */
    public void getJobTitle() {
        // Same flow as getHospital, with job titles and JobTitleDao in place of hospitals.
        final JobTitleDao mJobTitleDao = DBHelper.getInstance().getDaoSession().getJobTitleDao();//从数据库获取实例
        mProgressLayoutDoctorinfo.showProgress();
        if (NetWorkUtil.isNetworkAvailable()) {
            TinyTasks.perform(new BackgroundWork<String>() {
                @Override
                public String doInBackground() throws Exception {
                    SystemCodeProvider.getJobTitle(new RequestCallback<Object>() {
                        @Override
                        public void onSuccess(ResponseEntity response) {
                            if (response.isSuccess()) {
                                mProgressLayoutDoctorinfo.hideProgress();
                                final List<Map> jobTitleListMap = (List<Map>) response.getEntity();
                                mJobTitleDao.getSession().runInTx(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < jobTitleListMap.size(); i++) {
                                            JobTitle mJobTitle = new JobTitle();
                                            BeanUtil.copyMapPropertiesIgnoreNull(jobTitleListMap.get(i), mJobTitle);
                                            mJobTitleDao.insertOrReplace(mJobTitle);
                                        }
                                        List<JobTitle> jobTitleList = mJobTitleDao.queryBuilder().orderDesc(
                                                JobTitleDao.Properties.CreateDate).list();
                                        data = (List<Object>) (List) jobTitleList;
                                        DoctorInfoAdapter adapter = new DoctorInfoAdapter(DoctorInfoChooseActivity.this, data, selectedData, type);
                                        mLvDoctorinfoList.setAdapter(adapter);
                                    }
                                });
                            } else {
                                mProgressLayoutDoctorinfo.showError();
                            }
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            mProgressLayoutDoctorinfo.showError();
                        }
                    });
                    return null;
                }
            }, new Completion<String>() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onError(Exception e) {

                }
            });
        } else {
            mProgressLayoutDoctorinfo.showError();
        }
    }

    /**
     * 获取所有专长 <br/>
     * .orderDesc(SpecialDao.Properties.CreateDate).list(); 得到当前查询记录（Dao）
     */
    public void getSpecial() {
        // Same fetch and store steps as getHospital for specials; it differs after the read-back,
        // where it sets up several picks and a done button.
        final SpecialDao mSpecialDao = DBHelper.getInstance().getDaoSession().getSpecialDao();//从数据库获取实例
        mProgressLayoutDoctorinfo.showProgress();
        if (NetWorkUtil.isNetworkAvailable()) {
            TinyTasks.perform(new BackgroundWork<String>() {
                @Override
                public String doInBackground() throws Exception {
                    SystemCodeProvider.getSpecial(new RequestCallback<Object>() {
                        @Override
                        public void onSuccess(ResponseEntity response) {
                            if (response.isSuccess()) {
                                mProgressLayoutDoctorinfo.hideProgress();
                                final List<Map> specialListMap = (List<Map>) response.getEntity();
                                mSpecialDao.getSession().runInTx(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < specialListMap.size(); i++) {
                                            Special mSpecial = new Special();
                                            BeanUtil.copyMapPropertiesIgnoreNull(specialListMap.get(i), mSpecial);
                                            mSpecialDao.insertOrReplace(mSpecial);
                                        }
                                        List<Special> specialList = mSpecialDao.queryBuilder().orderDesc(
                                                SpecialDao.Properties.CreateDate).list();
                                        data = (List<Object>) (List) specialList;
                                        // Turns the stored selection into an array for the
                                        // multi-choose adapter: "a;b" gives {"a", "b"}, and the
                                        // default "" gives one empty string.
                                        String[] selected = selectedData.split(";");
                                        // The right title text and its click handler are set only
                                        // after a successful load, so before that this code gives
                                        // the right text no action.
                                        mTitleDoctorinfoChoose.setRightText("完成");
                                        final DoctorInfoMultiChooseAdapter adapter = new DoctorInfoMultiChooseAdapter(DoctorInfoChooseActivity.this, data, selected, type);
                                        mLvDoctorinfoList.setAdapter(adapter);
                                        mTitleDoctorinfoChoose.getRightTextView().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                List<Object> returnData = new ArrayList<Object>();
                                                Intent intent;
                                                // Position i in the adapter's flags is taken to mean
                                                // row i of data, so both must have the same length
                                                // and order.
                                                for (int i = 0; i < adapter.getIsSelected().size(); i++) {
                                                    if (adapter.getIsSelected().get(i)) {
                                                        returnData.add(data.get(i));
                                                    }
                                                }
                                                // Only the extras of this intent reach the caller
                                                // through setResult; the target class plays no part
                                                // in delivering the result.
                                                intent = new Intent(DoctorInfoChooseActivity.this, PersonalInformationActivity.class);
                                                // ArrayList is Serializable, which makes the cast
                                                // valid; with nothing ticked an empty list is
                                                // returned.
                                                intent.putExtra("selectedresult", (Serializable) returnData);
                                                // Result code 2 is what the caller must check for in
                                                // onActivityResult to receive the picks.
                                                DoctorInfoChooseActivity.this.setResult(2, intent);
                                                finish();
                                            }
                                        });
                                    }
                                });
                            } else {
                                mProgressLayoutDoctorinfo.showError();
                            }
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            mProgressLayoutDoctorinfo.showError();
                        }
                    });
                    return null;
                }
            }, new Completion<String>() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onError(Exception e) {

                }
            });
        } else {
            mProgressLayoutDoctorinfo.showError();
        }
    }
}
