/*
 * Stand-in for the Geocoder library's uk.co.martinpearman.b4a.location.AddressWrapper: wraps an
 * android.location.Address found by GeocoderWrapper.
 */
package uk.co.martinpearman.b4a.location;

import android.location.Address;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class AddressWrapper extends AbsObjectWrapper<Address> {
    public boolean HasLatitude() {
        return getObject().hasLatitude();
    }

    public boolean HasLongitude() {
        return getObject().hasLongitude();
    }

    public double getLatitude() {
        return getObject().getLatitude();
    }

    public double getLongitude() {
        return getObject().getLongitude();
    }

    public String getLocality() {
        return getObject().getLocality();
    }

    public String getSubLocality() {
        return getObject().getSubLocality();
    }

    public String getFeatureName() {
        return getObject().getFeatureName();
    }

    public String getCountryName() {
        return getObject().getCountryName();
    }

    /** The address lines, or null when there are none. */
    public List getAddressLines() {
        int max = getObject().getMaxAddressLineIndex();
        if (max < 0)
            return null;
        java.util.List<Object> lines = new ArrayList<Object>();
        for (int i = 0; i <= max; i++)
            lines.add(getObject().getAddressLine(i));
        return AbsObjectWrapper.ConvertToWrapper(new List(), lines);
    }
}
