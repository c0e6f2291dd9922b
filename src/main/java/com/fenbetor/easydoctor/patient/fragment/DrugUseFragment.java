/*
 * Loads a paged list of the current patient's drug-use records, each paired with its comment
 * records, into a pull-up-to-load list wrapped in a progress layout. onCreateView injects views,
 * registers on EventBus, sets up the progress states and the adapter over mData, then requests
 * page 0. A successful response is parsed from its entity map into model objects that replace or
 * extend mData, and each parent record is cached in the local database. The retry button and
 * REFRESH_DRUGUSE events restart loading from page 1. Every scroll posts a Boolean on the bus
 * telling the parent drag layout whether to take the drag.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.utils.NetWorkUtil;
import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.dao.DrugUseDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.layout.AttachUtil;
import com.fenbetor.easydoctor.model.DrugUse;
import com.fenbetor.easydoctor.model.DrugUseComment;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.patient.adpter.DrugUseAdapter;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 历史用药记录Fragment
 *
 */
public class DrugUseFragment extends BaseFragment implements
        XListView.IXListViewListener {
    /**
     * 历史用药记录
     */
    private List<Pair<DrugUse, ArrayList<DrugUseComment>>> mData = new ArrayList<Pair<DrugUse, ArrayList<DrugUseComment>>>();

    @InjectView(R.id.progress_layout)
    ProgressLayout mProgressLayout;
    /**
     * 历史用药记录ListView
     */
    @InjectView(R.id.lv_drug_use)
    XListView mDrugUseListView;

    /**
     * 历史用药记录适配器
     */
    private DrugUseAdapter mAdapter;

    /**
     * 历史用药记录下一分页
     */
    private int nextPage = 1;

    /**
     * 历史用药记录是否存在下一分页
     */
    private boolean hasNextPage = true;

    /**
     * This needs the injected mProgressLayout, so it runs after ButterKnife.inject. Retry reuses
     * onRefresh, which restarts from page 1.
     */
    private void init() {
        mProgressLayout.setRetryListener(new ProgressLayout.RetryListener() {
            @Override
            public void onRetry() {
                onRefresh();
            }
        });
        mProgressLayout.setProgressLayout(R.layout.layout_loading);
        mProgressLayout.setErrorLayout(R.layout.pl_error_default);
        mProgressLayout.setEmptyLayout(R.layout.pl_empty_default);
        mProgressLayout.setEmptyHint("该病人没有用药记录");
        mProgressLayout.showProgress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_drug_use,
                container, false);
        ButterKnife.inject(this, rootView);
        EventBus.getDefault().register(this);

        init();

        // initWidgets must come before the first request, because the response callback calls
        // notifyDataSetChanged on mAdapter.
        initWidgets();
        // 获取历史用药记录
        getDrugUseList(0, false);
        return rootView;
    }


    /**
     * Registration lasts from onCreateView until onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 获取病人历史用药记录
     *
     * @param page
     * @param loadMore
     */
    private void getDrugUseList(int page, final boolean loadMore) {
        // The patient id comes from the application's current patient on each call. The first load
        // asks for page 0, while onRefresh asks for page 1.
        RequestApiFactory.getApi(getActivity()).getDrugUseList(
                EasyDoctorApplication.getCurrentPatient().getPatientId(), page, new RequestCalbackListener<DrugUse>() {
                    @Override
                    public void onSuccess(ResponseEntity response, List<DrugUse> list) {
                        // When loadMore is false, old rows are dropped before the response is
                        // checked, so this happens for successful and unsuccessful responses
                        // alike.
                        if (!loadMore) {
                            mData.clear();
                        }
                        if (response != null && response.isSuccess()) {
                            Map entity = (Map) response.getEntity();

                            // The entity is expected to hold hasNextPage as a Boolean, nextPage as
                            // a string (for example "3" becomes 3) and items as a list of maps.
                            hasNextPage = (Boolean) entity.get("hasNextPage");
                            nextPage = Integer.valueOf((String) entity.get("nextPage"));
                            ArrayList<Map> drugUseMapList = (ArrayList) entity.get("items");  //父应用记录

                            DrugUseDao dao = DBHelper.getInstance().getDaoSession().getDrugUseDao();

                            for (Map m : drugUseMapList) {
                                final DrugUse drugUse = new DrugUse();
                                BeanUtil.copyMapPropertiesIgnoreNull(m, drugUse);

                                // Each item must carry a cmDrugUseList list; its maps become the
                                // DrugUseComment entries paired with the parent record.
                                ArrayList<Map> cmDrugUseMapList = (ArrayList) m.get("cmDrugUseList"); //子应用记录列表


                                ArrayList<DrugUseComment> cmDrugUses = new ArrayList<DrugUseComment>();
                                for (Map map : cmDrugUseMapList) {
                                    DrugUseComment drugUseComment = new DrugUseComment();
                                    BeanUtil.copyMapPropertiesIgnoreNull(map, drugUseComment);
                                    cmDrugUses.add(drugUseComment);
                                }
                                mData.add(new Pair<DrugUse, ArrayList<DrugUseComment>>(drugUse, cmDrugUses));
                                // Only the parent DrugUse is written to the DrugUseDao, replacing
                                // any existing row with the same key; comments are not stored.
                                dao.insertOrReplace(drugUse);//缓存

                            }
                        } else {
                            // When the response is missing or unsuccessful, rows come from the
                            // callback's list with empty comment lists. nextPage advances by one,
                            // for example from 2 to 3.
                            nextPage += 1;
                            for (DrugUse drugUse : list) {
                                mData.add(new Pair<DrugUse, ArrayList<DrugUseComment>>(drugUse, new ArrayList<DrugUseComment>()));
                            }
                        }
                        mProgressLayout.hideProgress();
                        // The empty layout is shown only when no rows remain after this response
                        // has been applied.
                        if (mData.size() < 1) {
                            mProgressLayout.showEmpty();
                        }
                        // Stops both list indicators before the adapter redraws from mData.
                        onLoad();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        // The error layout appears only when offline and nothing is displayed.
                        // Otherwise the loading state is hidden and the current list is kept.
                        if (!NetWorkUtil.isNetworkAvailable() && mData.size() < 1) {
                            mProgressLayout.showError();

                        } else {
                            mProgressLayout.hideProgress();
                        }
                        // The refresh and load-more indicators are stopped on failure too, so the
                        // list can be pulled again.
                        onLoad();
                    }
                });
    }


    /**
     * 通过EventBus监听刷新用药记录的事件
     *
     * @param event
     */
    public void onEventMainThread(DataHandleEvent event) {
        // Other event codes, such as the date refresh posted by DataFragment, are ignored here.
        if (event.getEventCode().equals("REFRESH_DRUGUSE")) {
            onRefresh();
        }
    }

    private void initWidgets() {
        mAdapter = new DrugUseAdapter(getActivity(), mData,
                R.layout.listview_item_drug_use_for_patient_data);
        // Only pull-up loading is enabled. Pull-down refresh is disabled, so onRefresh is reached
        // only through retry or the REFRESH_DRUGUSE event.
        mDrugUseListView.setPullLoadEnable(true);
        mDrugUseListView.setPullRefreshEnable(false);
        mDrugUseListView.setXListViewListener(this);
        mDrugUseListView.setAdapter(mAdapter);

        //通知DragLayout的下拉操作是放行还是拦截
        mDrugUseListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Posts a Boolean on every scroll callback. DailyFragment.onEvent uses it to set
                // the drag layout's touch mode.
                EventBus.getDefault().post(AttachUtil.isAdapterViewAttach(view));
            }
        });

    }


    @Override
    public void onRefresh() {
        // nextPage is reset before the request so a later load-more continues from the new first
        // page.
        nextPage = 1;
        getDrugUseList(1, false);
    }

    @Override
    public void onLoadMore() {
        // With no further pages, only the load-more indicator is stopped and no request is made.
        if (hasNextPage) {
            getDrugUseList(nextPage, true);
        } else {
            onLoad();
        }
    }

    /**
     * Both indicators are stopped whichever one is active.
     */
    private void onLoad() {
        mDrugUseListView.stopRefresh();
        mDrugUseListView.stopLoadMore();
    }
}
