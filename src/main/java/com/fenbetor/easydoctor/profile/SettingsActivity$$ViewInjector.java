/*
 * Binds the settings screen's four toggle buttons onto the activity and attaches clicks for the
 * change-password row and the back arrow. inject finds each id in source through finder, requiring
 * the view to be present, and casts the toggles to the field type. reset nulls only the four
 * toggle fields, leaving the two click listeners attached.
 */
package com.fenbetor.easydoctor.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.android.widget.button.ToggleButton;
import com.fenbetor.easydoctor.R;

public class SettingsActivity$$ViewInjector<T extends com.fenbetor.easydoctor.profile.SettingsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb_need_remind, "field 'mNeedRemind'");
    target.mNeedRemind = finder.castView(view, R.id.tb_need_remind, "field 'mNeedRemind'");
    view = finder.findRequiredView(source, R.id.tb_remind_by_voice, "field 'mRemindByVoice'");
    target.mRemindByVoice = finder.castView(view, R.id.tb_remind_by_voice, "field 'mRemindByVoice'");
    view = finder.findRequiredView(source, R.id.tb_remind_by_vibration, "field 'mRemindByVibration'");
    target.mRemindByVibration = finder.castView(view, R.id.tb_remind_by_vibration, "field 'mRemindByVibration'");
    view = finder.findRequiredView(source, R.id.play_voice_by_speaker, "field 'mPlayVoiceBySpeaker'");
    target.mPlayVoiceBySpeaker = finder.castView(view, R.id.play_voice_by_speaker, "field 'mPlayVoiceBySpeaker'");
    // The row's listener passes the clicked view through to onChangePwdClick, while the back
    // arrow's listener calls back with no argument.
    view = finder.findRequiredView(source, R.id.rlyt_forget_password, "method 'onChangePwdClick'");
    // Each listener debounces, so two clicks in the same frame open change-password, or go back,
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChangePwdClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  @Override public void reset(T target) {
    target.mNeedRemind = null;
    target.mRemindByVoice = null;
    target.mRemindByVibration = null;
    target.mPlayVoiceBySpeaker = null;
  }
}
