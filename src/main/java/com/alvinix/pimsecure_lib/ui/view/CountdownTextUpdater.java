/*
 * Relabels the yes button with the current secondsLeft. The ticker posts one of these to the
 * dialog's Handler each second, so after the first second the label reads (14).
 */
package com.alvinix.pimsecure_lib.ui.view;

import com.alvinix.pimsecure_lib.R;

final class CountdownTextUpdater implements Runnable {
    final CountdownTicker ticker;

    CountdownTextUpdater(CountdownTicker ticker) {
        super();
        this.ticker = ticker;
    }

    @Override
    public final void run() {
        this.ticker.dialog.yesButton.setText(String.valueOf(this.ticker.dialog.context.getResources().getString(R.string.countdown_button_label)) + " (" + this.ticker.dialog.secondsLeft + ")");
    }
}
