/*
 * Handler that, on message 0, has its ListViewCallback reload data and then redraw.
 * sendRefreshMessage2 logs and sends that message to this handler.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.os.Handler;
import android.os.Message;

import com.alvinix.ListViewCallback;
import com.alvinix.pimsecure_lib.global.AppLog;

public final class RefreshHandler2 extends Handler
{

    public RefreshHandler2(ListViewCallback listviewcallback)
    {
        callback = listviewcallback;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Only code 0 does work, loading before refreshing so the view shows the new data. Every
        // message, 0 included, then also goes to the base handleMessage.
        switch(message.what)
        {
        case 0:
            callback.loadData();
            callback.refreshView();
            break;
        }
        super.handleMessage(message);
    }

    public final void sendRefreshMessage2()
    {
        AppLog.AppLogger.log("ListViewHandler", "sendRefreshMessage()");
        Message message = new Message();
        message.what = 0;
        sendMessage(message);
    }

    private ListViewCallback callback;
}
