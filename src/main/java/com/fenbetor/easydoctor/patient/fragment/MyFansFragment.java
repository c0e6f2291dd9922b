/*
 * Shows the current user's fans in a pull-to-refresh list that loads page by page, and mirrors
 * those fans into the local PatientInfo table. onCreateView binds the views, registers for
 * EventBus events, sets up the progress layout and the list, then requests page 0 with isNeedNet
 * false. Pull-to-refresh, load-more, retry and some events call getFansList again with other
 * arguments. A successful load that is not load-more clears mFans and starts getPatientInfoList,
 * whose later result is appended to mFans. Server pages are copied into PatientInfo beans, stored
 * and appended, and they set nextPage and hasNextPage for onLoadMore. On destroy, clearLocalFans
 * prunes stored fan rows.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.task.BackgroundWork;
import com.fenbetor.android.task.Completion;
import com.fenbetor.android.task.TinyTasks;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.utils.NetWorkUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.dao.PatientInfoDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.patient.PatientDetailActivity;
import com.fenbetor.easydoctor.patient.SearchActivity;
import com.fenbetor.easydoctor.patient.adpter.MyPatitentAdapter;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的粉丝
 *
 */
public class MyFansFragment extends BaseFragment implements XListView.IXListViewListener{

    @InjectView(R.id.lv_fans)
    XListView mLvFans;
    @InjectView(R.id.progress_layout)
    ProgressLayout mProgressLayout;
    private Handler mHandler = new Handler();
    /**
     * Backing list of the adapter, changed in place. It holds fan pages plus whatever
     * getPatientInfoList appends, so mAdapter must be notified after each change.
     */
    private ArrayList<PatientInfo> mFans = new ArrayList<>();
    /**
     * Latest result of getPatientInfoList, replaced wholesale on each success. clearLocalFans
     * subtracts it from the fans before deciding which rows to keep.
     */
    private ArrayList<PatientInfo> mPatientList = new ArrayList<>();
    private MyPatitentAdapter mAdapter;
    /**
     * Page to request on the next load-more. Each server page overwrites it, and refreshes reset
     * it to 0.
     */
    private int nextPage = 1;
    /**
     * Set from each server page. When it is false, onLoadMore only stops the list's loading
     * indicators.
     */
    private boolean hasNextPage = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_fans, container, false);
        ButterKnife.inject(this, rootView);
        EventBus.getDefault().register(this);
        init();
        initWidget();
        getFansList(0, false, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on a background task after the view is gone, working on copies of mFans and
        // mPatientList.
        clearLocalFans();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The copies are taken on the calling thread, so the background work reads snapshots rather
     * than lists that later callbacks keep changing.
     */
    private void clearLocalFans() {
        final List<PatientInfo> fans = new ArrayList<>(mFans);
        final List<PatientInfo> patients = new ArrayList<>(mPatientList);
        TinyTasks.perform(new BackgroundWork<Object>() {
            @Override
            public String doInBackground() throws Exception {
                PatientInfoDao dao = DBHelper.getInstance().getDaoSession().getPatientInfoDao();
                List<PatientInfo> list = dao.queryBuilder().where(PatientInfoDao.Properties.RelationCode.eq("10")).list();
                // Leaves only the fans that are not also in the patient list. removeAll matches by
                // PatientInfo.equals, while the loop below compares patient ids.
                fans.removeAll(patients);
                // A stored row with relation code "10" is deleted unless its patient id matches a
                // remaining fan. For example, rows for ids A, B and C with remaining fans [B]
                // delete A and C.
                for (PatientInfo p : list) {
                    boolean isNeedDelete = true;
                    for (PatientInfo p2 : fans) {
                        if (p2.getPatientId().equals(p.getPatientId())) {
                            isNeedDelete = false;
                            break;
                        }
                    }
                    if (isNeedDelete) {
                        dao.delete(p);
                    }
                }
                return null;
            }
        }, new Completion<Object>() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    private void initWidget() {
        View headView = LayoutInflater.from(EasyDoctorApplication.getInstance()).inflate(R.layout.head_view_search, null);
        headView.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityAnimationUtil.startActivitySlideFromBottom(MyFansFragment.this.getActivity(), new Intent(MyFansFragment.this.getActivity(), SearchActivity.class).putExtra("target", 1));
            }
        });
        mLvFans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition is used instead of indexing mFans because the header view
                // shifts every list position by one.
                ActivityAnimationUtil.startActivitySlideFromRight(MyFansFragment.this.getActivity(), new Intent(MyFansFragment.this.getActivity(), PatientDetailActivity.class).putExtra("patientId", ((PatientInfo)parent.getItemAtPosition(position)).getPatientId()));
            }
        });
        // Passing false for isSelectable keeps the header out of the item click listener, which
        // casts every clicked item to PatientInfo.
        mLvFans.addHeaderView(headView, null, false);
        mLvFans.setPullRefreshEnable(true);
        mLvFans.setPullLoadEnable(true);
        mLvFans.setXListViewListener(this);
        mAdapter = new MyPatitentAdapter(mFans, R.layout.listview_item_my_fans);
        mLvFans.setAdapter(mAdapter);
        mLvFans.autoRefresh();
    }

    private void init() {
        // Retry shows the spinner again and runs a full network refresh from page 0.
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
        mProgressLayout.setEmptyHint("您还没有粉丝哦\n您可以向他人发出邀请。通过‘我的’->'推荐给好友'");
        mProgressLayout.showProgress();
    }

    /**
     * Requests the patient list with 0 and 0 as arguments. On success it replaces mPatientList and
     * appends the same items to the end of mFans without notifying the adapter, so they show up on
     * the next notifyDataSetChanged.
     */
    private void getPatientInfoList() {
        RequestApiFactory.getApi(false).getPatientList(0, 0, new RequestCalbackListener<PatientInfo>() {
            @Override
            public void onSuccess(ResponseEntity response, List<PatientInfo> list) {
                mPatientList.clear();
                mPatientList.addAll(list);
                mFans.addAll(mFans.size(), list);
            }

            @Override
            public void onFailure(VolleyError error) {

            }
        });
    }

    /**
     * Loads one page of 10 fans. With isLoadMore false, mFans is cleared before appending and the
     * patient list is fetched again. isNeedNet is handed to RequestApiFactory.getApi to pick the
     * api. The nextPage parameter shadows the field, which is set separately from the response.
     */
    private void getFansList(int nextPage, final boolean isLoadMore, boolean isNeedNet) {
        RequestApiFactory.getApi(isNeedNet).getFansList(nextPage, 10, new RequestCalbackListener<PatientInfo>() {
            @Override
            public void onSuccess(ResponseEntity response, List<PatientInfo> list) {
                if (!isLoadMore) {//非加载更多时清空列表，并重新获取患者列表
                    mFans.clear();
                    getPatientInfoList();
                }
                if (response != null && response.isSuccess()) {//代表这个回调方法来自服务器
                    List<PatientInfo> result = new ArrayList<PatientInfo>();
                    try {
                        // The entity has to be a map holding hasNextPage as a Boolean, nextPage as
                        // a numeric String and items as a list of maps. Any other shape, a failed
                        // cast or a failed parse ends in the catch, which shows a toast and
                        // finishes the host activity.
                        Map pageInfo = (Map) response.getEntity();
                        hasNextPage = (Boolean) pageInfo.get("hasNextPage");
                        MyFansFragment.this.nextPage = Integer.valueOf((String) pageInfo.get("nextPage"));
                        List<Map> properties = (List<Map>) pageInfo.get("items");

                        final PatientInfoDao dao = DBHelper.getInstance().getDaoSession().getPatientInfoDao();
                        for (final Map m : properties) {
                            final PatientInfo info = new PatientInfo();
                            BeanUtil.copyMapPropertiesIgnoreNull(m, info);
                            result.add(info);
                            //把粉丝更新进数据库
                            info.setDoctorId(EasyDoctorApplication.getInstance().getCurrentUser().getWebUserId());
                            // Each item is written in its own transaction. insertOrReplace
                            // overwrites a stored row with the same key, so a fan seen again is
                            // updated rather than duplicated.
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
                    // Items parsed before an exception are still appended, because result is
                    // filled as the loop goes.
                    mFans.addAll(mFans.size(), result);
                    mProgressLayout.hideProgress();
                } else { //获取了非网络的数据。
                    // The callback's list is appended as is. The progress view is hidden only when
                    // there is something to show, and the empty check below covers the rest.
                    mFans.addAll(list);
                    if (mFans.size() > 0) {
                        mProgressLayout.hideProgress();
                    }
                }
                // Checked after both branches, so an empty server page and an empty local result
                // both end on the empty layout.
                if (mFans.size() == 0) {
                    mProgressLayout.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
                // Stops both the refresh and the load-more indicators, whichever gesture started
                // the request.
                onLoad();
            }

            @Override
            public void onFailure(VolleyError error) {
                // The error layout replaces the list only when nothing is shown and the device has
                // no network. Otherwise the existing items stay and only the indicators stop.
                if (mFans.size() == 0 && !NetWorkUtil.isNetworkAvailable()) {
                    //延迟1.5秒后显示错误页
                    mProgressLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mProgressLayout.hideProgress();
                            mProgressLayout.showError();
                        }
                    }, 1500);
                }
                onLoad();
            }
        });
    }

    private void onLoad() {
        mLvFans.stopRefresh();
        mLvFans.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Resets paging and reloads page 0 from the network. On success this clears mFans before
        // the new page is added.
        nextPage = 0;
        getFansList(0, false, true);
    }

    @Override
    public void onLoadMore() {
        // Requests the page the last server response reported as next, appending to mFans instead
        // of clearing it.
        if (hasNextPage) {
            getFansList(nextPage, true, true);
        } else {
            onLoad();
        }
    }

    /**
     * EventBus calls this on the main thread for each posted DataHandleEvent. Event codes not
     * matched below are ignored.
     */
    public void onEventMainThread(DataHandleEvent event) {
        if ("REFRESH_PATIENT_LIST_AND_FANS_LIST_FROM_LOCAL".equals(event.getEventCode())) {
            // Reloads with isNeedNet false but passes the current nextPage field. Because
            // isLoadMore is false, the list is cleared first.
            getFansList(nextPage, false, false);
        } else if ("NOTIFY_START_AINMATION".equals(event.getEventCode())) {
            // The adapter is redrawn only while this fragment is not hidden.
            if (!isHidden()) {
                mAdapter.notifyDataSetChanged();
            }
        } else if("REFRESH_FANS_LIST_FROM_INTERNET".equals(event.getEventCode())){
            // Same reset-and-reload as onRefresh, triggered by an event instead of a pull gesture.
            nextPage = 0;
            getFansList(0, false, true);
        }
    }
}
