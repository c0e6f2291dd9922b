/*
 * Drives the registration screen, opened from the login screen, through three refusals and then a
 * success. The refusals are a code request for the already-registered test number, a wrong code,
 * and two passwords that differ. The stub server's state shows whether an SMS code was sent, and
 * AppTestSupport does the typing, clicking and waiting. Only the fully valid form starts the
 * profile-completion screen, and it carries the new number.
 */
package com.fenbetor.easydoctor.profile;

import android.content.Intent;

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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void registeredPhoneWrongCodeAndUnequalPasswordsAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppTestSupport.click(login, R.id.btn_register);
        final RegisterActivity a = AppTestSupport.next(login, RegisterActivity.class);

        AppTestSupport.type(a, R.id.cet_phone, AppTestSupport.PHONE);
        AppTestSupport.click(a, R.id.btn_get_code);
        // This refusal is awaited rather than asserted at once, unlike the checks further down,
        // because it comes back only after the request goes out.
        AppTestSupport.waitFor(() -> "该手机号码已注册过，请登录".equals(ShadowToast.getTextOfLatestToast()));
        // No SMS was recorded, so no code was issued for a number that is already registered.
        assertNull(StubServer.state().lastSms());

        AppTestSupport.type(a, R.id.cet_phone, "13912345678");
        AppTestSupport.click(a, R.id.btn_get_code);
        AppTestSupport.waitFor(() -> StubServer.state().lastSms() != null);
        String code = StubServer.state().lastSms();
        // Picks a code that cannot match the one sent: a sent "000000" gives "111111", and any
        // other code gives "000000".
        AppTestSupport.type(a, R.id.cet_code, code.equals("000000") ? "111111" : "000000");
        AppTestSupport.type(a, R.id.cet_password, "pass123");
        AppTestSupport.type(a, R.id.cet_password_again, "pass123");
        AppTestSupport.click(a, R.id.btn_register);
        // Asserted straight after the click, so the code comparison finishes within the click
        // itself.
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());

        AppTestSupport.type(a, R.id.cet_code, code);
        // The code is now correct, so the mismatched second password is the only error left.
        AppTestSupport.type(a, R.id.cet_password_again, "pass124");
        AppTestSupport.click(a, R.id.btn_register);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // peek does not consume the intent, so null here means none of the refused attempts
        // started a screen.
        assertNull(shadowOf(a).peekNextStartedActivity());

        AppTestSupport.type(a, R.id.cet_password_again, "pass123");
        AppTestSupport.click(a, R.id.btn_register);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CompileInfomationActivity.class.getName(), next.getComponent().getClassName());
        // The number travels to the next screen as the "username" extra.
        assertEquals("13912345678", next.getStringExtra("username"));
    }
}
