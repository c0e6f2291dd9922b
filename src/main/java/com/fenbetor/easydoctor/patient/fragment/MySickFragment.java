/*
 * Shows the doctor's followed patients in a pull-to-refresh list, either the full paged list or a
 * filtered list chosen in a popup. mPatientInfosForAll collects full-list pages and
 * mPatientInfosForScreen collects filtered pages. mPatientInfosList backs the adapter and is
 * rebuilt from one of them after each response. dataFromScreen decides whether refresh and
 * load-more go to getPatientInfoList or screenPatient, while nextPage and hasNextPage carry the
 * paging state from the last response. EventBus events trigger local reloads, an offline row or an
 * internet refresh, and on destroy cached rows with a fixed relation code that are missing from
 * the last full list are deleted.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.task.BackgroundWork;
import com.fenbetor.android.task.Completion;
import com.fenbetor.android.task.TinyTasks;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.utils.NetWorkUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.android.widget.titlebar.TitleBarView;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.dao.PatientInfoDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.patient.AddPatientActivity;
import com.fenbetor.easydoctor.patient.AllFansActivity;
import com.fenbetor.easydoctor.patient.PatientDetailActivity;
import com.fenbetor.easydoctor.patient.SearchActivity;
import com.fenbetor.easydoctor.patient.adpter.MyPatitentAdapter;
import com.fenbetor.easydoctor.profile.AttestationActivity;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.widget.ScreenPopupWindow;
import com.fenbetor.easydoctor.widget.dialog.SweetAlertDialog;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的病人中的病人列表
 */
public class MySickFragment extends BaseFragment implements XListView.IXListViewListener {
    @InjectView(R.id.lv_sick)
    XListView mLvSick;
    @InjectView(R.id.titlebar)
    TitleBarView mTitlebar;
    @InjectView(R.id.progress_layout)
    ProgressLayout mProgressLayout;
    /**
     * The adapter's own list. It is cleared and refilled on every response, so any change must go
     * through it and be followed by notifyDataSetChanged.
     */
    private ArrayList<PatientInfo> mPatientInfosList = new ArrayList<>();
    /**
     * Filtered pages accumulated so far. A refresh clears it and a load-more appends to it.
     */
    private ArrayList<PatientInfo> mPatientInfosForScreen = new ArrayList<>();
    /**
     * Full-list pages accumulated so far. It is also the fallback shown when a filter fails or
     * matches nothing, and the snapshot that clearLocalPatient keeps.
     */
    private ArrayList<PatientInfo> mPatientInfosForAll = new ArrayList<>();
    /**
     * Page to request next. It is set from the server's "nextPage" field, and reset to 0 for full
     * refreshes and to 1 for filtered ones.
     */
    private int nextPage = 1;
    private boolean hasNextPage = true;
    private MyPatitentAdapter mAdapter;
    private ScreenPopupWindow mScreenPopupWindow;
    /**
     * Filter flags last confirmed in the popup, reused by every filtered refresh and load-more.
     */
    boolean isScreenPreMeal, isScreenAfterMeal, isScreenBloodPressure;
    private boolean dataFromScreen;

