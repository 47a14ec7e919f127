/*
 * Checks through the package manager that the launcher intent, limited to the app's package,
 * resolves to the main activity declared in the manifest.
 */
package de.qualalor.weather2free;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    @Test
    public void launcherResolvesToMain() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("de.qualalor.weather2free");
        // resolveActivity returns null when no activity in the package answers the launcher
        // intent, so a missing entry fails here with a NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals("de.qualalor.weather2free.main", info.activityInfo.name);
    }
}
