package com.fenbetor.easydoctor.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.volley.RequestCallback;
import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.patient.PatientDetailActivity;
import com.fenbetor.easydoctor.model.Hospital;
import com.fenbetor.easydoctor.model.JobTitle;
import com.fenbetor.easydoctor.profile.CompileInfomationActivity;
import com.fenbetor.easydoctor.profile.LoginAndRegisterActivity;
import com.fenbetor.easydoctor.provider.UserProvider;
import com.fenbetor.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static android.os.Looper.getMainLooper;
import static com.fenbetor.easydoctor.AppTestSupport.next;
import static com.fenbetor.easydoctor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void messageSentFromPatientDetailShowsInChatAndConversationList() throws Exception {
        final LoginAndRegisterActivity login = AppTestSupport.login(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(login, MainActivity.class);
        // the patient list has stored the patient, as it has when a user taps its row
        waitFor(() -> com.fenbetor.easydoctor.db.DBHelper.getInstance().getDaoSession().getPatientInfoDao().load("P1001") != null);
        final PatientDetailActivity detail = Robolectric.buildActivity(PatientDetailActivity.class,
                new Intent().putExtra("patientId", "P1001")).setup().get();
        waitFor(() -> detail.getPatient() != null);
        detail.findViewById(R.id.iv_chat).performClick();
        ChatActivity chat = next(detail, ChatActivity.class);
        ((EditText) chat.findViewById(R.id.et_message)).setText("血糖控制得不错");
        chat.findViewById(R.id.btn_send).performClick();
        ListView messages = (ListView) chat.findViewById(R.id.lv_message);
        assertEquals("我：血糖控制得不错", messages.getAdapter().getItem(messages.getCount() - 1).toString());

        main.findViewById(R.id.rb_tab_message).performClick();
        final ListView conversations = (ListView) main.findViewById(R.id.lv_conversation);
        waitFor(() -> conversations.getCount() > 0);
        String shown = "";
        for (int i = 0; i < conversations.getCount(); i++) {
            View row = conversations.getAdapter().getView(i, null, conversations);
            shown += ((TextView) row.findViewById(R.id.tv_name)).getText() + ":" + ((TextView) row.findViewById(R.id.tv_record_info)).getText() + ";";
        }
        assertTrue(shown, shown.contains("张伟:血糖控制得不错;"));
    }

    @Test
    public void fileAttachmentIsDownloadedOrTheFailureShown() throws Exception {
        String id = StubServer.state().putFile("化验单".getBytes(StandardCharsets.UTF_8), "text/plain");
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.txt");
        receiveFile("http://127.0.0.1:18080/mobile/rest-dr/file/" + id, local);
        receiveFile("http://127.0.0.1:18080/mobile/rest-dr/file/F0", new File(local.getParent(), "missing.txt"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "hx13900000002")).setup().get();
        ListView messages = (ListView) chat.findViewById(R.id.lv_message);

        messages.performItemClick(null, 0, 0);
        final ShowNormalFileActivity ok = next(chat, ShowNormalFileActivity.class);
        waitFor(ok::isFinishing);
        assertEquals("化验单", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));

        messages.performItemClick(null, 1, 0);
        final ShowNormalFileActivity failed = next(chat, ShowNormalFileActivity.class);
        waitFor(failed::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(chat.getString(R.string.Failed_to_download_file)));
        assertFalse(new File(local.getParent(), "missing.txt").exists());
    }

    @Test
    public void assistantWelcomesTheNewlyRegisteredDoctor() throws Exception {
        final boolean[] sent = new boolean[1];
        UserProvider.sendPhoneMessage("13912340001", "246810", new RequestCallback<Object>() {
            public void onSuccess(ResponseEntity response) { sent[0] = true; }
            public void onFailure(VolleyError error) { }
        });
        waitFor(() -> sent[0]);
        final CompileInfomationActivity info = Robolectric.buildActivity(CompileInfomationActivity.class,
                new Intent().putExtra("username", "13912340001").putExtra("password", "e10adc3949ba59abbe56e057f20f883e")).setup().get();
        ((EditText) info.findViewById(R.id.cet_name)).setText("赵医生");
        ((TextView) info.findViewById(R.id.tv_birthday_content)).setText("1980-01-01");
        JobTitle title = new JobTitle();
        title.setJobTitle("主治医师");
        title.setJobTitleCode("02");
        choose(info, R.id.llyt_title_choose, title);
        Hospital hospital = new Hospital();
        hospital.setHospitalName("市第一医院");
        hospital.setHospitalId("H001");
        choose(info, R.id.llyt_hospital, hospital);
        info.findViewById(R.id.btn_complete).performClick();
        waitFor(info::isFinishing);

        EMMessage welcome = EMChatManager.getInstance().getConversation("10001").getLastMessage();
        assertEquals(info.getString(R.string.assistantWelcomeWord, "赵医生"), ((TextMessageBody) welcome.getBody()).getMessage());
        assertTrue(welcome.isUnread());
    }

    /** Taps a row that opens a choice list and answers it with the chosen item. */
    private static void choose(CompileInfomationActivity info, int row, java.io.Serializable item) {
        shadowOf(getMainLooper()).idle();
        info.findViewById(row).performClick();
        Intent asked = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(asked, 2, new Intent().putExtra("selectedresult", item));
        shadowOf(getMainLooper()).idle();
    }

    private static void receiveFile(String remoteUrl, File local) {
        NormalFileMessageBody body = new NormalFileMessageBody(local);
        body.setRemoteUrl(remoteUrl);
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.FILE);
        message.addBody(body);
        message.setFrom("hx13900000002");
        EMChatManager.getInstance().saveMessage(message, false);
    }
}
