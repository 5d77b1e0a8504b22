package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.net.Uri;

import com.alvinix.pim.privacyadvisor.PimUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAdvisorConnProviderTest {
    private static final Uri URI = Uri.parse("content://com.alvinix.pimsecure_lib.privacyadvisor.PrivacyAdvisorConnProvider");

    @Test
    public void onlySystemCallersWithTheSwitchOnAndAWellFormedRequestAreServed() {
        PrivacyAdvisorConnProvider provider = Robolectric.setupContentProvider(PrivacyAdvisorConnProvider.class);
        String[] request = { "1", "4321", "10050", "2082621409" };
        ShadowBinder.setCallingUid(1000);
        assertNull(provider.query(URI, request, null, null, null));   // switch off

        PimUtils.setHookSwitch(RuntimeEnvironment.getApplication(), true);
        ShadowBinder.setCallingUid(10050);
        assertNull(provider.query(URI, request, null, null, null));   // not a system uid
        ShadowBinder.setCallingUid(1000);
        assertNull(provider.query(URI, null, null, null, null));
        assertNull(provider.query(URI, new String[] { "4" }, null, null, null));
        assertNull(provider.query(URI, new String[] { "1", "x" }, null, null, null));

        Cursor empty = Robolectric.setupContentProvider(PrivacyAdvisorHookProvider.class)
                .query(URI, null, null, null, null);
        assertEquals(0, empty.getCount());
        assertEquals(3, empty.getColumnCount());
    }
}
