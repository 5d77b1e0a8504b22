package com.alvinix.pim.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.PreferenceManager;

import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Order of the SMS rules: white list passes, then keywords (substring), then black list (sms flag). */
@RunWith(RobolectricTestRunner.class)
public class FilterSmsCheckTest {
    private Application app;
    private FilterSmsCheck check;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ComodoPimApplication.sdkVersion = 18;
        // no status-bar refresh in these tests
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("setting_show_block", false).commit();
        check = new FilterSmsCheck(app);
    }

    private FilterDao dao() {
        return new FilterDao(app).open();
    }

    private int blockedCount() {
        FilterDao d = dao();
        int n = d.countSmsBlock(true);
        d.close();
        return n;
    }

    @Test
    public void aKeywordInTheBodyBlocksStoresAndAnnounces() {
        FilterDao d = dao();
        d.addKeyword("prize");
        d.close();

        assertTrue(check.checkAndBlockSms("5550001111", "You won a prize!", 0L));
        assertEquals(1, blockedCount());
        assertEquals("com.alvinix.action.Block_SMS_Receive",
                shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertFalse(check.checkAndBlockSms("5550001111", "You won a Prize!", 0L));
        assertEquals(1, blockedCount());
    }

    @Test
    public void theWhiteListPassesWhateverTheOtherRulesSay() {
        FilterDao d = dao();
        d.addKeyword("prize");
        d.insertBlack("5550002222", "", 1, 1);
        d.insertWhite("+1 555-000-2222", "");
        d.close();

        assertFalse(check.checkAndBlockSms("5550002222", "a prize", 0L));
        assertEquals(0, blockedCount());
    }

    @Test
    public void theBlackListBlocksOnlyEntriesWithTheSmsFlag() {
        FilterDao d = dao();
        d.insertBlack("5550003333", "", 1, 1);
        d.insertBlack("5550004444", "", 1, 0);
        d.close();

        assertTrue(check.checkAndBlockSms("+15550003333", "hi", 0L));
        assertFalse(check.checkAndBlockSms("5550004444", "hi", 0L));
        assertEquals(1, blockedCount());
    }

    @Test
    public void anEmptyKeywordBlocksEveryMessage() {
        FilterDao d = dao();
        d.addKeyword("");
        d.close();

        assertTrue(check.checkAndBlockSms("5550005555", "anything", 0L));
    }
}
