/*
 * Tests the stand-alone login screen. A fresh LoginActivity is pre-filled with the phone of the
 * last doctor who logged in. A second doctor with a wrong password is refused by the server. The
 * right password opens MainActivity with that doctor as the current user.
 */
package com.fenbetor.easydoctor.profile;

import android.widget.EditText;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void showsLastUsersPhoneAndLogsInAnotherDoctor() throws Exception {
        // This login records the phone that the fresh screen then shows.
        AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);

        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(AppTestSupport.PHONE, ((EditText) a.findViewById(R.id.et_phone)).getText().toString());
        AppTestSupport.type(a, R.id.et_phone, "13800000002");
        AppTestSupport.type(a, R.id.et_password, "123456");
        AppTestSupport.click(a, R.id.btn_login);
        AppTestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The phone field keeps the second account's number, so only the password changes.
        AppTestSupport.type(a, R.id.et_password, "abc123");
        AppTestSupport.click(a, R.id.btn_login);
        AppTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        AppTestSupport.next(a, MainActivity.class);
        assertEquals("李华", EasyDoctorApplication.getInstance().getCurrentUser().getName());
    }
}
