/*
 * Tests the database module through its own subs against a SQLite file in the app's internal
 * directory. Each test starts from a fresh BA made in process(). The upgrade tests first build an
 * older file with file(version), which runs only the upgrade steps of that version. open() then
 * initializes the module on it, and queries check the result. The async subs for the current
 * condition and the day/night data are driven by await, which idles the main looper until the sub
 * completes, while saveCity, point and range fill the records the module saves.
 */
package de.qualalor.weather2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Rules the jobs rest on, through the database module's own subs: upgrades of older database files, a
 * range row without symbol, the current condition between two slots and the feels-like values in
 * Fahrenheit / mph against util._getfeelsliketemp's contract (deg C and km/h in, converted after).
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Made anew before each test and handed to every database instance the test creates.
     */
    private BA ba;

    @Before
    public void process() throws Exception {
        // Runs in this order: process globals, then the BA on the Robolectric application, then
        // the settings module; the database subs in the tests run with this BA.
        main.initializeProcessGlobals();
        ba = new BA(RuntimeEnvironment.getApplication(), null, null, "de.qualalor.weather2free", getClass().getName());
        settings._initialize(ba);
    }

    /**
     * Returns the single result as a string, so numbers come back in SQLite's text form, such as
     * 50.0 for a REAL column in the upgrade assertions.
     */
    static String q(database db, String sql) {
        return db._msql.ExecQuerySingleResult(sql);
    }

    /** A database file of the given version, built by the upgrade steps of that time. */
    private database file(int version) throws Exception {
        // Skips _initialize: _class_globals only sets up the fields, so the file gets just the
        // upgrade steps called here and keeps the older schema and version.
        database d = new database();
        d.ba = ba;
        d._class_globals();
        // Same name and internal directory in every test; the last argument asks for the file to
        // be created when missing.
        d._msql.Initialize(File.getDirInternal(), "AHWeather.db", true);
        // Version 1 runs only the 0→1 step, version 2 also the 1→2 step; values above 2 are built
        // as version 2, values below 1 as version 1.
        d._updatedb0_1(d._msql);
        if (version > 1)
            d._updatedb1_2(d._msql);
        return d;
    }

    /**
     * Goes through _initialize, the path the app takes, which brings an older file up to version 3
     * as the upgrade tests assert.
     */
    private database open() throws Exception {
        database d = new database();
        d._initialize(ba);
        return d;
    }

    private Object await(Common.ResumableSubWrapper sub) throws Exception {
        // The test instance marks "no result yet": unlike null it can't be a result, so a sub that
        // completes with null still ends the wait.
        Object[] out = {this};
        // The callback stores the sub's first result value when the sub raises its complete event.
        BA.waitFor("complete", ba, new BA.ResumableSub() {
            public void resume(BA b, Object[] result) {
                out[0] = result[0];
            }
        }, sub);
        // Polls every 10 ms for at most 10 s of real time, idling the main looper each round so
        // the sub's posted steps run; on timeout the marker itself is returned and the caller's
        // cast fails.
        for (long end = System.currentTimeMillis() + 10000; out[0] == this && System.currentTimeMillis() < end; ) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return out[0];
    }

    private static void units(String temp, String speed) {
        // commit writes synchronously, so the units are stored before the database is opened and
        // the values asserted later come out in Fahrenheit and mph.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("TempUnit", temp).putString("SpeedUnit", speed).commit();
    }

    @Test
    public void version1FileIsUpgradedWithLocationRowRenamedAndEnabled() throws Exception {
        database v1 = file(1);
        saveCity(v1, "Berlin", 52.52, 13.405, "Europe/Berlin");
        // A point row for CityId 2 in the old schema; after the upgrade the table is empty, so
        // such rows are not carried over.
        v1._msql.ExecNonQuery("INSERT INTO YRPointData (CityId, ValidAt, TempValue) VALUES (2, 1, 5)");
        database d = open();
        assertEquals("3", q(d, "SELECT max(version) FROM DBVersion"));
        // The location row comes first, named Current location with LocationBased and Enabled both
        // 1; Berlin stays enabled but is not location based.
        assertEquals("Current location 1 1,Berlin 0 1", q(d, "SELECT group_concat(Name || ' ' || LocationBased || ' ' "
                + "|| Enabled) FROM (SELECT * FROM Cities ORDER BY Id)"));
        // Naming the new columns makes the query fail if the upgrade didn't add them; the sum is 0
        // only when no rows are left.
        assertEquals("0", q(d, "SELECT count(*) + count(Latitude) + count(DewpointTempValue) FROM YRPointData"));
        assertEquals("0", q(d, "SELECT count(Latitude) + count(TempMinValue) + count(TempMaxValue) FROM YRRangeData"));
    }

    @Test
    public void version2FileKeepsItsRowsAndSwitchedOffLocation() throws Exception {
        database v2 = file(2);
        // The location row is switched off before the upgrade; the check below shows the upgrade
        // keeps its Enabled at 0.
        v2._switchlocationcity(false);
        v2._msql.ExecNonQuery("INSERT INTO YRPointData (CityId, ValidAt, Latitude, TempValue) VALUES (1, 7, 50, 5)");
        v2._msql.ExecNonQuery("INSERT INTO YRRangeData (CityId, ValidFrom, ValidTo, Symbol) VALUES (1, 7, 8, 3)");
        database d = open();
        assertEquals("3", q(d, "SELECT max(version) FROM DBVersion"));
        assertEquals("Current location 0", q(d, "SELECT Name || ' ' || Enabled FROM Cities"));
        // The version 2 row survives with its values, and the new DewpointTempValue column is null
        // in it (count 0).
        assertEquals("7 50.0 5.0 0", q(d, "SELECT ValidAt || ' ' || Latitude || ' ' || TempValue || ' ' || "
                + "count(DewpointTempValue) FROM YRPointData"));
        assertEquals("3 0", q(d, "SELECT Symbol || ' ' || (count(TempMinValue) + count(TempMaxValue)) FROM YRRangeData"));
    }

    @Test
    public void rangeWithoutSymbolTakesTheStoredOneOrIsDiscarded() throws Exception {
        database d = open();
        // Three rows for city 5: a full one, a second for the same slot with interval 2 but symbol
        // 0 and no text, and one for another slot with neither. The single row left shows the
        // second took over the slot while keeping the stored symbol and text, and that the third
        // was dropped.
        range(d, 5, 100, 200, 0, 0, 1, 3, "PartlyCloud");
        range(d, 5, 100, 200, 0, 0, 2, 0, "");
        range(d, 5, 300, 400, 0, 0, 1, 0, "");
        assertEquals("100 2 3 PartlyCloud", q(d, "SELECT group_concat(ValidFrom || ' ' || Interval || ' ' || Symbol || ' '"
                + " || SymbolText) FROM YRRangeData"));
    }

    @Test
    public void currentConditionIsInterpolatedAndItsFeelsLikeFollowsTheContract() throws Exception {
        units("fahrenheit", "mph");
        database d = open();
        long id = saveCity(d, "Here", 50, 10, TimeZone.getDefault().getID());
        // In seconds, the unit the slot times below use: 1800 is the half hour.
        long now = System.currentTimeMillis() / 1000;
        // two one-hour slots, the first begun half an hour ago (both reach 14 h ahead in case SQLite's zone differs)
        point(d, id, now - 1800, 50, 10, 0, 4);
        range(d, id, now - 1800, now + 50400, 50, 10, 1, 3, "PartlyCloud");
        point(d, id, now + 1800, 50, 10, 4, 6);
        range(d, id, now + 1800, now + 50400, 50, 10, 1, 3, "PartlyCloud");
        // The head says the stored values are in Celsius, so the expected Fahrenheit values are
        // conversions: 2 × 1.8 + 32 = 35.6 and -2.43 × 1.8 + 32 ≈ 27.63; the 18 km/h is 5 m/s ×
        // 3.6.
        storage._yrheaddata head = new storage._yrheaddata();
        head.Initialize();
        head.TempUnit = "celsius";
        head.HumidityUnit = "percent";
        head.PressureUnit = "hPa";
        head.PrecipUnit = "mm";
        storage._wdcurrentcondition cc = (storage._wdcurrentcondition) await(d._getcurrentcondition(d._getcity(id), head));
        // halfway: 2 deg C = 35.6 F, 5 m/s = 11.18 mph; feels like: wind chill of 2 deg C at 18 km/h = -2.43 deg C
        assertEquals(35.6, cc.Values.TempValue, 0.02);
        assertEquals(11.18, cc.Values.Wind.WindSpeedValue, 0.01);
        assertEquals(27.62, cc.Values.FeelsLike, 0.02);
    }

    @Test
    public void dayAndNightFeelsLikeOfHighAndLowFollowTheContract() throws Exception {
        units("fahrenheit", "mph");
        database d = open();
        storage._wdquarterday qd = new storage._wdquarterday();
        qd.Initialize();
        // Tomorrow in the device's zone, in yyyy-MM-dd form; the city below gets the same zone, so
        // both read the same day.
        qd.SmartLogicalDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis()
                + 86400000L));
        qd.Period = 1;
        qd.isDay = true;
        qd.Values.Initialize();
        // as GetQuarterDayData gives them in F and mph: 3 deg C (1..5), 80 %, 5 m/s, feels like -1.18 deg C
        qd.Values.TempValue = 37.4;
        qd.Values.TempMinValue = 33.8;
        qd.Values.TempMaxValue = 41;
        qd.Values.HumidityValue = 80;
        qd.Values.Wind.WindSpeedValue = 11.1847;
        qd.Values.FeelsLike = 29.87;
        List l = new List();
        l.Initialize();
        l.Add(qd);
        storage._city city = new storage._city();
        city.Initialize();
        city.TimeZone = TimeZone.getDefault().getID();
        // A list of one quarter day goes in; the first entry of the returned list holds its day
        // and night values.
        List days = (List) await(d._getdaynightdata(city, l));
        storage._wddaynight dn = (storage._wddaynight) days.Get(0);
        // wind chill at 18 km/h of the high 5 deg C: 1.32 deg C = 34.38 F, of the low 1 deg C: -3.68 deg C = 25.37 F
        assertEquals(41, dn.DayValues.TempValue, 0.01);
        assertEquals(34.38, dn.DayValues.FeelsLike, 0.02);
        assertEquals(25.37, dn.NightValues.FeelsLike, 0.02);
    }

    /**
     * Fills the fields a saved city carries and returns the Id _savecity assigns; it works on any
     * database instance, including one built by file(1) before the upgrade.
     */
    static long saveCity(database db, String name, double lat, double lon, String zone) throws Exception {
        storage._city c = new storage._city();
        c.Initialize();
        c.Name = c.DisplayName = name;
        c.CountryName = "X";
        c.Latitude = lat;
        c.Longitude = lon;
        c.TimeZone = zone;
        c.UpdateInterval = 3600000;
        c.Enabled = true;
        return db._savecity(c).Id;
    }

    static void point(database db, long city, long at, double lat, double lon, double temp, double wind) throws Exception {
        storage._yrpointdata p = new storage._yrpointdata();
        p.Initialize();
        p.CityId = (int) city;
        p.ValidAt = at;
        p.Latitude = lat;
        p.Longitude = lon;
        p.TempValue = temp;
        p.WindSpeedValue = wind;
        // Beaufort, humidity and pressure are the same in every point; only time, place,
        // temperature and wind vary, and temperature and wind are what the current-condition test
        // interpolates.
        p.WindSpeedBeaufort = 3;
        p.HumidityValue = 80;
        p.PressureValue = 1013;
        db._saveyrpointdata(p);
    }

    static void range(database db, long city, long from, long to, double lat, double lon, int interval, int symbol,
                      String text) throws Exception {
        storage._yrrangedata r = new storage._yrrangedata();
        r.Initialize();
        r.CityId = (int) city;
        r.ValidFrom = from;
        r.ValidTo = to;
        r.Latitude = lat;
        r.Longitude = lon;
        r.Interval = interval;
        r.Symbol = symbol;
        r.SymbolText = text;
        // The rain amount is set to the interval, so rows for one slot with different intervals
        // also differ in rain.
        r.PrecipValue = interval;
        db._saveyrrangedata(r);
    }
}
