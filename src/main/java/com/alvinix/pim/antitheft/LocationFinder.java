package com.alvinix.pim.antitheft;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.alvinix.pimsecure_lib.global.AppLog;

import java.util.List;

/**
 * Asks every enabled location provider for one fresh fix, so the last known location that is read
 * afterwards is current, and keeps the newest fix it hears of.
 */
public final class LocationFinder implements LocationListener {

    /** A last known fix at most this old counts as fresh. */
    private static final long FRESH_MILLIS = 2 * 60 * 1000L;

    private LocationManager locationManager;
    private Location bestLocation;
    private volatile boolean fresh;

    public LocationFinder() {
    }

    /** Requests one update from each enabled provider (on the main looper). */
    public synchronized void start(Context context) {
        stop();
        fresh = false;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            try {
                Location last = locationManager.getLastKnownLocation(provider);
                keep(last);
                if (last != null && System.currentTimeMillis() - last.getTime() < FRESH_MILLIS) {
                    fresh = true;
                }
                locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            } catch (SecurityException e) {
                AppLog.i("LocationFinder", "no location permission for " + provider);
            } catch (IllegalArgumentException e) {
                AppLog.i("LocationFinder", e.getMessage());
            }
        }
    }

    /** Stops listening. */
    public synchronized void stop() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /** The newest fix heard of since start, or null. */
    public synchronized Location getLocation() {
        return bestLocation;
    }

    /**
     * Waits up to timeoutMillis for a fix (for background threads only), then stops listening and
     * answers the newest fix or null.
     */
    public Location waitForLocation(long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!fresh && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                break;
            }
        }
        stop();
        return getLocation();
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        keep(location);
        if (location != null) {
            fresh = true;
        }
    }

    private void keep(Location location) {
        if (location != null && (bestLocation == null || location.getTime() >= bestLocation.getTime())) {
            bestLocation = location;
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
