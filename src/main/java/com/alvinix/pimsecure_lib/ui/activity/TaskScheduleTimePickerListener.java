package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;
import com.alvinix.pimsecure_lib.uilib.view.DialogHeaderView;

/**
 * Opens a dialog with a time picker preset to the schedule's current hour and minute. Its confirm
 * button is wired to TimePickerConfirmListener, which writes the picked time back, and its cancel
 * button to TimePickerCancelListener; both share the dialog instance so either can dismiss it.
 */
final class TaskScheduleTimePickerListener implements View.OnClickListener {

    final TaskScheduleEditActivity activity;

    TaskScheduleTimePickerListener(TaskScheduleEditActivity tsEA) {
        activity = tsEA;
    }

    @Override
    public final void onClick(View view) {

	    // A new dialog and picker are built on each click, so no state carries over between
	    // openings.
	    BaseDialog dialog = new BaseDialog(activity.activity);

	    DialogHeaderView timePickerView = new DialogHeaderView(activity.activity);

	    timePickerView.setTitle(activity.activity.getString(R.string.scheduleTimeTitle));

	    timePickerView.setHour(activity.schedule.getHour());

	    timePickerView.setMinute(activity.schedule.getMinute());

	    // The confirm and cancel buttons live inside the header view, so they are looked up there
	    // and not on the dialog.
	    ButtonView btnConfirm = (ButtonView) timePickerView.findViewById(R.id.confirmButton);
	    ButtonView btnCancel = (ButtonView) timePickerView.findViewById(R.id.cancelButton);

	    btnConfirm.setOnClickListener(new TimePickerConfirmListener(this, timePickerView, dialog));

	    btnCancel.setOnClickListener(new TimePickerCancelListener(this, dialog));

	    // The picker is set as the dialog's header before show, so the dialog opens with the
	    // preset time already in place.
	    dialog.setHeaderView(timePickerView);

	    dialog.show();
    }

}
