/*
 * Shows apps ranked by network traffic. onRefresh inflates the layout and binds the adapter to the
 * items list. onStart then hides both layouts and, when a SIM is present, shows a loading dialog
 * and starts LoadTrafficRunnable on a new thread. That thread fills iconCache and calls
 * loadTrafficData, which builds the rows and posts UpdateListRunnable to swap them into items;
 * PostLoadRunnable, posted afterwards on the same handler, sorts them and chooses the list or
 * empty layout. The menu opens a reset dialog whose confirm button clears the counters and
 * reloads.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.pim.traffic.TrafficDataStore;
import com.alvinix.pim.traffic.TrafficPreferenceLookuper;
import com.alvinix.pim.traffic.TrafficRecord;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.TrafficListAdapter;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.AppUsageItem;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.ToastManager;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.LoadingDialog;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.BaseLinearView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TrafficRankingView extends BaseLinearView
{
	TrafficListAdapter adapter;

	/**
	 * Its contents change on the handler thread, in UpdateListRunnable and in the sort in
	 * PostLoadRunnable.
	 */
	protected List<ListItem> items;

	LinearLayout listLayout;
	
	LinearLayout emptyLayout;

	protected LoadingDialog progressDialog;

	/**
	 * Created with the view, so posted runnables run on the thread that built it; the worker
	 * reaches the list only through posts to it.
	 */
	Handler handler = new Handler();

	/**
	 * Maps package name to icon; it is rebuilt on each load by the worker thread and read by
	 * loadTrafficData to pick icons.
	 */
	HashMap<String, Drawable> iconCache = new HashMap<String, Drawable>();
	
	private AdapterView.OnItemClickListener itemClickListener = new TrafficItemClickListener(this);
	
	ListView listView;
	
	private TrafficPreferenceLookuper lookuper;
	
	/**
	 * The constructor's activity, kept as BaseUIActivity for the helper classes.
	 */
	BaseUIActivity activity6;

	public TrafficRankingView(BaseUIActivity context)
	{
		super(context);
		items = new ArrayList<ListItem>();
		activity6 = context;
	}

	@Override
	public final void onViewClicked(View view)
	{
	}

	@Override
	public final void onRefresh()
	{
		lookuper = TrafficPreferenceLookuper.getInstance(activity6);
		View view = inflater.inflate(R.layout.traffic_ranking_view, null);
		// Weight 1 lets the view take the remaining
		// space.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1.0F;
		addView(view, params);
		listView = (ListView) view.findViewById(R.id.traffic_list);
		listView.setPadding(0, 0, 0, 0);
		listView.setOnItemClickListener(itemClickListener);
		// The adapter is bound to the items list itself, so UpdateListRunnable changes its
		// contents rather than replacing it.
		adapter = new TrafficListAdapter(activity6, items);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listLayout = (LinearLayout) view.findViewById(R.id.traffic_list_layout);
		emptyLayout = (LinearLayout) view.findViewById(R.id.traffic_empty_layout);
		TextView emptyTip = (TextView) view.findViewById(R.id.traffic_empty_text);
		emptyTip.setText(R.string.traffic_ranking_empty);
	}

	@Override
	public final void onStart()
	{
		AppLog.AppLogger.info("DailyTrafficRankingView", "onViewTabChangedIn");
		// Both layouts start hidden, and stay hidden when there is no SIM, since nothing is loaded
		// then.
		listLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		if (!ComodoPimApplication.hasSim)
		{
			ToastManager.show(activity.getString(R.string.no_sim_card));
		}
		else
		{
			String tips = activity.getString(R.string.loading_traffic);
            // Any dialog still showing from an earlier start is dismissed before it is replaced,
            // unless the activity is finishing.
            if (progressDialog != null && progressDialog.isShowing() && activity != null && !activity.isFinishing())
            {
                progressDialog.dismiss();
            }
            progressDialog = new LoadingDialog(activity);
            progressDialog.setMessage(tips);
            progressDialog.setCancelable(true);
            // A finishing activity gets no dialog, but the load still starts.
            if (!activity.isFinishing())
            {
                progressDialog.show();
            }
			(new Thread(new LoadTrafficRunnable(this))).start();
		}
	}

	protected final void loadTrafficData()
	{
		// Rows are built in a local list and handed to the handler thread, so this method can run
		// on the worker without touching items.
		List<ListItem> list = new ArrayList<ListItem>();
		TrafficDataStore store = TrafficDataStore.getInstance(activity6);
		List<TrafficRecord> records = store.getRecords();
		for (int i = 0; i < records.size(); i++)
		{
			TrafficRecord record = records.get(i);
			// Null records and records with neither sent nor received bytes are skipped.
			if (record != null && (record.txBytes > 0L || record.rxBytes > 0L))
			{
				AppUsageItem item = new AppUsageItem();
				item.name = record.appName;
				item.packageName = record.packageName;
				item.lastUsed = record.uid;
				item.txBytes = record.txBytes;
				item.rxBytes = record.rxBytes;
				// The total is the sum of sent and received bytes, e.g. 300 + 700 = 1000, and the
				// sort after loading uses it.
				item.totalBytes = item.txBytes + item.rxBytes;
				// Apps found in iconCache get their icon and have enabled set; others get the
				// default icon and have enabled cleared.
				if (iconCache.containsKey(record.packageName))
				{
					item.icon = iconCache.get(record.packageName);
					item.enabled = true;
				}
				else
				{
					item.icon = getResources().getDrawable(R.drawable.default_app_icon);
					item.enabled = false;
				}
				// records sharing a uid are merged into one entry
				boolean found = false;
				// Matches on lastUsed, which holds the uid here; a later record with the same uid
				// only appends its package name, e.g. a then b under one uid gives "a;b", and adds
				// no row.
				for (int j = 0; j < list.size(); j++)
				{
					AppUsageItem item1 = (AppUsageItem) list.get(j);
					if (item1.lastUsed == record.uid)
					{
						item1.packageName = (new StringBuilder()).append(item1.packageName).append(";").append(record.packageName).toString();
						found = true;
						break;
					}
				}
				if (!found)
				{
					list.add(item);
				}
			}
		}
		handler.post(new UpdateListRunnable(this, list));
	}
	
	@Override
	public final void onCreateContextMenu(ContextMenu menu)
	{
	}
	
	@Override
	public final boolean onCreateMenu(Menu menu)
	{
		return false;
	}

	@Override
	public final boolean onPrepareMenu(Menu menu)
	{
		menu.clear();
		MenuInflater inflater = activity6.getMenuInflater();
		inflater.inflate(R.menu.traffic_ranking, menu);
		if (items.size() == 0)
		{
			// With no rows, the first menu entry is disabled.
			menu.getItem(0).setEnabled(false);
		}
		return true;
	}
	
	@Override
	public final void onMenuItemSelected(MenuItem item)
	{
		// Every menu item opens the reset confirmation dialog.
		BaseDialog dialog = new BaseDialog(activity6);
		dialog.setTitle(R.string.reset_traffic_title);
		dialog.setMessage(activity6.getString(R.string.reset_traffic_message));
		dialog.setPositiveButton(R.string.reset_traffic_confirm, new ClearTrafficConfirmListener(this, dialog), 31);
		dialog.setNeutralButton(R.string.reset_traffic_cancel, new TrafficCancelListener(this, dialog));
		dialog.show();
	}

	@Override
	public final boolean canClose()
	{
		return false;
	}

	@Override
	public final ListView getListView()
	{
		return null;
	}

	protected final void dismissProgressDialog()
	{
		// Dismisses only a showing dialog of a live activity, and ignores the
		// IllegalArgumentException that dismiss can throw when the dialog's window is already
		// gone.
		if (progressDialog != null && progressDialog.isShowing() && activity != null && !activity.isFinishing())
		{
			try
			{
				progressDialog.dismiss();
			}
			catch (IllegalArgumentException e)
			{
				// ignore
			}
		}
	}
}
