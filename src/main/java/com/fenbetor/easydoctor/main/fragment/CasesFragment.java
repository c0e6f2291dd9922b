/*
 * Shows the doctor's medical records in a grid. onCreateView binds the views, registers on
 * EventBus, sets up the progress layout and adapter, and then requests the record list. The
 * network callback refills mData in place and switches the progress layout to content or empty, or
 * to error after a delay. Retry and a refresh event both re-run the same request. Tapping a record
 * opens its details, and the header button opens ChooseFansActivity.
 */
package com.fenbetor.easydoctor.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.volley.VolleyErrorHelper;
import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.cases.CasesDetailsActivity;
import com.fenbetor.easydoctor.cases.ChooseFansActivity;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.main.adapter.CasesAdapter;
import com.fenbetor.easydoctor.model.Cases;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 病例
 */
public class CasesFragment extends BaseFragment {

    @InjectView(R.id.gv_cases)
    GridView mGvCases;
    @InjectView(R.id.progress_layout)
    ProgressLayout mProgressLayout;

    /**
     * This is the list handed to CasesAdapter. The success callback clears and refills this same
     * object before notifyDataSetChanged, instead of assigning a new list.
     */
    private List<Cases> mData = new ArrayList<Cases>();

    private CasesAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cases, container, false);
        ButterKnife.inject(this, rootView);

        EventBus.getDefault().register(this);

        // initWidgets must run before the request because the callbacks use mAdapter, which it
        // creates, and the progress layout, which it configures.
        initWidgets();

        getMedicalRecordList();

        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers this on the main thread, so the reload may touch views; any other event
     * code is ignored.
     */
    public void onEventMainThread(DataHandleEvent event) {
        if ("REFRESH_CASES_AND_DISEASE_COURSE".equals(event.getEventCode())) {
            getMedicalRecordList();
        }
    }

    private void initWidgets() {
        // Retry shows the spinner again before reloading, because the failure path left the error
        // layout showing.
        mProgressLayout.setRetryListener(new ProgressLayout.RetryListener() {
            @Override
            public void onRetry() {
                mProgressLayout.showProgress();
                getMedicalRecordList();
            }
        });
        mProgressLayout.setProgressLayout(R.layout.layout_loading);
        mProgressLayout.setErrorLayout(R.layout.pl_error_default);
        mProgressLayout.setEmptyLayout(R.layout.pl_empty_default);
        mProgressLayout.setEmptyHint("您还没有添加病历哦\n可以点击右上角“+“添加");
        mProgressLayout.showProgress();

        mAdapter = new CasesAdapter(mData, R.layout.listview_item_cases);
        mGvCases.setAdapter(mAdapter);
        mGvCases.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CasesDetailsActivity.class);
                // The cast to Serializable means Cases must implement it; otherwise this click
                // throws ClassCastException.
                intent.putExtra("cases", (Serializable) mAdapter.getItem(position));
                ActivityAnimationUtil.startActivitySlideFromRight(getActivity(), intent);
            }
        });
    }

    // 加载病例列表
    private void getMedicalRecordList() {
        RequestApiFactory.getApi(true).getMedicalRecordList(EasyDoctorApplication.getInstance()
                .getCurrentUser().getDoctorId(), new RequestCalbackListener() {
            @Override
            public void onSuccess(ResponseEntity responseEntity, List requestList) {
                if (responseEntity.isSuccess()) {
                    mData.clear();
                    // The entity is cast to an ArrayList of maps, one per record. Each map is
                    // copied into a new Cases through BeanUtil and appended in response order.
                    ArrayList<Map> casesMapList = (ArrayList) responseEntity.getEntity();
                    for (Map casesMap : casesMapList) {
                        Cases cases = new Cases();
                        BeanUtil.copyMapPropertiesIgnoreNull(casesMap, cases);
                        mData.add(cases);
                    }

                    // An empty result shows the empty layout with the hint about the "+" button;
                    // otherwise hiding the progress overlay reveals the grid.
                    if (mData.size() == 0) {
                        mProgressLayout.showEmpty();
                    } else {
                        mProgressLayout.hideProgress();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                VolleyErrorHelper.showMessage(volleyError);
                // The error layout appears 1500 ms after the error message, and the spinner stays
                // visible in between.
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
     * The generated injector binds this to the header's right button through a debounced listener.
     */
    @OnClick(R.id.iv_right_btn)
    public void addCases(View view) {
        ActivityAnimationUtil.startActivitySlideFromBottom(getActivity(), ChooseFansActivity.class);
    }

}
