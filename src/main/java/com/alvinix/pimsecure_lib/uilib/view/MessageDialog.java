package com.alvinix.pimsecure_lib.uilib.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvinix.pim.sbackup.history.BackupStatus;

import java.util.List;

/**
 * A dialog that reports the result of a run: a message with an optional detail line (such as the
 * folder the files went to), or per-item result rows of a backup or restore.
 */
public class MessageDialog extends BaseDialog {

	public MessageDialog(Context context) {
		super(context);
	}

	/** The message, and under it the detail line when one is given. */
	public final void setMessage(String message, String detail) {
		if (detail == null) {
			setMessage(message);
		} else {
			setMessage(message + "\n\n" + detail);
		}
	}

	/**
	 * One row per result: each entry of items is a BackupStatus or a list of them (one list per
	 * kind of data); a row reads "info: count". The path goes under the rows. mode is the kind of
	 * run the results come from; the rows read the same for each.
	 */
	public final void setItems(List<?> items, String path, int mode) {
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		if (items != null) {
			for (Object entry : items) {
				if (entry instanceof List) {
					for (Object status : (List<?>) entry) {
						addRow(column, status);
					}
				} else {
					addRow(column, entry);
				}
			}
		}
		if (path != null) {
			TextView pathView = new TextView(context);
			pathView.setText(path);
			pathView.setPadding(0, 12, 0, 0);
			column.addView(pathView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		ScrollView scroll = new ScrollView(context);
		scroll.addView(column);
		setContentView(scroll);
	}

	private void addRow(LinearLayout column, Object entry) {
		if (entry == null) {
			return;
		}
		TextView row = new TextView(context);
		row.setTextSize(16);
		if (entry instanceof BackupStatus) {
			BackupStatus status = (BackupStatus) entry;
			row.setText(status.info + ": " + status.count);
		} else {
			row.setText(entry.toString());
		}
		column.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
}
