/*
 * Worker loop that drains service.pendingEvents one item at a time. Each item is checked against
 * lookupPolicy again, because a decision may have been saved while it waited. An item that is
 * still undecided gets a CountdownDialog posted to the main thread. The loop then waits on
 * service.lock until the result listener notifies or 20 seconds pass.
 */
package com.alvinix.pimsecure_lib.service;

import com.alvinix.pim.privacyadvisor.ListItem;
import com.alvinix.pimsecure_lib.ui.view.CountdownDialog;

final class PrivacyPopupQueueTask implements Runnable
{
    final PrivacyAdvisorService service;

    PrivacyPopupQueueTask(PrivacyAdvisorService serv)
    {
        this.service = serv;
    }

    @Override
    public void run()
    {
        while (service.pendingEvents.size() > 0)
        {
            try
            {
                // The lock is held from posting the dialog until wait releases it, so the
                // listener's notify cannot arrive before the wait starts.
                synchronized (service.lock)
                {
                    ListItem popupEvent = service.pendingEvents.remove(0);
                    int speed = PrivacyAdvisorService.lookupPolicy(service, popupEvent);
                    if (speed == 1) {
                        popupEvent.selected = false;
                        PrivacyAdvisorService.notifyDecision(popupEvent);
                    } else if (speed == 2) {
                        PrivacyAdvisorService.notifyDecision(popupEvent);
                    } else {
                        service.dialogHelper = new CountdownDialog(service.getApplicationContext(), popupEvent);
                        service.dialogHelper.setListener(service.eventCallback);
                        service.mainHandler.post(new PrivacyPopupShowTask(this, popupEvent));
                        // Wait for the user's answer, at most 20 seconds
                        service.lock.wait(20000L);
                    }
                }
            }
            catch (InterruptedException ex)
            {
                ex.printStackTrace();
            }
        }
    }
}
