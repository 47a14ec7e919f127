/*
 * Stand-in for the Geocoder library's uk.co.martinpearman.b4a.location.GeocoderWrapper: runs
 * android.location.Geocoder on a background thread and raises <event>_geocodedone(AddressWrapper[], tag);
 * no geocoder or an I/O error gives an empty array.
 */
package uk.co.martinpearman.b4a.location;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class GeocoderWrapper extends AbsObjectWrapper<Geocoder> {
    private String eventName;

    public void Initialize(BA ba, String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul) + "_geocodedone";
        setObject(new Geocoder(ba.context));
    }

    public void GetFromLocationName(BA ba, final String name, final int max, Object tag) {
        run(ba, tag, new Lookup() {
            public List<Address> find(Geocoder g) throws Exception {
                return g.getFromLocationName(name, max);
            }
        });
    }

    public void GetFromLocation(BA ba, final double latitude, final double longitude, final int max, Object tag) {
        run(ba, tag, new Lookup() {
            public List<Address> find(Geocoder g) throws Exception {
                return g.getFromLocation(latitude, longitude, max);
            }
        });
    }

    private interface Lookup {
        List<Address> find(Geocoder g) throws Exception;
    }

    private void run(final BA ba, final Object tag, final Lookup lookup) {
        final Geocoder g = getObject();
        new Thread(new Runnable() {
            public void run() {
                List<Address> found = null;
                try {
                    if (Geocoder.isPresent())
                        found = lookup.find(g);
                } catch (Exception e) {
                    BA.LogInfo("Geocoder: " + e);
                }
                AddressWrapper[] res = new AddressWrapper[found == null ? 0 : found.size()];
                for (int i = 0; i < res.length; i++)
                    res[i] = AbsObjectWrapper.ConvertToWrapper(new AddressWrapper(), found.get(i));
                ba.raiseEventFromDifferentThread(GeocoderWrapper.this, null, 0, eventName, false,
                        new Object[]{res, tag});
            }
        }).start();
    }
}
