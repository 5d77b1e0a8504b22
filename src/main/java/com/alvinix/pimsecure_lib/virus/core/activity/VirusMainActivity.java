/*
 * Drives the anti-virus screen through three view states: an information state with a menu and the
 * last scan time, a scanning state with an animated icon, a progress bar and live risk counts, and
 * an action state that lists flagged apps. Results arrive in one of two ways: as a parcelable list
 * in the launching intent, or one app at a time through addScanResult while a scan runs in the
 * bound VirusScanService. Results are sorted into the static lists suspiciousApps, unknownApps and
 * scannedApps of AppLists, which are then merged into AppLists.safeApps to back the category list.
 * viewState picks both the visible layout (showStateViews) and the list shown in the switcher
 * (showListForState), and the two are normally called with the same state. onCreate registers a
 * content observer, two broadcast receivers and a service binding, and onDestroy releases them.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvinix.pim.privacyadvisor.AppBean;
import com.alvinix.pim.update.VirusDbUpdates;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.StatItem;
import com.alvinix.pimsecure_lib.global.core.activity.BaseActivity;
import com.alvinix.pimsecure_lib.hlcheck.core.activity.HealthCheckActivity;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.PimUtils;
import com.alvinix.pimsecure_lib.ui.activity.HomeActivity;
import com.alvinix.pimsecure_lib.ui.activity.PrivacyAdvisorAppListActivity;
import com.alvinix.pimsecure_lib.ui.activity.PrivacyAdvisorBootAppActivity;
import com.alvinix.pimsecure_lib.ui.activity.PrivacyAdvisorPermissionAppActivity;
import com.alvinix.pimsecure_lib.ui.view.MainHomePage;
import com.alvinix.pimsecure_lib.ui.view.MoreOptionsView;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;
import com.alvinix.pimsecure_lib.virus.core.provider.ContentChangeObserver;
import com.alvinix.pimsecure_lib.virus.core.provider.ScanLogDao;
import com.alvinix.pimsecure_lib.virus.core.provider.TrustListColumns;
import com.alvinix.pimsecure_lib.virus.core.provider.TrustedPackages;
import com.alvinix.pimsecure_lib.virus.core.service.VirusScanService;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.model.IVirusScanService;
import com.alvinix.pimsecure_lib.virus.model.ScanStatistics;
import com.alvinix.pimsecure_lib.virus.settings.AppLists;
import com.alvinix.pimsecure_lib.virus.settings.ScanPrefs;
import com.alvinix.pimsecure_lib.virus.ui.adapter.AppListAdapter;
import com.alvinix.pimsecure_lib.virus.ui.adapter.ClickableAppAdapter;
import com.alvinix.pimsecure_lib.virus.ui.adapter.ResourceItemAdapter;
import com.alvinix.pimsecure_lib.virus.ui.view.SwitcherView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Many fields are package-private, and several helpers are static methods that take the activity,
 * so the handler, listener and receiver classes of this package can read and change its state.
 */
public class VirusMainActivity extends BaseActivity {

    // UI elements
    private LayoutInflater inflater;
    protected LinearLayout containerLayout;
    // Information views
    private LinearLayout progressLayout;
    private TextView lastScanText;
    private ButtonView scanButton;

    // Scan views
    private LinearLayout scanningLayout;
    private AnimationDrawable scanAnimation;
    private ImageView scanIconView;
    ProgressBar scanProgressBar;
    TextView statusText;
    TextView highRiskCountText;
    TextView mediumRiskCountText;
    TextView lowRiskCountText;
    private ButtonView stopButton;

    // Action views
    private LinearLayout actionsLayout;
    private TextView summaryText;
    private TextView infectedCountText;
    private TextView suspiciousCountText;
    private TextView riskCountText;
    private ButtonView ignoreButton;
    private ButtonView quarantineButton;
    private ButtonView doneButton;
    private LinearLayout buttonsHolderLayout;

    // Category lists
    SwitcherView switcherView;
    private FrameLayout emptyView;
    private TextView emptyTextView;
    private ListView categoryListView;
    ListView appListView;
    private ListView infectedListView;
    View listFooter;
    ResourceItemAdapter appAdapter;
    AppListAdapter infectedAdapter;
    ClickableAppAdapter categoryAdapter;

    // View states
    private static final int VIEWSTATE_INFORMATION = 1;
    private static final int VIEWSTATE_SCANNING = 2;
    private static final int VIEWSTATE_ACTION = 3;
    /**
     * Current screen state, one of the three VIEWSTATE constants. onResume and onBackPressed
     * branch on it, so a change of screen should update it together with showStateViews.
     */
    int viewState = VIEWSTATE_INFORMATION;

