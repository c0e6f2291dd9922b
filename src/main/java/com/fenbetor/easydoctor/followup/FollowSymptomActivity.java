/*
 * Lets the user mark follow-up symptoms with toggles and sends the chosen set to the server.
 * onCreate takes the incoming list of FollowUpSymptom entries from saved state or the launching
 * intent, and setData switches on the toggle for each known complaint code. Only then does
 * initWidgets attach the handlers that keep the no-symptom toggle exclusive of the nine others.
 * save rebuilds mSaveList from the toggle states and posts it, closing the screen through back()
 * on a successful response.
 */
package com.fenbetor.easydoctor.followup;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.widget.button.ToggleButton;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.model.FollowUpSymptom;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 随访症状
 */
public class FollowSymptomActivity extends BaseActivity implements ToggleButton.OnToggleChanged {

    @InjectView(R.id.asymptomatic)
    ToggleButton mAsymptomatic;             //无症状
    @InjectView(R.id.drink_more)
    ToggleButton mDrinkmore;                //饮水多
    @InjectView(R.id.eat_more)
    ToggleButton mEatmore;                  //易饿多食
    @InjectView(R.id.urinate_more)
    ToggleButton mUrinatemore;              //尿多
    @InjectView(R.id.blurred_vision)
    ToggleButton mBlurredvision;            //视物模糊
    @InjectView(R.id.infection)
    ToggleButton mInfection;                //容易感染
    @InjectView(R.id.numb)
    ToggleButton mNumb;                     //下肢麻木
    @InjectView(R.id.edema)
    ToggleButton mEdema;                    //眼睑或腿部水肿
    @InjectView(R.id.weight_loss)
    ToggleButton mWeightloss;               //体重减轻
    @InjectView(R.id.diarrhea)
    ToggleButton mDiarrhea;                 //大便溏烂（稀）

    /**
     * Holds the symptoms received at launch or restored from saved state. It stays null if the
     * intent has no "data" extra, and then no toggle is set.
     */
    private ArrayList<FollowUpSymptom> mDataList;
    /**
     * Reused for every save: it is cleared first, then filled by setFollowUpSymptom with one entry
     * per selected code.
     */
    private ArrayList<FollowUpSymptom> mSaveList = new ArrayList<>();

