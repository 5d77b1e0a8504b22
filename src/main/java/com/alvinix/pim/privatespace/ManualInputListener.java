package com.alvinix.pim.privatespace;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.view.PrivateContactView;

/**
 * Click handler that opens the add-contact dialog of a PrivateContactView.
 */
public final class ManualInputListener implements View.OnClickListener{
    private PrivateContactView dialog = null;
    public ManualInputListener(PrivateContactView dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.showContactDialog(R.string.add_contact , null, null, true);
    }
}
