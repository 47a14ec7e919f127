package de.qualalor.weather2free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.keywords.DateTime;

/** locsvc's rules: when a fix is geocoded again, and a stale last fix asks the network for a fresh one. */
@RunWith(RobolectricTestRunner.class)
public class LocationUpdateRulesTest {
    static final double LAT = 53.5511, LON = 9.9937;

    /** The stored place is Hamburg, updated minutesAgo; a fix km north with the given accuracy arrives. */
    static void regeocodes(boolean expected, Host host, double km, int minutesAgo, double accuracy) throws Exception {
        storage._city c = storage._getcurrentlocation(null);
        c.DisplayName = "Old";
        c.Latitude = LAT;
        c.Longitude = LON;
        c.LastUpdate = DateTime.getNow() - minutesAgo * 60000L;
        storage._updatecurrentlocation(null, c);
        locsvc._locinfo fix = new locsvc._locinfo();
        fix.Initialize();
        fix.Latitude = LAT + km / 111.25;
        fix.Longitude = LON;
        fix.Accuracy = accuracy;
        locsvc._checkupdatedblocation(fix);
        assertEquals(km + " km, " + minutesAgo + " min", expected,
                LocationServiceTest.located(host, "Hamburg", expected ? 60000 : 1500));
    }

    static void deviceFix(double lat, double lon, long age) {
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(50);
        l.setTime(System.currentTimeMillis() - age);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    @Test
    public void regeocodeThresholdsAndStaleFix() throws Exception {
        Host host = new Host().location(LAT, LON, "Hamburg", "Germany");
        LocationServiceTest.alarm();
        assertTrue(LocationServiceTest.located(host, "Hamburg", 60000));
        // moved more than 10 km, unless the fix is less accurate than the move
        regeocodes(true, host, 12, 0, 50);
        regeocodes(false, host, 8, 0, 50);
        regeocodes(false, host, 12, 0, 15000);
        // after 15 minutes more than 3 km
        regeocodes(true, host, 4, 20, 50);
        regeocodes(false, host, 4, 10, 50);
        // after the update interval (2 h by default) more than 500 m
        regeocodes(true, host, 1, 130, 50);
        regeocodes(false, host, 1, 100, 50);
        // after 4 hours always; before, a small move is ignored
        regeocodes(true, host, 0, 250, 50);
        regeocodes(false, host, 0.2, 230, 50);

        // a last fix older than 10 minutes is not used: a fresh network fix is asked for and geocoded
        deviceFix(52.52, 13.405, 20 * 60000L);
        DeviceGeocoder.answer("Munich", "Germany", 48.1351, 11.5820);
        LocationServiceTest.alarm();
        assertTrue(host.runUntil(() -> locsvc._islistening, 30000));
        deviceFix(48.1351, 11.5820, 0);
        assertTrue(LocationServiceTest.located(host, "Munich", 30000));
        assertEquals(48.1351, LocationServiceTest.located("Munich").Latitude, 1e-6);
    }
}
