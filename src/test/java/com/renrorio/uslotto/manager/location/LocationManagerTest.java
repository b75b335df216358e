/*
 * Walks LocationManager through its start-up sequence using Robolectric shadows. The steps are the
 * permission request with code 1001, its result, and the location settings screen with code 1002
 * when no provider is on. Once GPS is enabled, a fix reaches the listeners with code 1003. The
 * shadow activity records permission requests and started activities, while the shadow location
 * service switches providers and feeds fixes.
 */
package com.renrorio.uslotto.manager.location;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShadowActivity screen = shadowOf(activity);
    private final ShadowLocationManager service = shadowOf((android.location.LocationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    private final LocationManager manager = LocationManager.getInstance();
    /**
     * Each listener call as "code latitude,longitude".
     */
    private final List<String> fixes = new ArrayList<>();

    private void fix(double latitude, double longitude) {
        Location location = new Location(GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Feeds the fix to whatever the location service has registered, as if GPS reported it.
        service.simulateLocation(location);
    }

    @Test
    public void permissionThenSettingsThenOneFixForTheListeners() {
        manager.stop();
        manager.addListener((code, latitude, longitude) -> fixes.add(code + " " + latitude + "," + longitude));
        service.setProviderEnabled(GPS_PROVIDER, false);
        // Both providers off, so location counts as switched off.
        service.setProviderEnabled(NETWORK_PROVIDER, false);

        manager.startLocating(activity);
        ShadowActivity.PermissionsRequest asked = screen.getLastRequestedPermission();
        assertEquals(1001, asked.requestCode);
        screen.getNextStartedActivityForResult(); // the system's permission dialog
        // Both results -1, denied: nothing further is started.
        manager.handlePermissionResult(activity, 1001, asked.requestedPermissions, new int[]{-1, -1});
        assertNull(screen.getNextStartedActivityForResult());

        // granted with location off: the settings open (1002); back with it still off, it gives up
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only the second result is granted, matching the coarse location grant made on the
        // application just above.
        manager.handlePermissionResult(activity, 1001, asked.requestedPermissions, new int[]{-1, 0});
        ShadowActivity.IntentForResult settings = screen.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS + " 1002", settings.intent.getAction() + " " + settings.requestCode);
        manager.startLocating(activity);
        assertNull(screen.getNextStartedActivityForResult());

        // back from the settings with GPS on: one fix reaches the listeners
        manager.startLocating(activity);
        service.setProviderEnabled(GPS_PROVIDER, true);
        manager.startLocating(activity);
        fix(40.7, -74.0);
        // Two fixes, but the expected list below holds only the first.
        fix(41.0, -75.0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1003 40.7,-74.0]", fixes.toString());

        manager.stop();
        // After stop and a new start, a further fix adds nothing to fixes.
        manager.startLocating(activity);
        fix(42.0, -76.0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());
    }
}
