/*
 * When the dialog's button is clicked, runs the private data backup through a new PrivateSpaceMenu
 * and then dismisses the dialog.
 */
package com.alvinix.pim.privatespace;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.MainHomePage;

/**
 * Click listener that runs the private data backup and dismisses the dialog.
 *
 */
public final class DialogActionClickListener implements View.OnClickListener {
    
    private Dialog dialog;
    
    public DialogActionClickListener(Dialog dia) {
        this.dialog = dia;
    }

    @Override
    public final void onClick(View v) {
        // In debug mode the menu is built on the application context held by MainHomePage instead
        // of the dialog's context. Apart from that, both branches run the same backup.
        if (ComodoPimApplication.debugMode) {
            Context context1 = MainHomePage.appContext;
            PreferenceStore settings = PreferenceStore.getInstance();
            PrivateSpaceMenu menu = new PrivateSpaceMenu(context1, settings);
            menu.backupPrivateData();
            
        } else {
            Context context2 = this.dialog.getContext();
            PreferenceStore settings = PreferenceStore.getInstance();
            PrivateSpaceMenu menu = new PrivateSpaceMenu(context2, settings);
            menu.backupPrivateData();
        }
        // Dismissal comes after backupPrivateData returns, so the dialog stays open while that
        // call runs.
        dialog.dismiss();
    }

}
