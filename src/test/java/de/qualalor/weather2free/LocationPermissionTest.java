package de.qualalor.weather2free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The location permission at main's start and the location list's auto-location switch. */
@RunWith(RobolectricTestRunner.class)
public class LocationPermissionTest {
    static ShadowActivity.PermissionsRequest answered;

    /** The user answers the permission request that the activity has just made. */
    static void answer(Host host, Activity a, boolean grant) {
        assertTrue(host.runUntil(() -> shadowOf(a).getLastRequestedPermission() != answered, 60000));
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, r.requestedPermissions);
        answered = r;
        if (grant)
            shadowOf(Host.app()).grantPermissions(r.requestedPermissions);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        host.pump();
    }

    @Test
    public void deniedSwitchesOffAndOpensListGrantedRunsLocationService() throws Exception {
        Host host = new Host();
        // a fresh install has the location city on, so main asks at once; denied → the location list opens
        answer(host, host.start(main.class), false);
        assertTrue(host.runUntil(() -> locationlist.mostCurrent != null, 60000));
        locationlist l = locationlist.mostCurrent;
        Switch sw = (Switch) l._cbautolocation.getObject();
        assertFalse(sw.isChecked());
        assertFalse(starter._gdatabase._islocationenabled());
        assertEquals(0, LocationListTest.rows().size());
        // switched on and denied again: the switch goes back off
        sw.performClick();
        host.pump();
        answer(host, l, false);
        assertFalse(sw.isChecked());
        assertFalse(starter._gdatabase._islocationenabled());
        // switched on and granted: the location row shows and locsvc finds the place of the next fix
        sw.performClick();
        host.pump();
        answer(host, l, true);
        host.location(48.1351, 11.5820, "Munich", "Germany");
        assertTrue(sw.isChecked());
        assertTrue(starter._gdatabase._islocationenabled());
        assertTrue(LocationListTest.rows().get(0).startsWith("Current location"));
        assertTrue(LocationServiceTest.located(host, "Munich", 60000));
    }
}
