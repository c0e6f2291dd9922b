/*
 * Lets the current patient rate and comment on one record, chosen by the COMMENT_FOR extra: a drug
 * use, a food record or an exercise. The result is sent to the server. onCreate reads the mode and
 * the record id, injects the views, then runs initWidgets, which relabels or hides the three star
 * rows and tags each star with its rank. Touching a star stores that rank in intensity, sportType
 * or times and redraws its row through setStar. Pressing the comment button disables it, builds
 * the model for the mode from those scores and the text, and posts it. The callbacks re-enable the
 * button and, on success, broadcast a refresh event and close the screen.
 */
package com.fenbetor.easydoctor.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.volley.VolleyErrorHelper;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.model.DrugUseComment;
import com.fenbetor.easydoctor.model.ExerciseComment;
import com.fenbetor.easydoctor.model.FoodRecordComment;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.util.AppUtil;
import com.fenbetor.easydoctor.util.VoiceUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:点评界面
 */
public class CommentActivity extends Activity implements View.OnTouchListener {

    /**
     * Three rows of five star images. The rows keep these names in every mode, but in food mode
     * they stand for sugar, calories and balance. The fields are package-private so the view
     * injector can assign them.
     */
    @InjectView(R.id.intensity_star_1)
    ImageView intensityStar1;
    @InjectView(R.id.intensity_star_2)
    ImageView intensityStar2;
    @InjectView(R.id.intensity_star_3)
    ImageView intensityStar3;
    @InjectView(R.id.intensity_star_4)
    ImageView intensityStar4;
    @InjectView(R.id.intensity_star_5)
    ImageView intensityStar5;
    @InjectView(R.id.sport_type_star_1)
    ImageView sportTypeStar1;
    @InjectView(R.id.sport_type_star_2)
    ImageView sportTypeStar2;
    @InjectView(R.id.sport_type_star_3)
    ImageView sportTypeStar3;
    @InjectView(R.id.sport_type_star_4)
    ImageView sportTypeStar4;
    @InjectView(R.id.sport_type_star_5)
    ImageView sportTypeStar5;
    @InjectView(R.id.times_star_1)
    ImageView timesStar1;
    @InjectView(R.id.times_star_2)
    ImageView timesStar2;
    @InjectView(R.id.times_star_3)
    ImageView timesStar3;
    @InjectView(R.id.times_star_4)
    ImageView timesStar4;
    @InjectView(R.id.times_star_5)
    ImageView timesStar5;

    @InjectView(R.id.et_comment)
    EditText commentEditText;

    @InjectView(R.id.tv_star1)
    TextView starText1;
    @InjectView(R.id.tv_star2)
    TextView starText2;
    @InjectView(R.id.tv_star3)
    TextView starText3;
    @InjectView(R.id.star_layout)
    View starLayout;

    @InjectView(R.id.btn_comment)
    Button btnComment;

    /**
     * The record type being rated: 0 is drug use, 1 a food record, 2 an exercise. It is read from
     * the COMMENT_FOR extra and is 0 when the extra is absent.
     */
    private int mCommentFor = 0;
    //评价对象id
    private String mId;

    /**
     * Current score of each star row, from 1 to 5 once a star is touched. They start at 5, so a
     * row the user never touches is sent as 5.
     */
    private int intensity = 5;
    private int sportType = 5;
    private int times = 5;

    /**
     * Stars of each row in rank order, filled in initWidgets and walked by setStar to redraw the
     * row.
     */
    private ArrayList<View> intensityViews = new ArrayList<View>();
    private ArrayList<View> sportTypeViews = new ArrayList<View>();
    private ArrayList<View> timesViews = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, which looks the views up in it. inject must run
        // before initWidgets, which uses the injected fields.
        setContentView(R.layout.activity_comment);
        ButterKnife.inject(this);

