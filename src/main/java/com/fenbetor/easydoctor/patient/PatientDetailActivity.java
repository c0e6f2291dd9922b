/*
 * Shows one patient's profile and disease-course records, and lets the doctor follow or unfollow
 * the patient, chat, add, revisit or delete records, and open the patient's other record screens.
 * onCreate binds views, registers with EventBus, reads the patient id from the saved state or the
 * launching Intent, and starts fetching the patient and the first page of records. It also sets up
 * the list. Server replies arrive through RequestCalbackListener callbacks that fill mPatientInfo,
 * mDatas and the paging fields and then update the views. EventBus carries scroll-attachment flags
 * in and patient-list refresh events out, and a REFRESH_CASES_AND_DISEASE_COURSE event reloads the
 * records from page one.
 */
package com.fenbetor.easydoctor.patient;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.easemob.chat.EMChatManager;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.utils.ScreenUtil;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.volley.VolleyErrorHelper;
import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.cases.SingleDiseaseCourseActivity;
import com.fenbetor.easydoctor.cases.adapter.DiseaseCourseAdapter;
import com.fenbetor.easydoctor.chat.activity.ChatActivity;
import com.fenbetor.easydoctor.chat.common.DoctorHXSDKHelper;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.dao.PatientInfoDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.layout.AttachUtil;
import com.fenbetor.easydoctor.layout.DragTopLayout;
import com.fenbetor.easydoctor.model.DiseaseCourse;
import com.fenbetor.easydoctor.model.Image;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.util.DateUtil;
import com.fenbetor.easydoctor.widget.dialog.SweetAlertDialog;
import com.fenbetor.easydoctor.widget.swipelistview.SwipeMenu;
import com.fenbetor.easydoctor.widget.swipelistview.SwipeMenuCreator;
import com.fenbetor.easydoctor.widget.swipelistview.SwipeMenuItem;
import com.fenbetor.easydoctor.widget.swipelistview.SwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 病人详情页
 */
public class PatientDetailActivity extends BaseActivity {

    @InjectView(R.id.drag_layout)
    DragTopLayout dragLayout;
    @InjectView(R.id.tv_name)
    TextView mName;
    @InjectView(R.id.tv_sex)
    TextView mSex;
    @InjectView(R.id.tv_age)
    TextView mAge;
    @InjectView(R.id.tv_phone_num)
    TextView mPhoneNum;
    @InjectView(R.id.rtv_height)
    TextView mHeight;
    @InjectView(R.id.rtv_weight)
    TextView mWeight;
    @InjectView(R.id.rtv_type)
    TextView mType;
    @InjectView(R.id.rtv_sick_year)
    TextView mSickYear;
    @InjectView(R.id.tv_right_btn)
    TextView cancleAttentionBtn;//取消关注或添加关注按钮
    @InjectView(R.id.sml_medical_record)
    SwipeMenuListView medicalRecordListView;
    @InjectView(R.id.progress_layout)
    ProgressLayout mProgressLayout;
    /**
     * mDatas is the list the adapter shows. It is created here and only cleared or appended to,
     * never replaced, so the adapter built in initUI keeps seeing the same list.
     */
    List<DiseaseCourse> mDatas = new ArrayList<>();
    private DiseaseCourseAdapter mAdapter;
    /**
     * mPatientInfo starts null and is set only by the getPatient callback; setData, setAttention
     * and toChat all read it.
     */
    private PatientInfo mPatientInfo;
    private  String mPatientID;
    /**
     * The Handler is created during construction on the main thread, so runnables it posts later
     * run there and may touch views and dialogs.
     */
    private Handler mHandler = new Handler();//延迟取消关注提示框

    /**
     * nextPage is the page number sent with the next record request. It is replaced by the
     * server's nextPage after each successful reply and set back to 1 by refreshDiseaseCourse.
     * hasNextPage is stored from each reply.
     */
    private int nextPage = 1;
    private boolean hasNextPage = true;


