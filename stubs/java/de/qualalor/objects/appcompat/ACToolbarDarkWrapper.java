/*
 * Stand-in for the de.qualalor AppCompat library's ACToolbarDarkWrapper: a framework Toolbar (from a
 * layout, or made here with light text on the theme's primary colour), set as the activity's action bar.
 * Menu item clicks raise <eventName>_MenuItemClick(ACMenuItemWrapper); the home button goes through the
 * activity's onOptionsItemSelected (activity_actionbarhomeclick). Written from the app's callers.
 */
package de.qualalor.objects.appcompat;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toolbar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarDarkWrapper extends ViewWrapper<Toolbar> {
    private BA ba;
    private String eventName;

    /** Title colour: light on the dark (primary coloured) bar. */
    int foreground() {
        return Color.WHITE;
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        this.ba = ba;
        this.eventName = eventName;
        if (!keepOldObject) { // a layout's toolbar keeps the colours the layout gave it
            Toolbar t = new Toolbar(ba.context);
            setObject(t);
            int fg = foreground();
            t.setTitleTextColor(fg);
            t.setSubtitleTextColor(fg & 0xB3FFFFFF);
            Drawable overflow = t.getOverflowIcon();
            if (overflow != null)
                overflow.mutate().setTint(fg);
            t.setBackgroundColor(AppCompatBase.themeColor(ba.context, "colorPrimary"));
        }
        super.innerInitialize(ba, eventName, true);
    }

    /** The toolbar becomes the action bar: the activity's options menu is the toolbar's own menu. */
    public void SetAsActionBar(BA ba) {
        ba.activity.setActionBar(getObject());
        InitMenuListener();
    }

    /**
     * Item clicks raise <eventName>_menuitemclick (replacing the listener the framework action bar set);
     * without that sub the item goes to the activity as the framework would hand it on.
     */
    public void InitMenuListener() {
        getObject().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                String ev = eventName + "_menuitemclick";
                if (!ba.subExists(ev))
                    return ba.activity != null && ba.activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                ba.raiseEvent(getObject(), ev, ACMenuItemWrapper.wrap(item));
                return true;
            }
        });
    }

    public ACMenuWrapper getMenu() {
        return new ACMenuWrapper(getObject().getMenu());
    }

    public void setTitle(CharSequence title) {
        getObject().setTitle(title);
    }

    public void setSubTitle(CharSequence subTitle) {
        getObject().setSubtitle(subTitle);
    }
}
