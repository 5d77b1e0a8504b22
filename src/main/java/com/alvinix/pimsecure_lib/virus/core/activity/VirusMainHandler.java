/*
 * Applies scan events and list changes to VirusMainActivity on the handler's thread. Code 4
 * switches the view state, and state 3 also stores a scan record and the current time as
 * last_scan_time. Code 5 adds a found app only while the state is 2, so results are added only
 * after a code 4 with arg1 2. Codes 6, 7 and 8 prune the shared AppLists suspicious, unknown and
 * scanned lists, and 6 and 8 then refresh the categories.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.settings.AppLists;
import com.alvinix.pimsecure_lib.virus.core.provider.TrustedPackages;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

final class VirusMainHandler extends Handler
{
    final VirusMainActivity mainActivity;

    VirusMainHandler(VirusMainActivity mainactivity)
    {
        super();
        mainActivity = mainactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 4:
            VirusMainActivity.applyStateViews(mainActivity, message.arg1);
            VirusMainActivity.switchListAnimated(mainActivity, message.arg1);
            // viewState takes the new state only after applyStateViews and switchListAnimated have
            // been given it.
            mainActivity.viewState = message.arg1;
            // Only state 3 passes arg2 to saveScanRecord. The timestamp is saved with commit,
            // which writes synchronously before the next message is handled.
            if(message.arg1 == 3)
            {
                VirusMainActivity.saveScanRecord(mainActivity, message.arg2);
                SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(mainActivity).edit();
                editor1.putLong("last_scan_time", new Date().getTime());
                editor1.commit();
            }
            break;
        case 5:
            // An app that arrives while the view is in any other state is dropped, not queued.
            if(mainActivity.viewState == 2)
            {
                CoAppInfo coappinfo = (CoAppInfo)message.obj;
                VirusMainActivity.addScanResult(mainActivity, coappinfo, message.arg1);
            }
            break;
        case 6:
            try
            {
                // The app is removed only when results are showing, safeApps is non-null and
                // non-empty, and infectedApps exists. remove relies on CoAppInfo equality with the
                // object sent by the delete dialog. Any exception is printed and the message is
                // dropped.
                if(mainActivity.viewState == 3 && AppLists.safeApps != null && AppLists.safeApps.size() != 0 && mainActivity.infectedApps != null)
                {
                    CoAppInfo coappinfo2 = (CoAppInfo)message.obj;
                    AppLists.suspiciousApps.remove(coappinfo2);
                    AppLists.unknownApps.remove(coappinfo2);
                    AppLists.scannedApps.remove(coappinfo2);
                    mainActivity.refreshCategories();
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            break;
        case 7:
        {
            // This case matches by getAppName rather than by object, so every entry with that name
            // is removed. Iterator.remove avoids ConcurrentModificationException during the loop,
            // and no category refresh follows.
            String s = (String)message.obj;
            Iterator<CoAppInfo> iterator2 = AppLists.suspiciousApps.iterator();
            while(iterator2.hasNext())
                if(s.equals(iterator2.next().getAppName()))
                    iterator2.remove();
            Iterator<CoAppInfo> iterator3 = AppLists.unknownApps.iterator();
            while(iterator3.hasNext())
                if(s.equals(iterator3.next().getAppName()))
                    iterator3.remove();
            Iterator<CoAppInfo> iterator4 = AppLists.scannedApps.iterator();
            while(iterator4.hasNext())
                if(s.equals(iterator4.next().getAppName()))
                    iterator4.remove();
            break;
        }
        case 8:
            // Only while results are shown, entries whose getAppName appears in the provider's
            // trusted package names are removed from all three lists before the categories are
            // rebuilt.
            if(mainActivity.viewState == 3)
            {
                List<String> list = TrustedPackages.getTrustedPackageNames(mainActivity);
                Iterator<CoAppInfo> iterator = AppLists.suspiciousApps.iterator();
                while(iterator.hasNext())
                    if(list.contains(iterator.next().getAppName()))
                        iterator.remove();
                Iterator<CoAppInfo> iterator5 = AppLists.unknownApps.iterator();
                while(iterator5.hasNext())
                    if(list.contains(iterator5.next().getAppName()))
                        iterator5.remove();
                Iterator<CoAppInfo> iterator6 = AppLists.scannedApps.iterator();
                while(iterator6.hasNext())
                    if(list.contains(iterator6.next().getAppName()))
                        iterator6.remove();
                mainActivity.refreshCategories();
            }
            break;
        default:
            break;
        }
    }
}