    // internal
    boolean hasResults = false;
    /**
     * Backs appAdapter. It is cleared and refilled in place, never reassigned, so the adapter
     * keeps seeing the current items.
     */
    List<ScanStatistics> appItems = new ArrayList<ScanStatistics>();
    /**
     * Backs infectedAdapter, newest result first, and addScanResult caps it at 100 entries.
     */
    List<CoAppInfo> infectedApps = new ArrayList<CoAppInfo>();
    /**
     * Counts every result of the current scan, including entries trimmed from infectedApps, so the
     * progress percentage stays correct after trimming.
     */
    int infectedCount = 0;
    /**
     * Read from the extras only in debug mode. Otherwise it stays empty, and openSourceScreen
     * falls through to its last branch.
     */
    String comeFrom = "";
    /**
     * Task id returned by the service for the current scan. It is -1 until a scan starts here and
     * is passed to cancelScan as is.
     */
    long scanTaskId = -1L;
    /**
     * Every call to it in this class is guarded by a null check, so starting or cancelling a scan
     * does nothing while it is unset.
     */
    IVirusScanService virusService;
    private ContentChangeObserver dbObserver;
    private Handler uiHandler;
    /**
     * Target of the messages from both the content observer and requestFinish.
     */
    Handler messageHandler = new VirusMainHandler(this);
    /**
     * Static, so its value carries over between instances. It flips between 0 and 1 on each
     * scheduled-task launch, and the home page activity is finished only when it is 0.
     */
    private static int scheduledFinishToggle = 0;
    public List<AppBean> testBeans;

    /**
     * These listener objects, like the receivers further down, are created when the activity is
     * constructed, before onCreate runs, so they already exist when the views are wired.
     */
    private ServiceConnection serviceConnection = new ScanServiceConnection(this);
    private AdapterView.OnItemClickListener appItemClickListener = new MenuItemClickListener(this);
    private View.OnClickListener scanClickListener = new ClearResultsClickListener(this);
    private AdapterView.OnItemClickListener infectedItemClickListener = new EmptyItemClickListener(this);
    private View.OnClickListener ignoreClickListener = new BackOrFinishClickListener(this);
    private View.OnClickListener quarantineClickListener = new UninstallConfirmClickListener(this);
    private View.OnClickListener doneClickListener = new FinishOrScanClickListener(this);
    private View.OnClickListener categoryClickListener = new ShowConfirmClickListener(this);
    private View.OnClickListener finishClickListener = new ReportEmailClickListener(this);
    private View.OnClickListener categoryLongClickListener = new ShowDeleteDialogListener(this);
    public View.OnClickListener titleClickListener = new UninstallClickListener(this);
    public View.OnClickListener subtitleClickListener = new AdDetectorClickListener(this);
    private View.OnClickListener headerClickListener = new SelectionToggleListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The title, icon and back button are set only when findTitleBar succeeds, and the back
        // button is left out in debug mode.
        if (super.findTitleBar()) {
	    	this.setTitleResource(R.string.anti_virus_title);

	    	this.setDefaultTitleIcon();
	        if (!ComodoPimApplication.debugMode){
	        	this.setLeftBackButton();
	        }
        }
		// Uses the application context, so the inflated lists and rows do not take their theme
		// from this activity.
		inflater = LayoutInflater.from(getApplicationContext());
		Bundle extras = getIntent().getExtras();

