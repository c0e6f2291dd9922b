/*
 * Shows one patient's record, taken from the "cases" Serializable extra, above a paged list of
 * disease courses loaded from the server. onCreate registers with EventBus and injects the views;
 * init then fills the header and initWidgets sets up the progress layout and the list before page
 * 1 is requested. Each request sends nextPage, and each successful reply overwrites hasNextPage
 * and nextPage. Pull-to-refresh, retry and the refresh event therefore reset paging to 1 and true
 * before a load that replaces the list, while load-more appends to it.
 */
package com.fenbetor.easydoctor.cases;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.widget.imageview.CircleImageView;
import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.cases.adapter.DiseaseCourseAdapter;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.model.Cases;
import com.fenbetor.easydoctor.model.DiseaseCourse;
import com.fenbetor.easydoctor.model.Image;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.patient.SearchActivity;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.util.ImageDisplayUtil;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description 病历详情页
 */
public class CasesDetailsActivity extends BaseActivity implements XListView.IXListViewListener {

  @InjectView(R.id.lv_course)
  XListView mLVCourse;
  @InjectView(R.id.civ_head)
  CircleImageView mHead;
  @InjectView(R.id.name)
  TextView mName;
  @InjectView(R.id.age)
  TextView mAge;
  @InjectView(R.id.sex)
  TextView mSex;
  @InjectView(R.id.remarks)
  TextView mRemarks;//备注
  @InjectView(R.id.progress_layout)
  ProgressLayout mProgressLayout;

  /**
   * Backing list given to mAdapter; it is cleared or appended in place, followed by
   * notifyDataSetChanged.
   */
  List<DiseaseCourse> mDatas = new ArrayList<DiseaseCourse>();
  private DiseaseCourseAdapter mAdapter;

