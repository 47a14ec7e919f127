/*
 * Stand-in for the B4A core library's ScrollViewWrapper: a vertical ScrollView (the app only reads
 * getObject()).
 */
package anywheresoftware.b4a.objects;

import android.widget.ScrollView;

import anywheresoftware.b4a.BA;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new ScrollView(ba.context));
        super.innerInitialize(ba, eventName, true);
    }
}
