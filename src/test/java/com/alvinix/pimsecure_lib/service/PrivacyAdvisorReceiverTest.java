package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.alvinix.pim.privacyadvisor.PimUtils;
import com.alvinix.pim.privacyadvisor.PrivacyDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAdvisorReceiverTest {

    @Test
    public void aRemovedPackageLosesItsSettingsAndTheListsAreToldToUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyDatabase db = new PrivacyDatabase(app);
        db.open();
        db.saveSetting("com.example.gone", 12, 3, false);
        db.saveSetting("com.example.kept", 12, 3, false);
        db.close();

        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone"));
        new PrivacyAdvisorReceiver().onReceive(app, removed);
        assertEquals(0, PimUtils.getDbValue(app, "com.example.gone", 12));
        assertEquals(3, PimUtils.getDbValue(app, "com.example.kept", 12));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.alvinix.privacyadvisor.ACTION_UPDATE_APP_LIST", sent.get(sent.size() - 1).getAction());
    }
}
