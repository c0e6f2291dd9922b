/*
 * Shows and edits one follow-up record's base info: patient name, type, way, institution, doctor
 * and a yes/no status. The record is taken from saved state or the "data" intent extra and shown
 * by setData. It is then changed in place. Type and way are picked in a chooser activity, and the
 * choice comes back as an EventBus event that onEventMainThread applies. The radio buttons are
 * copied into the status only at save time. save sends the whole record to the server and closes
 * the screen once the response reports success. The isSaveing flag stops a second request from
 * starting while one is pending.
 */
package com.fenbetor.easydoctor.followup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.constant.SystemCode;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.model.FollowUpBaseInfo;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.constant.CommonConstant;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class FollowBaseInfoActivity extends BaseActivity {

    @InjectView(R.id.name)
    TextView mName;
    @InjectView(R.id.type)
    TextView mType;

    @InjectView(R.id.way)
    TextView mWay;
    @InjectView(R.id.institutions)
    TextView mInstitutions;
    @InjectView(R.id.doctor)
    TextView mDoctor;

    @InjectView(R.id.rb_yes)
    RadioButton mYes;

    @InjectView(R.id.rb_no)
    RadioButton mNo;

    /**
     * Request code that onActivityResult matches to put a returned "info" string into the name
     * view.
     */
    private final int RESQUESTCODE_NAME = 1;

    /**
     * The record being edited. setData and editName read it, onEventMainThread and update write to
     * it, and onSaveInstanceState keeps it across recreation.
     */
    FollowUpBaseInfo mBaseInfo;

    /**
     * Set when save starts a request and cleared in both the success and failure callbacks.
     */
    private boolean isSaveing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_base_info);

        // Must follow setContentView so the ids resolve, and must precede setData, which writes to
        // the bound views.
        ButterKnife.inject(this);
        // Pairs with unregister in onDestroy. Chooser results reach onEventMainThread only while
        // registered.
        EventBus.getDefault().register(this);

        // Saved state is preferred over the intent, so a type or way chosen before recreation is
        // not replaced by the record first passed in.
        if (savedInstanceState != null) {
            mBaseInfo = (FollowUpBaseInfo) savedInstanceState.getSerializable("mBaseInfo");
        } else if (getIntent() !=null) {
            mBaseInfo = (FollowUpBaseInfo) getIntent().getSerializableExtra("data");
        }

        initwidgets();
        setData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mBaseInfo", mBaseInfo);
    }

    private void initwidgets() {
    }

    private void setData() {
        // Blank values are skipped, so those views keep the text the layout gives them.
        if (mBaseInfo != null) {
            if (!StringUtil.isBlank(mBaseInfo.getPatientName())) {
                mName.setText(mBaseInfo.getPatientName());
            }
            if (!StringUtil.isBlank(mBaseInfo.getMode())) {
                mWay.setText(mBaseInfo.getMode());
            }
            if (!StringUtil.isBlank(mBaseInfo.getType())) {
                mType.setText(mBaseInfo.getType());
            }
            if (!StringUtil.isBlank(mBaseInfo.getDoctorName())) {
                mDoctor.setText(mBaseInfo.getDoctorName());
            }
            if (!StringUtil.isBlank(mBaseInfo.getHospitalName())) {
                mInstitutions.setText(mBaseInfo.getHospitalName());
            }
            
            // Only a status code of exactly "0" checks mNo; every other value checks mYes. Both
            // buttons are set explicitly so just one is ever checked.
            if ("0".equals(mBaseInfo.getStatusCode())) {
                mNo.setChecked(true);
                mYes.setChecked(false);
            } else {
                mYes.setChecked(true);
                mNo.setChecked(false);
            }

        }
    }
    
    /**
     * The type and way views open a chooser; a name click does nothing here.
     */
    @OnClick({R.id.name, R.id.type, R.id.way})
    public void editName(View view) {
        switch (view.getId()) {

            case R.id.name:
                break;

            case R.id.type:

                // The chooser gets the current type code as "checkedValue". Its answer arrives
                // through onEventMainThread, not onActivityResult, so no request code is used.
                Intent typeIntent = new Intent(FollowBaseInfoActivity.this, FollowUpChooseDialogActivity.class);
                typeIntent.putExtra("showWhat", CommonConstant.SHOW_FOLLOW_UP_TYPE);
                typeIntent.putExtra("checkedValue", mBaseInfo.getTypeCode());
                startActivity(typeIntent);
                break;

            case R.id.way:

                // Only the way's text is kept, so the checked value is looked up by that text.
                startActivity(new Intent(FollowBaseInfoActivity.this, FollowUpChooseDialogActivity.class).putExtra("showWhat", CommonConstant.SHOW_FOLLOW_UP_WAY)
                        .putExtra("checkedValue", SystemCode.getCodeValue("FOLLOW_UP_WAY", mBaseInfo.getMode())));
                break;

            default:
                break;
        }

    }

    @OnClick(R.id.tv_right_btn)
    public void save() {
        // A tap while a request is pending is ignored. The click debounce alone would not cover
        // this, because the request lasts much longer than one frame.
        if (!isSaveing) {
            isSaveing = true;
            update();
        }
    }

    private void update() {

        // Yes stores code "1" and no stores "0", matching setData, where only "0" checks mNo. The
        // model is changed only here, so toggling without saving leaves mBaseInfo as it was.
        if (mYes.isChecked()) {
            mBaseInfo.setStatusCode("1");
            mBaseInfo.setStatus("已管");
        } else {
            mBaseInfo.setStatusCode("0");
            mBaseInfo.setStatus("未管");
        }
        
        RequestApiFactory.getApi(true).updateFollowUpBaseInfo(mBaseInfo,
                new RequestCalbackListener<FollowUpBaseInfo>() {
                    @Override
                    public void onSuccess(ResponseEntity response, List<FollowUpBaseInfo> list) {
                        // A response that is not a success keeps the screen open and shows no
                        // toast. The flag is cleared either way, so the user can tap save again.
                        if (response.isSuccess()) {
                            back();
                        }
                        isSaveing = false;
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        ToastUtil.showShort("保存失败");
                        isSaveing = false;
                    }
                });

    }
    
    @Override
    protected void onDestroy() {
        // Balances the register in onCreate. Without it EventBus would keep this activity and go
        // on delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing happens unless the result carries a non-null "info" string and the request code
        // is RESQUESTCODE_NAME.
        if (data != null) {
            if (data.getStringExtra("info") != null) {
                switch (requestCode) {
                    case RESQUESTCODE_NAME:
                        mName.setText(data.getStringExtra("info"));
                        break;

                    default:
                        break;
                }
            }
        }

    }


    /**
     * EventBus calls this on the main thread. The result must be a Map with String "text" and
     * "value" entries. A type or way choice updates both view and model.
     */
    public void onEventMainThread(DataHandleEvent event) {
        // Event codes other than these two are ignored. The result map is read separately for each
        // get, with no null check on the map.
        if ("DIALOG_CHOOSE_RESULT_FOR_FOLLOW_UP_TYPE".equals(event.getEventCode())) {
            mType.setText((String) ((Map) event.getResult()).get("text"));

            mBaseInfo.setType((String) ((Map) event.getResult()).get("text"));
            mBaseInfo.setTypeCode((String) ((Map) event.getResult()).get("value"));
        } else if ("DIALOG_CHOOSE_RESULT_FOR_FOLLOW_UP_WAY".equals(event.getEventCode())) {
            // Only the way's text goes into the model, as mode. No code is stored, which is why
            // editName looks the code up from this text.
            mWay.setText((String) ((Map) event.getResult()).get("text"));
            mBaseInfo.setMode((String) ((Map) event.getResult()).get("text"));
        }
    }

    @Override
    @OnClick(R.id.iv_left_btn)
    public void back() {
        ActivityAnimationUtil.finishSlideFromRight(this);
    }
    
    @Override
    public void onBackPressed() {
        back();
    }

}
