/*
 * Stand-in for the de.qualalor AppCompat library's ACSwitchCompatWrapper: a framework Switch (from a layout
 * or made here) raising <eventName>_CheckedChange(checked) on every change. Written from the app's callers.
 */
package de.qualalor.objects.appcompat;

import android.widget.CompoundButton;
import android.widget.Switch;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACSwitchCompatWrapper extends ViewWrapper<Switch> {
    @Override
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new Switch(ba.context));
        final String ev = eventName + "_checkedchange";
        getObject().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton view, boolean checked) {
                ba.raiseEvent(view, ev, checked);
            }
        });
        super.innerInitialize(ba, eventName, true);
    }

    public void setText(CharSequence text) {
        getObject().setText(text);
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }
}
