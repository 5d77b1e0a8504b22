/*
 * Holds the views of one row so getView can refill a recycled row without looking them up again;
 * ItemAdapter fills the fields right after inflating.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

/**
 * List item View holder
 */
public final class ItemViewHolder {

  final AppBackupPage owner;

	public ImageView icon;
	public CheckBoxView checkBox;
	public TextView titleText;
	public TextView versionView;

  public ItemViewHolder(AppBackupPage page)
  {
	  this.owner = page;
  }
}
