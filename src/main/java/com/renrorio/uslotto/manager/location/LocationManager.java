package com.renrorio.uslotto.manager.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renrorio.uslotto.app.LottoApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets one fix from Android's location service for its listeners. It first asks for the location
 * permission (request 1001, answered through handlePermissionResult), then, while location is
 * off, opens the location settings once (request 1002: the activity starts locating again when
 * it returns).
 */
public class LocationManager {

    public static final int REQUEST_PERMISSION = 1001;
    public static final int REQUEST_SETTINGS = 1002;
    public static final int REQUEST_LOCATION = 1003;

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private static LocationManager instance;

    private final List<LocationListener> listeners = new ArrayList<>();
    private boolean settingsShown;
    private boolean locating;

    private final android.location.LocationListener fixListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // A fix already queued behind the first one is dropped.
            if (!locating) {
                return;
            }
            removeUpdates();
            for (LocationListener listener : new ArrayList<>(listeners)) {
                listener.onLocationResult(REQUEST_LOCATION, location.getLatitude(), location.getLongitude());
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
    };

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    public void addListener(LocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Asks for what is missing (the permission, then location turned on), else waits for a fix.
     * Back from the settings with location still off, it gives up.
     */
    public void startLocating(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PERMISSION);
            return;
        }
        android.location.LocationManager service = service();
        String provider = service.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                ? android.location.LocationManager.GPS_PROVIDER
                : service.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
                ? android.location.LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            if (!settingsShown) {
                settingsShown = true;
                activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_SETTINGS);
            } else {
                settingsShown = false;
            }
            return;
        }
        settingsShown = false;
        removeUpdates();
        locating = true;
        service.requestLocationUpdates(provider, 0, 0, fixListener, Looper.getMainLooper());
    }

    /**
     * The answer to request 1001: locating goes on once either location permission is granted.
     */
    public void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                startLocating(activity);
                return;
            }
        }
    }

    /**
     * Stops locating and forgets the listeners.
     */
    public void stop() {
        removeUpdates();
        settingsShown = false;
        listeners.clear();
    }

    private void removeUpdates() {
        locating = false;
        service().removeUpdates(fixListener);
    }

    private static android.location.LocationManager service() {
        return (android.location.LocationManager) LottoApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
