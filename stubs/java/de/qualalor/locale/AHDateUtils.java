/*
 * Stand-in for the de.qualalor.locale (AHLocale-style) library's AHDateUtils: hands on to
 * android.text.format.DateUtils.
 */
package de.qualalor.locale;

import anywheresoftware.b4a.BA;

public class AHDateUtils {
    /** DateUtils.formatDateTime with the given DateUtils FORMAT_* flags. */
    public String FormatDateTime(BA ba, long ticks, int flags) {
        return android.text.format.DateUtils.formatDateTime(ba.context, ticks, flags);
    }
}
