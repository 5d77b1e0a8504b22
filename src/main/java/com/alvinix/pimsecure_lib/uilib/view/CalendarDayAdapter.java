/*
 * Supplies 31 numbered day cells to a calendar grid and highlights the selected one. The
 * constructor replaces the CalendarView's days list with entries for 1 to 31, each a map with
 * "_id" and "text". getCount, getItem and getView then read that shared list, so the grid shows
 * any later change to calendar.days.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class CalendarDayAdapter extends BaseAdapter {

	final CalendarView calendar;

	private Context context;
	private LayoutInflater inflater;
	private int normalColor;
	private int selectedColor;

	public CalendarDayAdapter(CalendarView calendarview, Context context1) {
		super();
		calendar = calendarview;
		context = context1;
		inflater = LayoutInflater.from(context1);
		normalColor = context1.getResources().getColor(R.color.textNormal);
		selectedColor = context1.getResources().getColor(R.color.textHighlight);
		// This overwrites any list the view already holds, so creating a second adapter resets the
		// days.
		calendarview.days = new ArrayList();
		for (int i = 1; i <= 31; i++) {
			HashMap hashmap = new HashMap();
			hashmap.put("_id", Integer.valueOf(i));
			hashmap.put("text", String.valueOf(i));
			calendarview.days.add(hashmap);
		}

	}

	public final int getCount() {
		return calendar.days.size();
	}

	public final Object getItem(int i) {
		return calendar.days.get(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		DayViewHolder dayviewholder;
		if (view == null) {
			dayviewholder = new DayViewHolder(calendar, (byte) 0);
			view = inflater.inflate(R.layout.calendarDayItem, null);
			dayviewholder.label = (TextView) view.findViewById(R.id.dayText);
			view.setTag(dayviewholder);
		} else {
			dayviewholder = (DayViewHolder) view.getTag();
		}
		Map map = (Map) calendar.days.get(i);
		dayviewholder.label.setText((String) map.get("text"));
		TextPaint textpaint = dayviewholder.label.getPaint();
		// selectedDay is compared with the zero-based position, not the day number. Position 0
		// holds the text "1", so a selectedDay of 4 bolds the cell reading "5".
		if (i == calendar.selectedDay) {
			// Both branches set the bold flag and the color because a recycled view keeps the
			// styling of its previous position.
			textpaint.setFakeBoldText(true);
			dayviewholder.label.setTextColor(selectedColor);
		} else {
			textpaint.setFakeBoldText(false);
			dayviewholder.label.setTextColor(normalColor);
		}
		return view;
	}

}
