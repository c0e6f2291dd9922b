/*
 * Logs in and checks each main tab in turn: the patient list, follow-up reminders, cases, the
 * conversation list fed by a message saved before login, and the mine page with its settings
 * entry. Tabs are switched by checking their radio buttons, and every list that loads
 * asynchronously is waited on before it is read.
 */
package com.fenbetor.easydoctor.main;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.profile.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void mainScreenAfterLoginShowsEachTabWithItsData() throws Exception {
        // The message is stored before login, so the conversation tab should hold exactly this one
        // conversation once it is shown.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody("血糖有点高"));
        message.setFrom("hx13900000001");
        EMChatManager.getInstance().saveMessage(message, false);

        final MainActivity main = AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);

        final ListView sick = (ListView) main.findViewById(R.id.lv_sick);
        // Waits until three patient names are listed, and one of them must be 张伟.
        AppTestSupport.waitFor(() -> AppTestSupport.names(sick).size() == 3);
        assertTrue(AppTestSupport.names(sick).contains("张伟"));

        ((RadioButton) main.findViewById(R.id.rb_tab_follow_up)).setChecked(true);
        final ListView followUps = (ListView) main.findViewById(R.id.lv_visit_remind);
        AppTestSupport.waitFor(() -> followUps.isShown() && rows(followUps) > 0);
        // Switching tabs hides the previous tab's list.
        assertTrue(!sick.isShown());

        ((RadioButton) main.findViewById(R.id.rb_tab_cases)).setChecked(true);
        final View cases = main.findViewById(R.id.gv_cases);
        AppTestSupport.waitFor(() -> cases.isShown() && ((android.widget.AdapterView<?>) cases).getAdapter().getCount() > 0);

        ((RadioButton) main.findViewById(R.id.rb_tab_message)).setChecked(true);
        // Runs the main looper so that the conversation list is filled before it is read.
        shadowOf(getMainLooper()).idle();
        ListView conversations = (ListView) main.findViewById(R.id.lv_conversation);
        assertTrue(conversations.isShown() && !cases.isShown());
        assertEquals(1, conversations.getAdapter().getCount());
        View row = conversations.getAdapter().getView(0, null, conversations);
        // The row shows the patient's name rather than the chat id, with the last message as its
        // text.
        assertEquals("张伟", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("血糖有点高", ((TextView) row.findViewById(R.id.tv_record_info)).getText().toString());
        conversations.performItemClick(row, 0, 0);
        // Opening a conversation passes the chat id as userId.
        assertEquals("hx13900000001", shadowOf(main).getNextStartedActivity().getStringExtra("userId"));

        ((RadioButton) main.findViewById(R.id.rb_tab_mine)).setChecked(true);
        assertTrue(main.findViewById(R.id.ll_mine).isShown());
        AppTestSupport.click(main, R.id.tv_settings);
        AppTestSupport.next(main, SettingsActivity.class);
    }

    /**
     * Counts data rows only; for an adapter of 5 entries with one header and no footer this gives
     * 4.
     */
    private static int rows(ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }
}
