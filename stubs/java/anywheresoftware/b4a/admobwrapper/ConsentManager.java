/*
 * Stand-in for the AdMob library's anywheresoftware.b4a.admobwrapper.ConsentManager (Google consent SDK),
 * NOT rebuilt: nothing is asked of a server. The info update succeeds (<event>_infoupdated(true)), the request
 * counts as in the EEA or unknown, the state is UNKNOWN until the form answers (<event>_formresult(true, false),
 * non-personalised ads chosen), then NON_PERSONALIZED.
 */
package anywheresoftware.b4a.admobwrapper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class ConsentManager {
    public static final String STATE_UNKNOWN = "UNKNOWN";
    public static final String STATE_NON_PERSONALIZED = "NON_PERSONALIZED";
    public static final String STATE_PERSONALIZED = "PERSONALIZED";
    private BA ba;
    private String eventName;
    private String state = STATE_UNKNOWN;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public void RequestInfoUpdate(List publisherIds) {
        post(ba, "_infoupdated", true);
    }

    public String getConsentState() {
        return state;
    }

    public boolean getIsRequestLocationInEeaOrUnknown() {
        return true;
    }

    public void ShowConsentForm(BA ba, String privacyUrl, boolean personalized, boolean nonPersonalized,
                                boolean adFree) {
        post(ba, "_formresult", true, false);
    }

    private void post(final BA target, final String event, final Object... args) {
        BA.handler.post(new Runnable() {
            public void run() {
                if (event.equals("_formresult"))
                    state = STATE_NON_PERSONALIZED;
                target.raiseEvent(ConsentManager.this, eventName + event, args);
            }
        });
    }
}
