/*
 * Tests doctor certification. An account whose certification code starts as "00" picks a
 * certificate photo and an ID photo through the gallery helpers from
 * PersonalInformationActivityTest. Submitting then sets the server's code to "02". Opening the
 * screen again reads "02" back as the current user's code.
 */
package com.fenbetor.easydoctor.profile;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.fenbetor.easydoctor.profile.PersonalInformationActivityTest.openFromMine;
import static com.fenbetor.easydoctor.profile.PersonalInformationActivityTest.pickFromGallery;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttestationActivityTest {

    /**
     * This account logs in with "abc123" in open().
     */
    private static final String PHONE = "13800000002";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    private static AttestationActivity open() throws Exception {
        return openFromMine(PHONE, "abc123", R.id.tv_attestation, AttestationActivity.class);
    }

    @Test
    public void certificateAndIdPhotosUploadedMoveStatusFromNoneToUnderReview() throws Exception {
        // The photo must be on the device before the screen opens, so the gallery has an image to
        // pick.
        PersonalInformationActivityTest.photoOnDevice();
        final AttestationActivity a = open();
        AppTestSupport.waitFor(() -> "00".equals(EasyDoctorApplication.getInstance().getCurrentUser().getCertificationCode()));
        // The title's right button opens the certificate sample screen. next takes that started
        // activity off the queue before the photo picks start their own screens.
        AppTestSupport.click(a, R.id.tv_right_btn);
        AppTestSupport.next(a, CertificateSampleActivity.class);

        // each tap after the main looper has run, as butterknife drops taps in quick succession
        shadowOf(getMainLooper()).idle();
        a.mIvAddCertificate.performClick();
        pickFromGallery(a);
        shadowOf(getMainLooper()).idle();
        a.mIvAddIdcard.performClick();
        pickFromGallery(a);
        shadowOf(getMainLooper()).idle();
        a.mBtnSubmit.performClick();
        // The screen finishes only once the submission has gone through.
        AppTestSupport.waitFor(a::isFinishing);
        assertEquals("02", StubServer.state().doctor(PHONE).get("certificationCode"));

        // the screen opened again reads the new status from the server
        open();
        AppTestSupport.waitFor(() -> "02".equals(EasyDoctorApplication.getInstance().getCurrentUser().getCertificationCode()));
    }
}
