/*
 * Renders DoubleTextInputItem rows with up to two text inputs, two check boxes and title, summary,
 * value and unit labels, each shown only when the item has data for it. Typing flows through
 * TextCopyWatcher into primaryText and secondaryText, and check box clicks flow through
 * CheckedStateListener into checkedStates, so values are read from these fields rather than from
 * the views. Subclasses change a row through createItemView and initHolder, which getView calls
 * once per new row before tagging the holder.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.item.DoubleTextInputItem;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

import java.util.List;

public class DoubleTextInputPairAdapter extends TextItemAdapter {
	/**
	 * secondaryInput and primaryInput point at the inputs of the most recently created row.
	 */
	protected EditText secondaryInput;
	protected EditText primaryInput;
	protected StringBuffer secondaryText = new StringBuffer();
	/**
	 * Every created row adds watchers that write to these same buffers, so with several rows each
	 * buffer holds the last edited text of its input kind.
	 */
	protected StringBuffer primaryText = new StringBuffer();
	/**
	 * Slot 0 is for the first check box and slot 1 for the second; a slot stays null until its box
	 * is clicked.
	 */
	protected Boolean[] checkedStates = new Boolean[2];

	public DoubleTextInputPairAdapter(Context ctx, List<GroupedListModel> list) {
		super(ctx, list);
	}

	// Hook for subclasses to set up a newly created row
	protected void initHolder(ViewHolder holder, View convertView) {

	}

	protected View createItemView(int position) {
		return inflateRow(position, R.layout.K);
	}

	public final String getPrimaryText() {
		// Trimmed, so "  abc " becomes "abc", and an input of only spaces gives an empty string.
		return primaryText.toString().trim();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppLogger.debug("DoubleTextInputPairAdapter", "getView()");
		ViewHolder holder;
		if (convertView == null) {
			convertView = createItemView(position);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.hY);
			holder.summaryView = (TextView) convertView.findViewById(R.id.ia);
			holder.firstInput = (EditText) convertView.findViewById(R.id.iF);
			holder.firstInput.addTextChangedListener(new TextCopyWatcher(this,
					primaryText));
			holder.secondInput = (EditText) convertView.findViewById(R.id.iD);
			holder.secondInput.addTextChangedListener(new TextCopyWatcher(this,
					secondaryText));
			holder.firstCheckBox = (CheckBoxView) convertView
					.findViewById(R.id.ds);
			holder.secondCheckBox = (CheckBoxView) convertView
					.findViewById(R.id.du);
			holder.valueView = (TextView) convertView.findViewById(R.id.il);
			holder.unitView = (TextView) convertView.findViewById(R.id.ir);
			// The hook runs after all views are found, so a subclass can adjust any holder field.
			initHolder(holder, convertView);
			primaryInput = holder.firstInput;
			secondaryInput = holder.secondInput;
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		DoubleTextInputItem item = (DoubleTextInputItem) items.get(position);
		// firstLine fills secondInput and secondLine fills firstInput; a null value leaves the
		// recycled row's previous text. Because a watcher is attached, setText here also updates
		// the matching buffer.
		setTextIfNotNull(item.firstLine, holder.secondInput);
		setTextIfNotNull(item.secondLine, holder.firstInput);
		String title = item.extraText;
		TextView title_view = holder.titleView;
		EditText second_input = holder.secondInput;
		// Every optional view is hidden first and then made VISIBLE only when the item has
		// content for it.
		holder.titleView.setVisibility(View.GONE);
		holder.summaryView.setVisibility(View.GONE);
		holder.firstInput.setVisibility(View.GONE);
		holder.secondInput.setVisibility(View.GONE);
		holder.firstCheckBox.setVisibility(View.GONE);
		holder.secondCheckBox.setVisibility(View.GONE);
		holder.valueView.setVisibility(View.GONE);
		holder.unitView.setVisibility(View.GONE);
		// A non-empty extraText shows the title and the second input together.
		if (title != null && !title.equals("")) {
			title_view.setText(title);
			title_view.setVisibility(View.VISIBLE);
			second_input.setVisibility(View.VISIBLE);
		}
		int num = item.number;
		TextView tv_num = holder.summaryView;
		EditText first_input = holder.firstInput;
		// num is passed to setText's int overload, which Android treats as a string resource id; 0
		// means no summary.
		if (num != 0) {
			tv_num.setText(num);
			tv_num.setVisibility(View.VISIBLE);
			first_input.setVisibility(View.VISIBLE);
		}
		String hint_text = item.hintText;
		if (hint_text != null) {
			holder.secondInput.setVisibility(View.VISIBLE);
			holder.secondInput.setHint(hint_text);
		}
		String result_text = item.resultText;
		if (result_text != null) {
			holder.firstInput.setVisibility(View.VISIBLE);
			holder.firstInput.setHint(result_text);
		}
		// A non-null hint shows the first check box and the value label; a non-null text shows the
		// second check box and the unit label.
		if (item.hint != null) {
			holder.firstCheckBox.setVisibility(View.VISIBLE);
			holder.firstCheckBox.setClickListener(new CheckedStateListener(this,
					0));
			holder.valueView.setVisibility(View.VISIBLE);
			holder.valueView.setText(item.hint);
		}

		if (item.text != null) {
			holder.secondCheckBox.setVisibility(View.VISIBLE);
			holder.secondCheckBox.setClickListener(new CheckedStateListener(
					this, 1));
			holder.unitView.setVisibility(View.VISIBLE);
			holder.unitView.setText(item.text);
		}
		return convertView;
	}

	private static void setTextIfNotNull(String s, EditText et) {
		if (s != null)
			et.setText(s);
	}
}
