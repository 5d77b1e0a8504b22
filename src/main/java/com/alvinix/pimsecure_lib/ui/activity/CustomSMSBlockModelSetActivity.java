/*
 * Shows one grouped preference list with two items: a type 5 item keyed "security_service_setting"
 * and a type 2 item bound to the "security_service" key. The checked state is read once from the
 * default SharedPreferences when the screen is created. PreferenceAdapter receives both items
 * wrapped in a single GroupedListModel.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.PreferenceAdapter;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceItem;
import com.alvinix.pimsecure_lib.uilib.view.PinnedHeaderListView;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义短信拦截模式设置页面
 */
public class CustomSMSBlockModelSetActivity extends BaseUIActivity {
	protected List<ListItem> items = new ArrayList<ListItem>();
	private PinnedHeaderListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleRes(R.string.custom_sms_block_title);

		View view = inflater.inflate(R.layout.preference_list, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		contentContainer.addView(view, params);

		// items is an instance field filled only here, so clearing it keeps the list to exactly
		// these two items.
		items.clear();
		final SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);

		PreferenceItem item = new PreferenceItem();
		item.setType(5);
		item.setKey("security_service_setting");
		item.setTitle(getString(R.string.custom_block_setting));
		items.add(item);

		// A key that has never been written reads as true, so the service shows as on by default.
		boolean checked = sp.getBoolean("security_service",
				true);

		PreferenceItem killorSms = new PreferenceItem();
		killorSms.setType(2);
		killorSms.setKey("security_service");
		killorSms.setTitle(getString(R.string.security_service));
		killorSms.setIconRes(8);
		killorSms.setChecked(checked);
		items.add(killorSms);

		List<GroupedListModel> allItems = new ArrayList<GroupedListModel>();
		// The adapter takes a list of groups; both items form the only group here.
		allItems.add(new GroupedListModel(items, 1));
		PreferenceAdapter preferenceAdapter = new PreferenceAdapter(this,
				allItems);

		listView = (PinnedHeaderListView) view.findViewById(R.id.list);
		listView.setAdapter(preferenceAdapter);

		preferenceAdapter.notifyDataSetChanged();
	}

	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View view) {

	}

	@Override
	public final View getCurrentView() {
		return null;
	}
}
