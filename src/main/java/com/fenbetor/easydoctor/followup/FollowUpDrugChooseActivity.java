/*
 * Lets the user pick one drug, either by browsing a list of drug types next to the drugs of the
 * chosen type, or by typing a name that is matched against the local drug table. The category
 * lists and the search result list share the screen: text in the search box hides the category
 * content and shows either the matches or the empty view, and clearing it switches back. A tapped
 * drug goes back to the caller as the "drug" extra with result code 1 before the screen slides
 * away. Touching any list or the empty view hides the soft keyboard.
 */
package com.fenbetor.easydoctor.followup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.widget.edittext.ClearEditText;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.dao.DrugDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.followup.adapter.FollowUpDrugAdapter;
import com.fenbetor.easydoctor.followup.adapter.FollowUpDrugTypeAdapter;
import com.fenbetor.easydoctor.model.Drug;
import com.fenbetor.easydoctor.model.DrugType;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 随访选药
 */
public class FollowUpDrugChooseActivity extends BaseActivity implements View.OnTouchListener {
    @InjectView(R.id.ll_content)
    View mContent;
    @InjectView(R.id.lv_drug_type)
    XListView mDrugTypeListView;
    @InjectView(R.id.lv_drug)
    XListView mDrugListView;
    @InjectView(R.id.lv_drug_for_search)
    XListView mDrugForSearchListView;
    @InjectView(R.id.empty_view)
    View mEmptyView;
    @InjectView(R.id.et_search)
    ClearEditText mSearch;


    private FollowUpDrugTypeAdapter mDrugTypeAdapter;
    private FollowUpDrugAdapter mDrugAdapter;
    private FollowUpDrugAdapter mDrugForSearchAdapter;

    /**
     * Each list backs the adapter of the same name and is changed in place before
     * notifyDataSetChanged.
     */
    private ArrayList<DrugType> mDrugTypeList = new ArrayList<DrugType>();
    private ArrayList<Drug> mDrugList = new ArrayList<Drug>();
    private ArrayList<Drug> mDrugForSearchList = new ArrayList<Drug>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_follow_up_drug_choose);
        ButterKnife.inject(this);
        initWidgets();
        getDrugTypeList();
        // Position 1 is the first drug type below the header row, so the type list must already
        // hold an entry when getDrugTypeList returns. That first type's drugs are loaded as the
        // initial drug list.
        DrugType drugType = (DrugType) mDrugTypeListView.getItemAtPosition(1);
        getDrugList(String.valueOf(drugType.getTypeNo()));
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public void hideKeyboard() {
        // The keyboard is only hidden when the window is not already in the hidden soft input
        // state and some view has focus, since the window token comes from the focused view.
        if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (this.getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void initWidgets() {
        // Each of these views routes touches to onTouch, which hides the keyboard as soon as the
        // user touches the lists or the empty view.
        mDrugTypeListView.setOnTouchListener(this);
        mDrugListView.setOnTouchListener(this);
        mDrugForSearchListView.setOnTouchListener(this);
        mEmptyView.setOnTouchListener(this);

        mDrugTypeAdapter = new FollowUpDrugTypeAdapter(mDrugTypeList, R.layout.listview_item_drug_type);
        mDrugAdapter = new FollowUpDrugAdapter(mDrugList, R.layout.listview_item_drug);
        mDrugForSearchAdapter = new FollowUpDrugAdapter(mDrugForSearchList, R.layout.listview_item_drug);

        mDrugTypeListView.setAdapter(mDrugTypeAdapter);
        mDrugTypeListView.setPullRefreshEnable(false);
        mDrugTypeListView.setPullLoadEnable(false);

        mDrugListView.setAdapter(mDrugAdapter);
        mDrugListView.setPullRefreshEnable(false);
        mDrugListView.setPullLoadEnable(false);

        mDrugForSearchListView.setAdapter(mDrugForSearchAdapter);
        mDrugForSearchListView.setPullRefreshEnable(false);
        mDrugForSearchListView.setPullLoadEnable(false);


        mDrugTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DrugType drugType = (DrugType) mDrugTypeListView.getItemAtPosition(position);
                getDrugList(String.valueOf(drugType.getTypeNo()));

                // The highlight index drops the header row, so tapping list position 3 highlights
                // adapter item 2.
                mDrugTypeAdapter.setSelectedPosition(position - 1);
            }
        });

        mDrugForSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Drug drug = (Drug) mDrugForSearchListView.getItemAtPosition(position);
                // Result code 1 with the "drug" extra is what the caller receives. putExtra
                // accepts Drug only as a Serializable or Parcelable type.
                FollowUpDrugChooseActivity.this.setResult(1, new Intent().putExtra("drug", drug));
                back();
            }
        });

        mDrugListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Drug drug = (Drug) mDrugListView.getItemAtPosition(position);
                FollowUpDrugChooseActivity.this.setResult(1, new Intent().putExtra("drug", drug));
                back();
            }
        });


        mSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as blank and restores the category view. Other text
                // is searched untrimmed.
                if (!StringUtil.isBlank(s.toString().trim())) {
                    getDrugListByDrugName(s.toString());

                } else {
                    mContent.setVisibility(View.VISIBLE);
                    mDrugForSearchListView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void getDrugTypeList() {
        RequestApiFactory.getApi(false).getDrugType(new RequestCalbackListener<DrugType>() {
            @Override
            public void onSuccess(ResponseEntity response, List<DrugType> resultList) {
                mDrugTypeList.clear();
                // The last entry of the server's type list is dropped before the types are shown.
                resultList.remove(resultList.size() - 1);
                mDrugTypeList.addAll(resultList);
                mDrugTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(VolleyError error) {
            }
        });
    }


    private void getDrugListByDrugName(String drugName) {
        DrugDao dao = DBHelper.getInstance().getDaoSession().getDrugDao();
        QueryBuilder<Drug> drugQueryBuilder = dao.queryBuilder();
        // The name is wrapped in % on both sides, so typing "asp" matches any drug whose name
        // contains "asp".
        drugQueryBuilder.where(DrugDao.Properties.Name.like("%" + drugName + "%"));
        List<Drug> drugList = drugQueryBuilder.list();
        // The category content is hidden either way. Matches replace the search list, and no match
        // shows the empty view.
        if (drugList.size() > 0) {
            mContent.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mDrugForSearchListView.setVisibility(View.VISIBLE);
            mDrugForSearchList.clear();
            mDrugForSearchList.addAll(drugList);
            mDrugForSearchAdapter.notifyDataSetChanged();
        } else {
            mContent.setVisibility(View.GONE);
            mDrugForSearchListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Despite its name, the parameter carries a drug type number. Each success replaces mDrugList,
     * and a failure leaves the previous drugs shown.
     */
    private void getDrugList(String patientTypeNo) {

        RequestApiFactory.getApi(false).getDrugByTypeId(patientTypeNo, new RequestCalbackListener<Drug>() {
            @Override
            public void onSuccess(ResponseEntity response, List<Drug> resultList) {
                mDrugList.clear();
                mDrugList.addAll(resultList);
                mDrugAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(VolleyError error) {
            }
        });
    }

    @OnClick(R.id.iv_left_btn)
    @Override
    public void back() {
        // The keyboard is hidden before the activity finishes.
        hideKeyboard();
        ActivityAnimationUtil.finishSlideFromBottom(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard();
        // Returning false leaves the touch unconsumed, so the lists still scroll and handle
        // clicks.
        return false;
    }
}
