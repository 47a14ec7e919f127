/*
 * Stand-in for the B4A core library's ActivityWrapper: wraps the activity's root BALayout (ba.vg), loads
 * designer layouts into it, adds views and finishes the activity.
 */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
    private final BA ba;

    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
        setObject(ba.vg);
        super.innerInitialize(ba, eventName.toLowerCase(BA.cul), true);
    }

    public void Finish() {
        if (ba.activity != null)
            ba.activity.finish();
    }

    public void reinitializeForShell(BA ba, String eventName) {
    }
}
