/*
 * Stand-in for the B4A Typeface type: a wrapper of android.graphics.Typeface.
 */
package anywheresoftware.b4a.keywords.constants;

import anywheresoftware.b4a.AbsObjectWrapper;

public class TypefaceWrapper extends AbsObjectWrapper<android.graphics.Typeface> {
}
