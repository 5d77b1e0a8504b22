/*
 * Runs the scheduled installed-app scan. The constructor wires a ScanResultHandler and a
 * ScanListener to this scanner. start3 loads the white list and submits a ScheduledScanTask unless
 * one is pending. Found apps reach results through the handler, and progress holds the app total
 * that getScanCount reports.
 */
package com.alvinix.pimsecure_lib.virus.model.scan;

import android.content.Context;
import android.os.Handler;

import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.settings.ScanPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Scheduled scanner
 */
public final class ScheduledScanThread extends AbstractScanner
{

    /**
     * Filled by ScanResultHandler with each found info whose isSystem is true. ScanResultNotifier
     * hands it to VirusMainActivity.
     */
    List<CoAppInfo> results;
    Handler handler;
    AtomicInteger progress = new AtomicInteger(1);

    public ScheduledScanThread(Context context, Map<String, Map<String, String>> types)
    {
        super(context, types);
        // Handler's no-argument constructor binds to the current thread's Looper, so this
        // constructor must run on a thread that has one. The handler is assigned before the
        // listener that posts to it is installed.
        handler = new ScanResultHandler(this);
        setCallback(new ScanListener(this));
        scanMode = 14;
        results = new ArrayList<CoAppInfo>();
    }

    @Override
    public final void start3()
    {
        if (mainScanFuture != null)
            return;

        loadWhiteList();

        mainScanFuture = executor.submit(new ScheduledScanTask(this));
    }

    @Override
    public final int getScanCount()
    {
        return progress.get();
    }

    @Override
    public final boolean isScanAllowed()
    {
        return ScanPrefs.isCloudScanEnabled(context);
    }

    @Override
    public final boolean isCloudAllowed()
    {
        return ScanPrefs.isCloudScanOverMobileEnabled(context);
    }

}
