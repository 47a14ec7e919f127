/*
 * Stand-in for the FindLocation library (smith.ed.location2.FindLocation): last known fixes and a one-shot
 * network location over android.location.LocationManager. Raises <event>_locationchanged(Longitude,
 * Latitude, Altitude, Accuracy, Bearing, Provider, Speed, Time) and <event>_statuschanged(Provider, Status).
 */
package smith.ed.location2;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import anywheresoftware.b4a.BA;

public class FindLocation {
    private BA ba;
    private String eventName;
    private LocationManager lm;
    private LocationListener listener;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        lm = (LocationManager) ba.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The provider's last known fix as one record [provider, time, latitude, longitude, accuracy]; empty if none. */
    public List<Object> findLastLocation(String provider) {
        List<Object> l = new ArrayList<Object>();
        Location loc = null;
        try {
            loc = lm.getLastKnownLocation(provider);
        } catch (IllegalArgumentException e) {
            // unknown provider: no fix
        }
        if (loc != null) {
            l.add(provider);
            l.add(loc.getTime());
            l.add(loc.getLatitude());
            l.add(loc.getLongitude());
            l.add((double) loc.getAccuracy());
        }
        return l;
    }

    /** Asks the network provider for one fix; throws when there is no network provider. */
    public void requestNetworkLocation(long minTime, float minDistance) {
        if (!lm.getAllProviders().contains(LocationManager.NETWORK_PROVIDER))
            throw new IllegalArgumentException("No network location provider.");
        stopNetworkListening();
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location l) {
                stopNetworkListening();
                ba.raiseEvent(FindLocation.this, eventName + "_locationchanged", l.getLongitude(), l.getLatitude(),
                        l.getAltitude(), l.getAccuracy(), l.getBearing(), l.getProvider(), l.getSpeed(), l.getTime());
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                ba.raiseEvent(FindLocation.this, eventName + "_statuschanged", provider, status);
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, listener,
                Looper.getMainLooper());
    }

    public void stopNetworkListening() {
        if (listener != null && lm != null)
            lm.removeUpdates(listener);
        listener = null;
    }
}
