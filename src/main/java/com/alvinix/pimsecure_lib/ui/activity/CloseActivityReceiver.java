/*
 * Broadcast receiver that, on the close-activity action, shows a long toast and finishes the
 * BackupBaseAcvivity it was created with.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;

final class CloseActivityReceiver extends BroadcastReceiver {
	CloseActivityReceiver(final BackupBaseAcvivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// Any other action is ignored; exceptions from the toast or from finish are printed rather
		// than thrown back to the broadcast dispatch.
		if (intent.getAction().equals("com.alvinix.pimsecure_lib.ACTION_CLOSE_ACTIVITY")) {
			try {
				Toast.makeText(context,
						R.string.activity_closed,
						Toast.LENGTH_LONG).show();
				this.activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	final BackupBaseAcvivity activity;
}