        Intent intent = getIntent();
        // Callers must put the mode under "COMMENT_FOR" and the record id under "ID". A missing ID
        // leaves mId null, and it is passed to the model as is.
        mCommentFor = intent.getIntExtra("COMMENT_FOR", 0);
        mId = intent.getStringExtra("ID");

        initWidgets();
    }

    private void initWidgets() {
        // Only labels and visibility change per mode; the star rows and scores are shared. Any
        // other value keeps the layout's own labels.
        switch (mCommentFor) {
            // Drug use ratings carry text only, so the whole star block is hidden and its scores
            // are never read in this mode.
            case 0://点评用药情况，“点评”单独布局，无星星
                starLayout.setVisibility(View.GONE);
                break;
            case 1:
                starText1.setText("糖分");
                starText2.setText("热量");
                starText3.setText("均衡");
                break;
            case 2:
                starText1.setText("强度");
                starText2.setText("类型");
                starText3.setText("时长");
                break;
            default:
                break;
        }

        // Each star's tag is its rank. onTouch turns the tag into the row's score and setStar
        // compares tags against it, so tags must be set before any touch arrives.
        intensityStar1.setTag(1);
        intensityStar2.setTag(2);
        intensityStar3.setTag(3);
        intensityStar4.setTag(4);
        intensityStar5.setTag(5);
        intensityViews.add(intensityStar1);
        intensityViews.add(intensityStar2);
        intensityViews.add(intensityStar3);
        intensityViews.add(intensityStar4);
        intensityViews.add(intensityStar5);

        sportTypeStar1.setTag(1);
        sportTypeStar2.setTag(2);
        sportTypeStar3.setTag(3);
        sportTypeStar4.setTag(4);
        sportTypeStar5.setTag(5);
        sportTypeViews.add(sportTypeStar1);
        sportTypeViews.add(sportTypeStar2);
        sportTypeViews.add(sportTypeStar3);
        sportTypeViews.add(sportTypeStar4);
        sportTypeViews.add(sportTypeStar5);

        timesStar1.setTag(1);
        timesStar2.setTag(2);
        timesStar3.setTag(3);
        timesStar4.setTag(4);
        timesStar5.setTag(5);
        timesViews.add(timesStar1);
        timesViews.add(timesStar2);
        timesViews.add(timesStar3);
        timesViews.add(timesStar4);
        timesViews.add(timesStar5);

        // The activity handles touches on all fifteen stars itself and tells the rows apart by
        // view id in onTouch.
        intensityStar1.setOnTouchListener(this);
        intensityStar2.setOnTouchListener(this);
        intensityStar3.setOnTouchListener(this);
        intensityStar4.setOnTouchListener(this);
        intensityStar5.setOnTouchListener(this);

        sportTypeStar1.setOnTouchListener(this);
        sportTypeStar2.setOnTouchListener(this);
        sportTypeStar3.setOnTouchListener(this);
        sportTypeStar4.setOnTouchListener(this);
        sportTypeStar5.setOnTouchListener(this);

        timesStar1.setOnTouchListener(this);
        timesStar2.setOnTouchListener(this);
        timesStar3.setOnTouchListener(this);
        timesStar4.setOnTouchListener(this);
        timesStar5.setOnTouchListener(this);
    }

    /**
     * Runs for every touch event on a star, not only the first, and each event reapplies that
     * star's rank. Example: touching the third star in the sport type row sets sportType to 3 and
     * fills stars 1 to 3.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.intensity_star_1:
            case R.id.intensity_star_2:
            case R.id.intensity_star_3:
            case R.id.intensity_star_4:
            case R.id.intensity_star_5:
                // The tag was stored as an int and autoboxed, so it comes back as an Integer and
                // unboxes to the score.
                intensity = (Integer) v.getTag();
                setStar(intensityViews, intensity);
                break;
            case R.id.sport_type_star_1:
            case R.id.sport_type_star_2:
            case R.id.sport_type_star_3:
            case R.id.sport_type_star_4:
            case R.id.sport_type_star_5:
                sportType = (Integer) v.getTag();
                setStar(sportTypeViews, sportType);
                break;
            case R.id.times_star_1:
            case R.id.times_star_2:
            case R.id.times_star_3:
            case R.id.times_star_4:
            case R.id.times_star_5:
                times = (Integer) v.getTag();
                setStar(timesViews, times);
                break;
            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after the score is set.
        return false;
    }

    @SuppressWarnings("unchecked")
    @OnClick(R.id.btn_comment)
    public void comment(View v) {
        // The button is disabled first so a second press cannot post the same comment twice.
        // Branches that send a request rely on the callback to enable it again, and the blank-text
        // branch re-enables it at once.
        btnComment.setEnabled(false);

        switch (mCommentFor) {
            case 0://点评用药
                // For drug use the text is the only content, so it is required. If
                // StringUtil.isBlank reports it blank, a toast says the content cannot be empty
                // and nothing is sent.
                if (!StringUtil.isBlank(commentEditText.getText().toString())) {
                    DrugUseComment drugUseComment = new DrugUseComment();
                    drugUseComment.setPatientId(EasyDoctorApplication.getCurrentPatient().getPatientId());
                    drugUseComment.setDrugUseId(mId);
                    drugUseComment.setContentValue(commentEditText.getText().toString());

                    insertDrugUseComment(drugUseComment);
                } else {
                    ToastUtil.showShort("评价内容不能为空");
                    btnComment.setEnabled(true);
                }
                break;
            // Food mode maps the shared rows by position: intensity becomes sugar, sportType
            // calories and times balance. Each is sent as a string such as "3".
            case 1://点评饮食
                FoodRecordComment foodRecordComment = new FoodRecordComment();
                foodRecordComment.setPatientId(EasyDoctorApplication.getCurrentPatient().getPatientId());
                foodRecordComment.setFoodRecordId(mId);
                foodRecordComment.setSugarValue(String.valueOf(intensity));
                foodRecordComment.setCaloricValue(String.valueOf(sportType));
                foodRecordComment.setBalancedValue(String.valueOf(times));
                // Text is optional here; when it is blank, contentValue is simply left unset on
                // the model.
                if (!StringUtil.isBlank(commentEditText.getText().toString())) {
                    foodRecordComment.setContentValue(commentEditText.getText().toString());
                }

                insertFoodRecordComment(foodRecordComment);
                break;
            // Exercise mode sends the three scores under their own names, plus the optional text.
            case 2://点评运动
                ExerciseComment exerciseComment = new ExerciseComment();
                exerciseComment.setPatientId(EasyDoctorApplication.getCurrentPatient().getPatientId());
                exerciseComment.setExerciseId(mId);
                exerciseComment.setIntensity(String.valueOf(intensity));
                exerciseComment.setSportType(String.valueOf(sportType));
                exerciseComment.setTimes(String.valueOf(times));
                if (!StringUtil.isBlank(commentEditText.getText().toString())) {
                    exerciseComment.setContentValue(commentEditText.getText().toString());
                }

                insertExerciseComment(exerciseComment);
                break;
            // For any other mode nothing is built or sent.
            default:
                break;
        }
    }

    /**
     * 包装http请求：用药点评
     */
    private void insertDrugUseComment(DrugUseComment comment) {
        // Each insert method posts one model and handles the reply the same way. A success flag in
        // the response posts a refresh event and closes the screen; otherwise a failure toast is
        // shown. The button is re-enabled in every outcome.
        RequestApiFactory.getApi(true).insertDrugUseComment(
                comment,
                new RequestCalbackListener<DrugUseComment>() {
                    @Override
                    public void onSuccess(ResponseEntity response,
                                          List<DrugUseComment> comments) {
                        // onSuccess means a reply arrived. The server can still report failure
                        // through isSuccess, which leads to the failure toast instead.
                        if (response.isSuccess()) {
                            // Subscribers on the default EventBus match this event code string to
                            // learn that drug use data changed, so it must stay in step with
                            // theirs.
                            EventBus.getDefault().post(
                                    new DataHandleEvent().setEventCode("REFRESH_DRUGUSE"));
                            // Closing goes through the overridden onBackPressed, which hides the
                            // keyboard and finishes with the slide animation.
                            onBackPressed();
                            btnComment.setEnabled(true);
                        } else {
                            ToastUtil.showShort("评价失败");
                            btnComment.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        // Request errors show the Volley error's own message directly.
                        ToastUtil.showShort(error.getMessage());
                        btnComment.setEnabled(true);
                    }
                });
    }

    /**
     * 包装http请求：运动点评
     */
    private void insertExerciseComment(ExerciseComment comment) {
        // Same flow as the drug use request, posting a REFRESH_EXERCISE event on success.
        RequestApiFactory.getApi(true).insertExerciseComment(
                comment,
                new RequestCalbackListener<ExerciseComment>() {
                    @Override
                    public void onSuccess(ResponseEntity response,
                                          List<ExerciseComment> exerciseComments) {
                        if (response.isSuccess()) {
                            EventBus.getDefault().post(
                                    new DataHandleEvent().setEventCode("REFRESH_EXERCISE"));
                            onBackPressed();
                            btnComment.setEnabled(true);
                        } else {
                            ToastUtil.showShort("评价失败");
                            btnComment.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        ToastUtil.showShort(error.getMessage());
                        btnComment.setEnabled(true);
                    }
                });
    }

    /**
     * 包装http请求：饮食点评
     */
    private void insertFoodRecordComment(FoodRecordComment comment) {
        // Same flow as the other requests, posting REFRESH_FOODRECORD on success.
        RequestApiFactory.getApi(true).insertFoodRecordComment(
                comment,
                new RequestCalbackListener<FoodRecordComment>() {
                    @Override
                    public void onSuccess(ResponseEntity response,
                                          List<FoodRecordComment> foodRecordComments) {
                        if (response.isSuccess()) {
                            EventBus.getDefault().post(
                                    new DataHandleEvent().setEventCode("REFRESH_FOODRECORD"));
                            onBackPressed();
                            btnComment.setEnabled(true);
                        } else {
                            ToastUtil.showShort("评价失败");
                            btnComment.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        // Unlike the other two requests, errors here are shown through
                        // VolleyErrorHelper rather than the raw error message.
                        VolleyErrorHelper.showMessage(error);
                        btnComment.setEnabled(true);
                    }
                });
    }

    /**
     * Redraws one row so it reads like a rating: every star whose rank is at most star is shown
     * checked, and the rest unchecked. For star 2, the first two are checked and stars 3 to 5
     * unchecked.
     */
    private void setStar(ArrayList<View> views, int star) {
        for (View view : views) {
            // Relies on each view being an ImageView with an Integer tag, both arranged in
            // initWidgets.
            if ((Integer) view.getTag() <= star) {
                ((ImageView) view).setImageResource(R.drawable.big_star_checked);
            } else {
                ((ImageView) view).setImageResource(R.drawable.big_star_nomal);
            }
        }
    }

    /**
     * Hands the comment EditText to VoiceUtil's speech recognition dialog.
     */
    @OnClick(R.id.btn_speaking)
    public void speaking(View v) {
        VoiceUtil.showSpeechRecognitionDialog(this, commentEditText);
    }

    /**
     * Replaces the default back handling: the keyboard is closed first, then the activity finishes
     * through ActivityAnimationUtil with a slide from the bottom. The success callbacks use this
     * same path to close the screen.
     */
    @Override
    public void onBackPressed() {
        AppUtil.closeKeybord(this);
        ActivityAnimationUtil.finishSlideFromBottom(this);
    }
}
