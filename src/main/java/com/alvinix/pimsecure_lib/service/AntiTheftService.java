/*
 * Raises an anti-theft alarm and covers the screen with a password lock, driven by start intents
 * whose extras carry an action of demo or lock and an alarm level. For a positive level, onStart
 * saves the ring, music and system volumes and the audio mode, raises music to maximum, routes
 * sound to the speakerphone, loops a raw alarm resource and starts a volume guard thread; it then
 * adds a full-screen lock view as a system window. The click listeners, the focus listener and the
 * headset receiver are built with this service and share its package-private fields. stopAlarm
 * undoes this work using the values onStart saved.
 */
package com.alvinix.pimsecure_lib.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.LayoutIds;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.uilib.preference.AllowedCharsFilter;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

import java.io.IOException;

public class AntiTheftService extends Service {

	protected static final String tag = null;
	private Bundle extras;
	String action;
	/**
	 * Read from the alarm extra; a missing extra gives 0, and 0 or less skips all audio work so
	 * only the lock view appears.
	 */
	private int alarmLevel;
	/**
	 * Mode saved before the alarm may switch to in-call mode; stopAlarm writes it back.
	 */
	int savedAudioMode;
	WindowManager windowManager;

	PreferenceStore settings;
	/**
	 * Volumes captured only while player is null, so a repeated start does not overwrite them with
	 * the raised music level; stopAlarm restores all three.
	 */
	int ringVolume;
	int musicVolume;
	int systemVolume;
	int maxMusicVolume;
	// set when a headset is plugged in while the alarm is active
	boolean speakerForced = false;
	// set when this service switched the speakerphone on itself
	boolean speakerToggled = false;

	MediaPlayer player;
	EditText passwordField;
	View lockView;
	HeadsetPlugReceiver headsetReceiver;
	int audioFocusResult;
	AudioManager audioManager;

	/**
	 * The same listener object is passed to requestAudioFocus and later to abandonAudioFocus,
	 * which needs the identical instance.
	 */
	AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(
			this);
	private View.OnClickListener lockButtonListener = new PasswordClickListener(
			this);
	private View.OnClickListener cancelButtonListener = new ShowPasswordListener(
			this);
	private View.OnClickListener linkClickListener = new AntiTheftLockListener(
			this);

