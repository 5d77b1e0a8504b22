/*
 * Drives the CountdownDialog timer on its own thread. Each second it lowers secondsLeft and posts
 * a label update, and at zero it dismisses the dialog and reports onItemClick.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class CountdownTicker implements Runnable {
    final CountdownDialog dialog;

    CountdownTicker(CountdownDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            // With secondsLeft starting at 15, the loop sleeps 15 times, so the timeout fires
            // about 15 seconds after show.
            while(this.dialog.secondsLeft > 0) {
                Thread.sleep(1000);
                CountdownDialog countdown = this.dialog;
                --countdown.secondsLeft;
                this.dialog.handler.post(new CountdownTextUpdater(this));
            }

            this.dialog.dismiss();
            if(this.dialog.listener != null) {
                this.dialog.listener.onItemClick(this.dialog.pendingItem);
            }
        }
        catch(InterruptedException e) {
            // dismissed before the countdown ran out
        }
    }
}
