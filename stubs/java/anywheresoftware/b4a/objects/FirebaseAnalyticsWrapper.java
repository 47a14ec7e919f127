/*
 * Stand-in for B4A's Firebase Analytics wrapper anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper,
 * NOT rebuilt: nothing is sent anywhere; Initialize only logs.
 */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class FirebaseAnalyticsWrapper {
    public boolean getIsGooglePlayServicesAvailable() {
        return true;
    }

    public void Initialize() {
        BA.LogInfo("Firebase Analytics stand-in: events are not sent.");
    }
}