    /**
     * Injection must come before init and initWidget, which use the injected views. The EventBus
     * registration here is paired with the unregister in onDestroyView, so there is one
     * registration per created view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_sick, container, false);
        ButterKnife.inject(this, rootView);
        EventBus.getDefault().register(this);
        init();
        initWidget();
        getPatientInfoList(nextPage,false, false);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearLocalPatient();
    }

    /**
     * Runs on a background task and ignores both success and failure.
     */
    private void clearLocalPatient(){
        // The list is copied on the main thread so the background loop never iterates a list that
        // later responses are clearing and refilling.
        final List<PatientInfo> patientsSnapshot = new ArrayList<>(mPatientInfosForAll);
        TinyTasks.perform(new BackgroundWork<Object>() {
            @Override
            public String doInBackground() throws Exception {
                PatientInfoDao dao = DBHelper.getInstance().getDaoSession().getPatientInfoDao();
                // Only rows whose relation code equals this fixed value are candidates for
                // removal.
                List<PatientInfo> list = dao.queryBuilder().where(PatientInfoDao.Properties.RelationCode.eq("11")).list();
                for (PatientInfo p : list) {
                    boolean isNeedDelete = true;
                    for (PatientInfo p2 : patientsSnapshot) {
                        if(p2.getPatientId().equals(p.getPatientId())){
                            isNeedDelete = false;
                            break;
                        }
                    }
                    // A row survives only if some snapshot patient has the same patientId. For
                    // example, DB rows A, B, C with a last list of A, C delete B. An empty
                    // snapshot deletes every candidate row.
                    if(isNeedDelete){
                        dao.delete(p);
                    }
                }
                return null;
            }
        },new Completion<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are first
     * set to its minimum size. The arrow goes on the right of the title text.
     */
    private void setIcon(int resId){
        Drawable arrowDown = getResources().getDrawable(resId);
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        mTitlebar.getTitleText().setCompoundDrawables(null, null, arrowDown, null);
    }

    private void initWidget() {
        setIcon(R.drawable.arrow_down_white);

        mScreenPopupWindow = new ScreenPopupWindow(getActivity());
        mScreenPopupWindow
                .setOnScreenListener(new ScreenPopupWindow.OnScreenListener() {
                    // A confirmed choice with network resets paging to page 1 and refreshes. If
                    // all three flags are false, dataFromScreen becomes false, so the refresh
                    // returns to the full list. An unconfirmed choice with network changes
                    // nothing. In every case the arrow goes back to pointing down.
                    @Override
                    public void onScreen(boolean isScreenPreMeal, boolean isScreenAfterMeal, boolean isScreenBloodPressure,boolean sure) {
                        if(NetWorkUtil.isNetworkAvailable() && sure){
                            MySickFragment.this.isScreenPreMeal = isScreenPreMeal;
                            MySickFragment.this.isScreenAfterMeal = isScreenAfterMeal;
                            MySickFragment.this.isScreenBloodPressure = isScreenBloodPressure;
                            nextPage = 1;
                            hasNextPage = true;
                            if(isScreenPreMeal || isScreenAfterMeal || isScreenBloodPressure){
                                dataFromScreen = true;
                            }else{
                                dataFromScreen = false;
                            }
                            onRefresh();
                        }else if(!NetWorkUtil.isNetworkAvailable()){
                            ToastUtil.showShort("请检查网络链接");
                        }
                        setIcon(R.drawable.arrow_down_white);
                    }
                });

        View headView = LayoutInflater.from(EasyDoctorApplication.getInstance()).inflate(R.layout.head_view_search, null);
        headView.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityAnimationUtil.startActivitySlideFromBottom(getActivity(),
                        new Intent(getActivity(),
                                SearchActivity.class).putExtra(
                                "target", 0));
            }
        });
        View headViewAllFans = LayoutInflater.from(EasyDoctorApplication.getInstance()).inflate(R.layout.head_view_all_fans, null);
        headViewAllFans.findViewById(R.id.rl_all_fans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityAnimationUtil.startActivitySlideFromRight(getActivity(),
                        AllFansActivity.class);
            }
        });
        mLvSick.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The offline row added by the NETWORK_IS_NOT_AVAILABLE event carries the id
                // "net_work_state" and opens nothing. getItemAtPosition on the parent accounts for
                // the two header rows, so the position maps to the right patient.
                if (!((PatientInfo)parent.getItemAtPosition(position)).getPatientId().equals("net_work_state")) {
                    ActivityAnimationUtil.startActivitySlideFromRight(getActivity(),
                            new Intent(getActivity(), PatientDetailActivity.class).putExtra("patientId", ((PatientInfo)parent.getItemAtPosition(position)).getPatientId()));
                }
            }
        });
        // The headers are added before setAdapter, which older ListView implementations require.
        // The false argument makes them non-selectable list items.
        mLvSick.addHeaderView(headView, null, false);
        mLvSick.addHeaderView(headViewAllFans, null, false);
        // The adapter keeps a reference to mPatientInfosList, so edits to that list appear after
        // notifyDataSetChanged.
        mAdapter = new MyPatitentAdapter(mPatientInfosList, R.layout.listview_item_my_sick);
        mLvSick.setAdapter(mAdapter);

        mLvSick.autoRefresh();
    }

    private void init() {
        // Retry shows the spinner again and repeats the refresh with the current filter state.
        mProgressLayout.setRetryListener(new ProgressLayout.RetryListener() {
            @Override
            public void onRetry() {
                mProgressLayout.showProgress();
                onRefresh();
            }
        });
        mProgressLayout.setProgressLayout(R.layout.layout_loading);
        mProgressLayout.setErrorLayout(R.layout.pl_error_default);
        mProgressLayout.setEmptyLayout(R.layout.pl_empty_default);
        mProgressLayout.setEmptyHint("您还没有关注的病人哦\n可以在“粉丝“中选择可以关注的病人");
        mProgressLayout.showProgress();

        // This fragment is the listener for both gestures, which route to onRefresh and
        // onLoadMore.
        mLvSick.setPullRefreshEnable(true);
        mLvSick.setPullLoadEnable(true);
        mLvSick.setXListViewListener(this);
    }

    /**
     * 获取病人列表
     */
    private void getPatientInfoList(int nextPage,final boolean isLoadMore, final boolean isNeedNet) {
        // Requests a page of 10. isNeedNet chooses which API the factory returns.
        RequestApiFactory.getApi(isNeedNet).getPatientList(nextPage,10, new RequestCalbackListener<PatientInfo>() {
            @Override
            public void onSuccess(ResponseEntity response, List<PatientInfo> list) {
                // The display list is always rebuilt from the full list at the end, so filtered
                // rows or the offline row disappear here.
                mPatientInfosList.clear();
                if(!isLoadMore) {
                    mPatientInfosForAll.clear();
                }
                // A successful response is parsed from its entity map. Otherwise, the list
                // argument is used when it is present.
                if(response!= null && response.isSuccess()) {
                    List<PatientInfo> result = new ArrayList<>();
                    try {
                        Map m = (Map) response.getEntity();
                        // For example, an entity with hasNextPage true and nextPage "2" sets
                        // hasNextPage true and nextPage 2 for the next onLoadMore. The page number
                        // arrives as a string and is parsed.
                        hasNextPage = (Boolean) m.get("hasNextPage");
                        MySickFragment.this.nextPage = Integer.valueOf((String) m.get("nextPage"));
                        List<Map> properties = (List<Map>) m.get("items");
                        final PatientInfoDao dao = DBHelper.getInstance().getDaoSession().getPatientInfoDao();
                        for (Map map : properties) {
                            final PatientInfo info = new PatientInfo();
                            BeanUtil.copyMapPropertiesIgnoreNull(map, info);
                            result.add(info);
                            //插入数据库
                            info.setDoctorId(EasyDoctorApplication.getInstance().getCurrentUser().getWebUserId());
                            dao.getSession().runInTx(new Runnable() {
                                @Override
                                public void run() {
                                    dao.insertOrReplace(info);
                                }
                            });
                        }
                    } catch (Exception e) {
                        ToastUtil.showShort("服务器异常");
                        getActivity().finish();
                    }
                    // Inserting at size() appends, so on load-more the new page follows the
                    // earlier ones.
                    mPatientInfosForAll.addAll(mPatientInfosForAll.size(), result);
                    mProgressLayout.hideProgress();
                }else if(list!= null) {
                    mPatientInfosForAll.addAll(list);
                    // An empty list leaves the loading indicator showing.
                    if(list.size() > 0) {
                        mProgressLayout.hideProgress();
                    }
                }
                mPatientInfosList.addAll(mPatientInfosForAll);
                mAdapter.notifyDataSetChanged();
                // Both pull spinners stop whatever the outcome.
                onLoad();
            }

            @Override
            public void onFailure(VolleyError error) {
                // The list switches to the error view only when nothing has loaded yet and the
                // device is offline, after a 1500 ms delay. Otherwise the current list stays.
                if (mPatientInfosForAll.size() == 0) {
                    if(!NetWorkUtil.isNetworkAvailable()){
                        mProgressLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mProgressLayout.hideProgress();
                                mProgressLayout.showError();
                            }
                        },1500);
                    }
                }
                onLoad();

            }
        });
    }

    private void screenPatient(boolean isScreenPreMeal, boolean isScreenAfterMeal, boolean isScreenBloodPressure, final boolean isLoadMore, int nextPage) {
        // The filter request uses the API chosen from the activity and a page size of 10. Filtered
        // rows are not written to the database.
        RequestApiFactory.getApi(getActivity()).getPatientList(isScreenPreMeal, isScreenAfterMeal, isScreenBloodPressure, nextPage,10, new RequestCalbackListener<PatientInfo>() {
            @Override
            public void onSuccess(ResponseEntity response, List<PatientInfo> list) {
                mPatientInfosList.clear();
                if(!isLoadMore) {
                    mPatientInfosForScreen.clear();
                }
                // Unlike getPatientInfoList, a null response counts as success here.
                if(response == null || response.isSuccess()) {
                    List<PatientInfo> result = new ArrayList<PatientInfo>();
                    if (response == null) {
                        // The local database answers with no response and every match at once.
                        hasNextPage = false;
                        result.addAll(list);
                    } else {
                        // Paging is parsed as in getPatientInfoList, but without a try/catch.
                        Map m = (Map) response.getEntity();
                        hasNextPage = (Boolean) m.get("hasNextPage");
                        MySickFragment.this.nextPage = Integer.valueOf((String) m.get("nextPage"));
                        List<Map> properties = (List<Map>) m.get("items");
                        for (Map map : properties) {
                            PatientInfo patientInfo = new PatientInfo();
                            BeanUtil.copyMapPropertiesIgnoreNull(map, patientInfo);
                            result.add(patientInfo);
                        }
                    }
                    mPatientInfosForScreen.addAll(mPatientInfosForScreen.size(), result);
                    mPatientInfosList.addAll(mPatientInfosForScreen);
                    mAdapter.notifyDataSetChanged();
                    // When no filtered rows have accumulated, the full list is shown under a
                    // no-match dialog. dataFromScreen stays true, so later refreshes and
                    // load-mores still filter.
                    if (mPatientInfosForScreen.size() == 0) {
                        mPatientInfosList.addAll(mPatientInfosForAll);
                        mAdapter.notifyDataSetChanged();
                        SweetAlertDialog sd = new SweetAlertDialog(getActivity());
                        sd.setTitleText("没有匹配的记录!");
                        sd.setCancelable(true);
                        sd.setCanceledOnTouchOutside(true);
                        sd.show();
                    }
                    // The empty view appears only when both the filtered and full lists are empty.
                    if (mPatientInfosList.size() == 0) {
                        mProgressLayout.showEmpty();
                    }
                } else {
                    // A non-success response shows the full list. The display list was already
                    // cleared above, so this replaces its content.
                    mPatientInfosList.addAll(mPatientInfosForAll);
                    mAdapter.notifyDataSetChanged();
                }
                onLoad();
            }

            @Override
            public void onFailure(VolleyError error) {
                if(!NetWorkUtil.isNetworkAvailable()){
                    ToastUtil.showShort("请检查网络链接");
                }
                // Any request failure falls back to the full list.
                mPatientInfosList.clear();
                mPatientInfosList.addAll(mPatientInfosForAll);
                mAdapter.notifyDataSetChanged();
                onLoad();
            }
        });
    }

    /**
     * Stops both spinners. It is called after every response, and when there is no next page.
     */
    private void onLoad() {
        mLvSick.stopRefresh();
        mLvSick.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // A filtered refresh starts at page 1, while a full refresh asks the network for page 0.
        // Each response then overwrites nextPage.
        if(dataFromScreen){
            boolean isScreenPreMeal = this.isScreenPreMeal;
            boolean isScreenAfterMeal = this.isScreenAfterMeal;
            boolean isScreenBloodPressure = this.isScreenBloodPressure;
            nextPage = 1;
            screenPatient(isScreenPreMeal, isScreenAfterMeal, isScreenBloodPressure, false, 1);
        }else{
            nextPage = 0;
            getPatientInfoList(0,false, true);
        }
    }

    @Override
    public void onLoadMore() {
        if(dataFromScreen){
            // Without a next page, no request is sent and only the footer spinner is stopped.
            if(hasNextPage) {
                screenPatient(isScreenPreMeal, isScreenAfterMeal, isScreenBloodPressure, true, nextPage);
            }else{
                onLoad();
            }
        }else{
            if(hasNextPage) {
                getPatientInfoList(nextPage,true, true);
            }else{
                onLoad();
            }
        }
    }

    @OnClick(R.id.iv_right_btn)
    public void addPatient(View v){
        // Only a user whose certification code equals the value checked here opens the add screen.
        // Others get a toast and are sent to attestation.
        if("01".equals(EasyDoctorApplication.getInstance().getCurrentUser().getCertificationCode())){
            ActivityAnimationUtil.startActivitySlideFromRight(getActivity(), AddPatientActivity.class);
        }else{
            ToastUtil.showShort("请先认证");
            ActivityAnimationUtil.startActivitySlideFromRight(getActivity(),new Intent(getActivity(), AttestationActivity.class));
        }
    }

    @OnClick(R.id.tv_title)
    public void screenPatient(View v) {
        // The arrow flips up while the popup is open, and the popup's listener flips it back down.
        setIcon(R.drawable.arrow_up_white);
        mScreenPopupWindow.showPopupWindow(v);
    }

    /**
     * greenrobot EventBus calls this method on the main thread, so list and adapter changes here
     * are made from the UI thread.
     */
    public void onEventMainThread(DataHandleEvent event) {
        if ("REFRESH_PATIENT_LIST_AND_FANS_LIST_FROM_LOCAL".equals(event.getEventCode())) { // 刷新病人和粉丝的本地缓存
            // Passes the current nextPage with isLoadMore false. After paging, the page the last
            // response pointed to replaces the whole full list.
            getPatientInfoList(nextPage,false, false);
        }else if ("NETWORK_IS_NOT_AVAILABLE".equals(event.getEventCode())) {
            // The offline row is inserted at the top only once. The check prevents duplicates on
            // repeated events.
            if (mPatientInfosList.size() <=0 || !mPatientInfosList.get(0).getPatientId().equals("net_work_state")) {
                PatientInfo netWorkStateMode = new PatientInfo();
                netWorkStateMode.setPatientId("net_work_state");
                mPatientInfosList.add(0,netWorkStateMode);
                mAdapter.notifyDataSetChanged();
            }
        }else if ("NETWORK_IS_AVAILABLE".equals(event.getEventCode())) {
            // The offline row is removed only if it is at the top, and then the list refreshes in
            // its current mode.
            if (mPatientInfosList.size() > 0 && mPatientInfosList.get(0).getPatientId().equals("net_work_state")) {
                mPatientInfosList.remove(0);
                onRefresh();
            }
        }else if ("NOTIFY_START_AINMATION".equals(event.getEventCode())) {
            // While the fragment is hidden, no redraw is requested.
            if(!isHidden()){
                mAdapter.notifyDataSetChanged();
            }
        }else if ("REFRESH_PATIENT_LIST_FROM_INTERNET".equals(event.getEventCode())) { // 从网络刷新病人列表
            // Forces a full network refresh from page 0 without touching dataFromScreen. A later
            // pull-to-refresh may therefore return to the filtered list.
            nextPage = 0;
            getPatientInfoList(0,false, true);
        }
    }
}
