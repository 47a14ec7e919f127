/*
 * Stand-in for com.crashlytics.android.Crashlytics (Fabric crash reporting), NOT rebuilt: crashlytics.java
 * creates it by name through JavaObject; log and setString only write to the Android log.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public void log(String msg) {
        Log.i("Crashlytics", msg);
    }

    public void setString(String key, String value) {
        Log.i("Crashlytics", key + " = " + value);
    }
}
