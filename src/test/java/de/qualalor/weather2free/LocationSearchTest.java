package de.qualalor.weather2free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.SearchView;

import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import anywheresoftware.b4a.BA;

/** Add a location by search: FAB, search, Google geocoding, choose, GeoNames time zone, edit dialog, save. */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchTest {
    static boolean showing(String message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
    }

    /** Waits for the message box and presses its OK. */
    static void confirm(Host host, String message) {
        assertTrue(message, host.runUntil(() -> showing(message), 60000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump();
    }

    /**
     * The user's hand on the modal edit dialog, which the time zone answer opens at a time the test cannot
     * know: each newly shown "Edit location" dialog gets the next action (checked from a thread that posts
     * to the main looper, as the dialog's nested message loop runs only posted work).
     */
    static void onEditDialogs(Queue<Runnable> actions) {
        Dialog[] seen = {null};
        Thread t = new Thread(() -> {
            while (!actions.isEmpty()) {
                BA.handler.post(() -> {
                    Dialog d = ShadowDialog.getLatestDialog();
                    if (d != seen[0] && d instanceof AlertDialog && d.isShowing()
                            && "Edit location".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                        seen[0] = d;
                        Runnable r = actions.poll();
                        if (r != null)
                            r.run();
                    }
                });
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    static Runnable ok(String name) {
        return () -> {
            locationlist.mostCurrent._tname.setText(name);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        };
    }

    @Test
    public void searchChooseTimeZoneEditAndSave() throws Exception {
        Host host = new Host().location(53.5511, 9.9937, "Hamburg", "Germany");
        LocationListTest.openList(host, host.start(main.class));
        locationlist l = locationlist.mostCurrent;
        ((View) l._fab.getObject()).performClick();
        host.pump();
        SearchView sv = l._sv.getObject();
        assertFalse(sv.isIconified());

        // blank text: no search
        sv.setQuery("   ", true);
        host.pump();
        assertEquals("", locationlist._gsearchstring);
        // no data connection
        ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        sv.setQuery("oslo", true);
        confirm(host, "No data connection!");
        assertEquals("", locationlist._gsearchstring);
        shadowOf(cm).setActiveNetworkInfo(net);
        // a place that neither the device geocoder nor Google knows
        sv.setQuery("Atlantis", true);
        confirm(host, "Location not found!");

        // the device geocoder finds nothing, Google's answer has four places; Oslo is chosen
        sv.setQuery(" LO ", true);
        assertTrue(host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && "Select your location"
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())), 60000));
        assertEquals("lo", locationlist._gsearchstring);
        Queue<Runnable> hand = new ConcurrentLinkedQueue<>(Arrays.asList(ok(""), ok("Oslo, Norway")));
        onEditDialogs(hand); // an empty name shows the dialog again
        assertEquals(4, LocationListTest.pick(host, "Oslo\n(Norway)").size());
        assertTrue(host.runUntil(hand::isEmpty, 60000));
        host.pump();

        anywheresoftware.b4a.objects.collections.Map saved = starter._gdatabase._getcitymap(false);
        assertEquals(1, saved.getSize());
        storage._city oslo = (storage._city) saved.GetValueAt(0);
        assertEquals("Oslo, Norway", oslo.Name);
        assertEquals("Oslo", oslo.DisplayName);
        assertEquals(59.9139, oslo.Latitude, 1e-6);
        assertEquals(10.7522, oslo.Longitude, 1e-6);
        assertEquals("Europe/Oslo", oslo.TimeZone);
        assertTrue(LocationListTest.rows().contains("Oslo, Norway | Oslo (Norway) Europe/Oslo"));
    }
}
