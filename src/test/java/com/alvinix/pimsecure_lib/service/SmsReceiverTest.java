package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.alvinix.pim.filter.FilterDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {

    @Test
    public void aFilteredMessageIsConsumedAndLoggedOthersPassOn() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("setting_show_block", false).commit();
        FilterDao dao = new FilterDao(app).open();
        dao.addKeyword("casino");
        dao.close();

        assertTrue(SmsReceiver.handleIncomingSms(app, "5550001111", "Free casino chips", 1000L));
        assertFalse(SmsReceiver.handleIncomingSms(app, "5550001111", "See you at noon", 2000L));

        dao = new FilterDao(app).open();
        assertEquals(1, dao.countSmsBlock(true));
        dao.close();
    }
}
