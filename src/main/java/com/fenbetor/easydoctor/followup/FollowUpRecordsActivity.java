/*
 * Shows a patient's follow-up records and lets the doctor open, continue or create a follow-up.
 * onCreate reads the PatientFollowUp extra, fills the next-date label, sets up the progress layout
 * and list, then loads the records. The list reloads on retry, when a COMPLETE_FOLLOW_UP event
 * arrives on the EventBus, and when an activity started with REQUEST_CODE_REFRESH returns.
 * Creating a follow-up first asks for confirmation in DialogActivity. On confirmation it calls the
 * server and opens NewFollowUpVisitActivity for the new record.
 */
package com.fenbetor.easydoctor.followup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.common.DialogActivity;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.followup.adapter.FollowUpRecordOfYearAdapter;
import com.fenbetor.easydoctor.model.FollowUpBaseInfo;
import com.fenbetor.easydoctor.model.PatientFollowUp;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.util.DateUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowUpRecordsActivity extends BaseActivity {

    @InjectView(R.id.tv_next_follow_up_date)
    TextView mNextFollowUpDate;

    @InjectView(R.id.lv_records)
    ListView mRecords;

    @InjectView(R.id.progress_layout)
    ProgressLayout mProgressLayout;

    /**
     * Patient taken from the "PatientFollowUp" extra. Its patient id keys both the records request
     * and the create request, and its next date fills the header.
     */
    PatientFollowUp mPatientFollowUp;

    /**
     * Request code for screens whose return should reload the list. onActivityResult reloads for
     * it whatever the result code or data.
     */
    private final int REQUEST_CODE_REFRESH=1;

    /**
     * Request code for the confirmation dialog. Only the dialog's "click_code" extra decides
     * whether a follow-up is created.
     */
    private final int REQUEST_CODE_CREATE_FOLLOW_UP_DIALOG=2;

    private FollowUpRecordOfYearAdapter mAdapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * shows the new records after notifyDataSetChanged.
     */
    private ArrayList<PatientFollowUp> mDataList=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_up_records);
        ButterKnife.inject(this);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);
        Intent intent=getIntent();
        if(null==intent){
            finish();
        }

        mPatientFollowUp = (PatientFollowUp) intent.getSerializableExtra("PatientFollowUp");
        setData();
        initWidgets();
        getFollowUpRecordOfYear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setData(){
        if(!StringUtil.isBlank(mPatientFollowUp.getNextDate())) {
            // The server date arrives in yyyyMMdd form and is shown with dots as yyyy.MM.dd; a
            // blank date shows "未知" instead.
            mNextFollowUpDate.setText(DateUtil.getDateStr(mPatientFollowUp.getNextDate(), "yyyyMMdd", "yyyy.MM.dd"));
        }else{
            mNextFollowUpDate.setText("未知");
        }
    }

    private void initWidgets(){
        mProgressLayout.setRetryListener(new ProgressLayout.RetryListener() {
            @Override
            public void onRetry() {
                // The error layout stays visible until a response arrives, so retry switches back
                // to the progress view before reloading.
                mProgressLayout.showProgress();
                getFollowUpRecordOfYear();
            }
        });
        mProgressLayout.setProgressLayout(R.layout.layout_loading);
        mProgressLayout.setErrorLayout(R.layout.pl_error_default);
        mProgressLayout.setEmptyLayout(R.layout.pl_empty_default);
        mProgressLayout.setEmptyHint("该病人还没有随访记录哦");
        // The progress view stays until a response arrives. onFailure shows the error layout, whose
        // retry loads again.
        mProgressLayout.showProgress();
        mAdapter=new FollowUpRecordOfYearAdapter(mDataList,R.layout.listview_item_follow_up_records);
        mRecords.setAdapter(mAdapter);

        mRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from mDataList through the adapter, so each item is a PatientFollowUp
                // built in getFollowUpRecordOfYear.
                PatientFollowUp pfu= (PatientFollowUp) mRecords.getItemAtPosition(position);
                // Status "0" opens the visit editor with the follow-up and patient ids and
                // requests a reload on return. Status "1" opens CheckTheFollowUpRecordActivity
                // with the whole record and no request code, so returning from it does not reload.
                // A blank or any other status does nothing.
                if(!StringUtil.isBlank(pfu.getStatus())) {
                    if ("0".equals(pfu.getStatus())) {
                        Intent intent = new Intent(FollowUpRecordsActivity.this, NewFollowUpVisitActivity.class);
                        intent.putExtra("followUpId", pfu.getFollowUpId());
                        intent.putExtra("patientId", pfu.getPatientId());
                        ActivityAnimationUtil.startActivitySlideFromRight(FollowUpRecordsActivity.this, intent, REQUEST_CODE_REFRESH);
                    } else if ("1".equals(pfu.getStatus())) {
                        ActivityAnimationUtil.startActivitySlideFromRight(FollowUpRecordsActivity.this, new Intent(FollowUpRecordsActivity.this, CheckTheFollowUpRecordActivity.class).putExtra("PatientFollowUp", pfu));
                    }
                }
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each posted DataHandleEvent. Only
     * COMPLETE_FOLLOW_UP triggers a reload; other codes are ignored.
     */
    public void onEventMainThread(DataHandleEvent event){
        if("COMPLETE_FOLLOW_UP".equals(event.getEventCode())) {
            getFollowUpRecordOfYear();
        }
    }

    /**
     * 获取随访记录
     */
    private void getFollowUpRecordOfYear(){
        RequestApiFactory.getApi(true).getFollowUpRecordOfYear(mPatientFollowUp.getPatientId(),new RequestCalbackListener<PatientFollowUp>(){
            @Override
            public void onSuccess(ResponseEntity response, List<PatientFollowUp> list) {
                // The typed list parameter is not used. Instead the entity is read as a list of
                // maps, and each map's non-null values are copied into a new PatientFollowUp. A
                // response whose entity is not an ArrayList leaves the list and progress view as
                // they were.
                if(response!=null&& response.getEntity() instanceof ArrayList) {
                    mDataList.clear();
                    ArrayList<Map> mapList = (ArrayList<Map>) response.getEntity();
                    for(Map m:mapList){
                        PatientFollowUp pfu=new PatientFollowUp();
                        BeanUtil.copyMapPropertiesIgnoreNull(m,pfu);
                        mDataList.add(pfu);
                    }
                    // Zero records show the empty layout with its hint; otherwise the progress
                    // view is hidden to reveal the list.
                    if(mDataList.size()== 0){
                        mProgressLayout.showEmpty();
                    }else {
                        mProgressLayout.hideProgress();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                mProgressLayout.hideProgress();
                mProgressLayout.showError();
                ToastUtil.showShort("获取随访记录失败,请检查网络");
            }
        });
    }

    /**
     * 创建随访
     */
    @OnClick(R.id.iv_right_btn)
    public void createFollowUp(){
        Intent intent=new Intent(FollowUpRecordsActivity.this,DialogActivity.class);
        intent.putExtra("message","是否创建随访?");
        intent.putExtra("left_button_text","否");
        intent.putExtra("right_button_text","是");
        startActivityForResult(intent,REQUEST_CODE_CREATE_FOLLOW_UP_DIALOG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The refresh branch is checked first and reloads whatever the result code, including when
        // the user simply backs out of the editor.
        if(requestCode==REQUEST_CODE_REFRESH){
            getFollowUpRecordOfYear();
        }else
        if(null!=data&&REQUEST_CODE_CREATE_FOLLOW_UP_DIALOG==requestCode){
            // Only click code 2 starts creation. Code 1, any other value, and the default 0 when
            // the extra is absent all do nothing.
            int clickCode=data.getIntExtra("click_code",0);
            if(clickCode==1){

            }else if(clickCode==2){
                RequestApiFactory.getApi(true).createFollowUp(mPatientFollowUp.getPatientId(),new RequestCalbackListener<HashMap<String,Object>>(){
                    @Override
                    public void onSuccess(ResponseEntity response, List<HashMap<String,Object>> list) {
                        if(null!=response){
                            if (response.isSuccess()){
                                // The entity is a map whose "baseInfo" entry holds the new
                                // follow-up's fields. They are copied into a FollowUpBaseInfo to
                                // get the ids for the visit editor, which is started with
                                // REQUEST_CODE_REFRESH so the list reloads when it returns.
                                Map resultInfoMap= (Map) response.getEntity();
                                FollowUpBaseInfo baseInfo=new FollowUpBaseInfo();
                                Map baseInfoMap= (Map) resultInfoMap.get("baseInfo");
                                BeanUtil.copyMapPropertiesIgnoreNull(baseInfoMap,baseInfo);
                                Intent intent=new Intent(FollowUpRecordsActivity.this,NewFollowUpVisitActivity.class);
                                intent.putExtra("followUpId",baseInfo.getFollowUpId());
                                intent.putExtra("patientId",baseInfo.getPatientId());
                                ActivityAnimationUtil.startActivitySlideFromRight(FollowUpRecordsActivity.this,intent,REQUEST_CODE_REFRESH);
                            }else{
                                // Error code "216" is the only failure given a message, a toast
                                // saying the current follow-up is unfinished; other error codes
                                // show nothing.
                                if(response.getErrorcode().equals("216")){
                                    ToastUtil.showShort("当前随访未完成,无法创建新的随访");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        ToastUtil.showShort("创建随访失败,请检查网络");
                    }
                });
            }
        }
    }

    @OnClick(R.id.iv_left_btn)
    @Override
    public void back() {
        ActivityAnimationUtil.finishSlideFromRight(this);
    }

    /**
     * The system back key goes through back(), so it uses the same slide-right exit as the left
     * button.
     */
    @Override
    public void onBackPressed() {
        back();
    }
}
