/*
 * Shows the signed-in doctor's profile, lets the user edit it and sends the edits to the server.
 * initView fills the views from user, a new object filled from the application's current user.
 * Each row's view holds the display text, and for coded fields its tag holds the code. Tapping a
 * row starts an editor or chooser for a result, and onActivityResult writes the answer into the
 * views and, for choosers, into user. OnSaveClick either submits directly or first asks through a
 * dialog whose answer returns as request 1. On success, submit installs user as the current user,
 * and an AVATAR_CHANGE event reloads the avatar image.
 */
package com.fenbetor.easydoctor.profile;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.task.BackgroundWork;
import com.fenbetor.android.task.Completion;
import com.fenbetor.android.task.TinyTasks;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.utils.BitmapUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.volley.RequestCallback;
import com.fenbetor.android.volley.VolleyErrorHelper;
import com.fenbetor.android.volley.image.VolleyImageLoader;
import com.fenbetor.android.widget.actionsheet.ActionSheet;
import com.fenbetor.android.widget.imageview.CircleImageView;
import com.fenbetor.android.widget.titlebar.TitleBarView;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.common.DialogActivity;
import com.fenbetor.easydoctor.constant.SystemCode;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.model.Department;
import com.fenbetor.easydoctor.model.DoctorInfo;
import com.fenbetor.easydoctor.model.EasyDoctorUser;
import com.fenbetor.easydoctor.model.Hospital;
import com.fenbetor.easydoctor.model.JobTitle;
import com.fenbetor.easydoctor.model.Special;
import com.fenbetor.easydoctor.photo.GalleryGridActivity;
import com.fenbetor.easydoctor.photo.GalleryGridAdapter;
import com.fenbetor.easydoctor.photo.ShowCropImageActivity;
import com.fenbetor.easydoctor.provider.UserProvider;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.widget.DatePopupWindow;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PersonalInformationActivity extends BaseActivity {
    @InjectView(R.id.title_person_information)
    TitleBarView mTitlePersonInformation;
    @InjectView(R.id.tv_doctor_name)
    TextView mTvDoctorName;
    @InjectView(R.id.tv_doctor_birth)
    TextView mTvDoctorBirth;
    @InjectView(R.id.tv_doctor_hospital)
    TextView mTvDoctorHospital;
    @InjectView(R.id.tv_doctor_department)
    TextView mTvDoctorDepartment;
    @InjectView(R.id.tv_job_title)
    TextView mTvJobTitle;
    @InjectView(R.id.tv_doctor_special)
    TextView mTvDoctorSpecial;
    @InjectView(R.id.tv_doctor_introduce)
    TextView mTvDoctorIntroduce;
    @InjectView(R.id.tv_introduce_content)
    TextView mTvIntroduceContent;
    @InjectView(R.id.tv_doctor_sex)
    TextView tvDoctorSex;
    @InjectView(R.id.iv_doctor_avatar)
    CircleImageView mIvDoctorAvatar;
    @InjectView(R.id.tv_doctor_speciality)
    TextView tvDoctorSpeciality;

    /**
     * Working profile object that the choosers and submit write into. initView replaces it with a
     * fresh instance. It reaches the application only through setCurrentUser after a successful
     * save.
     */
    private EasyDoctorUser user = new EasyDoctorUser();
    /**
     * Created on the first birthday tap and reused for every later tap.
     */
    DatePopupWindow mDatePopupWindow = null;
    public ActionSheet actionSheet;
    /**
     * Codes 1, 2 and 4 are text editors, 5 to 9 are choosers, and 1 is also the re-certification
     * dialog.
     */
    public static final int REQUEST_GALLERY = 10000;
    public static final int REQUEST_CAMERA = 10001;
    public static final int REQUEST_CROP = 10002;
    /**
     * Static, so it is shared by all instances and outlives this activity. It is built once,
     * pointing at <username>.jpg in the app's external files directory. onActivityResult reads the
     * camera photo's path back from it.
     */
    public static Uri imageUri = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which finds the annotated views in it.
        setContentView(R.layout.activity_personal_information);
        ButterKnife.inject(this);
        // Registered before initView and unregistered in onDestroy, so onEventMainThread receives
        // events only while the activity exists.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    public void initView(){
        // The title bar's right text view acts as the save button and is wired here by hand to
        // OnSaveClick.
        mTitlePersonInformation.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnSaveClick(v);
            }
        });
        user = new EasyDoctorUser();
        // Each block below writes a view only when its value is non-null and non-empty. The tags
        // hold codes that the choose methods later send as selecteddata.
        BeanUtil.copyProperties(EasyDoctorApplication.getInstance().getCurrentUser(), user, true);
        if(user.getName() != null && user.getName().length() > 0){
            mTvDoctorName.setText(user.getName());
        }
        if(user.getSex() != null && user.getSex().length() > 0){
            tvDoctorSex.setText(user.getSex());
            tvDoctorSex.setTag(user.getSexCode());
        }
        if(user.getBirthday() != null && user.getBirthday().length() > 0){
            // The birthday is stored as eight digits and shown with dashes, e.g. 19800512 becomes
            // 1980-05-12. The value must be at least six characters long for these substring
            // calls. submit removes the dashes again.
            mTvDoctorBirth.setText(user.getBirthday().substring(0,4) + "-"
                    + user.getBirthday().substring(4,6) + "-" + user.getBirthday().substring(6));
        }
        if(user.getHospitalName() != null && user.getHospitalName().length() > 0){
            mTvDoctorHospital.setText(user.getHospitalName());
            mTvDoctorHospital.setTag(user.getHospitalId());
        }
        if(user.getDepartment() != null && user.getDepartment().length() > 0){
            mTvDoctorDepartment.setText(user.getDepartment());
            mTvDoctorDepartment.setTag(user.getDepartmentCode());
        }
        if(user.getJobTitle() != null && user.getJobTitle().length() > 0){
            mTvJobTitle.setText(user.getJobTitle());
            mTvJobTitle.setTag(user.getJobTitleCode());
        }
        if(user.getSpecial() != null && user.getSpecial().length() > 0){
            // Specials are stored separated by semicolons and shown separated by commas, so a;b;c
            // is displayed as a,b,c. The tag keeps the code string unchanged.
            String [] specialArray = user.getSpecial().split(";");
            String specialText ="";
            for(int i = 0; i< specialArray.length; i++){
                if(i != specialArray.length -1){
                    specialText += specialArray[i] + ",";
                }else {
                    specialText += specialArray[i];
                }
            }
            mTvDoctorSpecial.setText(specialText);
            mTvDoctorSpecial.setTag(user.getSpecialCode());
        }
        if(user.getIntroduce() != null && user.getIntroduce().length() > 0){
            mTvIntroduceContent.setText(user.getIntroduce());
        }
        if(user.getSpeciality() != null && user.getSpeciality().length() > 0){
            tvDoctorSpeciality.setText(user.getSpeciality());
        }
        // The avatar is first read from app storage as <telMobile>.jpg. It is requested over the
        // network only when that read returns null.
        Bitmap userAvatar = BitmapUtil.getBitmapFromData(this,user.getTelMobile() + ".jpg");
        if (userAvatar != null) {
            mIvDoctorAvatar.setImageBitmap(userAvatar);
        } else {
            UserProvider.getUserAvartar(new VolleyImageLoader.ImageListener() {
                // Network errors are ignored, and the avatar view keeps its current image.
                @Override
                public void onErrorResponse(VolleyError e) {
                }

                @Override
                public void onResponse(VolleyImageLoader.ImageContainer response, boolean flag) {
                    if (response.getBitmap() != null) {
                        mIvDoctorAvatar.setImageBitmap(response.getBitmap());
                        // The fetched image is shown, then saved under the username with a jpg
                        // extension at quality 100.
                        BitmapUtil.saveBitmapToData(PersonalInformationActivity.this, response.getBitmap(), user.getUsername(), BitmapUtil.Extension.jpg, 100);
                    } else {
                        mIvDoctorAvatar.setImageResource(R.drawable.img_avatar_default);
                    }
                }
            });
        }
    }
    /**
     * Index 0 takes a photo and index 1 picks from the gallery, in the order given to
     * setOtherButtonTitles. Both need mounted external storage and an external files directory;
     * otherwise a storage-error toast is shown.
     */
    @OnClick(R.id.llyt_doctor_avatar)
    public void onUserAvatarClick(View view){
        actionSheet = ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册选择")
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                    @Override public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, final int index) {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && EasyDoctorApplication.getInstance().getExternalFilesDir(null) != null) {
                            if (index == 0) {
                                // imageUri is reused once set, so every capture writes to the same
                                // file.
                                if (imageUri == null) {
                                    EasyDoctorUser user = EasyDoctorApplication.getInstance().getCurrentUser();
                                    imageUri = Uri.fromFile(new File(EasyDoctorApplication.getInstance().getExternalFilesDir(null), user.getUsername() + ".jpg"));
                                }
                                // EXTRA_OUTPUT makes the camera write the full image to imageUri.
                                // The result handler therefore reads the photo from that file, not
                                // from the returned intent.
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                        .putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                                        .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                                        .putExtra("scale", true);
                                startActivityForResult(intent, REQUEST_CAMERA);
                            } else {
                                // The gallery's selection list is static and shared, so it is
                                // emptied before each pick. onActivityResult uses only the first
                                // returned path.
                                GalleryGridAdapter.mSelectedImage.clear();
                                Intent intent = new Intent(PersonalInformationActivity.this, GalleryGridActivity.class);
                                intent.putExtra("count", 1);
                                startActivityForResult(intent, REQUEST_GALLERY);
                            }
                        } else {
                            ToastUtil.showShort("存储空间错误");
                        }
                    }
                }).show();
    }
    /**
     * EventBus calls this on the main thread for each posted DataHandleEvent, and only
     * AVATAR_CHANGE is handled. The bitmap is decoded from <telMobile>.jpg as background work. A
     * null result or an error leaves the current image in place.
     */
    public void onEventMainThread(DataHandleEvent event) {
        if (event.getEventCode().equals("AVATAR_CHANGE")) {
            TinyTasks.perform(new BackgroundWork<Bitmap>() {
                @Override
                public Bitmap doInBackground() throws Exception {
                    EasyDoctorUser user = EasyDoctorApplication.getInstance().getCurrentUser();
                    return BitmapUtil.getBitmapFromData(PersonalInformationActivity.this, user.getTelMobile() + ".jpg");
                }
            }, new Completion<Bitmap>() {
                @Override
                public void onSuccess(Bitmap result) {
                    if (result != null) {
                        mIvDoctorAvatar.setImageBitmap(result);
                    }
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
    }
    /**
     * Opens DoctorInfoEditActivity with a type key and the field's current text as data. Request
     * codes 1, 4 and 2 are the ones onActivityResult matches to write the returned result into the
     * name, introduction and speciality views.
     */
    @OnClick({R.id.rlyt_doctor_name,R.id.rlyt_doctor_introduce,R.id.rlyt_doctor_speciality})
    public void editDoctorInfo(View v){
        Intent intent = new Intent(this,DoctorInfoEditActivity.class);
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.rlyt_doctor_name:
                bundle.putString("type","name");
                bundle.putString("data", mTvDoctorName.getText().toString());
                intent.putExtras(bundle);
                ActivityAnimationUtil.startActivitySlideFromRight(this, intent, 1);
                break;
            case R.id.rlyt_doctor_introduce:
                bundle.putString("type","introduce");
                bundle.putString("data", mTvIntroduceContent.getText().toString());
                intent.putExtras(bundle);
                ActivityAnimationUtil.startActivitySlideFromRight(this, intent, 4);
                break;
            case  R.id.rlyt_doctor_speciality:
                bundle.putString("type","speciality");
                bundle.putString("data", tvDoctorSpeciality.getText().toString());
                intent.putExtras(bundle);
                ActivityAnimationUtil.startActivitySlideFromRight(this, intent, 2);
                break;

        }
    }
    //出生日期选择控件
    @OnClick(R.id.rlyt_doctor_birthday)
    public void chooseDoctorBirth(View v) {
        // While the popup is showing, a further tap returns early instead of showing it again.
        if (mDatePopupWindow == null) {
            mDatePopupWindow = new DatePopupWindow(getWindow(), LayoutInflater.from(this).inflate(R.layout.ppw_datepicker, null), ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        } else if (mDatePopupWindow.isShowing()) {
            return;
        }
        // The popup starts from the displayed date text, which is empty until a birthday is set.
        // The chosen time replaces that text, and submit later copies it into user.
        mDatePopupWindow.setDate(mTvDoctorBirth.getText().toString());
        mDatePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // The listener is replaced on every tap, and cancelling leaves the text unchanged.
        mDatePopupWindow.setOnDismissListener(new DatePopupWindow.OnDismissListener() {
            @Override
            public void OnDismiss(String time) {
                mTvDoctorBirth.setText(time);
            }

            @Override
            public void OnDismissCancel() {
            }
        });
    }
    /**
     * The choose methods all follow one pattern. Each sends a type key plus the code from its
     * view's tag as selecteddata, or null when no code is set. Each then starts
     * DoctorInfoChooseActivity with a request code from 5 to 9. Only the sex chooser is also
     * handed its option list.
     */
    @OnClick(R.id.rlyt_doctor_sex)
    public void chooseDoctorSex(View v){
        Intent intent = new Intent(this,DoctorInfoChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type","sex");
        if(tvDoctorSex.getTag() != null){
            bundle.putString("selecteddata",tvDoctorSex.getTag().toString());
        }else {
            bundle.putString("selecteddata", null);
        }
        // The list must be Serializable to go into the Bundle; this cast fails at run time if
        // SystemCode.getSex returns a type that is not.
        bundle.putSerializable("data", (Serializable) SystemCode.getSex());
        intent.putExtras(bundle);
        startActivityForResult(intent, 5);
    }
    /**
     * Request 6; onActivityResult reads the answer as a Hospital.
     */
    @OnClick(R.id.rlyt_doctor_hospital)
    public void chooseDoctorHospital(View v){
        Intent intent = new Intent(this,DoctorInfoChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type","hospital");
        if(mTvDoctorHospital.getTag() != null){
            bundle.putString("selecteddata",mTvDoctorHospital.getTag().toString());
        }else {
            bundle.putString("selecteddata",null);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 6);
    }
    /**
     * Request 7; onActivityResult reads the answer as a Department.
     */
    @OnClick(R.id.rlyt_doctor_department)
    public void chooseDoctordepartment(View v){
        Intent intent = new Intent(this,DoctorInfoChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type","department");
        if(mTvDoctorDepartment.getTag() != null){
            bundle.putString("selecteddata",mTvDoctorDepartment.getTag().toString());
        }else {
            bundle.putString("selecteddata",null);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 7);
    }
    /**
     * Request 8; onActivityResult reads the answer as a JobTitle.
     */
    @OnClick(R.id.rlyt_job_title)
    public void chooseJobTitle(View v){
        Intent intent = new Intent(this,DoctorInfoChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type","jobtitle");
        if(mTvJobTitle.getTag() != null){
            bundle.putString("selecteddata",mTvJobTitle.getTag().toString());
        }else {
            bundle.putString("selecteddata",null);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 8);
    }
    /**
     * Request 9; onActivityResult reads the answer as a list of Special. The selecteddata sent
     * here is the semicolon-joined code string.
     */
    @OnClick(R.id.rlyt_job_special)
    public void chooseJobSpecial(View v){
        Intent intent = new Intent(this,DoctorInfoChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type","special");
        if(mTvDoctorSpecial.getTag() != null){
            bundle.putString("selecteddata",mTvDoctorSpecial.getTag().toString());
        }else {
            bundle.putString("selecteddata",null);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 9);
    }

    /**
     * Dispatch happens on resultCode first. RESULT_OK (-1) and the custom code 2 both reach the
     * chooser switch, and any other result code skips it. The request-1 dialog check after the
     * switch runs for any result code whenever data is non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode){
            case RESULT_OK:
                // The crop, gallery and camera requests each return early, so their results never
                // reach the chooser switch or the request-1 check.
                if ( requestCode == REQUEST_CROP ) {
                    return;
                } else if ( requestCode == REQUEST_GALLERY ) {
                    // The gallery returns its selected paths as a serializable list. The list must
                    // hold at least one entry, and only the first is sent to the crop screen.
                    List<String> imgUrls = (List<String>) data.getExtras().getSerializable("data");
                    // 裁剪图片
                    Intent intent = new Intent(PersonalInformationActivity.this, ShowCropImageActivity.class);
                    intent.putExtra("data", imgUrls.get(0));
                    intent.putExtra("type", "GALLERY");
                    startActivityForResult(intent, REQUEST_CROP);
                    return;
                } else if(requestCode == REQUEST_CAMERA ) {
                    Intent intent = new Intent(PersonalInformationActivity.this, ShowCropImageActivity.class);
                    // The photo lives at imageUri, so that file path is what the crop screen
                    // receives.
                    intent.putExtra("data", imageUri.getPath());
                    intent.putExtra("type", "CAMERA");
                    startActivityForResult(intent, REQUEST_CROP);
                    return;
                }else if (data!= null){
                    String result = data.getExtras().getString("result");
                    switch (requestCode){
                        case 1://姓名
                            mTvDoctorName.setText(result);
                            break;
                        case 2://擅长技术
                            tvDoctorSpeciality.setText(result);
                            break;
                        case 4:
                            mTvIntroduceContent.setText(result);
                            break;
                    }
                }
                // falls through to the selection handling below
            case 2:
                // Reached with RESULT_OK after the block above, or directly with resultCode 2.
                // Each case needs data carrying a selectedresult extra. Each sets the view's text
                // and code tag and copies both into user, so submit sends the chosen codes.
                switch (requestCode){
                    case 5://性别
                        // Sex comes back as a map: its text entry is displayed, and its value
                        // entry becomes both the tag and user's sex code.
                        Map<String,Object> selectedresult = (Map<String, Object>) data.getExtras().getSerializable("selectedresult");
                        tvDoctorSex.setText(selectedresult.get("text").toString());
                        tvDoctorSex.setTag(selectedresult.get("value").toString());
                        user.setSex(tvDoctorSex.getText().toString());
                        user.setSexCode(selectedresult.get("value").toString());
                        break;
                    case 6://医院
                        Hospital mHospital = (Hospital) data.getExtras().getSerializable("selectedresult");
                        mTvDoctorHospital.setText(mHospital.getHospitalName());
                        mTvDoctorHospital.setTag(mHospital.getHospitalId());
                        user.setHospitalName(mTvDoctorHospital.getText().toString());
                        user.setHospitalId(mHospital.getHospitalId());
                        break;
                    case 7://科室
                        Department mDepartment = (Department) data.getExtras().getSerializable("selectedresult");
                        mTvDoctorDepartment.setText(mDepartment.getDepartment());
                        mTvDoctorDepartment.setTag(mDepartment.getDepartmentCode());
                        user.setDepartment(mTvDoctorDepartment.getText().toString());
                        user.setDepartmentCode(mDepartment.getDepartmentCode());
                        break;
                    case 8://职称
                        JobTitle mJobTitle = (JobTitle) data.getExtras().getSerializable("selectedresult");
                        mTvJobTitle.setText(mJobTitle.getJobTitle());
                        mTvJobTitle.setTag(mJobTitle.getJobTitleCode());
                        user.setJobTitle(mTvJobTitle.getText().toString());
                        user.setJobTitleCode(mJobTitle.getJobTitleCode());
                        break;
                    case 9://擅长疾病
                        List<Special> mSpecial = (List<Special>) data.getExtras().getSerializable("selectedresult");
                        String specialContent = "";
                        String specialCodeContent = "";
                        String specialText ="";
                        // Builds three strings from the list. For example, A (code 01) and B (code
                        // 02) give A;B for user, 01;02 for the codes and A,B for display. An empty
                        // list leaves all three empty.
                        for(int i =0 ;i<mSpecial.size();i++){
                            if(i != mSpecial.size()-1){
                                specialContent += mSpecial.get(i).getSpecial() + ";";
                                specialCodeContent += mSpecial.get(i).getSpecialCode() + ";";
                                specialText += mSpecial.get(i).getSpecial() + ",";
                            } else{
                                specialContent += mSpecial.get(i).getSpecial();
                                specialCodeContent += mSpecial.get(i).getSpecialCode();
                                specialText += mSpecial.get(i).getSpecial();
                            }
                        }
                        mTvDoctorSpecial.setText(specialText);;
                        mTvDoctorSpecial.setTag(specialCodeContent);
                        user.setSpecial(specialContent);
                        user.setSpecialCode(specialCodeContent);
                        break;
                }
                break;
        }
        // The dialog started by OnSaveClick also uses request 1, and its click_code extra picks
        // the action. The value 2 submits. The value 1, or a missing extra read as 0, does
        // nothing.
        if (data != null && 1 == requestCode) {
            int click_code = data.getIntExtra("click_code", 0);
            switch (click_code) {
                case 1:
                    break;
                case 2:
                    submit();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * An empty name only shows a toast. Otherwise the confirmation dialog appears when the
     * hospital text differs from the current user's hospital name, or when the name differs and
     * the certification code is not 00. For example, a user with code 00 who changes only the name
     * submits directly, while any hospital change asks first. The comparisons read the
     * application's current user, and getCertificationCode must not return null.
     */
    public void OnSaveClick(View v){
        if(mTvDoctorName.getText().length() == 0 ){
            ToastUtil.showShort("姓名不能为空");
        } else if((!EasyDoctorApplication.getInstance().getCurrentUser().getCertificationCode().equals("00") &&
                !mTvDoctorName.getText().toString().equals(EasyDoctorApplication.getInstance().getCurrentUser().getName())) ||
                        !mTvDoctorHospital.getText().toString().equals(EasyDoctorApplication.getInstance().getCurrentUser().getHospitalName())){
            // The user's answer returns to onActivityResult as request 1 and is acted on through
            // click_code.
            Intent intent = new Intent(this, DialogActivity.class);
            intent.putExtra("message", "修改姓名或所属医院需要重新认证");
            intent.putExtra("left_button_text", "否");
            intent.putExtra("right_button_text", "是");
            startActivityForResult(intent, 1);
        } else{
            submit();
        }
    }

    /**
     * The chooser fields were already written to user in onActivityResult, so only the four text
     * fields are copied here. An empty view leaves user's existing value unchanged.
     */
    private void submit() {
if(mTvDoctorName.getText().length() != 0 ){
    user.setName(mTvDoctorName.getText().toString());
        }
        if(mTvDoctorBirth.getText().length() != 0 ){
            // Reverses initView's formatting: 1980-05-12 gives 1980 + 05 + 12 = 19800512. The
            // displayed text must be at least ten characters in that layout.
            user.setBirthday(mTvDoctorBirth.getText().toString().substring(0,4) + mTvDoctorBirth.getText().toString().substring(5,7) + mTvDoctorBirth.getText().toString().substring(8,10));
        }
        if(mTvIntroduceContent.getText().length() != 0 ){
            user.setIntroduce(mTvIntroduceContent.getText().toString());
        }
        if(tvDoctorSpeciality.getText().length() != 0 ){
            user.setSpeciality(tvDoctorSpeciality.getText().toString());
        }
        // The update is sent as a DoctorInfo filled from user with BeanUtil.copyProperties.
        final DoctorInfo currentUser = new DoctorInfo();
        BeanUtil.copyProperties(user, currentUser, true);
        UserProvider.updateUserInfo(currentUser, new RequestCallback<Object>() {

            @Override
            public void onFailure(VolleyError e) {
                // On failure, VolleyErrorHelper reports the error and the screen stays open with
                // the edits intact.
                VolleyErrorHelper.showMessage(e);
            }

            @Override
            public void onSuccess(ResponseEntity responseModel) {
                // Only a successful response makes user the application's current user and posts
                // UPDATE_USER before closing. A rejected save shows the server message and keeps
                // the screen open.
                if (responseModel.isSuccess()) {
                    EasyDoctorApplication.getInstance().setCurrentUser(user);
                    EventBus.getDefault().post(new DataHandleEvent<EasyDoctorUser>().setEventCode("UPDATE_USER"));
                    back();
                } else {
                    ToastUtil.showShort(responseModel.getMessage().toString());
                }
            }
        });
    }
    @OnClick(R.id.btn_logout)
    public void onLogoutClick(View v) {
        // The session is cleared before the login screen starts. CLEAR_TASK together with NEW_TASK
        // empties the task, so pressing back from login cannot return here.
        EasyDoctorApplication.getInstance().logoutUser();
        Intent intentLogin = new Intent(PersonalInformationActivity.this, LoginAndRegisterActivity.class);
        intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
        startActivity(intentLogin);
    }
    /**
     * Closes with the slide animation. It is bound to iv_left_btn and also called by onBackPressed
     * and after a successful save.
     */
    @Override
    @OnClick(R.id.iv_left_btn)
    public void back() {
        ActivityAnimationUtil.finishSlideFromRight(this);
    }

    /**
     * Routes the system back key through back(), so it gets the same animation.
     */
    @Override
    public void onBackPressed() {
        back();
    }
}
