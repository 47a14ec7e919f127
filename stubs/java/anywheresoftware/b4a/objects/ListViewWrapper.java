/*
 * Stand-in for the B4A core library's ListViewWrapper: a ListView of two-line items (simple_list_item_2)
 * that each carry a value; raises <event>_itemclick(position, value) and _itemlongclick(position, value).
 */
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ListViewWrapper extends ViewWrapper<ListView> {
    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new ListView(ba.context));
        final ListView lv = getObject();
        items();
        if (ba.subExists(eventName + "_itemclick"))
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ba.raiseEvent(lv, eventName + "_itemclick", position, items().values.get(position));
                }
            });
        if (ba.subExists(eventName + "_itemlongclick"))
            lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    ba.raiseEvent(lv, eventName + "_itemlongclick", position, items().values.get(position));
                    return true;
                }
            });
        super.innerInitialize(ba, eventName, true);
    }

    /** The items adapter of the list (set on first use). */
    private Items items() {
        ListAdapter a = getObject().getAdapter();
        if (a instanceof Items)
            return (Items) a;
        Items it = new Items();
        getObject().setAdapter(it);
        return it;
    }

    /**
     * The stub offers only this kind of item: two text lines, no bitmap. B4A's ListView also has
     * single-line items and items with a bitmap.
     */
    public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
        Items it = items();
        it.text1.add(text1);
        it.text2.add(text2);
        it.values.add(value);
        it.notifyDataSetChanged();
    }

    public void Clear() {
        Items it = items();
        it.text1.clear();
        it.text2.clear();
        it.values.clear();
        it.notifyDataSetChanged();
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
        getObject().setCacheColorHint(color);
    }

    public void setScrollingBackgroundColor(int color) {
        getObject().setCacheColorHint(color);
    }

    private static class Items extends BaseAdapter {
        final ArrayList<CharSequence> text1 = new ArrayList<CharSequence>();
        final ArrayList<CharSequence> text2 = new ArrayList<CharSequence>();
        final ArrayList<Object> values = new ArrayList<Object>();

        public int getCount() {
            return values.size();
        }

        public Object getItem(int position) {
            return values.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            ((TextView) v.findViewById(android.R.id.text1)).setText(text1.get(position));
            ((TextView) v.findViewById(android.R.id.text2)).setText(text2.get(position));
            return v;
        }
    }
}
