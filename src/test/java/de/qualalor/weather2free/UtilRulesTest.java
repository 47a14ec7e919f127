/*
 * Calls the utility and settings routines directly, without any activity, against a BA built
 * before each test. Unit conversions and labels follow the preferences written through unit(), so
 * each test begins from the defaults and later steps see earlier changes. Further cases cover
 * feels-like temperatures across wind-chill and heat-index limits, sunrise and sunset including
 * polar day and night, the widget's high/low text, the transparency default and the licence log
 * line.
 */
package de.qualalor.weather2free;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichStringFormatter;

/** The rules under jobs 4-7, 13 and 21: units and their labels, feels-like, sunrise/sunset, the widget's high/low
 * text, the widget transparency default and the licence check. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    /**
     * Process context passed to every utility call; a new one is built before each test.
     */
    BA ba;

    @Before
    public void process() throws Exception {
        // The BA wraps the application context and names the starter as its service.
        ba = new BA(Host.app(), null, null, "de.qualalor.weather2free", "de.qualalor.weather2free.starter");
        // Process globals, translations and settings are set up in this order before any test, so
        // each test's unit labels and preferences start from their defaults.
        main.initializeProcessGlobals();
        util._inittranslations(ba);
        settings._initialize(ba);
    }

    void unit(String key, String value) {
        // Writes a preference that later conversions and labels read, so it holds until the next
        // setup.
        settings._prefsmanager.SetString(key, value);
    }

    @Test
    public void unitConversionsAndLabels() throws Exception {
        // defaults: celsius, mm, km/h (met.no sends m/s); fahrenheit and mph: SettingsTest
        assertEquals(20.0, util._getvalue(ba, 20, "celsius"), 1e-9);
        assertEquals("°C", util._getunit(ba, "celsius"));
        assertEquals(2.5, util._getvalue(ba, 2.5, "mm"), 1e-9);
        assertEquals("mm", util._getunit(ba, "mm"));
        // m/s to km/h multiplies by 3.6: 10 m/s gives 36 km/h.
        assertEquals(36.0, util._getvalue(ba, 10, "mps"), 1e-9);
        assertEquals("km/h", util._getunit(ba, "mps"));
        assertEquals("%", util._getunit(ba, "percent"));
        assertEquals(1013.0, util._getvalue(ba, 1013, "hPa"), 1e-9);
        unit("TempUnit", "kelvin");
        // Kelvin adds 273.15 to Celsius: 20 °C gives 293.15 K.
        assertEquals(293.15, util._getvalue(ba, 20, "celsius"), 1e-9);
        assertEquals("K", util._getunit(ba, "celsius"));
        unit("AmountUnit", "inch");
        // One inch is 25.4 mm.
        assertEquals(1.0, util._getvalue(ba, 25.4, "mm"), 1e-9);
        assertEquals("in", util._getunit(ba, "mm"));
        unit("SpeedUnit", "mps");
        assertEquals(10.0, util._getvalue(ba, 10, "mps"), 1e-9);
        assertEquals("m/s", util._getunit(ba, "mps"));
        unit("SpeedUnit", "kn");
        // 10 m/s times about 1.9438 gives 19.438 kn.
        assertEquals(19.438, util._getvalue(ba, 10, "mps"), 1e-3);
        assertEquals("kn", util._getunit(ba, "mps"));
    }

    @Test
    public void feelsLikeBranches() throws Exception {
        // Arguments are temperature in °C, wind in km/h and relative humidity as a string.
        assertEquals(-19.5, util._getfeelsliketemp(ba, -10, 30, "60"), 0.1); // wind chill (°C, km/h)
        // At 4.8 km/h the wind is treated as calm and the temperature comes back unchanged.
        assertEquals(10.0, util._getfeelsliketemp(ba, 10, 4.8, "60"), 1e-9); // calm: no wind chill
        assertEquals(11.0, util._getfeelsliketemp(ba, 11, 40, "60"), 1e-9); // too warm for wind chill
        assertEquals(40.6, util._getfeelsliketemp(ba, 32, 10, "70"), 1.0); // heat index (NWS: 90 °F, 70 % → 105 °F)
        assertEquals(32.0, util._getfeelsliketemp(ba, 32, 10, "39"), 1e-9); // dry heat
        // At 26 °C and 90 % humidity the temperature comes back unchanged, so no heat index
        // applies.
        assertEquals(26.0, util._getfeelsliketemp(ba, 26, 10, "90"), 1e-9);
        assertEquals(32.0, util._getfeelsliketemp(ba, 32, 10, ""), 1e-9); // no humidity value
    }

    /** Hour*60+minute on the device clock of a sun event at lat/lon on that date, in zone tz. */
    int sun(boolean rise, int y, int m, int d, double lat, double lon, String tz) throws Exception {
        Calendar c = Calendar.getInstance();
        // Noon of the day on the device clock; Calendar months count from zero, hence m - 1.
        c.set(y, m - 1, d, 12, 0, 0);
        long t = rise ? util._getsunrise(ba, c.getTimeInMillis(), lat, lon, tz) : util._getsunset(ba, c.getTimeInMillis(), lat, lon, tz);
        c.setTimeInMillis(t);
        // The event must fall on the same calendar day as the requested date.
        assertEquals(d, c.get(Calendar.DAY_OF_MONTH));
        // Minutes since midnight: 4:43 gives 4 * 60 + 43 = 283.
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    @Test
    public void sunriseAndSunset() throws Exception {
        // Berlin, midsummer and midwinter (city time)
        assertEquals(4 * 60 + 43, sun(true, 2024, 6, 21, 52.52, 13.405, "Europe/Berlin"), 3);
        assertEquals(21 * 60 + 33, sun(false, 2024, 6, 21, 52.52, 13.405, "Europe/Berlin"), 3);
        assertEquals(8 * 60 + 15, sun(true, 2024, 12, 21, 52.52, 13.405, "Europe/Berlin"), 3);
        assertEquals(15 * 60 + 54, sun(false, 2024, 12, 21, 52.52, 13.405, "Europe/Berlin"), 3);
        // Tromsø: polar day (up all day), polar night (never up)
        assertEquals(0, sun(true, 2024, 6, 21, 69.65, 18.96, "Europe/Oslo"));
        assertEquals(23 * 60 + 59, sun(false, 2024, 6, 21, 69.65, 18.96, "Europe/Oslo"));
        assertEquals(23 * 60 + 59, sun(true, 2024, 12, 21, 69.65, 18.96, "Europe/Oslo"));
        assertEquals(0, sun(false, 2024, 12, 21, 69.65, 18.96, "Europe/Oslo"));
    }

    @Test
    public void widgetHighLowText() throws Exception {
        RichStringFormatter sf = new RichStringFormatter();
        // Tokens with colour values are registered, but only the plain text of the result is
        // compared, so colour spans are not checked.
        sf.Initialize("<sample>");
        sf.AddToken("<red>", 1, "-360334");
        sf.AddToken("<blue>", 1, "-5185306");
        assertEquals("-9°/-9°", widget4x1._genhighlowstring(sf, "-9", "-9").getObject().toString());
        assertEquals("100/12", widget4x1._genhighlowstring(sf, "100", "12").getObject().toString());
        assertEquals("3/-10", widget4x1._genhighlowstring(sf, "3", "-10").getObject().toString());
        assertEquals("-10/-15", widget4x1._genhighlowstring(sf, "-10", "-15").getObject().toString());
    }

    @Test
    public void widgetTransparencyDefaultsWhenEmpty() throws Exception {
        // The unset preference yields 150, and an empty string falls back to the same value.
        assertEquals("150", settings._getwidgetalpha(ba));
        unit("widgetAlpha", "");
        assertEquals("150", settings._getwidgetalpha(ba));
        unit("widgetAlpha", "64");
        assertEquals("64", settings._getwidgetalpha(ba));
    }

    @Test
    public void licenceCheck() throws Exception {
        // With the free licence no "Wrong Package Name" line appears in the B4A log.
        assertEquals("<APP_LICENSE_FREE>", settings._getapplicense(ba)); // free licence, free package
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().noneMatch(l -> l.msg.equals("Wrong Package Name")));
        // Storing the pro licence, then reading the licence back, writes that log line.
        settings._setapplicense(ba, c._applicensepro); // the pro licence does not fit this package
        settings._getapplicense(ba);
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals("Wrong Package Name")));
    }
}
