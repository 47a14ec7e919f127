/*
 * Stand-in for Fabric's io.fabric.sdk.android.Kit, NOT rebuilt: the base of a Fabric kit (here only
 * Crashlytics), reached by name from crashlytics.java through JavaObject.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
