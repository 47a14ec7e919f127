/*
 * Stand-in for the de.qualalor preferenceactivity library's PreferenceScreenWrapper: the definition of
 * a preference screen (title, summary, categories). CreateIntent carries it (serialized) to
 * PreferenceScreenActivity, which builds android.preference objects from it.
 */
package de.qualalor.objects.preferenceactivity;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class PreferenceScreenWrapper implements java.io.Serializable {
    String title = "", summary = "";
    final ArrayList<PreferenceCategoryWrapper> categories = new ArrayList<PreferenceCategoryWrapper>();

    public void Initialize(String title, String summary) {
        this.title = title;
        this.summary = summary;
    }

    /** Categories are shown in the order they are added. */
    public void AddPreferenceCategory(PreferenceCategoryWrapper category) {
        categories.add(category);
    }

    /** An intent that opens this screen in PreferenceScreenActivity. */
    public Intent CreateIntent() {
        return new Intent(BA.applicationContext, PreferenceScreenActivity.class)
                .putExtra(PreferenceScreenActivity.EXTRA_SCREEN, this);
    }

    /** The android.preference screen of this definition (nested screens included). */
    PreferenceScreen build(android.preference.PreferenceManager manager, Context ctx) throws Exception {
        PreferenceScreen screen = manager.createPreferenceScreen(ctx);
        screen.setTitle(title);
        screen.setSummary(PreferenceCategoryWrapper.orNull(summary));
        for (PreferenceCategoryWrapper c : categories) {
            PreferenceCategory pc = new PreferenceCategory(ctx);
            pc.setTitle(c.title);
            screen.addPreference(pc);
            c.fill(pc, manager, ctx);
        }
        return screen;
    }
}
