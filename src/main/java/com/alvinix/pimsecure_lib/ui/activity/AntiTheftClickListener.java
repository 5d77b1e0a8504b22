/*
 * Click listener tied to an AntiTheftActivity; its onClick body is empty, so clicks have no
 * effect.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

final class AntiTheftClickListener implements View.OnClickListener {
    final AntiTheftActivity activity;

    AntiTheftClickListener(AntiTheftActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View v) {
    }
}