		// Used later by getInstallId to create the database updater.
		uiHandler = new Handler();
		// In debug mode the screen is embedded under the shared home page. The orientation is
		// forced to landscape, and containerLayout is assigned only here, so it stays null outside
		// debug mode.
		if (ComodoPimApplication.debugMode){
			 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			 containerLayout = (LinearLayout) findViewById(R.id.anti_virus_containerLayout);
		        String scheduled = null;
				String cFrom = null;
		        // Without MoreOptionsView.context the scan results are forwarded to HomeActivity
		        // and this instance finishes. finish only schedules the close, so the rest of
		        // onCreate still runs.
		        if (MoreOptionsView.context != null) {
		            if (extras != null) {
		                scheduled = extras.getString("scheduled_task_notification_should_finish_previous");
		                cFrom = extras.getString("comefrom");

		                // Both the flag extra and the comefrom value are required before the
		                // toggle is consulted.
		                if (scheduled != null && cFrom != null && cFrom.equals("scheduled_task_notification")) {
		                    if( scheduledFinishToggle == 0 ) {
		                        ((Activity) MainHomePage.appContext).finish();
		                        scheduledFinishToggle++;
		                        }
		                    else {
		                            scheduledFinishToggle = 0;
		                        }
		                    }
		            }
		            // Only reached when MoreOptionsView.context is set, which is when the home
		            // page buttons can be initialised.
		            MainHomePage.getInstance(this).initButtons();
		        } else {
		            Intent intent = new Intent(this, HomeActivity.class);
		            // The parcelable scan results are copied unchanged into the HomeActivity
		            // intent.
		            intent.putParcelableArrayListExtra("scan_result_info", getIntent().getParcelableArrayListExtra("scan_result_info"));
		            intent.putExtra("comefrom", "scheduled_task_notification");
		            startActivity(intent);
		            finish();
		        }

        if (MoreOptionsView.context != null){
        	// A view can have only one parent, and addView throws IllegalStateException otherwise,
        	// so the shared scrollView is first detached from any parent other than
        	// containerLayout.
        	if (MainHomePage.scrollView.getParent() != null && MainHomePage.scrollView.getParent() != containerLayout){
                ((ViewGroup) MainHomePage.scrollView.getParent()).removeAllViews();
            }
        	// A scheduled-task launch scrolls the home page to the top and marks the clean button
        	// as the selected home view.
        	if (cFrom != null && cFrom.equals("scheduled_task_notification")) {
                MainHomePage.scrollToTop();
                MainHomePage.cleanButton.setSelected(true);
            	MainHomePage.homeView = MainHomePage.cleanButton;
            }


	        // Index 0 places the home page above the anti-virus layouts already in the container.
	        containerLayout.addView(MainHomePage.scrollView, 0);
        }
        }
		// Tab 1 (information)
		progressLayout = (LinearLayout) findViewById(R.id.anti_virus_progressLayout);
		lastScanText = (TextView)findViewById(R.id.anti_virus_lastScanText);
		scanButton = (ButtonView) findViewById(R.id.anti_virus_infoScanButton);
		scanButton.setOnClickListener(scanClickListener);
		// Tab 2 (virus scanner)
		scanningLayout = (LinearLayout)findViewById(R.id.anti_virus_scanningLayout);
		scanIconView = (ImageView) findViewById(R.id.anti_virus_scanImage);
		// The scan image's background must be an AnimationDrawable, or this cast fails.
		scanAnimation = (AnimationDrawable) scanIconView.getBackground();
		scanProgressBar = (ProgressBar) findViewById(R.id.anti_virus_progressBar);
		statusText = (TextView)findViewById(R.id.anti_virus_statusText);
		highRiskCountText = (TextView)findViewById(R.id.anti_virus_highRiskCountText);
		mediumRiskCountText = (TextView)findViewById(R.id.anti_virus_mediumRiskCountText);
		lowRiskCountText = (TextView)findViewById(R.id.anti_virus_lowRiskCountText);
		stopButton = (ButtonView) findViewById(R.id.anti_virus_stopScanButton);
		// stopClickListener is declared near the end of the class, but field initializers run
		// before onCreate, so it is already set here.
		stopButton.setOnClickListener(stopClickListener);
        // Tab 3 (Scan results)
		actionsLayout = (LinearLayout)findViewById(R.id.anti_virus_actionsLayout);
		summaryText = (TextView)findViewById(R.id.anti_virus_summaryText);
		infectedCountText = (TextView)findViewById(R.id.anti_virus_infectedCountText);
		suspiciousCountText = (TextView)findViewById(R.id.anti_virus_suspiciousCountText);
		riskCountText = (TextView)findViewById(R.id.anti_virus_riskCountText);
		ignoreButton = (ButtonView) findViewById(R.id.anti_virus_ignoreButton);
		quarantineButton = (ButtonView) findViewById(R.id.anti_virus_quarantineButton);
		doneButton = (ButtonView) findViewById(R.id.anti_virus_doneButton);
        ignoreButton.setOnClickListener(ignoreClickListener);
        quarantineButton.setOnClickListener(quarantineClickListener);
        doneButton.setOnClickListener(doneClickListener);
        buttonsHolderLayout = (LinearLayout)findViewById(R.id.anti_virus_scanButtonsHolderLayout);
        // Hidden until showStateViews chooses between the done button and the ignore and
        // quarantine buttons.
        doneButton.setVisibility(View.GONE);
		/* create and enable menus */
		appListView = (ListView)inflater.inflate(R.layout.layout_result_list, null);
		appListView.setCacheColorHint(0);
		// The adapter holds appItems itself, so the later in-place changes followed by
		// notifyDataSetChanged show up in the list.
		appAdapter = new ResourceItemAdapter(this, appItems);
		appListView.setAdapter(appAdapter);
		appListView.setOnItemClickListener(appItemClickListener);
		/* create and enable virus list */
		infectedListView = (ListView)inflater.inflate(R.layout.layout_scan_list, null);
		infectedAdapter = new AppListAdapter(this, infectedApps);
		listFooter = inflater.inflate(R.layout.layout_virus_list_footer, null);
		// The footer is added before setAdapter, which older Android releases require. It is
		// hidden again each time a scan starts.
		infectedListView.addFooterView(listFooter);
		infectedListView.setAdapter(infectedAdapter);
		infectedListView.setOnItemClickListener(infectedItemClickListener);
		/* create and enable category list */
		categoryListView = (ListView)inflater.inflate(R.layout.layout_action_list, null);
		// The adapter is backed by AppLists.safeApps itself. showListForState and
		// refreshCategories refill that list in place rather than replacing it.
		categoryAdapter = new ClickableAppAdapter(this, AppLists.safeApps);
		categoryAdapter.setIgnoreListener(categoryClickListener);
		categoryAdapter.setButtonListener(categoryLongClickListener);
		categoryAdapter.setUninstallListener(titleClickListener);
		categoryAdapter.setOpenListener(subtitleClickListener);
		categoryAdapter.setDetailsListener(headerClickListener);
		categoryAdapter.setRemoveListener(finishClickListener);
		categoryListView.setAdapter(categoryAdapter);
		/* create view for empty list text */
		emptyView = (FrameLayout)inflater.inflate(R.layout.layout_empty_row, null);
		emptyTextView = (TextView)emptyView.findViewById(R.id.anti_virus_emptyText);
		/* attach switcher view content */
		switcherView = (SwitcherView)findViewById(R.id.anti_virus_switcherView);
		if (extras != null) {
			// When the launcher passes a "tests" list, a RefreshRunnable is posted one second
			// later on a new Handler of this thread.
			testBeans = extras.getParcelableArrayList("tests");
			if (ComodoPimApplication.debugMode && extras.getString("comefrom") != null) {
				comeFrom = extras.getString("comefrom");
			}
			if (testBeans != null){
	            new Handler().postDelayed(new RefreshRunnable(this), 1000L);
			}
        }

