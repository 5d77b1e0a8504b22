/*
 * Builds the device optimizer screen: two summary rows (apps and cache), a status line, an app
 * list and three action buttons, all inflated into the base activity's content area. onCreate
 * starts two background threads to fill in the counts, and onResume starts them again after
 * prepareNavigation has set needsRefresh. addMessageItem and addAppItem append AppEntry objects to
 * the shared items list, refresh the adapter and post a follow-up runnable to uiHandler.
 * queryPackageSize asks PackageManager for one package's sizes, with the answer going to a
 * CacheStatsObserver. Back opens a confirmation dialog only while confirmExit is set.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.ui.view.ProgressBarView;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DeviceOptimizerActivity extends BaseUIActivity {

	public static String TAG = "DeviceOptimizerActivity";	
	public static String CACHE_SIZE = "cacheSize";
	public static String CACHED_APP_COUNT = "cachedAppCount";
	
	/**
	 * Reference to this activity, assigned at the start of onCreate and used for getString and as
	 * the dialog context.
	 */
	protected DeviceOptimizerActivity self;
	/**
	 * Paused when the exit dialog opens; while it is null, onBackPressed skips the pause.
	 */
	com.alvinix.pim.scan.AppScanner cacheCleaner;
    /**
     * Adapter over items; it is created only in onCreate, so addAppItem checks it for null before
     * adding.
     */
    com.alvinix.pimsecure_lib.adapter.IconListAdapter adapter;
	int appCount;
	int cacheCount;

	LinearLayout cacheLayout;
	FrameLayout contentFrame;
	LinearLayout listContainer;
	protected com.alvinix.PreferenceStore actionBarHelper;
	
	// List items
	List<com.alvinix.pimsecure_lib.item.AppEntry> items = new ArrayList<com.alvinix.pimsecure_lib.item.AppEntry>();
	ListView appList;
	/**
	 * Summary text of the cache row, set to a fixed string in onCreate before any scan result
	 * exists.
	 */
	TextView cacheCountText;
	TextView appCountText;
	TextView statusText = null;
	String currentPackage;
	int pendingCount = 0;
	long startTime = 0;
	float progress = 0.0f;
	/**
	 * Set by prepareNavigation and cleared in onResume once both scans are restarted.
	 */
	boolean needsRefresh = false;
	boolean exitDialogShown = false;
	/**
	 * When true, back opens the exit dialog instead of closing the screen.
	 */
	boolean confirmExit = false;
	// Totals of the cache scan (apps whose cache is over 12 KB), read by the cache row and the
	// cache cleaner.
	long totalCacheSize = 0L;
	int cacheEntryCount = 0;
	// State of an optimization run, driven by ScanProgressHandler.
	float memorySize = 0.0f;
	boolean scanning = false;
	String progressMessage;
	
	ProgressBarView progressBar;
	ButtonView optimizeButton;
	private ButtonView clearButton;
	ButtonView cleanButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Assigned first so that updateStatusText, called later in this method, can already use
        // it.
        self = this;
        
        setTitleRes(com.alvinix.pimsecure_lib.R.string.device_optimizer_title);
        showTitleIcon();
        
        // The back button is added only outside debug mode.
        if (!com.alvinix.pimsecure_lib.service.ComodoPimApplication.debugMode) {
            setBackButton();
        }
        
        actionBarHelper = getManager();      
        
		// Inflated without a parent; its layout parameters are supplied when it is added to
		// contentContainer below.
		View currentView = inflater.inflate(com.alvinix.pimsecure_lib.R.layout.device_optimizer, null);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 takes effect only when contentContainer is a LinearLayout; there it lets this
		// view fill the space left over.
		params.weight = 1;
		
		contentContainer.addView(currentView, params);
		
		// Both rows use the same child ids, so each lookup is scoped to its own row, and the local
		// variables are reused for the second row.
		LinearLayout item = (LinearLayout) currentView.findViewById(com.alvinix.pimsecure_lib.R.id.optimizer_apps_item);
		
		ImageView icon = (ImageView) item.findViewById(com.alvinix.pimsecure_lib.R.id.item_icon);
		TextView title = (TextView) item.findViewById(com.alvinix.pimsecure_lib.R.id.item_title);
		appCountText = (TextView) item.findViewById(com.alvinix.pimsecure_lib.R.id.item_summary);
		ImageView expand = (ImageView) item.findViewById(com.alvinix.pimsecure_lib.R.id.item_arrow);
		expand.setVisibility(View.GONE);
		icon.setImageResource(com.alvinix.pimsecure_lib.R.drawable.ic_optimizer_apps);
		icon.setVisibility(View.VISIBLE);
		title.setText(com.alvinix.pimsecure_lib.R.string.optimizer_apps_title);
		appCountText.setText(com.alvinix.pimsecure_lib.R.string.optimizer_apps_summary);
		item.setOnClickListener(appsItemClickListener);
		
		item = (LinearLayout) currentView.findViewById(com.alvinix.pimsecure_lib.R.id.optimizer_cache_item);
		
		icon = (ImageView) item.findViewById(com.alvinix.pimsecure_lib.R.id.item_icon);
		title = (TextView) item.findViewById(com.alvinix.pimsecure_lib.R.id.item_title);
		cacheCountText = (TextView) item.findViewById(com.alvinix.pimsecure_lib.R.id.item_summary);
		expand = (ImageView) item.findViewById(com.alvinix.pimsecure_lib.R.id.item_arrow);
		expand.setVisibility(View.GONE);
		icon.setImageResource(com.alvinix.pimsecure_lib.R.drawable.ic_optimizer_cache);
		icon.setVisibility(View.VISIBLE);
		title.setText(com.alvinix.pimsecure_lib.R.string.optimizer_cache_title);
		cacheCountText.setText(com.alvinix.pimsecure_lib.R.string.optimizer_cache_summary);
		item.setOnClickListener(cacheItemClickListener);
		
		cacheLayout = (LinearLayout) currentView.findViewById(com.alvinix.pimsecure_lib.R.id.cache_layout);
		contentFrame = (FrameLayout) currentView.findViewById(com.alvinix.pimsecure_lib.R.id.content_frame);
		listContainer = (LinearLayout) currentView.findViewById(com.alvinix.pimsecure_lib.R.id.list_container);
		statusText = (TextView) currentView.findViewById(com.alvinix.pimsecure_lib.R.id.status_text);
		appList = (ListView) currentView.findViewById(com.alvinix.pimsecure_lib.R.id.app_list);
		// The adapter wraps the same items list that addMessageItem and addAppItem append to, so
		// notifyDataSetChanged shows their entries.
		adapter = new com.alvinix.pimsecure_lib.adapter.IconListAdapter(this, items);
		appList.setAdapter(adapter);
		optimizeButton = (ButtonView) currentView.findViewById(com.alvinix.pimsecure_lib.R.id.optimize_button);
		progressBar = (ProgressBarView) currentView.findViewById(com.alvinix.pimsecure_lib.R.id.progress_bar);
		clearButton = (ButtonView) currentView.findViewById(com.alvinix.pimsecure_lib.R.id.clear_button);
		cleanButton = (ButtonView) currentView.findViewById(com.alvinix.pimsecure_lib.R.id.clean_button);
		optimizeButton.setOnClickListener(optimizeClickListener);
		clearButton.setOnClickListener(clearClickListener);
		cleanButton.setOnClickListener(cleanClickListener);
		// The status text is set before the scans start; both scans run on their own threads, so
		// onCreate returns without waiting for them.
		updateStatusText();
		startCacheScan();
		startAppScan();		
	}
	
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so these listeners
	 * already exist when onCreate attaches them.
	 */
	private View.OnClickListener optimizeClickListener = new OptimizeClickListener(this);
	private View.OnClickListener clearClickListener = new ShowOptimizeDialogClickListener(this);
	private View.OnClickListener cleanClickListener = new OptimizeClickListener2(this);
	private View.OnClickListener appsItemClickListener = new OpenTaskManagerClickListener(this);
	private View.OnClickListener cacheItemClickListener = new OpenCacheCleanerClickListener(this);
	
	/**
	 * Uses the first-run status string when actionBarHelper.isSystemOptimizerFirstInto() is true
	 * and the normal one otherwise, then stops any animation on the cache layout.
	 */
	final void updateStatusText() {
		String status;
		
		if (actionBarHelper.isSystemOptimizerFirstInto()) {
			status = self.getString(com.alvinix.pimsecure_lib.R.string.optimizer_status_first);
		} else {
			status = self.getString(com.alvinix.pimsecure_lib.R.string.optimizer_status);
		}
		
		statusText.setText(status);
		
    	cacheLayout.clearAnimation();
	}
	
	/**
	 * Runs ScanCacheRunnable on a new thread; each call starts a fresh thread.
	 */
	final void startAppScan() {
		Thread thread = new Thread(new ScanCacheRunnable(this));
		thread.start();
	}
	
	/**
	 * Runs RunningProcessStatsRunnable on a new thread; onCreate calls this before startAppScan,
	 * but the two threads run concurrently, so their results can arrive in either order.
	 */
	final void startCacheScan() {
		Thread thread = new Thread(new RunningProcessStatsRunnable(this));
		thread.start();
	}
	
	/**
	 * Created during construction, so this Handler binds to the Looper of the thread that
	 * constructs the activity, and runnables posted to it run there.
	 */
	Handler uiHandler = new ScanProgressHandler(this);
	
	Runnable refreshTask = new LoadInstalledAppsTask(this);	

    @Override
    public void onResume() {
        super.onResume();
		// Only a return after prepareNavigation triggers a rescan; the first resume after onCreate
		// does not, because needsRefresh starts false and onCreate has already started both scans.
		if (needsRefresh) {
			startCacheScan();
			startAppScan();
			needsRefresh = false;
		}
    }
	
	/**
	 * Looks up getPackageSizeInfo(String, IPackageStatsObserver) by reflection, since it is not
	 * part of the public PackageManager API, and passes it a new CacheStatsObserver that receives
	 * the sizes. A null name does nothing, and any exception from the lookup or the call is logged
	 * under the same message and swallowed.
	 */
	public final void queryPackageSize(String packname) {
		if (packname != null) {
			PackageManager pm = getPackageManager();
			try {
				Method getPackageSizeInfoMethod = pm.getClass().getMethod("getPackageSizeInfo", new Class[] {
						String.class, IPackageStatsObserver.class });
				CacheStatsObserver cacheStatsObserver = new CacheStatsObserver(this);
				getPackageSizeInfoMethod.invoke(pm, new Object[] { packname, cacheStatsObserver });
			} catch (Exception e) {
				com.alvinix.pimsecure_lib.global.AppLog.error(TAG, "NoSuchMethodException");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Appends a message entry made of a string resource and a label, refreshes the adapter, and
	 * posts MessageItemAddedRunnable so that it runs later on the handler's thread.
	 */
	static void addMessageItem(DeviceOptimizerActivity activity, int messageRes, String label) {
		com.alvinix.pimsecure_lib.item.AppEntry entry = new com.alvinix.pimsecure_lib.item.AppEntry();
		entry.messageRes = messageRes;
		entry.label = label;
		activity.items.add(entry);
		activity.adapter.notifyDataSetChanged();
		activity.uiHandler.post(new MessageItemAddedRunnable(activity));
	}
	
	/**
	 * Appends an entry flagged isAppItem; if the adapter does not exist yet the entry is not
	 * added, but AppItemAddedRunnable is still posted.
	 */
	static void addAppItem(DeviceOptimizerActivity activity, String label, Drawable icon) {
		com.alvinix.pimsecure_lib.item.AppEntry entry = new com.alvinix.pimsecure_lib.item.AppEntry();
		entry.label = label;
		entry.icon = icon;
		entry.isAppItem = true;
		if (activity.adapter != null) {
			activity.items.add(entry);
			activity.adapter.notifyDataSetChanged();
		}
		activity.uiHandler.post(new AppItemAddedRunnable(activity));
	}
	
	/**
	 * Called for each app with cache as its size arrives: refreshes the cache row from
	 * cacheEntryCount and totalCacheSize.
	 */
	final void addCacheEntry(String label, Drawable icon) {
		// Runs on the caller's thread: the summary runnable is invoked directly rather than posted
		// to uiHandler, and it is given a fresh ScanCacheRunnable bound to this activity.
		new UpdateCacheSummaryRunnable(new ScanCacheRunnable(this)).run();
	}

	/**
	 * Shows the progress of the optimization and its message.
	 */
	final void showProgress(int percent, String message) {
		// percent goes to the bar unchanged, and the message replaces whatever updateStatusText
		// last wrote.
		progressBar.setProgress(percent);
		statusText.setText(message);
	}

	/**
	 * Called before another screen is opened from here: the counts are rescanned on return.
	 */
	final void prepareNavigation() {
		needsRefresh = true;
	}

	@Override
	public final List<NavigationItem> createNavItems() {
		// Returns null, so this screen supplies no navigation items.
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
		if (confirmExit) {
			// A running cleaner is paused before the dialog appears.
			if (cacheCleaner != null) {
				cacheCleaner.pause();
			}
			
			// Records that the dialog is up; each of the dialog's listeners is given both this
			// activity and the dialog.
			exitDialogShown = true;
			
			com.alvinix.pimsecure_lib.uilib.view.BaseDialog d = new com.alvinix.pimsecure_lib.uilib.view.BaseDialog(self);
			d.setTitle(com.alvinix.pimsecure_lib.R.string.exit_dialog_title);
			d.setMessage(self.getString(com.alvinix.pimsecure_lib.R.string.exit_dialog_message));
			
			d.setPositiveButton(com.alvinix.pimsecure_lib.R.string.exit_dialog_positive, new CancelOptimizeClickListener(this, d), 31);
		    d.setNeutralButton(com.alvinix.pimsecure_lib.R.string.exit_dialog_neutral, new DismissDialogClickListener(this, d));
		    d.setOnBackListener(new CloseDialogClickListener(this, d));
		    
			d.show();
		} else {
			super.onBackPressed();
		}
	}

}
