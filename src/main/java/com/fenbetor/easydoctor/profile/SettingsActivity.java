/*
 * Shows and edits chat notification settings. Four toggles mirror stored flags from the helper's
 * model, and each change is written both to the EMChatOptions object and to that model. onCreate
 * binds views and fetches the options. It then calls setView to switch on the toggles whose flag
 * is true, and only afterwards initWidgets to attach the listeners. The remind toggle acts as a
 * master: the sound and vibration toggles turn it on when enabled and off when both are off.
 */
package com.fenbetor.easydoctor.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.fenbetor.android.widget.button.ToggleButton;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.chat.common.DoctorHXSDKHelper;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

public class SettingsActivity extends BaseActivity {

	@InjectView(R.id.tb_need_remind)
	ToggleButton mNeedRemind;
	@InjectView(R.id.tb_remind_by_voice)
	ToggleButton mRemindByVoice;
	@InjectView(R.id.tb_remind_by_vibration)
	ToggleButton mRemindByVibration;
	@InjectView(R.id.play_voice_by_speaker)
	ToggleButton mPlayVoiceBySpeaker;
	/**
	 * Shared by every listener: each change mutates this one object and then hands it back through
	 * setChatOptions.
	 */
	private EMChatOptions chatOptions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
        ButterKnife.inject(this);

        // Fetched before initWidgets, since every listener writes through chatOptions.
        chatOptions = EMChatManager.getInstance().getChatOptions();
	        setView();
	    initWidgets();
	}
	
	private void setView() {
		// Toggles are only switched on here. A false flag leaves the toggle in the state the
		// layout gives it.
		if(DoctorHXSDKHelper.getInstance().getModel().getSettingMsgNotification()){  
		    mNeedRemind.setToggleOn();
		}
		
		if(DoctorHXSDKHelper.getInstance().getModel().getSettingMsgSound()){
			mRemindByVoice.setToggleOn();
		}
		
		if(DoctorHXSDKHelper.getInstance().getModel().getSettingMsgVibrate()){
			mRemindByVibration.setToggleOn();
		}
		
		if(DoctorHXSDKHelper.getInstance().getModel().getSettingMsgSpeaker()){
			mPlayVoiceBySpeaker.setToggleOn();
		}
	}
	
	private void initWidgets() {
		//需要提醒
		mNeedRemind.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				//关闭
				if (on == false) {
					mRemindByVoice.setToggleOff();
					mRemindByVibration.setToggleOff();
					mRemindByVoice.setToggleOff();
					//检测（所有）聊天消息时提供声音提醒
					chatOptions.setNoticeBySound(false);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					DoctorHXSDKHelper.getInstance().getModel().setSettingMsgSound(false);
					//消息提示时震动
					chatOptions.setNoticedByVibrate(false);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					DoctorHXSDKHelper.getInstance().getModel().setSettingMsgVibrate(false);
					//新消息提示消息通知
					chatOptions.setNotificationEnable(false);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					DoctorHXSDKHelper.getInstance().getModel().setSettingMsgNotification(false);
				} else {
					//新消息提示消息通知
					chatOptions.setNotificationEnable(true);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					DoctorHXSDKHelper.getInstance().getModel().setSettingMsgNotification(true);
				}
			}
		});
		
		//声音提醒
		mRemindByVoice.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				if (on == false) {
					// Sound off turns the master off only when vibration is also off. For example,
					// sound off with vibration on leaves reminders on.
					if (mRemindByVibration.getToggleState() == false) {
						mNeedRemind.setToggleOff();
					}
					//检测（所有）聊天消息时提供声音提醒
					chatOptions.setNoticeBySound(false);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					DoctorHXSDKHelper.getInstance().getModel().setSettingMsgSound(false);
				} else {
					//检测（所有）聊天消息时提供声音提醒
					chatOptions.setNoticeBySound(true);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					DoctorHXSDKHelper.getInstance().getModel().setSettingMsgSound(true);
					// Enabling sound also turns the master toggle on and stores notification as
					// enabled.
					mNeedRemind.setToggleOn();
					//新消息提示消息通知
					chatOptions.setNotificationEnable(true);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					DoctorHXSDKHelper.getInstance().getModel().setSettingMsgNotification(true);
				}
			}
		});
		
		//震动提醒
		mRemindByVibration.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				if (on == false) {
					// Mirror of the sound rule: with sound already off, turning vibration off
					// turns reminders off.
					if (mRemindByVoice.getToggleState() == false) {
						mNeedRemind.setToggleOff();
					}
					//消息提示时震动
					chatOptions.setNoticedByVibrate(false);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					DoctorHXSDKHelper.getInstance().getModel().setSettingMsgVibrate(false);
				} else {
					//消息提示时震动
					chatOptions.setNoticedByVibrate(true);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					DoctorHXSDKHelper.getInstance().getModel().setSettingMsgVibrate(true);
					mNeedRemind.setToggleOn();
					//新消息提示消息通知
					chatOptions.setNotificationEnable(true);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					DoctorHXSDKHelper.getInstance().getModel().setSettingMsgNotification(true);
				}
			}
		});
		
		//扬声器播放
		mPlayVoiceBySpeaker.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				// The speaker toggle is independent of the master toggle and only sets useSpeaker
				// plus its stored flag.
				if (on == false) {
					chatOptions.setUseSpeaker(false);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					DoctorHXSDKHelper.getInstance().getModel().setSettingMsgSpeaker(false);
				} else {
					chatOptions.setUseSpeaker(true);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					DoctorHXSDKHelper.getInstance().getModel().setSettingMsgSpeaker(true);
				}
			}
		});
	}
	
	/**
	 * Opens the change-password screen on top of settings without finishing this one.
	 */
	@OnClick(R.id.rlyt_forget_password)
	public void onChangePwdClick(View v) {
		Intent intent = new Intent(SettingsActivity.this, ChangePwdActivity.class);
		startActivity(intent);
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
}
