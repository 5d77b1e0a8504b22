/*
 * Flips a CheckBoxView's checked state on each click and shows the given LinearLayout while
 * checked, hiding it with GONE (so it takes no space) while unchecked.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

final class CheckBoxToggleListener
  implements View.OnClickListener
{
  final AntiTheftSettingActivity activity;
  private final LinearLayout layout;

  CheckBoxToggleListener(AntiTheftSettingActivity paramAntiTheftSettingActivity, LinearLayout paramLinearLayout)
  {
    this.activity = paramAntiTheftSettingActivity;
    this.layout = paramLinearLayout;
  }

  @Override
  public final void onClick(View view){
    CheckBoxView checkBox = (CheckBoxView) view;
    // The new state is the inverse of the current one: an unchecked box becomes checked and a
    // checked one becomes unchecked.
    boolean checked =false;
    if (!checkBox.isChecked()) {
    	checked=true;
    }
    
    checkBox.setChecked(checked);

    if (checked)
      this.layout.setVisibility(View.VISIBLE);
    else
        this.layout.setVisibility(View.GONE);
      
  }
}
