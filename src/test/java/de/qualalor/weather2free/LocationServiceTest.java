/*
 * Checks that the location service's alarm, handed to its receiver, turns the location given to
 * Host into the "Current location" city. That city must carry Hamburg's place, coordinates, the
 * default time zone and a fresh LastUpdate, and weather must then be stored for it. The located
 * helpers are shared with other tests.
 */
package de.qualalor.weather2free;

import static org.junit.Assert.*;

import android.content.Intent;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.keywords.DateTime;

/** The location service's alarm → device fix → reverse geocode → "Current location" city → its weather. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    static storage._city located(String place) throws Exception {
        // Returns null while the database is not yet created or the stored location has another
        // display name, so callers can poll it.
        storage._city c = starter._gdatabase == null ? null : starter._gdatabase._getcurrentlocation();
        return c != null && place.equals(c.DisplayName) ? c : null;
    }

    static boolean located(Host host, String place, long ms) {
        // The lambda cannot throw checked exceptions, so any is rethrown unchecked and fails the
        // wait.
        return host.runUntil(() -> {
            try {
                return located(place) != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, ms);
    }

    /** The location service's alarm (StartServiceAt) arriving: the system hands it to locsvc_BR. */
    static void alarm() {
        new locsvc.locsvc_BR().onReceive(Host.app(), new Intent());
    }

    @Test
    public void fixIsGeocodedIntoCurrentLocationAndItsWeatherLoaded() throws Exception {
        Host host = new Host().location(53.5511, 9.9937, "Hamburg", "Germany");
        alarm();
        assertTrue(located(host, "Hamburg", 60000));
        storage._city c = located("Hamburg");
        assertEquals("Current location", c.Name);
        assertEquals("Germany", c.CountryName);
        assertEquals(53.5511, c.Latitude, 1e-6);
        assertEquals(9.9937, c.Longitude, 1e-6);
        assertEquals(TimeZone.getDefault().getID(), c.TimeZone);
        // LastUpdate must lie within the last minute.
        assertTrue(DateTime.getNow() - c.LastUpdate < 60000);
        // the place's weather is requested and stored under the location city
        assertTrue(host.runUntil(() -> "1".equals(starter._gdatabase._msql.ExecQuerySingleResult(
                "select count(*) from YRHeadData where CityId = " + c.Id)), 60000));
    }
}
