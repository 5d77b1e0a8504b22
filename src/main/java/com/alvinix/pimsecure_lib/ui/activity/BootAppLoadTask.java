/*
 * Builds the boot-app list and hands it to the UI thread. It posts the progress dialog first and
 * asks the boot manager for apps grouped by category. It keeps one copy of the first bean of each
 * non-empty category and puts a header bean in front. On the UI thread it then swaps the rows into
 * bootApps and runs the hide-progress step.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pim.privacyadvisor.BootManager;
import com.alvinix.pimsecure_lib.R;

import java.util.ArrayList;
import java.util.Iterator;

final class BootAppLoadTask implements Runnable {
    final PrivacyAdvisorBootAppActivity activity;

    BootAppLoadTask(PrivacyAdvisorBootAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new BootAppShowProgressRunnable(this));

        final ArrayList<BootManager.BootAppBean> loaded = new ArrayList<BootManager.BootAppBean>();

        activity.appsByCategory = activity.bootManager.getBootApps();
        Iterator<String> iterator = activity.appsByCategory.keySet().iterator();
        while (iterator.hasNext()) {
            String category = iterator.next();
            ArrayList categoryApps = (ArrayList) activity.appsByCategory.get(category);
            if (categoryApps != null && categoryApps.size() > 0) {
                BootManager.BootAppBean template = (BootManager.BootAppBean) categoryApps.get(0);
                // A fresh bean is filled from the template's fields instead of reusing the
                // manager's object, so list rows are separate objects from the grouped data.
                BootManager.BootAppBean entry = new BootManager.BootAppBean();
                entry.setPackageName(template.getPackageName());
                entry.setIcon(template.getIcon());
                entry.setLabel(template.getLabel());
                entry.enabledState = template.enabledState;
                entry.componentName = template.componentName;
                loaded.add(entry);
            }
        }

        BootManager.BootAppBean header = new BootManager.BootAppBean();
        header.setLabel(activity.hostContext.getString(R.string.boot_app_header));
        header.markHeader();
        // Index 0 puts the header first; for example, two non-empty categories give three rows.
        loaded.add(0, header);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing and refilling on the UI thread keeps the adapter from ever reading a
                // half-built list.
                activity.bootApps.clear();
                activity.bootApps.addAll(loaded);
                new BootAppHideProgressRunnable(BootAppLoadTask.this).run();
            }
        });
    }


}
