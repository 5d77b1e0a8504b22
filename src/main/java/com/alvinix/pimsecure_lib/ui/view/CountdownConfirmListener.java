/*
 * Handles the yes button of CountdownDialog. dismiss runs first and interrupts a ticker that is
 * still sleeping, so that ticker ends without calling onItemClick before onItemToggled receives
 * the checkbox state.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

final class CountdownConfirmListener implements View.OnClickListener {
    final CountdownDialog owner;

    CountdownConfirmListener(CountdownDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dismiss();
        if(this.owner.listener != null) {
            this.owner.listener.onItemToggled(this.owner.pendingItem, this.owner.checkBox.isChecked());
        }
    }
}
