package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.StatItem;
import com.alvinix.pimsecure_lib.virus.core.provider.ScanLogDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The scan log lists stored scans newest first; selected ones are deleted. */
@RunWith(RobolectricTestRunner.class)
public class AntiVirusScanLogActivityTest {

    private static void log(ScanLogDao dao, long time, int type, int viruses) {
        StatItem item = new StatItem();
        item.totalBytes = time;
        item.processCount = type;
        item.serviceCount = viruses;
        dao.insertScanLog(item);
    }

    @Test
    public void logsAreListedNewestFirstAndSelectAllThenDeleteEmptiesTheLog() {
        Application app = RuntimeEnvironment.getApplication();
        ScanLogDao dao = new ScanLogDao(app).open();
        log(dao, 1000L, 12, 0);
        log(dao, 5000L, 11, 2);
        List<StatItem> stored = dao.getScanLogs();
        dao.close();
        assertEquals(5000L, stored.get(0).totalBytes);
        assertEquals(2, stored.get(0).serviceCount);

        AntiVirusScanLogActivity activity = Robolectric.buildActivity(AntiVirusScanLogActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.log_list);
        assertEquals(2, list.getAdapter().getCount());
        activity.findViewById(R.id.select_all_icon).performClick();
        TextView delete = (TextView) activity.findViewById(R.id.delete_button);
        assertTrue(delete.isEnabled());
        assertEquals(activity.getString(R.string.delete_selected) + "(2)", delete.getText().toString());
        delete.performClick();

        assertEquals(0, activity.scanLogs.size());
        dao = new ScanLogDao(app).open();
        assertEquals(0, dao.getScanLogs().size());
        dao.close();
    }
}