	@Override
	public void onStart(Intent intent, int startId) {

		super.onStart(intent, startId);
		// A null intent, missing extras, a missing action or any action other than demo or lock
		// leaves the service untouched.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				extras = bundle;
				action = extras.getString("action");
				if (action != null) {
					if ((action.equals("demo") || action.equals("lock"))) {
						settings = PreferenceStore.getInstance();

						alarmLevel = extras.getInt("alarm");

						if (alarmLevel > 0) {
							AppLog.i("AntiTheftService", "playAlarm:" + alarmLevel);

							try {
								// Audio setup and playback happen once per alarm; a later start
								// while playing skips this block until stopAlarm sets player back
								// to null.
								if (player == null) {
									// Reset when a new alarm starts and set below only when the
									// speakerphone was found off.
									speakerToggled = false;
									audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

									ringVolume = audioManager
											.getStreamVolume(AudioManager.STREAM_RING);
									musicVolume = audioManager
											.getStreamVolume(AudioManager.STREAM_MUSIC);
									systemVolume = audioManager
											.getStreamVolume(AudioManager.STREAM_SYSTEM);

									maxMusicVolume = audioManager
											.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

									savedAudioMode = audioManager.getMode();
									// Flags of 0 change the volume without showing the system
									// volume panel.
									audioManager
											.setStreamVolume(
													AudioManager.STREAM_MUSIC,
													maxMusicVolume, 0);

									if (!audioManager.isSpeakerphoneOn()) {
										speakerToggled = true;
										audioManager.setSpeakerphoneOn(true);
										audioManager
												.setMode(AudioManager.MODE_IN_CALL);
									}

									// Builds an android.resource URI from the package that owns
									// R.raw.alarm and its numeric id, the form
									// MediaPlayer.setDataSource accepts for raw resources.
									Uri alertUri = Uri
											.parse("android.resource://"
													+ getResources().getResourcePackageName(
															R.raw.alarm) + "/" + R.raw.alarm);

									// The result is kept so stopAlarm abandons focus only when the
									// request was granted.
									audioFocusResult = audioManager
											.requestAudioFocus(
													focusListener, AudioManager.STREAM_MUSIC,
													AudioManager.AUDIOFOCUS_GAIN);

									player = new MediaPlayer();
									player.setDataSource(this, alertUri);
									player.setLooping(true);
									// prepare blocks until the source is ready, so start can
									// follow directly; an IOException from setDataSource or
									// prepare is logged and the speaker, receiver, guard thread
									// and lock view are still set up.
									player.prepare();
									player.start();
								}
							} catch (IOException e) {
								AppLog.e("AntiTheftService", e.getMessage(), e);
							}

							// Runs on every start with a positive level, even when the player
							// already existed, and clears speakerForced until the headset receiver
							// sets it again.
							audioManager.setSpeakerphoneOn(true);
							speakerForced = false;

							// Registered once per alarm; stopAlarm unregisters it and nulls the
							// field so the next alarm registers a new one.
							if (headsetReceiver == null) {
								headsetReceiver = new HeadsetPlugReceiver(this);
								IntentFilter receiverFilter = new IntentFilter(
										Intent.ACTION_HEADSET_PLUG);
								registerReceiver(headsetReceiver, receiverFilter);
							}

							// A new guard thread is started on every start with a positive level,
							// including repeated ones.
							AntiTheftVolumeGuard runnable = new AntiTheftVolumeGuard(
									this);
							Thread thread = new Thread(runnable);
							thread.start();

						}

						if (action.equals("lock")) {
							settings.setAntitheftLocked(true);
						}

						// Only one lock view is added at a time; stopAlarm removes it and nulls
						// the field so a later start builds a fresh one.
						if (lockView == null) {
							windowManager = (WindowManager) getApplicationContext()
									.getSystemService(Context.WINDOW_SERVICE);

							LayoutInflater inflater = LayoutInflater
									.from(AntiTheftService.this);
							lockView = inflater.inflate(
									R.layout.antitheft_lock, null);
							TextView linkView = (TextView) lockView
									.findViewById(R.id.lock_link);
							linkView.setText(R.string.antitheft_link_text);
							linkView.getPaint().setFlags(
									Paint.UNDERLINE_TEXT_FLAG);
							linkView.setTextColor(Color.BLUE);
							linkView.setOnClickListener(linkClickListener);

							passwordField = (EditText) lockView
									.findViewById(R.id.lock_password);
							// Input is capped at 16 characters and also passed through an
							// AllowedCharsFilter built with 'p'.
							InputFilter[] fs = new InputFilter[2];
							fs[0] = new InputFilter.LengthFilter(16);
							fs[1] = new AllowedCharsFilter('p');
							passwordField.setFilters(fs);

							ButtonView lockButton = (ButtonView) lockView
									.findViewById(R.id.lock_ok);
							lockButton.setOnClickListener(lockButtonListener);

							ButtonView cancelButton = (ButtonView) lockView
									.findViewById(R.id.lock_cancel);
							cancelButton
									.setOnClickListener(cancelButtonListener);

							WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
							lp.height = WindowManager.LayoutParams.FILL_PARENT;
							lp.width = WindowManager.LayoutParams.FILL_PARENT;
							lp.format = PixelFormat.OPAQUE;
							String model = String.format("%s_%s", Build.MANUFACTURER, Build.VERSION.RELEASE);
							// The fullscreen flag is left off for one manufacturer and release
							// pair only; every other device gets it.
							if (!model.equals("HUAWEI_2.3.6")) {
								// FLAG_FULLSCREEN hides the status bar behind the lock view.
								lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
							}
							// A system window type lets the view sit above ordinary application
							// windows, independent of any activity.
							lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
							windowManager.addView(lockView, lp);
						}
					}
				}
			}
		}

	}

	/**
	 * Returns null because the service is only started, never bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	// Stops the alarm, removes the lock screen and restores the saved audio settings.
	static void stopAlarm(AntiTheftService service) {
		try {
			if (service.player != null) {
				service.player.stop();
				service.player.release();
				service.player = null;
			}
			// removeView needs the view added in onStart; nulling lockView lets onStart add a new
			// one later.
			if (service.windowManager != null) {
				service.windowManager.removeView(service.lockView);
				service.lockView = null;
			}
			if (service.audioManager != null) {
				// The speaker is switched off only when this code or the headset receiver switched
				// it on, so a speakerphone already on before the alarm stays on.
				if (service.speakerForced || service.speakerToggled) {
					service.audioManager.setSpeakerphoneOn(false);
				}
				service.audioManager.setStreamVolume(
						AudioManager.STREAM_RING, service.ringVolume, 0);
				service.audioManager.setStreamVolume(
						AudioManager.STREAM_MUSIC, service.musicVolume, 0);
				service.audioManager.setStreamVolume(
						AudioManager.STREAM_SYSTEM, service.systemVolume, 0);
				service.audioManager.setMode(service.savedAudioMode);
			}
			if (service.audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				service.audioManager.abandonAudioFocus(service.focusListener);
			}
			// An exception from unregistering is printed here so it does not skip nulling the
			// field below.
			try {
				service.unregisterReceiver(service.headsetReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			service.headsetReceiver = null;
		} catch (Exception e) {
			AppLog.e("AntiTheftService", e.getMessage(), e);
		}
	}

}
