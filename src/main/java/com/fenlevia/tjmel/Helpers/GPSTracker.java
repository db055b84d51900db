/*
 * Takes one location reading when the object is built. It asks the location service for every
 * enabled provider, keeps the newest last-known fix, and copies that fix's two coordinates into
 * fields that the getters return unchanged. No updates are requested, so a fresher reading needs a
 * new instance.
 */
package com.fenlevia.tjmel.Helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location, from whichever provider has the newest fix. Both coordinates
 * stay 0 when no provider has one, or when location permission is missing.
 */
public class GPSTracker {

    private double latitude;
    private double longitude;

    /**
     * The lint warning is silenced because a missing permission is handled by catching
     * SecurityException for each provider inside the loop.
     */
    @SuppressLint("MissingPermission")
    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                // Comparing getTime keeps the newest fix. With gps at time 1000 and network at
                // 1500, network wins; on equal times the provider seen first stays.
                if (location != null && (best == null || location.getTime() > best.getTime()))
                    best = location;
            } catch (SecurityException e) {
                // A SecurityException from one provider is printed and skipped, so the remaining
                // providers are still tried.
                e.printStackTrace();
            }
        }
        if (best != null) {
            latitude = best.getLatitude();
            longitude = best.getLongitude();
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
