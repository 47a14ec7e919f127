package de.qualalor.weather2free;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On a cold start, a day tap on the widget opens main at that day's forecast page once the weather is loaded. */
@RunWith(RobolectricTestRunner.class)
public class WidgetColdTapTest {
    @Test
    public void dayTapStartsTheAppAtThatDay() {
        Host host = new Host().location(52.52, 13.40, "Berlin", "Germany");
        Host.app().sendBroadcast(new Intent(Host.app().getPackageName() + ".WIDGET_CLICK")
                .setClass(Host.app(), widget4x1.widget4x1_BR.class).putExtra("b4a_internal_event", "ptag2_click"));
        assertTrue(host.runUntil(() -> main.mostCurrent != null && main._mcurrentfragment == main._fragment_forecast
                && main._gwd.hasData && main.mostCurrent._fforecast._vp.getCurrentPage() == 1, 60000));
    }
}
