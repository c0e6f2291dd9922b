/*
 * Covers the voice features of commenting: dictated text is inserted into the comment box at the
 * cursor, and SpeechSynthesisUtil reports speaking events to a SynthesizerListener. The first test
 * builds CommentActivity directly from an intent with COMMENT_FOR and ID extras instead of
 * navigating to it. It then feeds text into the RecognizerDialog that btn_speaking shows. The
 * second test records the listener callbacks in order and idles the main looper so that queued
 * callbacks run before the check.
 */
package com.fenbetor.easydoctor.patient;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.util.SpeechSynthesisUtil;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.ui.RecognizerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityVoiceTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void dictatedTextLandsAtTheCursorOfTheCommentBox() throws Exception {
        Intent intent = new Intent().putExtra("COMMENT_FOR", 1).putExtra("ID", "FR1");
        CommentActivity a = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        EditText box = (EditText) a.findViewById(R.id.et_comment);
        box.setText("请注意。");
        // Putting the cursor after the second character splits the text into "请注" and "意。", and
        // the dictated words are expected to go between those two parts.
        box.setSelection(2);

        AppTestSupport.click(a, R.id.btn_speaking);
        RecognizerDialog dialog = (RecognizerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Calls the dialog's recognition hook the way a recognition result would, and the dialog
        // is expected to close afterwards.
        dialog.onSpeechRecognized("少吃甜食");

        assertEquals("请注少吃甜食意。", box.getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void speakingATextRunsTheListenerFromBeginToCompleted() {
        final List<String> events = new ArrayList<>();
        SpeechSynthesisUtil.startSpeaking("血糖偏高", new SynthesizerListener() {
            public void onSpeakBegin() { events.add("begin"); }
            public void onCompleted(SpeechError error) { events.add("completed " + error); }
            public void onBufferProgress(int p, int b, int e, String info) { }
            public void onSpeakPaused() { }
            // Only begin, progress (its end position) and completion are recorded, and the other
            // callbacks do nothing.
            public void onSpeakProgress(int p, int b, int e) { events.add("progress " + e); }
            public void onSpeakResumed() { }
            public void onEvent(int type, int a1, int a2, Bundle obj) { }
        });
        shadowOf(getMainLooper()).idle();
        // A single progress event is expected, with end position 4, the length of the
        // four-character text, followed by completion with a null error.
        assertEquals("[begin, progress 4, completed null]", events.toString());
    }
}
