/*
 * Shows a full-screen system-alert overlay that blocks the device until a password or security
 * answer is entered. The "type" extra selects one of two modes: "AntiTheft", which can also loop
 * an alarm at maximum music volume, or "AppLock" for a locked application. onStart reads the
 * extras, starts the alarm and may set the persistent locked flag, then builds and adds the
 * overlay while none is showing. The password and answer listeners compare the input with
 * ActionManager values and call releaseLock, which stops the alarm and removes the overlay;
 * CancelListener instead sends the user home first. AlarmTask runs on its own thread, and
 * alarmPlayer is shared with it under the service's monitor.
 */
package com.alvinix.pimsecure.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alvinix.ActionManager;
import com.alvinix.ActionManagerProvider;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.uilib.preference.PasswordInputFilter;
import com.alvinix.pimsecure.uilib.view.ButtonView;

import java.io.IOException;

public class AntiTheftService extends Service {

	protected static final String logTag = null;
	String packageName = null;

	private View.OnClickListener unlockListener=new UnlockListener(AntiTheftService.this);
	private ForgotPasswordListener forgotPasswordListener=new ForgotPasswordListener();
	

	EditText passwordInput;

	WindowManager windowManager;
	View lockView;
	Bundle extras;
	String action;
	ActionManager settings;

	View secondaryView;
	private int alarmLevel;
	MediaPlayer alarmPlayer;

