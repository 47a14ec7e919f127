/*
 * Drives the settings path end to end: main and the widget first show Berlin weather in Celsius,
 * then the drawer opens the preference activity, where list choices switch units, update interval
 * and widget transparency. Main is paused and stopped meanwhile and restarted afterwards, and the
 * test waits until the reloaded weather, the screen labels and the widget reflect the new
 * preferences. Static helpers find views by exact text, tap preference rows and pick list-dialog
 * entries; they depend on each tap opening the dialog they then read.
 */
package de.qualalor.weather2free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import de.qualalor.weather2free.WidgetTest.Launcher;

/** The drawer's Settings opens the preference screen; units, update interval and widget transparency apply. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.Launcher.class)
@SuppressWarnings("deprecation")
public class SettingsTest {
    /** The view under root showing exactly text (null if none). */
    static View withText(View root, String text) {
        // Depth-first search that returns the first match in child order, checking a view before
        // its children.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null)
                    return v;
            }
        return null;
    }

    /** Opens the drawer from the toolbar's home button and taps the item. */
    static void drawer(Host host, Activity m, String item) {
        // The toolbar's home button opens the drawer; the pump lets the drawer lay out its items
        // before they are searched.
        shadowOf(m).clickMenuItem(android.R.id.home);
        host.pump();
        // If no view reads item, withText returns null and this throws a NullPointerException.
        withText(m.getWindow().getDecorView(), item).performClick();
        host.pump();
    }

    /** Taps the preference row with that title in a preference list. */
    static Preference tap(ListView lv, String title) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object p = lv.getAdapter().getItem(i);
            if (p instanceof Preference && title.equals(String.valueOf(((Preference) p).getTitle()))) {
                // getView builds a fresh row view, since no recycled view is passed in; the click
                // goes through the list's item-click path as a real tap would.
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, lv.getAdapter().getItemId(i));
                return (Preference) p;
            }
        }
        throw new AssertionError("no preference " + title);
    }

    /** Taps a list preference and picks the choice at index. */
    static void choose(ListView lv, String title, int index) {
        tap(lv, title);
        // The tap opened a list-preference dialog, which is the latest alert dialog, and clicking
        // an item there stores that choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    static String label(String tag) {
        // Reads the text of a tagged label on the current main screen; a missing tag fails with a
        // NullPointerException.
        return ((TextView) main.mostCurrent.getWindow().getDecorView().findViewWithTag(tag)).getText().toString();
    }

    @Test
    public void unitsIntervalAndWidgetTransparencyApply() throws Exception {
        Host host = new Host().location(52.52, 13.405, "Berlin", "Germany");
        main m = host.start(main.class);
        // The device fix and geocoder answer at Berlin lead to a first download; CC is filled only
        // once current conditions are loaded.
        assertTrue(host.runUntil(() -> main._gwd.CC != null, 120000));
        Launcher.place();
        assertTrue(host.runUntil(() -> Launcher.text("ltempcurrent").endsWith("°C"), 60000));
        // Readings in Celsius and km/h, against which the converted values are checked once the
        // units change.
        storage._wdvalues before = main._gwd.CC.Values;
        assertTrue(label("temperature").endsWith("°C"));

        drawer(host, m, "Settings");
        // The first controller is main; the last one started is the preference activity that the
        // drawer item just opened.
        ActivityController<?> mc = host.activities.get(0), prefs = host.activities.get(host.activities.size() - 1);
        mc.pause().stop();
        ListView lv = ((PreferenceActivity) prefs.get()).getListView();
        choose(lv, "Unit for temperature", 1); // fahrenheit
        choose(lv, "Unit for precipitation", 1); // inch
        choose(lv, "Unit for wind speed", 2); // mph
        choose(lv, "Update interval", 1); // 1 hour
        // The nested preference screen shows its own dialog, whose list is looked up by
        // android.R.id.list.
        PreferenceScreen ui = (PreferenceScreen) tap(lv, "User Interface settings");
        choose((ListView) ui.getDialog().findViewById(android.R.id.list), "Widget transparency", 5); // alpha 64
        ui.getDialog().dismiss();
        // the widget redraws at most every 10 s
        host.runUntil(() -> System.currentTimeMillis() - widget4x1._lastwidgetrefresh > 10500, 15000);
        prefs.pause().stop().destroy();
        // Restarting and resuming main makes it reload the weather in the new units.
        mc.restart().start().resume();

        assertTrue(host.runUntil(() -> main._gwd.CC != null && main._gwd.CC.Values.TempUnit.equals("°F"), 60000));
        storage._wdvalues after = main._gwd.CC.Values;
        // Fahrenheit is Celsius times 9/5 plus 32: 10 °C gives 50 °F; the 0.3 tolerance absorbs
        // rounding of stored values.
        assertEquals(before.TempValue * 9 / 5 + 32, after.TempValue, 0.3);
        // Dividing km/h by 1.609344 gives mph: 16.09 km/h is about 10 mph.
        assertEquals(before.Wind.WindSpeedValue / 1.609344, after.Wind.WindSpeedValue, 0.3);
        assertTrue(host.runUntil(() -> label("temperature").endsWith("°F"), 60000));
        assertTrue(label("wind").startsWith(Math.round(after.Wind.WindSpeedValue) + "mph"));
        assertTrue(label("rain").endsWith("in"));
        // The second update-interval choice is stored as 3600000 ms, one hour.
        assertEquals(3600000, settings._getupdateinterval(null));

        // The sixth transparency choice sets the widget background's image alpha to 64.
        assertTrue(host.runUntil(() -> ((ImageView) Launcher.view("backimage")).getImageAlpha() == 64, 60000));
        assertTrue(Launcher.text("ltempcurrent").endsWith("°F"));
    }
}
