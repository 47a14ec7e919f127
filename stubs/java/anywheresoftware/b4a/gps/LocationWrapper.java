/*
 * Stand-in for B4A's GPS library class anywheresoftware.b4a.gps.LocationWrapper: wraps an
 * android.location.Location for coordinates and distances.
 */
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {
    public void Initialize() {
        setObject(new Location(""));
    }

    /** Latitude and longitude as decimal strings. */
    public void Initialize2(String latitude, String longitude) {
        Initialize();
        getObject().setLatitude(Double.parseDouble(latitude));
        getObject().setLongitude(Double.parseDouble(longitude));
    }

    public void setLatitude(double value) {
        getObject().setLatitude(value);
    }

    public void setLongitude(double value) {
        getObject().setLongitude(value);
    }

    /** Distance in meters. */
    public float DistanceTo(Location other) {
        return getObject().distanceTo(other);
    }
}
