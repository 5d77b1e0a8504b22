/*
 * Screen that runs a device health check and shows the result as a score, a status summary and a
 * grouped list. While scanning, HealthHandler receives per-app progress and found items and sorts
 * them into threatItems, riskItems and warningItems. Otherwise loadScanItems rebuilds those lists
 * from the SecurityCheckItems factories and the shared AppLists.virusApps list. applyMode turns
 * the three lists into what is on screen, including the listItems shown by the adapter. scanMode
 * is the shared state that decides which handler messages take effect. The listener, handler and
 * connection classes each keep a reference back to this activity and work directly on its
 * package-private fields.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.statistic.StatisticRecorder;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.core.activity.BaseActivity;
import com.alvinix.pimsecure_lib.hlcheck.model.HlCheckItem;
import com.alvinix.pimsecure_lib.hlcheck.prefs.HlCheckPrefs;
import com.alvinix.pimsecure_lib.hlcheck.ui.adapter.HlCheckItemAdapter;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.activity.HomeActivity;
import com.alvinix.pimsecure_lib.ui.view.MainHomePage;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;
import com.alvinix.pimsecure_lib.virus.core.provider.ContentChangeObserver;
import com.alvinix.pimsecure_lib.virus.core.provider.TrustListColumns;
import com.alvinix.pimsecure_lib.virus.core.provider.TrustedPackages;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.model.IVirusScanService;
import com.alvinix.pimsecure_lib.virus.settings.AppLists;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * health check activity class which shows health status and other info from
 * health check items.
 */
public class HealthCheckActivity extends BaseActivity {
	/**
	 * Singleton store whose one-key scan time is stamped with the current time in onCreate.
	 */
	protected PreferenceStore perfTimer;
	private ButtonView leftActionButton;
   private ButtonView rightActionButton;
    /**
     * Registered in onCreate on the trusted-list URI and unregistered in onDestroy; it is built
     * around handler.
     */
    private ContentChangeObserver scanObserver;

	/**
	 * Looked up only in debugMode, where MainHomePage's scroll view is inserted at its top; it
	 * stays null otherwise.
	 */
	protected LinearLayout contentLayout;

	/**
	 * Stays -1 until HealthServiceConnection stores the id returned by registerCallback;
	 * unbindScanService passes it to cancelScan.
	 */
	long callbackId = -1;	

	/**
	 * Rows shown by resultAdapter: a header item followed by its group's items. It is handed to
	 * the adapter in onCreate and afterwards only cleared and refilled, never reassigned, so the
	 * same list object stays in use.
	 */
	List<HlCheckItem> listItems = new ArrayList<HlCheckItem>();

	// Activity mode ids
	static final int MODE_INITIAL = 0;
	static final int MODE_SCANNING = 1;
	static final int MODE_COMPLETED = 2;

	// Handler message ids
	static final int ID_LOAD_ITEMS = 0;
	/**
	 * Message what values handled by HealthHandler. ID_LOAD_ITEMS carries the target mode in arg1,
	 * ID_DISMISS_ITEM an item type in arg1, ID_ADD_ITEM an HlCheckItem in obj, and ID_SCAN_ITEM a
	 * CoAppInfo in obj with the total count in arg1.
	 */
	static final int ID_ADD_ITEM = 1;
	static final int ID_REFRESH_ITEMS = 2;
	static final int ID_DISMISS_ITEM = 3;
	static final int ID_SCAN_ITEM = 5;
	static final int ID_TRUST_UPDATE = 8;

	// keep track of ignored items
	Set<Integer> ignoredIds = new HashSet<Integer>();

	// classified health check items.
	List<HlCheckItem> threatItems = new ArrayList<HlCheckItem>();

	/**
	 * Items with status 2. Together with threatItems they lower the score, while warningItems
	 * (status 3) are listed but never scored.
	 */
	List<HlCheckItem> riskItems = new ArrayList<HlCheckItem>();

