package com.alvinix.pim.sbackup.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.sbackup.backup.CursorSource;
import com.alvinix.pim.sbackup.backup.TableExporter;
import com.alvinix.pim.sbackup.history.BackupLogger;
import com.alvinix.pimsecure_lib.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackupWorkerTest {

	private Context context;
	private SQLiteDatabase app;
	private SQLiteDatabase backupDb;
	private BackupManager host;
	private ListWorker worker;
	private final List<String> restored = new ArrayList<String>();

	/** The app's keyword list: getCursor reads it, setCursor records the restored row. */
	private final CursorHolder keywords = new CursorHolder() {
		@Override
		public Cursor getCursor() {
			return app.query("keywords", null, null, null, null, null, "_id");
		}

		@Override
		public void setCursor(Cursor cursor) {
			restored.add(cursor.getString(cursor.getColumnIndex("keyword")));
		}
	};

	/** One backup table, as the filter and private-space workers have. */
	private class ListWorker extends BackupWorker {
		ListWorker(Context context, BackupManager host) {
			super(context, host);
		}

		@Override
		public boolean isAvailable() {
			return true;
		}

		@Override
		public boolean backup(int threadId, BackupLogger logger) {
			return runCursorStep(threadId, logger, new TableExporter(context, R.string.filter_keyword_list, backupDb,
					keywords, "filter_keyword", 4));
		}

		@Override
		public boolean restore(int threadId, BackupLogger logger) {
			return runCountStep(threadId, logger, new CursorSource(context, R.string.filter_keyword_list, keywords,
					backupDb.query("filter_keyword", null, null, null, null, null, null), app, 4));
		}

		@Override
		public String getDescription() {
			return "keywords";
		}
	}

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		app = SQLiteDatabase.create(null);
		app.execSQL("create table keywords (_id integer primary key autoincrement, keyword text)");
		backupDb = SQLiteDatabase.create(null);
		backupDb.execSQL("create table filter_keyword (_id integer primary key autoincrement, outdate bool, keyword text)");
		host = new BackupManager();
		worker = new ListWorker(context, host);
		addKeyword("loan");
		addKeyword("prize");
	}

	@After
	public void tearDown() {
		app.close();
		backupDb.close();
	}

	private void addKeyword(String keyword) {
		ContentValues cv = new ContentValues();
		cv.put("keyword", keyword);
		app.insert("keywords", null, cv);
	}

	private List<String> backedUp() {
		List<String> rows = new ArrayList<String>();
		Cursor c = backupDb.query("filter_keyword", new String[] { "keyword" }, null, null, null, null, "_id");
		while (c.moveToNext()) {
			rows.add(c.getString(0));
		}
		c.close();
		return rows;
	}

	@Test
	public void aNewBackupReplacesTheOldRowsAndRestoreHandsEachRowBack() throws Exception {
		assertTrue(worker.backup(1, null));
		addKeyword("win");
		BackupItem step = new BackupItem() {
			@Override
			public boolean execute(int threadId, BackupLogger logger) {
				return getTask().backup(threadId, logger);
			}

			@Override
			public void initialize() {
				setMessageFormat("Backing up %1$s");
			}
		};
		step.show(null);
		step.setTask(worker);
		assertTrue(step.execute(2, null));

		assertEquals(java.util.Arrays.asList("loan", "prize", "win"), backedUp());
		assertEquals("Backing up keywords", step.getFormattedMessage());
		JSONArray results = new JSONArray(step.getTaskName());
		assertEquals(1, results.length());
		JSONObject result = new JSONObject(results.getString(0));
		assertEquals(3, result.getInt("count"));
		assertTrue(result.getBoolean("flag"));

		assertTrue(worker.restore(3, null));
		assertEquals(java.util.Arrays.asList("loan", "prize", "win"), restored);
	}

	@Test
	public void aCancelledBackupKeepsTheEarlierBackup() {
		assertTrue(worker.backup(1, null));
		addKeyword("win");
		host.cancel();
		worker.clearResults();

		assertFalse(worker.backup(2, null));

		assertEquals(java.util.Arrays.asList("loan", "prize"), backedUp());
		assertEquals(-1, worker.getResults().get(0).count);
		// finish() ends the run: the next one is not cancelled.
		host.finish();
		assertTrue(worker.backup(3, null));
		assertEquals(3, backedUp().size());
	}
}
