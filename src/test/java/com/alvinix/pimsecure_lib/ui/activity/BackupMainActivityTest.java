package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinix.pim.sbackup.BackupTestSupport;
import com.alvinix.pimsecure_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The backup hub: its three rows open the data picker to back up or restore, and the data history. */
@RunWith(RobolectricTestRunner.class)
public class BackupMainActivityTest {

	private static View rowWithText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return (View) view.getParent().getParent(); // the clickable row around the title
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = rowWithText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void theRowsOpenThePickerInBackupAndRestoreModeAndTheDataHistory() throws Exception {
		BackupTestSupport.resetWorkers();
		BackupMainActivity activity = Robolectric.buildActivity(BackupMainActivity.class).setup().get();
		View root = activity.getWindow().getDecorView();
		String[] rows = { activity.getString(R.string.backup_data), activity.getString(R.string.restore_data),
				activity.getString(R.string.backup_history) };
		int[] types = { 1, 0 };
		for (int i = 0; i < 3; i++) {
			rowWithText(root, rows[i]).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (i < 2) {
				assertEquals(DataBackupRestoreActivity.class.getName(), started.getComponent().getClassName());
				assertEquals(types[i], started.getIntExtra("com.alvinix.pimscure.backup_data_bundle_type", -1));
			} else {
				assertEquals(BackupHistoryActivity.class.getName(), started.getComponent().getClassName());
				assertEquals(1, started.getIntExtra("com.alvinix.pimscure.backup_history_bundle", -1));
			}
		}
	}
}