	List<HlCheckItem> warningItems = new ArrayList<HlCheckItem>();

	// current mode.
	int scanMode = MODE_SCANNING;

	// which activity trigger HealthCheckActivity
	private String launchSource = "";

	// handles commands from worker thread.
	protected Handler handler = new HealthHandler(this);

	// service connection to AV scan service.
	ServiceConnection serviceConnection = new HealthServiceConnection(this);

	// AV scan service object.
	IVirusScanService scanService;

	// UI elements
	private ListView resultList;

	HlCheckItemAdapter resultAdapter;

	private View loadingView;

	/**
	 * The bar reads 0 in the initial mode and 10 once scanning starts, and HealthHandler maps each
	 * scanned app onto the remaining 90.
	 */
	ProgressBar scanProgress;

	private ImageView scanIconView;

	/**
	 * Taken from scanIcon's background in onCreate, so that background must be an
	 * AnimationDrawable or the cast throws.
	 */
	private AnimationDrawable scanAnimation;

	TextView progressTitle;

	TextView progressSubtitle;

	/**
	 * Main button. applyMode switches its label between R.string.marketServiceYes and
	 * R.string.stopLabel, and ResetClickableRunnable re-enables it after onCancelRequested
	 * disables it.
	 */
	ButtonView actionButton;

	private View summaryView;

	private ImageView statusIcon;

	private TextView statusTitle;

	private TextView statusAction;

	private TextView statusDetail;

	/**
	 * Shows the 0 to 100 score computed in applyMode, drawn with the font loaded from assets in
	 * onCreate.
	 */
	private TextView scoreText;

	/**
	 * Shown only when threats exist; otherwise rightActionButton is shown in its place.
	 */
	private View fixButtonBar;

	private ButtonView detailButton;

	// virus database update listener object
	private BroadcastReceiver scanUpdateReceiver = new StatusReceiver(this);	

	// package removed intent listener object.
	private BroadcastReceiver packageRemovedReceiver = new IdleReceiver(this);

	// item click listener object.
	private AdapterView.OnItemClickListener itemClickListener= new ListItemClickListener(this);

	// main button click listener object.
	private View.OnClickListener primaryClickListener = new RescanClickListener(this);

	// two secondary button(right and left) click listener object.
	private View.OnClickListener secondaryClickListener = new ModeClickListener(this);

	// detail button click listener object.
	private View.OnClickListener homeClickListener = new ApplyAllClickListener(this);

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.alvinix.pimsecure_lib.global.core.activity.BaseActivity#onCreate(android
	 * .os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every id looked up below must exist in this layout, because each findViewById result is
		// used without a null check.
		setContentView(R.layout.healthCheck);

		// time observation init
		perfTimer = PreferenceStore.getInstance();
		perfTimer.setOneKeyScanTime(System.currentTimeMillis());

		//set titlebar
		if(super.findTitleBar()){
			setTitleResource(R.string.healthCheckTitle);
			setDefaultTitleIcon();

			// Outside debugMode the title bar gets a back button; in debugMode, back is routed by
			// onBackPressed to HomeActivity instead.
			if(!ComodoPimApplication.debugMode){
				setLeftBackButton();
			}

		}
		
		if(ComodoPimApplication.debugMode){
			// debugMode shows the shared home page next to the results, in landscape.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
			MainHomePage.getInstance(this).initButtons();
			// A view can have only one parent, so if the shared scroll view still sits in another
			// container, that container is emptied first; addView would otherwise throw
			// IllegalStateException.
			if(MainHomePage.scrollView.getParent()!=null &&
					MainHomePage.scrollView.getParent() != contentLayout ){
				((ViewGroup)MainHomePage.scrollView.getParent()).removeAllViews();
			}
			contentLayout.addView(MainHomePage.scrollView, 0);
			// comefrom names the screen that opened this one, and below it decides whether results
			// are shown at once.
			if(getIntent().getStringExtra("comefrom")!=null){
				launchSource = getIntent().getStringExtra("comefrom");
			}
		}

