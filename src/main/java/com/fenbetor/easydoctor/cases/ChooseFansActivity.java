/*
 * Shows a paged list of patients and fans, lets the user filter it by name, and opens a patient's
 * disease course when a row is tapped. onCreate binds views, sets up widgets, then fetches the
 * first page; later pages are fetched when the list's load-more footer fires and the server
 * reported more pages. Every fetched record accumulates in mAllFansList, while mData, the list the
 * adapter shows, holds either all of them or only those whose name contains the search text. A
 * header row opens the search bar, and its cancel button restores the header and the full list.
 */
package com.fenbetor.easydoctor.cases;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.utils.NetWorkUtil;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.cases.adapter.AllFansAdapter;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.network.api.NetApiImpl;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.util.AppUtil;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseFansActivity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * 请求码
     */
    private final int REQUESTCODE_CREATE = 1;

    @InjectView(R.id.lv_fans)
    XListView mLvFans;

    @InjectView(R.id.progress_layout)
    ProgressLayout mProgressLayout;

    @InjectView(R.id.layout_search)
    View mLayoutSearch;

    /**
     * Backing list handed to the adapter at construction, so it is changed in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    private ArrayList<PatientInfo> mData = new ArrayList<>();
    /**
     * Every record parsed from each successful response; the search filter works from this list,
     * not from mData.
     */
    private ArrayList<PatientInfo> mAllFansList = new ArrayList<>();
    /**
     * Scratch list of name matches, emptied and rebuilt on each text change.
     */
    private ArrayList<PatientInfo> mScreenFansList = new ArrayList<>();
    AllFansAdapter allFansAdapter;
    //分页请求数据时 下一页数据索引
    private int nextPage = 1;
    //分页请求是否有更多数据
    private boolean hasNextPage = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_fans);
        ButterKnife.inject(this);
        initWidgets();
        getAllFans(false);
    }

    private void initWidgets() {
        mProgressLayout.setRetryListener(new ProgressLayout.RetryListener() {
            @Override
            public void onRetry() {
                mProgressLayout.showProgress();
                getAllFans(false);
            }
        });
        mProgressLayout.setProgressLayout(R.layout.layout_loading);
        mProgressLayout.setErrorLayout(R.layout.pl_error_default);
        mProgressLayout.setEmptyLayout(R.layout.pl_empty_default);
        mProgressLayout.setEmptyHint("您还没有粉丝哦\n您可以向他人发出邀请。通过‘我的’->'推荐给好友'\"");
        mProgressLayout.showProgress();


        // Only load-more is enabled, which is why onRefresh does nothing.
        mLvFans.setPullRefreshEnable(false);
        mLvFans.setPullLoadEnable(true);
        mLvFans.setXListViewListener(this);
        mLvFans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChooseFansActivity.this, SingleDiseaseCourseActivity.class);
                // getItemAtPosition goes through the list's own wrapped adapter, so the position
                // already accounts for the search header row.
                intent.putExtra("patientId", ((PatientInfo) parent.getItemAtPosition(position)).getPatientId());
                ActivityAnimationUtil.startActivitySlideFromRight(ChooseFansActivity.this, intent);
                // The picker closes once a patient is chosen, so going back from the next screen
                // does not return here.
                finish();
            }
        });

        final EditText search = (EditText) mLayoutSearch.findViewById(R.id.et_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change rebuilds the visible list from mAllFansList; a query that
                // StringUtil.isBlank rejects shows all records.
                mScreenFansList.clear();
                mData.clear();
                if (!StringUtil.isBlank(s.toString())) {
                    for (PatientInfo p : mAllFansList) {
                        // Matching is a case-sensitive substring test on the name, e.g. query "ab"
                        // keeps "cab" but not "Cab"; records with a null name never match.
                        if (p.getName() != null && p.getName().contains(s.toString())) {
                            mScreenFansList.add(p);
                        }
                    }
                    mData.addAll(mScreenFansList);
                } else {
                    mData.addAll(mAllFansList);
                }
                allFansAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Inflated without a parent so the header can be removed from and re-added to the list as
        // search opens and closes.
        final View headView = LayoutInflater.from(EasyDoctorApplication.getInstance()).inflate(R.layout.head_view_search, null);
        headView.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutSearch.setVisibility(View.VISIBLE);
                // Removing the header while the search bar is visible keeps a single search entry
                // on screen.
                mLvFans.removeHeaderView(headView);
                //让edittext获取焦点
                search.setFocusable(true);
                search.setFocusableInTouchMode(true);
                search.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager) search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(search, 0);
            }
        });

        mLayoutSearch.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text first triggers onTextChanged, which refills mData with every
                // record before the header comes back.
                search.setText("");
                mLvFans.addHeaderView(headView);
                mLayoutSearch.setVisibility(View.GONE);
                AppUtil.closeKeybord(ChooseFansActivity.this);
            }
        });

        mLvFans.addHeaderView(headView);
        allFansAdapter = new AllFansAdapter(mData, R.layout.listview_item_all_fans);
        mLvFans.setAdapter(allFansAdapter);
    }

    /**
     * 获取所有患者
     *
     * @param isLoadMore 是否为加载更多
     */
    private void getAllFans(final boolean isLoadMore) {
        NetApiImpl.getInstance().getPatientAndFans(nextPage, new RequestCalbackListener() {
            @Override
            public void onSuccess(ResponseEntity response, List list) {
                if (response.isSuccess()) {
                    // A first load or retry replaces the shown rows; load-more appends to them.
                    if (!isLoadMore) {
                        mData.clear();
                    }
                    Map pageInfo = (Map) response.getEntity();
                    // Page metadata comes from the response entity map: hasNextPage as a Boolean
                    // and nextPage as a numeric string, e.g. "3" becomes 3 for the next request.
                    hasNextPage = (boolean) pageInfo.get("hasNextPage");
                    nextPage = Integer.valueOf((String) pageInfo.get("nextPage"));
                    List<Map> properties = (List) pageInfo.get("items");
                    DBHelper.getInstance().getDaoSession().getPatientInfoDao();
                    String key = ((EditText) mLayoutSearch.findViewById(R.id.et_search)).getText().toString();
                    for (Map m : properties) {
                        PatientInfo info = new PatientInfo();
                        // Map values are copied onto the bean, then photoUrl and age are mapped by
                        // hand onto avatar and birthday, so the birthday field holds the age the
                        // adapter prints.
                        BeanUtil.copyMapPropertiesIgnoreNull(m, info);
                        info.setAvatar((String) m.get("photoUrl"));
                        info.setBirthday((String) m.get("age"));
                        // A row reaches the screen only when there is no query or its name
                        // matches, but every row is kept in mAllFansList for later filtering.
                        if (StringUtil.isBlank(key) || (info.getName() != null && info.getName().contains(key))) {
                            mData.add(info);
                        }
                        mAllFansList.add(info);
                    }
                    allFansAdapter.notifyDataSetChanged();
                    onLoad();
                    // The empty state is chosen from mAllFansList, so a load whose rows are all
                    // filtered out still hides the progress view instead of showing the empty
                    // hint.
                    if (mAllFansList.size() == 0) {
                        mProgressLayout.showEmpty();
                    } else {
                        mProgressLayout.hideProgress();
                    }
                } else {
                    // On a non-success response the footer stops and the error view appears only
                    // if nothing is on screen yet.
                    onLoad();
                    mProgressLayout.hideProgress();
                    if (mData.size() == 0) {
                        mProgressLayout.showError();
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                //数据为0且网络异常显示网络异常布局
                if (mData.size() == 0 && !NetWorkUtil.isNetworkAvailable()) {
                    // Without network the error view waits 1500 ms, leaving the loading view up
                    // briefly; with network it shows at once, and with rows already shown neither
                    // branch runs.
                    mProgressLayout.postDelayed(new Runnable() {
                        public void run() {
                            mProgressLayout.hideProgress();
                            mProgressLayout.showError();
                        }
                    }, 1500);
                } else if (mData.size() == 0) {
                    mProgressLayout.hideProgress();
                    mProgressLayout.showError();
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
    }

    @Override
    public void onLoadMore() {
        // Once the server reports no next page, further scrolls only stop the footer and send no
        // request.
        if (hasNextPage) {
            getAllFans(true);
        } else {
            onLoad();
        }
    }

    @Override
    @OnClick(R.id.iv_left_btn)
    public void back(){
        ActivityAnimationUtil.finishSlideFromBottom(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
