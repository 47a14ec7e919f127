/*
 * Stand-in for B4A's Phone library class anywheresoftware.b4a.phone.Phone: the device facts the app reads
 * (the Android SDK version), taken from android.os.Build.
 */
package anywheresoftware.b4a.phone;

import android.os.Build;

public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
