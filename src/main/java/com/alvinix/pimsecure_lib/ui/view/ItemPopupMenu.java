/*
 * Builds a dropdown list in a PopupWindow shown just below an anchor view, with one inflated row
 * per item and the selected row drawn in highlight colors. setItems stores the list and rebuilds
 * the rows. Each row's view id is its list index, and all rows share one PopupItemClickListener.
 * That listener writes selectedIndex, notifies selectionListener, rebuilds the rows and dismisses
 * the popup. Call setItems before show, or the popup opens with an empty container.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;

import java.util.ArrayList;

public final class ItemPopupMenu {
	private LinearLayout container;
	private Context context;
	private ScrollView scrollView;
	private LayoutInflater inflater;
	private PopupWindow popup;
	private View anchor;
	ArrayList<PopupMenuItem> items;
	private View.OnClickListener itemClickListener = new PopupItemClickListener(this);
	PopupSelectionListener selectionListener;
	/**
	 * Stays -1 until setItems resets it to 0, so the first row starts highlighted.
	 */
	int selectedIndex = -1;

	public ItemPopupMenu(Context context, View anchor) {
		super();
		this.context = context;
		this.anchor = anchor;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		container = new LinearLayout(this.context);
		container.setOrientation(LinearLayout.VERTICAL);
		scrollView = new ScrollView(this.context);
		scrollView.addView(container);
		popup = new PopupWindow(
				scrollView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setTouchable(true);
		// Focusable and outside-touchable, so a touch outside the window dismisses it.
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.popupMenuBackground));
	}
	
	public final void setSelectionListener(PopupSelectionListener listener) {
		selectionListener = listener;
	}
	
	public final void show() {
		int[] paramArrayOfInt = new int[2];
		anchor.getLocationInWindow(paramArrayOfInt);
		// The anchor's window coordinates plus its measured height place the popup's top-left
		// corner at the anchor's bottom-left; an anchor at (10, 100) with height 48 gives (10,
		// 148).
		popup.showAtLocation(anchor, Gravity.TOP + Gravity.LEFT, paramArrayOfInt[0], 
				paramArrayOfInt[1] + anchor.getMeasuredHeight());
		popup.update();
	}

	public final void dismiss() {
		popup.dismiss();
	}
	
	public final void setItems(ArrayList<PopupMenuItem> popupitems) {
		items = popupitems;
		selectedIndex = 0;
		rebuildItems();
	}

	final void rebuildItems() {
		// Rows are recreated from scratch on each call, so a null or empty list leaves the popup
		// empty.
		container.removeAllViewsInLayout();
		
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				View menuItem = inflater.inflate(R.layout.popupMenuItem, null);
				ImageView icon = (ImageView) menuItem
						.findViewById(R.id.popupItemIcon);
				TextView title = (TextView) menuItem
						.findViewById(R.id.popupItemLabel);
				
				menuItem.setOnClickListener(itemClickListener);
				menuItem.setClickable(true);
				if (selectedIndex == i) {
					menuItem.setBackgroundColor(context.getResources().getColor(R.color.popupSelectedBackground));
					title.setTextColor(context.getResources().getColor(R.color.popupSelectedText));
				} else {
					menuItem.setBackgroundColor(context.getResources().getColor(R.color.popupBackground));
					title.setTextColor(context.getResources().getColor(R.color.popupText));
				}
				
				PopupMenuItem item = items.get(i);
				// The id is the list index, which PopupItemClickListener reads back as the
				// selected position.
				menuItem.setId(i);
				icon.setImageDrawable(item.icon);
				title.setText(item.title);

				container.addView(menuItem);
				
				View sep = (LinearLayout) menuItem
				.findViewById(R.id.popupItemSeparator);
				
				// Only the last row hides its separator; with three items, rows 0 and 1 show one.
				if (i == items.size() - 1) {
					sep.setVisibility(View.GONE);
				} else {
					sep.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
