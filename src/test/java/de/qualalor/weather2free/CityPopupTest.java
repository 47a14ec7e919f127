package de.qualalor.weather2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.format.DateUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ActionMenuView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.samples.statemanager.statemanager;

/**
 * The toolbar's city popup makes another city current and shows its weather. A tap on one of
 * its "Weather today" entries opens the hourly forecast (pages Today and Tomorrow) at that entry's hour; the
 * jump waits until the page exists. Rules: the head text adds the city's local time, and the clock keeps
 * ticking, only when the city's zone differs from the device's; rain shows "min-max" when min or max is set.
 */
@RunWith(RobolectricTestRunner.class)
public class CityPopupTest {
    @Test
    public void popupChoosesCityThenEntryOpensItsHour() throws Exception {
        Host host = new Host();
        main m = MainUi.startWithWeather(host);
        View root = m.getWindow().getDecorView();
        // Berlin (the location city) keeps the device's zone: no local time, the clock stops at its tick
        assertFalse(MainUi.text(root, "headtext").contains("local time"));
        MainUi.idle(61000);
        host.pump();
        assertFalse(MainUi.armed(main._clocktimer));

        int deviceHour = DateTime.GetHour(System.currentTimeMillis());
        storage._city tokyo = MainUi.saveCity("Tokyo", 35.6762, 139.6503, deviceHour == 8 ? 9 : 8);
        Toolbar bar = m._toolbar.getObject();
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ActionMenuView)
                ((ActionMenuView) bar.getChildAt(i)).getChildAt(0).performClick();
        host.runUntil(() -> ShadowPopupMenu.getLatestPopupMenu() != null, 5000);
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertEquals(2, menu.size());
        assertEquals("Berlin", menu.getItem(0).getTitle().toString());
        assertEquals("Tokyo", menu.getItem(1).getTitle().toString());
        menu.performIdentifierAction((int) tokyo.Id, 0);
        MainUi.settle(host);

        String id = BA.NumberToString(tokyo.Id);
        assertEquals("Tokyo", bar.getSubtitle().toString());
        assertEquals(id, statemanager._getsetting(m.activityBA, c._setting_currentcity_id));
        assertNull(m._anchorpanel.getObject().getParent());
        assertTrue(host.runUntil(() -> MainUi.weatherShown() && main._gwd.CityId.equals(id), 60000));
        MainUi.settle(host);

        // Tokyo's zone differs: the head text shows its clock, and once the clock runs again (back in the
        // app) each tick rewrites it and re-arms the timer
        host.activities.get(0).pause().resume();
        host.pump();
        long now = System.currentTimeMillis();
        TimeZone tz = TimeZone.getTimeZone(tokyo.TimeZone), dev = TimeZone.getDefault();
        String local = DateUtils.formatDateTime(Host.app(), now - dev.getOffset(now) + tz.getOffset(now), 2561);
        String head = MainUi.text(root, "headtext");
        assertTrue(head, head.startsWith("Valid from ") && head.endsWith(" local time: " + local));
        ((TextView) MainUi.tagged(root, "headtext").get(0)).setText("");
        MainUi.idle(61000);
        host.pump();
        assertTrue(MainUi.text(root, "headtext").contains(" local time: "));
        assertTrue(MainUi.armed(main._clocktimer));

        // A tap on today's second quarter (it starts hours from now) opens the hourly forecast there
        View entry = m._foverview._cursv._getpanel(2).getObject();
        String from = MainUi.text(entry, "ValidTag").split("\n")[0];
        entry.performClick();
        MainUi.settle(host);

        assertTrue(m._pfragmenthourly.getVisible() && !m._pfragmentoverview.getVisible());
        assertEquals(0, m._fhourly._vp.getCurrentPage());
        SimpleDateFormat day = new SimpleDateFormat("MM/dd"), date = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(tz);
        date.setTimeZone(tz);
        now = System.currentTimeMillis();
        View tabs = m._fhourly._tl.getObject();
        assertEquals(1, MainUi.tagged(tabs, "Today " + day.format(now)).size());
        assertEquals(1, MainUi.tagged(tabs, "Tomorrow " + day.format(now + 86400000)).size());
        View page = m._fhourly._pc.GetPageAt(0).getPanel().getObject();
        List<View> hours = MainUi.tagged(page, "ValidTag");
        int target = -1;
        for (int i = 0; i < hours.size() && target < 0; i++)
            if (MainUi.text(hours.get(i)).equals(from))
                target = i;
        assertTrue(target > 0);
        ScrollView list = (ScrollView) ((customlistview) m._fhourly._clvlist.Get(0))._asview().getObject();
        assertEquals(((View) hours.get(target).getParent()).getTop(), list.getScrollY());

        // rule: a set minimum or maximum shows the range, otherwise the amount (one decimal in mm)
        ArrayList<storage._wdvalues> today = new ArrayList<>();
        for (int i = 0; i < main._gwd.Hourly.getSize(); i++) {
            storage._wdhourly h = (storage._wdhourly) main._gwd.Hourly.Get(i);
            if (h.SmartLogicalDay.equals(date.format(now)))
                today.add(h.Values);
        }
        storage._wdvalues v = today.get(0), w = today.get(1);
        v.PrecipValue = w.PrecipValue = 0.46;
        v.PrecipMinValue = 0;
        v.PrecipMaxValue = 1.26;
        w.PrecipMinValue = w.PrecipMaxValue = 0;
        m._fhourly._refreshdisplay();
        List<View> rain = MainUi.tagged(page, "RainTag");
        assertEquals("0-1.3\nmm", MainUi.text(rain.get(0)));
        assertEquals("0.5mm", MainUi.text(rain.get(1)));
    }
}
