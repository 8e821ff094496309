/*
 * Looks up the device's last known location, with GPS first and the network provider second, and
 * turns it into one address line. start reads the location on the calling thread, then
 * reverse-geocodes on a new worker thread, since a Geocoder lookup may block on the network.
 * Success and failure both reach the callback through a post to the main looper.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds where the device is, from the last location the GPS or the network knows, and turns it
 * into an address line (the coordinates where no geocoder is there). The callback runs on the
 * main thread.
 */
public class LocationFetcher {
    public interface LocationCallback {
        void onSuccess(String address);

        void onFailure();
    }

    private final Context context;
    private final LocationCallback callback;

    public LocationFetcher(Context context, LocationCallback callback) {
        // The application context is kept so that the fetcher and its thread never hold an
        // activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void start() {
        Location location = lastKnownLocation();
        Handler main = new Handler(Looper.getMainLooper());
        if (location == null) {
            // The failure is posted rather than called directly, so it runs on the main thread
            // like the other outcomes.
            main.post(callback::onFailure);
            return;
        }
        new Thread(() -> {
            String address = address(location);
            main.post(() -> {
                if (address == null) {
                    callback.onFailure();
                } else {
                    callback.onSuccess(address);
                }
            });
        }, "LocationFetcher").start();
    }

    /**
     * Returns null when neither provider has a fix, when location permission is missing
     * (SecurityException) or when a provider is unknown (IllegalArgumentException).
     */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private String address(Location location) {
        if (!Geocoder.isPresent()) {
            // Without a geocoder, the coordinates stand in as the address, with five decimals and
            // a dot separator, e.g. "52.52000, 13.40500".
            return String.format(Locale.US, "%.5f, %.5f", location.getLatitude(), location.getLongitude());
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // Only the first result's first address line is used. No result, or an IOException
            // below, yields null, which start reports as onFailure.
            return found == null || found.isEmpty() ? null : found.get(0).getAddressLine(0);
        } catch (IOException e) {
            return null;
        }
    }
}
