/*
 * Shows a process list between a hidden message header and a bottom bar whose action button label
 * carries a count. onCreate builds the list, inflates the two extra views and stacks header, list
 * and bar in the inherited content container. showMessage and updateCount are the public ways to
 * change the header text and the count. In debug mode, Back leads to DeviceOptimizerActivity
 * instead of the default behaviour.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.ProcessListView;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

import java.util.List;

public class TaskManagerActivity extends BaseUIActivity
{
    /**
     * The field initializer runs before onCreate, so the listener already holds this instance when
     * the button is wired.
     */
    private View.OnClickListener buttonClickListener = new TaskManagerClickListener(this);
    private String logTag;
    private BaseUIActivity activity;
    ProcessListView taskListView;
    private View emptyView;
    private TextView messageView;
    private LinearLayout countContainer;
    ButtonView actionButton;

    public TaskManagerActivity()
    {
        logTag = "TaskManagerActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        if (!ComodoPimApplication.debugMode)
        {
            setBackButton();
        }
        else
        {
            setBackButtonIntent(new Intent(this, DeviceOptimizerActivity.class));
        }
        setTitleRes(R.string.task_manager_title);
        // The list is refreshed before it is added and is started only after all three views are
        // in the container.
        taskListView = new ProcessListView(activity);
        taskListView.onRefresh();
        // Starts hidden; showMessage reveals it and nothing in this class hides it again.
        emptyView = inflater.inflate(R.layout.message_header, null);
        emptyView.setVisibility(View.GONE);
        messageView = (TextView) emptyView.findViewById(R.id.message_text);
        View bottomButtonView = inflater.inflate(R.layout.task_manager_bottom, null);
        countContainer = (LinearLayout) bottomButtonView.findViewById(R.id.count_container);
        actionButton = (ButtonView) bottomButtonView.findViewById(R.id.action_button);
        actionButton.setText(R.string.task_manager_action);
        actionButton.setOnClickListener(buttonClickListener);
        // Weight 1 lets the list fill the space between the header and the
        // bottom bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        // Added in the order header, list, bottom bar.
        contentContainer.addView(emptyView);
        contentContainer.addView(taskListView, params);
        contentContainer.addView(bottomButtonView);
        taskListView.onStart();
    }

    @Override
    public final List<NavigationItem> createNavItems()
    {
        return null;
    }

    @Override
    protected void onDestroy()
    {
        // The null check covers the case where onCreate did not reach the list's creation; the
        // list is released before the base class tears down.
        if (taskListView != null)
        {
            taskListView.release();
        }
        super.onDestroy();
    }

    public final void showMessage(String message)
    {
        messageView.setText(message);
        emptyView.setVisibility(View.VISIBLE);
    }

    public final void updateCount(int count)
    {
        // The count container shows only for positive counts. Any nonzero count adds a suffix, for
        // example 3 gives the action text followed by " (3)", while 0 restores the plain text. A
        // negative count hides the container but still gets its suffix.
        if (count > 0)
        {
            countContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            countContainer.setVisibility(View.GONE);
        }
        if (count == 0)
        {
            actionButton.setText(R.string.task_manager_action);
        }
        else
        {
            actionButton.setText((new StringBuilder(String.valueOf(getString(R.string.task_manager_action)))).append(" (").append(count).append(")").toString());
        }
    }

    @Override
    public void onNavigationBarItemClick(View view)
    {

    }

    @Override
    public final View getCurrentView()
    {
        return null;
    }

    @Override
    public void onBackPressed()
    {
        // In debug mode, Back opens DeviceOptimizerActivity through startActivityAndFinish instead
        // of the default handling.
        if (ComodoPimApplication.debugMode)
        {
            startActivityAndFinish(this, DeviceOptimizerActivity.class);
        }
        else
        {
            super.onBackPressed();
        }
    }
}
