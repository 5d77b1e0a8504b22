/*
 * Receives the user's answer from the popup dialog. It saves the answer with saveDecision where
 * needed, reports it with notifyDecision, and wakes the popup queue thread waiting on service.lock
 * so it can show the next item. Checked answers are saved with 2 and toggled ones with 1, and both
 * broadcast an update. A plain click only refuses the item, without saving.
 */
package com.alvinix.pimsecure_lib.service;

import com.alvinix.pim.privacyadvisor.ItemActionListener;
import com.alvinix.pim.privacyadvisor.ListItem;

final class PrivacyAdvisorResultListener implements ItemActionListener
{
    final PrivacyAdvisorService service;

    PrivacyAdvisorResultListener(PrivacyAdvisorService privacyAdvisorService)
    {
        this.service = privacyAdvisorService;
    }

    @Override
    public final void onItemChecked(ListItem popupEvent, boolean notSelected)
    {
        PrivacyAdvisorService.saveDecision(service.appContext, notSelected, popupEvent, 2);
        PrivacyAdvisorService.notifyDecision(popupEvent);
        try
        {
            synchronized (service.lock)
            {
                // notify must be called while holding the lock's monitor, or
                // IllegalMonitorStateException is thrown; it ends the queue thread's 20-second
                // wait early.
                service.lock.notify();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        PrivacyAdvisorService.broadcastUpdate(service.appContext, notSelected);
    }

    @Override
    public final void onItemToggled(ListItem popupEvent, boolean notSelected)
    {
        PrivacyAdvisorService.saveDecision(service.appContext, notSelected, popupEvent, 1);
        // Set after saving, so the item is reported as refused.
        popupEvent.selected = false;
        PrivacyAdvisorService.notifyDecision(popupEvent);
        try
        {
            synchronized (service.lock)
            {
                service.lock.notify();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        PrivacyAdvisorService.broadcastUpdate(service.appContext, notSelected);
    }

    @Override
    public final void onItemClick(ListItem popupEvent)
    {
        popupEvent.selected = false;
        PrivacyAdvisorService.notifyDecision(popupEvent);
        try
        {
            synchronized (service.lock)
            {
                service.lock.notify();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
