/*
 * Handles headset plug broadcasts while the anti-theft alarm runs, keeping sound on the
 * speakerphone in in-call mode after a plug change in either direction.
 */
package com.alvinix.pimsecure_lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class HeadsetPlugReceiver extends BroadcastReceiver {

	final AntiTheftService service;

	public HeadsetPlugReceiver(AntiTheftService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts without a state extra are ignored; 1 means plugged in, 0 unplugged, and other
		// values do nothing.
		if (intent.hasExtra("state")) {
			int plugged = intent.getIntExtra("state", 0);
			if (plugged == 1) {
				if (service.audioManager != null) {
					// Recording the forced speaker makes stopAlarm switch the speakerphone off
					// afterwards.
					service.speakerForced = true;
					service.audioManager.setSpeakerphoneOn(true);
					service.audioManager.setMode(AudioManager.MODE_IN_CALL);
				}
			} else if (plugged == 0) {
				service.audioManager.setSpeakerphoneOn(true);
				service.audioManager.setMode(AudioManager.MODE_IN_CALL);
			}
		}
	}
}
