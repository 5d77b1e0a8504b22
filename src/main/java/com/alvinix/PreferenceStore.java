package com.alvinix;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import java.text.DateFormat;
import java.util.Date;

/**
 * Singleton over the private preferences file "SettingInfo". This file is separate from the
 * default shared preferences that WelcomeHandler reads, so keys stored here are not visible there.
 * Each key string is the stored name of an existing value: renaming one makes the old value
 * unreachable and the getter falls back to its default.
 */
public class PreferenceStore {
	
	private static PreferenceStore instance;
	
	private Context context;
	
	private SharedPreferences preferences;
	
	/**
	 * One editor is shared by every method. Each commit writes every change staged on it so far.
	 * Calls that stage without committing, such as markApplockPwdInited and
	 * removeAntitheftSendPosition, therefore reach storage only when a later method of this class
	 * commits.
	 */
	private SharedPreferences.Editor editor;
	
	/**
	 * Get instance of PreferenceStore
	 * 
	 * @return PreferenceStore Instance
	 */
	public static PreferenceStore getInstance() {
		// Locking on the class makes the null check and the creation one step, so concurrent first
		// callers share one instance. The context comes from ComodoPimApplication.getContext() on
		// the first call and stays held by the static instance.
		synchronized (PreferenceStore.class) {
			if (null == instance) {
				instance = new PreferenceStore(ComodoPimApplication.getContext());
			}
			return instance;
		}
	}
	
	/**
	 * Constructor
	 * 
	 * @param context
	 * 
	 */
	private PreferenceStore(Context context) {
		this.context = context;
		
		// MODE_PRIVATE limits the file to this app.
		preferences = this.context.getSharedPreferences(
				"SettingInfo", Context.MODE_PRIVATE);
		
		editor = preferences.edit();
	}
	
	/**
     * Get app lock effect period minutes
     *
     */
    public final int getAppLockEffectingMinutes() {
            // The key keeps the spelling "minites", which must match the stored name. Returns 2
            // until a value is stored.
            return preferences.getInt("app_lock_effecting_minites", 2);
    }
    
    /**
     * Get private password type
     * 
     * @return Password Type
     */
    public final String getPrivatePasswordType() {
            // Returns "0" when no type was ever stored.
            return preferences.getString("private_password_type", "0");
    }

    /**
     * Get private password
     * 
     * @return Password
     */
    public final String getPrivatePassword() {
            return preferences.getString("private_password", "");
    }

    /**
     * Set private password
     * 
     * @param password
     * @return true if success
     */
    public final boolean setPrivatePassword(String password) {
            // Setters that return boolean pass on the result of commit(), which is true only when
            // the change was written to persistent storage. commit() writes synchronously on the
            // calling thread.
            return editor.putString("private_password", password).commit();
    }

    /**
     * Set private password type
     * 
     * @param passwordType
     * @return true if success
     */
    public final boolean setPrivatePasswordType(String passwordType) {
            return editor.putString("private_password_type", passwordType)
                            .commit();
    }

    /**
     * Get private password forget question
     * 
     * @return question
     */
    public final String getPrivatePasswordForgetQuestion() {
            // Returns null, not "", while no question has been set; callers must handle null. The
            // answer getter behaves the same way.
            return preferences.getString(
                            "private_password_forget_question", null);
    }

    /**
     * Get private password forget answer
     * 
     * @return answer
     */
    public final String getPrivatePasswordForgetAnswer() {
            return preferences.getString(
                            "private_password_forget_answer", null);
    }

    /**
     * Set private password forget question
     * 
     * @param question
     * @return true if success
     */
    public final boolean setPrivatePasswordForgetQuestion(String question) {
            return editor.putString("private_password_forget_question",
                            question).commit();
    }

    /**
     * Set private password forget answer
     * 
     * @param answer
     * @return true if success
     */
    public final boolean setPrivatePasswordForgetAnswer(String answer) {
            return editor.putString("private_password_forget_answer",
                            answer).commit();
    }

