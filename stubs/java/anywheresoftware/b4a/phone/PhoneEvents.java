/*
 * Stand-in for B4A's Phone library class anywheresoftware.b4a.phone.PhoneEvents: listens for the
 * connectivity broadcast (android.net.conn.CONNECTIVITY_CHANGE) and raises
 * <event>_connectivitychanged(NetworkType, State, Intent) with the active network's type name and state.
 */
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

@SuppressWarnings("deprecation")
public class PhoneEvents {
    private Context context;
    private BroadcastReceiver receiver;

    public void Initialize(BA ba, String eventName) {
        context = ba.context.getApplicationContext() != null ? ba.context.getApplicationContext() : ba.context;
        final String event = eventName.toLowerCase(BA.cul) + "_connectivitychanged";
        final BA fba = ba;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (ni == null && cm != null)
                    ni = cm.getActiveNetworkInfo();
                String type = ni == null ? "" : ni.getTypeName();
                String state = ni == null ? "DISCONNECTED" : String.valueOf(ni.getState());
                fba.raiseEvent(PhoneEvents.this, event, type, state,
                        AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), intent));
            }
        };
        // Only the connectivity broadcast is registered here. The library's PhoneEvents also
        // raises other events, such as BatteryChanged, ScreenOff and ScreenOn.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                Context.RECEIVER_EXPORTED);
    }

    public void StopListening() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // not registered any more
            }
            receiver = null;
        }
    }
}
