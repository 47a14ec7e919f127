/*
 * Drives the 4x1 home-screen widget end to end under Robolectric, with a shadowed AppWidgetManager
 * acting as the home screen. The test first lets main load Berlin's weather. The Launcher shadow
 * then binds widget id 7 and broadcasts the first update to the widget's receiver. Each
 * provider-wide updateAppWidget goes to that id, so lookups by resource name read what the widget
 * last drew. The test compares labels with the stored weather data, checks the refresh alarm, and
 * taps panels to open forecast and overview pages. Finally a disabled broadcast must leave the
 * widget inactive with no alarm.
 */
package de.qualalor.weather2free;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Jobs 21 and 22: the 4x1 widget placed on the home screen draws the weather; a day tap opens that forecast page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.Launcher.class)
public class WidgetTest {
    /** The home screen: an update for the provider reaches each placed widget (as the system's widget service does). */
    @Implements(AppWidgetManager.class)
    public static class Launcher extends ShadowAppWidgetManager {
        /**
         * One "city|text" entry per provider-wide update, added in the order the updates arrive.
         */
        static final ArrayList<String> drawn = new ArrayList<>();
        static final int ID = 7;

        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // The update is first applied to the bound ids, so that text() below and view() in the
            // test read the views of this very update.
            updateAppWidget(getAppWidgetIds(provider), views);
            drawn.add(text("lcity") + "|" + text("ltext"));
        }

        static Launcher get() {
            return Shadow.extract(AppWidgetManager.getInstance(Host.app()));
        }

        static ComponentName provider() {
            return new ComponentName(Host.app(), widget4x1.widget4x1_BR.class);
        }

        /** Places the widget and sends the system's first update. */
        static void place() {
            get().bindAppWidgetId(ID, provider());
            send(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        }

        static void send(String action) {
            Host.app().sendBroadcast(new Intent(action).setComponent(provider())
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {ID}));
        }

        /**
         * Returns null until the first update has been applied. chars() then yields "", which lets
         * the test poll text(...).length() before the widget has drawn anything.
         */
        static View view(String name) {
            View root = get().getViewFor(ID);
            return root == null ? null
                    : root.findViewById(Host.app().getResources().getIdentifier("widget4x1_" + name, "id", Host.app().getPackageName()));
        }

        static CharSequence chars(String name) {
            View v = view(name);
            return v == null ? "" : ((TextView) v).getText();
        }

        static String text(String name) {
            return chars(name).toString();
        }

        /** When the widget's next scheduled start is due (0: none scheduled). */
        static long alarm() {
            AlarmManager am = (AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE);
            // Only alarms whose saved intent targets the widget receiver count. The first match
            // wins, so alarms of other components are ignored.
            for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms())
                if (shadowOf(a.operation).getSavedIntent().getComponent().equals(provider()))
                    return a.triggerAtTime;
            return 0;
        }
    }

    static String title() {
        return ((android.widget.Toolbar) main.mostCurrent._toolbar.getObject()).getTitle().toString();
    }

    @Test
    public void widgetShowsWeatherAndOpensTheTappedDay() throws Exception {
        Host host = new Host().location(52.52, 13.405, "Berlin", "Germany");
        host.start(main.class);
        // Polls until main has current conditions, or until 120000 ms as counted by Host.runUntil.
        // The widget reads the weather data main stored.
        assertTrue(host.runUntil(() -> main._gwd.CC != null, 120000));
        // main is stopped before the widget is placed, so the later panel taps must bring main
        // forward again.
        host.activities.get(0).pause().stop(); // the user goes to the home screen and places the widget
        Launcher.place();
        // The first day's temperature label gets text only once the widget has processed its
        // update, so this waits for the first complete draw.
        assertTrue(host.runUntil(() -> Launcher.text("ltemptag1").length() > 0, 60000));
        storage._weatherdata wd = widget4x1._wd;
        assertEquals("Berlin", Launcher.text("lcity"));
        assertEquals(wd.CC.Values.Text, Launcher.text("ltext"));
        assertEquals(Math.round(wd.CC.Values.TempValue) + "°C", Launcher.text("ltempcurrent"));
        assertTrue(Launcher.text("ltext1").matches("\\d+ km/h \\S+"));
        assertTrue(Launcher.text("ltext3").matches("\\d+hPa / \\d+%"));
        // Index 0 is the day shown in ltemptag1. For example, day 21.6 and night 12.4 round to
        // "22°/12°".
        storage._wddaynight d1 = storage._getdayforecast(null, wd, 0);
        CharSequence t = Launcher.chars("ltemptag1");
        assertEquals(Math.round(d1.DayValues.TempValue) + "°/" + Math.round(d1.NightValues.TempValue) + "°", t.toString());
        // The label is styled text: its first two color spans are compared with fixed colors.
        ForegroundColorSpan[] spans = ((Spanned) t).getSpans(0, t.length(), ForegroundColorSpan.class);
        assertEquals(0xFFFA8072, spans[0].getForegroundColor());
        assertEquals(0xFFB0E0E6, spans[1].getForegroundColor());
        // Accepts "HH:MM - HH:MM | Update: HH:MM", with an optional "DD.MM. " part before the
        // update time.
        assertTrue(Launcher.text("lupdate").matches("\\d\\d:\\d\\d - \\d\\d:\\d\\d \\| Update: (\\d\\d\\.\\d\\d\\. )?\\d\\d:\\d\\d"));
        assertTrue(Launcher.text("lwochentag4").length() > 0);
        // The trigger time in epoch ms must leave a remainder of 10000 modulo 900000. For example,
        // after an update at 12:07 the alarm falls at 12:15:10.
        assertEquals(10000, Launcher.alarm() % (15 * 60000)); // next quarter hour + 10 s
        // uiutils' visibility helper hides a widget view with the next update
        uiutils._setrvinvisible(widget4x1.processBA, "ltext", widget4x1._rv, View.GONE);
        // The visibility change only lands in the placed widget when UpdateWidget pushes the
        // RemoteViews again.
        widget4x1._rv.UpdateWidget(widget4x1.processBA);
        assertEquals(View.GONE, Launcher.view("ltext").getVisibility());

        // A tap on the second day opens main at that day's forecast page
        Launcher.view("ptag2").performClick();
        // Forecast pages count from 0, so page 1 is the tapped second day.
        assertTrue(host.runUntil(() -> main._mcurrentfragment == main._fragment_forecast && main.mostCurrent != null
                && main.mostCurrent._fforecast._vp.getCurrentPage() == 1, 60000));
        assertEquals("Forecast", title());
        host.activities.get(host.activities.size() - 1).pause().stop();
        Launcher.view("pmain").performClick(); // pMain: the current weather (overview page 0)
        assertTrue(host.runUntil(() -> main._mcurrentfragment == main._fragment_overview && main.mostCurrent != null
                && main.mostCurrent._foverview._vp.getCurrentPage() == 0, 60000));
        assertEquals("Overview", title());

        // After this broadcast, the stored active flag must be false and no alarm may target the
        // provider, so alarm() returns 0.
        Launcher.send(AppWidgetManager.ACTION_APPWIDGET_DISABLED);
        host.pump();
        assertFalse(storage._getwidgetactive(null, "Widget4x1"));
        assertEquals(0, Launcher.alarm());
    }
}
