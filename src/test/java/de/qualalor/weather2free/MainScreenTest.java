package de.qualalor.weather2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.ConsentManager;
import anywheresoftware.b4a.keywords.Common;

/** Jobs 2, 3, 4 and 23: main starts at the device's place, shows "Weather today" and the banner. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void startShowsWeatherTodayAndBanner() throws Exception {
        Host host = new Host().location(52.52, 13.405, "Berlin", "Germany");
        main m = host.start(main.class);
        host.runUntil(() -> m._lmessage != null, 10000);
        // No data yet for the location city: the message panel takes the content's place
        assertTrue(m._pnotify.getVisible());
        assertFalse(m._pcontent1.getVisible());
        assertEquals("No weatherdata available!", m._lmessage.getText());
        // checked before the looper clock moves: the clock stops at its first tick for a city in the device's zone
        assertTrue(MainUi.armed(main._clocktimer) && MainUi.armed(main._refreshtimer));
        assertTrue(host.runUntil(MainUi::weatherShown, 60000));
        MainUi.settle(host);
        assertTrue(m._pcontent1.getVisible());
        assertEquals("Overview", m._toolbar.getObject().getTitle().toString());
        assertEquals("Berlin", m._toolbar.getObject().getSubtitle().toString());

        // The cache holds what the database has for the city
        storage._weatherdata wd = main._gwd;
        String id = BA.NumberToString(storage._getcurrentcity(m.activityBA).Id);
        assertEquals(id, wd.CityId);
        assertSame(wd, storage._wdmap.Get(id));
        assertEquals(MainUi.lastUpdate(id), wd.lastDownload);

        // Head panel and the quarter-day entries of the current logical day
        View root = m.getWindow().getDecorView();
        storage._wdvalues v = wd.CC.Values;
        assertEquals(BA.NumberToString(Common.Round2(v.TempValue, 1)) + "°C", MainUi.text(root, "temperature"));
        assertEquals(Common.Round(v.HumidityValue) + "%", MainUi.text(root, "humidity"));
        assertEquals(Common.Round(v.PressureValue) + "hPa", MainUi.text(root, "pressure"));
        assertEquals(v.Text, MainUi.text(root, "text"));
        assertTrue(MainUi.text(root, "headtext").startsWith("Valid from "));
        assertTrue(MainUi.text(root, "lastupdate").startsWith("Last update: "));
        int quarters = 0;
        for (int i = 0; i < wd.QuarterDay.getSize(); i++)
            if (((storage._wdquarterday) wd.QuarterDay.Get(i)).SmartLogicalDay.equals(wd.CC.LogicalDay))
                quarters++;
        assertEquals(Math.min(quarters, 4), MainUi.tagged(root, "TempTag").size());

        // The consent form was answered (non-personalised ads), the banner sits below the content
        assertEquals(ConsentManager.STATE_NON_PERSONALIZED, starter._consent.getConsentState());
        int full = m._pmaincontent.getHeight();
        assertEquals(full - m._pad.getHeight(), m._pad.getTop());
        assertEquals(full - m._pad.getHeight(), m._pcontent1.getHeight());
        // no ad (the SDK reports a failure): the banner leaves and the content takes the full height again
        main.processBA.raiseEvent(m._admobview, "admob_failedtoreceivead", "No fill");
        assertEquals(Common.PerYToCurrent(100, m.activityBA), m._pad.getTop());
        assertEquals(full, m._pcontent1.getHeight());

        // Pausing stops the clock and refresh timers; back after hours, resume restarts them and
        // the data, older now than the update interval, is downloaded again
        host.activities.get(0).pause();
        assertFalse(MainUi.armed(main._clocktimer) || MainUi.armed(main._refreshtimer));
        long before = wd.lastDownload;
        wd.lastDownload -= 3 * 3600000L;
        host.activities.get(0).resume();
        host.pump();
        assertTrue(MainUi.armed(main._clocktimer) && MainUi.armed(main._refreshtimer));
        assertTrue(host.runUntil(() -> main._gwd.lastDownload > before, 60000));
        assertEquals(main._gwd.lastDownload, MainUi.lastUpdate(id));
        // Back within minutes, the cached data is shown as it is; five minutes on it is read again
        storage._weatherdata cached = main._gwd;
        host.activities.get(0).pause().resume();
        assertFalse(host.runUntil(() -> storage._wdmap.Get(id) != cached, 2000));
        cached.lastRefresh -= 6 * 60000;
        host.activities.get(0).pause().resume();
        assertTrue(host.runUntil(() -> main._gwd != cached && storage._wdmap.Get(id) == main._gwd, 10000));
    }
}
