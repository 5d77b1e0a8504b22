/*
 * Runs on the main thread to show the dialog the queue task just created, with the message that
 * service.buildMessage builds for the item.
 */
package com.alvinix.pimsecure_lib.service;

import com.alvinix.pim.privacyadvisor.ListItem;

final class PrivacyPopupShowTask implements Runnable
{
    private final ListItem popup;
    final PrivacyPopupQueueTask parent;

    PrivacyPopupShowTask(PrivacyPopupQueueTask parent, ListItem popupEvent)
    {
        this.parent = parent;
        this.popup = popupEvent;
    }

    @Override
    public final void run()
    {
        parent.service.dialogHelper.show(parent.service.buildMessage(popup));
    }
}
