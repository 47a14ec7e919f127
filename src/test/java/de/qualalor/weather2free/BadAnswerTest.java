/*
 * Puts a local HTTP proxy in front of the base address in the stubs.http.base property, then
 * checks the download results city by city. The proxy fetches the real answer and changes it by
 * the latitude in the query: it halves the body at 10.5, sends 503 at 20.5, inserts "<<"
 * mid-document at 40.5, and passes 30.5 unchanged. The Widget4x1 widget is marked active, so a
 * widget4x1 service being started shows that new data was announced.
 */
package de.qualalor.weather2free;

import static de.qualalor.weather2free.DatabaseTest.saveCity;
import static de.qualalor.weather2free.StarterTest.q;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The weather download's error paths: a forecast answer cut in half is rolled back and not announced, a 503 answer is dropped,
 * a malformed answer is rolled back; the next queued place is still downloaded. A server in front of the stand-in
 * cuts, refuses or breaks by latitude.
 */
@RunWith(RobolectricTestRunner.class)
public class BadAnswerTest {
    @Test
    public void truncatedAnswerIsRolledBackAndErrorAnswerDropped() throws Exception {
        Host host = new Host();
        String stub = System.getProperty("stubs.http.base");
        // Port 0 lets the system pick a free port, which is read back when the property is
        // replaced.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] b;
            // Each request is forwarded with the same path and query, and the whole body is read
            // before it is changed.
            try (InputStream in = new URL(stub + ex.getRequestURI()).openStream()) {
                b = in.readAllBytes();
            }
            String query = ex.getRequestURI().getRawQuery();
            // The 503 answer still carries the full body.
            int code = query.contains("lat=20.5") ? 503 : 200;
            if (query.contains("lat=10.5"))
                b = Arrays.copyOf(b, b.length / 2);
            if (query.contains("lat=40.5")) {
                String doc = new String(b, "UTF-8");
                b = (doc.substring(0, doc.length() / 2) + "<<" + doc.substring(doc.length() / 2)).getBytes("UTF-8");
            }
            ex.sendResponseHeaders(code, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        // The property is replaced before the starter runs, so the app's requests go through the
        // proxy.
        System.setProperty("stubs.http.base", "http://127.0.0.1:" + server.getAddress().getPort());
        Host.app().startService(new Intent(Host.app(), starter.class));
        // The condition is never true, so this just runs the loop for 1000 ms while the starter
        // sets up the database.
        host.runUntil(() -> false, 1000);
        database db = starter._gdatabase;
        long cut = saveCity(db, "Cut", 10.5, 10.5, "UTC"), refused = saveCity(db, "Refused", 20.5, 20.5, "UTC");
        long good = saveCity(db, "Good", 30.5, 30.5, "UTC"), broken = saveCity(db, "Broken", 40.5, 40.5, "UTC");
        storage._setwidgetactive(starter.processBA, "Widget4x1", true);

        storage._requestweather(starter.processBA, "" + cut);
        // Three zero counts show that the half answer left no rows in any of the three tables.
        assertTrue(host.runUntil(() -> storage._actionlist.getSize() == 0 && weatherupdater._workstatus == 1, 30000));
        assertEquals("0 0 0", q("SELECT (SELECT count(*) FROM YRPointData) || ' ' || (SELECT count(*) FROM YRRangeData)"
                + " || ' ' || (SELECT count(*) FROM YRHeadData)"));
        assertFalse("no news announced", host.services.containsKey(widget4x1.class));

        storage._requestweather(starter.processBA, "" + refused);
        storage._requestweather(starter.processBA, "" + broken);
        storage._requestweather(starter.processBA, "" + good);
        // An empty queue alone is not enough, so the wait also needs the good city's single head
        // row.
        assertTrue(host.runUntil(() -> storage._actionlist.getSize() == 0 && weatherupdater._workstatus == 1
                && "1".equals(q("SELECT count(*) FROM YRHeadData")), 30000));
        // Only the good city's id appears, with 240 point rows from its one intact answer.
        assertEquals(good + " 240", q("SELECT group_concat(DISTINCT CityId) || ' ' || count(*) FROM YRPointData"));
        assertTrue("the new weather announced", host.services.containsKey(widget4x1.class));
    }
}
