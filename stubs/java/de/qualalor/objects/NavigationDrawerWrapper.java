/*
 * Stand-in for the de.qualalor NavigationDrawer library (DrawerLayout + NavigationView): a panel of menu
 * rows that slides in from the left over the parent panel, with a dimmed rest that closes it. A row tap
 * raises <eventName>_NavigationItemSelected(ACMenuItemWrapper item, int groupId). The menu items are
 * framework MenuItems (kept in the menu of an unshown PopupMenu). Written from the app's callers.
 */
package de.qualalor.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import de.qualalor.objects.appcompat.ACMenuItemWrapper;

public class NavigationDrawerWrapper extends AbsObjectWrapper<FrameLayout> {
    private BA ba;
    private String eventName;
    private Menu menu;
    private LinearLayout rows;
    private View panel;
    private boolean open;
    private final NavigationViewWrapper navigationView = new NavigationViewWrapper();

    /** Screen width less 56dip, at most 320dip (the Material drawer width). */
    public int getDefaultDrawerWidth() {
        DisplayMetrics dm = (BA.applicationContext != null ? BA.applicationContext.getResources()
                : android.content.res.Resources.getSystem()).getDisplayMetrics();
        return (int) Math.min(dm.widthPixels - 56 * dm.density, 320 * dm.density);
    }

    public void Initialize(BA ba, String eventName, PanelWrapper parent, int drawerWidth) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        Context c = ba.context;
        FrameLayout overlay = new FrameLayout(c);
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(View.GONE);
        overlay.setElevation(16 * c.getResources().getDisplayMetrics().density); // above raised toolbars
        overlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CloseDrawer();
            }
        });
        ScrollView scroll = new ScrollView(c);
        scroll.setBackgroundColor(0xFFFAFAFA);
        scroll.setClickable(true);
        rows = new LinearLayout(c);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        overlay.addView(scroll, new FrameLayout.LayoutParams(drawerWidth, -1, Gravity.START));
        panel = scroll;
        parent.getObject().addView(overlay, new BALayout.LayoutParams(0, 0, -1, -1));
        menu = new PopupMenu(c, overlay).getMenu();
        setObject(overlay);
    }

    /** The toolbar's home button shows the drawer icon (its click reaches activity_actionbarhomeclick). */
    public void InitDrawerToggle() {
        android.app.ActionBar bar = ba.activity == null ? null : ba.activity.getActionBar();
        if (bar != null) {
            bar.setHomeAsUpIndicator(new MenuIcon(ba.context.getResources().getDisplayMetrics().density));
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public boolean IsDrawerOpen() {
        return open;
    }

    /**
     * The drawer opens only through this call; unlike DrawerLayout, no swipe from the screen edge
     * opens it, and no drag closes it (only a tap on the dimmed rest or a call to CloseDrawer).
     */
    public void OpenDrawer() {
        final FrameLayout overlay = getObject();
        if (open)
            return;
        open = true;
        overlay.bringToFront();
        overlay.setVisibility(View.VISIBLE);
        panel.setTranslationX(-panel.getLayoutParams().width);
        panel.animate().translationX(0).setDuration(200);
    }

    public void CloseDrawer() {
        final FrameLayout overlay = getObject();
        open = false;
        if (overlay.getVisibility() != View.VISIBLE)
            return;
        panel.animate().translationX(-panel.getLayoutParams().width).setDuration(200).withEndAction(new Runnable() {
            public void run() {
                if (!open)
                    overlay.setVisibility(View.GONE);
            }
        });
    }

    /** (the library's variant with an argument; closes the drawer) */
    public void CloseDrawer2(int gravity) {
        CloseDrawer();
    }

    public NavigationViewWrapper getNavigationView() {
        return navigationView;
    }

    /** Lays the rows out anew from the menu: icon and title per item, a line between groups. */
    private void rebuildRows() {
        Context c = ba.context;
        float d = c.getResources().getDisplayMetrics().density;
        rows.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (i > 0 && menu.getItem(i - 1).getGroupId() != item.getGroupId()) {
                View line = new View(c);
                line.setBackgroundColor(0x1F000000);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, Math.max(1, (int) d));
                lp.setMargins(0, (int) (8 * d), 0, (int) (8 * d));
                rows.addView(line, lp);
            }
            TextView row = new TextView(c);
            row.setText(item.getTitle());
            row.setTextSize(14);
            row.setTextColor(0xDE000000);
            row.setTypeface(Typeface.DEFAULT_BOLD);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (16 * d), 0, (int) (16 * d), 0);
            row.setCompoundDrawablePadding((int) (32 * d));
            row.setBackgroundColor(item.isChecked() ? 0x1F000000 : 0);
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon.setBounds(0, 0, (int) (24 * d), (int) (24 * d));
                row.setCompoundDrawables(icon, null, null, null);
            }
            row.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ba.raiseEvent(getObject(), eventName + "_navigationitemselected",
                            AbsObjectWrapper.ConvertToWrapper(new ACMenuItemWrapper(), item), item.getGroupId());
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(-1, (int) (48 * d)));
        }
    }

    /** The drawer's navigation view: its menu and checked item. */
    public class NavigationViewWrapper {
        private final NavigationMenuWrapper menuWrapper = new NavigationMenuWrapper();

        public NavigationMenuWrapper getMenu() {
            return menuWrapper;
        }

        public void setCheckedItem(int id) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                item.setCheckable(true).setChecked(item.getItemId() == id);
            }
            rebuildRows();
        }
    }

    public class NavigationMenuWrapper {
        public void AddWithGroup(int groupId, int itemId, int order, CharSequence title, Bitmap icon) {
            AddWithGroup2(groupId, itemId, order, title,
                    icon == null ? null : new BitmapDrawable(ba.context.getResources(), icon));
        }

        public void AddWithGroup2(int groupId, int itemId, int order, CharSequence title, Drawable icon) {
            menu.add(groupId, itemId, order, title).setIcon(icon);
            rebuildRows();
        }
    }

    /** The three-line drawer icon, white (drawn for the dark toolbar). */
    static class MenuIcon extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float d;

        MenuIcon(float density) {
            d = density;
            paint.setColor(0xFFFFFFFF);
        }

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX(), cy = getBounds().exactCenterY();
            for (int i = -1; i <= 1; i++)
                canvas.drawRect(cx - 9 * d, cy + i * 6 * d - d, cx + 9 * d, cy + i * 6 * d + d, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return (int) (24 * d);
        }

        @Override
        public int getIntrinsicHeight() {
            return (int) (24 * d);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            paint.setColorFilter(filter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