    /**
     * Get default private call alert message
     * 
     */
    public final String getPrivateAlertMsgDefault() {
            // Shares the key "private_alert_msg" with getPrivateAlertMsg,
            // getPrivateAlertMsgSmsDefault and getPrivateAlertMsgSms. Only the default differs,
            // and once a value is stored all four return it.
            return preferences.getString("private_alert_msg",
                            context.getString(R.string.TEXT_NOTIFICATIONPRIVATECALL_MSG_DEFAULT));
    }

    /**
     * Get private call alert tick
     * 
     */
    public final String getPrivateAlertTickCall() {
            return preferences
                            .getString(
                                            "private_alert_tick_call",
                                            context.getString(R.string.TEXT_NOTIFICATIONPRIVATECALL_DEFAULT));
    }

    /**
     * Get private call alert message
     * 
     */
    public final String getPrivateAlertMsg() {
            return preferences.getString("private_alert_msg",
                            context.getString(R.string.TEXT_MESSAGE_PRIVATECALL_DEFAULT));
    }

    /**
     * Private space name
     * 
     */
    public final String getPrivateSpaceTitle() {
            return preferences
                            .getString(
                                            "private_space_title",
                                            context.getString(R.string.TEXT_SETTINGS_PRIVATESPACETITLE_DEFAULT));
    }

    /**
     * Get private sms alert message.
     * 
     */
    public final String getPrivateAlertMsgSmsDefault() {
            return preferences.getString("private_alert_msg",
                            context.getString(R.string.TEXT_NOTIFICATIONPRIVATESMS_DEFAULT));
    }

    /**
     * Get private sms tick
     */
    public final String getPrivateAlertTickSms() {
            return preferences
                            .getString(
                                            "private_alert_tick_sms",
                                            context.getString(R.string.TEXT_NOTIFICATIONPRIVATESMS_TICK_DEFAULT));
    }

    /**
     * Get private sms alert message
     */
    public final String getPrivateAlertMsgSms() {
            return preferences
                            .getString("private_alert_msg",
                                            context.getString(R.string.TEXT_NOTIFICATIONPRIVATECALL_DETAILS));
    }

    /**
     * Set private space name
     * 
     */
    public final void setPrivateSpaceTitle(String title) {
            // The commit result is dropped here and in the other void setters, so these callers
            // cannot tell whether the write succeeded.
            editor.putString("private_space_title", title).commit();
    }

    /**
     * Get private call unread
     * 
     */
    public final int getPrivateCallUnread() {
            return preferences.getInt("comodo.private.call.unread", 0);
    }

    /**
     * Set private call unread
     * 
     */
    public final void setPrivateCallUnread(int unread) {
            editor.putInt("comodo.private.call.unread", unread).commit();
    }

    /**
     * Get private sms unread
     * 
     */
    public final int getPrivateSmsUnread() {
            return preferences.getInt("comodo.private.sms.unread", 0);
    }

    /**
     * Set private sms unread
     * 
     */
    public final void setPrivateSmsUnread(int unread) {
            editor.putInt("comodo.private.sms.unread", unread).commit();
    }
    /**
     * Get last check date
     * 
     */
    public final long getUpdateLastCheckDate() {
            return preferences.getLong("comodo.update.last_check_date", 0);
    }

    /**
     * Set last check date
     * 
     */
    public final void setUpdateLastCheckDate(long date) {
            editor.putLong("comodo.update.last_check_date", date).commit();
    }

    /**
     * Get auto check last apk version code
     * 
     */
    public final float getAutoCheckLastApkVersion() {
            // Version codes are kept as float, which holds whole numbers exactly only up to
            // 16,777,216 (2^24). Larger codes may come back rounded to a neighbouring value.
            return preferences
                            .getFloat("comodo.update.autocheck.last_apk_version", 0f);
    }

    /**
     * Set auto check last apk version code
     * 
     */
    public final void setAutoCheckLastApkVersion(float versionCode) {
            editor.putFloat("comodo.update.autocheck.last_apk_version", versionCode)
                            .commit();
    }

    /**
     * Set auto check last vb version code
     * 
     */
    public final void setAutoCheckLastVbVersion(float versionCode) {
            editor.putFloat("comodo.update.autocheck.last_vb_version", versionCode)
                            .commit();
    }

    /**
     * Get max sms date from sent box
     * 
     */
    public final long getSmsSentMaxDate() {
            return preferences.getLong("comodo.sms.sent.max_date", 0);
    }