		// init main items list
		resultList = (ListView) findViewById(R.id.resultList);
		resultAdapter = new HlCheckItemAdapter(this, listItems);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(itemClickListener);

		// set references to UI elements
		loadingView = findViewById(R.id.loadingView);
		scanProgress = (ProgressBar) findViewById(R.id.scanProgress);
		scanProgress.setProgress(0);
		scanIconView = (ImageView) findViewById(R.id.scanIcon);
		scanAnimation = (AnimationDrawable) scanIconView.getBackground();
		progressTitle = (TextView) findViewById(R.id.progressTitle);
		progressSubtitle = (TextView) findViewById(R.id.progressSubtitle);
		actionButton = (ButtonView) findViewById(R.id.actionButton);
		actionButton.setOnClickListener(primaryClickListener);

		summaryView = findViewById(R.id.summaryView);
		statusIcon = (ImageView) findViewById(R.id.statusIcon);
		statusTitle = (TextView) findViewById(R.id.statusTitle);
		statusAction = (TextView) findViewById(R.id.statusAction);
		statusDetail = (TextView) findViewById(R.id.statusDetail);
		scoreText = (TextView) findViewById(R.id.scoreText);
		Typeface clock = Typeface.createFromAsset(getAssets(),
				"fonts/Clockopia.ttf");
		scoreText.setTypeface(clock);
		// Placeholder score until applyMode(MODE_COMPLETED) computes the real one.
		scoreText.setText("100");

		fixButtonBar = findViewById(R.id.fixButtonBar);

		leftActionButton = (ButtonView) findViewById(R.id.leftActionButton);
		leftActionButton.setOnClickListener(secondaryClickListener);

		detailButton = (ButtonView) findViewById(R.id.detailButton);
		detailButton.setOnClickListener(homeClickListener);
		rightActionButton = (ButtonView) findViewById(R.id.rightActionButton);
		rightActionButton.setOnClickListener(secondaryClickListener);

		// content observer for trusted list
		scanObserver = new ContentChangeObserver(handler);
		// false means only changes to the trusted-list URI itself are reported, not changes to
		// URIs beneath it.
		getContentResolver().registerContentObserver(TrustListColumns.CONTENT_URI, false,
				scanObserver);

		// set receivers
		IntentFilter updateFilter = new IntentFilter("com.alvinix.pimsecure_lib.updateVirusDB");
		registerReceiver(scanUpdateReceiver, updateFilter);
		IntentFilter packageRemovedFilter = new IntentFilter(
				Intent.ACTION_PACKAGE_REMOVED);
		// Package-removed broadcasts carry a package: data URI, and a filter without a data scheme
		// does not match intents that have data, so the receiver would never fire without this
		// line.
		packageRemovedFilter.addDataScheme("package");
		registerReceiver(packageRemovedReceiver, packageRemovedFilter);

