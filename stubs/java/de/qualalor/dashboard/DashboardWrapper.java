/*
 * Stand-in for the de.qualalor.dashboard library's DashboardWrapper: a ViewGroup that places its
 * fixed-size cells left to right in rows, wrapping to a new row when the width is used up, with the
 * free width of each row spread evenly around the cells.
 */
package de.qualalor.dashboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class DashboardWrapper extends ViewWrapper<ViewGroup> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new Dashboard(ba.context));
        super.innerInitialize(ba, eventName, true);
    }

    /** Adds a cell of the given size in pixels. */
    public void AddView(View view, int width, int height) {
        getObject().addView(view, new ViewGroup.LayoutParams(width, height));
    }

    public int getNumberOfViews() {
        return getObject().getChildCount();
    }

    public ConcreteViewWrapper GetView(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), getObject().getChildAt(index));
    }

    public void RemoveViewAt(int index) {
        getObject().removeViewAt(index);
    }

    static class Dashboard extends ViewGroup {
        Dashboard(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                ViewGroup.LayoutParams lp = c.getLayoutParams();
                c.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l, i = 0, n = getChildCount(), y = 0;
            while (i < n) {
                // cells of this row: as many as fit (at least one)
                int end = i, used = 0, rowHeight = 0;
                while (end < n && (end == i || used + getChildAt(end).getMeasuredWidth() <= width)) {
                    used += getChildAt(end).getMeasuredWidth();
                    rowHeight = Math.max(rowHeight, getChildAt(end).getMeasuredHeight());
                    end++;
                }
                int gap = Math.max(0, (width - used) / (end - i + 1)), x = gap;
                for (; i < end; i++) {
                    View c = getChildAt(i);
                    c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
                    x += c.getMeasuredWidth() + gap;
                }
                y += rowHeight;
            }
        }
    }
}
