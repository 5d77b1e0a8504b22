/*
 * A LinearLayout that inflates a calendar layout containing a grid of days, backed by a
 * CalendarDayAdapter that is handed this view. A tap on a cell stores its position as the selected
 * day and refreshes the grid. The selection is stored 0-based but set and read 1-based.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alvinix.pimsecure_lib.R;

import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout implements AdapterView.OnItemClickListener
{
    private CalendarDayAdapter adapter;
    private GridView gridView;

    private Context context;

    List<Map<String, Object>> days;

    /**
     * A 0-based grid position. Day 15 is stored as 14, and getSelectedDay adds 1 to give 15 back.
     */
    int selectedDay;

    public CalendarView(Context context)
    {
        super(context);

        this.context = context;

        setup();
    }

    public CalendarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;

        setup();
    }

    private void setup()
    {
        LinearLayout linear = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.calendar, null);
        gridView = (GridView)linear.findViewById(R.id.calendarGrid);

        adapter = new CalendarDayAdapter(this, context);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // The inflated layout becomes the only child and fills this view.
        addView(linear, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Takes the raw grid index, so cell 0 reads back as day 1 through getSelectedDay.
        selectedDay = position;

        // Refreshing the adapter makes the grid rebind its cells after the selection changes.
        adapter.notifyDataSetChanged();
    }

    // Days are 1-based outside, positions 0-based inside
    public final void setSelectedDay(int day)
    {
        selectedDay = (day - 1);

        adapter.notifyDataSetChanged();
    }

    public final int getSelectedDay()
    {
        return selectedDay + 1;
    }
}
