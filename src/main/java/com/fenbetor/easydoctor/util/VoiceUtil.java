/*
 * Opens the iFlytek recognizer dialog over an input box and writes each recognized piece into the
 * box at its cursor. onResult passes the SDK's JSON text to parseResult, which joins the first
 * candidate of each word. An error shows as a toast and leaves the box unchanged.
 */
package com.fenbetor.easydoctor.util;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述： 语音输入，弹出讯飞听写对话框，把听写出的文字插入输入框的光标处
 */
public class VoiceUtil {

    public static void showSpeechRecognitionDialog(final Context context, final EditText editText) {
        // No init listener is passed, since the second argument is null.
        RecognizerDialog dialog = new RecognizerDialog(context, null);
        dialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                // Runs once per result piece, so one utterance may insert several times.
                // getSelectionStart returns -1 when the box has no cursor, and max(0, ...) then
                // inserts at the start.
                editText.getText().insert(Math.max(0, editText.getSelectionStart()), parseResult(result.getResultString()));
            }

            @Override
            public void onError(SpeechError error) {
                Toast.makeText(context, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * 听写结果的 JSON：ws 里每个词取第一个候选 cw[0].w，依次拼接
     */
    private static String parseResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // Keeps only the first candidate of each word:
                // {"ws":[{"cw":[{"w":"头"}]},{"cw":[{"w":"痛"}]}]} gives "头痛".
                text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            // On malformed JSON the error is logged and whatever was joined so far is returned,
            // possibly an empty string, so no exception leaves this method.
            e.printStackTrace();
        }
        return text.toString();
    }
}
