/*
 * Stand-in for the de.qualalor TabLayout library's TabLayoutWrapper: a row of tab texts (equal widths when
 * fixed, scrolling when not) bound to a ViewPagerWrapper: the tabs are the pages' titles, a tap shows
 * that page, a page change selects its tab. Written from the app's callers.
 */
package de.qualalor.objects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class TabLayoutWrapper extends ViewWrapper<TabLayoutWrapper.TabStrip> {
    public static final int MODE_FIXED = 1, GRAVITY_FILL = 0;

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new TabStrip(ba.context));
        super.innerInitialize(ba, eventName, true);
    }

    public void SetViewPager(ViewPagerWrapper.Pager pager) {
        getObject().pager = pager;
        pager.tabs = getObject();
        getObject().rebuild();
    }

    /** MODE_FIXED (1): tabs share the width; 0: scrollable tabs as wide as their texts. */
    public void setTabMode(int mode) {
        getObject().fixed = mode == MODE_FIXED;
        getObject().arrange();
    }

    /** GRAVITY_FILL (0), else (1) centred tabs. */
    public void setTabGravity(int gravity) {
        getObject().row.setGravity(gravity == GRAVITY_FILL ? Gravity.START : Gravity.CENTER_HORIZONTAL);
    }

    /**
     * The tag argument is dropped in this stub, while a tab of the design library's TabLayout
     * stores it (Tab.setTag).
     */
    public void AddTab(CharSequence text, Drawable icon, Object tag) {
        getObject().addTab(text, icon);
    }

    /**
     * The selection stays at the same index here, so removing a tab before the selected one
     * highlights the tab that follows it. The design library's TabLayout keeps the selected tab
     * itself selected, and when the selected tab is removed it selects the one before it.
     */
    public void RemoveTabAt(int index) {
        getObject().row.removeViewAt(index);
        getObject().select(getObject().selected);
    }

    /** Selects the tab and shows its page. */
    public void SelectTab(int index) {
        getObject().select(index);
        if (getObject().pager != null)
            getObject().pager.goTo(index, true);
    }

    public static class TabStrip extends HorizontalScrollView {
        final LinearLayout row;
        final Paint indicator = new Paint();
        final float density;
        ViewPagerWrapper.Pager pager;
        boolean fixed = true;
        int selected;

        TabStrip(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            setHorizontalScrollBarEnabled(false);
            setFillViewport(true);
            indicator.setColor(Color.WHITE);
            row = new LinearLayout(context) {
                @Override
                protected void dispatchDraw(Canvas canvas) {
                    super.dispatchDraw(canvas);
                    View t = getChildAt(selected);
                    if (t != null)
                        canvas.drawRect(t.getLeft(), getHeight() - 2 * density, t.getRight(), getHeight(), indicator);
                }
            };
            addView(row, new FrameLayout.LayoutParams(-1, -1));
        }

        void addTab(CharSequence text, Drawable icon) {
            TextView t = new TextView(getContext());
            t.setText(text);
            t.setAllCaps(true);
            t.setSingleLine();
            t.setGravity(Gravity.CENTER);
            t.setTextColor(Color.WHITE);
            t.setTextSize(14);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            int pad = (int) (12 * density);
            t.setPadding(pad, 0, pad, 0);
            if (icon != null)
                t.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            t.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int i = row.indexOfChild(v);
                    select(i);
                    if (pager != null)
                        pager.goTo(i, true);
                }
            });
            row.addView(t);
            arrange();
            select(selected);
        }

        /** One tab per page of the bound pager, titled like the page. */
        void rebuild() {
            row.removeAllViews();
            for (PageContainerWrapper.VPage p : pager.pages())
                addTab(p.title, null);
            select(pager.current);
        }

        void arrange() {
            for (int i = 0; i < row.getChildCount(); i++)
                row.getChildAt(i).setLayoutParams(fixed ? new LinearLayout.LayoutParams(0, -1, 1)
                        : new LinearLayout.LayoutParams(-2, -1));
        }

        void select(int index) {
            selected = index;
            for (int i = 0; i < row.getChildCount(); i++)
                row.getChildAt(i).setAlpha(i == index ? 1f : 0.7f);
            row.invalidate();
            final View t = row.getChildAt(index);
            if (t != null && !fixed)
                post(new Runnable() {
                    public void run() {
                        smoothScrollTo(t.getLeft() - (getWidth() - t.getWidth()) / 2, 0);
                    }
                });
        }
    }
}
