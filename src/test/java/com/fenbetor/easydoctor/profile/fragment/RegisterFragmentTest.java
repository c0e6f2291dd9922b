/*
 * Follows a new doctor from SMS registration to the main screen. It asks the stub server for a
 * code, shows that the code is refused once the phone number is changed, and then registers. On
 * the profile screen it fills name, sex and birthday, picks hospital and title from lists the
 * server fills, and completes. It checks the stored user's fields and the assistant's unread
 * welcome in the chat. choose() handles the list screens: it opens one from a row, taps the
 * matching entry, and feeds the finished screen's result back by hand.
 */
package com.fenbetor.easydoctor.profile.fragment;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.model.EasyDoctorUser;
import com.fenbetor.easydoctor.profile.CompileInfomationActivity;
import com.fenbetor.easydoctor.profile.DoctorInfoChooseActivity;
import com.fenbetor.easydoctor.profile.LoginAndRegisterActivity;
import com.fenbetor.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void registerWithSmsCodeThenCompleteProfileFromLocalTablesOpensMainScreen() throws Exception {
        LoginAndRegisterActivity a = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // Before anything is typed, the code button shows the blue background drawable.
        assertEquals(R.drawable.blue_button_background, shadowOf(a.findViewById(R.id.btn_get_code).getBackground()).getCreatedFromResId());
        AppTestSupport.type(a, R.id.cet_phone, "13912345678");
        AppTestSupport.click(a, R.id.btn_get_code);
        // The code is read from the stub server once it has been sent, and typed as is.
        AppTestSupport.waitFor(() -> StubServer.state().lastSms() != null);
        AppTestSupport.type(a, R.id.cet_code, StubServer.state().lastSms());
        AppTestSupport.type(a, R.id.cet_password, "pass123");
        AppTestSupport.type(a, R.id.cet_password_again, "pass123");
        // the code vouches only for the number it was sent to
        AppTestSupport.type(a, R.id.cet_phone, "13912345679");
        AppTestSupport.click(a, R.id.btn_register);
        // The same code for a number one digit off is refused exactly like a wrong code.
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).peekNextStartedActivity());
        // With the original number restored, every field is valid again.
        AppTestSupport.type(a, R.id.cet_phone, "13912345678");
        AppTestSupport.click(a, R.id.btn_register);
        final CompileInfomationActivity c = AppTestSupport.next(a, CompileInfomationActivity.class);

        AppTestSupport.type(c, R.id.cet_name, "赵医生");
        AppTestSupport.click(c, R.id.rb_woman);
        AppTestSupport.click(c, R.id.llyt_birthday);
        // The birthday row opens the date picker as a popup, the newest one the application shows.
        PopupWindow date = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((DatePicker) date.getContentView().findViewById(R.id.dp_date)).updateDate(1980, 4, 6);
        date.getContentView().findViewById(R.id.btn_confirm).performClick();
        // DatePicker months count from zero, so the month 4 passed above shows as "05".
        assertEquals("1980-05-06", ((TextView) c.findViewById(R.id.tv_birthday_content)).getText().toString());

        choose(c, R.id.llyt_hospital, "市中医院");
        choose(c, R.id.llyt_title_choose, "副主任医师");
        // H02 is the local table's key for the hospital picked by name above.
        assertEquals("市中医院", DBHelper.getInstance().getDaoSession().getHospitalDao().load("H02").getHospitalName());

        AppTestSupport.click(c, R.id.btn_complete);
        // Completing waits on the server, so the next screen is polled for before it is taken.
        AppTestSupport.waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        AppTestSupport.next(c, MainActivity.class);
        EasyDoctorUser me = EasyDoctorApplication.getInstance().getCurrentUser();
        assertEquals("13912345678", me.getTelMobile());
        // The birthday is stored compact (1980-05-06 becomes 19800506), the woman button gives
        // "女", and the chosen title gives job code "02".
        assertEquals("赵医生|女|19800506|H02|02", me.getName() + "|" + me.getSex() + "|" + me.getBirthday()
                + "|" + me.getHospitalId() + "|" + me.getJobTitleCode());
        // the assistant welcomes the new doctor in the chat
        EMMessage welcome = EMChatManager.getInstance().getConversation("10001").getLastMessage();
        // The welcome text is the assistantWelcomeWord string formatted with the doctor's name.
        assertEquals(c.getString(R.string.assistantWelcomeWord, "赵医生"), ((TextMessageBody) welcome.getBody()).getMessage());
        // It arrives unread, so it counts toward the conversation's unread total.
        assertTrue(welcome.isUnread());
    }

    /** Taps the row, picks the entry with the given text from the list the server filled, and hands the result back. */
    private static void choose(CompileInfomationActivity c, int row, final String text) throws Exception {
        shadowOf(getMainLooper()).idle(); // the injected click listeners take one click per looper turn
        AppTestSupport.click(c, row);
        // The request is peeked before next() takes it, as receiveResult below needs its intent.
        ShadowActivity.IntentForResult request = shadowOf(c).peekNextStartedActivityForResult();
        final DoctorInfoChooseActivity choose = AppTestSupport.next(c, DoctorInfoChooseActivity.class);
        final ListView list = (ListView) choose.findViewById(R.id.lv_doctorinfo_list);
        // The list stays empty until the server's data arrives.
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
        // Only rows whose text matches are clicked; with no match the chooser does not finish and
        // the check below fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (text.equals(((TextView) item.findViewById(R.id.tv_doctorinfo_type)).getText().toString())) {
                item.findViewById(R.id.rlyt_doctorinfo_type).performClick();
            }
        }
        assertTrue(choose.isFinishing());
        // Robolectric does not deliver the result by itself, so the chooser's code and intent are
        // passed back by hand.
        shadowOf(c).receiveResult(request.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // Any row other than hospital is treated as the title row.
        assertEquals(text, ((TextView) c.findViewById(row == R.id.llyt_hospital ? R.id.tv_hospital_content : R.id.tv_title_content)).getText().toString());
    }
}
