/*
 * Stand-in for the BitmapLibrary (com.rootsoft.bitmaplibrary.BitmapLibrary): scales bitmaps with
 * android.graphics.Bitmap.createScaledBitmap.
 */
package com.rootsoft.bitmaplibrary;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;

public class BitmapLibrary {
    public void Initialize(BA ba, String eventName) {
    }

    /** The bitmap scaled by sx horizontally and sy vertically (at least 1x1 pixel). */
    public Bitmap scaleBitmap(Bitmap bitmap, float sx, float sy) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * sx)),
                Math.max(1, Math.round(bitmap.getHeight() * sy)), true);
    }
}