    /**
     * Set max sms date from sent box
     * 
     */
    public final void setSmsSentMaxDate(long date) {
            editor.putLong("comodo.sms.sent.max_date", date).commit();
    }

    /**
     * Whether protect is running.
     * 
     */
    public final boolean isProtecting() {
            // false until setProtecting(true) has been committed.
            return preferences.getBoolean("isProtecting", false);
    }

    /**
     * Set protect state with true or false.
     * 
     */
    public final boolean setProtecting(boolean enable) {
            return editor.putBoolean("isProtecting", enable).commit();
    }

    /**
     * Whether first run or not
     * 
     */
    public final boolean isFirstRun() {
            // true until clearFirstRun() runs; nothing in this class sets it back to true.
            return preferences.getBoolean("first_run_check", true);
    }

    /**
     * Clear the first run flag
     * 
     */
    public final void clearFirstRun() {
            editor.putBoolean("first_run_check", false).commit();
    }

    /**
     * Get the saved APK name
     * 
     */
    public final String getApkName() {
            // Reads the key twice, once for the log line and once for the return value. Returns
            // null when no name was saved.
            AppLogger.log("PreferenceLookuper", "apk name:" + preferences.getString("apk_name", null));
            return preferences.getString("apk_name", null);
    }

    /**
     * Set the saved APK name
     * 
     */
    public final void setApkName(String apkName) {
            editor.putString("apk_name", apkName).commit();
    }

    /**
     * Set Applock PWD.
     * 
     */
    public final boolean setAppPassword(String pwd) {
            return editor.putString("app_password", pwd).commit();
    }

    /**
     * Get Applock PWD (as setAppPassword stored it), or null when none is set.
     */
    public final String getAppPassword() {
            return preferences.getString("app_password", null);
    }

    /**
     * Whether the app lock lets the next locked app through once; false until set.
     */
    public final boolean getBypassOnce() {
            return preferences.getBoolean("com.alvinix.applock.bypass_once", false);
    }

    /**
     * Get the App lock password question.
     * 
     */
    public final String getAppLockPasswordForgetQuestion() {
            return preferences.getString("applock_password_forget_question", null);
    }

    /**
     * Set the App lock password question
     * 
     */
    public final boolean setAppLockPasswordForgetQuestion(String question) {
            return editor.putString("applock_password_forget_question",
                            question).commit();
    }
    
    /**
     * Get the App lock password answer.
     * 
     */
    public final String getAppLockPasswordForgetAnswer() {
            return preferences
                            .getString("applock_password_forget_answer", null);
    }

    /**
     * Set the App lock password answer.
     * 
     */
    public final boolean setAppLockPasswordForgetAnswer(String answer) {
            return editor.putString("applock_password_forget_answer",
                            answer).commit();
    }

    public final void recordAppLockStopTime() {
            // Stores display text, not a timestamp. DateFormat.getDateTimeInstance() uses the
            // device's default locale and time zone, so the text may not parse back under other
            // settings. The stored value is "stop at: " followed by the formatted date and time.
            Date currentDate = new Date();
            DateFormat dateFormat = DateFormat.getDateTimeInstance();
            String currentTime = dateFormat.format(currentDate);
            String stopTime = "stop at: " + currentTime;
            editor.putString("app_lock_stop_time", stopTime).commit();
    }
    
    /**
     * Whether auto update
     * 
     */
    public final boolean isAutoUpdate() {
            return preferences.getBoolean("com.alvinix.setting.auto_update", true);
    }

    /**
     * Sets the switch that isAutoUpdate reads (automatic virus-database updates).
     */
    public final void setAutoUpdateVirus(boolean autoUpdate) {
            editor.putBoolean("com.alvinix.setting.auto_update", autoUpdate).commit();
    }

    /**
     * Whether updates are fetched over Wi-Fi (the settings page's Wi-Fi update switch).
     */
    public final boolean isWifiUpdate() {
            return preferences.getBoolean("com.alvinix.setting.wifi_update", false);
    }

    public final void setWifiUpdate(boolean wifiUpdate) {
            editor.putBoolean("com.alvinix.setting.wifi_update", wifiUpdate).commit();
    }

