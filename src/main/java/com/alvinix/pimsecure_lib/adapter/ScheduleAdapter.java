/*
 * Renders scheduled tasks in a pinned-header list, one AlarmItem per row. Each row shows a name, a
 * time line and a checkbox whose clicks are handled by a ScheduleCheckClickListener for that
 * position.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.AlarmItem;
import com.alvinix.pimsecure_lib.item.CheckViewHolder;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

import java.util.List;

public final class ScheduleAdapter extends PinnedHeaderBaseAdapter {
	public Handler handler;
	
	public ScheduleAdapter(Context context, List<GroupedListModel> items) {
		super(context, items);
	}
	
	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AlarmItem item = (AlarmItem) getItem(position);
        CheckViewHolder holder;
        View view;
        
        if (convertView != null) {
            view = convertView;
            holder = (CheckViewHolder) convertView.getTag();
        } else {
        	view = inflateRow(position, R.layout.schedule_item);
            holder = new CheckViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.schedule_title);
            holder.summaryView = (TextView) view.findViewById(R.id.schedule_time);
            holder.checkView = (CheckBoxView) view.findViewById(R.id.schedule_check);
            // These values are only defaults for a fresh row; every bind below sets the checked
            // state again.
            holder.checkView.setChecked(false);
            holder.checkView.setClickable(true);
            view.setTag(holder);
        }
        
        // Both parts are zero-padded, so hour 7 and minute 5 give 07:05.
        String time = String.format("%02d:%02d", item.getHour(), item.getMinute());
        String ringtone;
        // A negative index selects the default name. A non-negative one indexes the schedule_names
        // array and must be within its length.
        if (item.ringtoneIndex >= 0) {
        	ringtone = context.getResources().getStringArray(R.array.schedule_names)[item.ringtoneIndex];
        } else {
        	ringtone = context.getString(R.string.schedule_default_name);
        }
        holder.titleView.setText(ringtone);
        
        String repeat = item.getRepeatText(context);
        String summary;
        // The repeat text is appended only when it is non-empty and volume is 1, giving for
        // example "07:05  -  " followed by that text. Otherwise only the time shows.
        if (repeat.length() > 0 && item.volume == 1) {
        	summary = time + "  -  " + repeat;
        } else {
        	summary = time;
        }
        holder.summaryView.setText(summary);
        // The box is checked only when snoozeMinutes is exactly 1.
        holder.checkView.setChecked(item.snoozeMinutes == 1);
        
        holder.checkView.setOnClickListener(new ScheduleCheckClickListener(this, position));
        
        return view;
    }

	@Override
	public final boolean hasPadding() {
		return true;
	}
}
