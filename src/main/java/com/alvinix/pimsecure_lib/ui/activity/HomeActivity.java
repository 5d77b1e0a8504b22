/*
 * Hosts the home screen: a HomeRootView fills the base activity's content area and receives
 * forwarded lifecycle, back and touch events. In debug mode the activity also builds a title bar
 * with a settings button, and it can redirect a scheduled-task notification to VirusMainActivity
 * before building anything else. On first use it requests device admin rights once and shows a
 * welcome dialog, and it starts background threads for the traffic service and other home work. A
 * Facebook Session is restored or created in onCreate and saved in onSaveInstanceState;
 * sessionCallback is attached in onStart and onActivityResult and removed in onStop.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.HomeRootView;
import com.alvinix.pimsecure_lib.ui.view.MainHomePage;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.virus.core.activity.VirusMainActivity;
import com.facebook.Session;

import java.util.List;

public class HomeActivity extends BaseUIActivity {
	HomeRootView mainView;
	Button settingsButton;
	
	BaseUIActivity context;
	Handler handler;
	/**
	 * Request code passed with the device admin intent.
	 */
	private static int REQUEST_DEVICE_ADMIN = 1001;
	/**
	 * Static, so it survives across HomeActivity instances; it toggles between 0 and 1, so only
	 * every other creation that carries the notification extra is redirected.
	 */
	private static int scheduledRedirectCount = 0;
	private GestureDetector gestureDetector;
	
	public HomeActivity() {
		new Handler();
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // mainView is null when onCreate returned early for the notification redirect.
        if(mainView != null) {
        	mainView.onStop();
        }
        AppLog.debug("HomeActivity", "onDestroy");
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // reset privacy advisor
    	com.alvinix.pimsecure_lib.ui.activity.PrivacyAdvisorActivity.resetState();
        
        if (ComodoPimApplication.debugMode) {
        	
        	// Resets MainHomePage's static state: it is scrolled to the top, its content is hidden
        	// and marked unloaded, and homeView is cleared below.
        	MainHomePage.scrollToTop();
        	if(MainHomePage.getContentVisibility() == View.VISIBLE){
        		MainHomePage.setContentVisibility(View.GONE);
        		MainHomePage.loaded = false;
        	}
        	
        	settingsButton = new Button(this);
        	settingsButton.setBackgroundResource(R.drawable.settings_button_bg);
        	settingsButton.setOnClickListener(settingsClickListener);
        	
        	titleBar.setTitle(R.string.home_title);
    		titleBar.setTitleIcon(R.drawable.home_title_icon);
    		titleBar.setRightView(settingsButton);
    	    MainHomePage.homeView = null;	
        	
        	//If come from security schedule notification
    		Bundle extra = this.getIntent().getExtras();
    		if (extra!=null && extra.getString("comefrom")!=null 
    				&& extra.getString("comefrom").equals("scheduled_task_notification")){
    			// On the first arrival from the notification the count goes from 0 to 1, the scan
    			// results and the source are forwarded to VirusMainActivity, and this activity
    			// finishes without building its view; a later creation with the same extras resets
    			// 1 to 0 and shows the home screen.
    			if(scheduledRedirectCount==0){
    				scheduledRedirectCount++;
    				startActivity(new Intent(this,VirusMainActivity.class).putParcelableArrayListExtra("scan_result_info", this.getIntent().getParcelableArrayListExtra("scan_result_info")).putExtra("comefrom", "scheduled_task_notification"));
    				finish();
    				return;
    			}else{
    				scheduledRedirectCount=0;
    			}
    		}
        } else {
        	// Outside debug mode the title bar is hidden and the redirect check is skipped.
        	titleBar.setVisibility(View.GONE);
        }
		context = this;
		handler = new Handler();
		gestureDetector = new GestureDetector(this,gestureListener);
		// creates content view of home activity
		mainView = new HomeRootView(context);
		mainView.onRefresh();
		mainView.setTitleRes(R.string.home_title);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		contentContainer.addView(mainView, params);	
		
		// The traffic service is started from a background thread only when its preference says it
		// should run and it is not already running.
		if(com.alvinix.pim.traffic.TrafficPreferenceLookuper.getInstance(this).getIsRun()){
			if(!com.alvinix.pimsecure_lib.service.TrafficService.isServiceRunning(this)){
				new Thread(new DelayedTrafficServiceStarter(this)).start();
			}
		}
		
		// Runs alongside the traffic starter, and onCreate waits for neither.
		new Thread(new HomeBackgroundTask(this)).start();
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		// first_time_use defaults to true, so a fresh install shows the dialog; the device admin
		// request has its own flag, which is cleared and committed right away, so the request is
		// made at most once even if the dialog keeps appearing.
		if (prefs.getBoolean("first_time_use", true)) {
			if (prefs.getBoolean("first_time_use_device_admin", true)) {
				requestDeviceAdmin(this);
				
				SharedPreferences.Editor e = prefs.edit();
				e.putBoolean("first_time_use_device_admin", false);
				e.commit();
			}
			
			// The welcome dialog's positive button goes to HealthCheckClickListener, and backing
			// out goes to FirstTimeDismissClickListener, which is given the preferences.
			BaseDialog d = new BaseDialog(this);
			
			d.setTitle(R.string.first_use_title);
			
			d.setMessage(getString(R.string.first_use_message));
			
			d.setPositiveButton(R.string.first_use_button, new HealthCheckClickListener(this, d), 31);
			d.setOnBackListener(new FirstTimeDismissClickListener(this, prefs, d));
			
			d.show();
		}

		// Facebook connect -->
		Session session = Session.getActiveSession();
		// An active session is reused; otherwise one saved by onSaveInstanceState is restored, and
		// failing that a new one is created, and only then is the callback added and the session
		// made active.
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(this, null, sessionCallback, savedInstanceState);
			}
			
			if (session == null) {
				session = new Session(this);
			}
			
			session.addCallback(sessionCallback);
			
			Session.setActiveSession(session);
		}
    }
    
    // Facebook connect -->
	Session.StatusCallback sessionCallback = new FacebookSessionCallback(this);
	
	// <-- Facebook connect
	
	public static void requestDeviceAdmin(Activity activity) {
		// Opens the system prompt to activate DeviceAdmin only when it is not already active,
		// using REQUEST_DEVICE_ADMIN as the request code; any exception is printed and ignored.
		try {
			ComponentName deviceAdmin = new ComponentName(activity, com.alvinix.pimsecure_lib.service.DeviceAdmin.class);
	
			if (!isDeviceAdminActive(activity)) {
				Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdmin);
			    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.getString(R.string.device_admin_explanation));
			    
			    activity.startActivityForResult(intent, REQUEST_DEVICE_ADMIN);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private View.OnClickListener settingsClickListener = new HomeClickListener(this);
	
	/**
	 * Asks DevicePolicyManager whether this package's DeviceAdmin receiver is an active
	 * administrator.
	 */
	public static boolean isDeviceAdminActive(Activity activity) {
		DevicePolicyManager mDPM = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName deviceAdmin = new ComponentName(activity, com.alvinix.pimsecure_lib.service.DeviceAdmin.class);

		return mDPM.isAdminActive(deviceAdmin);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Every result is forwarded to the active Facebook session, whatever its request code, and
		// the callback is added again.
		if (Session.getActiveSession() != null) {
			// Facebook login -->
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
			Session.getActiveSession().addCallback(sessionCallback);
			// <-- Facebook login
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Once mainView exists, the gesture detector sees each touch first, and an event it
		// consumes is not dispatched to the views.
		if (gestureDetector != null && mainView != null) {
			if (gestureDetector.onTouchEvent(ev)) {
				return true;
			} else {
				return super.dispatchTouchEvent(ev);
			}
		} 

		return super.dispatchTouchEvent(ev);
	}
	
	private GestureDetector.OnGestureListener gestureListener = new HomeGestureListener(this);
	
	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}
	
	@Override
	public final View getCurrentView() {
		return null;
	}
	
	@Override
	public void onNavigationBarItemClick(View view) {
		
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open footer panel, and only leaves the screen when no panel is
		// shown.
		if(mainView != null && mainView.isFooterVisible()){
			mainView.hidePanel();
		} else {
			super.onBackPressed();
		}
	}	
	
	@Override
    public void onResume() {
        super.onResume();
        if(mainView != null){
        	// Forwards the resume to the home view once it has been built.
        	mainView.onResume2();
        }
    }
	
	@Override
	protected void onStart() {
		super.onStart();
		// sessionCallback stays attached only while the activity is started; onStop removes it.
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().addCallback(sessionCallback);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().removeCallback(sessionCallback);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved here so that restoreSession in onCreate can bring the session back after the
		// activity is recreated.
		Session.saveSession(Session.getActiveSession(), outState);
    }
}
