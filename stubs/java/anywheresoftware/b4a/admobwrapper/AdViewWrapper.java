/*
 * Stand-in for the AdMob library's anywheresoftware.b4a.admobwrapper.AdViewWrapper (Google Mobile Ads banner),
 * NOT rebuilt: no ads are fetched. The "banner" is a plain placeholder view saying "Ad"; a load answers
 * <event>_receivead. Nested: AdRequestBuilderWrapper (request options, kept but unused) and MobileAdsWrapper
 * (SDK start, a no-op).
 */
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AdViewWrapper extends AbsObjectWrapper<View> {
    public static final String SIZE_SMART_BANNER = "SMART_BANNER";
    private BA ba;
    private String eventName;

    public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        TextView v = new TextView(ba.context);
        v.setText("Ad");
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.DKGRAY);
        v.setBackgroundColor(Color.LTGRAY);
        setObject(v);
    }

    public void LoadAdWithBuilder(AdRequestBuilderWrapper builder) {
        final BA b = ba;
        BA.handler.post(new Runnable() {
            public void run() {
                b.raiseEvent(AdViewWrapper.this, eventName + "_receivead");
            }
        });
    }

    public void Pause() {
    }

    public void Resume() {
    }

    public static class AdRequestBuilderWrapper {
        public boolean nonPersonalized;

        public void Initialize() {
            nonPersonalized = false;
        }

        public void NonPersonalizedAds() {
            nonPersonalized = true;
        }
    }

    public static class MobileAdsWrapper {
        public void Initialize() {
            BA.LogInfo("MobileAds stand-in: no ads SDK.");
        }
    }
}
