package com.alvinix.pim.sbackup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvinix.pimsecure_lib.ui.activity.BackupMainActivity;

/**
 * Opens the data backup screen (BackupMainActivity) from the home screen, the tools grid and the
 * health check. The health check tells it where the user came from, which BackupMainActivity reads
 * from the "comefrom" extra.
 */
public final class SmsBackupTask {

	private final Context context;
	private String comefrom;

	public SmsBackupTask(Context context) {
		this.context = context;
	}

	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}

	/** Opens BackupMainActivity. */
	public void start() {
		Intent intent = new Intent(context, BackupMainActivity.class);
		// Always present, so an entry without an origin clears an earlier one.
		intent.putExtra("comefrom", comefrom);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public void execute() {
		start();
	}
}
