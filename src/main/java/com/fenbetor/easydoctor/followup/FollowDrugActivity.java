/*
 * Lists a follow-up's drug-use entries and lets the user edit, add, delete and save them. The list
 * comes from saved state or the "data" extra and is given to the adapter in initWidgets. Every
 * change to mDataList is followed by notifyDataSetChanged. Edits and additions are made in
 * DrugAddActivity and come back through onActivityResult, keyed by UPDATE or ADD. Deletes start
 * from the row's swipe menu and go to the server only for entries that have a follow-up id. save
 * sends the whole list in one request and closes the screen on success.
 */
package com.fenbetor.easydoctor.followup;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.utils.ScreenUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.followup.adapter.FollowUpDrugUseAdapter;
import com.fenbetor.easydoctor.model.FollowUpDrugUse;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.widget.swipelistview.SwipeMenu;
import com.fenbetor.easydoctor.widget.swipelistview.SwipeMenuCreator;
import com.fenbetor.easydoctor.widget.swipelistview.SwipeMenuItem;
import com.fenbetor.easydoctor.widget.swipelistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class FollowDrugActivity extends BaseActivity {

    @InjectView(R.id.lv_drug)
    SwipeMenuListView mDrugListView;
    private FollowUpDrugUseAdapter mAdapter;
    private ArrayList<FollowUpDrugUse> mDataList;

    /**
     * Request codes for DrugAddActivity: UPDATE merges the result into the row at mUpdatePosition,
     * and ADD appends it as a new entry.
     */
    private final int UPDATE = 1;
    private final int ADD = 2;

    /**
     * Row last opened for editing. An UPDATE result is applied to mDataList at this index, so it
     * must still point to the same entry when the editor returns.
     */
    private int mUpdatePosition = 0;
    
    /**
     * Index of the delete item in each swipe menu. creator adds that one item only, so a delete
     * click arrives with index 0.
     */
    private final static int MENU_DELETE = 0;

    /**
     * Builds each row's swipe menu: one delete item, 90dp wide, white 18-size title on a red
     * background.
     */
    private SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {       
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(FollowDrugActivity.this);
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F, 0x25)));
            // set item width
            deleteItem.setWidth((int) ScreenUtil.dpToPx(FollowDrugActivity.this, 90));
            // set item title
            deleteItem.setTitle("删除");
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_drug);

        ButterKnife.inject(this);

        // Saved state is preferred over the extra, so entries added or edited before recreation
        // are kept.
        if (savedInstanceState != null) {
            mDataList = (ArrayList<FollowUpDrugUse>) savedInstanceState.getSerializable("mDataList");
        } else if (getIntent() !=null) {
            mDataList = (ArrayList<FollowUpDrugUse>) getIntent().getSerializableExtra("data");
        }

        initWidgets();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mDataList", mDataList);
    }

    private void deleteDrugUse(final FollowUpDrugUse followUpDrugUse) {
        // The server delete is keyed by drugUseId.
        RequestApiFactory.getApi(true).deleteFollowUpDrugUse(followUpDrugUse.getDrugUseId(),
                new RequestCalbackListener<Object>() {
                    @Override
                    public void onSuccess(ResponseEntity response, List<Object> list) {
                        // 删除服务器上的药物成功后，删除本地数据
                        if (response != null && (Boolean) response.getEntity()) {
                            // remove(Object) drops the first element equal to this entry, matched
                            // by equals, not by position.
                            mDataList.remove(followUpDrugUse);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        
                    }
                }); 
    }

    private void initWidgets() {
        mAdapter = new FollowUpDrugUseAdapter(mDataList, R.layout.listview_item_drug_use);

        mDrugListView.setMenuCreator(creator);
        mDrugListView.setAdapter(mAdapter);
        mDrugListView.setOnMenuItemClickListener(new OnMenuItemClick());

        // 用户点击一条药物进行编辑
        mDrugListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry object itself is passed as the "drug" extra. The edited copy that
                // returns is merged into the list entry in onActivityResult.
                FollowUpDrugUse followUpDrugUse = (FollowUpDrugUse) mDrugListView.getItemAtPosition(position);
                ActivityAnimationUtil.startActivitySlideFromBottom(FollowDrugActivity.this, new Intent(
                        FollowDrugActivity.this, DrugAddActivity.class).putExtra("drug", followUpDrugUse),
                        UPDATE);
                // Stored so that onActivityResult knows which list entry the returned edit belongs
                // to.
                mUpdatePosition = position;
                
            }
        });
    }

    private boolean isSaveing = false;

    @OnClick(R.id.tv_right_btn)
    public void save() {
        if (!isSaveing) {
            isSaveing = true;

            // With a null list no request is sent, and isSaveing stays true, so later taps do
            // nothing either.
            if (mDataList != null) {
                RequestApiFactory.getApi(this).updateFollowUpDrugUse(mDataList,
                        new RequestCalbackListener<FollowUpDrugUse>() {
                            @Override
                            public void onSuccess(ResponseEntity response, List<FollowUpDrugUse> list) {
                                // On failure, or on a response that is not a success, the flag is
                                // cleared so another save can be tried.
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
    }

    @OnClick(R.id.add_drug)
    public void addDrug() {
        ActivityAnimationUtil.startActivitySlideFromBottom(this, new Intent(this, DrugAddActivity.class), ADD);
    }

    @Override
    @OnClick(R.id.iv_left_btn)
    public void back() {
        ActivityAnimationUtil.finishSlideFromRight(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            switch (requestCode) {
                case UPDATE:

                    FollowUpDrugUse followUpDrugUseUpdate = (FollowUpDrugUse) data.getSerializableExtra("drug");

                    // The lookup uses mUpdatePosition, so the entry is changed in place and the
                    // adapter only has to redraw.
                    FollowUpDrugUse followUpDrugUse = mDataList.get(mUpdatePosition);

                    // Copies only non-null properties from the edited copy onto the list entry, so
                    // fields the editor returns as null keep their old values.
                    BeanUtil.copyPropertiesIgnoreNull(followUpDrugUseUpdate, followUpDrugUse);
                    mAdapter.notifyDataSetChanged();
                    break;

                case ADD:
                    FollowUpDrugUse followUpDrugUseAdd = (FollowUpDrugUse) data.getSerializableExtra("drug");
                    // Inserting at size() appends the new entry at the end of the list.
                    mDataList.add(mDataList.size(), followUpDrugUseAdd);
                    mAdapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    }
    
    class OnMenuItemClick implements SwipeMenuListView.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            switch (index) {
            case MENU_DELETE:
                // Entries with a follow-up id are deleted on the server and leave the list only
                // after it confirms. Entries without one are removed at once, with no request.
                if (mDataList.get(position).getFollowUpId() != null) {
                    deleteDrugUse(mDataList.get(position));
                } else {
                    mDataList.remove(position);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            }
            
            return false;            
        }
    }
    
}
