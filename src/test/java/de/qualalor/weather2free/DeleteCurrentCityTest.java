/*
 * Tests removing cities from the location list while main is stopped behind it, in two rounds.
 * First Cape Town is deleted while main shows it and the widget is set to it; once main comes
 * back, Oslo must be both shown and the widget's city. Then a local HTTP server sits in front of
 * the stub address and holds Lima's answer on a latch. While it is held, Lima's download is
 * current, Quito's is queued and a load of Lima's weather has begun when both cities are deleted.
 * After release, main must show Oslo with no action left, the updater's status at 1 and neither
 * deleted city in the weather map.
 */
package de.qualalor.weather2free;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.Toolbar;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Deleting the city that main shows; back on main the next city shows, the widget takes the first. A city deleted while
 * its answer or a load of its weather is on its way, or while its download is queued, is dropped the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteCurrentCityTest {
    @Test
    public void deletedCurrentCityGivesWayToTheNext() throws Exception {
        Host host = new Host();
        main m = MainUi.launch(host);
        // With the location city off, the two saved cities are the only ones main can fall back
        // to.
        starter._gdatabase._switchlocationcity(false);
        storage._city capeTown = MainUi.saveCity("Cape Town", -33.9249, 18.4241, 12);
        storage._city oslo = MainUi.saveCity("Oslo", 59.9139, 10.7522, 12);
        MainUi.choose(host, m, capeTown);
        // The widget points at the city about to be deleted, so the widget must move as well.
        storage._setwidgetcity(m.activityBA, String.valueOf(capeTown.Id));

        LocationListTest.openList(host, m);
        // main is the first controller; the list, started from it, is the newest one.
        ActivityController<?> mc = host.activities.get(0), list = host.activities.get(host.activities.size() - 1);
        // main is stopped as it is while the list covers it, and restarted below as on return.
        mc.pause().stop();
        askDelete(host, "Cape Town").performClick();
        host.pump();
        list.pause().stop().destroy(); // back to main
        mc.restart().start().resume();

        assertTrue(host.runUntil(() -> MainUi.weatherShown() && String.valueOf(oslo.Id).equals(main._gwd.CityId), 60000));
        assertEquals("Oslo", ((Toolbar) m._toolbar.getObject()).getSubtitle().toString());
        assertEquals(oslo.Id, storage._getwidgetcity(m.activityBA).Id);

        CountDownLatch held = new CountDownLatch(1);
        // The earlier base address; the handler fetches each request's path and query from it, so
        // answers stay the same and only Lima's is delayed.
        String stub = System.getProperty("stubs.http.base");
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> { // Lima's answer waits until the test lets it go
            try {
                // Lima's requests are recognized by its latitude in the query; the wait ends when
                // the latch opens or after 60 s.
                if (ex.getRequestURI().getRawQuery().contains("lat=-12.0464"))
                    held.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            byte[] b;
            try (InputStream in = new URL(stub + ex.getRequestURI()).openStream()) {
                b = in.readAllBytes();
            }
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        System.setProperty("stubs.http.base", "http://127.0.0.1:" + server.getAddress().getPort());
        storage._city lima = MainUi.saveCity("Lima", -12.0464, -77.0428, 12);
        storage._city quito = MainUi.saveCity("Quito", -0.1807, -78.4678, 12);
        uiutils._handleselectcitypopup(m.activityBA, (int) lima.Id); // chosen in the city popup
        main._notifynewweatherdata();
        // Waits until Lima's download is the updater's current action, whose answer the handler
        // now holds.
        assertTrue(host.runUntil(() -> weatherupdater._currentaction != null
                && String.valueOf(lima.Id).equals(weatherupdater._currentaction.CityId), 60000));
        storage._requestweather(m.activityBA, String.valueOf(quito.Id)); // queued behind Lima's download

        LocationListTest.openList(host, m);
        list = host.activities.get(host.activities.size() - 1);
        mc.pause().stop();
        askDelete(host, "Quito").performClick();
        // Quito is deleted while its download is still only queued.
        host.pump();
        Button yes = askDelete(host, "Lima");
        // Started between showing the question and answering Yes, so Lima is deleted while this
        // load runs.
        storage._getweatherdata(m.activityBA, String.valueOf(lima.Id)); // a load of Lima's weather starts
        yes.performClick();
        host.pump();
        // Lima's answer is let through only after the deletion, so it arrives for a city that no
        // longer exists.
        held.countDown();
        list.pause().stop().destroy();
        mc.restart().start().resume();

        assertTrue(host.runUntil(() -> MainUi.weatherShown() && String.valueOf(oslo.Id).equals(main._gwd.CityId)
                && storage._actionlist.getSize() == 0 && weatherupdater._workstatus == 1, 60000));
        assertEquals("Oslo", ((Toolbar) m._toolbar.getObject()).getSubtitle().toString());
        assertFalse(storage._wdmap.ContainsKey(String.valueOf(lima.Id))
                || storage._wdmap.ContainsKey(String.valueOf(quito.Id)));
        server.stop(0);
    }

    /** Long tap on the city in the location list, Delete; answers the question's Yes button. */
    private static Button askDelete(Host host, String name) {
        LocationListTest.longTap(host, name);
        LocationListTest.pick(host, "Delete");
        return ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE);
    }
}
