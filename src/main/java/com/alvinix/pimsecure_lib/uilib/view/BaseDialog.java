package com.alvinix.pimsecure_lib.uilib.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ExtraIds;
import com.alvinix.pimsecure_lib.global.AppLog;

/**
 * A dialog built around one inflated layout with header, title, content area and button bar;
 * callers fill it through the setters below.
 */
public class BaseDialog extends Dialog {
	private float density = 1.0f;
	private int padding = 0;
	private View.OnClickListener backListener = null;

	protected Context context;
	protected LinearLayout titleLayout;
	protected LinearLayout headerContainer;
	protected ImageView iconView;
	protected TextView titleView;
	protected TextView messageView;
	protected LinearLayout contentContainer;
	protected LinearLayout buttonBar;
	protected ImageView loadingIcon;
	protected ButtonView positiveButton;
	protected ButtonView neutralButton;
	protected ButtonView negativeButton;
	protected View contentView;

	public BaseDialog(Context context) {
		super(context, ExtraIds.extraId);
		this.context = context;

		// get the density of the screen
		density = getContext().getResources().getDisplayMetrics().density;
		// Six density-independent pixels in real pixels, used as the margin on every side of each
		// button; at density 2.0 this is 12 px.
		padding = (int) (6 * density);

		// inflate the default content view
		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.base_dialog, null);

		// Every child view is looked up once here, so the setters work before onCreate has run.
		headerContainer = (LinearLayout) contentView
				.findViewById(R.id.dialog_header);
		iconView = (ImageView) contentView.findViewById(R.id.dialog_icon);
		titleView = (TextView) contentView
				.findViewById(R.id.dialog_title);
		titleLayout = (LinearLayout) contentView
				.findViewById(R.id.dialog_title_layout);
		contentContainer = (LinearLayout) contentView
				.findViewById(R.id.dialog_content);
		buttonBar = (LinearLayout) contentView
				.findViewById(R.id.dialog_buttons);
		loadingIcon = (ImageView) contentView
				.findViewById(R.id.dialog_loading_icon);

		int icon = R.drawable.dialog_icon_default;
		// The title row and default icon are visible from the start, even if no title is ever set.
		titleLayout.setVisibility(View.VISIBLE);
		iconView.setImageResource(icon);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set window
		int winWidth = context.getApplicationContext().getResources()
				.getDisplayMetrics().widthPixels;

