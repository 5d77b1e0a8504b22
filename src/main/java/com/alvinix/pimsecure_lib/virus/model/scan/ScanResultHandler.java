package com.alvinix.pimsecure_lib.virus.model.scan;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;

import java.util.Date;

/**
 * Handler for the scheduled scan callback messages. Collects the detected
 * apps and shows a notification when the scan reports its result.
 */
final class ScanResultHandler extends Handler
{
    final ScheduledScanThread owner;

    ScanResultHandler(ScheduledScanThread scanner)
    {
        // The no-argument constructor binds to the current thread's Looper, so all messages are
        // handled on that thread.
        super();
        this.owner = scanner;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // progress message from the scan listener
            case 4:
                // Only arg1 3, sent by ScanListener.onProgress, acts; the start message with arg1
                // 2 passes through. Each such message stores the time and posts a notification.
                if (msg.arg1 != 3)
                    return;

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(owner.context).edit();
                editor.putLong("last_scan_time", new Date().getTime());
                // commit writes the time synchronously before the notification thread starts.
                editor.commit();

                // Any collected entry selects the threat notification; none selects the finished
                // one.
                if (owner.results.size() > 0)
                {
                    new Thread(new ScanResultNotifier(owner, owner.context.getString(R.string.scan_threats_found),
                            owner.context.getString(R.string.notification_title))).start();
                }
                else
                {
                    new Thread(new ScanFinishNotifier(owner, owner.context.getString(R.string.scan_no_threats),
                            owner.context.getString(R.string.notification_title))).start();
                }
                break;
            // scanned app message from the scan listener
            case 5:
                CoAppInfo info = (CoAppInfo) msg.obj;
                // detect app with virus
                if (info.isSystem())
                    owner.results.add(info);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

}
