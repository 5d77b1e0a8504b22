/*
 * Shows a filterable, checkable list of app entries with a selection summary, a header and a
 * bottom bar of two buttons. onRefresh builds the layout and wires the listeners, and fetchData
 * runs the reload task on a new worker thread each time it is called. applyFilter copies entries
 * from allItems into filteredItems by status, then refreshes or creates the adapter and calls
 * updateButtons. updateButtons shows or hides the header and bottom bar and ends in updateSummary.
 * selectedItems and selectedNames hold the current selection and are emptied when setFilterType
 * runs. Work for the UI thread is posted through the Handler made in the constructor, so the view
 * must be built on a thread with a Looper.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.pim.app.AppInventory;
import com.alvinix.pim.backup.BitmapCache;
import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.traffic.TrafficUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.AppInfo;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.BaseListView;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppListView extends BaseListView {
   
	AppInventory appManager;

	/**
	 * Created and initialised in onRefresh; updateSummary reads its stopped flag, so onRefresh
	 * must run before any summary update.
	 */
	protected BackupManager backupManager;
	protected Handler handler;
	
	protected BaseUIActivity activity2;

	private TextView summaryView;
	
	/**
	 * allItems is the full, unfiltered list; applyFilter reads it, and filteredItems becomes
	 * either this same list or a new subset of it.
	 */
	List<ListItem> allItems;
	/**
	 * Current selection: selectedItems holds the item objects and selectedNames holds strings kept
	 * alongside them. setFilterType clears both together, and applyFilter also clears them for
	 * non-zero filters.
	 */
	List<ListItem> selectedItems;
	List<String> selectedNames;
	
	private View contentView;
	
	private LinearLayout headerLayout;
	private LinearLayout bottomLayout;
   
	private ButtonView primaryButton;
	private ButtonView secondaryButton;
	
	private ListView listView2;
	private TextView emptyView;
	
	BaseDialog selectedIds;
	
	/**
	 * Set only by applyFilter; for filter 0 it is the very same list object as allItems, not a
	 * copy.
	 */
	public List<ListItem> filteredItems;
	/**
	 * Thread running reloadTask; each fetchData call replaces it.
	 */
	private Thread workerThread;
	BitmapCache buffer;
	/**
	 * Filter selector from 0 to 4; the default 0 keeps every item.
	 */
	private int filterType;
	/**
	 * Built lazily on the first onViewClicked and reused afterwards, so its anchor stays the view
	 * from that first click.
	 */
	private ItemPopupMenu popupMenu;
	private AdapterView.OnItemClickListener itemClickListener;
	
	ProgressDialog progressDialog2;

	View.OnClickListener clickListener;
    private Runnable reloadTask;
	
	public AppListView(BaseUIActivity activity) {
		super(activity);
		
		handler = new Handler();
		this.allItems = new ArrayList<ListItem>();
		this.selectedItems = new ArrayList<ListItem>();
		this.selectedNames = new ArrayList<String>();
		// The cache is given a size argument of 512 * 1024 = 524288.
		this.buffer = new BitmapCache(512 * 1024);
		
		this.itemClickListener = new SelectItemClickListener(this);
		this.clickListener = new CheckItemListener(this);
	
		
		this.reloadTask = new ReloadRunnable(this);
		
	    this.activity2 = activity;       
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void logOut() {
		super.logOut();
	}

	@Override
	public final void onViewClicked(View view) {
		// The menu and its five filter entries are built only once; later clicks just show it
		// again.
		if (this.popupMenu == null) {
			this.popupMenu = new ItemPopupMenu(this.activity2, view);
			this.popupMenu
					.setSelectionListener(new ProgressCallbackAdapter(this));
			// Ids 0 to 4 match the filter types applyFilter handles; ids 1 to 4 keep items of
			// status 2, 1, 3 and 0 in that order, not the ids' own order.
			ArrayList<PopupMenuItem> itemlist = new ArrayList<PopupMenuItem>();
			PopupMenuItem menu = new PopupMenuItem();
			menu.id = 0;
			menu.title = activity2.getString(R.string.filterAll);
			itemlist.add(menu);

			menu = new PopupMenuItem();
			menu.id = 1;
			menu.title = activity2.getString(R.string.filterCategory2);
			itemlist.add(menu);
			
			menu = new PopupMenuItem();
			menu.id = 2;
			menu.title = activity2.getString(R.string.filterCategory1);
			itemlist.add(menu);
			
			menu = new PopupMenuItem();
			menu.id = 3;
			menu.title = activity2.getString(R.string.filterCategory3);
			itemlist.add(menu);

			menu = new PopupMenuItem();
			menu.id = 4;
			menu.title = activity2.getString(R.string.filterCategory0);
			itemlist.add(menu);

			this.popupMenu.setItems(itemlist);
		}
		this.popupMenu.show();
	}

	@Override
	public final BaseAdapter createAdapter() {
		return new AppListAdapter(this);
	}

	@Override
	protected final void fetchData() {
		// A still-running earlier load is interrupted before the new one starts. Interrupt only
		// sets a flag, so the old thread keeps running unless the task checks that flag.
		if ((this.workerThread != null) && (this.workerThread.isAlive())) {
			this.workerThread.interrupt();
			this.workerThread = null;
		}
		this.workerThread = new Thread(this.reloadTask);
		this.workerThread.start();
	}

	@Override
	public final void onRetry() {
	}

	@Override
	public final void onRefresh() {

		 this.appManager = new AppInventory();
		 this.backupManager = new BackupManager();
		 this.backupManager.init();
		 
		 // The inflated layout is added with weight 1 and fill-parent sizes so it fills this view.
		 this.contentView = inflater.inflate(R.layout.appListView, null);
	       LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	       lp.weight = 1;
	       addView(contentView, lp);
		 
		 this.headerLayout = ((LinearLayout) this.contentView.findViewById(R.id.headerLayout));
		 // The header starts hidden; updateButtons shows it only while something is selected.
		 this.headerLayout.setVisibility(View.GONE);

		 this.summaryView = ((TextView) this.contentView.findViewById(R.id.summaryText));
		 
		 this.bottomLayout = ((LinearLayout) this.contentView.findViewById(R.id.bottomLayout));
		 
		 this.listView2 = ((ListView) this.contentView.findViewById(R.id.listView));
		 this.listView2.setOnItemClickListener(this.itemClickListener);
		 
		 // Empty-text setup is wrapped so that a failure there only prints a stack trace and the
		 // button setup below still runs.
		 try {
	   	   this.emptyView=((TextView) this.contentView.findViewById(R.id.emptyText));
	   	    this.emptyView.setText(R.string.apk_list_empty);
	   	    this.listView2.setEmptyView(this.emptyView);
				} catch (Exception e) {
					e.printStackTrace();
				}
		 this.primaryButton = ((ButtonView) this.contentView.findViewById(R.id.primaryButton));
		 this.primaryButton.setText(R.string.primaryButtonLabel);
		 
		 this.secondaryButton = ((ButtonView) this.contentView.findViewById(R.id.secondaryButton));
		 this.secondaryButton.setText(R.string.secondaryButtonLabel);
		 this.secondaryButton.setOnClickListener(new MenuClickListener3(this));
		 
		this.primaryButton.setOnClickListener(new InstallApkClickListener(this));
	}

	@Override
	public final int getViewMode() {
		return 0;
	}

	@Override
	public final boolean canClose() {
		return false;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu) {
		
	}

	@Override
	public final boolean onCreateMenu(Menu menu) {
		return false;
	}

	@Override
	public final boolean onPrepareMenu(Menu menu) {
		return false;
	}

	@Override
	public final void onItemClick(View view, int position) {
		
	}

	
	@Override
	public final void onStop() {
		// The dialog is dismissed and the field nulled, so a later stop finds nothing left to
		// dismiss.
		if (this.progressDialog2 != null) {
			this.progressDialog2.dismiss();
			this.progressDialog2 = null;
		}
		super.onStop();
	}
	
	/**
	 * Adds up the size of each selected item, formats the total as a traffic string and shows it
	 * with the selected count. For example, two items of 1000 and 2000 give a sum of 3000 and a
	 * count of 2.
	 */
	private void updateSummary() {
		long sum = 0;

		Iterator<ListItem> iter = this.selectedItems.iterator();

		// summing stops early once the backup manager is stopped
		while (iter.hasNext() && !this.backupManager.isStopped()) {
			// Every selected item must be an AppInfo, or the cast throws ClassCastException.
			AppInfo appInfo = (AppInfo) iter.next();
			sum += appInfo.size;
		}

		String sizeText = TrafficUtils.formatTraffic(sum, true);
		// The count shown is always the full selection size, even when summing stopped early.
		String text2 = this.activity2.getString(R.string.selectedSummary,
				new Object[] { Integer.valueOf(this.selectedItems.size()),
						sizeText });
		this.summaryView.setText(text2);
	}
	
	/**
	 * Rebuilds filteredItems from allItems for the current filterType, then refreshes the list,
	 * buttons and summary. It must run after onRefresh, which creates listView2 and the layouts
	 * used here.
	 */
	final void applyFilter() {
		List<ListItem> resultList = new ArrayList<ListItem>();
		
		if (this.filterType == 0) {
			resultList = this.allItems;
		} else {
			// filter types 1, 2, 3 and 4 keep the categories 2, 1, 3 and 0
			for (ListItem item : this.allItems) {
				AppInfo appInfo = (AppInfo) item;
				// For filters 1 to 4, every item is unchecked and the selection lists are cleared
				// inside the loop, so an empty allItems leaves them uncleared here. Filter 0
				// leaves the checked flags alone. For example, filterType 2 keeps only items whose
				// status is 1.
				appInfo.checked = false;
				this.selectedItems.clear();
				this.selectedNames.clear();
				if (this.filterType == 1) {
					if (appInfo.status == 2)
						resultList.add(appInfo);
					continue;
				}
				if (this.filterType == 2) {
					if (appInfo.status == 1)
						resultList.add(appInfo);
					continue;
				}
				if (this.filterType == 3) {
					if (appInfo.status == 3)
						resultList.add(appInfo);
					continue;
				}
				if (this.filterType == 4 && appInfo.status == 0)
					resultList.add(appInfo);
			}
		}
		 this.filteredItems = resultList;
		 // If the list already has an adapter, it is only notified of the change; otherwise a new
		 // adapter is installed.
		 AppListAdapter listAdapter = (AppListAdapter)this.listView2.getAdapter();
		 if (listAdapter != null)
			  listAdapter.notifyDataSetChanged();
			else{
			  listAdapter = new AppListAdapter(this);
			  this.listView2.setAdapter(listAdapter);
			}
		
		 // An empty result hides the list view itself.
		 if ((resultList == null) || (resultList.size() == 0))
		    this.listView2.setVisibility(View.GONE);
		 else
		    this.listView2.setVisibility(View.VISIBLE);
		  updateButtons();
	}
	
	/**
	 * Clears the selection before filtering, so filter 0 also starts with nothing selected, though
	 * the items' checked flags stay as they were in that case.
	 */
	public final void setFilterType(int filter)
	{
	  System.out.println("setFilterType");
	  this.filterType = filter;
	  this.selectedItems.clear();
	  this.selectedNames.clear();
	  applyFilter();
	}
	
	/**
	 * Runs r on the thread of the handler's Looper, which is the thread that built this view.
	 */
	private void postTask(Runnable r)
	  {
	    this.handler.post(r);
	    return;
	  }

	final void updateButtons() {
		// The header and bottom bar are visible only while at least one item is selected.
		if (this.selectedItems.size() > 0) {
			this.bottomLayout.setVisibility(View.VISIBLE);
			this.headerLayout.setVisibility(View.VISIBLE);
		}else{
			this.bottomLayout.setVisibility(View.GONE);
			this.headerLayout.setVisibility(View.GONE);
		}
		int count = this.selectedItems.size();
		// With a selection, both labels gain the count in parentheses; for example, three selected
		// items give the primary label followed by " (3)".
		if (count == 0){
		    this.primaryButton.setText(R.string.primaryButtonLabel);
		    this.secondaryButton.setText(R.string.secondaryButtonLabel);
		}else{
		    this.primaryButton.setText(this.activity2.getString(R.string.primaryButtonLabel)+" ("+count+")");
		    this.secondaryButton.setText(this.activity2.getString(R.string.secondaryButtonLabel)+" ("+count+")");
		}
		// Ends with updateSummary, which reads backupManager, so onRefresh must already have run.
		updateSummary();
	}
	 /**
	  * Resolves both strings on the calling thread, then posts the dialog task so it runs on the
	  * handler's thread, which lets background work call this method.
	  */
	 protected final void showMessage(int titleId, int messageId)
	  {
	    String title = this.activity2.getString(titleId);
	    String message = this.activity2.getString(messageId);
	    postTask(new ShowMessageRunnable3(this, title, message));
	    return;
	  }

	/**
	 * Lets helper classes post a task to this view's handler.
	 */
	static void postOnHandler(AppListView view, Runnable runnable) {
		view.postTask(runnable);
	}
}
