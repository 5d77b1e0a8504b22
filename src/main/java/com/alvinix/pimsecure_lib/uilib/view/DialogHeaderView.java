package com.alvinix.pimsecure_lib.uilib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alvinix.pimsecure_lib.R;

/**
 * A dialog header that asks for a time of day: a title, a 24-hour time picker and the confirm and
 * cancel buttons (R.id.confirmButton, R.id.cancelButton), which the caller wires. BaseDialog shows
 * it through setHeaderView.
 */
public class DialogHeaderView extends LinearLayout {
	private final TextView titleView;
	private final TimePicker timePicker;

	public DialogHeaderView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.dialog_time_header, this, true);
		titleView = (TextView) findViewById(R.id.title);
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		timePicker.setIs24HourView(Boolean.TRUE);
	}

	public final void setTitle(String title) {
		titleView.setText(title);
	}

	public final void setHour(int hour) {
		timePicker.setHour(hour);
	}

	public final void setMinute(int minute) {
		timePicker.setMinute(minute);
	}

	public final int getHour() {
		return timePicker.getHour();
	}

	public final int getMinute() {
		return timePicker.getMinute();
	}
}
