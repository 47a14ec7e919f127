/*
 * Robolectric shadow for Geocoder: it reports a geocoder as present, answers each reverse lookup
 * with the one place set by answer (an empty list before any), and each lookup by name with an
 * empty list.
 */
package de.qualalor.weather2free;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's geocoder as the tests' host gives it: a reverse lookup answers the place set by the host. */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    /**
     * Static, so one place serves every Geocoder instance and stays set until answer is called
     * again.
     */
    static Address place;

    static void answer(String locality, String country, double lat, double lon) {
        place = new Address(Locale.US);
        place.setLocality(locality);
        place.setCountryName(country);
        place.setLatitude(lat);
        place.setLongitude(lon);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lon, int max) {
        List<Address> l = new ArrayList<>();
        if (place != null)
            l.add(place);
        return l;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int max) {
        return new ArrayList<>();
    }
}
