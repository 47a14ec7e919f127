/*
 * Stand-in for the B4A StateManager code module (anywheresoftware.b4a.samples.statemanager.statemanager): settings
 * as key/value text kept in the properties file "settings.properties" in the app's files dir (File.DirInternal).
 * Keys are lower-cased. All members are static: modules reach them through a field that is never assigned.
 */
package anywheresoftware.b4a.samples.statemanager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import anywheresoftware.b4a.BA;

public class statemanager {
    private static Properties settings;
    private static java.io.File loadedFrom;

    public static String _process_globals() {
        return "";
    }

    private static java.io.File file(BA ba) {
        return new java.io.File((ba != null ? ba.context : BA.applicationContext).getFilesDir(), "settings.properties");
    }

    /** The settings, read from the file on first use (again when the files dir changes, as between tests). */
    private static Properties settings(BA ba) throws Exception {
        java.io.File f = file(ba);
        if (settings == null || !f.equals(loadedFrom)) {
            Properties p = new Properties();
            loadedFrom = f;
            if (f.exists()) {
                try (InputStream in = new FileInputStream(f)) {
                    p.load(in);
                }
            }
            settings = p;
        }
        return settings;
    }

    /** The setting, or "" when it is not set. */
    public static synchronized String _getsetting(BA ba, String key) throws Exception {
        return _getsetting2(ba, key, "");
    }

    public static synchronized String _getsetting2(BA ba, String key, String defaultValue) throws Exception {
        return settings(ba).getProperty(key.toLowerCase(BA.cul), defaultValue);
    }

    public static synchronized String _setsetting(BA ba, String key, String value) throws Exception {
        settings(ba).setProperty(key.toLowerCase(BA.cul), value == null ? "" : value);
        return "";
    }

    /** Writes the settings to the file. */
    public static synchronized String _savesettings(BA ba) throws Exception {
        Properties p = settings(ba);
        try (OutputStream out = new FileOutputStream(file(ba))) {
            p.store(out, null);
        }
        return "";
    }
}
