/*
 * Screen for writing one disease-course record in three modes taken from the intent: a new record,
 * an edit of a passed record, or a repeat visit built from a passed record with a cleared id. init
 * loads the record and mode, and initWidgets fills the six summary fields, clinic type and clinic
 * date to suit that mode. Tapping a summary field opens a shared overlay editor, whose confirm
 * button writes the text back into the tapped field; back closes that overlay first and finishes
 * the screen only when no edit is open. Camera or gallery pictures go into imageContainer and are
 * tracked by view in mPicturePaths, while server pictures carry their Image as the view tag and
 * are deleted through a confirm dialog and a network call. complete checks the required fields,
 * copies them into the record and uploads it with the local picture files that still exist.
 */
package com.fenbetor.easydoctor.cases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.nineoldandroids.animation.ObjectAnimator;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.CommonUtility;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.widget.actionsheet.ActionSheet;
import com.fenbetor.android.widget.titlebar.TitleBarView;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.common.DialogActivity;
import com.fenbetor.easydoctor.common.ImagePagerActivity;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.model.DiseaseCourse;
import com.fenbetor.easydoctor.model.Image;
import com.fenbetor.easydoctor.network.api.NetApiImpl;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.photo.GalleryGridActivity;
import com.fenbetor.easydoctor.photo.GalleryGridAdapter;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.util.DateUtil;
import com.fenbetor.easydoctor.util.ImageDisplayUtil;
import com.fenbetor.easydoctor.util.VoiceUtil;
import com.fenbetor.easydoctor.widget.DatePopupWindow;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建、录入病历
 **/
