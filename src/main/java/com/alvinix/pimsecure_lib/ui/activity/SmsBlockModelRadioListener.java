/*
 * Single-choice behaviour for the block model radio views. It unchecks the previous selection,
 * checks the clicked one and enables otherPreference only for the custom model radio.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.preference.RadioPreferenceView;

final class SmsBlockModelRadioListener implements View.OnClickListener {
    final SMSBlockModelSetActivity activity;
    
    SmsBlockModelRadioListener(SMSBlockModelSetActivity act) {
        this.activity = act;
    }
    
    @Override
    public final void onClick(View v) {
        if (activity.selectedRadio != null) {
            activity.selectedRadio.setChecked(false);
        }
        // The clicked view must be a RadioPreferenceView, or the cast throws.
        activity.selectedRadio = (RadioPreferenceView) v;
        activity.selectedRadio.setChecked(true);
        if (v.getId() == R.id.radio_custom_model) {
            activity.otherPreference.setEnabled(true);
        } else {
            activity.otherPreference.setEnabled(false);
        }
    }
}
