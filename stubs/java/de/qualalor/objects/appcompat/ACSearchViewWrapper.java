/*
 * Stand-in for the de.qualalor AppCompat library's ACSearchViewWrapper: a framework SearchView (the action
 * view of a toolbar item) raising <eventName>_QuerySubmitted(query). Written from the app's callers.
 */
package de.qualalor.objects.appcompat;

import android.widget.SearchView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ACSearchViewWrapper extends AbsObjectWrapper<SearchView> {
    public void Initialize(final BA ba, String eventName) {
        final String ev = eventName.toLowerCase(BA.cul) + "_querysubmitted";
        final SearchView sv = new SearchView(ba.context);
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                ba.raiseEvent(sv, ev, query);
                return false; // the search view then hides the keyboard
            }

            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        setObject(sv);
    }

    public void setQueryHint(CharSequence hint) {
        getObject().setQueryHint(hint);
    }

    public void setIconifiedByDefault(boolean iconified) {
        getObject().setIconifiedByDefault(iconified);
    }

    /** (sic: the library's spelling) */
    public void setIconfied(boolean iconified) {
        getObject().setIconified(iconified);
    }
}
