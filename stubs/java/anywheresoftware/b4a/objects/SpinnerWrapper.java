/*
 * Stand-in for the B4A core library's SpinnerWrapper: a Spinner over a list of strings with its own text,
 * drop-down text and drop-down background colours.
 */
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new Spinner(ba.context));
        items();
        // No ItemClick event is wired here: this stub sets no item-selected listener, and
        // ViewWrapper.innerInitialize returns early for an AdapterView such as this Spinner. The
        // library's Spinner raises ItemClick (Position, Value) when the user picks an item.
        super.innerInitialize(ba, eventName, true);
    }

    private Items items() {
        SpinnerAdapter a = getObject().getAdapter();
        if (a instanceof Items)
            return (Items) a;
        Items it = new Items();
        getObject().setAdapter(it);
        return it;
    }

    /** Adds the items of a B4A List (an ObjectWrapper of a java.util.List). */
    public void AddAll(ObjectWrapper<?> list) {
        AddAll((java.util.List<?>) list.getObject());
    }

    public void AddAll(java.util.List<?> list) {
        Items it = items();
        for (Object o : list)
            it.items.add(String.valueOf(o));
        it.notifyDataSetChanged();
    }

    public int IndexOf(Object value) {
        return items().items.indexOf(String.valueOf(value));
    }

    public void setSelectedIndex(int index) {
        getObject().setSelection(index);
    }

    public String getSelectedItem() {
        int i = getObject().getSelectedItemPosition();
        Items it = items();
        return i >= 0 && i < it.items.size() ? it.items.get(i) : "";
    }

    public void setTextColor(int color) {
        items().textColor = color;
        items().notifyDataSetChanged();
    }

    public void setDropdownTextColor(int color) {
        items().dropdownTextColor = color;
        items().notifyDataSetChanged();
    }

    public void setDropdownBackgroundColor(int color) {
        items().dropdownBackground = color;
        items().notifyDataSetChanged();
    }

    private static class Items extends BaseAdapter {
        final ArrayList<String> items = new ArrayList<String>();
        Integer textColor, dropdownTextColor, dropdownBackground;

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        private TextView make(int position, View convertView, ViewGroup parent, int layout, Integer color) {
            TextView v = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
            v.setText(items.get(position));
            if (color != null)
                v.setTextColor(color);
            return v;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            return make(position, convertView, parent, android.R.layout.simple_spinner_item, textColor);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView v = make(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item,
                    dropdownTextColor);
            if (dropdownBackground != null)
                v.setBackgroundColor(dropdownBackground);
            return v;
        }
    }
}
