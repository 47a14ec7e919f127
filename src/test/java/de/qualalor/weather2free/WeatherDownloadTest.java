package de.qualalor.weather2free;

import static de.qualalor.weather2free.DatabaseTest.point;
import static de.qualalor.weather2free.DatabaseTest.range;
import static de.qualalor.weather2free.DatabaseTest.saveCity;
import static de.qualalor.weather2free.StarterTest.q;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 10 and 20: queued places are downloaded one at a time and parsed into the database; each parse first drops
 * obsolete rows and rows of the location city far from it. The location city at 0/0/0 is queued first.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherDownloadTest {
    @Test
    public void queuedPlacesAreStoredOneAfterTheOtherAndOldRowsDropped() throws Exception {
        Host host = new Host();
        Host.app().startService(new Intent(Host.app(), starter.class));
        host.runUntil(() -> false, 1000);
        database db = starter._gdatabase;
        long berlin = saveCity(db, "Berlin", 52.52, 13.405, "Europe/Berlin");
        long sydney = saveCity(db, "Sydney", -33.8688, 151.2093, "Australia/Sydney");
        long now = System.currentTimeMillis() / 1000, day = 86400;
        point(db, berlin, now - 4 * day, 52.52, 13.405, 1, 1);
        range(db, berlin, now - 2 * day - 3600, now - 2 * day, 52.52, 13.405, 1, 3, "PartlyCloud");
        point(db, 1, now + 3600, 52.52, 13.405, 1, 1);
        range(db, 1, now, now + 3600, 52.52, 13.405, 1, 3, "PartlyCloud");
        point(db, 1, now + 7200, 0.5, 0.5, 1, 1);

        for (long id : new long[]{1, berlin, sydney})
            storage._requestweather(starter.processBA, String.valueOf(id));
        assertTrue("both places downloaded, the queue done", host.runUntil(() -> "2".equals(q("SELECT count(*) FROM "
                + "YRHeadData")) && storage._actionlist.getSize() == 0 && weatherupdater._workstatus == 1, 60000));

        for (String[] p : new String[][]{{"" + berlin, "52.52", "13.405"}, {"" + sydney, "-33.8688", "151.2093"}}) {
            String where = " WHERE CityId = " + p[0] + " AND Latitude = " + p[1] + " AND Longitude = " + p[2];
            assertEquals("1", q("SELECT count(*) FROM YRHeadData" + where + " AND TempUnit = 'celsius'"));
            assertEquals("240", q("SELECT count(*) FROM YRPointData" + where));
            assertEquals("1,6", q("SELECT group_concat(i) FROM (SELECT DISTINCT Interval i FROM YRRangeData" + where
                    + " AND Symbol > 0 ORDER BY i)"));
        }
        // The 4 days old row is gone, the 2 days old one kept; of the location city only the row near 0/0 is left
        assertEquals("0 1", q("SELECT (SELECT count(*) FROM YRPointData WHERE ValidAt < " + (now - 3 * day)
                + ") || ' ' || (SELECT count(*) FROM YRRangeData WHERE ValidTo = " + (now - 2 * day) + ")"));
        assertEquals("0.5 0 0", q("SELECT (SELECT group_concat(Latitude) FROM YRPointData WHERE CityId = 1) || ' ' || (SELECT "
                + "count(*) FROM YRRangeData WHERE CityId = 1) || ' ' || (SELECT count(*) FROM YRHeadData WHERE CityId = 1)"));
    }
}
