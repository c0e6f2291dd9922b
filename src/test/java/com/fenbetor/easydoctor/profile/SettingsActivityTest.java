/*
 * Checks the settings screen's three notification switches against the chat options held by the
 * EMChatManager singleton, and also checks logout. open() logs in afresh each time and reaches the
 * settings screen from the Mine tab, so a second open() shows whether a change outlived the first
 * screen. Turning the main switch off clears all three chat options. Turning either sub-switch
 * back on turns the main switch on again, and the main switch goes off only once both sub-switches
 * are off.
 */
package com.fenbetor.easydoctor.profile;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.guide.GuideActivity;
import com.fenbetor.easydoctor.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.fenbetor.easydoctor.profile.PersonalInformationActivityTest.openFromMine;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    private static SettingsActivity open() throws Exception {
        // Builds a new SettingsActivity on every call, so its toggles show the state as read back,
        // not the previous screen's widgets.
        return openFromMine(AppTestSupport.PHONE, AppTestSupport.PASSWORD, R.id.tv_settings, SettingsActivity.class);
    }

    @Test
    public void notificationSwitchesChangeChatOptionsAndStayChanged() throws Exception {
        SettingsActivity s = open();
        assertTrue(s.mNeedRemind.getToggleState() && s.mRemindByVoice.getToggleState());
        s.mNeedRemind.performClick();
        // Fetched after the click because setChatOptions can replace the options object, which
        // would leave an earlier reference stale.
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        assertFalse(options.getNotificationEnable() || options.getNoticedBySound() || options.getNoticedByVibrate());
        // Switching the main toggle off also switches both sub-toggles off in the UI.
        assertFalse(s.mRemindByVoice.getToggleState() || s.mRemindByVibration.getToggleState());

        SettingsActivity again = open();
        assertFalse(again.mNeedRemind.getToggleState() || again.mRemindByVoice.getToggleState() || again.mRemindByVibration.getToggleState());
        // sound back on turns notification on again, vibration stays off
        again.mRemindByVoice.performClick();
        // Fetched again for the same reason as before: the options object may have been replaced.
        options = EMChatManager.getInstance().getChatOptions();
        assertTrue(options.getNotificationEnable() && options.getNoticedBySound() && again.mNeedRemind.getToggleState());
        assertFalse(options.getNoticedByVibrate());
    }

    @Test
    public void voiceOffLeavesRemindOnWhileVibrationIsOn_bothOffTurnsRemindOff() throws Exception {
        SettingsActivity s = open();
        // Voice goes off while vibration is still on, so the main switch stays on.
        s.mRemindByVoice.performClick();
        assertTrue(s.mNeedRemind.getToggleState());
        assertTrue(EMChatManager.getInstance().getChatOptions().getNoticedByVibrate());
        // With both sub-switches now off, the main switch and the vibrate option go off as well.
        s.mRemindByVibration.performClick();
        assertFalse(s.mNeedRemind.getToggleState());
        assertFalse(EMChatManager.getInstance().getChatOptions().getNoticedByVibrate());
    }

    @Test
    public void logoutReturnsToLoginAndNextLaunchDoesNotLogInByItself() throws Exception {
        // Uses up the first launch, which goes to the guide, so the later splash takes the
        // returning-user path.
        AppTestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get(), GuideActivity.class);
        PersonalInformationActivity info = openFromMine(AppTestSupport.PHONE, AppTestSupport.PASSWORD,
                R.id.tv_personal_information, PersonalInformationActivity.class);
        AppTestSupport.click(info, R.id.btn_logout);
        AppTestSupport.next(info, LoginAndRegisterActivity.class);
        // Logout leaves the application reporting no logged-in user.
        assertFalse(EasyDoctorApplication.getInstance().checkLogin());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper 900 ms so the splash's delayed navigation runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        // The login screen comes up rather than the main screen, so logout also cleared automatic
        // login.
        AppTestSupport.next(again, LoginAndRegisterActivity.class);
    }
}
