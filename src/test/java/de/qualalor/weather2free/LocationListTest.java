/*
 * Drives the location list opened from main's toolbar. It saves two cities next to the device
 * location, then checks the row order and labels, the long-tap menus for Use for Widget, Delete
 * with confirmation and Edit, and that tapping a row makes it the current city. The helpers read
 * rows straight from the list adapter and act on the latest AlertDialog through Robolectric
 * shadows, pumping the host after each action so posted work runs before the next assertion.
 */
package de.qualalor.weather2free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.samples.statemanager.statemanager;

/** The location list: rows, long tap Use for Widget / Delete / Edit, tap to choose the current city. */
@RunWith(RobolectricTestRunner.class)
public class LocationListTest {
    /**
     * Reads the native ListView behind the current locationlist activity, so the list must be open
     * first.
     */
    static ListView list() {
        return (ListView) locationlist.mostCurrent._lvcities.getObject();
    }

    /** The list's rows as "line 1 | line 2". */
    static List<String> rows() {
        List<String> r = new ArrayList<>();
        // Each row view is built anew by the adapter with no recycled view and its text1 and text2
        // are joined, so every row of the adapter is read, shown or not.
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            View v = list().getAdapter().getView(i, null, list());
            r.add(((TextView) v.findViewById(android.R.id.text1)).getText() + " | "
                    + ((TextView) v.findViewById(android.R.id.text2)).getText());
        }
        return r;
    }

    static int row(String name) {
        for (int i = 0; i < rows().size(); i++)
            if (rows().get(i).startsWith(name + " |") || rows().get(i).startsWith(name + " ("))
                return i;
        throw new AssertionError(name + " not in " + rows());
    }

    static void longTap(Host host, String name) {
        int i = row(name);
        // The long-click listener is called directly with a null view and the position passed as
        // id.
        list().getOnItemLongClickListener().onItemLongClick(list(), null, i, i);
        host.pump();
    }

    /** The entries of the list dialog shown last. */
    static List<String> items() {
        List<String> items = new ArrayList<>();
        for (CharSequence s : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems())
            items.add(s.toString());
        return items;
    }

    /** Chooses an entry of the list dialog shown last; returns its entries. */
    static List<String> pick(Host host, String entry) {
        List<String> items = items();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(items.indexOf(entry));
        host.pump();
        return items;
    }

    /** The toolbar menu's "Edit locations". */
    static void openList(Host host, main m) {
        // Waits for the toolbar and its edit-locations item to exist before firing the item, then
        // for the list activity to appear.
        assertTrue(host.runUntil(() -> m._toolbar != null
                && m._toolbar.getObject().getMenu().findItem(c._slidemenu_item_edit_locations) != null, 60000));
        m._toolbar.getObject().getMenu().performIdentifierAction(c._slidemenu_item_edit_locations, 0);
        assertTrue(host.runUntil(() -> locationlist.mostCurrent != null, 60000));
    }

    /**
     * Initialize runs before the fields are set; the city returned by _savecity is what the test
     * later reads Ids from.
     */
    static storage._city saved(String name, String country, double lat, double lon, String tz) throws Exception {
        storage._city c = new storage._city();
        c.Initialize();
        c.Name = c.DisplayName = name;
        c.CountryName = country;
        c.Latitude = lat;
        c.Longitude = lon;
        c.TimeZone = tz;
        c.Enabled = true;
        return starter._gdatabase._savecity(c);
    }

    @Test
    public void showWidgetDeleteEditAndChoose() throws Exception {
        Host host = new Host().location(53.5511, 9.9937, "Hamburg", "Germany");
        main m = host.start(main.class);
        // The device place must be geocoded to Hamburg first so the Current location row shows it.
        assertTrue(LocationServiceTest.located(host, "Hamburg", 60000));
        storage._city tokyo = saved("Tokyo", "Japan", 35.6762, 139.6503, "Asia/Tokyo");
        storage._city paris = saved("Paris", "France", 48.8566, 2.3522, "Europe/Paris");
        openList(host, m);
        // the location row first (the widget's city while none is chosen), then by name
        assertEquals(Arrays.asList("Current location (Widget) | Hamburg (Germany) " + TimeZone.getDefault().getID(),
                "Paris | Paris (France) Europe/Paris", "Tokyo | Tokyo (Japan) Asia/Tokyo"), rows());

        longTap(host, "Current location");
        assertEquals(Arrays.asList("Use for Widget"), items());
        // Cancelled with no choice; pumping lets the dismissal run before the next long tap.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        host.pump();

        longTap(host, "Tokyo");
        // Tokyo is the third row, after Current location and Paris; choosing Use for Widget stores
        // Tokyo's Id as the widget city and moves the (Widget) marker off the location row.
        assertEquals(Arrays.asList("Edit", "Delete", "Use for Widget"), pick(host, "Use for Widget"));
        assertEquals(String.valueOf(tokyo.Id), statemanager._getsetting(null, c._setting_widgetcity_id));
        assertEquals("Tokyo (Widget) | Tokyo (Japan) Asia/Tokyo", rows().get(2));
        assertTrue(rows().get(0).startsWith("Current location |"));

        longTap(host, "Paris");
        pick(host, "Delete");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to delete the location Paris?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump();
        assertNull(starter._gdatabase._getcity(paris.Id));
        assertEquals(2, rows().size());

        longTap(host, "Tokyo");
        // Posted before picking Edit: the edit dialog is modal and runs a nested message loop
        // inside the pick, which runs this task while the dialog shows, filling name and altitude
        // and pressing OK.
        BA.handler.post(() -> { // the modal edit dialog
            locationlist.mostCurrent._tname.setText("Tokyo, Kanto");
            locationlist.mostCurrent._taltitude.setText("-40");
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        pick(host, "Edit");
        assertEquals("Tokyo, Kanto", starter._gdatabase._getcity(tokyo.Id).Name);
        assertEquals(-40, starter._gdatabase._getcity(tokyo.Id).Altitude);
        // The altitude field takes signed numbers, so "-40" can be entered.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED,
                ((TextView) locationlist.mostCurrent._taltitude.getObject()).getInputType());
        // With Paris gone Tokyo is row 1; the first line shows the edited name while the second
        // keeps the display name and country.
        assertEquals("Tokyo, Kanto (Widget) | Tokyo (Japan) Asia/Tokyo", rows().get(1));

        // choosing a city makes it current; the list closes and main shows that city's weather
        locationlist l = locationlist.mostCurrent;
        // Position 1 is the edited Tokyo row.
        list().performItemClick(null, 1, 1);
        host.pump();
        assertTrue(l.isFinishing());
        assertEquals(String.valueOf(tokyo.Id), statemanager._getsetting(null, c._setting_currentcity_id));
        // main refreshes at once (its timers cannot fire: the looper clock stands still here)
        long end = System.currentTimeMillis() + 60000;
        // Polls for up to 60 s of wall time, pumping every 20 ms, until main's cache belongs to
        // Tokyo; the assertion after the loop fails if the time ran out.
        while (!(main._gwd != null && String.valueOf(tokyo.Id).equals(main._gwd.CityId)) && System.currentTimeMillis() < end) {
            host.pump();
            Thread.sleep(20);
        }
        assertTrue(main._gwd != null && String.valueOf(tokyo.Id).equals(main._gwd.CityId));
        // The subtitle shows the display name "Tokyo", not the edited name.
        assertEquals("Tokyo", ((Toolbar) m._toolbar.getObject()).getSubtitle().toString());
    }
}
