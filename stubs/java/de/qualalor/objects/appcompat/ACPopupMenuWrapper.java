/*
 * Stand-in for the de.qualalor AppCompat library's ACPopupMenuWrapper: a framework PopupMenu anchored to a
 * view, raising <eventName>_ItemClicked(ACMenuItemWrapper) and <eventName>_Closed. Written from the app's callers.
 */
package de.qualalor.objects.appcompat;

import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ACPopupMenuWrapper extends AbsObjectWrapper<PopupMenu> {
    public void Initialize(BA ba, String eventName, View anchor) {
        Initialize2(ba, eventName, anchor, null);
    }

    /** themeName: a style of the app by name, else the framework's Material overlay (dark or light). */
    public void Initialize2(final BA ba, String eventName, View anchor, String themeName) {
        final String ev = eventName.toLowerCase(BA.cul);
        int style = themeName == null ? 0 : ba.context.getResources().getIdentifier(themeName, "style", ba.context.getPackageName());
        if (style == 0 && themeName != null)
            style = themeName.contains("Dark") ? android.R.style.ThemeOverlay_Material_Dark : android.R.style.ThemeOverlay_Material_Light;
        final PopupMenu p = new PopupMenu(style == 0 ? ba.context : new ContextThemeWrapper(ba.context, style), anchor);
        p.setForceShowIcon(true);
        p.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                ba.raiseEvent(p, ev + "_itemclicked", ACMenuItemWrapper.wrap(item));
                return true;
            }
        });
        p.setOnDismissListener(new PopupMenu.OnDismissListener() {
            public void onDismiss(PopupMenu menu) {
                ba.raiseEvent(p, ev + "_closed");
            }
        });
        setObject(p);
    }

    public void AddMenuItem(int id, CharSequence title, Drawable icon) {
        MenuItem item = getObject().getMenu().add(Menu.NONE, id, Menu.NONE, title);
        if (icon != null)
            item.setIcon(icon);
    }

    public void Show() {
        getObject().show();
    }
}
