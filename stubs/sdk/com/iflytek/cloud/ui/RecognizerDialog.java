// Stand-in for the iFlytek speech SDK: the dictation dialog. No speech engine is rebuilt: the
// dialog shows that it listens, and what the engine would have heard is handed in through
// onSpeechRecognized, which gives it to the listener as the SDK's last result and closes the dialog.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog extends Dialog {
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        TextView hint = new TextView(context);
        hint.setText("请说话…");
        hint.setPadding(48, 48, 48, 48);
        setContentView(hint);
        if (initListener != null) {
            initListener.onInit(0);
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void onSpeechRecognized(String text) throws JSONException {
        JSONObject word = new JSONObject().put("w", text);
        JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
        JSONObject result = new JSONObject().put("ws", new JSONArray().put(ws));
        listener.onResult(new RecognizerResult(result.toString()), true);
        dismiss();
    }
}
