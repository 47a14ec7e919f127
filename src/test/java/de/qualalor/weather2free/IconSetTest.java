/*
 * Checks that choosing an installed icon set in Settings switches main's icons to that set. A fake
 * package is registered whose day icons are solid red, so the head icon's centre pixel shows which
 * set drew it. The test starts main, goes through Settings to the chooser and clicks the set's
 * row. It then restarts main and waits for red, and ends by tracing storage._geticonuri's fallback
 * order over the set's and the app's drawables.
 */
package de.qualalor.weather2free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import anywheresoftware.b4a.BA;

/** Settings' "Choose IconSet" lists the installed icon sets; the chosen one draws the icons from then on. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class IconSetTest {
    static final String PACK = "de.qualalor.weather.icons.mono";

    /** An installed icon-set APK holding red day icons wi1 to wi9 only. */
    static class PackResources extends Resources {
        PackResources(Resources base) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        }

        @Override
        public int getIdentifier(String name, String type, String pkg) {
            // Only wi1 to wi9 resolve, each to a distinct nonzero id taken from its digit; every
            // other name gets 0, which getIdentifier uses for not found, so wi104 or wi30 falls
            // through to the next candidate.
            return name.matches("wi[1-9]") ? 0x7f7f0000 + name.charAt(2) : 0;
        }

        @Override
        public Drawable getDrawable(int id) {
            // Every id yields a new 8 by 8 bitmap filled red, so any pixel of it reads Color.RED.
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.RED);
            return new BitmapDrawable(this, b);
        }
    }

    static ImageView headIcon() {
        return main.mostCurrent.getWindow().getDecorView().findViewWithTag("icon");
    }

    static int headIconCenter() {
        // Assumes a BitmapDrawable and samples the centre pixel, (4, 4) for the pack's 8 by 8
        // icons.
        Bitmap b = ((BitmapDrawable) headIcon().getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void chosenIconSetDrawsTheIcons() throws Exception {
        PackageInfo pi = new PackageInfo();
        pi.packageName = PACK;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = PACK;
        pi.applicationInfo.nonLocalizedLabel = "Mono icons";
        // The label lets the chooser list the pack by name, and the PackResources entry makes the
        // package's drawables come from the fake.
        shadowOf(Host.app().getPackageManager()).installPackage(pi);
        ShadowPackageManager.resources.put(PACK, new PackResources(Host.app().getResources()));

        Host host = new Host().location(52.52, 13.405, "Berlin", "Germany");
        main m = host.start(main.class);
        assertTrue(host.runUntil(() -> main._gwd.CC != null && headIcon() != null && headIcon().getDrawable() != null, 120000));
        // The app's own icons must not be red, or the later check would pass without any switch.
        assertNotEquals(Color.RED, headIconCenter());

        SettingsTest.drawer(host, m, "Settings");
        ActivityController<?> mc = host.activities.get(0), prefs = host.activities.get(host.activities.size() - 1);
        // Main is paused and stopped as when Settings covers it, so its later restart is what
        // reloads the icons.
        mc.pause().stop();
        SettingsTest.tap(((PreferenceActivity) prefs.get()).getListView(), "Choose IconSet");
        host.pump();
        ActivityController<?> chooser = host.activities.get(host.activities.size() - 1);
        assertTrue(chooser.get() instanceof iconsets);
        host.runUntil(() -> SettingsTest.withText(chooser.get().getWindow().getDecorView(), "Mono icons") != null, 60000);
        View root = chooser.get().getWindow().getDecorView();
        assertNotNull(SettingsTest.withText(root, Host.app().getApplicationInfo().loadLabel(Host.app().getPackageManager()).toString()));
        View row = SettingsTest.withText(root, "Mono icons");
        // The text view sits inside the clickable row, so the loop climbs parents until one has a
        // click listener.
        while (!row.hasOnClickListeners())
            row = (View) row.getParent();
        row.performClick();
        host.pump();
        assertTrue(chooser.get().isFinishing());
        assertEquals(PACK, settings._geticonset(null));

        prefs.pause().stop().destroy();
        mc.restart().start().resume();
        assertTrue(host.runUntil(() -> headIconCenter() == Color.RED, 60000)); // the icon cache was dropped

        // resolution order: set wi<n>, set wi<n-100>, app wi<n>, app wi<n-100>, app na
        BA ba = main.processBA;
        // The set has wi3. For "104" the set lacks wi104, since its pattern fits one digit, so 104
        // minus 100 gives wi4. "120" and "130" find nothing in the set, so the app's wi120 and,
        // for 130, wi30 are expected. "999" and the non-numeric "na" end at the app's na.
        assertEquals("android.resource://" + PACK + "/drawable/wi3", storage._geticonuri(ba, "3").toString());
        assertEquals("android.resource://" + PACK + "/drawable/wi4", storage._geticonuri(ba, "104").toString());
        String app = "android.resource://" + Host.app().getPackageName() + "/drawable/";
        assertEquals(app + "wi120", storage._geticonuri(ba, "120").toString());
        assertEquals(app + "wi30", storage._geticonuri(ba, "130").toString());
        assertEquals(app + "na", storage._geticonuri(ba, "999").toString());
        assertEquals(app + "na", storage._geticonuri(ba, "na").toString());
    }
}
