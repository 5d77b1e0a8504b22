package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.alvinix.ShellTestSupport;
import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pim.sbackup.BackupTestSupport;
import com.alvinix.pim.sbackup.history.DataBackupLogger;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;
import com.alvinix.pimsecure_lib.uilib.view.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBackupRestoreActivityTest {

	@Test
	public void theFilterListsAreBackedUpAndRestoredThroughThePicker() throws Exception {
		ShellTestSupport.freshStore();
		BackupTestSupport.resetWorkers();
		ComodoPimApplication.sdkVersion = 18;
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		FilterDao dao = new FilterDao(app).open();
		dao.insertBlack("5550001111", "Spam", 1, 1);
		dao.close();

		Intent intent = new Intent(app, DataBackupRestoreActivity.class)
				.putExtra("com.alvinix.pimscure.backup_data_bundle_type", 1);
		DataBackupRestoreActivity activity = Robolectric.buildActivity(DataBackupRestoreActivity.class, intent)
				.setup().get();
		// Contacts, messages, private data, filter lists: only the filter lists have data here.
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.item_container);
		assertEquals(4, rows.getChildCount());
		for (int i = 0; i < 4; i++) {
			CheckBoxView box = (CheckBoxView) rows.getChildAt(i).findViewById(R.id.item_checkbox);
			assertEquals(i == 3, box.getChecked());
		}

		activity.findViewById(R.id.action_button).performClick();
		Dialog result = null;
		for (int n = 0; n < 500 && !(result instanceof MessageDialog); n++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			result = ShadowDialog.getLatestDialog();
		}

		assertTrue(result instanceof MessageDialog);
		List<ListItem> history = new ArrayList<ListItem>();
		new DataBackupLogger(app).loadHistory(history);
		assertEquals(1, history.size());
		result.dismiss();

		dao = new FilterDao(app).open();
		dao.getDatabase().delete("filter_black", null, null);
		dao.close();
		// The backup screen (BackupView) is what the restore checks the last backup through.
		Robolectric.buildActivity(BackupMainActivity.class).setup();
		intent.putExtra("com.alvinix.pimscure.backup_data_bundle_type", 0);
		activity = Robolectric.buildActivity(DataBackupRestoreActivity.class, intent).setup().get();
		rows = (ViewGroup) activity.findViewById(R.id.item_container);
		assertTrue(((CheckBoxView) rows.getChildAt(3).findViewById(R.id.item_checkbox)).getChecked());
		activity.findViewById(R.id.action_button).performClick();
		Dialog restored = result;
		for (int n = 0; n < 500 && (restored == result || !(restored instanceof MessageDialog)); n++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			restored = ShadowDialog.getLatestDialog();
		}

		assertTrue(restored instanceof MessageDialog && restored != result);
		dao = new FilterDao(app).open();
		assertEquals("Spam", dao.findBlackByNumber("5550001111").name);
		dao.close();
	}
}
