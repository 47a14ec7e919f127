/*
 * Stand-in for the B4A core runtime's Msgbox: bookkeeping of the dialogs the keywords open (message boxes,
 * lists, progress dialog), so that an activity closes them when it pauses; also finds the activity a
 * dialog can be shown on.
 */
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<WeakReference<Dialog>> open = new ArrayList<WeakReference<Dialog>>();

    /** Shows d and remembers it until it is closed. */
    public static void show(Dialog d) {
        open.add(new WeakReference<Dialog>(d));
        d.show();
    }

    /** Closes every open dialog (an activity is pausing). Dialogs closed this way raise no result. */
    public static void dismiss(boolean closeAll) {
        isDismissing = true;
        ArrayList<WeakReference<Dialog>> all = new ArrayList<WeakReference<Dialog>>(open);
        open.clear();
        for (WeakReference<Dialog> w : all) {
            Dialog d = w.get();
            if (d != null && d.isShowing())
                d.dismiss();
        }
    }

    /** The activity to show a dialog on or to ask for a permission from: the current activity of ba's process. */
    public static Activity activityOf(BA ba) {
        if (ba == null)
            return null;
        WeakReference<BA> w = ba.sharedProcessBA == null ? null : ba.sharedProcessBA.activityBA;
        BA cur = w == null ? null : w.get();
        if (cur != null && cur.activity != null && !cur.activity.isFinishing())
            return cur.activity;
        return ba.activity != null && !ba.activity.isFinishing() ? ba.activity : null;
    }
}
