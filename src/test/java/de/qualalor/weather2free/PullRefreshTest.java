package de.qualalor.weather2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pulling the overview down downloads the weather again while the refresh circle spins. The main
 * screen's empty path: without any city it asks for one, and a pull downloads nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshTest {
    @Test
    public void pullDownloadsAgain() throws Exception {
        Host host = new Host();
        // the location city was switched off earlier and no other city was added
        Host.app().startService(new Intent(Host.app(), starter.class));
        host.pump();
        starter._gdatabase._switchlocationcity(false);
        main m = MainUi.launch(host);
        assertTrue(m._pnotify.getVisible());
        assertFalse(m._pcontent1.getVisible());
        assertEquals("Please add a location!", m._lmessage.getText());
        assertEquals("", m._toolbar.getObject().getSubtitle().toString());
        // the hourly and forecast screens have no pages yet: a pull there starts a refresh that downloads nothing
        for (String screen : new String[] {"Hourly forecast", "Forecast", "Overview"}) {
            ForecastNavTest.homeButton(m).performClick();
            MainUi.settle(host);
            MainUi.tap(m.getWindow().getDecorView(), screen);
            MainUi.settle(host);
            assertEquals(screen, m._toolbar.getObject().getTitle().toString());
            if (screen.equals("Overview"))
                break;
            MainUi.pull(m._str.getObject());
            assertTrue(m._str.getRefreshing());
            main._set_update_indicator(); // the download service's indicator update: nothing is downloading
        }
        MainUi.pull(m._str.getObject());
        MainUi.settle(host);
        assertEquals(0, storage._actionlist.getSize());
        assertFalse(host.services.containsKey(weatherupdater.class));

        MainUi.choose(host, m, MainUi.saveCity("Vienna", 48.2082, 16.3738, 12));
        String id = main._gwd.CityId;
        host.runUntil(() -> weatherupdater._workstatus != c._downstatus_working, 30000);
        long first = MainUi.lastUpdate(id);
        // a list scrolled away from its top scrolls back instead of refreshing
        ScrollView list = m._foverview._cursv._sv;
        list.scrollTo(0, 60);
        MainUi.pull(m._str.getObject());
        assertFalse(m._str.getRefreshing());
        list.scrollTo(0, 0);
        MainUi.pull(m._str.getObject());
        assertTrue(m._str.getRefreshing());
        assertTrue(host.runUntil(() -> MainUi.lastUpdate(id) > first && !m._str.getRefreshing(), 60000));
        assertTrue(host.runUntil(() -> main._gwd.lastDownload == MainUi.lastUpdate(id), 10000));
    }
}