public class SingleDiseaseCourseActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.inject in onCreate and are null before that call and
     * after the injector's reset.
     */
    @InjectView(R.id.type)
    TextView type;
    @InjectView(R.id.ll_type)
    View btnType;
    @InjectView(R.id.et_complaint)
    TextView etComplaint;
    @InjectView(R.id.complaint_speaking)
    ImageView complaintSpeaking;
    @InjectView(R.id.et_medical_history)
    TextView etMedicalHistory;
    @InjectView(R.id.et_allergy_history)
    TextView etAllergyHistory;
    @InjectView(R.id.medical_history_speaking)
    ImageView medicalHistorySpeaking;
    @InjectView(R.id.allergy_history_speaking)
    ImageView allergyhistorySpeaking;
    @InjectView(R.id.et_check)
    TextView etCheck;
    @InjectView(R.id.check_speaking)
    ImageView checkSpeaking;
    @InjectView(R.id.take_picture)
    ImageView checkTakePicture;
    @InjectView(R.id.layout_check_bottom)
    View checkInputLayout;
    @InjectView(R.id.et_diagnosis)
    TextView etDiagnosis;
    @InjectView(R.id.diagnosis_speaking)
    ImageView diagnosisSpeaking;
    @InjectView(R.id.et_advise)
    TextView etAdvise;
    @InjectView(R.id.advise_speaking)
    ImageView adviseSpeaking;
    @InjectView(R.id.ll_image_container)
    LinearLayout imageContainer;
    @InjectView(R.id.titleBar)
    TitleBarView mTitleBar;
    @InjectView(R.id.date)
    TextView date;
    @InjectView(R.id.day)
    TextView day;
    @InjectView(R.id.btn_complete)
    Button complete;
    @InjectView(R.id.rl_edit_layout)
    View editLayout;
    /**
     * The single text box in the overlay editor; each summary field is edited through it rather
     * than typed into directly.
     */
    @InjectView(R.id.et_content)
    public EditText etContent;

    /**
     * Mode codes read from the "state" intent extra; a value matching neither STATE_REPEAT nor
     * STATE_MODIFY takes the new-record branches in initWidgets.
     */
    public static final int STATE_ADD = -1;
    public static final int STATE_MODIFY = 0;
    public static final int STATE_REPEAT = 1;
    /**
     * Each ITEM code is set as the tag of one summary field and also indexes hintStr, so 0 to 5
     * must stay in the same order as the hint texts.
     */
    private final int ITEM_COMPLAINT_EDITING = 0;
    private final int ITEM_MEDICAL_HISTORY_EDITING = 1;
    private final int ITEM_ALLERGY_HISTORY_EDITING = 2;
    private final int ITEM_CHECK_EDITING = 3;
    private final int ITEM_DIAGNOSIS_EDITING = 4;
    private final int ITEM_ADVISE_EDITING = 5;
    /**
     * Request codes told apart in onActivityResult; REQUESTCODE_DELETE_IMAGE comes back from the
     * delete confirm dialog.
     */
    private final int REQUEST_CAMERA = 1;
    private final int REQUEST_GALLERY = 2;
    private int currentItem = ITEM_COMPLAINT_EDITING;
    /**
     * Compared with imageContainer's child count, so server and local pictures both count toward
     * the limit of 4.
     */
    private final int MAX_PIC_NUM = 4;
    private final int REQUESTCODE_DELETE_IMAGE = 3;
    private String titleStr;
    /**
     * Keyed by the inflated picture view, so listeners that reach the view through PicItem can
     * find its file path; a picture view missing from this map is treated as a server image.
     */
    private HashMap<View, String> mPicturePaths = new HashMap<>();//拍照或选择的图片路径,即还未上传的图片列表
    /**
     * Kept across the trip to the confirm dialog so onActivityResult knows which server picture to
     * remove.
     */
    private View mWillBeDeletedImage;//将要被删除的图片视图
    private DiseaseCourse mDiseaseCourse;
    private DatePopupWindow mDatePopupWindow = null;
    /**
     * Display and date-picker form; the record itself stores clinic dates as "yyyyMMddHHmmss".
     */
    private SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd");
    private LayoutInflater mInflater;
    private int mState = STATE_ADD;
    /**
     * -1 until the first field tap, then the ITEM code of the field open in the overlay; the
     * confirm button reads it.
     */
    private int editItemNow = -1;
    /**
     * True while the overlay editor is open; the overlay's touch listener returns it and back uses
     * it to choose between closing the overlay and finishing.
     */
    private boolean isEditing = false;
    /**
     * Target file of the camera intent; it must still be set when the camera result arrives,
     * because the path is read from here and not from the result intent.
     */
    private Uri imageUri;
    /**
     * Hint shown in etContent, indexed by the ITEM code of the field being edited.
     */
    private String[] hintStr = {"主要症状、体征、发生时间、程度、部位等",
            "现病史、既往史、个人史、月经、生育史、家族史等",
            "药物过敏、食物过敏或其他过敏",
            "体征检查、实验室检查",
            "疾病全称、病因、疾病解剖部位和功能的诊断",
            "药物、治疗方法，生活注意事项，休息方法及期限"};

    /**
     * inject must run before init and initWidgets because both use the bound views, and init must
     * run before initWidgets because initWidgets reads mState and mDiseaseCourse.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_course_of_the_disease);
        ButterKnife.inject(this);
        init();
        initWidgets();
    }

    /**
     * A passed DiseaseCourse is edited in place; without one a new record carries only the patient
     * id, and a missing state extra means STATE_ADD.
     */
    private void init() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            mDiseaseCourse = (DiseaseCourse) intent.getSerializableExtra("diseaseCourse");
            if (mDiseaseCourse == null) {
                mDiseaseCourse = new DiseaseCourse();
                mDiseaseCourse.setPatientId(intent.getStringExtra("patientId"));
            }
            mState = intent.getIntExtra("state", STATE_ADD);
            if (mState == STATE_REPEAT) {
                mDiseaseCourse.setRecordId("");//若是复诊，即是新增一条病历，所以要清空病历id
            }
        }
        mInflater = LayoutInflater.from(SingleDiseaseCourseActivity.this);
    }

    private void initWidgets() {
        // Returning isEditing consumes touches while the overlay is open so they stop at the
        // overlay; once it is closed, touches pass through to the views beneath.
        editLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isEditing;
            }
        });
        // The tag tells the shared onClickListener which field was tapped, and so which hint to
        // show and where the confirmed text goes.
        etComplaint.setTag(ITEM_COMPLAINT_EDITING);
        etComplaint.setOnClickListener(onClickListener);
        etMedicalHistory.setTag(ITEM_MEDICAL_HISTORY_EDITING);
        etMedicalHistory.setOnClickListener(onClickListener);
        etAllergyHistory.setTag(ITEM_ALLERGY_HISTORY_EDITING);
        etAllergyHistory.setOnClickListener(onClickListener);
        etCheck.setTag(ITEM_CHECK_EDITING);
        etCheck.setOnClickListener(onClickListener);
        etDiagnosis.setTag(ITEM_DIAGNOSIS_EDITING);
        etDiagnosis.setOnClickListener(onClickListener);
        etAdvise.setTag(ITEM_ADVISE_EDITING);
        etAdvise.setOnClickListener(onClickListener);
        if (mState == STATE_REPEAT) {
            type.setText("复诊");
            // Clinic type "2" marks a repeat visit and "1" marks a first visit; an edited record
            // keeps the type it arrived with, and only a blank type becomes "1".
            mDiseaseCourse.setClinicType("2");//复诊：2
            titleStr = "复诊";
            mTitleBar.setTitleText("复诊");
        } else if (mState == STATE_MODIFY) {
            type.setText("2".equals(mDiseaseCourse.getClinicType()) ? "复诊" : "初诊");
            mTitleBar.setTitleText("编辑");
            titleStr = "编辑";
            if (StringUtil.isBlank(mDiseaseCourse.getClinicType()))
                mDiseaseCourse.setClinicType("1");//初诊：1
        } else {
            type.setText("初诊");
            mTitleBar.setTitleText("新病程");
            titleStr = "新病程";
            mDiseaseCourse.setClinicType("1");//初诊：1
        }
        // Only a new record is stamped with the current time; edited and repeat records keep the
        // clinic date they arrived with.
        if (mState != STATE_REPEAT && mState != STATE_MODIFY) {//若是新建
            // Stored as "yyyyMMddHHmmss", while the two labels show the same moment as "yyyy.MM"
            // in date and "dd" in day.
            mDiseaseCourse.setClinicDate(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            date.setText(DateUtil.getDateStr(mSdf.format(new Date()), "yyyy-MM-dd", "yyyy.MM"));
            day.setText(DateUtil.getDateStr(mSdf.format(new Date()), "yyyy-MM-dd", "dd"));
        } else {
            // A repeat visit empties exam text, exam images and suggestion, so those start blank
            // while complaint and histories carry over from the earlier record.
            if (mState == STATE_REPEAT) {
                mDiseaseCourse.setExam("");
                mDiseaseCourse.setExamImgUrl("");
                mDiseaseCourse.setExamimgList(null);
                mDiseaseCourse.setSuggestion("");
            }
            if (!StringUtil.isBlank(mDiseaseCourse.getClinicDate())) {
                date.setText(DateUtil.getDateStr(mDiseaseCourse.getClinicDate(), "yyyyMMddHHmmss", "yyyy.MM"));
                // Characters 6 and 7 of "yyyyMMddHHmmss" are the day, so this expects a stored
                // date at least eight characters long.
                day.setText(mDiseaseCourse.getClinicDate().substring(6, 8));
            } else {
                date.setText("未知");
                day.setText("未知");
            }
            if (!StringUtil.isBlank(mDiseaseCourse.getComplaint())) {
                etComplaint.setText(mDiseaseCourse.getComplaint());
            }
            if (!StringUtil.isBlank(mDiseaseCourse.getDiseaseHistory())) {
                etMedicalHistory.setText(mDiseaseCourse.getDiseaseHistory());
            }
            if (!StringUtil.isBlank(mDiseaseCourse.getAllergyHistory())) {
                etAllergyHistory.setText(mDiseaseCourse.getAllergyHistory());
            }
            if (!StringUtil.isBlank(mDiseaseCourse.getDiagnosis())) {
                etDiagnosis.setText(mDiseaseCourse.getDiagnosis());
            }
            if (!StringUtil.isBlank(mDiseaseCourse.getExam())) {
                etCheck.setText(mDiseaseCourse.getExam());
            }
            // Cleared first so the container holds only this record's server pictures, each tagged
            // with its Image by getViewByUrl.
            imageContainer.removeAllViews();
            if (mDiseaseCourse.getExamimgList() != null) {
                List<Image> examimgList = mDiseaseCourse.getExamimgList();//若为编辑状态，说明检查图片是图片服务器里的
                for (int i = 0; i < examimgList.size(); i++) {
                    imageContainer.addView(getViewByUrl(examimgList.get(i)));
                }
            }
            if (!StringUtil.isBlank(mDiseaseCourse.getSuggestion())) {
                etAdvise.setText(mDiseaseCourse.getSuggestion());
            }
        }
    }

    @OnClick(R.id.layout_date)
    public void chooseDate(View v) {
        // The popup is built once and reused; a tap while it is already showing returns without
        // doing anything.
        if (mDatePopupWindow == null) {
            mDatePopupWindow = new DatePopupWindow(getWindow(), LayoutInflater.from(SingleDiseaseCourseActivity.this).inflate(R.layout.ppw_datepicker, null), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        } else if (mDatePopupWindow.isShowing())return;
        if (!StringUtil.isBlank(mDiseaseCourse.getClinicDate())) {
            mDatePopupWindow.setDate(DateUtil.getDateStr(mDiseaseCourse.getClinicDate(), "yyyyMMddHHmmss", "yyyy-MM-dd"));
        } else {
            mDatePopupWindow.setDate(mSdf.format(new Date()));
        }
        mDatePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // A new dismiss listener replaces the previous one each time the popup opens; cancelling
        // leaves the clinic date unchanged.
        mDatePopupWindow.setOnDismissListener(new DatePopupWindow.OnDismissListener() {
            @Override
            public void OnDismiss(String time) {
                // Turns the picked "yyyy-MM-dd" back into the stored form; if that conversion
                // gives a blank string, both labels show "未知".
                mDiseaseCourse.setClinicDate(DateUtil.getDateStr(time, "yyyy-MM-dd", "yyyyMMddHHmmss"));
                if (!StringUtil.isBlank(mDiseaseCourse.getClinicDate())) {
                    date.setText(DateUtil.getDateStr(mDiseaseCourse.getClinicDate(), "yyyyMMddHHmmss", "yyyy.MM"));
                    day.setText(mDiseaseCourse.getClinicDate().substring(6, 8));
                } else {
                    date.setText("未知");
                    day.setText("未知");
                }
            }

            @Override
            public void OnDismissCancel() {

            }
        });
    }

    @OnClick(R.id.take_picture)
    public void takePicture() {
        ActionSheet.createBuilder(SingleDiseaseCourseActivity.this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles("拍照", "从相册选择").setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                final String state = Environment.getExternalStorageState();
                // Both camera and gallery need mounted external storage and an app external files
                // directory, because the camera writes its picture there.
                if (Environment.MEDIA_MOUNTED.equals(state) && EasyDoctorApplication.getInstance().getExternalFilesDir(null) != null) {
                    if (index == 0) {
                        // Counts every child of imageContainer, so with 4 pictures shown neither
                        // source can be opened.
                        if (imageContainer.getChildCount() >= MAX_PIC_NUM)
                            ToastUtil.showShort("最多只能上传4张");
                        else {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                            String fileName = dateFormat.format(new Date());
                            imageUri = Uri.fromFile(new File(EasyDoctorApplication.getInstance().getExternalFilesDir(null), fileName + ".jpg"));
                            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, imageUri).putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()).putExtra("scale", true);
                            startActivityForResult(intent, REQUEST_CAMERA);
                        }
                    } else {
                        if (imageContainer.getChildCount() >= MAX_PIC_NUM)
                            ToastUtil.showShort("最多只能上传4张");
                        else {
                            // Clears the selection held statically by GalleryGridAdapter so
                            // earlier picks do not reappear in the gallery.
                            GalleryGridAdapter.mSelectedImage.clear();
                            final Intent intent = new Intent(SingleDiseaseCourseActivity.this, GalleryGridActivity.class);
                            // Passes the free slots, for example 4 - 1 = 3 when one picture is
                            // already shown.
                            intent.putExtra("count", MAX_PIC_NUM - imageContainer.getChildCount());
                            startActivityForResult(intent, REQUEST_GALLERY);
                        }
                    }
                } else {
                    Toast.makeText(SingleDiseaseCourseActivity.this, "存储空间错误", Toast.LENGTH_SHORT).show();
                }
            }
        }).show();
    }

    @OnClick(R.id.btn_complete)
    public void complete(final View v) {
        // Checks run in order and only the first failure is shown; the check field may be empty if
        // at least one local picture is in mPicturePaths, but server pictures do not count toward
        // that.
        if (TextUtils.isEmpty(etComplaint.getText())) {
            ToastUtil.showShort("主诉不能为空");
        } else if (TextUtils.isEmpty(etCheck.getText()) && mPicturePaths.size() == 0) {
            ToastUtil.showShort("检查不能为空");
        } else if (TextUtils.isEmpty(etDiagnosis.getText())) {
            ToastUtil.showShort("诊断不能为空");
        } else if (TextUtils.isEmpty(etAdvise.getText())) {
            ToastUtil.showShort("处理建议不能为空");
        } else {
            mDiseaseCourse.setComplaint(etComplaint.getText().toString());
            mDiseaseCourse.setExam(etCheck.getText().toString());
            mDiseaseCourse.setDiagnosis(etDiagnosis.getText().toString());
            mDiseaseCourse.setSuggestion(etAdvise.getText().toString());
            mDiseaseCourse.setDiseaseHistory(etMedicalHistory.getText().toString());
            mDiseaseCourse.setAllergyHistory(etAllergyHistory.getText().toString());
            String url = "";
            List<HashMap<String, String>> files = new ArrayList<>();
            for (Map.Entry entry : mPicturePaths.entrySet()) {
                url += entry.getValue() + ";";
                HashMap<String, String> map = new HashMap<>();
                // Only paths still present on disk are uploaded, each in its own map under the key
                // "files".
                if (new File(entry.getValue().toString()).exists()) {
                    map.put("files", entry.getValue().toString());
                    files.add(map);
                }
            }
            // The button stays disabled while the request is in flight so that a double tap cannot
            // save twice; it is enabled again only when the save fails.
            v.setEnabled(false);
            RequestApiFactory.getApi(true).saveMedicalRecord(mDiseaseCourse, files, new RequestCalbackListener() {
                @Override
                public void onSuccess(ResponseEntity responseEntity, List list) {
                    if (responseEntity.isSuccess()) {
                        // Posts a refresh event so screens listening for
                        // "REFRESH_CASES_AND_DISEASE_COURSE" reload, then back finishes the screen
                        // unless the overlay editor is open, in which case it only closes it.
                        EventBus.getDefault().post(new DataHandleEvent<>().setEventCode("REFRESH_CASES_AND_DISEASE_COURSE"));
                        SingleDiseaseCourseActivity.this.back();
                    } else {
                        ToastUtil.showShort("提交失败");
                        v.setEnabled(true);
                    }
                }

                @Override
                public void onFailure(VolleyError error) {
                    ToastUtil.showShort("提交失败");
                    v.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picture results are used only when the user confirmed; a cancelled camera or gallery
        // adds nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (REQUEST_GALLERY == requestCode || REQUEST_CAMERA == requestCode) {
                List<String> paths = new ArrayList<>();
                if (requestCode == REQUEST_GALLERY) {
                    // The gallery returns its chosen paths as a serializable list under the key
                    // "data".
                    paths = (List<String>) data.getExtras().getSerializable("data");
                } else if (requestCode == REQUEST_CAMERA) {
                    // The camera saved to the file named before launch, so the path comes from
                    // imageUri and not from the result intent.
                    paths.add(imageUri.getPath());
                }
                insertPictures(paths, requestCode);
            }
        }
        // Checked whatever the resultCode; missing data counts as click code 0, and only code 2
        // leads to deletion.
        if (REQUESTCODE_DELETE_IMAGE == requestCode) {
            int clickCode = data == null ? 0 : data.getIntExtra("click_code", 0);
            if (clickCode == 1) {
            } else if (clickCode == 2) {
                if (mWillBeDeletedImage != null && mWillBeDeletedImage.getTag() instanceof Image) {
                    Image image = (Image) mWillBeDeletedImage.getTag();
                    NetApiImpl.getInstance().deleteExamImage(image.getImgId(), new RequestCalbackListener() {
                        @Override
                        public void onSuccess(ResponseEntity responseEntity, List list) {
                            // The view is removed only when the server reports success with a true
                            // entity; a failure or false leaves the picture on screen.
                            if (responseEntity.isSuccess() && (Boolean)responseEntity.getEntity()) {
                                imageContainer.removeView(mWillBeDeletedImage);
                                mWillBeDeletedImage = null;
                                EventBus.getDefault().post(new DataHandleEvent<>().setEventCode("REFRESH_CASES_AND_DISEASE_COURSE"));
                            }
                        }

                        @Override
                        public void onFailure(VolleyError error) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Skips paths already tracked, so picking the same picture twice adds one view.
     */
    private void insertPictures(List<String> paths, int requestCode) {
        for (String path : paths) {
            if (requestCode == REQUEST_GALLERY || requestCode == REQUEST_CAMERA) {
                if (mPicturePaths.containsValue(path))
                    continue;
                View v = getViewOfPictures(path);
                // Index childCount - 1 puts the new view before the last child, e.g. index 1 when
                // two children exist; with an empty container it is -1, which ViewGroup treats as
                // append.
                imageContainer.addView(v, imageContainer.getChildCount() - 1);
                mPicturePaths.put(v, path);
            }
        }
    }

    /**
     * Shared by all six summary fields; the tapped view's tag picks which field the overlay edits.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (CommonUtility.isRepeatedClick())
                return;
            isEditing = true;
            editItemNow = (Integer) v.getTag();
            editLayout.setVisibility(View.VISIBLE);
            etContent.setHint(hintStr[editItemNow]);
            // Seeds the editor with the field's current text and puts the cursor at its end.
            etContent.setText(((TextView) v).getText().toString());
            etContent.setSelection(etContent.getText().toString().length());
            // Slides the overlay up from 1.5 times its height below its place to its resting
            // position over 300 ms.
            ObjectAnimator.ofFloat(editLayout, "translationY", 1.5f * editLayout.getHeight(), 0).setDuration(300).start();
            mTitleBar.getTitleText().setText("编辑");
            mTitleBar.getRightTextView().setText("确定");
            mTitleBar.getRightTextView().setVisibility(View.VISIBLE);
            // A new confirm listener is set on every open; it copies etContent into the field
            // chosen by editItemNow and then calls back to close the overlay.
            mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (editItemNow) {
                        case ITEM_COMPLAINT_EDITING:
                            etComplaint.setText(etContent.getText().toString());
                            break;
                        case ITEM_MEDICAL_HISTORY_EDITING:
                            etMedicalHistory.setText(etContent.getText().toString());
                            break;
                        case ITEM_ALLERGY_HISTORY_EDITING:
                            etAllergyHistory.setText(etContent.getText().toString());
                            break;
                        case ITEM_CHECK_EDITING:
                            etCheck.setText(etContent.getText().toString());
                            break;
                        case ITEM_DIAGNOSIS_EDITING:
                            etDiagnosis.setText(etContent.getText().toString());
                            break;
                        case ITEM_ADVISE_EDITING:
                            etAdvise.setText(etContent.getText().toString());
                            break;
                    }
                    back();
                }
            });
            //获取焦点
            etContent.setFocusable(true);
            etContent.setFocusableInTouchMode(true);
            etContent.requestFocus();
            InputMethodManager inputManager =
                    (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etContent, 0);
        }
    };

    /**
     * Builds the view for a local file; the root view gets no tag, which is how the delete
     * listener tells it from a server picture and removes it without confirmation.
     */
    private View getViewOfPictures(String path) {
        View view = mInflater.inflate(R.layout.common_img_edit_item, null);
        ImageView imgDiet = (ImageView) view.findViewById(R.id.img_diet);
        ImageButton imgBtnDelete = (ImageButton) view.findViewById(R.id.imgBtn_delete);
        ImageDisplayUtil.display(imgDiet, "file://" + path, R.drawable.img_default_loading);
        imgDiet.setTag(new PicItem(view));
        // Both children carry a PicItem pointing at the root, so preview and delete work on the
        // whole item whichever child was tapped.
        imgBtnDelete.setTag(new PicItem(view));
        imgDiet.setOnClickListener(imgClickListener);
        imgBtnDelete.setOnClickListener(imgDeletClickListener);
        return view;
    }

    /**
     * Same item layout as a local picture, but the root's Image tag marks it as a server picture,
     * which the delete and preview listeners rely on.
     */
    private View getViewByUrl(Image image){
        View view = mInflater.inflate(R.layout.common_img_edit_item, null);
        ImageView imgDiet = (ImageView) view.findViewById(R.id.img_diet);
        ImageButton imgBtnDelete = (ImageButton) view.findViewById(R.id.imgBtn_delete);
        ImageDisplayUtil.display(imgDiet, image.getExamImgUrl(),R.drawable.img_default_loading);
        view.setTag(image);
        imgDiet.setTag(new PicItem(view));
        imgBtnDelete.setTag(new PicItem(view));
        imgDiet.setOnClickListener(imgClickListener);
        imgBtnDelete.setOnClickListener(imgDeletClickListener);
        return view;
    }

    @OnClick(R.id.iv_speaking)
    public void inputBySpeak() {
        // Speech results go into the overlay editor, not straight into a summary field, so they
        // still need the confirm button.
        VoiceUtil.showSpeechRecognitionDialog(SingleDiseaseCourseActivity.this, etContent);
    }

    /**
     * Wraps an item's root view so a listener on either child can reach the whole item through the
     * child's tag.
     */
    class PicItem {
        private View view;

        public PicItem(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }
    }


    View.OnClickListener imgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PicItem picitem = (PicItem) view.getTag();
            View picView = picitem.getView();
            Intent intent = new Intent(SingleDiseaseCourseActivity.this, ImagePagerActivity.class);
            // A view found in mPicturePaths opens its local path; any other view is read as a
            // server picture through its Image tag.
            if (mPicturePaths.get(picView) != null) {
                String[] absPath = {mPicturePaths.get(picView)};
                intent.putExtra("image_urls", absPath);
            } else {
                Image image = (Image)picView.getTag();
                String[] urlPath = {image.getExamImgUrl()};
                intent.putExtra("image_urls", urlPath);
            }
            // Always a one-entry list, so the pager starts at index 0.
            intent.putExtra("image_index", 0);
            startActivity(intent);
        }
    };

    View.OnClickListener imgDeletClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PicItem picitem = (PicItem) view.getTag();
            View picView = picitem.getView();
            // Server pictures go through the confirm dialog and a network delete; local pictures
            // are removed at once.
            if (picView.getTag() != null&&picView.getTag() instanceof Image) {//服务器图片需确认后删除，本地图片则直接删除
                mWillBeDeletedImage = picView;
                Intent intent = new Intent(SingleDiseaseCourseActivity.this, DialogActivity.class);
                intent.putExtra("message", "是否删除该图片?");
                intent.putExtra("left_button_text", "否");
                intent.putExtra("right_button_text", "是");
                startActivityForResult(intent, REQUESTCODE_DELETE_IMAGE);
            } else {
                if (!CommonUtility.isNull(mPicturePaths))
                    mPicturePaths.remove(picView);
                imageContainer.removeView(picView);
            }
        }
    };

    @Override
    @OnClick(R.id.iv_left_btn)
    public void back() {
        // The keyboard is hidden in both branches, whether the overlay closes or the screen
        // finishes.
        hideKeyboard();
        if (isEditing) {
            isEditing = false;
            if (editLayout.getVisibility() == View.VISIBLE) {
                // The overlay is slid down and not hidden, so its visibility stays VISIBLE and
                // isEditing alone marks it closed.
                ObjectAnimator.ofFloat(editLayout, "translationY", 0, 1.5f * editLayout.getHeight()).setDuration(300).start();
            }
            mTitleBar.getTitleText().setText(titleStr);
            mTitleBar.getRightTextView().setVisibility(View.GONE);
        } else {
            ActivityAnimationUtil.finishSlideFromRight(SingleDiseaseCourseActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        // Sends system back through back, so the first press closes an open overlay instead of
        // leaving the screen.
        back();
    }
}
