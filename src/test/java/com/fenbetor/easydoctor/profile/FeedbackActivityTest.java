/*
 * Tests the feedback screen reached from the "我" tab. Non-empty text is sent to the stub server,
 * which keeps it, and the screen then finishes. Empty text is refused on the device and the screen
 * stays open.
 */
package com.fenbetor.easydoctor.profile;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.fenbetor.easydoctor.profile.PersonalInformationActivityTest.openFromMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    private static FeedbackActivity open() throws Exception {
        return openFromMine(AppTestSupport.PHONE, AppTestSupport.PASSWORD, R.id.tv_feedback, FeedbackActivity.class);
    }

    @Test
    public void feedbackTextIsSentAndKeptByServer() throws Exception {
        final FeedbackActivity f = open();
        // Finishing is the sign the send completed. The server then holds exactly this one
        // feedback entry.
        AppTestSupport.type(f, R.id.editTxt_feedback, "希望增加血糖提醒");
        AppTestSupport.click(f, R.id.btn_feedback);
        AppTestSupport.waitFor(f::isFinishing);
        assertEquals(Collections.singletonList("希望增加血糖提醒"), StubServer.state().feedback());
    }

    @Test
    public void emptyTextIsRefusedOnScreen() throws Exception {
        final FeedbackActivity f = open();
        // Nothing is typed, so the click is refused without reaching the server.
        AppTestSupport.click(f, R.id.btn_feedback);
        // waiting runs the looper, which lets butterknife take the next test's taps again
        AppTestSupport.waitFor(() -> "请输入您宝贵的建议".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(f.isFinishing());
    }
}
