/*
 * Stand-in for the de.qualalor AppCompat library's AppCompatBase: reads colour attributes of the current
 * theme by name (the app's attribute first, then the framework's android:attr). Written from the app's callers.
 */
package de.qualalor.objects.appcompat;

import android.content.Context;
import android.util.TypedValue;

import anywheresoftware.b4a.BA;

public class AppCompatBase {
    public int GetThemeAttribute(BA ba, String attribute) {
        return themeColor(ba.context, attribute);
    }

    static int themeColor(Context c, String attribute) {
        TypedValue tv = new TypedValue();
        for (String pkg : new String[]{c.getPackageName(), "android"}) {
            int id = c.getResources().getIdentifier(attribute, "attr", pkg);
            if (id != 0 && c.getTheme().resolveAttribute(id, tv, true))
                return tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT
                        || tv.resourceId == 0 ? tv.data : c.getColor(tv.resourceId);
        }
        return 0;
    }
}
