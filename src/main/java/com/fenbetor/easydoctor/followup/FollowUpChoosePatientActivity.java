/*
 * Shows a list of patients sorted by the pinyin of their names, with a letter side bar for jumping
 * through it, and builds a new follow-up for the patient the user taps. onCreate runs initWidgets,
 * which starts getFansList; that request's success fills mPatientInfos, stores each parsed patient
 * in the local database, turns the patients into SortModels in SourceDataList, sorts them and
 * refreshes the adapter. A tap saves the patient in mCurrentSelectedPatient and opens
 * DialogActivity for a result. onActivityResult reads that saved patient when the right button was
 * chosen and calls createFollowUp, which opens NewFollowUpVisitActivity and closes this screen.
 */
package com.fenbetor.easydoctor.followup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.utils.NetWorkUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.common.DialogActivity;
import com.fenbetor.easydoctor.dao.PatientInfoDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.followup.adapter.SortAdapter;
import com.fenbetor.easydoctor.model.FollowUpBaseInfo;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;
import com.fenbetor.easydoctor.widget.sortlistview.CharacterParser;
import com.fenbetor.easydoctor.widget.sortlistview.PinyinComparator;
import com.fenbetor.easydoctor.widget.sortlistview.SideBar;
import com.fenbetor.easydoctor.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择患者,弹框确认后创建随访
 */
public class FollowUpChoosePatientActivity extends BaseActivity {
    /**
     * ButterKnife assigns these from the generated injector, so they stay package-visible rather
     * than private.
     */
    @InjectView(R.id.fl_content_container)
    View mContent;
    @InjectView(R.id.empty_view)
    View mEmptyView;

