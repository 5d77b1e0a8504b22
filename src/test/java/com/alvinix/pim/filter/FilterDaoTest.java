package com.alvinix.pim.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.text.SimpleDateFormat;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterDaoTest {
    private FilterDao dao;

    @Before
    public void open() {
        ComodoPimApplication.sdkVersion = 18;
        dao = new FilterDao(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void close() {
        dao.close();
    }

    @Test
    public void numbersMatchOnTheirLastTenDigitsIgnoringSpacesAndDashes() {
        dao.insertBlack("+86 138-0013-8000", "Spam", 1, 1);
        CodedItem hit = dao.findBlackByNumber("13800138000");
        assertNotNull(hit);
        assertEquals("Spam", hit.name);
        assertEquals(1, hit.count);
        assertEquals(1, hit.level);
        assertNull(dao.findBlackByNumber("13800138001"));
        assertNull(dao.findWhiteByNumber("13800138000"));
    }

    @Test
    public void theListsExcludeEachOtherAndUpsertsMergeDuplicates() {
        assertTrue(dao.upsertWhite("5551234567", "Friend"));
        assertFalse(dao.upsertBlack("5551234567", "x", 1, 1));
        assertEquals(0, dao.countBlack());

        assertTrue(dao.upsertBlack("5559876543", "Old", 1, 0));
        assertTrue(dao.upsertBlack("+1 5559876543", "New", 0, 1));
        assertEquals(1, dao.countBlack());
        CodedItem black = dao.findBlackByNumber("5559876543");
        assertEquals("New", black.name);
        assertEquals("5559876543", black.value);
        assertFalse(dao.upsertWhite("5559876543", "y"));
    }

    @Test
    public void fromApi19OnTheSmsFlagIsStoredOff() {
        ComodoPimApplication.sdkVersion = 19;
        dao.insertBlack("5550001111", "", 1, 1);
        assertEquals(0, dao.findBlackByNumber("5550001111").level);
    }

    @Test
    public void blockLogsCountUnreadAndDelete() {
        long id = dao.insertSmsBlock("5550002222", "hello", "2026-01-02 03:04:05");
        dao.insertSmsBlock("5550003333", "world", "2026-01-02 03:04:06");
        assertEquals(2, dao.countSmsBlock(true));
        dao.markSmsRead((int) id);
        assertEquals(1, dao.countSmsBlock(false));
        assertTrue(dao.deleteSmsBlock((int) id));
        assertEquals(1, dao.countSmsBlock(true));

        dao.insertCallBlock("5550004444", "2026-01-02 03:04:05", 1);
        assertEquals(1, dao.countCallBlock(false));
        dao.markAllCallRead();
        assertEquals(0, dao.countCallBlock(false));
        assertEquals(1, dao.countCallBlockFrom("5550004444"));
    }

    @Test
    public void aSmsBlockedAtHalfPastNoonIsCopiedToTheInboxAtHalfPastNoon() throws Exception {
        long id = dao.insertSmsBlock("5550004444", "lunch", "2026-01-02 12:30:00");
        dao.copySmsToInbox((int) id);
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
        ContentValues values = inserts.get(inserts.size() - 1).getContentValues();
        long noon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-01-02 12:30:00").getTime();
        assertEquals(String.valueOf(noon), values.getAsString("date"));
    }

    @Test
    public void keywordsAreUnique() {
        assertTrue(dao.addKeyword("loan"));
        assertFalse(dao.addKeyword("loan"));
        assertEquals(1, dao.countKeyword());
        assertEquals("loan", dao.findKeyword("loan").name);
    }
}
