/*
 * Stand-in for the de.qualalor preferenceactivity library's PreferenceCategoryWrapper: the definition
 * of a titled group of list, nested-screen and intent entries (built by PreferenceScreenActivity).
 */
package de.qualalor.objects.preferenceactivity;

import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class PreferenceCategoryWrapper implements java.io.Serializable {
    String title = "";
    private final ArrayList<Entry> entries = new ArrayList<Entry>();

    private static class Entry implements java.io.Serializable {
        String key, title, summary, defaultValue, dependency, intentUri;
        String[] values, labels;
        PreferenceScreenWrapper screen;
    }

    public void Initialize(String title) {
        this.title = title;
    }

    /**
     * A ListPreference: map keys are the values stored under key, map values the labels shown;
     * defaultValue is preselected while nothing is stored.
     */
    public void AddList2(String key, String title, String summary, String defaultValue, String dependency,
            Map entries) {
        Entry e = add(title, summary, dependency);
        e.key = key;
        e.defaultValue = defaultValue;
        int n = entries.getSize();
        e.values = new String[n];
        e.labels = new String[n];
        for (int i = 0; i < n; i++) {
            e.values[i] = String.valueOf(entries.GetKeyAt(i));
            e.labels[i] = String.valueOf(entries.GetValueAt(i));
        }
    }

    /** A nested screen (read when the settings screen is built, so it may be filled later). */
    public void AddPreferenceScreen(PreferenceScreenWrapper screen, String dependency) {
        add(null, null, dependency).screen = screen;
    }

    /** An entry that starts the given intent when clicked. */
    public void AddIntent(String title, String summary, Intent intent, String dependency) {
        add(title, summary, dependency).intentUri = intent.toUri(Intent.URI_INTENT_SCHEME);
    }

    private Entry add(String title, String summary, String dependency) {
        Entry e = new Entry();
        e.title = title;
        e.summary = summary;
        e.dependency = dependency;
        entries.add(e);
        return e;
    }

    static String orNull(String s) {
        return s == null || s.length() == 0 ? null : s;
    }

    /** Adds the android.preference items of this category to pc (already in its screen). */
    void fill(PreferenceCategory pc, android.preference.PreferenceManager manager, Context ctx) throws Exception {
        for (Entry e : entries) {
            Preference p;
            if (e.screen != null) {
                p = e.screen.build(manager, ctx);
            } else if (e.values != null) {
                ListPreference lp = new ListPreference(ctx);
                lp.setKey(e.key);
                lp.setDialogTitle(e.title);
                lp.setEntries(e.labels);
                lp.setEntryValues(e.values);
                lp.setDefaultValue(e.defaultValue);
                p = lp;
            } else {
                p = new Preference(ctx);
                p.setIntent(Intent.parseUri(e.intentUri, Intent.URI_INTENT_SCHEME));
            }
            if (e.screen == null) {
                p.setTitle(e.title);
                p.setSummary(orNull(e.summary));
            }
            pc.addPreference(p);
            if (orNull(e.dependency) != null)
                p.setDependency(e.dependency);
        }
    }
}
