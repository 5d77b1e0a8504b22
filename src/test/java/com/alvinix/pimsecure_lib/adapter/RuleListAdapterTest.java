package com.alvinix.pimsecure_lib.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class RuleListAdapterTest {

    @Test
    public void restoringABlockedSmsPutsItInTheInboxAndOffTheBlockLog() {
        Application app = RuntimeEnvironment.getApplication();
        FilterDao dao = new FilterDao(app).open();
        int id = (int) dao.insertSmsBlock("5550001111", "hello", "2026-01-02 03:04:05");
        dao.close();

        RuleListAdapter adapter = new RuleListAdapter(app, new ArrayList<GroupedListModel>());
        adapter.handler = new Handler(Looper.getMainLooper());
        RuleListAdapter.deleteRule(adapter, id);

        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        assertEquals(1, resolver.getInsertStatements().size());
        assertEquals("content://sms", resolver.getInsertStatements().get(0).getUri().toString());
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("5550001111", values.getAsString("address"));
        assertEquals("hello", values.getAsString("body"));
        assertEquals(1, (int) values.getAsInteger("type"));
        dao = new FilterDao(app).open();
        assertEquals(0, dao.countSmsBlock(true));
        dao.close();
    }
}
