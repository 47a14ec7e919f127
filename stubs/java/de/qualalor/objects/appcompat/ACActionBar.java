/*
 * Stand-in for the de.qualalor AppCompat library's ACActionBar: the activity's action bar (the toolbar set
 * by SetAsActionBar; none when that failed). Written from the app's callers.
 */
package de.qualalor.objects.appcompat;

import android.app.ActionBar;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ACActionBar extends AbsObjectWrapper<ActionBar> {
    public void Initialize(BA ba) {
        setObject(ba.activity.getActionBar());
    }

    /** Shows the up arrow; its click reaches the activity as android.R.id.home (activity_actionbarhomeclick). */
    public void setShowUpIndicator(boolean show) {
        if (getObjectOrNull() != null)
            getObject().setDisplayHomeAsUpEnabled(show);
    }
}
