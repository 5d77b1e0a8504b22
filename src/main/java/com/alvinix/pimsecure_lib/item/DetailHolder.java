/*
 * Keeps references to a detail row's widgets in two groups: topPanel with an icon, title, button
 * and two texts, then bottomPanel with two sets of text, CheckBoxView and icon, plus a status
 * text.
 */
package com.alvinix.pimsecure_lib.item;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

public final class DetailHolder {
	public LinearLayout topPanel;
	public ImageView iconView;
	public TextView titleView;
	public Button actionButton;
	public TextView subtitleView; 
	public TextView detailView;
	public LinearLayout bottomPanel;
	public TextView leftText;
	public CheckBoxView firstCheck;
	public ImageView firstIcon;
	public TextView rightText;
	public CheckBoxView secondCheck;
	public ImageView secondIcon;
	public TextView statusView;
}
