package com.alvinix.pim.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alvinix.pimsecure_lib.item.AlarmItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerDaoTest {

    private TaskSchedulerDao dao;

    @Before
    public void open() {
        dao = new TaskSchedulerDao(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void close() {
        dao.close();
    }

    private static AlarmItem task(String label, int autorun, int timeCode) {
        AlarmItem item = new AlarmItem();
        item.label = label;
        item.snoozeMinutes = autorun;
        item.ringtoneIndex = 1;
        item.timeCode = timeCode;
        item.volume = 1;
        item.repeatMask = 127;
        return item;
    }

    @Test
    public void nextTaskIsTheFirstAfterTheBaseTimeAndWrapsToTheEarliest() {
        dao.insertTask(task("morning", 1, 800));
        dao.insertTask(task("noon", 1, 1200));
        dao.insertTask(task("off", 0, 1000));

        assertEquals("noon", dao.getNextTask(900).label);
        assertEquals("morning", dao.getNextTask(1300).label);
    }

    @Test
    public void deletedTaskIsGone() {
        int id = (int) dao.insertTask(task("once", 1, 700));
        assertEquals(700, dao.getTask(id).timeCode);
        dao.deleteTask(id);
        assertNull(dao.getTask(id));
    }
}
