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
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        AppTestSupport.type(f, R.id.editTxt_feedback, "希望增加血糖提醒");
        AppTestSupport.click(f, R.id.btn_feedback);
        AppTestSupport.waitFor(f::isFinishing);
        assertEquals(Collections.singletonList("希望增加血糖提醒"), StubServer.state().feedback());
    }

    @Test
    public void emptyTextIsRefusedOnScreen_blankTextIsRefusedByServer() throws Exception {
        final FeedbackActivity f = open();
        AppTestSupport.click(f, R.id.btn_feedback);
        assertEquals("请输入您宝贵的建议", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        AppTestSupport.type(f, R.id.editTxt_feedback, "   ");
        shadowOf(getMainLooper()).idle(); // butterknife drops a repeat tap until the looper has run
        AppTestSupport.click(f, R.id.btn_feedback);
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入您宝贵的建议", ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
        assertTrue(StubServer.state().feedback().isEmpty());
    }
}
