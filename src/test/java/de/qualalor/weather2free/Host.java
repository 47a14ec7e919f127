/*
 * Drives the Android side of a test under Robolectric. The constructor starts the stub server once
 * and points the stubs.http.base property at it, location sets up a network fix and the geocoder's
 * place, and start builds an activity. pump runs one round: due main-looper messages, then each
 * started service, stopped service and started activity the application recorded, keeping their
 * controllers in services and activities. runUntil repeats pump while moving the looper clock on,
 * until a condition holds.
 */
package de.qualalor.weather2free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import de.qualalor.stubserver.StubServer;

/** Plays Android's part for the tests: starts the stand-in server, runs the looper, services and activities. */
final class Host {
    /**
     * Shared by all Host instances: started by the first one and kept for the later ones.
     */
    private static StubServer server;
    final HashMap<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    final ArrayList<ActivityController<? extends Activity>> activities = new ArrayList<>();

    Host() {
        try {
            if (server == null)
                server = StubServer.start(0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Set on each construction, so a test that redirected the property earlier starts from the
        // shared server again.
        System.setProperty("stubs.http.base", "http://127.0.0.1:" + server.getPort());
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants the location permission, gives the device a network fix there and the geocoder a place for it. */
    Host location(double lat, double lon, String locality, String country) {
        // The geocoder's place is set before the fix, so a reverse lookup of the fix already finds
        // it.
        DeviceGeocoder.answer(locality, country, lat, lon);
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(50);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
        return this;
    }

    @SuppressWarnings("unchecked")
    <T extends Activity> T start(Class<T> cls) {
        // setup runs create, start, postCreate, resume and visible; the controller is kept so
        // tests can drive later lifecycle steps.
        ActivityController<T> c = Robolectric.buildActivity(cls).setup();
        activities.add(c);
        return c.get();
    }

    /** One round of the system's work: due messages, started and stopped services, started activities. */
    void pump() {
        // Lets due messages run first, so services and activities they start are picked up in this
        // same round.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication sa = shadowOf(app());
        Intent i;
        while ((i = sa.getNextStartedService()) != null) {
            Class<?> cls = classOf(i.getComponent());
            ServiceController<? extends Service> c = services.get(cls);
            // One controller per service class: a second start of a running service only gets
            // another startCommand, as on a device.
            if (c == null) {
                c = Robolectric.buildService((Class<? extends Service>) cls, i);
                services.put(cls, c);
                c.create();
            }
            // Idles after each command, so work the service posts runs before the next intent is
            // handled.
            c.withIntent(i).startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        while ((i = sa.getNextStoppedService()) != null) {
            // Removed from the map, so a later start builds and creates a new instance.
            ServiceController<? extends Service> c = services.remove(classOf(i.getComponent()));
            if (c != null)
                c.destroy();
        }
        while ((i = sa.getNextStartedActivity()) != null) {
            // Intents without a component can't be matched to a class and are skipped.
            if (i.getComponent() == null)
                continue;
            Class<? extends Activity> cls = (Class<? extends Activity>) classOf(i.getComponent());
            // Appended, so the newest activity is always the last entry.
            activities.add(Robolectric.buildActivity(cls, i).setup());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Class<?> classOf(ComponentName cn) {
        try {
            return Class.forName(cn.getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the system until cond holds or ms of real time pass; the looper clock moves 100 ms a round. */
    boolean runUntil(BooleanSupplier cond, long ms) {
        // Looper time moves 100 ms per round while real time moves about 20 ms plus the pump, so
        // delayed work comes due well before the real-time limit; at the limit one last pump and
        // check decide the result.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            pump();
            if (cond.getAsBoolean())
                return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        pump();
        return cond.getAsBoolean();
    }
}
