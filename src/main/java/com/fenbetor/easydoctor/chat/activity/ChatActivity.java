/*
 * Runs a one-to-one chat screen on the chat SDK conversation named by the userId extra. refresh is
 * the single rebuild path: it clears the unread count, tells the main screen over EventBus to
 * update its badge, and redraws every message as a text row. Rows keep the same order as the
 * messages list, so a tapped row maps to its message. refresh runs on create, on resume, after
 * each send, and when the SDK reports a new message for this conversation while the screen is
 * registered between onResume and onPause.
 */
package com.fenbetor.easydoctor.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMEventListener;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifierEvent;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.chat.utils.SmileUtils;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.network.api.DbApiImpl;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.AppUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with one patient (extra "userId"): the title is the locally saved patient name; lists the conversation's messages and marks them read,
 * shows messages received while open at once and sends the typed text; tapping a file message downloads and opens the attachment.
 */
public class ChatActivity extends BaseActivity implements EMEventListener {
    private EditText etMessage;
    private EMConversation conversation;
    private List<EMMessage> messages;
    private ArrayAdapter<CharSequence> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        String userId = getIntent().getStringExtra("userId");
        final TextView title = (TextView) findViewById(R.id.tv_title);
        // The raw id is shown until the patient lookup returns, and it stays if the lookup fails
        // or finds nothing.
        title.setText(userId);
        DbApiImpl.getPatientByHXId(userId, new RequestCalbackListener<PatientInfo>() {
            @Override
            public void onSuccess(ResponseEntity response, List<PatientInfo> list) {
                if (!list.isEmpty()) {
                    PatientInfo patient = list.get(0);
                    // The patient's name is preferred, falling back to the nickname when the name
                    // is blank.
                    title.setText(!StringUtil.isBlank(patient.getName()) ? patient.getName() : patient.getNickname());
                }
            }

            @Override
            public void onFailure(VolleyError error) {
            }
        });
        etMessage = (EditText) findViewById(R.id.et_message);
        conversation = EMChatManager.getInstance().getConversation(userId);
        adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1);
        ListView lvMessage = (ListView) findViewById(R.id.lv_message);
        lvMessage.setAdapter(adapter);
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions equal message indices because refresh builds one row per message,
                // in order.
                EMMessage message = messages.get(position);
                if (message.getType() == EMMessage.Type.FILE) {
                    startActivity(new Intent(ChatActivity.this, ShowNormalFileActivity.class)
                            .putExtra("msgbody", (FileMessageBody) message.getBody()));
                }
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(etMessage.getText().toString());
            }
        });
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered only while resumed, so messages arriving in the background
        // are not drawn here; this refresh catches up on any that came while paused.
        EMChatManager.getInstance().registerEventListener(this);
        refresh();
    }

    @Override
    protected void onPause() {
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onPause();
    }

    /** Refreshes the list when this conversation gets new messages (also marking them read) */
    @Override
    public void onEvent(EMNotifierEvent event) {
        // Only new-message events whose user name matches this conversation trigger a refresh,
        // which is posted through runOnUiThread because it changes the adapter.
        if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage
                && conversation.getUserName().equals(((EMMessage) event.getData()).getUserName())) {
            runOnUiThread(new Runnable() {
                public void run() {
                    refresh();
                }
            });
        }
    }

    private void refresh() {
        // Showing the chat counts as reading it, so each refresh zeroes the unread count before
        // the badge update is posted.
        conversation.resetUnreadMsgCount();
        EventBus.getDefault().post(new DataHandleEvent().setEventCode("NOTIFY_REFRESH_UNREDCOUNT_OF_MAINACTIVITY"));
        messages = conversation.getAllMessages();
        List<CharSequence> rows = new ArrayList<CharSequence>();
        for (EMMessage message : messages) {
            CharSequence text;
            if (message.getType() == EMMessage.Type.TXT) {
                text = SmileUtils.getSmiledText(this, AppUtil.parseMessage(this, message).getMessage());
            } else if (message.getType() == EMMessage.Type.FILE) {
                text = getString(R.string.file) + ((FileMessageBody) message.getBody()).getFileName();
            } else {
                // Any other message type shows just its enum name, such as IMAGE.
                text = message.getType().name();
            }
            // Messages sent by this user get a fixed prefix, while received ones show only their
            // text.
            rows.add(message.direct == EMMessage.Direct.SEND ? TextUtils.concat("我：", text) : text);
        }
        // The adapter is rebuilt from scratch on each call rather than appended to.
        adapter.clear();
        adapter.addAll(rows);
    }

    private void send(String text) {
        // Whitespace-only input is dropped, and the field is not cleared.
        if (text.trim().length() == 0) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setTo(conversation.getUserName());
        // The input is cleared and the list refreshed as soon as the send starts, without waiting
        // for the result. Only an error is reported, as a toast on the UI thread.
        etMessage.setText("");
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, final String error) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(ChatActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        refresh();
    }
}
