package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.antitheft.AntiTheftTestSupport;
import com.alvinix.pimsecure_lib.R;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AntiTheftSettingActivityTest {

    private GreenMail smtp;
    private PreferenceStore settings;
    private Dialog dialog;

    @Before
    public void setUp() throws Exception {
        settings = AntiTheftTestSupport.freshSettings();
        smtp = new GreenMail(ServerSetupTest.SMTP);
        smtp.start();
        AntiTheftSettingActivity activity = Robolectric.buildActivity(AntiTheftSettingActivity.class).setup().get();
        AntiTheftSettingActivity.showMailSettingsDialog(activity, false);
        dialog = ShadowDialog.getLatestDialog();
    }

    @After
    public void tearDown() {
        smtp.stop();
    }

    /** The view showing exactly this text, under view. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void save(String server, String port, String sender) throws Exception {
        ((EditText) dialog.findViewById(R.id.smtp_server_edit)).setText(server);
        ((EditText) dialog.findViewById(R.id.smtp_port_edit)).setText(port);
        ((EditText) dialog.findViewById(R.id.sender_email_edit)).setText(sender);
        withText(dialog.getWindow().getDecorView(), dialog.getContext().getString(R.string.mail_setting_save)).performClick();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void settingsAreSavedAfterTheTestMailWentOut() throws Exception {
        // without TLS the test mail logs in with the sender address as user and password
        smtp.setUser("owner@example.com", "owner@example.com", "owner@example.com");
        save("localhost", String.valueOf(ServerSetupTest.SMTP.getPort()), "owner@example.com");

        assertTrue(smtp.waitForIncomingEmail(15000, 1));
        waitFor(() -> settings.getAntitheftSmtpPort() == ServerSetupTest.SMTP.getPort()
                && "owner@example.com".equals(settings.getAntitheftMailSenderAddress()));
        assertEquals("localhost", settings.getAntitheftSmtpServer());
        assertEquals(ServerSetupTest.SMTP.getPort(), settings.getAntitheftSmtpPort());
        assertEquals("owner@example.com", settings.getAntitheftMailSenderAddress());
    }

    @Test
    public void aFailedTestMailKeepsTheOldSettings() throws Exception {
        save("localhost", "1", "owner@example.com");

        final TextView status = (TextView) dialog.findViewById(R.id.mail_status_text);
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("", settings.getAntitheftSmtpServer());
    }
}