    /**
     * 1 after the Wi-Fi update switch was turned on, -1 after it was turned off, 0 before any
     * change.
     */
    public final void setWifiUpdateState(int state) {
            editor.putInt("com.alvinix.setting.wifi_update_state", state).commit();
    }

    public final int getWifiUpdateState() {
            return preferences.getInt("com.alvinix.setting.wifi_update_state", 0);
    }

    /**
     * Get the Antitheft password
     * 
     */
    public final String getAntitheftPassword() {
            // Returns "" rather than null when unset, like the other anti-theft string getters
            // except getAntitheftSendMsg.
            return preferences.getString("antitheft_password", "");
    }
    
    /**
     * Set the Antitheft password
     * 
     */
    public final boolean setAntitheftPassword(String password) {
            return editor.putString("antitheft_password", password).commit();
    }
    
    /**
     * Set the changed-sim-card send-sms flag
     * 
     */
    public final boolean markSimChangedSendSms() {
            // Only ever writes true; this class has no matching getter or reset.
            return editor.putBoolean("antitheft_changedsimcardsendsms", true).commit();
    }
    
    public final String getAntitheftBuddyNumber() {
            return preferences.getString("antitheft_buddynumber", "");
    }
    
    public final boolean setAntitheftBuddyNumber(String buddyNumber) {
            return editor.putString("antitheft_buddynumber", buddyNumber)
                            .commit();
    }

    /**
     * Set the question while forget the antitheft password
     * 
     */
    public final boolean setAntitheftPasswordForgetQuestion(String question) {
            return editor.putString("antitheft_password_forget_question", question).commit();
    }
    
    /**
     * Set the answer while forget the antitheft password
     * 
     */
    public final boolean setAntitheftPasswordForgetAnswer(String answer) {
            return editor.putString("antitheft_password_forget_answer", answer).commit();
    }
    
    /**
     * Get the question while forget the antitheft password
     * 
     */
    public final String getAntitheftPasswordForgetQuestion() {
            return preferences.getString("antitheft_password_forget_question", "");
    }
    
    /**
     * Get the answer while forget the antitheft password
     * 
     */
    public final String getAntitheftPasswordForgetAnswer() {
            return preferences.getString("antitheft_password_forget_answer", "");
    }
    
    /**
     * Set the anti-theft sim card serial number
     * 
     */
    public final boolean setAntitheftSimSerialNumber(String serialNumber) {
            return editor.putString(
                            "antitheft_sim_serialnumber", serialNumber).commit();
    }
    
    public final String getAntitheftSimSerialNumber() {
            return preferences.getString("antitheft_sim_serialnumber", "");
    }
    
    /**
     * Set the anti-theft sim card imsi
     * 
     */
    public final boolean setAntitheftImsi(String imsi) {
            return editor.putString(
                            "antitheft_imsi", imsi).commit();
    }
    
    public final String getAntitheftImsi() {
            return preferences.getString("antitheft_imsi", "");
    }
    
    /**
     * Is the remote wipe data
     * 
     */
    public final boolean isAntitheftRemoteWipe() {
        return preferences.getBoolean("antitheft_remotewipe", false);
    }

    public final boolean setAntitheftRemoteWipe(boolean remoteWipe) {
        return editor.putBoolean("antitheft_remotewipe", remoteWipe).commit();
    }

    /**
     * Sim change alert
     * 
     */
    public final boolean isAntitheftSimChangeAlert() {
            return preferences.getBoolean(
                            "antitheft_sim_change_alert_status", false);
    }

    public final boolean setAntitheftSimChangeAlert(boolean value) {
            return editor.putBoolean(
                            "antitheft_sim_change_alert_status", value)
                            .commit();
    }
    
    /**
     * Set the sending contents
     * 
     */
    public final boolean setAntitheftSendMsg(String msg) {
            return editor.putString("antitheft_sendmsg", msg).commit();
    }
    
    public final String getAntitheftSendMsg() {
            // Returns null when no message was stored, unlike the "" default of the other
            // anti-theft strings.
            return preferences.getString("antitheft_sendmsg", null);
    }
    
    /**
     * Whether anti-theft is running
     * 
     */
    public final boolean isAntitheftRunning() {
            return preferences.getBoolean("antitheft_isrun", false);
    }

