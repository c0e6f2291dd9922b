/*
 * Tests changing the password from the settings screen. A confirmation mismatch is caught on the
 * device with no server call. A wrong old password is refused by the server and leaves the doctor
 * logged in. The right old password logs the doctor out to the login screen, after which only the
 * new password works.
 */
package com.fenbetor.easydoctor.profile;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void oldPasswordIsCheckedThenOnlyTheNewOneLogsIn() throws Exception {
        // Logs in first, because changing the password needs a current user. SettingsActivity is
        // then built directly.
        AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppTestSupport.click(settings, R.id.rlyt_forget_password);
        final ChangePwdActivity a = AppTestSupport.next(settings, ChangePwdActivity.class);

        AppTestSupport.type(a, R.id.editTxt_changepwd_old, "654321");
        AppTestSupport.type(a, R.id.editTxt_changepwd_new, "newpass1");
        AppTestSupport.type(a, R.id.editTxt_changepwd_confirm, "newpass2");
        // The mismatched confirmation is reported at once, so the toast can be read without
        // waiting.
        AppTestSupport.click(a, R.id.btn_confirm);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle(); // the injected click listeners take one click per looper turn
        AppTestSupport.type(a, R.id.editTxt_changepwd_confirm, "newpass1");
        // With matching new passwords, the old one is checked by the server. The refusal starts no
        // screen and keeps the login.
        AppTestSupport.click(a, R.id.btn_confirm);
        AppTestSupport.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).peekNextStartedActivity());
        assertTrue(EasyDoctorApplication.getInstance().checkLogin());

        // Only the old field changes; the new and confirm fields still hold "newpass1".
        AppTestSupport.type(a, R.id.editTxt_changepwd_old, AppTestSupport.PASSWORD);
        AppTestSupport.click(a, R.id.btn_confirm);
        // Success starts the login screen and clears the login.
        AppTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        AppTestSupport.next(a, LoginAndRegisterActivity.class);
        assertFalse(EasyDoctorApplication.getInstance().checkLogin());

        // The old password is now refused, and the new one reaches the main screen.
        AppTestSupport.login(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        AppTestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.loginToMain(AppTestSupport.PHONE, "newpass1");
    }
}