    /**
     * Order matters here. Views must be injected before dragLayout or mProgressLayout are used,
     * and initUI must build mAdapter before getPatientMedicalRecord's callback calls
     * notifyDataSetChanged. The top view is closed at once and reopened with animation after 600
     * ms.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_detail);
        ButterKnife.inject(this);

        // Registering here pairs with unregister in onDestroy; onEvent and onEventMainThread
        // receive events only in between.
        EventBus.getDefault().register(this);
        dragLayout.closeTopView(false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dragLayout.openTopView(true);
            }
        }, 600);

        getIntentInfo(savedInstanceState);
        // setData needs mPatientInfo. When the field is still null at this point, the profile
        // views keep the contents from the layout.
        if (mPatientInfo != null) {
            setData();
        }
        initUI();
        getPatientMedicalRecord(false);
    }
    /**
     * 初始化控件
     */
    private void initUI() {
      //病程记录
        //状态时的控件
        mProgressLayout.setRetryListener(new ProgressLayout.RetryListener() {
            @Override
            public void onRetry() {
                // On retry the spinner shows again and the request repeats with isLoadMore false,
                // so rows already in mDatas are cleared before the reply's items are added.
                mProgressLayout.showProgress();
                getPatientMedicalRecord(false);
            }
        });
        // These set what ProgressLayout shows for the loading, error and empty states.
        // showProgress keeps the loading state until the first record request answers.
        mProgressLayout.setProgressLayout(R.layout.layout_loading);
        mProgressLayout.setErrorLayout(R.layout.pl_error_have_not_button);
        mProgressLayout.setEmptyLayout(R.layout.pl_empty_default);
        mProgressLayout.setEmptyHint("该病人没有任何病程");
        mProgressLayout.showProgress();
        //患者资料
        findViewById(R.id.ll_patient_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data screen receives only the patient id, under the key patientId.
                ActivityAnimationUtil.startActivitySlideFromRight(PatientDetailActivity.this, new Intent(PatientDetailActivity.this, PatientDataActivity.class).putExtra("patientId", mPatientID));
            }
        });

        // The adapter wraps mDatas itself, so later changes to the list need only
        // notifyDataSetChanged.
        mAdapter = new DiseaseCourseAdapter(PatientDetailActivity.this, mDatas, R.layout.listview_item_course_of_the_disease);

        // creator builds two swipe items per row, and the order it adds them in fixes the index
        // values that OnMenuItemClick switches on.
        medicalRecordListView.setMenuCreator(creator);
        medicalRecordListView.setCloseInterpolator(new BounceInterpolator());
        medicalRecordListView.setOpenInterpolator(new BounceInterpolator());
        medicalRecordListView.setAdapter(mAdapter);
        medicalRecordListView.setOnMenuItemClickListener(new OnMenuItemClick());
        medicalRecordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped record is put whole into the Intent along with STATE_MODIFY; the add
                // button instead passes only the patient id.
                DiseaseCourse diseaseCourse= (DiseaseCourse) medicalRecordListView.getItemAtPosition(position);
                Intent intent=new Intent(PatientDetailActivity.this,SingleDiseaseCourseActivity.class);
                intent.putExtra("diseaseCourse",diseaseCourse);
                intent.putExtra("state", SingleDiseaseCourseActivity.STATE_MODIFY);
                ActivityAnimationUtil.startActivitySlideFromRight(PatientDetailActivity.this,intent);
            }
        });
        medicalRecordListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Each scroll callback posts the result of AttachUtil.isAdapterViewAttach to
                // EventBus. This class's onEvent(Boolean) receives it and passes it to
                // dragLayout.setTouchMode.
                EventBus.getDefault().post(AttachUtil.isAdapterViewAttach(view));
            }
        });


    }
    /**
     * 获取Intent信息
     */
    private void getIntentInfo(Bundle savedInstanceState) {
        // A non-blank id in the saved state wins over the Intent. Otherwise the Intent extra
        // patientId is used, and a null extra calls finish.
        if(savedInstanceState!=null&&!StringUtil.isBlank(savedInstanceState.getString("patientId"))){
            mPatientID=savedInstanceState.getString("patientId");
        }else{
            mPatientID= getIntent().getStringExtra("patientId");
            if(mPatientID==null){
                this.finish();
            }
        }
        getPatient();

    }

    /**
     * Returns the cached patient at once. When none is cached, it starts a request and returns the
     * field as it stands, which is null unless the callback has already set it. A reply with at
     * least one entry stores the first one and also makes it the application's current patient. A
     * failed or empty reply leaves the field null, so the next call requests again.
     */
    public PatientInfo getPatient() {
        if(mPatientInfo==null){
            RequestApiFactory.getApi(false).getPatient(mPatientID,new RequestCalbackListener<PatientInfo>() {
                @Override
                public void onSuccess(ResponseEntity responseEntity, List<PatientInfo> list) {
                    if(list.size()>0){
                        mPatientInfo=list.get(0);
                        EasyDoctorApplication.setCurrentPatient(mPatientInfo);
                    }
                }

                @Override
                public void onFailure(VolleyError volleyError) {

                }
            });
        }

        return mPatientInfo;
    }

    /**
     * 设置数据
     */
    private void setData() {
        //姓名
        if(!StringUtil.isBlank(mPatientInfo.getName())){
            mName.setText(mPatientInfo.getName());
        }else{
            mName.setText(mPatientInfo.getNickname());
        }
        //性别
        String sex;
        // Sex code "1" shows 男 and "2" shows 女. Any other value shows the placeholder 性别,
        // including null, since equals is called on the constant.
        if("1".equals(mPatientInfo.getSexCode())){
            sex="男";
        }else if("2".equals(mPatientInfo.getSexCode())){
            sex="女";
        }else{
            sex="性别";
        }
        mSex.setText(sex);
        //年龄
        String age;
        try {
            if(!StringUtil.isBlank(mPatientInfo.getBirthday())){
                // The birthday must be an eight-digit year, month, day string to match yyyyMMdd. A
                // value that does not parse throws ParseException, and the catch shows the
                // placeholder 年龄 instead.
                Date date=new SimpleDateFormat("yyyyMMdd").parse(mPatientInfo.getBirthday());
                age=DateUtil.getAgeByBirthday(date)+"岁";
            }else{
                age="年龄";
            }
            mAge.setText(age);
        } catch (ParseException e) {
            e.printStackTrace();
            mAge.setText("年龄");
        }
        //电话
        mPhoneNum.setText(mPatientInfo.getTelMobile());
        //身高
        String heght;
        // Height and weight get a unit appended, so an origin height of 170 shows as 170cm. Blank
        // values show the field's label instead.
        if(StringUtil.isBlank(mPatientInfo.getOriginHeight())){
          heght="身高";
        }else{
            heght=mPatientInfo.getOriginHeight()+"cm";
        }
        mHeight.setText(heght);
        //体重
        String weight;
        if(StringUtil.isBlank(mPatientInfo.getOriginWeight())){
            weight="体重";
        }else{
            weight=mPatientInfo.getOriginWeight()+"kg";
        }
        mWeight.setText(weight);
        //糖尿病类型
        String type;
        if(StringUtil.isBlank(mPatientInfo.getDmType())){
            type="糖尿病类型";
        }else{
            type=mPatientInfo.getDmType();
        }
        mType.setText(type);
        //病程
        try {
            String year;
            if(StringUtil.isBlank(mPatientInfo.getDiagnoseDate())){
                year="病程";
            }else{
                // The diagnose date uses the same yyyyMMdd format, and the text from
                // DateUtil.getHowYearAndMonth is appended after 病程. A parse failure leaves just
                // 病程.
                year="病程"+DateUtil.getHowYearAndMonth(new SimpleDateFormat("yyyyMMdd").parse(mPatientInfo.getDiagnoseDate()));
            }
            mSickYear.setText(year);
        } catch (ParseException e) {
            mSickYear.setText("病程");
            e.printStackTrace();
        }
        //关注关系
        if ("11".equals(mPatientInfo.getRelationCode())) {
            // Relation code "11" counts as followed. The Boolean tag set here is what
            // cancleAttentionClick reads to choose between unfollowing and following, and
            // setAttention rewrites both the text and the tag after a successful change.
            cancleAttentionBtn.setText("取消关注");
            cancleAttentionBtn.setTag(true);
        }else{
            cancleAttentionBtn.setText("关注");
            cancleAttentionBtn.setTag(false);
        }

    }

    /**
     * 得到病人的病程记录
     */
    private void getPatientMedicalRecord(final boolean isLoadMore) {
        // Each call requests page nextPage for mPatientID. On success, the server's hasNextPage
        // and nextPage replace the local ones. The page's items are appended, or replace the list
        // when isLoadMore is false. A reply flagged unsuccessful shows the error view at once,
        // while a network failure shows it after 1500 ms.
        RequestApiFactory.getApi(true).getPatientMedicalRecord(mPatientID, nextPage, new RequestCalbackListener() {
            @Override
            public void onSuccess(ResponseEntity responseEntity, List list) {
                if (responseEntity.isSuccess()) {
                    Map pageInfo= (Map) responseEntity.getEntity();
                    hasNextPage=(Boolean) pageInfo.get("hasNextPage");
                    // The page number arrives as a String in the entity map, for example "2", and
                    // Integer.valueOf turns it into 2 for the next request. A null value here
                    // throws.
                    nextPage = Integer.valueOf((String) pageInfo.get("nextPage"));
                    if (!isLoadMore) {
                        mDatas.clear();
                    }
                    List<Map> properties = ( List<Map>) pageInfo.get("items");
                    // Each item map is copied into a new DiseaseCourse with BeanUtil, skipping
                    // nulls. Its examimgList entries are converted the same way into Image
                    // objects. Each item must carry that list, since it is iterated without a null
                    // check.
                    for (Map diseaseCourseMap:properties){
                        DiseaseCourse diseaseCourse=new DiseaseCourse();
                        BeanUtil.copyMapPropertiesIgnoreNull(diseaseCourseMap, diseaseCourse);

                        ArrayList<Map> imageListMap= (ArrayList<Map>) diseaseCourseMap.get("examimgList");
                        ArrayList<Image> imageList= new ArrayList<>();
                        for(Map imageMap:imageListMap){
                            Image image=new Image();
                            BeanUtil.copyMapPropertiesIgnoreNull(imageMap, image);
                            imageList.add(image);
                        }
                        diseaseCourse.setExamimgList(imageList);

                        mDatas.add(diseaseCourse);
                    }
                    // The empty view is chosen from the whole list after appending, not from this
                    // page alone.
                    if(mDatas.size()==0){
                        mProgressLayout.showEmpty();
                    }else{
                        mProgressLayout.hideProgress();
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    mProgressLayout.hideProgress();
                    mProgressLayout.showError();
                }
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                // The error view is posted on mProgressLayout to appear 1500 ms after the failure,
                // so the loading spinner stays visible until then.
                mProgressLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mProgressLayout.hideProgress();
                        mProgressLayout.showError();
                    }
                }, 1500);
            }
        });

    }

    /**
     * status "1" follows and any other value takes the unfollow branch. Both callbacks first
     * re-enable the button that cancleAttentionClick disabled. On success, sDialog, if given,
     * becomes a success message that closes after 800 ms. The relation code becomes "11" or "10",
     * UPDATE_PATIENT_COUNT is posted, and the button text and tag flip. The patient is then
     * updated in the local database inside a transaction, and
     * REFRESH_PATIENT_LIST_AND_FANS_LIST_FROM_LOCAL is posted.
     */
    private void setAttention(final String status, final SweetAlertDialog sDialog) {
        RequestApiFactory.getApi(true).setAttention(mPatientInfo.getPatientId(), status, new RequestCalbackListener() {
            @Override
            public void onSuccess(ResponseEntity responseEntity, List list) {
                cancleAttentionBtn.setEnabled(true);
                // The entity is cast to boolean, so the reply must carry a Boolean. A false value
                // closes the dialog and shows a failure toast for the chosen status.
                boolean isSuccess = (boolean) responseEntity.getEntity();
                DataHandleEvent dataHandleEvent = new DataHandleEvent();
                if ("1".equals(status)) {
                    if (isSuccess) {
                        if (sDialog != null) {
                            sDialog.setTitleText("关注成功!").setContentText("").showCancelButton(false).setCancelClickListener(null).setConfirmClickListener(null).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sDialog.dismissWithAnimation();
                                }
                            }, 800);
                        }
                        mPatientInfo.setRelationCode("11");
                        EventBus.getDefault().post(new DataHandleEvent().setEventCode("UPDATE_PATIENT_COUNT"));
                        cancleAttentionBtn.setText("取消关注");
                        cancleAttentionBtn.setTag(true);
                    } else {
                        if (sDialog != null) {
                            sDialog.dismissWithAnimation();
                        }
                        ToastUtil.showShort("关注失败");
                    }
                } else {
                    if (isSuccess) {
                        if (sDialog != null) {
                            sDialog.setTitleText("取消关注成功!").setContentText("").showCancelButton(false).setCancelClickListener(null).setConfirmClickListener(null).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sDialog.dismissWithAnimation();
                                }
                            }, 800);
                        }
                        mPatientInfo.setRelationCode("10");
                        EventBus.getDefault().post(new DataHandleEvent().setEventCode("UPDATE_PATIENT_COUNT"));
                        cancleAttentionBtn.setText("关注");
                        cancleAttentionBtn.setTag(false);
                    } else {
                        if (sDialog != null) {
                            sDialog.dismissWithAnimation();
                        }
                        ToastUtil.showShort("取消关注失败");
                    }

                }
                // The database write and the refresh event sit after the branch so that following
                // and unfollowing share them. They run only when the server reported success.
                if(isSuccess){
                    PatientInfoDao dao = DBHelper.getInstance().getDaoSession().getPatientInfoDao();
                    dao.getSession().runInTx(new Runnable() {
                        @Override
                        public void run() {
                            dao.update(mPatientInfo);
                        }
                    });
                    dataHandleEvent.setEventCode("REFRESH_PATIENT_LIST_AND_FANS_LIST_FROM_LOCAL");
                    EventBus.getDefault().post(dataHandleEvent);
                }

            }

            @Override
            public void onFailure(VolleyError volleyError) {
                cancleAttentionBtn.setEnabled(true);
                if (sDialog != null) {
                    // On a network failure the dialog stays open as an error showing
                    // VolleyErrorHelper's message and a 确定 button. With no dialog, only the button
                    // is re-enabled.
                    sDialog.setTitleText("失败!").setContentText(VolleyErrorHelper.getMessage(volleyError)).showCancelButton(false).setConfirmText("确定").setCancelClickListener(null).setConfirmClickListener(null).changeAlertType(SweetAlertDialog.ERROR_TYPE);
                }
            }
        });
    }

    private void toChat() {
        // getPatient may start a request and return null; in that case no chat opens. Otherwise
        // the chat is addressed by the patient's username.
        PatientInfo patient = getPatient();
        if (patient == null) {
            return;
        }
        ActivityAnimationUtil.startActivitySlideFromRight(this, new Intent(this, ChatActivity.class).putExtra("userId", patient.getUsername()));
    }

    @Override
    @OnClick(R.id.iv_left_btn)
    public void back() {
        ActivityAnimationUtil.finishSlideFromRight(this);
    }

    @OnClick(R.id.iv_chat)
    public void chatClick(View v) {
        // If EMChatManager reports no connection, DoctorHXSDKHelper.login is called before toChat.
        if (!EMChatManager.getInstance().isConnected()) {
            DoctorHXSDKHelper.login();
        }
        toChat();
    }

    @OnClick(R.id.tv_right_btn)
    public void cancleAttentionClick(View v) {
        // The button is disabled at once so a second follow or unfollow cannot start. It is
        // re-enabled by the dialog's cancel or by setAttention's callbacks. The branch comes from
        // the Boolean tag set by setData or setAttention.
        cancleAttentionBtn.setEnabled(false);
        boolean isAttention = (boolean) cancleAttentionBtn.getTag();
        if (isAttention) {
            //取消关注
            final SweetAlertDialog sweetAlertDialog=new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            // Unfollowing asks for confirmation first. The cancel button restores the disabled
            // attention button and closes the dialog.
            sweetAlertDialog.setTitleText("取消关注？")
                    .setContentText("取消关注,将从您的病人列表移除该病人!")
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            cancleAttentionBtn.setEnabled(true);
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            // Confirming turns the same dialog into a non-cancelable progress
                            // view. The dialog is then handed to setAttention, which shows the
                            // result in it.
                            sDialog.setTitleText("取消关注中...");
                            sDialog.setContentText("");
                            sDialog.showCancelButton(false);
                            sDialog.setCancelable(false);
                            sDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);

                            setAttention("0", sDialog);

                        }
                    })
                    .show();
            // The backgrounds are set after show: cancel gets the red background and confirm the
            // grey one.
            sweetAlertDialog.getCancelButton().setBackgroundResource(R.drawable.red_button_background);
            sweetAlertDialog.getConfirmButton().setBackgroundResource(R.drawable.gray_button_background);
        } else {
            //添加关注
            SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("关注中...");
            // Following skips confirmation. A progress dialog is shown and passed to setAttention,
            // which turns it into the result.
            pDialog.show();
            setAttention("1", pDialog);
        }
    }
    /**
     * 刷新病程记录
     */
    private void refreshDiseaseCourse() {
        // Resetting to page 1 before a non-append load makes the list start over from the first
        // page, with the old rows cleared.
        nextPage=1;
        hasNextPage=true;
        getPatientMedicalRecord(false);
    }
    /**
     * 添加病程记录
     */
    @OnClick (R.id.btn_add_disease_course)
    public void addDiseaseCourseClick(View v){
        Intent intent=new Intent(this,SingleDiseaseCourseActivity.class);
        // Only patientId is passed, with no record and no state, unlike the list's edit and
        // revisit paths.
        intent.putExtra("patientId",mPatientID);
        ActivityAnimationUtil.startActivitySlideFromRight(this,intent);
    }
    /**
     * 菜单item点击
     */
    @OnClick({R.id.btn_bloodsugar, R.id.btn_bloodpressure, R.id.btn_life, R.id.btn_goal_setting, R.id.btn_archives})
    public void menuItemClick(View v) {
        // Each case opens its screen by class alone, with no extras. An id not listed falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.btn_bloodsugar:
                //血糖记录
                ActivityAnimationUtil.startActivitySlideFromRight(this,PatientBloodSugarActivity.class);
                break;
            case R.id.btn_bloodpressure:
                //血压记录
                ActivityAnimationUtil.startActivitySlideFromRight(this,PatientBloodPressureActivity.class);
                break;
            case R.id.btn_life:
                //生活信息
                ActivityAnimationUtil.startActivitySlideFromRight(this,PatientLifeActivity.class);
                break;
            case R.id.btn_goal_setting:
                //目标设置
                ActivityAnimationUtil.startActivitySlideFromRight(this,PatientGoalSettingActivity.class);
                break;
            case R.id.btn_archives:
                //健康档案
                ActivityAnimationUtil.startActivitySlideFromRight(this,PatientArchivesActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * dragLayout设置拖动模式
     */
    public void onEvent(Boolean touchMode) {
        // Receives the Boolean posted from the list's onScroll and passes it to dragLayout.
        // EventBus calls onEvent on the posting thread, here the thread running the scroll
        // callback.
        dragLayout.setTouchMode(touchMode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery to this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理EventBus数据
     */
    public void onEventMainThread(DataHandleEvent event) {
        // Only REFRESH_CASES_AND_DISEASE_COURSE is handled, and it arrives on the main thread.
        // That includes the event this screen posts after deleting a record; it reloads the
        // records from page one.
        if ("REFRESH_CASES_AND_DISEASE_COURSE".equals(event.getEventCode())) {
           //刷新病程记录
            refreshDiseaseCourse();
        }
    }


    /**
     * Each row's swipe menu holds two 90 dp items. The revisit item 复诊 is added first and becomes
     * index 0, and the delete item 删除 second, index 1.
     */
    private SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "return visit" item
            SwipeMenuItem returnVisitItem = new SwipeMenuItem(
                    PatientDetailActivity.this);
            // set item background
            returnVisitItem.setBackground(new ColorDrawable(Color.rgb(0x31, 0xBA,
                    0xF1)));
            // set item width
            returnVisitItem.setWidth((int) ScreenUtil.dpToPx(PatientDetailActivity.this, 90));
            // set item title
            returnVisitItem.setTitle("复诊");
            // set item title fontsize
            returnVisitItem.setTitleSize(18);
            // set item title font color
            returnVisitItem.setTitleColor(Color.WHITE);

            menu.addMenuItem(returnVisitItem);

            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    PatientDetailActivity.this);
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                    0x25)));
            // set item width
            deleteItem.setWidth((int) ScreenUtil.dpToPx(PatientDetailActivity.this, 90));
            // set item title
            deleteItem.setTitle("删除");
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(Color.WHITE);

            menu.addMenuItem(deleteItem);
        }
    };

    private  class OnMenuItemClick implements SwipeMenuListView.OnMenuItemClickListener{

        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            // index is the tapped item's place in the swipe menu, matching the order creator adds
            // them. Revisit sends the record with STATE_REPEAT, and delete asks for confirmation
            // first.
            DiseaseCourse diseaseCourse= (DiseaseCourse) medicalRecordListView.getItemAtPosition(position);
            switch (index) {
                case 0://复诊
                    Intent intent=new Intent(PatientDetailActivity.this,SingleDiseaseCourseActivity.class);
                    intent.putExtra("diseaseCourse",diseaseCourse);
                    intent.putExtra("state",SingleDiseaseCourseActivity.STATE_REPEAT);//复诊病人
                    ActivityAnimationUtil.startActivitySlideFromRight(PatientDetailActivity.this,intent);
                    break;
                case  1://删除
                    final SweetAlertDialog sweetAlertDialog=new SweetAlertDialog(PatientDetailActivity.this, SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setTitleText("删除病程?")
                            .setContentText("确定删除此病程?删除后将无法恢复!")
                            .setCancelText("取消")
                            .setConfirmText("删除")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final  SweetAlertDialog sDialog) {
                                    sDialog.setTitleText("删除中...");
                                    sDialog.setContentText("");
                                    sDialog.showCancelButton(false);
                                    sDialog.setCancelable(false);
                                    sDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                                    // The delete request uses the record's recordId. Success needs
                                    // both the reply's success flag and a true entity; any other
                                    // reply falls through to the failure text below.
                                    RequestApiFactory.getApi(true).deleteMedicalRecord(diseaseCourse.getRecordId(),new RequestCalbackListener() {
                                        @Override
                                        public void onSuccess(ResponseEntity responseEntity, List list) {
                                            if(responseEntity.isSuccess()){
                                                boolean result= (boolean) responseEntity.getEntity();
                                                if(result){
                                                    sDialog.setTitleText("删除成功!")
                                                            .setContentText("") .setConfirmText("确定") .showCancelButton(false).setCancelClickListener(null)
                                                            .setConfirmClickListener(null)
                                                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                                    // This screen, the records tab and the patient's
                                                    // records reload so the deleted record leaves
                                                    // them. The dialog shows success for 800 ms
                                                    // before closing.
                                                    EventBus.getDefault().post(new DataHandleEvent<>().setEventCode("REFRESH_CASES_AND_DISEASE_COURSE"));
                                                    mHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            sDialog.dismissWithAnimation();
                                                        }
                                                    }, 800);
                                                    // Returning here skips the failure text that
                                                    // follows.
                                                    return;
                                                }

                                            }
                                            sDialog.setTitleText("删除失败!")
                                                    .setContentText("")
                                                    .setConfirmText("确定") .showCancelButton(false).setCancelClickListener(null)
                                                    .setConfirmClickListener(null)
                                                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                        }

                                        @Override
                                        public void onFailure(VolleyError volleyError) {
                                            // A network failure turns the dialog into an error
                                            // showing VolleyErrorHelper's message with a 确定
                                            // button, and the record stays in the list.
                                            sDialog.setTitleText("删除失败!")
                                                    .setContentText(VolleyErrorHelper.getMessage(volleyError))
                                                    .setConfirmText("确定") .showCancelButton(false).setCancelClickListener(null)
                                                    .setConfirmClickListener(null)
                                                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                        }
                                    });
                                }
                            })
                            .show();
                    break;
            }
            return false;
        }
    }
}
