/*
 * Base adapter for RunningAppItem rows in task_item. getView fills a shared holder and sets title,
 * icon, version and memory according to importance. It then shows the keyword of the KeywordItem
 * at the same position and hands holder and item to the subclass's bindViewHolder. Items come from
 * the base class's items list and keywords from dataSource, both indexed by the same position. A
 * missing icon is loaded on a background ApkLoadThread only when importance is 4.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pim.sbackup.util.ApkLoadThread;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.DetailHolder;
import com.alvinix.pimsecure_lib.item.RunningAppItem;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;
import com.alvinix.pimsecure_lib.ui.view.KeywordItem;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

import java.util.List;

public abstract class TaskAdapter extends PinnedHeaderBaseAdapter {

	private String logTag;

	public TaskAdapter(Context context, List<GroupedListModel> dataSource) {
		super(context, dataSource);
		logTag = "BaseTaskAdapter";
	}

	/**
	 * Called at the end of every getView, after the shared fields are set.
	 */
	public abstract void bindViewHolder(DetailHolder holder, RunningAppItem item);

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DetailHolder holder;
		// The position is written onto the item, so code holding the item can find its current
		// row.
		RunningAppItem item = (RunningAppItem) items.get(position);
		item.position = position;
		if (view == null) {
			holder = new DetailHolder();
			view = inflateRow(position, R.layout.task_item);
			holder.titleView = (TextView) view.findViewById(R.id.task_title);
			holder.iconView = (ImageView) view.findViewById(R.id.icon);
			holder.subtitleView = (TextView) view.findViewById(R.id.task_version);
			holder.detailView = (TextView) view.findViewById(R.id.task_size);
			holder.topPanel = (LinearLayout) view.findViewById(R.id.top_panel);
			holder.bottomPanel = (LinearLayout) view.findViewById(R.id.bottom_panel);
			holder.statusView = (TextView) view.findViewById(R.id.task_status);
			holder.actionButton = (Button) view.findViewById(R.id.task_button);
			holder.leftText = (TextView) view.findViewById(R.id.left_text);
			holder.rightText = (TextView) view.findViewById(R.id.right_text);
			holder.secondCheck = (CheckBoxView) view.findViewById(R.id.check_box);
			holder.firstCheck = (CheckBoxView) view.findViewById(R.id.task_check);
			holder.firstIcon = (ImageView) view.findViewById(R.id.first_icon);
			holder.secondIcon = (ImageView) view.findViewById(R.id.second_icon);
			view.setTag(holder);
		} else {
			holder = (DetailHolder) view.getTag();
		}
		holder.titleView.setText(item.appName);
		if (item.icon == null) {
			// The thread receives the holder, the item and a Handler bound to the current thread's
			// looper.
			if (item.importance == 4)
				(new ApkLoadThread(context, new Handler(), holder, item))
						.start();
		} else {
			holder.iconView.setImageDrawable(item.icon);
		}
		// Importance 1 hides the action button and shows the bottom panel. Importance 2 changes no
		// visibility or text. Any other value shows the action button and hides the bottom panel.
		// Both showing cases print "V " + versionName and memoryMb + " MB", for example "V 1.2"
		// and "35 MB".
		switch (item.importance) {
		default:
			holder.bottomPanel.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.GONE);
			holder.rightText.setVisibility(View.GONE);
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.detailView.setVisibility(View.VISIBLE);
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.subtitleView.setText((new StringBuilder("V "))
					.append(item.versionName).toString());
			holder.detailView.setText((new StringBuilder()).append(
					item.memoryMb).append(" MB").toString());
			break;
		case 1:
			holder.actionButton.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.GONE);
			holder.rightText.setVisibility(View.GONE);
			holder.bottomPanel.setVisibility(View.VISIBLE);
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.detailView.setVisibility(View.VISIBLE);
			holder.subtitleView.setText((new StringBuilder("V "))
					.append(item.versionName).toString());
			holder.detailView.setText((new StringBuilder()).append(
					item.memoryMb).append(" MB").toString());
			break;
		case 2:
			break;
		}
		// Only levels 0 and 1 touch keyword_text. A null keyword hides it, any other keyword sets
		// its text, and the keyText null checks cover rows without that view.
		KeywordItem keywordItem = dataSource.getItems().get(
				position);
		if (keywordItem.level == 0 || keywordItem.level == 1) {
			TextView keyText = (TextView) view.findViewById(R.id.keyword_text);
			if (keywordItem.keyword == null && keyText != null)
				keyText.setVisibility(View.GONE);
			else if (keyText != null)
				keyText.setText(keywordItem.keyword);
		}
		// Called last, so the subclass can override anything set above.
		bindViewHolder(holder, item);
		return view;
	}

	@Override
	public boolean hasPadding() {
		// The other adapters in this package report padding; task rows do not.
		return false;
	}
}
