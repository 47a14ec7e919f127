/*
 * Stand-in for the de.qualalor.util library's Util: drawables of this or another installed package
 * (looked up by name through its Resources), their android.resource URIs, and the alpha of a
 * RemoteViews image.
 */
package de.qualalor.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.RemoteViews;
import anywheresoftware.b4a.BA;

public class Util {
    private static Resources res(String pkg) throws Exception {
        Context ctx = BA.applicationContext;
        return pkg.equals(ctx.getPackageName()) ? ctx.getResources()
                : ctx.getPackageManager().getResourcesForApplication(pkg);
    }

    private static int drawableId(String pkg, String name) {
        try {
            return res(pkg).getIdentifier(name, "drawable", pkg);
        } catch (Exception e) { // package not installed
            return 0;
        }
    }

    /** Whether package pkg holds a drawable with that name. */
    public boolean IsResourceAvailable(String pkg, String name) {
        return drawableId(pkg, name) != 0;
    }

    /** "android.resource://pkg/drawable/name" as an android.net.Uri. */
    public Object GetUriForDrawable(String pkg, String name) {
        return Uri.parse("android.resource://" + pkg + "/drawable/" + name);
    }

    /**
     * The drawable of that name from package pkg. Throws when the package or the drawable is
     * missing: storage._loadiconbitmapsample moves on to its next fallback name in the catch.
     */
    @SuppressWarnings("deprecation")
    public Drawable getDrawableFromApp(String pkg, String name) throws Exception {
        int id = drawableId(pkg, name);
        if (id == 0)
            throw new Resources.NotFoundException("drawable " + pkg + ":" + name);
        return res(pkg).getDrawable(id);
    }

    /** Sets the image alpha (0-255) of the ImageView viewId in rv. */
    public void SetRvAlpha(int viewId, RemoteViews rv, int alpha) {
        rv.setInt(viewId, "setImageAlpha", alpha);
    }
}
