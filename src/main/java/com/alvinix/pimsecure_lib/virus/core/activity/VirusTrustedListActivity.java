/*
 * Shows the trusted-app list from the trust-list content provider and lets the user select entries
 * and remove them. onCreate binds the views and registers a ContentChangeObserver on the provider
 * URI with a TrustedListHandler. It then loads the list and attaches the item, delete and
 * select-all listeners. Those listeners share trustedItems and trustedAdapter with this class and
 * call updateButtons and areAllSelected. Deletes go through the provider, and only refreshList
 * reloads trustedItems.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.core.activity.BaseActivity;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.MainHomePage;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;
import com.alvinix.pimsecure_lib.virus.core.provider.ContentChangeObserver;
import com.alvinix.pimsecure_lib.virus.core.provider.TrustListColumns;
import com.alvinix.pimsecure_lib.virus.core.provider.TrustedPackages;
import com.alvinix.pimsecure_lib.virus.model.AppListItem;
import com.alvinix.pimsecure_lib.virus.ui.adapter.CheckableListAdapter;

import java.util.List;

public class VirusTrustedListActivity extends BaseActivity {
    private LinearLayout adContainer;
    public static String LOG_TAG = "AdDetectorTrustedListActivity";
    private RelativeLayout contentLayout;
    private RelativeLayout emptyLayout;
    private ListView trustedListView;
    private ButtonView deleteButton;
    private Button selectAllButton;
    /**
     * Package-private so the listener classes can toggle items and notify the adapter. The adapter
     * is created once and then fed each new list.
     */
    CheckableListAdapter trustedAdapter;
    List<AppListItem> trustedItems;
    private ContentChangeObserver trustedObserver;
    /**
     * The handler and listeners are built at field initialisation, so they exist before onCreate
     * wires them; each holds a reference to this activity.
     */
    private Handler handler = new TrustedListHandler(this);
    private View.OnClickListener finishListener = new FinishClickListener(this);
    private View.OnClickListener deleteListener = new DeleteSelectedClickListener(this);
    private View.OnClickListener selectAllListener = new ToggleAllClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.virus_trusted_list);
        // In debug mode the screen is forced to landscape, and the shared MainHomePage scroll view
        // is moved into the home_panel container at index 0.
        if (ComodoPimApplication.debugMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            adContainer = (LinearLayout) findViewById(R.id.home_panel);

            MainHomePage.getInstance(this).initButtons();
            // A view can have only one parent, so it is detached from any other parent first;
            // removeAllViews clears every child of that old parent, not just the scroll view.
            if (MainHomePage.scrollView.getParent() != null && MainHomePage.scrollView.getParent() != adContainer)
                ((ViewGroup) MainHomePage.scrollView.getParent()).removeAllViews();
            adContainer.addView(MainHomePage.scrollView, 0);
        }
        if (super.findTitleBar()) {
            setTitleText(getString(R.string.trusted_list_title));
            setDefaultTitleIcon();
            // Outside debug mode the left button is set by setLeftBackButton; in debug mode it
            // carries an Intent for VirusMainActivity.
            if (!ComodoPimApplication.debugMode)
                setLeftBackButton();
            else
                setLeftButtonWithIntent(new Intent(this, VirusMainActivity.class));
        }
        contentLayout = (RelativeLayout) findViewById(R.id.trusted_content);
        emptyLayout = (RelativeLayout) findViewById(R.id.trusted_empty);
        trustedListView = (ListView) findViewById(R.id.trusted_list);
        deleteButton = (ButtonView) findViewById(R.id.trusted_delete_button);
        selectAllButton = (Button) findViewById(R.id.trusted_select_all_button);

        // notifyForDescendants is true, so changes reported on CONTENT_URI or any URI below it
        // reach the observer; onDestroy unregisters it.
        trustedObserver = new ContentChangeObserver(handler);
        getContentResolver().registerContentObserver(TrustListColumns.CONTENT_URI, true, trustedObserver);

        // The list is loaded before the listeners are attached, so trustedItems is set before any
        // click can read it.
        refreshList();

        trustedListView.setOnItemClickListener(itemClickListener);
        deleteButton.setOnClickListener(deleteListener);
        selectAllButton.setOnClickListener(selectAllListener);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Errors while unregistering are swallowed, so onDestroy finishes without throwing.
        try {
            getContentResolver().unregisterContentObserver(trustedObserver);
        } catch (Exception e) {

        }
    }

    /**
     * Replaces trustedItems with the result of TrustedPackages.getTrustedApps. The adapter is
     * created on the first non-empty load and updated through setItems after that.
     */
    final void refreshList() {
        trustedItems = TrustedPackages.getTrustedApps(this);
        // A null or empty result hides the content layout and shows the empty layout instead.
        if (trustedItems == null || trustedItems.size() == 0) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            if (trustedAdapter == null) {
                trustedAdapter = new CheckableListAdapter(this, trustedItems);
                trustedListView.setAdapter(trustedAdapter);
            } else {
                trustedAdapter.setItems(trustedItems);
            }

        }
        updateButtons();
    }

    /**
     * Syncs the select-all background and the delete button with the current selection. With 2 of
     * 5 selected, the button shows the remove text followed by "(2)" and is enabled; with none
     * selected, it shows the plain text and is disabled.
     */
    final void updateButtons() {
        if (areAllSelected())
            selectAllButton.setBackgroundResource(R.drawable.select_all_checked);
        else
            selectAllButton.setBackgroundResource(R.drawable.select_all_unchecked);
        int count = 0;
        for (int i = 0; i < trustedItems.size(); i++)
            if (trustedItems.get(i).selected)
                count++;
        if (count > 0) {
            String buttonText = String.format("%s(%d)", getString(R.string.remove_button), count);
            deleteButton.setText(buttonText);
            deleteButton.setEnabled(true);
        } else {
            deleteButton.setText(R.string.remove_button);
            deleteButton.setEnabled(false);
        }
        // invalidate makes the select-all button redraw with its new background.
        selectAllButton.invalidate();
    }

    /**
     * Returns true for an empty list, because no unselected item is found.
     */
    final boolean areAllSelected() {
        for (int i = 0; i < trustedItems.size(); i++)
            if (!trustedItems.get(i).selected)
                return false;
        return true;
    }

    @Override
    public void onBackPressed() {
        // In debug mode Back opens VirusMainActivity and finishes this one instead of using the
        // default back behaviour.
        if (ComodoPimApplication.debugMode) {
            startActivity(new Intent(this,VirusMainActivity.class));
            finish();
        }
        else
            super.onBackPressed();
    }

}