    /**
     * Set when a request starts and cleared in both callbacks, so taps on save while a request is
     * pending are ignored.
     */
    private boolean isSaveing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_symptom);
        ButterKnife.inject(this);
        if(savedInstanceState != null){
            mDataList = (ArrayList<FollowUpSymptom>) savedInstanceState.getSerializable("mDataList");
        }else if(getIntent() != null){
            mDataList = (ArrayList<FollowUpSymptom>) getIntent().getSerializableExtra("data");
        }
        // setData must run before initWidgets. The toggles are switched on while no handler is
        // attached, so restoring codes "00" and "01" together cannot let the exclusivity handlers
        // turn each other off.
        setData();
        initWidgets();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the list received at launch is stored, not the current toggle states, so after
        // recreation the toggles show that list again.
        outState.putSerializable("mDataList",mDataList);
    }

    private void setData() {
        if (mDataList != null) {
            for (FollowUpSymptom f : mDataList) {
                // Each entry switches on at most one toggle. Codes "00" to "08" and "10" map to
                // the ten toggles; any other code, including null, leaves all toggles unchanged.
                if ("00".equals(f.getComplaintCode())) mAsymptomatic.setToggleOn();
                else if ("01".equals(f.getComplaintCode())) mDrinkmore.setToggleOn();
                else if ("02".equals(f.getComplaintCode())) mEatmore.setToggleOn();
                else if ("03".equals(f.getComplaintCode())) mUrinatemore.setToggleOn();
                else if ("04".equals(f.getComplaintCode())) mBlurredvision.setToggleOn();
                else if ("05".equals(f.getComplaintCode())) mInfection.setToggleOn();
                else if ("06".equals(f.getComplaintCode())) mNumb.setToggleOn();
                else if ("07".equals(f.getComplaintCode())) mEdema.setToggleOn();
                else if ("08".equals(f.getComplaintCode())) mWeightloss.setToggleOn();
                else if ("10".equals(f.getComplaintCode())) mDiarrhea.setToggleOn();
            }
        }
    }

    private void initWidgets() {
        mDrinkmore.setOnToggleChanged(this);
        mEatmore.setOnToggleChanged(this);
        mUrinatemore.setOnToggleChanged(this);
        mBlurredvision.setOnToggleChanged(this);
        mInfection.setOnToggleChanged(this);
        mNumb.setOnToggleChanged(this);
        mEdema.setOnToggleChanged(this);
        mWeightloss.setOnToggleChanged(this);
        mDiarrhea.setOnToggleChanged(this);
        // Switching the no-symptom toggle on turns the nine symptom toggles off. Switching it off
        // changes nothing else.
        mAsymptomatic.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    mDrinkmore.setToggleOff(true);
                    mEatmore.setToggleOff(true);
                    mUrinatemore.setToggleOff(true);
                    mBlurredvision.setToggleOff(true);
                    mInfection.setToggleOff(true);
                    mNumb.setToggleOff(true);
                    mEdema.setToggleOff(true);
                    mWeightloss.setToggleOff(true);
                    mDiarrhea.setToggleOff(true);
                }
            }
        });
    }

    @OnClick(R.id.tv_right_btn)
    public void save() {
        if(!isSaveing){
            isSaveing = true;

            mSaveList.clear();

            // With the no-symptom toggle on, only "00" is sent whatever the others show. Otherwise
            // each switched-on symptom adds its code in fixed order: drink-more and numb on gives
            // ["01","06"], and nothing on gives an empty list.
            if (mAsymptomatic.getToggleState()) {
                setFollowUpSymptom("00");
            } else {
                if (mDrinkmore.getToggleState()) {
                    setFollowUpSymptom("01");
                }
                if (mEatmore.getToggleState()) {
                    setFollowUpSymptom("02");
                }
                if (mUrinatemore.getToggleState()) {
                    setFollowUpSymptom("03");
                }
                if (mBlurredvision.getToggleState()) {
                    setFollowUpSymptom("04");
                }
                if (mInfection.getToggleState()) {
                    setFollowUpSymptom("05");
                }
                if (mNumb.getToggleState()) {
                    setFollowUpSymptom("06");
                }
                if (mEdema.getToggleState()) {
                    setFollowUpSymptom("07");
                }
                if (mWeightloss.getToggleState()) {
                    setFollowUpSymptom("08");
                }
                if (mDiarrhea.getToggleState()) {
                    setFollowUpSymptom("10");
                }
            }

            // The list is sent as is, even when empty. A success callback with a failed response
            // keeps the screen open without a message, while a network failure shows a toast. Both
            // paths clear isSaveing so the user can retry.
            RequestApiFactory.getApi(true).updateFollowUpSymptom(mSaveList, new RequestCalbackListener() {
                @Override
                public void onSuccess(ResponseEntity response, List list) {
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
    }

    /**
     * Each entry carries only the complaint code; no other field of FollowUpSymptom is set here.
     */
    private void setFollowUpSymptom(String code) {
        FollowUpSymptom fus = new FollowUpSymptom();
        fus.setComplaintCode(code);
        mSaveList.add(fus);
    }

    @Override
    @OnClick(R.id.iv_left_btn)
    public void back() {
        ActivityAnimationUtil.finishSlideFromRight(this);
    }

    /**
     * Routes the system back key through back() so it closes with the same slide animation as the
     * title-bar button.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Shared handler for the nine symptom toggles. Turning any of them on clears the no-symptom
     * toggle, the counterpart to the handler in initWidgets.
     */
    @Override
    public void onToggle(boolean on) {
        if (on) {
            mAsymptomatic.setToggleOff(true);
        }
    }
}
