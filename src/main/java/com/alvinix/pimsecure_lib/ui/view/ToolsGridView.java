package com.alvinix.pimsecure_lib.ui.view;

import android.content.Context;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alvinix.pimsecure_lib.DrawableIds;
import com.alvinix.pimsecure_lib.IdRes;
import com.alvinix.pimsecure_lib.LayoutRes;
import com.alvinix.pimsecure_lib.StringRes;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseLinearView;

/**
 * Grid of tool buttons. ToolsGridClickListener finds the clicked tool by comparing views against
 * these fields, so each field must be assigned in onRefresh before any click arrives.
 */
public final class ToolsGridView extends BaseLinearView {
	Context context;
	MainHomeItemButton softwareButton;
	MainHomeItemButton filterButton;
	MainHomeItemButton privacyButton;
	MainHomeItemButton batteryButton;
	MainHomeItemButton optimizerButton;
	MainHomeItemButton schedulerButton;
	MainHomeItemButton backupButton;
	MainHomeItemButton expressButton;
	/**
	 * Created during field initialisation, before the constructor body runs. The listener only
	 * reads the button fields when a click happens.
	 */
	private OnClickListener clickListener = new ToolsGridClickListener(this);
	private MainHomeItemButton extraButton;
	
	public ToolsGridView(BaseUIActivity baseuiactivity) {
		super(baseuiactivity);
		context = baseuiactivity;
	}

	@Override
	public final boolean canClose() {
		return false;
	}

	@Override
	public final boolean onPrepareMenu(Menu menu) {
		return true;
	}

	@Override
	public final boolean onCreateMenu(Menu menu) {
		return false;
	}

	@Override
	public final void onMenuItemSelected(MenuItem menuitem) {

	}

	/**
	 * Inflates the grid and binds each button to its normal and pressed icons, its title and the
	 * shared listener.
	 */
	@Override
	public final void onRefresh() {
		View menuView = inflater.inflate(
						LayoutRes.toolsGridView,
						null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		lp.weight = 1.0F;
		addView(menuView, lp);
		
		optimizerButton = (MainHomeItemButton) findViewById(IdRes.optimizerButton);
		optimizerButton.setIcon(DrawableIds.optimizerIcon, DrawableIds.optimizerIconPressed);
		optimizerButton.setTitle(StringRes.optimizerTitle);
		optimizerButton.setOnClickListener(clickListener);
		
		softwareButton = (MainHomeItemButton) findViewById(IdRes.softwareButton);
		softwareButton.setIcon(DrawableIds.softwareIcon, DrawableIds.softwareIconPressed);
		softwareButton.setTitle(StringRes.softwareTitle);
		softwareButton.setOnClickListener(clickListener);

		filterButton = (MainHomeItemButton) findViewById(IdRes.filterButton);
		filterButton.setIcon(DrawableIds.filterIcon,
				DrawableIds.filterIconPressed);
		filterButton.setTitle(StringRes.filterTitle);
		filterButton.setOnClickListener(clickListener);

		privacyButton = (MainHomeItemButton) findViewById(IdRes.privacyButton);
		privacyButton.setIcon(DrawableIds.privacyIcon,
				DrawableIds.privacyIconPressed);
		privacyButton.setTitle(StringRes.privacyTitle);
		privacyButton.setOnClickListener(clickListener);
		
		schedulerButton = (MainHomeItemButton) findViewById(IdRes.schedulerButton);
		schedulerButton.setIcon(DrawableIds.schedulerIcon, DrawableIds.schedulerIconPressed);
		schedulerButton.setTitle(StringRes.schedulerTitle);
		schedulerButton.setOnClickListener(clickListener);

		backupButton = (MainHomeItemButton) findViewById(IdRes.backupButton);
		backupButton.setIcon(DrawableIds.backupIcon,
				DrawableIds.backupIconPressed);
		backupButton.setTitle(StringRes.backupTitle);
		backupButton.setOnClickListener(clickListener);

		batteryButton = (MainHomeItemButton) findViewById(IdRes.batteryButton);
		batteryButton.setIcon(DrawableIds.batteryIcon,
				DrawableIds.batteryIconPressed);
		batteryButton.setTitle(StringRes.batteryTitle);
		batteryButton.setOnClickListener(clickListener);
		
		expressButton = (MainHomeItemButton) findViewById(IdRes.expressButton);
		expressButton.setIcon(DrawableIds.expressIcon,
				DrawableIds.expressIconPressed);
		expressButton.setTitle(StringRes.expressTitle);
		expressButton.setOnClickListener(clickListener);
		
		// This button gets icons only, with no title and no listener, so its clicks never reach
		// ToolsGridClickListener.
		extraButton = (MainHomeItemButton) findViewById(IdRes.extraButton);
		extraButton.setIcon(DrawableIds.optimizerIcon,
				DrawableIds.optimizerIcon);
	}

	@Override
	public final void onViewClicked(View v) {
		
	}

	@Override
	public final ListView getListView() {
		return null;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu contextmenu) {
		
	}

}
