/*
 * Handles the no button of CountdownDialog in the same order as the yes button. It calls dismiss
 * first, which stops a sleeping ticker, then calls onItemChecked with the checkbox state if a
 * listener is set.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

final class CountdownDenyListener implements View.OnClickListener {
    final CountdownDialog owner;

    CountdownDenyListener(CountdownDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dismiss();
        if(this.owner.listener != null) {
            this.owner.listener.onItemChecked(this.owner.pendingItem, this.owner.checkBox.isChecked());
        }
    }
}
