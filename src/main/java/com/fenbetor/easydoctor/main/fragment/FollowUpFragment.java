/*
 * Shows a paged list of patient follow-ups with pull-to-refresh and load-more. onCreateView
 * injects the views, sets up the progress overlay and the list, then calls onRefresh to fetch page
 * 1. onLoadMore fetches the page held in nextPage while hasNextPage is true. Each successful
 * response rewrites that paging state, saves every item to the local database under the current
 * user's web id, and either replaces or appends to mList, which the adapter shares. Both request
 * callbacks end in onLoad so the list's spinners stop.
 */
package com.fenbetor.easydoctor.main.fragment;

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
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.utils.NetWorkUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.common.WBaseAdapter;
import com.fenbetor.easydoctor.dao.PatientFollowUpDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.followup.FollowUpChoosePatientActivity;
import com.fenbetor.easydoctor.followup.FollowUpRecordsActivity;
import com.fenbetor.easydoctor.followup.adapter.FollowUpFansListAdapter;
import com.fenbetor.easydoctor.model.PatientFollowUp;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.patient.SearchActivity;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @desc 随访记录
 */
public class FollowUpFragment extends BaseFragment implements XListView.IXListViewListener {
	
    private WBaseAdapter adapter;
    
    private Handler mHandler = new Handler();
    /**
     * Page for the next load-more: reset to 1 on refresh and overwritten by each successful
     * response.
     */
    private int nextPage = 1;
    /**
     * Starts true so the first load-more may request; afterwards it mirrors the server's
     * hasNextPage flag.
     */
    private boolean hasNextPage = true;
	/**
	 * 下拉刷新
	 */
	@InjectView(R.id.lv_visit_remind)
	public XListView mLvFollowUp;
	@InjectView(R.id.progress_layout)
	ProgressLayout mProgressLayout;
	/**
	 * The adapter holds this same list, which is changed in place before notifyDataSetChanged, so
	 * it must not be reassigned.
	 */
	private ArrayList<PatientFollowUp> mList=new ArrayList<PatientFollowUp>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_remind, container,
				false);
		// Injection must come before init and initWidgets, which both dereference the injected
		// views.
		ButterKnife.inject(this, rootView);
		init();
		initWidgets();
		// The first page load starts while the loading view set in init is still showing.
		onRefresh();
		// 右上角按钮:选择患者创建随访
		rootView.findViewById(R.id.iv_right_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityAnimationUtil.startActivitySlideFromRight(getActivity(), FollowUpChoosePatientActivity.class);
			}
		});
		return rootView;
	}
	
	private void init(){
        mProgressLayout.setRetryListener(new ProgressLayout.RetryListener() {
            @Override
            public void onRetry() {
            	// Brings the spinner back before re-requesting page 1 from the error view.
            	mProgressLayout.showProgress();
            	onRefresh();
            }
        });
        mProgressLayout.setProgressLayout(R.layout.layout_loading);
        mProgressLayout.setErrorLayout(R.layout.pl_error_default);
        mProgressLayout.setEmptyLayout(R.layout.pl_empty_default);
        mProgressLayout.setEmptyHint("您还没有粉丝可以随访哦");
        // Stays visible until a successful response hides it, or until an offline failure swaps in
        // the error view.
        mProgressLayout.showProgress();
	}
	
	/**
	 * 初始化UI控件
	 */
	private void initWidgets() {
		// 添加头部搜索
		View headView = LayoutInflater.from(EasyDoctorApplication.getInstance()).inflate(
				R.layout.head_view_search, null);
		headView.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityAnimationUtil.startActivitySlideFromBottom(getActivity(),new Intent(getActivity(), SearchActivity.class).putExtra("target", 3));
			}
		});
		// A non-selectable header shifts list positions by one, so taps resolve items through
		// getItemAtPosition rather than indexing mList directly.
		mLvFollowUp.addHeaderView(headView, null, false);
		mLvFollowUp.setPullRefreshEnable(true);
		mLvFollowUp.setPullLoadEnable(true);
		mLvFollowUp.setXListViewListener(this);
		adapter=new FollowUpFansListAdapter(mList, R.layout.listview_item_visit_remind);
		mLvFollowUp.setAdapter(adapter);
		mLvFollowUp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opening a patient's records needs a network; offline, only a toast appears.
				if(NetWorkUtil.isNetworkAvailable()){
					PatientFollowUp pfu=(PatientFollowUp)mLvFollowUp.getItemAtPosition(position);
					ActivityAnimationUtil.startActivitySlideFromRight(getActivity(), new Intent(getActivity(), FollowUpRecordsActivity.class).putExtra("PatientFollowUp", pfu));		
				}else{
					ToastUtil.showShort("当前无网络链接,无法随访");
				}
			}
			
		});
	}

	/**
	 * @param pageNum
	 * @param isLoadMore
	 * @desc 获取随访记录
	 */
	private void getFollowUpRecord(int pageNum, final boolean isLoadMore) {
		// Requests page pageNum with a page size of 10.
		RequestApiFactory.getApi(getActivity()).getFollowUpRecord(pageNum,10, new RequestCalbackListener<PatientFollowUp>(){
			@Override
			public void onSuccess(ResponseEntity response, List<PatientFollowUp> list) {
				if (response.isSuccess()) {
					/* 请求分页数据 */
					Map map = (Map) response.getEntity();
					/* 有无下一页 */
					hasNextPage = (Boolean) map.get("hasNextPage");
					/* 获取下一页 */
					nextPage = Integer.valueOf((String)map.get("nextPage"));
					/* 最终数据 */
					List<Map> items = (List<Map>) map.get("items");
					PatientFollowUpDao dao=DBHelper.getInstance().getDaoSession().getPatientFollowUpDao();
					ArrayList<PatientFollowUp> l=new ArrayList<PatientFollowUp>();
					// Each item map is copied onto a new PatientFollowUp with null values skipped,
					// stamped with the current user's web id, and upserted into the local table.
					for (Map m : items) {
						PatientFollowUp pfu = new PatientFollowUp();
						BeanUtil.copyMapPropertiesIgnoreNull(m, pfu);
						l.add(pfu);
						pfu.setDoctorId(EasyDoctorApplication.getInstance().getCurrentUser().getWebUserId());//doctorID'
						dao.insertOrReplace(pfu);
					}
					// A refresh replaces the rows and a load-more appends them; after two pages of
					// 10, a refresh leaves 10 rows.
					if(!isLoadMore)
					mList.clear();
					mList.addAll(mList.size(), l);
					mProgressLayout.hideProgress();
				}
				// 显示空视图
				if (mList.size() == 0) {
					mProgressLayout.showEmpty();
				}
				adapter.notifyDataSetChanged();
				onLoad();
				
			}

			@Override
			public void onFailure(VolleyError error) {
				// The error view appears only when no rows are loaded and the device is offline,
				// and only after a 1500 ms delay; otherwise the rows already shown stay visible.
				if (mList.size() == 0 &&!NetWorkUtil.isNetworkAvailable()) {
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
    /**
     * Runs at the end of every request and whenever no further page exists, so neither the pull
     * header nor the load footer is left spinning.
     */
    private void onLoad() {
    	mLvFollowUp.stopRefresh();
    	mLvFollowUp.stopLoadMore();
        
    }
	@Override
	public void onRefresh() {
		nextPage = 1;
		getFollowUpRecord(1,false);
	}
	@Override
	public void onLoadMore() {
		// With no next page, only the footer indicator is stopped.
		if(hasNextPage)
			getFollowUpRecord(nextPage,true);
		else
			onLoad();
	}

}
