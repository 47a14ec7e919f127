/*
 * Stand-in for the de.qualalor preferenceactivity library's preference activity: shows the
 * PreferenceScreenWrapper carried by its intent with android.preference (ListPreference,
 * PreferenceCategory, nested PreferenceScreen, intent Preference) on the default SharedPreferences.
 */
package de.qualalor.objects.preferenceactivity;

import android.os.Bundle;

@SuppressWarnings("deprecation")
public class PreferenceScreenActivity extends android.preference.PreferenceActivity {
    static final String EXTRA_SCREEN = "de.qualalor.preferenceactivity.screen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreenWrapper screen = (PreferenceScreenWrapper) getIntent().getSerializableExtra(EXTRA_SCREEN);
        if (screen == null) {
            finish();
            return;
        }
        setTitle(screen.title);
        try {
            setPreferenceScreen(screen.build(getPreferenceManager(), this));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
