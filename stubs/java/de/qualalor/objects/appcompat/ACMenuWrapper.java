/*
 * Stand-in for the de.qualalor AppCompat library's ACMenuWrapper: a framework Menu (the activity's options
 * menu, which is the toolbar's own menu once the toolbar is the action bar). Written from the app's callers.
 */
package de.qualalor.objects.appcompat;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ACMenuWrapper extends AbsObjectWrapper<Menu> {
    public ACMenuWrapper(Menu menu) {
        setObject(menu);
    }

    public void Clear() {
        getObject().clear();
    }

    public ACMenuItemWrapper Add2(int id, int order, CharSequence title, Drawable icon) {
        MenuItem item = getObject().add(Menu.NONE, id, order, title);
        if (icon != null)
            item.setIcon(icon);
        return ACMenuItemWrapper.wrap(item);
    }
}
