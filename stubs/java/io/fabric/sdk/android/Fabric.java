/*
 * Stand-in for Fabric's io.fabric.sdk.android.Fabric, NOT rebuilt: crashlytics.java builds it by name through
 * JavaObject (new Fabric.Builder(context).kits(...).build(), then Fabric.with(...)); it only logs.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private final Kit[] kits;

    Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Fabric fabric) {
        Log.i("Fabric", "Fabric stand-in started with " + fabric.kits.length + " kit(s); nothing is reported.");
        return fabric;
    }

    public static class Builder {
        private Kit[] kits = new Kit[0];

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Fabric build() {
            return new Fabric(kits);
        }
    }
}