    public final boolean setAntitheftRunning(boolean status) {
            return editor.putBoolean("antitheft_isrun", status).commit();
    }
    
    /**
     * Is the phone being locked
     * 
     */
    public final boolean isAntitheftLocked() {
            return preferences.getBoolean("antitheft_islock", false);
    }

    public final boolean setAntitheftLocked(boolean isLocked) {
            return editor.putBoolean("antitheft_islock", isLocked)
                            .commit();
    }
    
    
    public final boolean isDeviceAdminRemove() {
            return preferences.getBoolean("device_admin_remove", false);
    }

    public final boolean setDeviceAdminRemove(boolean isRemove) {
            return editor.putBoolean("device_admin_remove", isRemove)
                            .commit();
    }
    
    public final boolean isDeviceAdminRun() {
            return preferences.getBoolean("device_admin_is_run", false);
    }

    public final boolean setDeviceAdminRun(boolean isRun) {
            return editor.putBoolean("device_admin_is_run", isRun)
                            .commit();
    }
    
    /**
     * Reset the home new function active time
     * 
     */
    public final boolean resetHomeNewFunctionActiveTime() {
            // Stored with putLong, so any reader of "home_newfunction_activetime" must use
            // getLong; reading it as another type throws ClassCastException.
            return editor.putLong("home_newfunction_activetime", 0)
                            .commit();
    }
    
    /**
     * Get the what's new description version
     * 
     */
    public final int getHomeNewVersionDescription() {
            // 0 means no version has been recorded, and WelcomeHandler.showWhatsNewIfNeeded treats
            // 0 as a reason to show what's new.
            return preferences.getInt("home_newversion_description", 0);
    }

    public final boolean setHomeNewVersionDescription(int version) {
            return editor.putInt("home_newversion_description", version)
                            .commit();
    }
    
    public final boolean isApplockPwdInited() {
        return preferences.getBoolean("com.alvinix.applock.pwd_inited", false);
    }
    
    public final void markApplockPwdInited() {
        editor.putBoolean("com.alvinix.applock.pwd_inited", true);
    }
    
    public final boolean isApplockProtectUninstall() {
        return preferences.getBoolean("com.alvinix.applock.protect.uninstall", false);
    }
    
    public final int getAntitheftSimcardSendErrorCount() {
            return preferences.getInt("antitheft_simcard_send_error_count", 0);
    }

    public final boolean setAntitheftSimcardSendErrorCount(int errorCount) {
            return editor.putInt("antitheft_simcard_send_error_count",
                            errorCount).commit();
    }
    
    public final boolean setAntitheftTakePhotos(boolean isTakePhotoes) {
            return editor.putBoolean("antitheft_takephotoes",
                            isTakePhotoes).commit();
    }

    public final boolean isAntitheftTakePhotos() {
            return preferences.getBoolean("antitheft_takephotoes", false);
    }
    
    public final boolean setAntitheftSmtpServer(String smtpServer) {
            return editor
                            .putString("antitheft_smtpserver", smtpServer).commit();
    }
    
    public final String getAntitheftSmtpServer() {
            return preferences.getString("antitheft_smtpserver", "");
    }
    
    public final boolean setAntitheftSmtpPort(int smtpPort) {
            return editor.putInt("antitheft_smtpport", smtpPort)
                            .commit();
    }
    
    public final int getAntitheftSmtpPort() {
            // Port 25 when no port was stored.
            return preferences.getInt("antitheft_smtpport", 25);
    }
    
    /**
     * Set the user name
     * 
     */
    public final boolean setAntitheftMailUsername(String userName) {
            return editor.putString("antitheft_mail_username",
                            userName).commit();
    }
    
    /**
     * Get the user name
     * 
     */
    public final String getAntitheftMailUsername() {
            return preferences.getString("antitheft_mail_username", "");
    }
    
    /**
     * Set the sender address
     * 
     */
    public final boolean setAntitheftMailSenderAddress(String senderAddress) {
            return editor.putString("antitheft_mail_senderaddress",
                            senderAddress).commit();
    }
    
