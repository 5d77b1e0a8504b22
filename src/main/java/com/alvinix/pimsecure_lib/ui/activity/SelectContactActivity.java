package com.alvinix.pimsecure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvinix.MenuItem2;
import com.alvinix.core.AddContactData;
import com.alvinix.core.ContactFilter;
import com.alvinix.core.ContactSource;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.ui.view.ContactListView;
import com.alvinix.pimsecure.uilib.activity.BaseNavigationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a single contact list page with an add button, and hides both the navigation bar and the
 * title bar.
 */
public class SelectContactActivity extends BaseNavigationActivity {

	private AddContactData m_addContact;
	private ContactSource m_dataSource;
	private ContactFilter m_filterSet;
	private View m_addButton;

	@Override
	public final List createNavigationItems() {
		return tabFactory.getSelectContactTabs();
	}

	@Override
	protected final void initPages() {
		super.initPages();
		Intent intent = getIntent();
		// These extras are kept for createPages, which hands them to ContactListView. A missing
		// extra comes back as null and is passed on unchanged.
		m_addContact = (AddContactData) intent.getSerializableExtra("com.alvinix.pimsecure.addcontact");
		m_dataSource = (ContactSource) intent.getSerializableExtra("com.alvinix.pimsecure.contactsource");
		m_filterSet = (ContactFilter) intent.getSerializableExtra("com.alvinix.pimsecure.filter_set");
	}

	@Override
	public final int getDefaultIndex() {
		return 0;
	}

	@Override
	public final List createPages() {
		List l = new ArrayList();
		ContactListView contactList = new ContactListView(this, m_dataSource, m_addContact, m_filterSet);
		contactList.init();
		l.add(contactList);
		return l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_addButton = createNavigationView(new MenuItem2(8, 0, R.string.add, 1));
		setViewVisibility(m_addButton.getId(), View.VISIBLE);

		navigationBar.setVisibility(View.GONE);
		titleBar.setVisibility(View.GONE);
		
		setOnTabChangeListener(this);
		// At least one tab must exist, because the first one is opened on start.
		selectItem(((MenuItem2)tabs.get(0)).id);
	}

}