		// ad_details goes straight to the action state with whatever AppLists already holds. It
		// calls onResume directly so that uninstalled entries are pruned and categories rebuilt
		// now, and the lifecycle calls onResume again after onCreate.
		if (comeFrom.equals("ad_details")){
			viewState = VIEWSTATE_ACTION;
			showStateViews(viewState);
			showListForState(viewState, false);
			onResume();
		} else {
			/* get scan results passed in the intent */
			loadScanResultsFromIntent();
			showStateViews(viewState);
			showListForState(viewState, false);
		}

		/* register content observer to service handler */
		dbObserver = new ContentChangeObserver(messageHandler);
		getContentResolver().registerContentObserver(
		        TrustListColumns.CONTENT_URI, false, dbObserver);

		/* register for db update receiver */
		IntentFilter dbFilter = new IntentFilter("com.alvinix.pimsecure_lib.updateVirusDB");
		registerReceiver(virusDbReceiver, dbFilter);

		/* register for package removed receiver */
		IntentFilter removeFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		removeFilter.addDataScheme("package");
		registerReceiver(packageRemovedReceiver, removeFilter);

		/* begin binding service */
		Intent serviceIntent = new Intent(this, VirusScanService.class);
		// Binding is asynchronous, so virusService is not available while onCreate runs.
		bindService(serviceIntent, serviceConnection,Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onBackPressed(){
		// Scanning asks for confirmation instead of leaving. The action state cancels the scan,
		// and in debug mode it either returns to the source screen (when launched with extras) or
		// goes through requestFinish. The information state also cancels the scan and returns to
		// the source only in debug mode with extras. Every other path ends in the default back
		// behaviour.
		if (viewState == VIEWSTATE_SCANNING){
			showExitDialog();
		} else {
			if (viewState == VIEWSTATE_ACTION) {
				cancelScanTask();
				if (ComodoPimApplication.debugMode){
					if (getIntent().getExtras() != null){
						openSourceScreen();
						return;
					}
					requestFinish();
					return;
				}
			} else if(viewState == VIEWSTATE_INFORMATION){
				cancelScanTask();
				if (getIntent().getExtras() != null && ComodoPimApplication.debugMode){
					openSourceScreen();
					return;
				}
			}
			super.onBackPressed();
		}
	}

	final void openSourceScreen(){
		// Maps comeFrom to the screen that launched this one and always finishes. For an empty or
		// unknown comeFrom no activity is started, and in debug mode the home page clean button is
		// deselected.
		Intent intent = null;
		if(comeFrom.equals("boot")){
			intent = new Intent(this, PrivacyAdvisorBootAppActivity.class);
		} else if(comeFrom.equals("permission")){
			intent = new Intent(this, PrivacyAdvisorPermissionAppActivity.class);
		} else if(comeFrom.equals("app_list")){
			intent = new Intent(this, PrivacyAdvisorAppListActivity.class);
		} else if(comeFrom.equals("health_check")){
			intent = new Intent(this, HealthCheckActivity.class);
			intent.putExtra("comefrom", "anti_virus");
		} else {
			if(ComodoPimApplication.debugMode){
				MainHomePage.scrollToTop();
				MainHomePage.cleanButton.setSelected(false);
				MainHomePage.homeView = null;
			}
		}

		if(intent != null){
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the information screen returns, its menu is rebuilt from scratch.
		if (viewState == VIEWSTATE_INFORMATION) {
			/* rebuild the menu list */
			appItems.clear();
			VirusMenuBuilder.populateMenu(this, appItems);
			appAdapter.notifyDataSetChanged();
		} else if (viewState == VIEWSTATE_ACTION) {
			// Holds the package names of all installed apps, skipping null and empty names.
			List<String> items = new ArrayList<String>();
			// Only apps installed now are listed, so entries of apps removed with their data kept
			// are pruned too.
			List<ApplicationInfo> installedApps = getPackageManager().getInstalledApplications(0);
			for(int i = 0;i<installedApps.size();i++){
				ApplicationInfo info = installedApps.get(i);
				if(info!=null&&info.packageName!=null&&!info.packageName.equals(""))
					items.add(info.packageName);
			}

			/* drop entries of apps that are no longer installed */
			Iterator<CoAppInfo> it = AppLists.suspiciousApps.iterator();
			// Only unresolved entries are removed; resolved ones stay even when their package is
			// gone. Removal goes through the Iterator, because removing from the list inside a
			// for-each loop throws ConcurrentModificationException. The two loops below apply the
			// same rule to the other lists.
			while(it.hasNext()){
				CoAppInfo app = it.next();
				if(!app.isResolved()&&!items.contains(app.getAppName())){
					it.remove();
				}
			}

			Iterator<CoAppInfo> it2 = AppLists.unknownApps.iterator();
			while(it2.hasNext()){
				CoAppInfo app = it2.next();
				if(!app.isResolved()&&!items.contains(app.getAppName())){
					it2.remove();
				}
			}

			Iterator<CoAppInfo> it3 = AppLists.scannedApps.iterator();
			while(it3.hasNext()){
				CoAppInfo app = it3.next();
				if(!app.isResolved()&&!items.contains(app.getAppName())){
					it3.remove();
				}
			}
			//show action list
			refreshCategories();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		/* stop scan task if running */
		if (virusService != null) {
			try {
				// A RemoteException from the service is swallowed so the rest of teardown still
				// runs.
				virusService.cancelScan(scanTaskId);
			} catch(RemoteException ex) {
					// nothing to do
			}
		}

		/* unbind from service */
		unbindService(serviceConnection);

		/* unregister virus db update receiver */
		try{
		    // unregisterReceiver throws IllegalArgumentException for a receiver that is not
		    // registered, so each call is wrapped and the error only printed.
		    unregisterReceiver(virusDbReceiver);
		}catch(Exception e){
		    e.printStackTrace();
		}

		/* unregister package removed receiver */
		try{
		    unregisterReceiver(packageRemovedReceiver);
		}catch(Exception e){
		    e.printStackTrace();
		}

		/* unregister content observer */
		getContentResolver().unregisterContentObserver(dbObserver);
	}

	/**
	 * Static entry point that lets other classes of the package switch the visible layout.
	 */
	static void applyStateViews(VirusMainActivity activity, int state) {
		activity.showStateViews(state);
	}

	/**
	 * sets view states
	 */
	private void showStateViews(final int state) {
		// Only toggles the three layouts and fills their texts. The lists in the switcher are
		// handled separately by showListForState.
		switch (state) {
			case VIEWSTATE_INFORMATION:
				// Leaving the scanning state stops the icon animation and resets both progress
				// values to 0.
				if (scanAnimation.isRunning()){
					scanAnimation.stop();
				}
				scanProgressBar.setProgress(0);
				scanProgressBar.setSecondaryProgress(0);
				progressLayout.setVisibility(View.VISIBLE);
				scanningLayout.setVisibility(View.GONE);
				actionsLayout.setVisibility(View.GONE);
				// A stored time of -1 hides the last-scan line. Otherwise the line shows the time
				// elapsed since then, as formatted by PimUtils.getTimeDiffText.
				if (ScanPrefs.getLastScanTime(this) == -1L){
					lastScanText.setVisibility(View.GONE);
				} else {
					lastScanText.setVisibility(View.VISIBLE);
					String lastScanInfo = String.format("%s: %s", getString(R.string.anti_virus_last_scan_text),
							PimUtils.getTimeDiffText(new Date(ScanPrefs.getLastScanTime(this)), new Date(), this));
					            	lastScanText.setText(lastScanInfo);
				}
				break;
			case VIEWSTATE_SCANNING:
				// Counts are ordered suspicious, unknown, scanned, and the three summaries from
				// buildScanSummary are read in that order into the high, medium and low risk
				// texts.
				int[] counts = new int[] {AppLists.suspiciousApps.size(),
						AppLists.unknownApps.size(), AppLists.scannedApps.size()};
				progressLayout.setVisibility(View.GONE);
				scanningLayout.setVisibility(View.VISIBLE);
				actionsLayout.setVisibility(View.GONE);
				/* set views */
				statusText.setText(R.string.anti_virus_status_scanning_text);
				/* get summary info */
				List<CharSequence> summaries = VirusMenuBuilder.buildScanSummary(this, counts);
				highRiskCountText.setText(summaries.get(0));
				mediumRiskCountText.setText(summaries.get(1));
				lowRiskCountText.setText(summaries.get(2));
				scanProgressBar.setProgress(0);

				/* start icon animation */
				scanAnimation.start();
				break;
			case VIEWSTATE_ACTION:
				if (scanAnimation.isRunning()){
					scanAnimation.stop();
				}
				scanProgressBar.setProgress(0);
				scanProgressBar.setSecondaryProgress(0);
				progressLayout.setVisibility(View.GONE);
				scanningLayout.setVisibility(View.GONE);
				actionsLayout.setVisibility(View.VISIBLE);
				/* get summary info */
				int[] counts2 = new int[] {AppLists.suspiciousApps.size(),
						AppLists.unknownApps.size(), AppLists.scannedApps.size()};
				List<CharSequence> summaries2 = VirusMenuBuilder.buildScanSummary(this, counts2);
				/* set views */
				infectedCountText.setText(summaries2.get(0));
				suspiciousCountText.setText(summaries2.get(1));
				riskCountText.setText(summaries2.get(2));
				/* set text & visibility of end actions buttons */
				summaryText.setText(counts2[0] > 0 ? Html.fromHtml(getString(R.string.anti_virus_status_general_infected_text)) :
					(counts2[1] > 0 ? Html.fromHtml(getString(R.string.anti_virus_status_general_suspicious_text)) : getString(R.string.anti_virus_status_general_safe_text)));
				// With counts2[0] at 0, only the done button shows; otherwise the holder with the
				// ignore and quarantine buttons shows.
				if (counts2[0] == 0) {
					buttonsHolderLayout.setVisibility(View.GONE);
					doneButton.setVisibility(View.VISIBLE);
				} else {
					buttonsHolderLayout.setVisibility(View.VISIBLE);
					doneButton.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Static entry point that switches the list with animation.
	 */
	static void switchListAnimated(VirusMainActivity activity, int state) {
		activity.showListForState(state, true);
	}

	/**
	 * sets ListView data for switcher views
	 * @param state
	 * @param animate
	 */
	final void showListForState(final int state, final boolean animate) {
		ViewGroup listView = null;
		// Each state both resets its data and chooses the view handed to the switcher.
		switch (state){
		case VIEWSTATE_INFORMATION:
			// The information state clears every result list, including the static AppLists ones,
			// so the menu starts without previous results.
			appItems.clear();
			infectedApps.clear();
			infectedCount = 0;
			AppLists.suspiciousApps.clear();
			AppLists.unknownApps.clear();
			AppLists.scannedApps.clear();
			AppLists.safeApps.clear();
			VirusMenuBuilder.populateMenu(this, appItems);
			appAdapter.notifyDataSetChanged();
			listView = appListView;
			break;
		case VIEWSTATE_SCANNING:
			// Clears the previous results before a scan and hides the footer until addScanResult
			// trims the list.
			infectedApps.clear();
			infectedCount = 0;
			listFooter.setVisibility(View.GONE);
			AppLists.suspiciousApps.clear();
			AppLists.unknownApps.clear();
			AppLists.scannedApps.clear();
			AppLists.safeApps.clear();
			infectedAdapter.notifyDataSetChanged();
			listView = infectedListView;
			break;
		case VIEWSTATE_ACTION:
			// safeApps is rebuilt in the order suspicious, unknown, scanned, with the first entry
			// of each source list marked checked. For example, lists of 2, 0 and 3 apps give 5
			// entries, with indexes 0 and 2 checked.
			AppLists.safeApps.clear();
			if(AppLists.suspiciousApps!=null&&AppLists.suspiciousApps.size()!=0){
				AppLists.suspiciousApps.get(0).checked = true;
				AppLists.safeApps.addAll(AppLists.suspiciousApps);
			}
			if(AppLists.unknownApps!=null&&AppLists.unknownApps.size()!=0){
				AppLists.unknownApps.get(0).checked = true;
				AppLists.safeApps.addAll(AppLists.unknownApps);
			}
			if(AppLists.scannedApps!=null&&AppLists.scannedApps.size()!=0){
				AppLists.scannedApps.get(0).checked = true;
				AppLists.safeApps.addAll(AppLists.scannedApps);
			}
			if(AppLists.safeApps!=null&&AppLists.safeApps.size()!=0){
				// Only index 0 can be marked ignored, and only when it is unresolved. Every other
				// entry has ignored reset to false.
				for(int i = 0;i<AppLists.safeApps.size();i++){
					CoAppInfo coAppInfo = AppLists.safeApps.get(i);
					if(i==0&&!coAppInfo.isResolved()){
						coAppInfo.ignored = true;
					}else{
						coAppInfo.ignored = false;
					}
				}
				categoryAdapter.notifyDataSetChanged();
				categoryListView.setSelection(0);
				listView = categoryListView;
			}else{
				// When all three lists are empty, the empty row with the all-safe text is shown
				// instead of the category list.
				listView = emptyView;
				emptyTextView.setText(R.string.anti_virus_all_safe_text);
			}
			break;
		default:
			break;
		}
		switcherView.showView(listView, animate);

	}

	/**
	 * Adds a scanned app to the list, updates the progress and sorts it into the result lists.
	 */
	static void addScanResult(VirusMainActivity activity, CoAppInfo info, int total) {
		// Progress starts at 5, so the bar never shows less than 5 percent.
		int progress = 5;
		activity.infectedApps.add(0, info);
		activity.infectedCount++;
		/* keep at most 100 entries and show the footer once trimmed */
		if (activity.infectedApps.size() > 100) {
			activity.infectedApps.remove(activity.infectedApps.size() - 1);
			activity.listFooter.setVisibility(View.VISIBLE);
		}
		activity.infectedAdapter.notifyDataSetChanged();
		// total must be nonzero, or this integer division throws ArithmeticException. For example,
		// 3 of 200 gives 1, which is raised to 5, and 50 of 200 gives 25.
		int percent = activity.infectedCount * 100 / total;
		if (percent >= 5) {
			progress = percent;
		}
		activity.scanProgressBar.setProgress(progress);
		activity.scanProgressBar.setSecondaryProgress(progress);
		// The first matching flag wins, and an app with none of the three goes into no list.
		// Unlike loadScanResultsFromIntent, no system flag or trust list is checked here.
		if (info.isTrusted()) {
			AppLists.suspiciousApps.add(info);
		} else if (info.isHidden()) {
			AppLists.unknownApps.add(info);
		} else if (info.isDangerous()) {
			AppLists.scannedApps.add(info);
		}
		int[] counts = new int[] {AppLists.suspiciousApps.size(), AppLists.unknownApps.size(),
				AppLists.scannedApps.size()};
		// The risk texts are refreshed only for dangerous or system results.
		if (info.isDangerous() || info.isSystem()) {
			List<CharSequence> summaries = VirusMenuBuilder.buildScanSummary(activity, counts);
			activity.highRiskCountText.setText(summaries.get(0));
			activity.mediumRiskCountText.setText(summaries.get(1));
			activity.lowRiskCountText.setText(summaries.get(2));
		}
		// Resolved results switch the status to the scanning-files text; other results restore the
		// default scanning text.
		if (info.isResolved()) {
			activity.statusText.setText(R.string.anti_virus_status_scanning_files_text);
		} else {
			activity.statusText.setText(R.string.anti_virus_status_scanning_text);
		}
	}

	static void saveScanRecord(VirusMainActivity activity, int scanType) {
		// StatItem's fields are reused: totalBytes holds the current time in milliseconds,
		// processCount holds the scan type, and the remaining three hold the sizes of
		// suspiciousApps, unknownApps and scannedApps. The DAO is opened, written and closed for
		// each record.
		StatItem record = new StatItem();
		record.totalBytes = new Date().getTime();
		record.processCount = scanType;
		record.serviceCount = AppLists.suspiciousApps.size();
		record.alertCount = AppLists.unknownApps.size();
		record.blockCount = AppLists.scannedApps.size();
		ScanLogDao database = new ScanLogDao(activity);
		database.open();
		database.insertScanLog(record);
		database.close();
	}

	static void startFullScan(VirusMainActivity activity) {
		try {
			// registerCallback's return value is kept as the task id for cancelScan. If the
			// service is unset, nothing happens and scanTaskId keeps its old value.
			ActivityScanObserver callback = new ActivityScanObserver(activity);
			if (activity.virusService != null) {
				activity.scanTaskId = activity.virusService.registerCallback(callback);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	static void startPackageScan(VirusMainActivity activity, List packages) {
		try {
			ActivityScanObserver callback = new ActivityScanObserver(activity);
			if (activity.virusService != null) {
				// Starts a scan of only the given packages, reporting to a new observer, and keeps
				// the returned task id.
				activity.scanTaskId = activity.virusService.startScan(callback, packages);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Quick scan of the apps a Privacy Advisor screen passed in the "tests" extra. The scan
	 * reports its start, which switches the screen to the scanning state.
	 */
	static void refreshAppList(VirusMainActivity activity, List<AppBean> apps) {
		// A null or empty list starts nothing. The service is given a new ArrayList holding the
		// same beans.
		if (apps != null && !apps.isEmpty()) {
			startPackageScan(activity, new ArrayList<AppBean>(apps));
		}
	}

	final void requestFinish() {
		// When results are loaded the activity just finishes. Otherwise a message with what 4 and
		// arg1 1 goes to messageHandler, and VirusMainHandler decides what follows.
		if (hasResults) {
			finish();
		} else {
			Message finishScanMsg = messageHandler.obtainMessage();
			finishScanMsg.what = 4;
			finishScanMsg.arg1 = 1;
			messageHandler.sendMessage(finishScanMsg);
		}
	}

	static String getVersionName(Context context) {
		return getAppVersionName(context);
	}

	private static String getAppVersionName(Context context) {
		// Returns the empty string when the package has no version name or when the lookup throws.
		String versionName = "";
		try{
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		}catch(Exception e){}
		return versionName;
	}

	final String getInstallId(){
		// Appending "" turns the id into a string. Any exception while creating the updater or
		// reading the id leaves the empty string.
		String installId = "";
		try{
		    installId = VirusDbUpdates.createVirusDbUpdater(this, uiHandler).getInstallId() + "";
		}catch(Exception e){}
		return installId;
	}

	private void loadScanResultsFromIntent() {
		// Without the extra, the screen opens in the information state with no results.
		if (!getIntent().hasExtra("scan_result_info")) {
			viewState = VIEWSTATE_INFORMATION;
			hasResults = false;
		} else {
			try {
				List<CoAppInfo> appInfoList = getIntent().getParcelableArrayListExtra("scan_result_info");
				/* Skip trusted apps in all lists */
				List<String> trustedPackageNames = TrustedPackages.getTrustedPackageNames(this);
				AppLists.suspiciousApps.clear();
				AppLists.unknownApps.clear();
				AppLists.scannedApps.clear();
				for (int i = 0;i<appInfoList.size(); i++) {
					// The try around each item keeps one bad entry from discarding the rest.
					try {
						CoAppInfo appInfo = appInfoList.get(i);
						if (!trustedPackageNames.contains(appInfo.getAppName())) {
							if (appInfo.isSystem() && appInfo.isTrusted()) {
								AppLists.suspiciousApps.add(appInfo);
							}else if (appInfo.isSystem() && appInfo.isHidden()) {
								AppLists.unknownApps.add(appInfo);
							}else if (appInfo.isDangerous()) {
								AppLists.scannedApps.add(appInfo);
							}
						}
					} catch (Exception e) {
						com.alvinix.pimsecure_lib.global.AppLog.AppLogger.error("antivirus", e.toString(),e);
					}
				}
				// Any nonempty list selects the action state. Otherwise, or if reading the extra
				// fails, the code below falls back to the information state.
				if (AppLists.suspiciousApps.size()>0 ||
						AppLists.unknownApps.size()>0 ||
						AppLists.scannedApps.size()>0) {
					hasResults = true;
					viewState = VIEWSTATE_ACTION;
					return;
				}
			} catch (Exception e) {
				com.alvinix.pimsecure_lib.global.AppLog.AppLogger.error("antivirus", e.toString(),e);
			}
			hasResults = false;
			viewState = VIEWSTATE_INFORMATION;
		}
	}

	final void refreshCategories() {
		/* Auto select the first Item of each list */
		AppLists.safeApps.clear();
		if(AppLists.suspiciousApps!=null&&AppLists.suspiciousApps.size()!=0){
			AppLists.suspiciousApps.get(0).checked = true;
			AppLists.safeApps.addAll(AppLists.suspiciousApps);
		}
		if(AppLists.unknownApps!=null&&AppLists.unknownApps.size()!=0){
			AppLists.unknownApps.get(0).checked = true;
			AppLists.safeApps.addAll(AppLists.unknownApps);
		}
		if(AppLists.scannedApps!=null&&AppLists.scannedApps.size()!=0){
			AppLists.scannedApps.get(0).checked = true;
			AppLists.safeApps.addAll(AppLists.scannedApps);
		}
		if(AppLists.safeApps!=null&&AppLists.safeApps.size()!=0){
			for(int i = 0;i<AppLists.safeApps.size();i++){
				CoAppInfo coAppInfo = AppLists.safeApps.get(i);
				if(i==0&&!coAppInfo.isResolved()){
					coAppInfo.ignored = true;
				}else{
					coAppInfo.ignored = false;
				}
			}
			categoryAdapter.notifyDataSetChanged();

		} else {
			switcherView.showView(emptyView, false);
			emptyTextView.setText(R.string.anti_virus_no_result_text);
		}
		//show action view
		showStateViews(VIEWSTATE_ACTION);
	}

	final void showExitDialog() {
		// The confirm button gets ScanConfirmClickListener together with the value 31, which
		// BaseDialog interprets. The cancel button and the back key get listeners that hold the
		// dialog.
		final BaseDialog dialog = new BaseDialog(this);
		dialog.setTitle(R.string.anti_virus_exit_dialog_title);
		String message = getString(R.string.anti_virus_exit_dialog_message);
		dialog.setMessage(message);
		dialog.setPositiveButton(R.string.confirm, new ScanConfirmClickListener(
				this, dialog),31);
		dialog.setNeutralButton(R.string.cancel,
				new DismissDialogClickListener(this, dialog));
		dialog.setOnBackListener(new CancelDialogClickListener(this, dialog));
		dialog.show();
	}

	/* broadcast receiver - VirusDbUpdate */
	private BroadcastReceiver virusDbReceiver = new ListRefreshReceiver(this);

	/* broadcast receiver - AppRemoved */
	private BroadcastReceiver packageRemovedReceiver = new PackageRemovedReceiver(this);

	/* On click, listen to stop button */
	private View.OnClickListener stopClickListener = new DebounceClickListener(this);

	/**
	 * Cancels the running scan task, if any.
	 */
	private void cancelScanTask() {
		// The service receives scanTaskId as is, which is still -1 if no scan was started from
		// this screen.
		if (virusService != null) {
			try {
				virusService.cancelScan(scanTaskId);
			} catch(RemoteException ex) {
				// nothing to do
			}
		}
	}

}