  /**
   * Page number sent with the next request; it starts at 1 and is replaced by the server's
   * nextPage after each successful reply.
   */
  private int nextPage = 1;// 下一页
  /**
   * Set from the server's hasNextPage; when it is false, onLoadMore only calls onLoad.
   */
  private boolean hasNextPage = true;// 是否有下一页
  private Cases cases;// 患者病历

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_cases_details);
    // Registered here and unregistered in onDestroy, so events reach onEventMainThread only
    // between the two calls.
    EventBus.getDefault().register(this);
    ButterKnife.inject(this);

    init();

    initWidgets();

    getPatientMedicalRecord(false);
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * EventBus calls this on the main thread for each posted DataHandleEvent; only the
   * REFRESH_CASES_AND_DISEASE_COURSE code reloads from page 1, and other codes are ignored.
   */
  public void onEventMainThread(DataHandleEvent event) {
    if ("REFRESH_CASES_AND_DISEASE_COURSE".equals(event.getEventCode())) {
    	nextPage = 1;
    	hasNextPage = true;
    	getPatientMedicalRecord(false);
    }
  }

  private void init() {
    Intent intent = getIntent();
    // Without a "cases" extra there is no patient to show, so back() is called and the header is
    // left unfilled.
    if (intent == null || intent.getSerializableExtra("cases") == null) {
      back();
      return;
    }

    cases = (Cases) intent.getSerializableExtra("cases");

    ImageDisplayUtil.setUserHead(mHead, cases.getPhotoUrl());
    if (!StringUtil.isBlank(cases.getName())) {
      mName.setText(cases.getName());
    } else {
      mName.setText("未知");
    }
    // Sex code "1" shows 男 and "2" shows 女; a blank or any other code shows 未知.
    if (!StringUtil.isBlank(cases.getSexCode()) && cases.getSexCode().equals("1")) {
      mSex.setText("男");
    } else if (!StringUtil.isBlank(cases.getSexCode()) && cases.getSexCode().equals("2")) {
      mSex.setText("女");
    } else {
      mSex.setText("未知");
    }
    // The age string gets the 岁 suffix, so "35" is shown as 35岁; a blank age shows 未知.
    if (!StringUtil.isBlank(cases.getAge())) {
      mAge.setText(cases.getAge() + "岁");
    } else {
      mAge.setText("未知");
    }
    if (!StringUtil.isBlank(cases.getDiagnosis())) {
      mRemarks.setText(cases.getDiagnosis());
    } else {
      mRemarks.setText("未知");
    }
  }

  /**
   * 初始化控件
   */
  private void initWidgets() {
    // 设置重试监听
    mProgressLayout.setRetryListener(new ProgressLayout.RetryListener() {
      @Override
      public void onRetry() {
        // Retry resets paging to page 1 and requests it with isLoadMore false, so the list is
        // replaced.
        nextPage = 1;
        hasNextPage = true;
        mProgressLayout.showProgress();
        getPatientMedicalRecord(false);
      }
    });
    // 设置视图
    mProgressLayout.setProgressLayout(R.layout.layout_loading);
    mProgressLayout.setErrorLayout(R.layout.pl_error_default);
    mProgressLayout.setEmptyLayout(R.layout.pl_empty_default);
    mProgressLayout.setEmptyHint("该病人没有任何病程");
    // 显示进度条布局
    mProgressLayout.showProgress();

    mAdapter = new DiseaseCourseAdapter(this, mDatas, R.layout.listview_item_course_of_the_disease);
    mLVCourse.setPullRefreshEnable(true);
    mLVCourse.setPullLoadEnable(true);
    mLVCourse.setXListViewListener(this);
    mLVCourse.setAdapter(mAdapter);
  }

  private void getPatientMedicalRecord(final boolean isLoadMore) {
    // The request sends the patient id from cases and the current nextPage; isLoadMore only
    // decides whether the reply replaces mDatas or extends it.
    RequestApiFactory.getApi(true).getPatientMedicalRecord(cases.getPatientId(), nextPage, new RequestCalbackListener() {
      @Override
      public void onSuccess(ResponseEntity response, List data) {
        if (response.isSuccess()) {
          Map map = (Map) response.getEntity();
          // The entity is a Map with a Boolean hasNextPage and a numeric String nextPage; for
          // example, "3" becomes 3 for the next load-more.
          hasNextPage = (Boolean) map.get("hasNextPage");
          nextPage = Integer.valueOf((String) map.get("nextPage"));
          // A fresh load clears the old rows only once the reply arrives, so the list keeps its
          // content while it waits.
          if (isLoadMore == false) {
            mDatas.clear();
          }
          List<Map> items = (List<Map>) map.get("items");
          for (Map m : items) {
            DiseaseCourse diseaseCourse = new DiseaseCourse();
            BeanUtil.copyMapPropertiesIgnoreNull(m, diseaseCourse);
            // Each item's examimgList maps are copied into Image objects, skipping null values,
            // and set on the DiseaseCourse as a typed list.
            ArrayList<Map> imageMapList = (ArrayList<Map>) m.get("examimgList");
            ArrayList<Image> images = new ArrayList<Image>();
            for (Map m2 : imageMapList) {
              Image image = new Image();
              BeanUtil.copyMapPropertiesIgnoreNull(m2, image);
              images.add(image);
            }
            diseaseCourse.setExamimgList(images);

            mDatas.add(diseaseCourse);
          }

          // If the list is empty after the merge, the empty layout with its hint is shown;
          // otherwise the progress overlay is hidden.
          if (mDatas.size() == 0) {
            mProgressLayout.showEmpty();
          } else {
            mProgressLayout.hideProgress();
          }
          mAdapter.notifyDataSetChanged();
          onLoad();
        } else {
          mProgressLayout.hideProgress();
          mProgressLayout.showError();
          onLoad();
        }
      }

      @Override
      public void onFailure(VolleyError error) {
        // The error layout appears after a 1500 ms delay, while the list's refresh and load-more
        // animations are stopped at once.
        mProgressLayout.postDelayed(new Runnable() {
          @Override
          public void run() {
            mProgressLayout.hideProgress();
            mProgressLayout.showError();
          }
        }, 1500);
        onLoad();
      }
    });
  }

  @OnClick(R.id.rlyt_add)
  public void addDiseaseCourse() {
    Intent intent = new Intent(this, SingleDiseaseCourseActivity.class);
    intent.putExtra("patientId", cases.getPatientId());
    ActivityAnimationUtil.startActivitySlideFromRight(this, intent);
  }

  @OnClick(R.id.search)
  public void search(View v) {
    Intent intent = new Intent(this, SearchActivity.class);
    intent.putExtra("patientId", cases.getPatientId());
    intent.putExtra("target", 4);
    ActivityAnimationUtil.startActivitySlideFromBottom(this, intent);
  }

  @OnClick(R.id.rl_left_btn)
  @Override
  public void back() {
    ActivityAnimationUtil.finishSlideFromRight(this);
  }

  @Override
  public void onBackPressed() {
    back();
  }

  /**
   * 停止刷新动画
   */
  private void onLoad() {
    // Called after every reply, success or failure, so both list animations always end.
    mLVCourse.stopRefresh();
    mLVCourse.stopLoadMore();
  }

  @Override
  public void onRefresh() {
    nextPage = 1;
    hasNextPage = true;
    getPatientMedicalRecord(false);
  }

  @Override
  public void onLoadMore() {
    // When there is no further page, no request is made and only the list animations are stopped.
    if (hasNextPage) {
      getPatientMedicalRecord(true);
    } else {
      onLoad();
    }
  }

}