    /**
     * Get the sender address
     * 
     */
    public final String getAntitheftMailSenderAddress() {
            return preferences.getString(
                            "antitheft_mail_senderaddress", "");
    }
    
    /**
     * Set the password for mail
     * 
     */
    public final boolean setAntitheftMailPassword(String password) {
            return editor.putString("antitheft_mail_password",
                            password).commit();
    }
    
    /**
     * Get the password for mail
     * 
     */
    public final String getAntitheftMailPassword() {
            return preferences.getString("antitheft_mail_password", "");
    }
    
    public final boolean setAntitheftMailUseTls(boolean isUseTls) {
            return editor.putBoolean("antitheft_mail_use_tls", isUseTls)
                            .commit();
    }
    
    public final boolean isAntitheftMailUseTls() {
            return preferences
                            .getBoolean("antitheft_mail_use_tls", false);
    }
    
    /**
     * Get the antivirus app install time
     * 
     */
    public final long getAntivirusAppInstallTime() {
            // 0 when no install time was recorded; the other long getters here also return 0 when
            // unset.
            return preferences.getLong("antivirus_app_install_time", 0);
    }

    public final void setAntivirusAppInstallTime(long installTime) {
            editor.putLong("antivirus_app_install_time", installTime).commit();
    }

    /**
     * Whether the system optimizer is entered for the first time
     * 
     */
    public final boolean isSystemOptimizerFirstInto() {
            // true until clearSystemOptimizerFirstInto() commits false.
            return preferences.getBoolean(
                            "system_optimizer_firstinto", true);
    }

    /**
     * Clear the first run records
     * 
     */
    public final void clearSystemOptimizerFirstInto() {
            editor.putBoolean("system_optimizer_firstinto",
                            false).commit();
    }
    
    /**
     * Set the status of sending the position
     * 
     */
    public final void setAntitheftSendPosition(boolean value) {
            editor.putBoolean("antitheft_send_position", value).commit();
    }

    /**
     * Whether the position should be sent; defaults to true when an SMTP
     * server is set
     * 
     */
    public final boolean isAntitheftSendPosition() {
            // The default depends on the SMTP server setting, but a value stored under
            // "antitheft_send_position" always wins. With no stored value, any non-empty server
            // gives true and an empty server gives false.
            String smtpServer = getAntitheftSmtpServer();
            if (null != smtpServer && smtpServer.length() > 0) {
                    return preferences.getBoolean("antitheft_send_position",
                                    true);
            }
            return preferences.getBoolean("antitheft_send_position",
                            false);
    }

    /**
     * Remove the send position setting
     * 
     */
    public final void removeAntitheftSendPosition() {
            editor.remove("antitheft_send_position");
    }
    
    /**
     * Set the last time the position was sent
     */
    public final void setAntitheftSendPositionLastTime(long currentTime) {
            editor.putLong("antitheft_send_position_last_time",
                            currentTime).commit();
    }

    public final long getAntitheftSendPositionLastTime() {
            return preferences.getLong(
                            "antitheft_send_position_last_time", 0);
    }
    /**
     * Commits whatever an earlier call staged without committing.
     */
    public final boolean save() {
            return editor.commit();
    }

    public final boolean isAutoDownloadVirusDb() {
            return preferences.getBoolean("auto_download_virus_db_switch", true);
    }

    public final void setAutoDownloadVirusDb(boolean autoDownload) {
            editor.putBoolean("auto_download_virus_db_switch", autoDownload)
                            .commit();
    }

    public final void setWarnAutoDownloadVirusDb3g(boolean warnAutoDownload) {
            editor.putBoolean("warn_auto_download_virus_db_3g_switch",
                            warnAutoDownload).commit();
    }

    public final void setAutoUpdateVirusDbNotify(int autoNil) {
            editor.putInt("auto_update_virus_db_notify", autoNil).commit();
    }

    public final int getAutoUpdateVirusDbNotify() {
            // Returns 1 when no value was stored.
            return preferences.getInt("auto_update_virus_db_notify", 1);
    }
    
    public final long getOneKeyScanTime() {
            return preferences.getLong("one_key_scan_time", 0);
    }

    public final void setOneKeyScanTime(long time) {
            editor.putLong("one_key_scan_time", time).commit();
    }
}
