/*
 * Shows a finished count on one row: it writes the number into the row's count text, hides the
 * row's progress indicator and makes the text visible. It changes views, so it runs on the UI
 * thread.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;

final class CountTextUpdateTask implements Runnable {
    final PrivacyAdvisorActivity activity;
    private final int count;
    private final View row;

    CountTextUpdateTask(PrivacyAdvisorActivity activity2, View row2, int count2) {
        this.activity = activity2;
        this.row = row2;
        this.count = count2;
    }

    public final void run() {
        TextView countText = (TextView) this.row.findViewById(R.id.countText);
        countText.setText(new StringBuilder(String.valueOf(this.count)).toString());
        // The progress indicator is hidden before the text appears, so the two are not shown
        // together.
        this.row.findViewById(R.id.countProgress).setVisibility(View.GONE);
        countText.setVisibility(View.VISIBLE);
    }
}
