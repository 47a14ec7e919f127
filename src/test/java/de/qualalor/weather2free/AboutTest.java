package de.qualalor.weather2free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The changelog on the first start of a version, the About screen from the drawer and its changelog link;
 * the starter brings up crash logging (Fabric with the Crashlytics kit) and goes on. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void changelogAndAbout() throws Exception {
        Host host = new Host();
        main m = host.start(main.class);
        host.pump();
        assertTrue(ShadowLog.getLogsForTag("Fabric").stream().anyMatch(l -> l.msg.contains("1 kit(s)")));
        assertEquals("celsius", settings._gettempunit(null)); // the starter went on after crash logging

        AlertDialog news = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("What's new", shadowOf(news).getTitle().toString());
        assertTrue(shadowOf(news).getMessage().toString().contains("Version 1.0"));
        news.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        SettingsTest.drawer(host, m, "About");
        View about = host.activities.get(host.activities.size() - 1).get().getWindow().getDecorView();
        assertNotNull(SettingsTest.withText(about, "AHWeather"));
        assertNotNull(SettingsTest.withText(about, "Version 1.0"));
        SettingsTest.withText(about, "Changelog").performClick();
        AlertDialog full = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(news, full);
        assertEquals("Changelog", shadowOf(full).getTitle().toString()); // nothing new: the whole log
        assertTrue(shadowOf(full).getMessage().toString().contains("4x1 home-screen widget"));
    }
}
