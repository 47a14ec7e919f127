/*
 * Stand-in for the de.qualalor AppCompat library's ACMenuItemWrapper: a framework MenuItem (toolbar,
 * popup and drawer items; the parameter of the item click events). Written from the app's callers.
 */
package de.qualalor.objects.appcompat;

import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ACMenuItemWrapper extends AbsObjectWrapper<MenuItem> {
    public static final int SHOW_AS_ACTION_ALWAYS = MenuItem.SHOW_AS_ACTION_ALWAYS;

    static ACMenuItemWrapper wrap(MenuItem item) {
        return AbsObjectWrapper.ConvertToWrapper(new ACMenuItemWrapper(), item);
    }

    public int getId() {
        return getObject().getItemId();
    }

    public void setShowAsAction(int flags) {
        getObject().setShowAsAction(flags);
    }

    public void setVisible(boolean visible) {
        getObject().setVisible(visible);
    }

    /** The search view becomes the item's collapsible action view (expanded in the toolbar on demand). */
    public void setSearchView(ACSearchViewWrapper searchView) {
        getObject().setActionView(searchView.getObject());
        getObject().setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }

    public void setItemCollapsed(boolean collapsed) {
        if (collapsed)
            getObject().collapseActionView();
        else
            getObject().expandActionView();
    }
}
