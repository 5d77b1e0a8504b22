/*
 * Runs a contact picker with a single ContactSelectView page and no visible tabs or title bar.
 * prepareNavigation reads the scanner, data source and filter set from the intent, and createPages
 * passes them to the view. onCreate adds a bottom-bar add button, shows it and selects the first
 * navigation item. The button is built hidden and made visible by id through setViewVisibility.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvinix.NavigationItem;
import com.alvinix.pim.PackageScanner;
import com.alvinix.pim.FilterSetProvider;
import com.alvinix.pim.BaseDataSource;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.view.ContactSelectView;
import com.alvinix.pimsecure_lib.uilib.activity.BaseNavigationActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectContactActivity extends BaseNavigationActivity {

	private PackageScanner m_addContact;
	private BaseDataSource m_dataSource;
	private FilterSetProvider m_filterSet;
	private View m_addButton;

	@Override
	public final List<NavigationItem> createNavItems() {
		return SettingItemClickListener.getSelectContactNavItems();
	}

	@Override
	protected final void prepareNavigation() {
		super.prepareNavigation();
		Intent intent = getIntent();
		// These extras are kept for createPages, which hands them to ContactSelectView. A missing
		// extra comes back as null and is passed on unchanged.
		m_addContact = (PackageScanner) intent.getSerializableExtra("com.alvinix.pimsecure_lib.addcontact");
		m_dataSource = (BaseDataSource) intent.getSerializableExtra("com.alvinix.pimsecure_lib.contactsource");
		m_filterSet = (FilterSetProvider) intent.getSerializableExtra("com.alvinix.pimsecure_lib.filter_set");
	}

	public final int getDefaultIndex() {
		return 0;
	}

	@Override
	public final List createPages() {
		List l = new ArrayList();
		ContactSelectView contactList = new ContactSelectView(this, m_dataSource, m_addContact, m_filterSet);
		// The view is loaded with onRefresh before it is listed as a page.
		contactList.onRefresh();
		l.add(contactList);
		return l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_addButton = createNavigationView(new NavigationItem(8, 0, R.string.add, 1));
		// The button must already be in the view hierarchy for this lookup by id;
		// createNavigationView has added it to bottomBar.
		setViewVisibility(m_addButton.getId(), View.VISIBLE);

		tabContainer.setVisibility(View.GONE);
		titleBar.setVisibility(View.GONE);
		
		setTabChangeListener(this);
		// Selects the first navigation item by passing its view, as if it had been tapped.
		onNavigationBarItemClick(findItemView(navItems.get(0).id));
	}

	/**
	 * A button in the bottom bar, with the item's id and title, that hands its clicks to the
	 * current page (ContactSelectView.onViewClicked confirms the selection).
	 */
	private View createNavigationView(NavigationItem item) {
		ImageView button = new ImageView(this);
		button.setId(item.id);
		button.setImageResource(R.drawable.ic_add);
		button.setContentDescription(getString(item.title));
		// Starts hidden; onCreate shows it through setViewVisibility.
		button.setVisibility(View.GONE);
		button.setOnClickListener(new SelectContactClickListener(this, button));
		// The button takes the full width and wraps its height.
		bottomBar.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return button;
	}

	private void setViewVisibility(int id, int visibility) {
		// findViewById returns null for an id not in the hierarchy, and this call then throws a
		// NullPointerException.
		findViewById(id).setVisibility(visibility);
	}

}