		// get default preferences.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// if start action enabled scan in cataloging mode, otherwise only
		// refresh list items.
		if (prefs.getBoolean("HL_CHECK_START_ACTION_KEY", true)) {
			// The start-action flag defaults to true, so the very first creation starts a check;
			// resetState sets it back to true before a fix is applied.
			if(ComodoPimApplication.debugMode){
				// When opened from one of these three screens, debugMode skips the start prompt
				// and shows results at once. Before that it drops apps the user has trusted from
				// the shared virus list, matching getAppName against the trusted package names.
				if(launchSource.equals("anti_theft") || launchSource.equals("anti_virus")||
						launchSource.equals("data_backup")){
					scanMode = MODE_COMPLETED;
					//get trusted packages list.
					List<String> trustedApps = TrustedPackages.getTrustedPackageNames(this);
					//remove virus if trusted.
					Iterator<CoAppInfo> iterator = AppLists.virusApps.iterator();
					while (iterator.hasNext()) {
						CoAppInfo appInfo = iterator.next();
						if(trustedApps.contains(appInfo.getAppName())){
							iterator.remove();
						}
					}
				}else{
					scanMode = MODE_INITIAL;
				}
				// Loading first lets MODE_COMPLETED build its list and score from fresh lists.
				loadScanItems();
				// applyMode(MODE_INITIAL) empties the classified lists. The load that follows
				// fills them again without rebuilding listItems, so nothing new is shown until the
				// next applyMode.
				applyMode(scanMode);

				//start refreshItems
				loadScanItems();
			} else{
				// The flag is cleared before scanning so that a later onCreate loads the stored
				// results instead of starting another scan.
				HlCheckPrefs.setStartActionEnabled(this,false);
				scanMode = MODE_SCANNING;
				startScan();
			}
			
		} else {
			// With no scan pending, results are only loaded; onResume, which follows onCreate,
			// sees MODE_COMPLETED and applies it to show them.
			scanMode = MODE_COMPLETED;
			loadScanItems();
		}

