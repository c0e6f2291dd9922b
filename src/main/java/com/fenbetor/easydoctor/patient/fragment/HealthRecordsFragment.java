/*
 * Shows one patient's health record as text labels: lifestyle answers, own and family disease
 * history, and lab results. onCreateView binds the views, prepares the progress layout in init and
 * starts getHealthInfo for the application's current patient. When the response carries an entity,
 * getHealthInfo converts its Gson maps into LiveBehavior, FamilyHistory, PastHistory and LabItem
 * objects, stores each through its DAO and posts setData to the main looper. When it carries only
 * a result list, getHealthInfo copies those typed objects and calls setData directly. setData
 * writes everything into the labels and hides the progress view; a failed request shows the error
 * view, whose retry runs the load again.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.google.gson.internal.LinkedTreeMap;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.dao.FamilyHistoryDao;
import com.fenbetor.easydoctor.dao.LabItemDao;
import com.fenbetor.easydoctor.dao.LiveBehaviorDao;
import com.fenbetor.easydoctor.dao.PastHistoryDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.model.FamilyHistory;
import com.fenbetor.easydoctor.model.LabItem;
import com.fenbetor.easydoctor.model.LiveBehavior;
import com.fenbetor.easydoctor.model.PastHistory;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 病历
 */
public class HealthRecordsFragment extends BaseFragment {

    /**
     * Each view field is package-private so the view injector in this package can assign it. The
     * id in each annotation has to match the one the injector looks up.
     */
    @InjectView(R.id.glycated_hemoglobin)
    TextView       glycatedHemoglobin;

    @InjectView(R.id.triglycerides)
    TextView       triglycerides;

    @InjectView(R.id.cholesterol)
    TextView       cholesterol;

    @InjectView(R.id.hdlc)
    TextView       hdlc;

    @InjectView(R.id.ldlc)
    TextView       ldlc;

    @InjectView(R.id.insulin)
    TextView       insulin;

    @InjectView(R.id.c_peptide)
    TextView       c_peptide;

    @InjectView(R.id.isSmoking)
    TextView       isSmoking;

    @InjectView(R.id.isDrinking)
    TextView       isDrinking;

    @InjectView(R.id.frequency)
    TextView       frequency;

    @InjectView(R.id.sportTime)
    TextView       sportTime;

    @InjectView(R.id.isDiabetes)
    TextView       isDiabetes;

    @InjectView(R.id.isHypertension)
    TextView       isHypertension;

    @InjectView(R.id.isHighCholesterol)
    TextView       isHighCholesterol;

    @InjectView(R.id.isCHD)
    TextView       isCHD;

    @InjectView(R.id.isCerebrovascularDisease)
    TextView       isCerebrovascularDisease;

    @InjectView(R.id.relativeIsDiabetes)
    TextView       relativeIsDiabetes;

    @InjectView(R.id.relativeIsHypertension)
    TextView       relativeIsHypertension;

    @InjectView(R.id.relativeIsHighCholesterol)
    TextView       relativeIsHighCholesterol;

    @InjectView(R.id.relativeIsCHD)
    TextView       relativeIsCHD;

    @InjectView(R.id.relativeIsCerebrovascularDisease)
    TextView       relativeIsCerebrovascularDisease;

    @InjectView(R.id.isChronicKidneyDisease)
    TextView isChronicKidneyDisease;

    @InjectView(R.id.relativeIsChronicKidneyDisease)
    TextView relativeIsChronicKidneyDisease;

    /**
     * Switches between a loading view, the content and an error view with retry. It is configured
     * in init and then driven by getHealthInfo and setData.
     */
    @InjectView(R.id.progress_layout)
    ProgressLayout mProgressLayout;

    /**
     * Created once and reused. Each load copies the received properties onto this same instance,
     * and the entity branch stores this instance in the database.
     */
    private LiveBehavior mLBModel = new LiveBehavior();

    /**
     * The three lists are cleared at the start of every successful response and then refilled, so
     * setData only sees the latest record.
     */
    private ArrayList<FamilyHistory> mFamilyHistoryList = new ArrayList<FamilyHistory>();

    private ArrayList<PastHistory> mPastHistoryList = new ArrayList<PastHistory>();

    private ArrayList<LabItem> mLabItemList = new ArrayList<LabItem>();

