package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alvinix.pim.antitheft.AntiTheftTestSupport;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private GreenMail smtp;

    @Before
    public void setUp() throws Exception {
        AntiTheftTestSupport.freshSettings();
        smtp = new GreenMail(ServerSetupTest.SMTP);
        smtp.start();
    }

    @After
    public void tearDown() {
        smtp.stop();
    }

    @Test
    public void photoIsMailedAsAnAttachment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra("action", "demo").putExtra("number", "+15550002")
                .putExtra("email", "owner@example.com").putExtra("smtp_server", "localhost")
                .putExtra("smtp_port", ServerSetupTest.SMTP.getPort()).putExtra("use_tls", false);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).create().get();

        activity.onPictureTaken(new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 }, null);

        assertTrue(smtp.waitForIncomingEmail(15000, 1));
        MimeMessage mail = smtp.getReceivedMessages()[0];
        Multipart parts = (Multipart) mail.getContent();
        assertEquals(2, parts.getCount());
        assertEquals("antitheft_photo.jpg", parts.getBodyPart(1).getFileName());
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("owner@example.com"));
    }

    @Test
    public void withoutMailSettingsTheDemoSaysItFailed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra("action", "demo");
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).create().get();

        activity.done(activity.mailPhoto(new java.io.File("none.jpg"), "s", "t"));

        assertEquals(activity.getString(com.alvinix.pimsecure_lib.R.string.antitheft_photo_failed),
                ShadowToast.getTextOfLatestToast());
    }
}
