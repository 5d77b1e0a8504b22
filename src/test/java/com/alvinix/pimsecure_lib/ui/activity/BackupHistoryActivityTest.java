package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.ShellTestSupport;
import com.alvinix.pim.sbackup.history.DataBackupLogger;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackupHistoryActivityTest {

	@Test
	public void aCheckedRunIsDeletedFromTheDataHistory() throws Exception {
		ShellTestSupport.freshStore();
		Application app = RuntimeEnvironment.getApplication();
		DataBackupLogger logger = new DataBackupLogger(app);
		logger.recordBackup(1, "Messages backed up", "3 items", 3, 1, 2);
		logger.recordBackup(2, "Messages restored", "3 items", 3, 0, 2);

		Intent intent = new Intent(app, BackupHistoryActivity.class)
				.putExtra("com.alvinix.pimscure.backup_history_bundle", 1);
		BackupHistoryActivity activity = Robolectric.buildActivity(BackupHistoryActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.select_list);
		assertEquals(2, list.getAdapter().getCount());

		shadowOf(list).performItemClick(0);
		activity.findViewById(R.id.select_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup buttons = (ViewGroup) dialog.findViewById(R.id.dialog_buttons);
		String ok = app.getString(R.string.actionButton);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View button = buttons.getChildAt(i);
			if (button instanceof TextView && ok.contentEquals(((TextView) button).getText())) {
				button.performClick();
			}
		}
		// The delete runs on a worker thread and reloads the list on the main thread.
		for (int n = 0; n < 200 && list.getAdapter().getCount() != 1; n++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(1, list.getAdapter().getCount());
		List<ListItem> left = new ArrayList<ListItem>();
		logger.loadHistory(left);
		assertEquals(1, left.size());
	}
}
