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
            PrivacyAdvisorService.access$2200(item);
            return;
        }
        if (!PimUtils.getHookSwitch(service.appContext))
        {
            item.selected = false;
            PrivacyAdvisorService.access$2200(item);
            return;
        }
        PrivacyAdvisorService.access$2000(service, item);
        if (PrivacyAdvisorService.ignoredNames.contains(item.name))
        {
            item.selected = false;
            PrivacyAdvisorService.access$2200(item);
            return;
        }
        int speed = PrivacyAdvisorService.access$1800(service, item);
        if (speed == 1) {
            item.selected = false;
            PrivacyAdvisorService.access$2200(item);
        } else if (speed == 2) {
            PrivacyAdvisorService.access$2200(item);
        } else if (item.visible && speed == 0) {
            item.selected = false;
            PrivacyAdvisorService.access$2200(item);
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
