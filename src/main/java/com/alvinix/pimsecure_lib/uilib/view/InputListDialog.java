package com.alvinix.pimsecure_lib.uilib.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.item.DoubleTextInputItem;
import com.alvinix.pimsecure_lib.item.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a column of text inputs, one per DoubleTextInputItem: its extraText is the label,
 * firstLine the starting text, hintText the hint. getInputText reads the first input.
 */
public class InputListDialog extends BaseDialog {
	private final LinearLayout inputs;
	private final List<EditText> fields = new ArrayList<EditText>();

	public InputListDialog(Context context) {
		super(context);
		inputs = new LinearLayout(context);
		inputs.setOrientation(LinearLayout.VERTICAL);
		setContentView(inputs);
	}

	public final void setItems(List<? extends ListItem> items) {
		inputs.removeAllViews();
		fields.clear();
		for (ListItem listItem : items) {
			if (!(listItem instanceof DoubleTextInputItem)) {
				continue;
			}
			DoubleTextInputItem item = (DoubleTextInputItem) listItem;
			if (item.extraText != null) {
				TextView label = new TextView(context);
				label.setText(item.extraText);
				label.setTextSize(16);
				inputs.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			EditText field = new EditText(context);
			field.setSingleLine(true);
			if (item.firstLine != null) {
				field.setText(item.firstLine);
			}
			if (item.hintText != null) {
				field.setHint(item.hintText);
			}
			inputs.addView(field, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			fields.add(field);
		}
	}

	/** The text of the first input, trimmed; "" without inputs. */
	public final String getInputText() {
		if (fields.isEmpty()) {
			return "";
		}
		return fields.get(0).getText().toString().trim();
	}

	public final void setPositiveButton(int resId, View.OnClickListener listener) {
		setPositiveButton(resId, listener, ButtonView.TYPR_DIALOG_RECOMMEND);
	}
}
