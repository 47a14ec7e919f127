/*
 * Stand-in for androidx.appcompat.app.AppCompatActivity (not served here): main and locationlist use only
 * android.app.Activity members; their toolbar becomes the action bar through Activity.setActionBar
 * (de.qualalor.objects.appcompat.ACToolbarDarkWrapper.SetAsActionBar).
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
