package com.fenbetor.easydoctor.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.VolleyError;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMEventListener;
import com.easemob.chat.EMNotifierEvent;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.NetWorkUtil;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.chat.activity.ChatActivity;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.event.EventCode;
import com.fenbetor.easydoctor.main.adapter.ConversationAdapter;
import com.fenbetor.easydoctor.main.fragment.CasesFragment;
import com.fenbetor.easydoctor.main.fragment.FollowUpFragment;
import com.fenbetor.easydoctor.main.fragment.PatientFragment;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.network.api.DbApiImpl;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.profile.AttestationActivity;
import com.fenbetor.easydoctor.profile.FeedbackActivity;
import com.fenbetor.easydoctor.profile.PersonalInformationActivity;
import com.fenbetor.easydoctor.profile.SettingsActivity;
import com.fenbetor.easydoctor.about.AboutUsActivity;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 主界面：患者、随访、病历、消息四个标签（消息标签显示未读数），以及进入医生个人页面的“我”标签；
 * 网络连接变化时通知各页面
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, EMEventListener {

	private final Fragment[] fragments = {new PatientFragment(), new FollowUpFragment(), new CasesFragment()};
	private final List<Pair<PatientInfo, EMConversation>> conversations = new ArrayList<Pair<PatientInfo, EMConversation>>();
	private ConversationAdapter conversationAdapter;
	private ListView mLvConversation;
	private View mLlMine;
	private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			EventBus.getDefault().post(new DataHandleEvent().setEventCode(NetWorkUtil.isNetworkAvailable()
					? EventCode.NETWORK_IS_AVAILABLE : EventCode.NETWORK_IS_NOT_AVAILABLE));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mLvConversation = (ListView) findViewById(R.id.lv_conversation);
		mLlMine = findViewById(R.id.ll_mine);
		conversationAdapter = new ConversationAdapter(conversations, R.layout.listview_item_conversation);
		mLvConversation.setAdapter(conversationAdapter);
		mLvConversation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(MainActivity.this, ChatActivity.class).putExtra("userId", conversations.get(position).second.getUserName()));
			}
		});
		for (int id : new int[]{R.id.tv_personal_information, R.id.tv_attestation, R.id.tv_settings, R.id.tv_feedback, R.id.tv_about_us}) {
			findViewById(id).setOnClickListener(this);
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (Fragment f : fragments) {
			ft.add(R.id.fl_main_content, f).hide(f);
		}
		ft.show(fragments[0]).commit();
		((RadioGroup) findViewById(R.id.rg_main_tabs)).setOnCheckedChangeListener(this);
		EventBus.getDefault().register(this);
		EMChatManager.getInstance().registerEventListener(this);
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshConversations();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(networkReceiver);
		EMChatManager.getInstance().unregisterEventListener(this);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(DataHandleEvent event) {
		if (EventCode.REFRESH_CONVERSATION_LIST.equals(event.getEventCode())
				|| EventCode.NOTIFY_REFRESH_UNREDCOUNT_OF_MAINACTIVITY.equals(event.getEventCode())) {
			refreshConversations();
		}
	}

	/** 收到新消息时刷新会话列表和未读数 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refreshConversations();
			}
		});
	}

	/**
	 * 会话列表：每个会话配上本地保存的患者资料；消息标签显示未读总数
	 */
	private void refreshConversations() {
		conversations.clear();
		int unread = 0;
		for (final EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			unread += conversation.getUnreadMsgCount();
			DbApiImpl.getPatientByHXId(conversation.getUserName(), new RequestCalbackListener<PatientInfo>() {
				@Override
				public void onSuccess(ResponseEntity response, List<PatientInfo> list) {
					PatientInfo patient = list.isEmpty() ? new PatientInfo() : list.get(0);
					patient.setUsername(conversation.getUserName());
					conversations.add(new Pair<PatientInfo, EMConversation>(patient, conversation));
				}

				@Override
				public void onFailure(VolleyError error) {
				}
			});
		}
		conversationAdapter.notifyDataSetChanged();
		((RadioButton) findViewById(R.id.rb_tab_message)).setText(unread > 0 ? "消息(" + unread + ")" : "消息");
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index;
		switch (checkedId) {
			case R.id.rb_tab_patient:
				index = 0;
				break;
			case R.id.rb_tab_follow_up:
				index = 1;
				break;
			case R.id.rb_tab_cases:
				index = 2;
				break;
			default:
				index = -1;
				break;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i == index) ft.show(fragments[i]); else ft.hide(fragments[i]);
		}
		ft.commit();
		if (checkedId == R.id.rb_tab_message) refreshConversations();
		mLvConversation.setVisibility(checkedId == R.id.rb_tab_message ? View.VISIBLE : View.GONE);
		mLlMine.setVisibility(checkedId == R.id.rb_tab_mine ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		Class<?> target;
		switch (v.getId()) {
			case R.id.tv_personal_information:
				target = PersonalInformationActivity.class;
				break;
			case R.id.tv_attestation:
				target = AttestationActivity.class;
				break;
			case R.id.tv_settings:
				target = SettingsActivity.class;
				break;
			case R.id.tv_feedback:
				target = FeedbackActivity.class;
				break;
			default:
				target = AboutUsActivity.class;
				break;
		}
		ActivityAnimationUtil.startActivitySlideFromRight(this, target);
	}
}