    /**
     * Handler on the application's main looper. The entity branch posts setData through it so the
     * label updates run on the main thread, whatever thread onSuccess is called on.
     */
    private Handler mHandler = new Handler(EasyDoctorApplication.getInstance().getMainLooper()){};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_records, container, false);
        // Injection must come before init, because init calls methods on mProgressLayout, which
        // stays null until the injector assigns it.
        ButterKnife.inject(this, view);

        init();
        initWidgets();
        // The request starts on every onCreateView, and setData may run after the view has already
        // been returned.
        getHealthInfo();

        return view;
    }

    private void init() {
        // Retry reissues the same request, so the retried load goes through the same onSuccess and
        // onFailure handling as the first one.
        mProgressLayout.setRetryListener(new ProgressLayout.RetryListener() {
            @Override
            public void onRetry() {
                getHealthInfo();
            }
        });
        mProgressLayout.setProgressLayout(R.layout.layout_loading);
        mProgressLayout.setErrorLayout(R.layout.pl_error_default);
        mProgressLayout.showProgress();
    }

    private void getHealthInfo() {
        RequestApiFactory.getApi(getActivity()).getHealthInfo(EasyDoctorApplication.getCurrentPatient().getPatientId(), new RequestCalbackListener<HashMap<String, Object>>() {
            @Override
            public void onSuccess(ResponseEntity data, List<HashMap<String, Object>> resultList) {
                // Clearing first keeps entries from an earlier load or retry from appearing next
                // to the new ones.
                mFamilyHistoryList.clear();
                mPastHistoryList.clear();
                mLabItemList.clear();
                // A non-null ResponseEntity carries raw Gson maps that still need converting and
                // storing. Otherwise the else branch reads the record from the first element of
                // resultList, which holds already typed objects.
                if (data != null) {
                    LinkedTreeMap entity = (LinkedTreeMap) data.getEntity();
                    // liveBehavior is copied and stored only when it is a map. Any other value,
                    // including a missing key, leaves mLBModel as it was.
                    if (entity.get("liveBehavior") instanceof LinkedTreeMap) {
                        LinkedTreeMap liveBehaviorEntity = (LinkedTreeMap) entity.get("liveBehavior");
                        BeanUtil.copyMapPropertiesIgnoreNull(liveBehaviorEntity, mLBModel);

                        final LiveBehaviorDao lbDao = DBHelper.getInstance().getDaoSession()
                                .getLiveBehaviorDao();
                        // insertOrReplace overwrites a stored row with the same key instead of
                        // adding a second row.
                        lbDao.getSession().runInTx(new Runnable() {
                            @Override
                            public void run() {
                                lbDao.insertOrReplace(mLBModel);
                            }
                        });
                    }

                    // These three values are cast without a type check and iterated directly, so
                    // the response has to hold a list under each key.
                    ArrayList<LinkedTreeMap> familyHistoryListEntity = (ArrayList<LinkedTreeMap>) entity.get("familyHistoryList");
                    ArrayList<LinkedTreeMap> pastHistoryListEntity = (ArrayList<LinkedTreeMap>) entity.get("pastHistoryList");
                    ArrayList<LinkedTreeMap> labItemListEntity = (ArrayList<LinkedTreeMap>) entity.get("labItemList");

                    final FamilyHistoryDao fhDao = DBHelper.getInstance().getDaoSession().getFamilyHistoryDao();
                    // Each map becomes a new FamilyHistory that is kept for display and written in
                    // its own transaction, so n entries give n separate transactions. The
                    // past-history and lab-item loops below follow the same sequence.
                    for(LinkedTreeMap map: familyHistoryListEntity) {
                        final FamilyHistory fh = new FamilyHistory();
                        BeanUtil.copyMapPropertiesIgnoreNull(map, fh);
                        mFamilyHistoryList.add(fh);
                        fhDao.getSession().runInTx(new Runnable() {
                            @Override
                            public void run() {
                                fhDao.insertOrReplace(fh);
                            }
                        });
                    }

                    final PastHistoryDao phDao = DBHelper.getInstance().getDaoSession().getPastHistoryDao();
                    for (LinkedTreeMap map: pastHistoryListEntity) {
                        final PastHistory ph = new PastHistory();
                        BeanUtil.copyMapPropertiesIgnoreNull(map, ph);
                        mPastHistoryList.add(ph);
                        phDao.getSession().runInTx(new Runnable() {
                            @Override
                            public void run() {
                                phDao.insertOrReplace(ph);
                            }
                        });
                    }

                    final LabItemDao liDao = DBHelper.getInstance().getDaoSession().getLabItemDao();
                    for(LinkedTreeMap map: labItemListEntity) {
                        final LabItem li = new LabItem();
                        BeanUtil.copyMapPropertiesIgnoreNull(map, li);
                        mLabItemList.add(li);
                        liDao.getSession().runInTx(new Runnable() {
                            @Override
                            public void run() {
                                liDao.insertOrReplace(li);
                            }
                        });
                    }

                    // setData is posted rather than called here, so it runs on the main looper
                    // after all the database writes above.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setData();
                        }
                    });
                } else {
                    // Only the first result is read. An empty list leaves the progress view
                    // showing, because neither setData nor showError runs.
                    if (resultList.size() > 0) {
                        HashMap<String, Object> entity = resultList.get(0);
                        // Here the values are cast straight to the model types, so this branch
                        // expects typed objects rather than maps, and it writes nothing to the
                        // database.
                        LiveBehavior liveBehavior = (LiveBehavior) entity.get("liveBehavior");
                        BeanUtil.copyPropertiesIgnoreNull(liveBehavior, mLBModel);

                        List<PastHistory> pHList = (List<PastHistory>) entity.get("pastHistoryList");
                        mPastHistoryList.clear();
                        mPastHistoryList.addAll(pHList);

                        List<FamilyHistory> fHList = (List<FamilyHistory>) entity.get("familyHistoryList");
                        mFamilyHistoryList.clear();
                        mFamilyHistoryList.addAll(fHList);

                        List<LabItem> lIList = (List<LabItem>) entity.get("labItemList");
                        mLabItemList.clear();
                        mLabItemList.addAll(lIList);

                        setData();
                    }
                }
            }

            // Any Volley error replaces the progress view with the error view, whose retry
            // listener from init calls getHealthInfo again.
            @Override
            public void onFailure(VolleyError error) {
                mProgressLayout.showError();
            }
        });
    }

    private void initWidgets() {
    }


    /**
     * Fills the labels from mLBModel and the three lists, then hides the progress view. A label
     * whose code never appears in the lists keeps the text it already had.
     */
    private void setData() {
        if (mLBModel != null) {
            String freqText;
            // A null frequency shows the placeholder text. Any non-null value, even an empty
            // string, is shown as it is.
            if (mLBModel.getExerciseFreq() != null) {
                freqText = mLBModel.getExerciseFreq();
            } else {
                freqText = "未知";
            }
            frequency.setText(freqText);

            String inteText;
            if (mLBModel.getExerciseDuration() != null) {
                // The duration is followed by a space and the minutes label, so for example 30
                // becomes "30 分钟".
                inteText = mLBModel.getExerciseDuration() + " 分钟";
            } else {
                inteText = "未知";
            }
            sportTime.setText(inteText);

            if (mLBModel.getIsSmoking() != null) {
                isSmoking.setText(getYesOrNo(mLBModel.getIsSmoking(), isSmoking));
            } else {
                // A missing smoking answer is passed as 0, which getYesOrNo turns into "否" in
                // gray, the same as a 0 answer.
                isSmoking.setText(getYesOrNo(0, isSmoking));
            }

            if (mLBModel.getIsDrinking() != null) {
                isDrinking.setText(getYesOrNo(mLBModel.getIsDrinking(), isDrinking));
            } else {
                isDrinking.setText(getYesOrNo(0, isDrinking));
            }
        }

        // Each entry is checked against every code, so if a code appears twice the last entry
        // wins. getIllnessIcdCode must not be null, since equals is called on its result.
        for (PastHistory p : mPastHistoryList) {
            if (p.getIllnessIcdCode().equals("DM")) {
                isDiabetes.setText(getYesOrNo(p.getIsSick(), isDiabetes));
            }

            if (p.getIllnessIcdCode().equals("BP")) {
                isHypertension.setText(getYesOrNo(p.getIsSick(), isHypertension));
            }

            if (p.getIllnessIcdCode().equals("CHD")) {
                isCHD.setText(getYesOrNo(p.getIsSick(), isCHD));
            }

            if (p.getIllnessIcdCode().equals("FH")) {
                isHighCholesterol.setText(getYesOrNo(p.getIsSick(), isHighCholesterol));
            }

            if (p.getIllnessIcdCode().equals("CVD")) {
                isCerebrovascularDisease.setText(getYesOrNo(p.getIsSick(), isCerebrovascularDisease));
            }

            if(p.getIllnessIcdCode().equals("CKD")) {
                isChronicKidneyDisease.setText(getYesOrNo(p.getIsSick(), isChronicKidneyDisease));
            }
        }

        // Uses the same code-to-label mapping as the past-history loop, applied to the relatives'
        // labels.
        for(FamilyHistory f: mFamilyHistoryList) {
            if (f.getIllnessIcdCode().equals("DM")) {
                relativeIsDiabetes.setText(getYesOrNo(f.getIsSick(), relativeIsDiabetes));
            }

            if (f.getIllnessIcdCode().equals("BP")) {
                relativeIsHypertension.setText(getYesOrNo(f.getIsSick(), relativeIsHypertension));
            }

            if (f.getIllnessIcdCode().equals("CHD")) {
                relativeIsCHD.setText(getYesOrNo(f.getIsSick(), relativeIsCHD));
            }

            if (f.getIllnessIcdCode().equals("FH")) {
                relativeIsHighCholesterol.setText(getYesOrNo(f.getIsSick(), relativeIsHighCholesterol));
            }

            if (f.getIllnessIcdCode().equals("CVD")) {
                relativeIsCerebrovascularDisease.setText(getYesOrNo(f.getIsSick(), relativeIsCerebrovascularDisease));
            }

            if(f.getIllnessIcdCode().equals("CKD")) {
                relativeIsChronicKidneyDisease.setText(getYesOrNo(f.getIsSick(), relativeIsChronicKidneyDisease));
            }
        }

        // Matches on getTypeCode with the same last-entry-wins rule. A blank value shows the
        // placeholder; otherwise the value, a space and the unit are joined, so value "6.5" with
        // unit "%" gives "6.5 %".
        for(LabItem l: mLabItemList) {
            if (l.getTypeCode().equals("A1C")) {
                if (!StringUtil.isBlank(l.getValue())) {
                    glycatedHemoglobin.setText(l.getValue() + " " + l.getUnit());
                } else {
                    glycatedHemoglobin.setText("未知");
                }
            }

            if (l.getTypeCode().equals("TG")) {
                if (!StringUtil.isBlank(l.getValue())) {
                    triglycerides.setText(l.getValue() + " " + l.getUnit());
                } else {
                    triglycerides.setText("未知");
                }
            }

            if (l.getTypeCode().equals("TC")) {
                if (!StringUtil.isBlank(l.getValue())) {
                    cholesterol.setText(l.getValue() + " " + l.getUnit());
                } else {
                    cholesterol.setText("未知");
                }
            }

            if (l.getTypeCode().equals("HDL-C")) {
                if (!StringUtil.isBlank(l.getValue())) {
                    hdlc.setText(l.getValue() + " " + l.getUnit());
                } else {
                    hdlc.setText("未知");
                }
            }

            if (l.getTypeCode().equals("LDL-C")) {
                if (!StringUtil.isBlank(l.getValue())) {
                    ldlc.setText(l.getValue() + " " + l.getUnit());
                } else {
                    ldlc.setText("未知");
                }
            }

            if (l.getTypeCode().equals("C-P")) {
                if (!StringUtil.isBlank(l.getValue())) {
                    c_peptide.setText(l.getValue() + " " + l.getUnit());
                } else {
                    c_peptide.setText("未知");
                }
            }

            if (l.getTypeCode().equals("INS")) {
                if (!StringUtil.isBlank(l.getValue())) {
                    insulin.setText(l.getValue() + " " + l.getUnit());
                } else {
                    insulin.setText("未知");
                }
            }
        }

        // 数据加载完成
        mProgressLayout.hideProgress();
    }

    /**
     * 获取是／否
     */
    private String getYesOrNo(String code, TextView v) {
        // Only the exact string "1" counts as yes and gets the yellow colour. Null, "0" or any
        // other text gets gray.
        if ("1".equals(code)) {
            v.setTextColor(v.getResources().getColor(R.color.text_yellow));
        } else {
            v.setTextColor(v.getResources().getColor(R.color.text_gray));
        }
        return "1".equals(code) ? "是" : "否";
    }

    /**
     * 获取是／否
     */
    private String getYesOrNo(int code, TextView v) {
        // Concatenation turns the number into text, so 1 becomes "1" and maps to yes, while every
        // other int, including 0 and negatives, maps to no.
        return getYesOrNo(code + "", v);
    }

}
