/*
 * Shows a single-choice list selected by the "showWhat" extra and reports the tapped item through
 * EventBus. onCreate reads the mode and the currently checked value from the intent. One of four
 * show methods then sets the event code, title, list data and adapter, after which the item-click
 * handler is registered. A tap marks the item's "value" as checked, posts the item map tagged with
 * the mode's event code and closes the screen.
 */
package com.fenbetor.easydoctor.followup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenbetor.android.widget.titlebar.TitleBarView;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.constant.SystemCode;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.followup.adapter.ChooseDialogAdapter;
import com.fenbetor.easydoctor.constant.CommonConstant;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class FollowUpChooseDialogActivity extends Activity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.titleBar)
    TitleBarView mTitleBar;
    @InjectView(R.id.lv_data)
    ListView mListView;
    private List<Map> mList;
    private ChooseDialogAdapter mAdapter;
    private Map mCurrentMap;
    /**
     * Event code that tags the posted result. It is set by the show method chosen in onCreate and
     * stays null if showWhat matches none of the four cases.
     */
    private String EVENT_CODE;
    /**
     * Default used when the intent has no "showWhat" extra.
     */
    private int mShowWhat = 0;

    private String checkedValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_up_choose_dialog);
        ButterKnife.inject(this);

        Intent intent = getIntent();
        mShowWhat = intent.getIntExtra("showWhat", mShowWhat);
        // Passed to the adapter so the list can mark the item already chosen. It is null when the
        // caller sends no such extra.
        checkedValue = intent.getStringExtra("checkedValue");
        switch (mShowWhat) {
            case CommonConstant.SHOW_FOLLOW_UP_TYPE:
                showFollowUpType();
                break;
            case CommonConstant.SHOW_FOLLOW_UP_WAY:
                showFollowUpWay();
                break;
            case CommonConstant.SHOW_FOLLOW_UP_EXERCISE_FREQ:
                showFollowUpExerciseFreq();
                break;
            case CommonConstant.SHOW_FOLLOW_UP_EXPECT_EXERCISE_FREQ:
                showFollowUpExpectExerciseFreq();
                break;
        }

        setListener();
    }

    private void setListener() {
        mListView.setOnItemClickListener(this);
    }

    private void showFollowUpType() {
        EVENT_CODE = "DIALOG_CHOOSE_RESULT_FOR_FOLLOW_UP_TYPE";
        mTitleBar.getTitleText().setText("随访类型");
        mList = SystemCode.getFollowUpType();
        mAdapter = new ChooseDialogAdapter(mList, R.layout.listview_item_dialog_choose,checkedValue);
        mListView.setAdapter(mAdapter);
    }

    private void showFollowUpWay() {
        EVENT_CODE = "DIALOG_CHOOSE_RESULT_FOR_FOLLOW_UP_WAY";
        mTitleBar.getTitleText().setText("随访方式");
        mList = SystemCode.getFollowUpWay();
        mAdapter = new ChooseDialogAdapter(mList, R.layout.listview_item_dialog_choose,checkedValue);
        mListView.setAdapter(mAdapter);
    }

    private void showFollowUpExerciseFreq() {
        EVENT_CODE = "DIALOG_CHOOSE_RESULT_FOR_FOLLOW_UP_EXERCISE_FREQ";
        mTitleBar.getTitleText().setText("运动频率");
        mList = SystemCode.getSportFreq();
        mAdapter = new ChooseDialogAdapter(mList, R.layout.listview_item_dialog_choose,checkedValue);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Uses the same title and sport-frequency data as the exercise-frequency case. Only the event
     * code differs, so receivers can tell the current and expected values apart.
     */
    private void showFollowUpExpectExerciseFreq() {
        EVENT_CODE = "DIALOG_CHOOSE_RESULT_FOR_FOLLOW_UP_EXPECT_EXERCISE_FREQ";
        mTitleBar.getTitleText().setText("运动频率");
        mList = SystemCode.getSportFreq();
        mAdapter = new ChooseDialogAdapter(mList, R.layout.listview_item_dialog_choose,checkedValue);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mList, the same list the adapter was built from.
        Map map = mList.get(position);
        mAdapter.setCheckedValue((String) map.get("value"));
        // The whole item map is posted, not only its "value", so receivers get every entry of the
        // chosen item.
        EventBus.getDefault().post(new DataHandleEvent<Map>().setEventCode(EVENT_CODE).setResult(map));
        finish();
    }
}
