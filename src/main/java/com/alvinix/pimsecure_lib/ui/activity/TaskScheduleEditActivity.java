/*
 * Edits one scheduled task. onCreate loads a stored AlarmItem by the "_id" extra or builds a new
 * one, then fills the action, time and day rows from it and binds listener objects that the
 * constructor creates with this activity. The seven day flags live in dayEnabled. Of the item's
 * fields, ringtoneIndex is used as the index into the schedule action list and volume == 1 as the
 * enabled state, which refreshDayButtons also reads. computeDayMask turns dayEnabled into a bit
 * mask, and rescheduleAlarms renews the alarm through TaskScheduleReceiver.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvinix.NavigationItem;
import com.alvinix.pim.scheduler.TaskSchedulerDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.AlarmItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.TaskScheduleReceiver;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

import java.util.Calendar;
import java.util.List;

public class TaskScheduleEditActivity extends BaseUIActivity
{
    private Button dayButton1;
    private Button dayButton2;
    private Button dayButton3;
    private Button dayButton4;
    private Button dayButton5;
    private Button dayButton6;
    private Button dayButton7;
    CheckBoxView repeatCheckBox;
    CheckBox enableCheckBox;
    /**
     * One flag per weekday button: index i holds day i + 1 as passed to isDayEnabled. The
     * constructor sizes it to 7.
     */
    boolean[] dayEnabled;
    AlarmItem schedule;
    /**
     * Taken from the "_id" extra. Only values above 0 load a stored task, and -1 means the intent
     * had no extras.
     */
    int scheduleId;
    TaskScheduleEditActivity activity;
    TextView actionView;
    TextView timeView;
    public static String activityTag = "AdDetectorTrustedListActivity";
    private LinearLayout actionRow;
    private LinearLayout repeatRow;
    private LinearLayout timeRow;
    private LinearLayout daysRow;
    private LinearLayout daysContainer;
    private RelativeLayout enableRow;
    private View.OnClickListener enableRowListener;
    private View.OnClickListener firstButtonListener;
    private View.OnClickListener secondButtonListener;
    private View.OnClickListener dayButtonListener;
    private View.OnClickListener actionRowListener;
    private View.OnClickListener repeatListener;
    private View.OnClickListener timeRowListener;

    public TaskScheduleEditActivity()
    {
        // Each listener receives this activity here, before onCreate runs, so all of them exist
        // when the views are bound.
        dayEnabled = new boolean[7];
        enableRowListener = new TaskScheduleRepeatToggleListener(this);
        firstButtonListener = new TaskScheduleBackListener(this);
        secondButtonListener = new TaskScheduleSaveListener(this);
        dayButtonListener = new TaskScheduleDayToggleListener(this);
        actionRowListener = new TaskScheduleOptionClickListener(this);
        repeatListener = new TaskScheduleCheckToggleListener(this);
        timeRowListener = new TaskScheduleTimePickerListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        if(!ComodoPimApplication.debugMode)
            setBackButton();
        else
            setBackButtonIntent(new Intent(activity, TaskSchedulerActivity.class));
        setTitleRes(R.string.task_schedule_edit_title);
        Bundle extras = activity.getIntent().getExtras();
        scheduleId = extras != null ? extras.getInt("_id") : -1;
        // A positive id opens the DAO just long enough to fetch the task. Missing extras, or
        // extras without "_id" (where getInt yields 0), fall through to a new schedule.
        if (scheduleId > 0)
        {
            TaskSchedulerDao taskSchedulerDao = new TaskSchedulerDao(activity);
            taskSchedulerDao.open();
            schedule = taskSchedulerDao.getTask(scheduleId);
            taskSchedulerDao.close();
        }
        else
        {
            // A new task takes the "action" extra (0 when absent) as ringtoneIndex and gets a
            // snoozeMinutes of 1.
            int action = extras != null ? extras.getInt("action") : 0;
            schedule = new AlarmItem();
            schedule.ringtoneIndex = action;
            schedule.snoozeMinutes = 1;
        }
        View contentView = inflater.inflate(R.layout.task_schedule_edit, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        contentContainer.addView(contentView, params);
        actionRow = (LinearLayout) contentView.findViewById(R.id.action_row);
        ImageView actionIcon = (ImageView) actionRow.findViewById(R.id.item_icon);
        TextView actionTitle = (TextView) actionRow.findViewById(R.id.item_title);
        actionView = (TextView) actionRow.findViewById(R.id.item_value);
        ((ImageView) actionRow.findViewById(R.id.item_arrow)).setVisibility(View.GONE);
        actionIcon.setVisibility(View.GONE);
        actionTitle.setText(R.string.schedule_action_label);
        // ringtoneIndex picks an entry of R.array.schedule_actions; a negative value shows the
        // none label instead.
        if (schedule.ringtoneIndex >= 0)
        {
            actionView.setText(activity.getResources().getStringArray(R.array.schedule_actions)[schedule.ringtoneIndex]);
        }
        else
        {
            actionView.setText(activity.getString(R.string.schedule_action_none));
        }
        actionRow.setOnClickListener(actionRowListener);
        repeatRow = (LinearLayout) contentView.findViewById(R.id.repeat_row);
        ImageView repeatIcon = (ImageView) repeatRow.findViewById(R.id.item_icon);
        TextView repeatTitle = (TextView) repeatRow.findViewById(R.id.item_title);
        TextView repeatValue = (TextView) repeatRow.findViewById(R.id.item_value);
        repeatCheckBox = (CheckBoxView) repeatRow.findViewById(R.id.item_checkbox);
        repeatCheckBox.setVisibility(View.VISIBLE);
        repeatIcon.setVisibility(View.GONE);
        repeatIcon.setImageResource(R.drawable.repeat_icon);
        repeatTitle.setText(R.string.schedule_repeat_label);
        repeatValue.setVisibility(View.GONE);
        repeatCheckBox.setOnClickListener(repeatListener);
        // The repeat row is configured and its checkbox wired, but the row itself stays hidden.
        repeatRow.setVisibility(View.GONE);
        // Today's date with the schedule's hour and minute, used only to format the time text; for
        // example, hour 7 and minute 5 show as 07:05.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, schedule.getHour());
        c.set(Calendar.MINUTE, schedule.getMinute());
        String timeString = DateFormat.format
                ("kk:mm", c).toString();
        timeRow = (LinearLayout) contentView.findViewById(R.id.time_row);
        ImageView timeIcon = (ImageView) timeRow.findViewById(R.id.item_icon);
        TextView timeTitle = (TextView) timeRow.findViewById(R.id.item_title);
        timeView = (TextView) timeRow.findViewById(R.id.item_value);
        ((ImageView) timeRow.findViewById(R.id.item_arrow)).setVisibility(View.GONE);
        timeIcon.setVisibility(View.GONE);
        timeIcon.setImageResource(R.drawable.time_icon);
        timeTitle.setText(R.string.schedule_time_label);
        timeView.setText(timeString);
        timeRow.setOnClickListener(timeRowListener);
        daysRow = (LinearLayout) contentView.findViewById(R.id.days_row);
        daysContainer = (LinearLayout) daysRow.findViewById(R.id.days_container);
        enableRow = (RelativeLayout) daysRow.findViewById(R.id.enable_row);
        enableCheckBox = (CheckBox) daysRow.findViewById(R.id.enable_checkbox);
        // The checkbox reflects schedule.volume == 1, the same test refreshDayButtons uses to
        // enable the day buttons.
        enableCheckBox.setChecked(schedule.volume == 1);
        dayButton1 = (Button) daysRow.findViewById(R.id.day_button_1);
        dayButton2 = (Button) daysRow.findViewById(R.id.day_button_2);
        dayButton3 = (Button) daysRow.findViewById(R.id.day_button_3);
        dayButton4 = (Button) daysRow.findViewById(R.id.day_button_4);
        dayButton5 = (Button) daysRow.findViewById(R.id.day_button_5);
        dayButton6 = (Button) daysRow.findViewById(R.id.day_button_6);
        dayButton7 = (Button) daysRow.findViewById(R.id.day_button_7);
        dayButton1.setOnClickListener(dayButtonListener);
        dayButton2.setOnClickListener(dayButtonListener);
        dayButton3.setOnClickListener(dayButtonListener);
        dayButton4.setOnClickListener(dayButtonListener);
        dayButton5.setOnClickListener(dayButtonListener);
        dayButton6.setOnClickListener(dayButtonListener);
        dayButton7.setOnClickListener(dayButtonListener);
        // Days are numbered 1 to 7 for isDayEnabled and stored at index day - 1.
        for(int i=1;i<=7;i++)
        {
            dayEnabled[i-1] = schedule.isDayEnabled(i);
        }
        // Must run after the buttons are found and dayEnabled is filled; otherwise it would hit
        // null buttons or unset flags.
        refreshDayButtons();
        enableRow.setOnClickListener(enableRowListener);
        ButtonView cancelButton = (ButtonView) contentView.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(firstButtonListener);
        ButtonView saveButton = (ButtonView) contentView.findViewById(R.id.save_button);
        saveButton.setOnClickListener(secondButtonListener);
    }

    /**
     * Redraws each day button from dayEnabled and enables all seven only when schedule.volume is
     * 1. It reads schedule.volume rather than enableCheckBox, so a toggle changes the enabled
     * state only once schedule has been updated before this call.
     */
    final void refreshDayButtons()
    {
        int checkedId = R.drawable.day_checked;
        int uncheckedId = R.drawable.day_unchecked;
        dayButton1.setBackgroundResource(dayEnabled[0] ? checkedId : uncheckedId);
        dayButton2.setBackgroundResource(((dayEnabled[1])) ? checkedId : uncheckedId);
        dayButton3.setBackgroundResource(((dayEnabled[2])) ? checkedId : uncheckedId);
        dayButton4.setBackgroundResource(((dayEnabled[3])) ? checkedId : uncheckedId);
        dayButton5.setBackgroundResource(((dayEnabled[4])) ? checkedId : uncheckedId);
        dayButton6.setBackgroundResource(((dayEnabled[5])) ? checkedId : uncheckedId);
        dayButton7.setBackgroundResource(((dayEnabled[6])) ? checkedId : uncheckedId);
        boolean enabled = schedule.volume == 1;
        dayButton1.setEnabled(enabled);
        dayButton2.setEnabled(enabled);
        dayButton3.setEnabled(enabled);
        dayButton4.setEnabled(enabled);
        dayButton5.setEnabled(enabled);
        dayButton6.setEnabled(enabled);
        dayButton7.setEnabled(enabled);
    }

    // Packs the seven day flags into a bit mask, bit i set for day i
    static int computeDayMask(TaskScheduleEditActivity activity)
    {
        // bit doubles on each step, so index i uses 2 to the power i. Flags at indices 0, 2 and 6
        // give 1 | 4 | 64 = 69; all seven give 127, and none give 0.
        int mask = 0;
        int bit = 1;
        for (int i = 0; i < 7; i++)
        {
            if (i == 0)
                bit = 1;
            else
                bit *= 2;
            if (activity.dayEnabled[i])
                mask |= bit;
        }
        return mask;
    }

    public final void rescheduleAlarms()
    {
        // cancelAlarm runs before scheduleAlarm, both with this activity as context.
        TaskScheduleReceiver.cancelAlarm(activity);
        TaskScheduleReceiver.scheduleAlarm(activity);
    }

    @Override
    public final List<NavigationItem> createNavItems()
    {
        return null;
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
        // In debug mode, TaskSchedulerActivity is started through startActivityAndFinish;
        // super.onBackPressed runs afterwards in both modes.
        if(ComodoPimApplication.debugMode)
        {
            startActivityAndFinish(activity, TaskSchedulerActivity.class);
        }
        super.onBackPressed();
    }

}
