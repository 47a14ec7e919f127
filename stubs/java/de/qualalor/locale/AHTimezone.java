/*
 * Stand-in for the de.qualalor.locale (AHLocale-style) library's AHTimezone: a java.util.TimeZone
 * wrapper (default or named zone, ID, offset at an instant, raw offset, all zone IDs).
 */
package de.qualalor.locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import java.util.TimeZone;

public class AHTimezone extends AbsObjectWrapper<TimeZone> {
    /** The device's default zone. */
    public void Initialize() {
        setObject(TimeZone.getDefault());
    }

    /** The zone with the given ID (unknown IDs give GMT, as TimeZone.getTimeZone does). */
    public void Initialize2(String id) {
        setObject(TimeZone.getTimeZone(id));
    }

    public String getID() {
        return getObject().getID();
    }

    /** Offset from UTC in milliseconds at the given instant, daylight saving included. */
    public int GetOffset(long ticks) {
        return getObject().getOffset(ticks);
    }

    public void setRawOffset(int offset) {
        getObject().setRawOffset(offset);
    }

    /** All zone IDs known to the runtime. */
    public List getAvailableIds() {
        List l = new List();
        l.Initialize();
        for (String id : TimeZone.getAvailableIDs())
            l.Add(id);
        return l;
    }
}
