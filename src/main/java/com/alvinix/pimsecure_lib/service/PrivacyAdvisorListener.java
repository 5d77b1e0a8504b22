/*
 * Decides how each reported item is handled: answered at once with selected false or true, or
 * queued for a popup. Items of order 10 are refused. Items are allowed while the hook switch is
 * off or when their name is in packageNames. Otherwise the stored policy from lookupPolicy
 * decides. Undecided items go into service.pendingEvents, which the worker thread running
 * service.refreshTask drains.
 */
package com.alvinix.pimsecure_lib.service;

import com.alvinix.pim.privacyadvisor.ItemSelectListener;
import com.alvinix.pim.privacyadvisor.ListItem;
import com.alvinix.pim.privacyadvisor.PimUtils;
import com.alvinix.pimsecure_lib.global.AppLog;

final class PrivacyAdvisorListener implements ItemSelectListener
{
    final PrivacyAdvisorService service;

    PrivacyAdvisorListener(PrivacyAdvisorService privacyAdvisorService)
    {
        this.service = privacyAdvisorService;
    }

    @Override
    public final void onItemSelected(ListItem item)
    {
        if (item.order == 10)
        {
            item.selected = false;
            PrivacyAdvisorService.notifyDecision(item);
            return;
        }
        if (!PimUtils.getHookSwitch(service.appContext))
        {
            item.selected = true;
            PrivacyAdvisorService.notifyDecision(item);
            return;
        }
        PrivacyAdvisorService.resolveProcessInfo(service, item);
        if (PrivacyAdvisorService.packageNames.contains(item.name))
        {
            item.selected = true;
            PrivacyAdvisorService.notifyDecision(item);
            return;
        }
        // A policy of 1 answers false, and 2 answers with the item's current selected value. A
        // policy of 0 answers false for visible items. Anything else, including 0 for an item that
        // is not visible, goes to a popup.
        int speed = PrivacyAdvisorService.lookupPolicy(service, item);
        if (speed == 1) {
            item.selected = false;
            PrivacyAdvisorService.notifyDecision(item);
        } else if (speed == 2) {
            PrivacyAdvisorService.notifyDecision(item);
        } else if (item.visible && speed == 0) {
            item.selected = false;
            PrivacyAdvisorService.notifyDecision(item);
        } else {
            AppLog.AppLogger.info("AcmePrivacyAdvisor", "popup: " + item.name);
            service.pendingEvents.add(item);
            // Start the popup worker unless one is already running
            if (service.worker == null || !service.worker.isAlive()) {
                service.worker = new Thread(service.refreshTask);
                service.worker.start();
            }
        }
    }
}