    /**
     * Raw patients behind the list. getFansList clears it and refills it, and getPatientInfoList
     * prepends to it whenever its own request finishes.
     */
    private ArrayList<PatientInfo> mPatientInfos = new ArrayList<PatientInfo>();
    private XListView sortListView;//XListView 模式listview
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * The adapter gets this list object itself, so refreshes must change it in place and never
     * reassign it.
     */
    private List<SortModel> SourceDataList = new ArrayList<SortModel>();

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_follow_up_choose_patient);
        // Must come after setContentView, because the injected views are looked up in the inflated
        // layout.
        ButterKnife.inject(this);
        initWidgets();
    }

    private void initWidgets() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position + sortListView.getHeaderViewsCount());
                }
            }
        });

        sortListView = (XListView) findViewById(R.id.lv_patients);
        // Only a static list is shown here, so pull-to-refresh, load-more and auto-load are all
        // turned off.
        sortListView.setPullRefreshEnable(false);
        sortListView.setPullLoadEnable(false);
        sortListView.setAutoLoadEnable(false);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent dialog = new Intent(FollowUpChoosePatientActivity.this, DialogActivity.class);
                dialog.putExtra("message", "是否创建随访?");
                dialog.putExtra("left_button_text", "否");
                dialog.putExtra("right_button_text", "是");
                startActivityForResult(dialog, REQUEST_CODE_CREATE_FOLLOW_UP_DIALOG);
                // position counts the XListView header row, so subtracting 1 gives the adapter
                // index. The patient is kept here so onActivityResult can use it when the dialog
                // answers.
                mCurrentSelectedPatient = FollowUpChoosePatientActivity.this.adapter.getItem(position - 1);
            }
        });

        adapter = new SortAdapter(this, SourceDataList);
        sortListView.setAdapter(adapter);

        getFansList(NetWorkUtil.isNetworkAvailable());
    }

    /**
     * Tags the confirmation dialog request so onActivityResult can tell its answer apart.
     */
    private final int REQUEST_CODE_CREATE_FOLLOW_UP_DIALOG = 1;
    private PatientInfo mCurrentSelectedPatient;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the dialog returns no Intent, nothing happens.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CODE_CREATE_FOLLOW_UP_DIALOG:
                    // The dialog reports 1 for the left button (否) and 2 for the right button (是).
                    // A missing extra reads as 0 and matches neither branch.
                    int clickCode = data.getIntExtra("click_code", 0);
                    if (clickCode == 1) {
                        // 左侧按钮(否):不处理
                    } else if (clickCode == 2) {
                        createFollowUp(mCurrentSelectedPatient.getPatientId());
                    }
                    break;
            }
        }
    }

    /**
     * Fetches patients with the arguments 0 and 100 and prepends them to mPatientInfos. It does
     * not rebuild SourceDataList, so only a later rebuild in getFansList shows them. Failures are
     * ignored.
     */
    private void getPatientInfoList() {
        RequestApiFactory.getApi(false).getPatientList(0, 100, new RequestCalbackListener<PatientInfo>() {

            @Override
            public void onSuccess(ResponseEntity result, List<PatientInfo> resultList) {
                mPatientInfos.addAll(0, resultList);
            }

            @Override
            public void onFailure(VolleyError error) {

            }
        });


    }

    /**
     * IsNeedNet comes from the current network availability and picks which API instance getApi
     * returns.
     */
    private void getFansList(boolean IsNeedNet) {
        RequestApiFactory.getApi(IsNeedNet).getFansList(0, 100, new RequestCalbackListener<PatientInfo>() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseEntity result, List<PatientInfo> resultList) {
                mPatientInfos.clear();
                // Starts a second request that runs on its own. Its results are put in front of
                // mPatientInfos whenever it completes.
                getPatientInfoList();
                // With a response entity, patients are parsed from its "items" maps and resultList
                // is ignored. Without one, resultList is used as is.
                if (result != null) {
                    List<PatientInfo> uncheckPatientlist = new ArrayList<PatientInfo>();
                    try {
                        // If the entity or its items are not maps, the ClassCastException is
                        // swallowed. Patients parsed before the failure are still added at the
                        // next step.
                        List<Map> itemsList = (List<Map>) ((Map) result.getEntity()).get("items");
                        final PatientInfoDao dao = DBHelper.getInstance().getDaoSession().getPatientInfoDao();
                        for (Map pat : itemsList) {
                            final PatientInfo info = new PatientInfo();
                            BeanUtil.copyMapPropertiesIgnoreNull(pat, info);
                            uncheckPatientlist.add(info);

                            // Each parsed patient is tagged with the current user's web user id
                            // and written with insertOrReplace, each in its own transaction, so an
                            // existing row with the same key is overwritten.
                            info.setDoctorId(EasyDoctorApplication.getInstance().getCurrentUser().getWebUserId());
                            dao.getSession().runInTx(new Runnable() {
                                @Override
                                public void run() {
                                    dao.insertOrReplace(info);
                                }
                            });
                        }
                    } catch (ClassCastException ex) {
                    }

                    mPatientInfos.addAll(uncheckPatientlist);
                } else {
                    mPatientInfos.addAll(resultList);
                }


                SourceDataList.clear();
                SourceDataList.addAll(filledData(mPatientInfos));
                // Shows the empty view when no patients came back, and the list container
                // otherwise.
                if (SourceDataList.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                    mContent.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mContent.setVisibility(View.GONE);
                }

                // Sorting happens after SourceDataList is filled, so the adapter always sees the
                // patients in pinyin order.
                Collections.sort(SourceDataList, pinyinComparator);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(VolleyError error) {

            }
        });
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<PatientInfo> data) {
        // Gives each patient its index letter. A name whose pinyin starts with "zhang" gets "Z",
        // and pinyin starting with a digit or other non-letter gets "#".
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < data.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setPatientInfo(data.get(i));
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(data.get(i).getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 开始一个新的随访
     */
    private void createFollowUp(String patientId) {
        // getApi(true) is used here, unlike the list requests. On success the "baseInfo" map from
        // the entity is copied into a FollowUpBaseInfo, whose ids go to the next screen.
        RequestApiFactory.getApi(true).createFollowUp(patientId, new RequestCalbackListener<HashMap<String, Object>>() {
            @Override
            public void onSuccess(ResponseEntity response, List<HashMap<String, Object>> resultList) {
                if (response != null) {
                    if (response.isSuccess()) {
                        Map resultInfoMap = (Map) response.getEntity();
                        FollowUpBaseInfo baseInfo = new FollowUpBaseInfo();
                        Map baseInfoMap = (Map) resultInfoMap.get("baseInfo");
                        BeanUtil.copyMapPropertiesIgnoreNull(baseInfoMap, baseInfo);
                        Intent intent = new Intent(FollowUpChoosePatientActivity.this, NewFollowUpVisitActivity.class);
                        intent.putExtra("followUpId", baseInfo.getFollowUpId());
                        intent.putExtra("patientId", baseInfo.getPatientId());
                        ActivityAnimationUtil.startActivitySlideFromRight(FollowUpChoosePatientActivity.this, intent);
                        // Closes this picker so that going back from the new visit screen does not
                        // return to it.
                        finish();
                    } else {
                        // Only error code "216" gets a message to the user; other server errors
                        // are silent.
                        if (response.getErrorcode().equals("216")) {
                            ToastUtil.showShort("当前随访未完成,无法创建新的随访");
                        }
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // A Volley failure always shows the network error toast.
                ToastUtil.showShort("创建随访失败,请检查网络");
            }
        });
    }

    @OnClick(R.id.iv_left_btn)
    @Override
    public void back() {
        ActivityAnimationUtil.finishSlideFromRight(this);
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through back() so it gets the same slide-out animation as the
        // title button.
        back();
    }
}
