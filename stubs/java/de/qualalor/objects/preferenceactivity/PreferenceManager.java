/*
 * Stand-in for the de.qualalor preferenceactivity library's PreferenceManager: reads and writes the
 * app's default SharedPreferences (the file android.preference screens use) and reports the keys
 * changed since the last GetUpdatedKeys call.
 */
package de.qualalor.objects.preferenceactivity;

import android.content.SharedPreferences;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.LinkedHashSet;

public class PreferenceManager {
    private static final LinkedHashSet<String> updated = new LinkedHashSet<String>();
    // SharedPreferences keeps its listeners weakly: this field keeps ours alive.
    private static final SharedPreferences.OnSharedPreferenceChangeListener listener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                public void onSharedPreferenceChanged(SharedPreferences p, String key) {
                    if (key != null)
                        synchronized (updated) {
                            updated.add(key);
                        }
                }
            };

    public PreferenceManager() {
        if (BA.applicationContext != null)
            prefs();
    }

    /** The default preferences, with the change listener registered (again, for a new context). */
    @SuppressWarnings("deprecation")
    private static SharedPreferences prefs() {
        SharedPreferences p = android.preference.PreferenceManager.getDefaultSharedPreferences(BA.applicationContext);
        p.registerOnSharedPreferenceChangeListener(listener);
        return p;
    }

    /** All stored keys and values. */
    public Map GetAll() {
        Map m = new Map();
        m.Initialize();
        for (java.util.Map.Entry<String, ?> e : prefs().getAll().entrySet())
            m.Put(e.getKey(), e.getValue());
        return m;
    }

    /** The stored value as text, "" when the key is absent. */
    public String GetString(String key) {
        Object v = prefs().getAll().get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** The stored boolean, false when the key is absent or not a boolean. */
    public boolean GetBoolean(String key) {
        return Boolean.TRUE.equals(prefs().getAll().get(key));
    }

    public void SetString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public void SetBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    /** Keys changed (by this class or by a preference screen) since the previous call. */
    public List GetUpdatedKeys() {
        prefs();
        List l = new List();
        l.Initialize();
        synchronized (updated) {
            for (String k : updated)
                l.Add(k);
            updated.clear();
        }
        return l;
    }
}
