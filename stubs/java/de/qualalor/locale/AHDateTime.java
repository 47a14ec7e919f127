/*
 * Stand-in for the de.qualalor.locale (AHLocale-style) library's AHDateTime: a SimpleDateFormat
 * wrapper (pattern, locale, time zone, leniency) that formats and parses ticks (ms since the epoch).
 */
package de.qualalor.locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AHDateTime extends AbsObjectWrapper<SimpleDateFormat> {
    /** Device locale and default time zone. */
    public void Initialize() {
        setObject(new SimpleDateFormat("", Locale.getDefault()));
    }

    /** US locale (English month and day names), default time zone. */
    public void InitializeUS() {
        setObject(new SimpleDateFormat("", Locale.US));
    }

    public void setPattern(String pattern) {
        getObject().applyPattern(pattern);
    }

    public String getPattern() {
        return getObject().toPattern();
    }

    public String Format(long ticks) {
        return getObject().format(new java.util.Date(ticks));
    }

    /** Ticks of the given text; throws java.text.ParseException when it does not match. */
    public long Parse(String text) throws java.text.ParseException {
        return getObject().parse(text).getTime();
    }

    public void setLenient(boolean lenient) {
        getObject().setLenient(lenient);
    }

    public void setTimeZone(AHTimezone zone) {
        getObject().setTimeZone(zone.getObject());
    }

    /** Whether the user chose the 24 hour clock. */
    public boolean is24HourFormat(BA ba) {
        return android.text.format.DateFormat.is24HourFormat(ba.context);
    }
}
