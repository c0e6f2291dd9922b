/*
 * Exercises login through AppTestSupport. A valid phone and password reach the main screen, mark
 * the user logged in and store AUTO_LOGIN as true. Bad input is refused with a toast. The
 * empty-field, phone-format and password-length checks are asserted at once. The wrong-password
 * case passes them and must be awaited, and it starts no screen and leaves the user logged out.
 */
package com.fenbetor.easydoctor.profile.fragment;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.profile.LoginAndRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void loginWithPhoneAndPasswordOpensMainScreen() throws Exception {
        MainActivity main = AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        assertTrue(EasyDoctorApplication.getInstance().checkLogin());
        // false is only the fallback; the assertion needs the login to have stored true.
        assertTrue(EasyDoctorApplication.getPreferences().getBoolean("AUTO_LOGIN", false));
        assertFalse(main.isFinishing());
    }

    @Test
    public void emptyFieldsBadPhoneAndWrongPasswordAreRefused() throws Exception {
        AppTestSupport.login(AppTestSupport.PHONE, "");
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
        // Ten digits, one short of a mobile number, fail the format check.
        AppTestSupport.login("1380000000", AppTestSupport.PASSWORD);
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        // Five characters, one below the 6–18 allowed, fail the length check.
        AppTestSupport.login(AppTestSupport.PHONE, "12345");
        assertEquals("登录密码应为6-18位", ShadowToast.getTextOfLatestToast());

        final LoginAndRegisterActivity wrong = AppTestSupport.login(AppTestSupport.PHONE, "654321");
        // This input passes every local check, so the refusal arrives later and is polled for.
        AppTestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was started, so a rejected login never opens the main screen.
        assertNull(shadowOf(wrong).peekNextStartedActivity());
        assertFalse(EasyDoctorApplication.getInstance().checkLogin());
    }
}
