/*
 * Builds the tools grid panel. onRefresh inflates a layout and adds it at full size. It then looks
 * up each button and gives it a normal and a pressed icon, a title and one shared
 * ToolsGridClickListener. The button fields are package-private because that listener identifies a
 * tap by comparing the clicked view with them. The fields stay null until onRefresh runs.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Context;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseLinearView;

public final class ToolsGridView extends BaseLinearView {
	/**
	 * The activity passed to the constructor; the click listener uses it to start activities and
	 * build helpers.
	 */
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
	 * A single listener serves all eight wired buttons.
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

	@Override
	public final void onRefresh() {
		// inflater comes from BaseLinearView. The layout must contain every id looked up below,
		// and each lookup must find a MainHomeItemButton, or the cast fails.
		View menuView = inflater.inflate(
						R.layout.toolsGridView,
						null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		lp.weight = 1.0F;
		// Weight 1 with fill-parent sizes lets the grid layout take this view's remaining space.
		addView(menuView, lp);
		
		optimizerButton = (MainHomeItemButton) findViewById(R.id.optimizerButton);
		// setIcon takes the normal drawable first, then the pressed one.
		optimizerButton.setIcon(R.drawable.optimizerIcon, R.drawable.optimizerIconPressed);
		optimizerButton.setTitle(R.string.optimizerTitle);
		optimizerButton.setOnClickListener(clickListener);
		
		softwareButton = (MainHomeItemButton) findViewById(R.id.softwareButton);
		softwareButton.setIcon(R.drawable.softwareIcon, R.drawable.softwareIconPressed);
		softwareButton.setTitle(R.string.softwareTitle);
		softwareButton.setOnClickListener(clickListener);

		filterButton = (MainHomeItemButton) findViewById(R.id.filterButton);
		filterButton.setIcon(R.drawable.filterIcon,
				R.drawable.filterIconPressed);
		filterButton.setTitle(R.string.filterTitle);
		filterButton.setOnClickListener(clickListener);

		privacyButton = (MainHomeItemButton) findViewById(R.id.privacyButton);
		privacyButton.setIcon(R.drawable.privacyIcon,
				R.drawable.privacyIconPressed);
		privacyButton.setTitle(R.string.privacyTitle);
		privacyButton.setOnClickListener(clickListener);
		
		schedulerButton = (MainHomeItemButton) findViewById(R.id.schedulerButton);
		schedulerButton.setIcon(R.drawable.schedulerIcon, R.drawable.schedulerIconPressed);
		schedulerButton.setTitle(R.string.schedulerTitle);
		schedulerButton.setOnClickListener(clickListener);

		backupButton = (MainHomeItemButton) findViewById(R.id.backupButton);
		backupButton.setIcon(R.drawable.backupIcon,
				R.drawable.backupIconPressed);
		backupButton.setTitle(R.string.backupTitle);
		backupButton.setOnClickListener(clickListener);

		batteryButton = (MainHomeItemButton) findViewById(R.id.batteryButton);
		batteryButton.setIcon(R.drawable.batteryIcon,
				R.drawable.batteryIconPressed);
		batteryButton.setTitle(R.string.batteryTitle);
		batteryButton.setOnClickListener(clickListener);
		
		expressButton = (MainHomeItemButton) findViewById(R.id.expressButton);
		expressButton.setIcon(R.drawable.expressIcon,
				R.drawable.expressIconPressed);
		expressButton.setTitle(R.string.expressTitle);
		expressButton.setOnClickListener(clickListener);
		
		// The extra button gets an icon, using one drawable for both states, but no title and no
		// click listener, so taps on it are not routed.
		extraButton = (MainHomeItemButton) findViewById(R.id.extraButton);
		extraButton.setIcon(R.drawable.optimizerIcon,
				R.drawable.optimizerIcon);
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
