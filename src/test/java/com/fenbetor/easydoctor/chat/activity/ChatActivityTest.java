/*
 * Tests chat through real SDK message objects: a message sent from a patient's detail screen, an
 * incoming message counted on the message tab until it is read, and file attachments downloaded
 * from the stub server. Incoming messages are built as received EMMessages and stored through
 * EMChatManager.saveMessage before the screens that read them are checked. Patients are identified
 * by their stored chat username, and each conversation row shows the patient's name with the last
 * message.
 */
package com.fenbetor.easydoctor.chat.activity;

import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.dao.PatientInfoDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.patient.PatientDetailActivity;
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
        MainActivity main = AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        // the patient list has stored the patient, as it has when a user taps its row
        waitFor(() -> DBHelper.getInstance().getDaoSession().getPatientInfoDao().load("P1001") != null);
        final PatientDetailActivity detail = Robolectric.buildActivity(PatientDetailActivity.class,
                new Intent().putExtra("patientId", "P1001")).setup().get();
        // The chat button is clicked only after the detail screen has loaded its patient.
        waitFor(() -> detail.getPatient() != null);
        detail.findViewById(R.id.iv_chat).performClick();
        ChatActivity chat = next(detail, ChatActivity.class);
        ((EditText) chat.findViewById(R.id.et_message)).setText("血糖控制得不错");
        chat.findViewById(R.id.btn_send).performClick();
        ListView messages = (ListView) chat.findViewById(R.id.lv_message);
        // The newest message is the adapter's last row, and its string form puts the sender label
        // before the text.
        assertEquals("我：血糖控制得不错", messages.getAdapter().getItem(messages.getCount() - 1).toString());

        main.findViewById(R.id.rb_tab_message).performClick();
        final ListView conversations = (ListView) main.findViewById(R.id.lv_conversation);
        waitFor(() -> conversations.getCount() > 0);
        // Joins every row as name:text; so that a failing assertion prints everything the list
        // showed.
        String shown = "";
        for (int i = 0; i < conversations.getCount(); i++) {
            View row = conversations.getAdapter().getView(i, null, conversations);
            shown += ((TextView) row.findViewById(R.id.tv_name)).getText() + ":" + ((TextView) row.findViewById(R.id.tv_record_info)).getText() + ";";
        }
        assertTrue(shown, shown.contains("张伟:血糖控制得不错;"));
    }

    @Test
    public void aMessageArrivingShowsInTheOpenChatAndTheMessageTabCountsItUntilRead() throws Exception {
        MainActivity main = AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        final PatientInfoDao dao = DBHelper.getInstance().getDaoSession().getPatientInfoDao();
        // a patient whose chat no other test here opens: screens they leave open still hear new messages
        waitFor(() -> dao.load("P1003") != null);
        // Conversations are keyed by the chat username stored for the patient, not by the patient
        // id.
        String chatId = dao.load("P1003").getUsername();
        RadioButton tab = (RadioButton) main.findViewById(R.id.rb_tab_message);
        receive(chatId, "今天血糖偏高");
        assertEquals("消息(1)", tab.getText().toString());

        tab.performClick();
        ListView conversations = (ListView) main.findViewById(R.id.lv_conversation);
        int row = 0;
        while (!chatId.equals(((Pair<?, EMConversation>) conversations.getAdapter().getItem(row)).second.getUserName())) row++;
        conversations.performItemClick(null, row, 0);
        ChatActivity chat = next(main, ChatActivity.class);
        assertEquals("陈强", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("消息", tab.getText().toString());

        receive(chatId, "需要加药吗");
        ListView messages = (ListView) chat.findViewById(R.id.lv_message);
        assertEquals("需要加药吗", messages.getAdapter().getItem(messages.getCount() - 1).toString());
        assertEquals("消息", tab.getText().toString());
    }

    /** A patient's text message, delivered as the chat service delivers one. */
    private static void receive(String from, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setFrom(from);
        EMChatManager.getInstance().saveMessage(message, true);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void fileAttachmentIsDownloadedOrTheFailureShown() throws Exception {
        String id = StubServer.state().putFile("化验单".getBytes(StandardCharsets.UTF_8), "text/plain");
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.txt");
        receiveFile("http://127.0.0.1:18080/mobile/rest-dr/file/" + id, local);
        receiveFile("http://127.0.0.1:18080/mobile/rest-dr/file/F0", new File(local.getParent(), "missing.txt"));
        // The chat is opened for the sender that receiveFile uses, and rows 0 and 1 are the two
        // file messages in the order they were saved.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "hx13900000002")).setup().get();
        ListView messages = (ListView) chat.findViewById(R.id.lv_message);

        messages.performItemClick(null, 0, 0);
        final ShowNormalFileActivity ok = next(chat, ShowNormalFileActivity.class);
        waitFor(ok::isFinishing);
        // A successful download writes the server's bytes to the message body's local file.
        assertEquals("化验单", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));

        messages.performItemClick(null, 1, 0);
        final ShowNormalFileActivity failed = next(chat, ShowNormalFileActivity.class);
        waitFor(failed::isFinishing);
        // A failed download leaves a toast that starts with the app's download-failure string, and
        // no local file is created.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(chat.getString(R.string.Failed_to_download_file)));
        assertFalse(new File(local.getParent(), "missing.txt").exists());
    }

    /**
     * Builds a received file message whose body names the local target file and the remote URL to
     * download from. It is stored without running the looper, so the caller must open the chat
     * afterwards to see it.
     */
    private static void receiveFile(String remoteUrl, File local) {
        NormalFileMessageBody body = new NormalFileMessageBody(local);
        body.setRemoteUrl(remoteUrl);
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.FILE);
        message.addBody(body);
        message.setFrom("hx13900000002");
        EMChatManager.getInstance().saveMessage(message, false);
    }
}
