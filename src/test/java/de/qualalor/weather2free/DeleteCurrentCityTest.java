package de.qualalor.weather2free;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Deleting the city that main shows; back on main the next city shows, the widget takes the first. */
@RunWith(RobolectricTestRunner.class)
public class DeleteCurrentCityTest {
    @Test
    public void deletedCurrentCityGivesWayToTheNext() throws Exception {
        Host host = new Host();
        main m = MainUi.launch(host);
        starter._gdatabase._switchlocationcity(false);
        storage._city capeTown = MainUi.saveCity("Cape Town", -33.9249, 18.4241, 12);
        storage._city oslo = MainUi.saveCity("Oslo", 59.9139, 10.7522, 12);
        MainUi.choose(host, m, capeTown);
        storage._setwidgetcity(m.activityBA, String.valueOf(capeTown.Id));

        LocationListTest.openList(host, m);
        ActivityController<?> mc = host.activities.get(0), list = host.activities.get(host.activities.size() - 1);
        mc.pause().stop();
        LocationListTest.longTap(host, "Cape Town");
        LocationListTest.pick(host, "Delete");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump();
        list.pause().stop().destroy(); // back to main
        mc.restart().start().resume();

        assertTrue(host.runUntil(() -> MainUi.weatherShown() && String.valueOf(oslo.Id).equals(main._gwd.CityId), 60000));
        assertEquals("Oslo", ((Toolbar) m._toolbar.getObject()).getSubtitle().toString());
        assertEquals(oslo.Id, storage._getwidgetcity(m.activityBA).Id);
    }
}
