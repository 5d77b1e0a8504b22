/*
 * Routes a tap on the security entry of the private-space main screen according to external
 * storage and SD password state.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alvinix.pim.StorageInfo;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class SecurityEntryClickListener implements View.OnClickListener {
    final PrivateSpaceMainActivity activity;

    SecurityEntryClickListener(PrivateSpaceMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        StorageInfo storageInfo = StorageInfo.instance;
        // Without mounted external storage, only a short toast is shown and nothing starts.
        if (!StorageInfo.isExternalStorageMounted()) {
            Toast.makeText(this.activity.activity, R.string.sd_card_unavailable, Toast.LENGTH_SHORT).show();
        } else if (this.activity.checkSdPasswordState() == 0) {
            Intent intent = new Intent(this.activity.activity, SecurityMainActivity.class);
            this.activity.startActivity(intent);
            BaseUIActivity.finishIfNeeded(this.activity);
        } else if (this.activity.checkSdPasswordState() != 1
                && this.activity.checkSdPasswordState() == 2) {
            // State 2 starts the graphic password input for a result under request code 1001.
            Intent intent = new Intent(this.activity.activity, PrivateSpaceCheckSdPasswordGraphicsInputActivity.class);
            this.activity.startActivityForResult(intent, 1001);
        } else {
            // Any other state, 1 included, opens the text password dialog. checkSdPasswordState is
            // called again in each test, so state 1 makes three calls.
            this.activity.showPasswordDialog();
        }
    }
}
