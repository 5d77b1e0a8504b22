/*
 * Preference row from list_preference_view that opens a ListPreferenceDialog of options when
 * shown. The entries, entrySummaries and entryValues arrays run in parallel by index. showDialog
 * turns each index into an OptionItem and passes the list, the selectedIndex and the stored item
 * listener to a new dialog. Nothing opens while the row is disabled or when entries or summaries
 * are missing. setEnabled plays an animation and swaps the row background.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.ListItem;

import java.util.ArrayList;

public class ListPreferenceView extends BasePreferenceView {
	protected Context context;
	protected View rootView;
    protected TextView titleView;
	protected TextView valueView;
	protected TextView hintView; 
	protected ImageView iconView;	
	private LinearLayout listLayout;
	protected LinearLayout contentLayout;	
	protected LinearLayout frameLayout;
	protected LinearLayout extraLayout;	
    private AdapterView.OnItemClickListener itemClickListener;	
	private String[] entries;
	private String[] entrySummaries;
	private String[] entryValues;
	/**
	 * Defaults to 0, the first entry, until setSelectedIndex is called.
	 */
	private int selectedIndex;
	/**
	 * Stays null until showDialog opens a dialog, so dismissDialog must not be called before that.
	 */
	private ListPreferenceDialog dialog;
	private boolean enabled = true;

	private CharSequence title = "";
	private CharSequence summary = "";
	private CharSequence subtitle = ""; 
	private CharSequence hint; 
	public PreferenceDataHolder adapter;

	/**
	 * The title is applied after bindViews, because setTitle does nothing while titleView is still
	 * null.
	 */
	public ListPreferenceView(Context $context, CharSequence $title) {
		super($context, $title);
		context = $context;
		rootView = inflateLayout();
		bindViews(rootView);
		setTitle($title);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		addView(rootView, layoutParams);
	}

	/**
	 * The XML constructor sets no title; callers set it later with setTitle.
	 */
	public ListPreferenceView(Context $context, AttributeSet $attrs) {
		super($context, $attrs);
		context = $context;
		rootView = inflateLayout();
		bindViews(rootView);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		addView(rootView, layoutParams);
	}

	
	/**
	 * Read only when showDialog builds the dialog, so a change made later does not reach a dialog
	 * that is already open.
	 */
	public final void setItemClickListener(AdapterView.OnItemClickListener $listener){
		itemClickListener = $listener;
	}
	
	private View inflateLayout() {
		return LayoutInflater.from(this.getContext()).inflate(R.layout.list_preference_view, null, false);
	}

	private void bindViews(View $rootView) {
		frameLayout = (LinearLayout) $rootView.findViewById(R.id.animated_layout);
		contentLayout = (LinearLayout) $rootView.findViewById(R.id.content_layout);
		extraLayout = (LinearLayout) $rootView.findViewById(R.id.footer_layout);
		titleView = (TextView) $rootView.findViewById(R.id.title);
		valueView = (TextView) $rootView.findViewById(R.id.summary);
		hintView = (TextView) $rootView.findViewById(R.id.hint);
		iconView = (ImageView)$rootView.findViewById(R.id.icon);
		listLayout = (LinearLayout) $rootView.findViewById(R.id.accessory_layout);
	}
	
	public final void showDialog() {
		if(isEnabled()) {
			// summaries (and entryValues when given) need at least entries.length elements,
			// because each is indexed by the entry loop.
			if(entries != null && entrySummaries != null) {
				ArrayList<ListItem> items  = new ArrayList<ListItem>();
				PreferenceManager.getDefaultSharedPreferences(context);
				for(int i=0; i < entries.length; i++) {
					OptionItem item = new OptionItem();
					item.setLabel(entries[i]);
					item.setSummary(entrySummaries[i]);
					if(entryValues != null) {
						// Each value must parse as a decimal int or parseInt throws; "15" becomes
						// 15. With no values array every item keeps value 0.
						item.setValue(Integer.parseInt(entryValues[i]));
					}
					items.add(item);
				}
				// Each call builds a new dialog and overwrites the reference, so dismissDialog
				// only reaches the most recent one.
				dialog = new ListPreferenceDialog(context);
				// The dialog title is copied from the text shown in the row's title view at this
				// moment.
				dialog.setTitle(titleView.getText().toString());
				dialog.setItems(items, selectedIndex);
				dialog.setItemClickListener(itemClickListener);				
				dialog.show();		
			}			
		}
	}

	public final void dismissDialog() {
		dialog.dismiss();
	}
	
	public final void setEntries(String[] $entries) {
		entries = $entries;
	}
	
	public final void setEntrySummaries(String[] $summaries) {
		entrySummaries = $summaries;
	}

	public final String[] getEntrySummaries() {
		return entrySummaries;
	}
	
	public final String[] getEntries() {
		return entries;
	}
	
	/**
	 * Each value is a decimal integer, the value of the entry at the same index.
	 */
	public final void setEntryValues(String[] $values) {
		entryValues = $values;
	}

	public final String[] getEntryValues() {
		return entryValues;
	}

	/**
	 * Alias of setItemClickListener.
	 */
	public final void setOnItemClickListener(AdapterView.OnItemClickListener $listener) {
		setItemClickListener($listener);
	}

	/**
	 * Alias of showDialog.
	 */
	public final void show() {
		showDialog();
	}

	public final void dismiss() {
		dismissDialog();
	}
	
	/**
	 * Not range-checked here; it is handed to the dialog as it is.
	 */
	public final void setSelectedIndex(int $index) {
		selectedIndex = $index;
	}

	public final void setAdapter(PreferenceDataHolder $adapter) {
		adapter = $adapter;
	}

	public final TextView getTitleView() {
		return titleView;
	}

	public final TextView getValueView() {
		return valueView;
	}

	public final LinearLayout getListLayout() {
		return listLayout;
	}
	
	@Override
	public boolean isEnabled() {
		return enabled;
	}	

	/**
	 * The flag is what showDialog checks. The visual change needs frameLayout, so it is skipped
	 * for a layout without animated_layout.
	 */
	@Override
	public void setEnabled(boolean $enabled) {
		enabled = $enabled;
		if(frameLayout != null) {
			Animation animation; 
			if(!$enabled) { 
				animation = AnimationUtils.loadAnimation(context, R.anim.preference_disable);
				frameLayout.setAnimation(animation);
				contentLayout.setBackgroundResource(R.drawable.preference_disabled_bg);
			} else { 
				animation = AnimationUtils.loadAnimation(context, R.anim.preference_enable);
				frameLayout.setAnimation(animation);
				contentLayout.setBackgroundResource(R.drawable.preference_enabled_bg);
			}
		}
	}

	public final void setHint(CharSequence hint) {
		this.hint = hint;
	}

	/**
	 * Ignored while titleView is null, that is before bindViews has run.
	 */
	public final void setTitle(CharSequence $title) {
		if(titleView != null) {
			title = $title;
			titleView.setText($title);
		}
	}

	public final ImageView getIconView() {
		return iconView;
	}

	public final TextView getHintView() {
		return hintView;
	}	
}
