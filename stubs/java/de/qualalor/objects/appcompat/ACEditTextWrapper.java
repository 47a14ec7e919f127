/*
 * Stand-in for the de.qualalor AppCompat library's ACEditTextWrapper: a framework EditText (from a layout or
 * made here). Written from the app's callers.
 */
package de.qualalor.objects.appcompat;

import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACEditTextWrapper extends ViewWrapper<EditText> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new EditText(ba.context));
        super.innerInitialize(ba, eventName, true);
    }

    public String getText() {
        return getObject().getText().toString();
    }

    public void setText(CharSequence text) {
        getObject().setText(text);
    }

    public void setSingleLine(boolean singleLine) {
        getObject().setSingleLine(singleLine);
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }

    /** Size in sp, as TextView.setTextSize. */
    public void setTextSize(float size) {
        getObject().setTextSize(size);
    }
}
