/*
 * Shows and edits a patient's treatment goals: blood sugar before and after meals, lower limit,
 * HbA1c, systolic and diastolic pressure, weight, daily exercise minutes, and calorie and sugar
 * targets. On creation it asks the server for the goal, stores any returned record in the local
 * greenDAO table, then fills the screen from that table. Each picker row opens a lazily built
 * NumberPopupWindow whose dismiss callback writes the chosen value into both its label and the
 * shared mCureGoal object. save fills blanks with "0", validates the two typed targets and sends
 * mCureGoal to the server. On success it writes the record locally and closes the activity.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.internal.LinkedTreeMap;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.utils.NetWorkUtil;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.android.widget.picker.NumberPicker;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.dao.CureGoalDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.model.CureGoal;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.util.AppUtil;
import com.fenbetor.easydoctor.widget.NumberPopupWindow;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * mCureGoal is the single goal record being edited: it starts empty, initView replaces it with the
 * newest stored record, every picker callback mutates it, and save uploads it.
 */
public class GoalFragment extends BaseFragment {

    @InjectView(R.id.tv_bloodsugar_premeal)
    TextView mTvBloodsugarPremeal;
    @InjectView(R.id.tv_bloodsugar_aftermeal)
    TextView mTvBloodsugarAftermeal;
    @InjectView(R.id.tv_bloodsugar_min)
    TextView mTvBloodsugarMin;
    @InjectView(R.id.tv_a1c_goal)
    TextView mTvA1cGoal;
    @InjectView(R.id.tv_sbp_goal)
    TextView mTvSbpGoal;
    @InjectView(R.id.tv_dbp_goal)
    TextView mTvDbpGoal;
    @InjectView(R.id.tv_weight_goal)
    TextView mTvWeightGoal;
    @InjectView(R.id.tv_sport_duration)
    TextView mTvSportDuration;
    @InjectView(R.id.editTxt_take_calories)
    EditText mEditTxtTakeCalories;
    @InjectView(R.id.editTxt_take_sugar)
    EditText mEditTxtTakeSugar;
    @InjectView(R.id.progress_layout)
    ProgressLayout mProgressLayout;

