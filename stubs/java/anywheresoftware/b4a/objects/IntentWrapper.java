/*
 * Stand-in for the B4A Intent type: a wrapper of android.content.Intent (also the start intent handed to
 * a service's Service_Start).
 */
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String action, String uri) {
        setObject(new Intent(action, uri == null || uri.length() == 0 ? null : Uri.parse(uri)));
    }

    /** component as "package/class" (a class starting with "." is in that package). */
    public void SetComponent(String component) {
        getObject().setComponent(ComponentName.unflattenFromString(component));
    }

    public String getAction() {
        String action = getObject().getAction();
        return action == null ? "" : action;
    }
}