	AudioManager audioManager;
	int maxVolume;

	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	String nextStep;

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		uninstallLabel = getString(R.string.common_uninstall);
		openLabel = getString(R.string.common_open);
		// A new CancelListener is made on each start, before the AppLock branch below wires it to
		// the cancel button.
		cancelListener=new CancelListener();
		if (intent != null) {
			// extras is a field: a start with no intent or no extras keeps the values from the
			// previous start, and the overlay block below then uses them.
			if (intent != null && intent.getExtras() != null) {
				extras = intent.getExtras();
				String type = extras.getString("type");
				// Requires a "type" extra. BootCompletedReceiver sends only "AntiTheft", with no
				// alarm or action.
				if (type.equals("AntiTheft")) {
					// getInt yields 0 when "alarm" is absent, so a start without it shows the lock
					// silently.
					alarmLevel = extras.getInt("alarm");
					if (alarmLevel > 0) {
						Log.d("AntiTheftService", "playAlarm:" + alarmLevel);
						try {
							// A second start while a player exists leaves playback and volume
							// untouched, but the following line still launches another AlarmTask
							// for each start with alarm > 0.
							if (alarmPlayer == null) {
								alarmPlayer = new MediaPlayer();
								this.audioManager = (AudioManager) this
										.getSystemService(Context.AUDIO_SERVICE);
								maxVolume = audioManager
										.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
								audioManager.setStreamVolume(
										AudioManager.STREAM_MUSIC, maxVolume, 0);
								Uri uri = Uri.parse("android.resource://"
										+ getResources().getResourcePackageName(
												R.raw.alarm)
										+ "/"
										+ R.raw.alarm);
								alarmPlayer.setDataSource(this, uri);
								alarmPlayer.setLooping(true);
								alarmPlayer.prepare();
								alarmPlayer.start();
							}
						} catch (IOException ex) {
							Log.e("AntiTheftService", ex.getMessage(), ex);
						}
						// The task is started even if preparing the player failed above.
						new Thread(new AlarmTask(this)).start();
					}
					action = extras.getString("action");
					if (action != null) {
						// The persistent flag is set only for a non-demo action with no alarm
						// level. BootCompletedReceiver reads this flag after a reboot to show the
						// lock again.
						if (!action.equals("demo") && alarmLevel==0) {
							if (settings == null)
								settings = ActionManagerProvider.getInstance();
							settings.setAntiTheftLocked(true);
						}
					} else {
						action = "";
					}
				} else if (type.equals("AppLock")) {
					extras = intent.getExtras();
					if (extras != null) {
						packageName = extras.getString("packageName");
						nextStep = extras.getString("nextStep");
					}
				}
			}
		}
		if (extras != null) {
			// The overlay is built only while none is showing. Repeated starts only update the
			// extras and the alarm, and releaseLock clears lockView so a later start can rebuild
			// it.
			if (lockView == null) {
				String type = extras.getString("type");
				windowManager = (WindowManager) getApplicationContext()
						.getSystemService(WINDOW_SERVICE);
				lockView = LayoutInflater.from(this).inflate(
						R.layout.layout_antitheft_lock, null);
				// The listeners read settings when clicked, so it must be set here before any
				// button can be pressed.
				settings = ActionManagerProvider
						.getInstance();
				if (type.equals("AntiTheft")) {
					TextView tv_forgottenpassword = (TextView) lockView
							.findViewById(R.id.tv_forgottenpassword);
					tv_forgottenpassword.setText(R.string.antitheft_getpwd);
					tv_forgottenpassword.getPaint().setFlags(
							Paint.UNDERLINE_TEXT_FLAG);
					tv_forgottenpassword.setTextColor(Color.BLUE);
					// Only the answer is set in this mode, so a wrong answer changes the hint only
					// if a question was set on this listener earlier.
					forgotPasswordListener.setAnswer(settings.getAntiTheftAnswer());

					tv_forgottenpassword
							.setOnClickListener(forgotPasswordListener);

					passwordInput = (EditText) lockView
							.findViewById(R.id.et_lockpwd);
					// Input is capped at 16 characters and also passes through
					// PasswordInputFilter.
					InputFilter[] filters = new InputFilter[] {
							new InputFilter.LengthFilter(16),
							new PasswordInputFilter('p') };
					passwordInput.setFilters(filters);
					ButtonView btn_unlock = (ButtonView) lockView
							.findViewById(R.id.btn_unlock);
					btn_unlock.setOnClickListener(unlockListener);
				} else if (type.equals("AppLock")) {
					TextView tv_title = (TextView) lockView
							.findViewById(R.id.tv_mind);
					tv_title.setText(R.string.applock_lock_hint);
					TextView tv_forgottenpassword = (TextView) lockView
							.findViewById(R.id.tv_forgottenpassword);
					tv_forgottenpassword
							.setText(R.string.applock_unlock_from_answer);
					tv_forgottenpassword.getPaint().setFlags(
							Paint.UNDERLINE_TEXT_FLAG);
					tv_forgottenpassword.setTextColor(Color.BLUE);
					forgotPasswordListener.setAnswer(settings
							.getAppLockAnswer());
					forgotPasswordListener.setQuestion(settings
							.getAppLockQuestion());

					tv_forgottenpassword
							.setOnClickListener(forgotPasswordListener);

					passwordInput = (EditText) lockView
							.findViewById(R.id.et_lockpwd);
					InputFilter[] filters = new InputFilter[] {
							new InputFilter.LengthFilter(16),
							new PasswordInputFilter('p') };
					passwordInput.setFilters(filters);
					ButtonView btn_unlock = (ButtonView) lockView
							.findViewById(R.id.btn_unlock);
					btn_unlock.setLabel(R.string.common_ok);
					// Unlike UnlockListener, this listener leaves the anti-theft locked flag
					// unchanged.
					btn_unlock.setOnClickListener(new AnswerUnlockListener());

					ButtonView btn_cancel = (ButtonView) lockView
							.findViewById(R.id.btn_cancel);
					btn_cancel.setVisibility(View.VISIBLE);
					btn_cancel.setLabel(R.string.cancel);
					btn_cancel.setOnClickListener(cancelListener);
				}
				// FILL_PARENT in both dimensions covers the whole screen. TYPE_SYSTEM_ALERT draws
				// above other apps and needs the system-alert-window permission.
				WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
				wmParams.height = WindowManager.LayoutParams.FILL_PARENT;
				wmParams.width = WindowManager.LayoutParams.FILL_PARENT;
				wmParams.format = PixelFormat.RGBA_8888;
				// On the one device string compared here, flags keep their default value, so the
				// overlay is not laid out full screen.
				if (!getDeviceName().equals("HUAWEI_2.3.6"))
					wmParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_FULLSCREEN;
				wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				windowManager.addView(lockView, wmParams);
			}
		}

	}

	String uninstallLabel, openLabel;

	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// Joins the manufacturer and Android release with "_"; for example, maker "Acme" on
		// release 2.3.6 gives "Acme_2.3.6".
		return String.format("%s_%s", manufacturer, Build.VERSION.RELEASE);
	}

	/**
	 * stops the alarm and removes the lock screen
	 */
	private void releaseLock() {
		// Synchronised with AlarmTask so that only one side stops and releases the player, and
		// alarmPlayer is nulled so neither touches it again.
		synchronized (this) {
			if (alarmPlayer != null) {
				alarmPlayer.stop();
				alarmPlayer.release();
				alarmPlayer = null;
			}
		}
		if (windowManager != null) {
			// Uses the view added in onStart; setting lockView to null lets the next start with
			// extras build a fresh overlay.
			windowManager.removeView(lockView);
			lockView = null;
		}
	}
	
	/**
	 * confirms the password for a locked application
	 */
	private class AnswerUnlockListener implements View.OnClickListener {
		public void onClick(View v) {
			if (passwordInput == null)
				return;
			String lockpwd = passwordInput.getText().toString();
			// Empty input is rejected even if the stored password is empty. The comparison ignores
			// case.
			if (!lockpwd.equals("") && lockpwd.equalsIgnoreCase(settings.getPassword())) {
				// Clearing packageName drops the application this lock was shown for.
				packageName = null;
				releaseLock();
			} else {
				passwordInput.setText("");
			}
		}

	}

	private CancelListener cancelListener;
	
	/**
	 * cancel unlock application operation
	 */
	private class CancelListener implements View.OnClickListener {
		public void onClick(View v) {
			// The home screen is launched before the overlay is removed, so the locked application
			// is not left in front.
			Intent home = new Intent(Intent.ACTION_MAIN)
					.addCategory(Intent.CATEGORY_HOME).addFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(home);
			releaseLock();
		}

	}
	
	/**
	 * unlocks when the answer to the security question is entered
	 */
	private class ForgotPasswordListener implements View.OnClickListener {

		void setAnswer(String s) {
			pass = s;
		}

		void setQuestion(String s) {
			question = s;
		}

		public void onClick(View v) {
			if (passwordInput == null)
				return;
			String input = passwordInput.getText().toString();
			// The answer must be non-empty. After one successful use it is set to "", so it is not
			// accepted again until a rebuilt view calls setAnswer. The anti-theft answer also clears
			// the persistent flag, as the password does, so a reboot does not lock the device again.
			if (pass != null && !pass.equals("") && input.equalsIgnoreCase(pass)) {
				if (input.equalsIgnoreCase(settings.getAntiTheftAnswer()))
					settings.setAntiTheftLocked(false);
				pass = "";
				packageName = null;
				releaseLock();
			} else {
				passwordInput.setText("");
				// After a wrong answer the question appears as the hint, so the AppLock question
				// is shown only after a failed try.
				if (question != null)
					passwordInput.setHint(question);
			}
		}

		private String pass;
		private String question;

	}

	/**
	 * checks the entered password and unlocks the phone
	 */
	private class UnlockListener implements View.OnClickListener {
		public UnlockListener(Context ctx) {
			super();
		}

		public void onClick(View v) {
			if (passwordInput == null)
				return;
			String lockpwd = passwordInput.getText().toString();
			String password = settings.getPassword();
			if (!lockpwd.equals("") && lockpwd.equalsIgnoreCase(password)) {
				// unlock success
				settings.setAntiTheftLocked(false);
				releaseLock();
			} else {
				passwordInput.setText("");
			}
		}

	}

	/**
	 * keeps the alarm playing and stops it after 5 minutes
	 */
	private class AlarmTask implements Runnable

	{
		public AlarmTask(Context ctx) {
		}

		public void run() {
			// Polls once a second while a player exists but is not playing. If the player is
			// stopped or released by releaseLock, start throws IllegalStateException and the task
			// ends.
			while (alarmPlayer != null && !alarmPlayer.isPlaying()) {
				try {
					Thread.sleep(1000L);
					alarmPlayer.start();
				} catch (IllegalStateException ex) {
					return;
				} catch (InterruptedException ex) {
					return;
				} catch (Exception ex) {
					Log.e("AntiTheftService", ex.getMessage(), ex);
				}
			}
			try {
				// 300000 ms is five minutes. An interrupt cuts the wait short and goes straight to
				// stopping the alarm.
				Thread.sleep(300000L);

			} catch (InterruptedException ex) {
			}
			synchronized (AntiTheftService.this) {
				// Copies the player and nulls the field inside the lock, so a concurrent
				// releaseLock finds null and does not release it a second time.
				MediaPlayer player = alarmPlayer;
				if (player != null) {
					alarmPlayer = null;
					player.stop();
					player.release();
				}
			}
		}

	}
}
