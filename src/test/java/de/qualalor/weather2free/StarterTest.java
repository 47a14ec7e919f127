package de.qualalor.weather2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.admobwrapper.ConsentManager;

/** Jobs 1 and 19: the first component start of the process creates the starter, which builds the database and settings. */
@RunWith(RobolectricTestRunner.class)
public class StarterTest {
    static String q(String sql) {
        return starter._gdatabase._msql.ExecQuerySingleResult(sql);
    }

    @Test
    public void processStartBuildsDatabaseDefaultsSettingsAndWaitsForMainWithConsent() {
        Host host = new Host();
        Host.app().startService(new Intent(Host.app(), starter.class));
        host.runUntil(() -> false, 1500);

        // fresh install: 0 -> 1 -> 2 -> 3, the location row renamed and enabled at 0/0/0, the version 3 columns there
        assertEquals("3", q("SELECT max(version) FROM DBVersion"));
        assertEquals("Current location|1|1|0.0|0.0", q("SELECT Name||'|'||LocationBased||'|'||Enabled||'|'||Latitude"
                + "||'|'||Longitude FROM Cities"));
        assertEquals("0", q("SELECT count(Latitude) + count(DewpointTempValue) FROM YRPointData"));
        assertEquals("0", q("SELECT count(Latitude) + count(TempMinValue) + count(TempMaxValue) FROM YRRangeData"));
        assertEquals("0", q("SELECT count(*) FROM YRHeadData"));

        SharedPreferences p = android.preference.PreferenceManager.getDefaultSharedPreferences(Host.app());
        assertEquals("celsius kmh mm hPa 7200000 150", p.getString("TempUnit", "") + " " + p.getString("SpeedUnit", "")
                + " " + p.getString("AmountUnit", "") + " " + p.getString("PressureUnit", "") + " "
                + p.getString("UpdateInterval", "") + " " + p.getString("widgetAlpha", ""));

        // the consent answer is in, but Main is not running: the starter keeps polling and hands nothing on
        assertEquals(ConsentManager.STATE_UNKNOWN, starter._consent.getConsentState());
        host.start(main.class);
        assertTrue("Main.ConsentStateAvailable asks for consent once Main runs", host.runUntil(
                () -> ConsentManager.STATE_NON_PERSONALIZED.equals(starter._consent.getConsentState()), 10000));
    }
}
