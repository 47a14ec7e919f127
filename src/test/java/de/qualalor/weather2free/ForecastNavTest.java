package de.qualalor.weather2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Jobs 5, 6 and 8: the overview's "Forecast" tab shows day panels; a tap opens that day's forecast page; the
 * drawer, the back key and the tabs move between the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ForecastNavTest {
    @Test
    public void dayPanelsForecastPagesAndNavigation() throws Exception {
        Host host = new Host();
        main m = MainUi.startAtCity(host, 10);
        View root = m.getWindow().getDecorView();
        MainUi.tap(root, "Forecast");
        MainUi.settle(host);
        assertEquals(1, m._foverview._vp.getCurrentPage());

        // One panel per forecast day: weekday, day high, night low, day + night rain
        int days = storage._getmaxdayforecast(m.activityBA, main._gwd);
        assertTrue(days > 2);
        assertEquals(days, MainUi.tagged(root, "HighTag").size());
        storage._wddaynight d1 = storage._getdayforecast(m.activityBA, main._gwd, 1);
        View p1 = m._foverview._pdb.GetView(1).getObject();
        assertEquals(new SimpleDateFormat("EE").format(new SimpleDateFormat("yyyy-MM-dd").parse(d1.LogicalDay)),
                MainUi.text(p1, "WTag"));
        assertEquals(Common.Round(d1.DayValues.TempValue) + "°", MainUi.text(p1, "HighTag"));
        assertEquals(Common.Round(d1.NightValues.TempValue) + "°", MainUi.text(p1, "LowTag"));
        assertEquals(BA.NumberToString(Common.Round2(d1.DayValues.PrecipValue + d1.NightValues.PrecipValue, 1))
                + d1.DayValues.PrecipUnit, MainUi.text(p1, "RainTag"));
        // A tap on the third day opens its forecast page
        m._foverview._pdb.GetView(2).getObject().performClick();
        MainUi.settle(host);
        assertTrue(m._pfragmentforecast.getVisible() && !m._pfragmentoverview.getVisible());
        assertEquals("Forecast", m._toolbar.getObject().getTitle().toString());
        assertEquals(2, m._fforecast._vp.getCurrentPage());
        assertEquals(days, m._fforecast._pc.getPages().getSize());
        storage._wddaynight d2 = storage._getdayforecast(m.activityBA, main._gwd, 2);
        View page = m._fforecast._pc.GetPageAt(2).getPanel().getObject();
        assertEquals(Common.Round(d2.DayValues.TempValue) + d2.DayValues.TempUnit, MainUi.text(page, "TempHigh"));
        assertEquals(Common.Round(d2.NightValues.TempValue) + d2.NightValues.TempUnit, MainUi.text(page, "TempLow"));
        assertEquals(d2.DayValues.SymbolText.isEmpty(), MainUi.text(page, "DayText").isEmpty());
        assertTrue(MainUi.text(page, "DayWind").startsWith(Common.Round(d2.DayValues.Wind.WindSpeedValue) + "km/h "));
        // weather data with fewer days (here none from today on) removes the surplus pages with their tabs
        anywheresoftware.b4a.objects.collections.List all = main._gwd.DayNight;
        main._gwd.DayNight = new anywheresoftware.b4a.objects.collections.List();
        main._gwd.DayNight.Initialize();
        main._refreshdisplay();
        assertEquals(0, m._fforecast._pc.getPages().getSize());
        assertEquals(0, ((android.view.ViewGroup) m._fforecast._tl.getObject().getChildAt(0)).getChildCount());
        main._gwd.DayNight = all;
        main._refreshdisplay();
        assertEquals(days, m._fforecast._pc.getPages().getSize());

        // Back from the forecast leads to the day panels
        MainUi.back(m);
        MainUi.settle(host);
        assertTrue(m._pfragmentoverview.getVisible() && !m._pfragmentforecast.getVisible());
        assertEquals(1, m._foverview._vp.getCurrentPage());
        // the drawer (toolbar home button) leads to the hourly forecast; back from there to "Weather today"
        homeButton(m).performClick();
        MainUi.settle(host);
        assertTrue(m._navdrawer._isdraweropen());
        MainUi.tap(root, "Hourly forecast");
        MainUi.settle(host);
        assertFalse(m._navdrawer._isdraweropen());
        assertTrue(m._pfragmenthourly.getVisible() && !m._pfragmentoverview.getVisible());
        assertEquals("Hourly forecast", m._toolbar.getObject().getTitle().toString());
        MainUi.back(m);
        MainUi.settle(host);
        assertTrue(m._pfragmentoverview.getVisible());
        assertEquals(0, m._foverview._vp.getCurrentPage());
        // back closes an open drawer first, and leaves the app only from the overview
        homeButton(m).performClick();
        MainUi.settle(host);
        MainUi.back(m);
        MainUi.settle(host);
        assertFalse(m._navdrawer._isdraweropen());
        assertFalse(m.isFinishing());
        MainUi.back(m);
        assertTrue(m.isFinishing());
    }

    static View homeButton(main m) {
        android.widget.Toolbar bar = m._toolbar.getObject();
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof android.widget.ImageButton)
                return bar.getChildAt(i);
        throw new AssertionError("no home button");
    }
}