		// The window is 90% of the screen width; a 1080 px wide screen gives lp.width 972.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) (winWidth * 0.9);
		// The full layout goes through super.setContentView because this class's setContentView
		// only replaces the inner content area.
		super.setContentView(contentView, lp);
	}

	/**
	 * Sets a listener to be invoked when the positive button of the dialog is
	 * pressed.
	 * 
	 * @param resId
	 *            The resource id of the text to display in the positive button
	 * @param listener
	 *            The {@link View.OnClickListener} to use.
	 */
	public final void setPositiveButton(int resId,
			View.OnClickListener listener, int resid) {

		// Width -1 makes the button stretch and share the bar by weight.
		setPositiveButton(resId, listener, resid, -1);
	}

	/**
	 * Sets a listener to be invoked when the positive button of the dialog is
	 * pressed.
	 * 
	 * @param resId
	 *            The resource id of the text to display in the positive button
	 * @param listener
	 *            The {@link View.OnClickListener} to use.
	 * @param width
	 *            -1 to stretch the button, otherwise it wraps its content
	 */
	public final void setPositiveButton(int resId,
			View.OnClickListener listener, int resid, int width) {
		// remove old button if need to
		if (positiveButton != null) {
			// Only one positive button is kept; a repeated call replaces the old one instead of
			// adding a second.
			buttonBar.removeView(positiveButton);
		}

		positiveButton = new ButtonView(context, resid);
		buttonBar.setVisibility(View.VISIBLE);
		positiveButton.setText(context.getString(resId));
		positiveButton.setOnClickListener(listener);
		positiveButton.setGravity(Gravity.CENTER);

		// set layout param
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width == -1 ? -1
				: -2, -1);
		lp.gravity = Gravity.CENTER_VERTICAL;
		lp.setMargins(padding, padding, padding, padding);
		if (width == -1) {
			// Stretched buttons get weight 1, so several of them split the bar evenly.
			lp.weight = 1;
		}

		buttonBar.removeView(positiveButton);
		// Buttons are appended, so their order in the bar follows the order of the setter calls,
		// and a replaced button moves to the end.
		buttonBar.addView(positiveButton, lp);
	}

	public final void setNeutralButton(int buttonText,
			View.OnClickListener listener) {
		setNeutralButton(buttonText, listener, -1);
	}

	public final void setNeutralButton(int buttonText,
			View.OnClickListener listener, int width) {
		// remove old button if need to
		if (neutralButton != null) {
			buttonBar.removeView(neutralButton);
		}

		neutralButton = new ButtonView(context, 31);
		buttonBar.setVisibility(View.VISIBLE);
		neutralButton.setText(context.getString(buttonText));
		neutralButton.setOnClickListener(listener);
		neutralButton.setGravity(Gravity.CENTER);

		// set layout param
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width == -1 ? -1
				: -2, -1);
		lp.setMargins(padding, padding, padding, padding);
		if (width == -1) {
			lp.weight = 1;
		}
		lp.gravity = Gravity.CENTER_VERTICAL;

		// add neutral button
		buttonBar.removeView(neutralButton);
		buttonBar.addView(neutralButton, lp);
	}

	public final void setNeutralButton2(int buttonText,
			View.OnClickListener listener) {
		setNegativeButton(buttonText, listener, -1);
	}

	public final void setNegativeButton(int buttonText,
			View.OnClickListener listener) {
		setNegativeButton(buttonText, listener, -1);
	}

	public final void setNegativeButton(int buttonText,
			View.OnClickListener listener, int width) {
		// remove old button if need to
		if (negativeButton != null) {
			buttonBar.removeView(negativeButton);
		}

		negativeButton = new ButtonView(context, 31);
		buttonBar.setVisibility(View.VISIBLE);
		negativeButton.setText(context.getString(buttonText));
		negativeButton.setOnClickListener(listener);
		negativeButton.setGravity(Gravity.CENTER);

		// set layout param
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width == -1 ? -1
				: -2, -1);
		lp.setMargins(padding, padding, padding, padding);
		if (width == -1) {
			lp.weight = 1;
		}
		lp.gravity = Gravity.CENTER_VERTICAL;

		// add negative button
		buttonBar.removeView(negativeButton);
		buttonBar.addView(negativeButton, lp);
	}

	@Override
	public void setContentView(View view) {
		// Replaces anything in the content area, including a message set earlier, but leaves
		// header, title and buttons alone.
		contentContainer.removeAllViews();

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		// Content is at least 95% of the screen width; a 1080 px screen gives 1026 px.
		view.setMinimumWidth(context.getApplicationContext()
				.getResources().getDisplayMetrics().widthPixels * 95 / 100);
		contentContainer.addView(view, lp);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = true;
		// Back and search are consumed. Back calls the back listener instead of dismissing, and
		// the listener gets a null view, so it must not use its argument and must dismiss the
		// dialog itself if wanted.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backListener != null) {
				backListener.onClick(null);
			} else {
				dismiss();
			}
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// the search key is consumed
		} else {
			res = super.onKeyDown(keyCode, event);
		}

		return res;
	}

	/**
	 * Sets a listener to be invoked when the back key is pressed.
	 * 
	 * @param listener
	 *            The {@link View.OnClickListener} to use.
	 */
	public final void setOnBackListener(View.OnClickListener listener) {
		backListener = listener;
	}

	/**
	 * Set message from ID
	 * 
	 * @param id
	 *            the string resource id of the message
	 */
	public final void setMessage(int id) {
		String message = context.getString(id);
		// Each setMessage overload clears the content area and builds a new TextView, so a message
		// and a custom content view replace each other.
		contentContainer.removeAllViews();
		messageView = new TextView(context);
		messageView.setTextColor(context.getResources().getColor(
				R.color.dialog_message_text));
		messageView.setTextSize(17);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.weight = 1;
		contentContainer.addView(messageView, param);
		messageView.setText(message);
	}

	public final void setMessageRes(int id) {
		setMessage(id);
	}

	/**
	 * Adds the main button of the given ButtonView type (31-33 are the dialog types).
	 */
	public final void addButton(int resId, View.OnClickListener listener, int type) {
		setPositiveButton(resId, listener, type);
	}

	/**
	 * Adds the plain second button.
	 */
	public final void addButton(int resId, View.OnClickListener listener) {
		setNeutralButton(resId, listener);
	}

	/**
	 * Set message
	 * 
	 * @param message
	 *            the message text
	 */
	public void setMessage(String message) {
		contentContainer.removeAllViews();
		messageView = new TextView(context);
		messageView.setTextColor(context.getResources().getColor(
				R.color.dialog_message_text));
		messageView.setTextSize(17);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		param.weight = 1;
		contentContainer.addView(messageView, param);
		messageView.setText(message);
	}

	public final void setMessage(Spanned message) {
		contentContainer.removeAllViews();
		messageView = new TextView(context);
		messageView.setTextColor(context.getResources().getColor(
				R.color.dialog_message_text));
		messageView.setTextSize(17);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		param.weight = 1;
		contentContainer.addView(messageView, param);
		messageView.setText(message);
		// Needed for link spans in the message to react to taps.
		messageView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void dismiss() {
		if (loadingIcon.getVisibility() == View.VISIBLE) {
			loadingIcon.clearAnimation();
		}

		// Does nothing when the dialog is not showing; an IllegalArgumentException from
		// super.dismiss, such as when the window is no longer attached, is logged rather than
		// thrown.
		if (isShowing()) {
			try {
				super.dismiss();
			} catch (IllegalArgumentException e) {
				Log.e("IllegalArgumentException while dismissing",
						e.getMessage());
			}
		}
	}

	@Override
	public void setCancelable(boolean flag) {
		// call super
		super.setCancelable(flag);
	}

	@Override
	public void setTitle(int titleId) {
		// Goes through setTitle(CharSequence) so the title row is made visible too.
		setTitle(context.getResources().getString(titleId));
	}

	@Override
	public void setTitle(CharSequence title) {
		titleLayout.setVisibility(View.VISIBLE);
		titleView.setText(title);
	}

	public final void setHeaderView(DialogHeaderView view) {
		// Any earlier header view is replaced, and the padding is dropped so the new view fills
		// the container.
		headerContainer.removeAllViews();
		headerContainer.setPadding(0, 0, 0, 0);
		headerContainer
				.setBackgroundResource(R.drawable.dialog_header_background);

		headerContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Shows the dialog; a failure while showing is logged instead of thrown.
	 */
	@Override
	public void show() {
		// Callers get no signal when showing fails.
		try {
			super.show();
		} catch (Exception e) {
			AppLog.logger.error("BaseDialog", "exception when show dialog");
			e.printStackTrace();
		}
	}
}
