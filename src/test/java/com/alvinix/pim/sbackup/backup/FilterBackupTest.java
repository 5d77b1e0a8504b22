package com.alvinix.pim.sbackup.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alvinix.ShellTestSupport;
import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.sbackup.BackupTestSupport;
import com.alvinix.pim.sbackup.history.DataBackupLogger;
import com.alvinix.pim.sbackup.task.BackupWorker;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.TitleItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterBackupTest {

	@Test
	public void filterListsAreBackedUpRecordedAndRestoredAfterTheyWereCleared() throws Exception {
		ShellTestSupport.freshStore();
		BackupTestSupport.resetWorkers();
		ComodoPimApplication.sdkVersion = 18;
		Context app = RuntimeEnvironment.getApplication();
		FilterDao dao = new FilterDao(app).open();
		dao.insertBlack("5550001111", "Spam", 1, 1);
		dao.insertWhite("5552223333", "Friend");
		dao.insertKeyword("loan");
		dao.close();

		BackupWorker worker = FilterBackup.getInstance(new BackupManager());
		DataBackupLogger logger = new DataBackupLogger(app);
		assertTrue(worker.isAvailable());
		assertTrue(worker.backup(logger.getNewThreadId(), logger));

		dao = new FilterDao(app).open();
		for (String table : new String[] { "filter_black", "filter_white", "filter_keyword" }) {
			dao.getDatabase().delete(table, null, null);
		}
		dao.close();
		assertFalse(worker.isAvailable());
		assertTrue(worker.restore(logger.getNewThreadId(), logger));

		dao = new FilterDao(app).open();
		assertEquals("Spam", dao.findBlackByNumber("5550001111").name);
		assertEquals("Friend", dao.findWhiteByNumber("5552223333").name);
		assertEquals(1, dao.countKeyword());
		dao.close();

		List<ListItem> history = new ArrayList<ListItem>();
		logger.loadHistory(history);
		assertEquals(2, history.size());
		assertTrue(((TitleItem) history.get(1)).summary.contains("Black list backed up 1 items"));
		assertTrue(logger.getLastBackupTime() > 0);
	}
}
