/*
 * Stand-in for the B4A RuntimePermissions library: checks a dangerous permission through
 * Context.checkSelfPermission and asks for it through the current activity; the answer arrives as
 * "activity_permissionresult"(permission, granted) (from the activity's onRequestPermissionsResult).
 */
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class RuntimePermissions {
    public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void CheckAndRequest(BA ba, String permission) {
        Activity a = Check(permission) ? null : Msgbox.activityOf(ba);
        if (a != null)
            a.requestPermissions(new String[]{permission}, 1);
        else
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", false,
                    new Object[]{permission, Check(permission)});
    }
}
