package de.qualalor.weather2free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the main-screen tests: cities with a chosen clock, starting main, finding and touching shown views. */
final class MainUi {
    private MainUi() {
    }

    /** A whole-hour zone in which the clock now reads hour h. */
    static String zoneAt(int h) {
        long utcHour = System.currentTimeMillis() / 3600000 % 24;
        int off = (int) ((h - utcHour + 48) % 24);
        if (off > 14)
            off -= 24;
        return off == 0 ? "UTC" : "Etc/GMT" + (off > 0 ? "-" : "+") + Math.abs(off);
    }

    /** Saves an enabled city at a gazetteer place whose clock (time zone) reads hour h now. */
    static storage._city saveCity(String name, double lat, double lon, int h) throws Exception {
        storage._city c = new storage._city();
        c.Initialize();
        c.Name = c.DisplayName = name;
        c.CountryName = "Stand-in";
        c.Latitude = lat;
        c.Longitude = lon;
        c.TimeZone = zoneAt(h);
        c.UpdateInterval = 3600000;
        c.Enabled = true;
        return storage._savecity(main.mostCurrent.activityBA, c);
    }

    /**
     * Starts main without a location fix (the location city stays empty), saves a city whose clock reads
     * hour h and makes it current as a choice in the city popup does, then runs until its weather shows.
     */
    static main startAtCity(Host host, int h) throws Exception {
        main m = launch(host);
        choose(host, m, saveCity("Tokyo", 35.6762, 139.6503, h));
        return m;
    }

    /** Starts main and runs it through its create and first resume. */
    static main launch(Host host) {
        main m = host.start(main.class);
        host.runUntil(() -> m._lmessage != null, 10000);
        MainUi.settle(host);
        return m;
    }

    /** Makes c the current city (as the city popup does) and runs until its weather shows. */
    static void choose(Host host, main m, storage._city c) throws Exception {
        uiutils._handleselectcitypopup(m.activityBA, (int) c.Id);
        main._notifynewweatherdata();
        if (!host.runUntil(MainUi::weatherShown, 60000))
            throw new AssertionError("no weather shown");
        MainUi.settle(host);
    }

    /** Starts main at Berlin (device fix and geocoder answer there) and runs it until the weather shows. */
    static main startWithWeather(Host host) {
        host.location(52.52, 13.405, "Berlin", "Germany");
        main m = host.start(main.class);
        if (!host.runUntil(MainUi::weatherShown, 60000))
            throw new AssertionError("no weather shown");
        MainUi.settle(host);
        return m;
    }

    /** YRHeadData.LastUpdate of the city: when its weather was last downloaded. */
    static long lastUpdate(String cityId) {
        return Long.parseLong(starter._gdatabase._msql.ExecQuerySingleResult(
                "SELECT LastUpdate FROM YRHeadData WHERE CityId = " + cityId));
    }

    static boolean weatherShown() {
        return main.mostCurrent != null && main._gwd != null && main._gwd.CC != null
                && !main.mostCurrent._pnotify.getVisible();
    }

    /** Lets the system run a second of looper time (posted calls, animations), without background waits. */
    static void settle(Host host) {
        for (int i = 0; i < 10; i++) {
            host.pump();
            idle(100);
        }
        host.pump();
    }

    /** Advances the main looper clock by ms (timers, animations). */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The shown views under root whose tag equals tag (or untagged text views reading tag), in layout order. */
    static List<View> tagged(View root, Object tag) {
        List<View> out = new ArrayList<>();
        collect(root, tag, out);
        return out;
    }

    private static void collect(View v, Object tag, List<View> out) {
        if (!v.isShown())
            return;
        if (tag.equals(v.getTag()) || v instanceof TextView && v.getTag() == null && tag.equals(text(v)))
            out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), tag, out);
    }

    /** Taps the first shown view tagged (or, untagged, titled) key under root. */
    static void tap(View root, Object key) {
        List<View> l = tagged(root, key);
        if (l.isEmpty())
            throw new AssertionError("nothing shown to tap: " + key);
        l.get(0).performClick();
    }

    /** Presses and releases the back key. */
    static void back(android.app.Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A finger pulling down 400 px from the top of v (the pull-to-refresh gesture). */
    static void pull(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, 10 + 40 * i, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, 410, 0));
    }

    /** Whether a B4A timer is armed (it keeps its pending tick in a private field). */
    static boolean armed(anywheresoftware.b4a.objects.Timer t) throws Exception {
        java.lang.reflect.Field f = t.getClass().getDeclaredField("current");
        f.setAccessible(true);
        return f.get(t) != null;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Text of the first shown view with the tag under root. */
    static String text(View root, Object tag) {
        List<View> l = tagged(root, tag);
        if (l.isEmpty())
            throw new AssertionError("no shown view tagged " + tag);
        return text(l.get(0));
    }
}
