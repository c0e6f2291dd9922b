/*
 * Tests password reset by SMS code against the stub server, whose lastSms holds the most recent
 * message sent. A correct code for a registered phone resets the password and sends a temporary
 * password as a new SMS. After that only the temporary password logs in. The code is checked on
 * the device as it is typed, which drives whether the reset button is enabled. A code typed for
 * one number is refused for another.
 */
package com.fenbetor.easydoctor.profile;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void codeToPhoneThenTemporaryPasswordLogsInAndOldOneNoLonger() throws Exception {
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        AppTestSupport.click(login, R.id.tv_forgot_password);
        final ForgetPwdActivity a = AppTestSupport.next(login, ForgetPwdActivity.class);
        AppTestSupport.type(a, R.id.editTxt_forget_phone, AppTestSupport.PHONE);
        // The clock button asks the server to text a code to the typed phone.
        AppTestSupport.click(a, R.id.btn_forget_clock);
        AppTestSupport.waitFor(() -> StubServer.state().lastSms() != null);
        String code = StubServer.state().lastSms();
        AppTestSupport.type(a, R.id.editTxt_forget_verify, code);
        AppTestSupport.click(a, R.id.btn_find_pwd);
        AppTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        AppTestSupport.next(a, LoginAndRegisterActivity.class);
        // After the reset the latest SMS is a different message, the temporary password.
        String temporary = StubServer.state().lastSms();
        assertNotEquals(code, temporary);

        AppTestSupport.login(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        AppTestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.loginToMain(AppTestSupport.PHONE, temporary);
    }

    @Test
    public void wrongCodeKeepsButtonOffAndUnregisteredPhoneIsRefused() throws Exception {
        // Built directly without login. The reset button starts disabled.
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        assertFalse(a.findViewById(R.id.btn_find_pwd).isEnabled());
        // An unregistered number still gets a code.
        AppTestSupport.type(a, R.id.editTxt_forget_phone, "13912345678");
        AppTestSupport.click(a, R.id.btn_forget_clock);
        AppTestSupport.waitFor(() -> StubServer.state().lastSms() != null);
        String code = StubServer.state().lastSms();
        // Always types a six-digit string that differs from the real code: "111111" if the code is
        // "000000", otherwise "000000".
        AppTestSupport.type(a, R.id.editTxt_forget_verify, code.equals("000000") ? "111111" : "000000");
        assertFalse(a.findViewById(R.id.btn_find_pwd).isEnabled());

        AppTestSupport.type(a, R.id.editTxt_forget_verify, code);
        // Typing the right code enables the button with no server call.
        assertTrue(a.findViewById(R.id.btn_find_pwd).isEnabled());
        // the code vouches only for the number it was sent to
        AppTestSupport.type(a, R.id.editTxt_forget_phone, AppTestSupport.PHONE);
        // Clearing toasts means the next assertion sees only this click's toast, which appears at
        // once because the check is local.
        ShadowToast.reset();
        AppTestSupport.click(a, R.id.btn_find_pwd);
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        // With the number switched back, the code is accepted. The server then refuses the reset
        // because that number has no account.
        AppTestSupport.type(a, R.id.editTxt_forget_phone, "13912345678");
        AppTestSupport.click(a, R.id.btn_find_pwd);
        AppTestSupport.waitFor(() -> "该手机号码未注册".equals(ShadowToast.getTextOfLatestToast()));
    }
}
