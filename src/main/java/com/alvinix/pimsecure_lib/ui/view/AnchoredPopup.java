/*
 * Shows one caller-supplied view in a focusable popup placed directly under an anchor view. The
 * constructor builds the PopupWindow once around an empty vertical LinearLayout. setContent swaps
 * that layout's child, and show and dismiss open and close the same window, so setContent should
 * run before show.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;

import com.alvinix.pimsecure_lib.R;

public final class AnchoredPopup
{
	private View anchor;

	private PopupWindow popup;

	private LinearLayout container;

	private Context context;

	public AnchoredPopup(Context context, View anchor)
	{
		this.context = context;
		this.anchor = anchor;
		container = new LinearLayout(this.context);
		container.setOrientation(LinearLayout.VERTICAL);
		popup = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.popupBackground));
	}

	public final void show()
	{
		final int[] values = new  int[2];
		anchor.getLocationInWindow(values );
		// The popup's top-left goes to the anchor's window position moved down by its measured
		// height; for example, an anchor at (10, 200) that is 48 tall puts it at (10, 248).
		popup.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, values[0], values[1] + anchor.getMeasuredHeight());
		popup.update();
	}

	public final void dismiss()
	{
		popup.dismiss();
	}

	public final void setContent(View view, int width)
	{
		container.removeAllViewsInLayout();
		int w = width;
		if (width <= 0)
		{
			// A width of zero or below wraps the content instead of fixing a width.
			w = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		LayoutParams lp = new LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
		container.addView(view, lp);
	}
}
