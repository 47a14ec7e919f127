/*
 * Stand-in for the de.qualalor.locale (AHLocale-style) library's AHLocale: a java.util.Locale wrapper.
 */
package de.qualalor.locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.Locale;

public class AHLocale extends AbsObjectWrapper<Locale> {
    /** The device's default locale. */
    public void Initialize() {
        setObject(Locale.getDefault());
    }

    /** ISO 639 language code, e.g. "en". */
    public String getLanguage() {
        return getObject().getLanguage();
    }
}
