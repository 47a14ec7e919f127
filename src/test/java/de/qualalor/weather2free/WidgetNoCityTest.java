package de.qualalor.weather2free;

import static org.junit.Assert.*;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.qualalor.weather2free.WidgetTest.Launcher;

/** Jobs 21 and 22, empty paths: no city asks for one and a tap opens the location list; a city without data says so. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.Launcher.class)
public class WidgetNoCityTest {
    @Test
    public void widgetWithoutCityOrData() throws Exception {
        Host host = new Host();
        Host.app().startService(new Intent(Host.app(), starter.class));
        host.pump();
        starter._gdatabase._switchlocationcity(false); // "Current location" switched off, no other city
        Launcher.place();
        assertTrue(host.runUntil(() -> Launcher.text("ltext").equals("Please add a location!"), 60000));
        assertEquals("", Launcher.text("lcity"));
        assertEquals("", Launcher.text("ltemptag1"));

        Launcher.view("pmain").performClick();
        assertTrue(host.runUntil(() -> host.activities.stream().anyMatch(a -> a.get() instanceof locationlist), 60000));
        assertFalse(host.activities.stream().anyMatch(a -> a.get() instanceof main));

        starter._gdatabase._switchlocationcity(true); // the location city, still without a place and data
        Launcher.send(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        assertTrue(host.runUntil(() -> Launcher.text("ltext").equals("No weatherdata available!"), 60000));
        assertEquals(starter._gdatabase._getfirstcity().DisplayName, Launcher.text("lcity"));
        assertEquals(0, widget4x1._lastwidgetrefresh); // not throttled: the next start draws again
    }
}