    /**
     * Starts as an empty record so the pickers and save still work when no stored goal exists;
     * save then gives it an id, patient and creation date.
     */
    private CureGoal mCureGoal = new CureGoal();
    /**
     * Each popup is created on its row's first click and kept for the fragment's lifetime, so its
     * picker ranges are set only once.
     */
    NumberPopupWindow mPreBSNumberPpw = null;
    NumberPopupWindow mAfterBSNumberPpw = null;
    NumberPopupWindow mLimitBSNumberPpw = null;
    NumberPopupWindow mSBPNumberPpw = null;
    NumberPopupWindow mDBPNumberPpw = null;
    NumberPopupWindow mHbA1cNumberPpw = null;
    NumberPopupWindow mWeightNumberPpw = null;
    NumberPopupWindow mSportNumberPpw = null;
    /**
     * Assigned in initView; getCureGoalByUserId reads it, so that query must not run before
     * initView.
     */
    private CureGoalDao mCureGoalDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_goal, container, false);
        ButterKnife.inject(this, rootView);

        // init must run after inject because it configures mProgressLayout, and before
        // getCureGoal, which shows the loading state.
        init();
        getCureGoal();
	    
	    return rootView;
    }

    private void init() {
        // Retry from the error layout repeats the whole fetch, loading display included.
        mProgressLayout.setRetryListener(new ProgressLayout.RetryListener() {
            @Override
            public void onRetry() {
                getCureGoal();
            }
        });
        mProgressLayout.setProgressLayout(R.layout.layout_loading);
        mProgressLayout.setErrorLayout(R.layout.pl_error_default);
        // Shown before the request starts, so the user sees loading instead of empty labels.
        mProgressLayout.showProgress();
    }

    private void getCureGoal() {
        // Shown again here so that retries also display loading.
        mProgressLayout.showProgress();
        // The request is keyed by the current patient's id, and the callback receives the response
        // entity plus a list typed as CureGoal.
        RequestApiFactory.getApi(getActivity()).getCureGoal(EasyDoctorApplication.getInstance().getCurrentPatient().getPatientId(), new RequestCalbackListener<CureGoal>() {
            @Override
            public void onSuccess(ResponseEntity responseEntity, List<CureGoal> entityList) {

                // On a missing or failed response, the error layout appears only when the list is
                // empty and there is no network; otherwise control falls through and the stored
                // goal is displayed.
                if(responseEntity == null||!responseEntity.isSuccess()){
                    if(entityList.size() == 0&& !NetWorkUtil.isNetworkAvailable()) {
                        mProgressLayout.showError();
                        return;
                    }
                }else {
                    // A successful entity arrives as a Gson LinkedTreeMap, so its keys are copied
                    // by property name onto a fresh CureGoal, skipping null values.
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) responseEntity.getEntity();
                    CureGoalDao cgDao = DBHelper.getInstance().getDaoSession().getCureGoalDao();
                    CureGoal cureGoal = new CureGoal();
                    BeanUtil.copyMapPropertiesIgnoreNull(linkedTreeMap, cureGoal);
                    // Only a record with a non-blank id is stored; insertOrReplace overwrites any
                    // local row with the same key.
                    if (!StringUtil.isBlank(cureGoal.getCureGoalId()))
                        cgDao.insertOrReplace(cureGoal);
                }
                //获取本地数据库中血糖血压数据
                initView();
                // Progress is hidden only after initView, so the content appears already filled.
                mProgressLayout.hideProgress();

            }

            @Override
            public void onFailure(VolleyError volleyError) {
                // Any Volley failure shows the error layout, whose retry calls getCureGoal again.
                mProgressLayout.showError();
            }
        });
    }

    public void initView() {
        // The DAO is set here, before the query below that depends on it.
        mCureGoalDao = DBHelper.getInstance().getDaoSession().getCureGoalDao();
        List<CureGoal> mCureGoalList = getCureGoalByUserId(EasyDoctorApplication.getInstance()
                .getCurrentPatient().getPatientId());
        // With no stored goal, the labels keep their layout defaults and mCureGoal stays the empty
        // record.
        if (mCureGoalList.size() > 0) {
            // Index 0 is the newest record because the query sorts by creation date descending;
            // keeping this instance means picker edits change the same entity that save later
            // writes back.
            mCureGoal = mCureGoalList.get(0);

            // Each label is filled only for a non-empty value, with its unit appended: for
            // example, A1c "6.5" shows as "6.5 %".
            if (mCureGoal.getA1c() != null && mCureGoal.getA1c().length() > 0) {
                mTvA1cGoal.setText(mCureGoal.getA1c() + " %");
            }
            if (mCureGoal.getBsAfterMeal() != null && mCureGoal.getBsAfterMeal().length() > 0) {
                mTvBloodsugarAftermeal.setText(mCureGoal.getBsAfterMeal() + " mmol/L");
            }
            if (mCureGoal.getBsPreMeal() != null && mCureGoal.getBsPreMeal().length() > 0) {
                mTvBloodsugarPremeal.setText(mCureGoal.getBsPreMeal() + " mmol/L");
            }
            if (mCureGoal.getBsLowerLimit() != null && mCureGoal.getBsLowerLimit().length() > 0) {
                mTvBloodsugarMin.setText(mCureGoal.getBsLowerLimit() + " mmol/L");
            }
            if (mCureGoal.getDbp() != null && mCureGoal.getDbp().length() > 0) {
                mTvDbpGoal.setText(mCureGoal.getDbp() + " mmHg");
            }
            if (mCureGoal.getSbp() != null && mCureGoal.getSbp().length() > 0) {
                mTvSbpGoal.setText(mCureGoal.getSbp() + " mmHg");
            }
            // Sport duration and weight also skip "0", because save writes "0" for a blank field,
            // so a stored "0" leaves the label empty.
            if (mCureGoal.getSportDuration() != null && mCureGoal.getSportDuration().length() > 0 && !mCureGoal.getSportDuration().equals("0")) {
                mTvSportDuration.setText(mCureGoal.getSportDuration() + " 分钟");
            }
            if (mCureGoal.getWeight() != null && mCureGoal.getWeight().length() > 0 && !mCureGoal.getWeight().equals("0")) {
                mTvWeightGoal.setText(mCureGoal.getWeight() + " 公斤");
            }
            // For the typed targets a "0" leaves the field empty, but the cursor still moves to
            // the end of whatever text it holds.
            if (mCureGoal.getTakeCalories() != null && mCureGoal.getTakeCalories().length() > 0) {
                if (!mCureGoal.getTakeCalories().equals("0"))
                    mEditTxtTakeCalories.setText(mCureGoal.getTakeCalories());
                //光标移到末尾
                mEditTxtTakeCalories.setSelection(mEditTxtTakeCalories.getText().length());
            }
            if (mCureGoal.getSugarContent() != null && mCureGoal.getSugarContent().length() > 0) {
                if (!mCureGoal.getSugarContent().equals("0"))
                    mEditTxtTakeSugar.setText(mCureGoal.getSugarContent());
                //光标移到末尾
                mEditTxtTakeSugar.setSelection(mEditTxtTakeSugar.getText().length());
            }
        }
    }


    /**
     * Pre-meal blood sugar picker: the integer part runs from 6 to 18, and the decimal minimum
     * rises to 1 while the integer is 6.
     */
    @OnClick(R.id.llyt_bloodsugar_premeal)
    public void onBloodSugarPremealClick(View view) {
        // The first click builds and configures the popup; later clicks reuse it and return at
        // once if it is already open.
        if (mPreBSNumberPpw == null) {
            mPreBSNumberPpw = new NumberPopupWindow(getActivity().getWindow(), LayoutInflater.from(getActivity())
                    .inflate(R.layout.ppw_numberpicker_float, null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    true);

            mPreBSNumberPpw.setType("BS");
            mPreBSNumberPpw.setTitle("餐前血糖");
            mPreBSNumberPpw.setUnit("mmol/L");
            // initView is called after setType, setTitle and setUnit and before the pickers are
            // fetched, the same order every popup here uses.
            mPreBSNumberPpw.initView();

            final NumberPicker intNumPicker = mPreBSNumberPpw.getIntNumPicker();
            final NumberPicker decimalNumPicker = mPreBSNumberPpw.getDecimalNumPicker();

            intNumPicker.setMinValue(6);// 设置最小值
            intNumPicker.setMaxValue(18);// 设置最大值
            intNumPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // For example, scrolling the integer to 6 sets the decimal minimum to 1, and
                    // scrolling to 7 lowers it back to 0.
                    if (newVal == 6) {
                        decimalNumPicker.setMinValue(1);
                    } else {
                        decimalNumPicker.setMinValue(0);
                    }
                }
            });
        } else {
            if (mPreBSNumberPpw.isShowing()) {
                return;
            }
        }

        // The current label text, unit suffix included, seeds the popup; if the label is blank,
        // "6" is used.
        if (!StringUtil.isBlank(mTvBloodsugarPremeal.getText().toString())) {
            mPreBSNumberPpw.setValue(mTvBloodsugarPremeal.getText().toString());
        } else {
            mPreBSNumberPpw.setValue("6");
        }
        mPreBSNumberPpw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The dismiss listener is set again on every opening, after showAtLocation; OnDismiss
        // writes the result with its unit to the label and the bare result to mCureGoal, while
        // cancel changes nothing.
        mPreBSNumberPpw.setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
            @Override
            public void OnDismissCancel() {
            }

            @Override
            public void OnDismiss(String result) {
                mTvBloodsugarPremeal.setText(result + " mmol/L");
                mCureGoal.setBsPreMeal(result);
            }
        });
        // Closes any soft keyboard left open by the calorie or sugar fields.
        AppUtil.closeKeybord(getActivity());
    }

    @OnClick(R.id.llyt_bloodsugar_aftermeal)
    public void onBloodSugarAftermealClick(View view) {

        if (mAfterBSNumberPpw == null) {
            mAfterBSNumberPpw = new NumberPopupWindow(getActivity().getWindow(), LayoutInflater.from(getActivity())
                    .inflate(R.layout.ppw_numberpicker_float, null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    true);

            mAfterBSNumberPpw.setType("BS");
            mAfterBSNumberPpw.setTitle("餐后血糖");
            mAfterBSNumberPpw.setUnit("mmol/L");
            mAfterBSNumberPpw.initView();

            final NumberPicker intNumPicker = mAfterBSNumberPpw.getIntNumPicker();
            final NumberPicker decimalNumPicker = mAfterBSNumberPpw.getDecimalNumPicker();

            // Post-meal picker: the integer part runs from 7 to 18; while the integer is 7 the
            // decimal minimum is 8, and for any higher integer it is 0.
            intNumPicker.setMinValue(7);// 设置最小值
            intNumPicker.setMaxValue(18);// 设置最大值
            intNumPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (newVal == 7) {
                        decimalNumPicker.setMinValue(8);
                    } else {
                        decimalNumPicker.setMinValue(0);
                    }
                }
            });
        } else {
            if (mAfterBSNumberPpw.isShowing()) {
                return;
            }
        }

        if (!StringUtil.isBlank(mTvBloodsugarAftermeal.getText().toString())) {
            mAfterBSNumberPpw.setValue(mTvBloodsugarAftermeal.getText().toString());
        } else {
            // If the label is blank, the seed is the picker's lowest integer, 7.
            mAfterBSNumberPpw.setValue("7");
        }
        mAfterBSNumberPpw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mAfterBSNumberPpw.setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
            @Override
            public void OnDismissCancel() {
            }

            @Override
            public void OnDismiss(String result) {
                mTvBloodsugarAftermeal.setText(result + " mmol/L");
                mCureGoal.setBsAfterMeal(result);
            }
        });
        AppUtil.closeKeybord(getActivity());
    }

    @OnClick(R.id.llyt_bloodsugar_min)
    public void onBloodSugarMinClick(View view) {

        // The lower-limit picker caps only the integer maximum at 5; its minimum stays as the
        // popup's initView left it.
        if (mLimitBSNumberPpw == null) {
            mLimitBSNumberPpw = new NumberPopupWindow(getActivity().getWindow(), LayoutInflater.from(getActivity())
                    .inflate(R.layout.ppw_numberpicker_float, null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    true);

            mLimitBSNumberPpw.setType("BS");
            mLimitBSNumberPpw.setTitle("血糖低限");
            mLimitBSNumberPpw.setUnit("mmol/L");
            mLimitBSNumberPpw.initView();
            final NumberPicker intNumPicker = mLimitBSNumberPpw.getIntNumPicker();
            intNumPicker.setMaxValue(5);

        } else {
            if (mLimitBSNumberPpw.isShowing()) {
                return;
            }
        }

        if (!StringUtil.isBlank(mTvBloodsugarMin.getText().toString())) {
            mLimitBSNumberPpw.setValue(mTvBloodsugarMin.getText().toString());
        } else {
            // This default seed includes the unit text, unlike the pre-meal and post-meal
            // defaults.
            mLimitBSNumberPpw.setValue("4.5 mmol/L");
        }
        mLimitBSNumberPpw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mLimitBSNumberPpw.setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
            @Override
            public void OnDismissCancel() {
            }

            @Override
            public void OnDismiss(String result) {
                mTvBloodsugarMin.setText(result + " mmol/L");
                mCureGoal.setBsLowerLimit(result);
            }
        });
        AppUtil.closeKeybord(getActivity());
    }

    @OnClick(R.id.llyt_sbp_goal)
    public void onSbpGoalClick(View view) {

        if (mSBPNumberPpw == null) {
            mSBPNumberPpw = new NumberPopupWindow(getActivity().getWindow(), LayoutInflater.from(getActivity())
                    .inflate(R.layout.ppw_numberpicker_float, null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    true);

            mSBPNumberPpw.setType("SBP");
            mSBPNumberPpw.setTitle("收缩压");
            mSBPNumberPpw.setUnit("mmHg");
            mSBPNumberPpw.initView();
            final NumberPicker intNumPicker = mSBPNumberPpw.getIntNumPicker();

            // Systolic integer range is 120 to 180; no decimal picker is configured here.
            intNumPicker.setMinValue(120);// 设置最小值
            intNumPicker.setMaxValue(180);// 设置最大值

        } else {
            if (mSBPNumberPpw.isShowing()) {
                return;
            }

        }
        if (!StringUtil.isBlank(mTvSbpGoal.getText().toString())) {
            mSBPNumberPpw.setValue(mTvSbpGoal.getText().toString());
        } else {
            mSBPNumberPpw.setValue("110 mmHg");
        }
        mSBPNumberPpw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mSBPNumberPpw.setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
            @Override
            public void OnDismissCancel() {
            }

            @Override
            public void OnDismiss(String result) {
                mTvSbpGoal.setText(result + " mmHg");
                mCureGoal.setSbp(result);
            }
        });
        AppUtil.closeKeybord(getActivity());

    }

    @OnClick(R.id.llyt_dbp_goal)
    public void onDbpGoalClick(View view) {

        if (mDBPNumberPpw == null) {
            mDBPNumberPpw = new NumberPopupWindow(getActivity().getWindow(), LayoutInflater.from(getActivity())
                    .inflate(R.layout.ppw_numberpicker_float, null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    true);

            mDBPNumberPpw.setType("DBP");
            mDBPNumberPpw.setTitle("舒张压");
            mDBPNumberPpw.setUnit("mmHg");
            mDBPNumberPpw.initView();
            final NumberPicker intNumPicker = mDBPNumberPpw.getIntNumPicker();

            // Diastolic integer range is 80 to 160.
            intNumPicker.setMinValue(80);// 设置最小值
            intNumPicker.setMaxValue(160);// 设置最大值

        } else {
            if (mDBPNumberPpw.isShowing()) {
                return;
            }
        }

        if (!StringUtil.isBlank(mTvDbpGoal.getText().toString())) {
            mDBPNumberPpw.setValue(mTvDbpGoal.getText().toString());
        } else {
            mDBPNumberPpw.setValue("90 mmHg");
        }
        mDBPNumberPpw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mDBPNumberPpw.setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
            @Override
            public void OnDismissCancel() {
            }

            @Override
            public void OnDismiss(String result) {
                mTvDbpGoal.setText(result + " mmHg");
                mCureGoal.setDbp(result);
            }
        });
        AppUtil.closeKeybord(getActivity());
    }

    @OnClick(R.id.llyt_a1c_goal)
    public void onChooseHbA1cClick(View view) {

        if (mHbA1cNumberPpw == null) {
            mHbA1cNumberPpw = new NumberPopupWindow(getActivity().getWindow(), LayoutInflater.from(getActivity())
                    .inflate(R.layout.ppw_numberpicker_float, null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    true);

            // HbA1c keeps whatever ranges the popup sets up for its type; no picker limits are
            // changed here.
            mHbA1cNumberPpw.setType("HbA1c");
            mHbA1cNumberPpw.setTitle("糖化血红蛋白");
            mHbA1cNumberPpw.setUnit("%");
            mHbA1cNumberPpw.initView();

        } else {
            if (mHbA1cNumberPpw.isShowing()) {
                return;
            }
        }

        if (!StringUtil.isBlank(mTvA1cGoal.getText().toString())) {
            mHbA1cNumberPpw.setValue(mTvA1cGoal.getText().toString());
        } else {
            mHbA1cNumberPpw.setValue("6.0 %");
        }
        mHbA1cNumberPpw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mHbA1cNumberPpw.setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
            @Override
            public void OnDismissCancel() {
            }

            @Override
            public void OnDismiss(String result) {

                mTvA1cGoal.setText(result + " %");
                mCureGoal.setA1c(result);
            }
        });
        AppUtil.closeKeybord(getActivity());
    }


    @OnClick(R.id.llyt_weight_goal)
    public void onChooseWeightClick(View view) {

        if (mWeightNumberPpw == null) {
            mWeightNumberPpw = new NumberPopupWindow(getActivity().getWindow(), LayoutInflater.from(getActivity())
                    .inflate(R.layout.ppw_numberpicker_float, null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    true);

            // Weight also keeps the popup's own ranges; only the type, title and unit are set.
            mWeightNumberPpw.setType("WEIGHT");
            mWeightNumberPpw.setTitle("体重");
            mWeightNumberPpw.setUnit("公斤");
            mWeightNumberPpw.initView();

        } else {
            if (mWeightNumberPpw.isShowing()) {
                return;
            }
        }

        if (!StringUtil.isBlank(mTvWeightGoal.getText().toString())) {
            mWeightNumberPpw.setValue(mTvWeightGoal.getText().toString());
        } else {
            mWeightNumberPpw.setValue("50 kg");
        }
        mWeightNumberPpw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mWeightNumberPpw.setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
            @Override
            public void OnDismissCancel() {
            }

            @Override
            public void OnDismiss(String result) {
                mTvWeightGoal.setText(result + "公斤");
                mCureGoal.setWeight(result);
            }
        });
        AppUtil.closeKeybord(getActivity());

    }

    @OnClick(R.id.llyt_sport_duration)
    public void onSportDurationClick(View view) {

        if (mSportNumberPpw == null) {
            mSportNumberPpw = new NumberPopupWindow(getActivity().getWindow(), LayoutInflater.from(getActivity())
                    .inflate(R.layout.ppw_numberpicker_float, null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    true);

            // The exercise picker works on indexes, not minutes: index i stands for (i + 1) × 15
            // minutes.
            mSportNumberPpw.setType("INT");
            mSportNumberPpw.setTitle("每日运动时长");
            mSportNumberPpw.setUnit("分钟");
            mSportNumberPpw.initView();
            final NumberPicker intNumPicker = mSportNumberPpw.getIntNumPicker();

            intNumPicker.setMinValue(80);// 设置最小值

            // 选项为 15、30 … 150 分钟
            final String[] nums = new String[10];
            // nums holds the labels "15" to "150"; the displayed values replace the numbers shown,
            // while the picker's value stays the index.
            for (int i = 0; i < nums.length; i++) {
                nums[i] = String.valueOf((i + 1) * 15);
            }

            // The range is 0 to 9, one value per label; wrap is off, so scrolling past 150 does
            // not roll over to 15.
            intNumPicker.setMaxValue(nums.length - 1);
            intNumPicker.setMinValue(0);// 设置最小值
            intNumPicker.setWrapSelectorWheel(false);// 禁止循环滚动
            intNumPicker.setDisplayedValues(nums);

        } else {
            if (mSportNumberPpw.isShowing()) {
                return;
            }
        }
        // The default index is 1, which shows 30 minutes.
        int mValue = 1;
        if (!StringUtil.isBlank(mTvSportDuration.getText().toString())) {
            // Label to index: "45 分钟" loses its whitespace and the 分钟 suffix to give 45, then 45 /
            // 15 - 1 = 2. Removing all whitespace lets both the spaced text from initView and the
            // unspaced text from OnDismiss parse.
            mValue = (Integer.parseInt(mTvSportDuration.getText().toString().replaceAll("\\s+", "")
                    .replace("分钟", "")) / 15) - 1;
        }
        // The popup receives the index, not the minutes.
        mSportNumberPpw.setValue(String.valueOf(mValue));
        mSportNumberPpw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mSportNumberPpw.setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
            @Override
            public void OnDismissCancel() {
            }

            @Override
            public void OnDismiss(String result) {
                // Index back to minutes: result "2" gives (2 + 1) × 15 = 45; the label gets the 分钟
                // suffix and mCureGoal gets the bare number.
                mTvSportDuration.setText(String.valueOf((Integer.parseInt(result) + 1) * 15) + "分钟");
                mCureGoal.setSportDuration(String.valueOf((Integer.parseInt(result) + 1) * 15));
            }
        });
        AppUtil.closeKeybord(getActivity());
    }

    /**
     * Tapping the calorie row moves input to its EditText: it shows the 0~1000 hint, makes the
     * field focusable, focuses it and asks for the soft keyboard.
     */
    @OnClick(R.id.llyt_take_calories)
    public void onCaloriesEdit(View view) {
        mEditTxtTakeCalories.setHint("0~1000");
        // Making the field focusable in touch mode lets requestFocus succeed while the device is
        // in touch mode.
        mEditTxtTakeCalories.setFocusableInTouchMode(true);
        mEditTxtTakeCalories.requestFocus();
        mEditTxtTakeCalories.performClick();
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT makes a soft request for the keyboard, which the system may decline.
        imm.showSoftInput(mEditTxtTakeCalories, InputMethodManager.SHOW_IMPLICIT);
        //光标移到末尾
        mEditTxtTakeCalories.setSelection(mEditTxtTakeCalories.getText().length());
    }

    @OnClick(R.id.llyt_take_sugar)
    public void onSugarEdit(View view) {
        // Same steps for the sugar field, with a hint matching save's 0 to 50 check.
        mEditTxtTakeSugar.setHint("0~50");
        mEditTxtTakeSugar.setFocusableInTouchMode(true);
        mEditTxtTakeSugar.requestFocus();
        mEditTxtTakeSugar.performClick();
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditTxtTakeSugar, InputMethodManager.SHOW_IMPLICIT);
        //光标移到末尾
        mEditTxtTakeSugar.setSelection(mEditTxtTakeSugar.getText().length());
    }

    /**
     * The order is defaults, then identity, then validation, then upload.
     */
    @OnClick(R.id.tv_right_btn)
    public void save(View view) {

        ((BaseActivity) getActivity()).hideKeyboard();
        // 初始化默认值

        if (mTvWeightGoal.getText().length() == 0) {
            // Blank weight, duration, calories and sugar are stored as "0", which initView treats
            // as unset when reading them back.
            mCureGoal.setWeight("0");
        }
        if (mTvSportDuration.getText().length() == 0) {
            mCureGoal.setSportDuration("0");
        }
        if (mEditTxtTakeCalories.getText().length() == 0) {
            mCureGoal.setTakeCalories("0");
        }
        if (mEditTxtTakeSugar.getText().length() == 0) {
            mCureGoal.setSugarContent("0");
        }
        // The update date is stamped on every save attempt, including ones later rejected by
        // validation.
        mCureGoal.setUpdateDate(new Date());
        // A record with no id is new and gets a creation date, the current patient and a random
        // UUID. Because this happens before validation, a rejected save keeps the id, and the next
        // attempt reuses it.
        if (mCureGoal.getCureGoalId() == null) {
            mCureGoal.setCreateDate(new Date());
            mCureGoal.setPatientId(EasyDoctorApplication.getInstance().getCurrentPatient().getPatientId());
            mCureGoal.setCureGoalId(UUID.randomUUID().toString());
        }
        if (mEditTxtTakeCalories.getText().length() != 0) {
            // Calories are parsed as a float and must lie in 0 to 1000 inclusive; for example,
            // "1000.5" is rejected with a toast and nothing is sent.
            if (Float.valueOf(mEditTxtTakeCalories.getText().toString()) < 0f || Float.valueOf(mEditTxtTakeCalories.getText().toString()) > 1000f) {
                ToastUtil.showShort("您设置的每日消耗卡路里目标不在有效范围内");
                return;
            }
            mCureGoal.setTakeCalories(mEditTxtTakeCalories.getText().toString());
        }
        if (mEditTxtTakeSugar.getText().length() != 0) {
            // Sugar is parsed as an integer and must lie in 0 to 50 inclusive; out-of-range input
            // stops save with a toast.
            if (Integer.parseInt(mEditTxtTakeSugar.getText().toString()) < 0 || Integer.parseInt(mEditTxtTakeSugar.getText().toString()) > 50) {
                ToastUtil.showShort("您设置的每日摄入糖分目标不在有效范围内");
                return;
            }
            mCureGoal.setSugarContent(mEditTxtTakeSugar.getText().toString());
        }

        // mCureGoal is sent as is; the local table is written only after the server confirms.
        RequestApiFactory.getApi(true).updateCureGoal(EasyDoctorApplication.getInstance().getCurrentPatient().getPatientId(), mCureGoal, new RequestCalbackListener() {
            @Override
            public void onSuccess(ResponseEntity responseEntity, List entityList) {
                // Success needs both a successful response and an entity that is Boolean true;
                // then the record is stored locally and the activity closes with a slide from the
                // right.
                if (responseEntity.isSuccess() && (Boolean) responseEntity.getEntity()) {
                    CureGoalDao dao = DBHelper.getInstance().getDaoSession().getCureGoalDao();
                    dao.insertOrReplace(mCureGoal);
                    ActivityAnimationUtil.finishSlideFromRight(getActivity());
                } else {
                    // Any other outcome shows the same toast and leaves the screen open for
                    // another try.
                    ToastUtil.showShort("无法修改");
                }
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                ToastUtil.showShort("无法修改");
            }
        });
    }

    /**
     * Returns every stored goal for the patient, newest creation date first; an unknown id gives
     * an empty list. It needs mCureGoalDao, so it is called only from initView after the DAO is
     * set.
     */
    public List<CureGoal> getCureGoalByUserId(String patientId) {
        QueryBuilder<CureGoal> qb = mCureGoalDao.queryBuilder();
        qb.where(CureGoalDao.Properties.PatientId.eq(patientId));
        qb.orderDesc(CureGoalDao.Properties.CreateDate);
        return qb.list();
    }

}