		//read shared preferences
		SharedPreferences checkingMode = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		boolean fTimeUse = checkingMode.getBoolean("first_time_use", true);
		// first_time_use is cleared on the first creation, and commit writes it synchronously
		// before onCreate returns.
		if((fTimeUse)){
			SharedPreferences.Editor editor = checkingMode.edit();
			editor.putBoolean("first_time_use", false);
			editor.commit();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the current mode under the start-action key name.
		outState.putInt("HL_CHECK_START_ACTION_KEY", scanMode);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		// Each return to the screen in MODE_COMPLETED re-reads installed apps and settings, so
		// changes made elsewhere show up in the score and the list.
		if (scanMode == MODE_COMPLETED) {
			loadScanItems();
			applyMode(scanMode);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cancels any running scan and unbinds first; unbindScanService prints and swallows the
		// error thrown when no service is bound.
		unbindScanService();

		// Each unregister has its own try, so a failure on the first one does not skip the second
		// or the observer removal.
		try {
			unregisterReceiver(scanUpdateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			unregisterReceiver(packageRemovedReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		getContentResolver().unregisterContentObserver(scanObserver);
		super.onDestroy();
	}

	/**
	 * populates list items.
	 */
	final void loadScanItems() {
		// clear old list
		threatItems.clear();
		riskItems.clear();
		warningItems.clear();

		//remove uninstalled applications
		List<String> packages = new ArrayList<String>();
		// Collects installed package names with no flags; entries whose name is null or empty are
		// skipped.
		List<ApplicationInfo> apps =  getPackageManager().getInstalledApplications(0);
		for(int i=0;i<apps.size();i++){
			ApplicationInfo appInfo = apps.get(i);
			if(appInfo != null && appInfo.packageName != null && !appInfo.packageName.equals("")){
				packages.add(appInfo.packageName);
			}
		}
		// Removes entries from the shared AppLists.virusApps whose getAppName is no longer an
		// installed package, so uninstalled apps drop out of the results for every user of that
		// list.
		Iterator<CoAppInfo> iterator = AppLists.virusApps.iterator();
		while (iterator.hasNext()) {
			CoAppInfo appInfo = iterator.next();
			if(!packages.contains(appInfo.getAppName())){
				iterator.remove();
			}
		}
		
		// get threat items from AV core
		List<CoAppInfo> threatList = AppLists.virusApps;

		// populate full list
		List<HlCheckItem> itemList = new ArrayList<HlCheckItem>();
		// Each factory may return null, and nulls are skipped. The order of these calls is the
		// order of items within each group, because classifyItem appends and applyMode copies each
		// group in order.
		HlCheckItem item = null;

		item = SecurityCheckItems.createSecurityServiceItem(this);
		if (item != null) {
			itemList.add(item);
		}

		item = SecurityCheckItems.createCloudScanItem(this);
		if (item != null) {
			itemList.add(item);
		}

		item = SecurityCheckItems.createAdbItem(this);
		if (item != null) {
			itemList.add(item);
		}

		item = SecurityCheckItems.createLicenseItem(this);
		if (item != null) {
			itemList.add(item);
		}



		item = SecurityCheckItems.createBackupItem(this);
		if (item != null) {
			itemList.add(item);
		}

		item = SecurityCheckItems.createAppListItem(this, threatList);
		if (item != null) {
			itemList.add(item);
		}

		// readVersions must return at least two values: index 0 feeds the app version item and
		// index 1 the virus database item.
		int[] versionInfo = SecurityCheckItems.readVersions(this);
		item = SecurityCheckItems.createAppVersionItem(this, versionInfo[0]);
		if (item != null) {
			itemList.add(item);
		}

		item = SecurityCheckItems.createVirusDbItem(this, versionInfo[1]);
		if (item != null) {
			itemList.add(item);
		}

		item = SecurityCheckItems.createDefaultItem(this);
		if (item != null) {
			itemList.add(item);
		}

		item = SecurityCheckItems.createHomeItem(this);
		if (item != null) {
			itemList.add(item);
		}

		// classify items.
		for (int i = 0; i < itemList.size(); i++) {
			// Item types dismissed through ID_DISMISS_ITEM are left out until a new scan clears
			// ignoredIds.
			if (!ignoredIds.contains(itemList.get(i).getType())) {
				classifyItem(itemList.get(i));
			}
		}
	}

	/**
	 * classifies item according to its status level, and moves to related list.
	 * 
	 * @param item
	 *            health check item
	 */
	void classifyItem(HlCheckItem item) {
		// Null is ignored. Removing any equal item from all three lists first means a reclassified
		// item moves instead of being duplicated; for example, an item whose status went from 1 to
		// 3 leaves threatItems and joins warningItems.
		if (item != null) {

			if (threatItems.contains(item)) {
				threatItems.remove(item);
			}

			if (riskItems.contains(item)) {
				riskItems.remove(item);
			}

			if (warningItems.contains(item)) {
				warningItems.remove(item);
			}

			// Status 1 is a threat, 2 a risk and 3 a warning. Any other status, such as 0, puts
			// the item in no list, so it is neither shown nor scored.
			switch (item.getStatus()) {
			case 1:
				threatItems.add(item);
				break;

			case 2:
				riskItems.add(item);
				break;

			case 3:
				warningItems.add(item);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * prepares UI for selected mode.
	 * 
	 * @param mode
	 *            one of {@link #MODE_INITIAL} {@link #MODE_COMPLETED}
	 *            {@link #MODE_SCANNING}
	 */
	final void applyMode(int mode) {
		int summaryScore;

		// A mode other than these three constants matches no case and changes nothing.
		switch (mode) {
		case MODE_INITIAL:
			// Shows only the start prompt with the bar at 0, and empties the displayed and
			// classified lists while resultList is hidden.
			loadingView.setVisibility(View.VISIBLE);
			summaryView.setVisibility(View.GONE);
			resultList.setVisibility(View.GONE);

			// set instruction test for scan
			progressTitle.setText(getString(R.string.startCheckLabel));

			// set action button text
			actionButton.setText(getString(R.string.marketServiceYes));

			// hide scan update text.
			progressSubtitle.setVisibility(View.GONE);
			scanProgress.setProgress(0);
			listItems.clear();
			threatItems.clear();
			riskItems.clear();
			warningItems.clear();

			// Selecting frame 0 leaves the icon on its first frame rather than wherever the
			// animation stopped.
			if (scanAnimation.isRunning()) {
				scanAnimation.stop();
				scanAnimation.selectDrawable(0);
			}
			break;
		case MODE_SCANNING:
			// Keeps the progress area and makes the list visible, so HealthHandler's ID_ADD_ITEM
			// rebuilds appear as items arrive.
			loadingView.setVisibility(View.VISIBLE);
			summaryView.setVisibility(View.GONE);
			resultList.setVisibility(View.VISIBLE);
			scanProgress.setProgress(10);

			// set instruction test
			progressTitle.setText(getString(R.string.scanningLabel));

			// set action button text
			actionButton.setText(getString(R.string.stopLabel));

			// show scan update text.
			progressSubtitle.setVisibility(View.VISIBLE);
			listItems.clear();
			threatItems.clear();
			riskItems.clear();
			warningItems.clear();

			// reset ignored items.
			ignoredIds.clear();
			// start() has no effect on an AnimationDrawable that is already running, so it is
			// stopped first so that the frames restart from the beginning.
			if (scanAnimation.isRunning()) {
				scanAnimation.stop();
			}
			scanAnimation.start();
			break;
		case MODE_COMPLETED:
			loadingView.setVisibility(View.GONE);
			summaryView.setVisibility(View.VISIBLE);
			scanAnimation.stop();

			// calculate score and get related images and texts.
			summaryScore = 100;
			// The score is 100 plus getRiskScore of every threat and risk item, floored at 0;
			// warnings do not count. For example, scores of -30 and -25 give 45, which is below 60
			// and selects ipadIconOne.
			for (int i = 0; i < threatItems.size(); i++) {
				summaryScore += threatItems.get(i).getRiskScore();
			}
			for (int i = 0; i < riskItems.size(); i++) {
				summaryScore += riskItems.get(i).getRiskScore();
			}
			if (summaryScore < 0) {
				summaryScore = 0;
			}
			scoreText.setText(summaryScore + "");
			if (summaryScore < 60) {
				statusIcon.setImageResource(R.drawable.ipadIconOne);
			} else {
				statusIcon.setImageResource(R.drawable.ipadIconTwo);
			}

			// The summary text follows the worst group present: threats first, then risks,
			// otherwise the no-risk text in blue.
			if (threatItems.size() > 0) {
				statusTitle.setText(R.string.riskAmountLabel);
				statusAction.setVisibility(View.VISIBLE);
				statusAction.setTextColor(getResources().getColor(
						R.color.redColor));
				statusAction.setText(R.string.blockRiskLabel);
				statusDetail.setText(R.string.risksExistDetailLabel);
			} else if (riskItems.size() > 0) {
				statusTitle.setText(R.string.warningsExistLabel);
				statusAction.setVisibility(View.GONE);
				statusDetail.setText(R.string.warningDetailLabel);
			} else {
				statusTitle.setText(R.string.riskAmountLabel);
				statusAction.setVisibility(View.VISIBLE);
				statusAction.setTextColor(getResources().getColor(
						R.color.blueColor));
				statusAction.setText(R.string.noRiskLabel);
				statusDetail.setText(R.string.noThreatDetailLabel);
			}

			// build list items.
			listItems.clear();
			// Each non-empty group is preceded by a header item built with that group's count, in
			// the order threats, risks, warnings. HealthHandler's ID_ADD_ITEM builds the same
			// layout.
			if (threatItems.size() > 0) {
				listItems.add(SecurityCheckItems.createCriticalItem(this,
						threatItems.size()));
				listItems.addAll(threatItems);
			}
			if (riskItems.size() > 0) {
				listItems.add(SecurityCheckItems.createWarningItem(this,
						riskItems.size()));
				listItems.addAll(riskItems);
			}
			if (warningItems.size() > 0) {
				listItems.add(SecurityCheckItems.createInfoItem(this,
						warningItems.size()));
				listItems.addAll(warningItems);
			}
			resultAdapter.notifyDataSetChanged();
			// Scrolls back to the top after each rebuild.
			resultList.setSelection(0);

			// set visibility of fix/rescan buttons according to state.
			if (threatItems.size() > 0) {
				// When threats exist, the fix bar replaces the right button; without threats, only
				// the right button is offered.
				fixButtonBar.setVisibility(View.VISIBLE);
				rightActionButton.setVisibility(View.GONE);
			} else {
				fixButtonBar.setVisibility(View.GONE);
				rightActionButton.setVisibility(View.VISIBLE);

			}
			break;
		}
	}

	/**
	 * starts antivirus scan using managed thread.
	 */
	private synchronized void startScan() {
		// Empties the shared virus list so the new scan's findings replace the old ones. A call
		// made while scanThread is set starts no new thread but still empties the list.
		AppLists.virusApps.clear();
		if (scanThread == null) {
			scanThread = new ScanThread(this);
			scanThread.start();
		}
	}

	/**
	 * Non-null while a scan thread exists; startScan sets it and onScanThreadFinished clears it.
	 */
	Thread scanThread;

	/**
	 * Called by the scan thread when it ends, holding this activity's monitor, so a later
	 * startScan can start a new thread.
	 */
	final void onScanThreadFinished() {
		scanThread = null;
	}

	/**
	 * Called before a fix is applied: the stored results no longer describe the device, so the
	 * next visit starts a fresh check.
	 */
	final void resetState() {
		HlCheckPrefs.setStartActionEnabled(this, true);
	}

	/**
	 * unbinds scan service from activity
	 */
	final void unbindScanService() {
		try {
			// cancelScan runs only while connected; HealthServiceConnection sets scanService on
			// connect and clears it on disconnect.
			if (scanService != null) {
				scanService.cancelScan(callbackId);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		try {
			// unbindService throws IllegalArgumentException when the connection is not bound. This
			// method may run more than once, for example from ExitConfirmListener and later from
			// onDestroy, so the error is only printed.
			unbindService(serviceConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 *  starts scanning from the initial mode, otherwise asks whether to stop the scan.
	 */

	final void onCancelRequested(){
		//re-start scanning in case of one key user
		if(this.scanMode == HealthCheckActivity.MODE_INITIAL && ComodoPimApplication.debugMode){
			// In debugMode, the initial screen's main button starts the scan. The mode is set
			// first and the flag is cleared so a later onCreate loads results; then the thread
			// starts and the scanning layout is applied.
			scanMode = MODE_SCANNING;
			HlCheckPrefs.setStartActionEnabled(this, false);
			startScan();
			applyMode(scanMode);
		} else{
			actionButton.setClickable(false); // disable button for avoiding double click
			actionButton.postDelayed(new ResetClickableRunnable(this), 200); // set predefined delay
			//show exit dialog
			this.getHelper();
			StatisticRecorder.record();

			// The exit dialog has three paths: confirm stops the scan, neutral records a statistic
			// and closes, and back only closes.
			BaseDialog dialog = new BaseDialog(this);
			dialog.setTitle(R.string.exitDialogTitle);
			dialog.setMessage(getString(R.string.exitDialogMessage));
			dialog.setPositiveButton(R.string.exitConfirmLabel,
					new ExitConfirmListener(this, dialog),
					31);
			dialog.setNeutralButton(R.string.exitCancelLabel,
					new DialogCancelListener(this, dialog));
			dialog.setOnBackListener(new DialogDismissListener(this, dialog));
			dialog.show();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back during a scan goes through the exit dialog. Otherwise, in debugMode it opens
		// HomeActivity and lets BaseUIActivity decide whether to finish this activity.
		if(this.scanMode == MODE_SCANNING){
			onCancelRequested();
		}else{
			if(ComodoPimApplication.debugMode){
				startActivity(new Intent(this, HomeActivity.class));
				BaseUIActivity.finishIfNeeded(this);
			}else{
				super.onBackPressed();				
			}
		}
	}


}
