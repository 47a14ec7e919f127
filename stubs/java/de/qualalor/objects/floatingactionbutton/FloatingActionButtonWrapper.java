/*
 * Stand-in for the de.qualalor FloatingActionButton library: a round, raised ImageButton raising
 * <eventName>_Click; attached to a list it slides away while the list scrolls down and comes back when it
 * scrolls up. Written from the app's callers.
 */
package de.qualalor.objects.floatingactionbutton;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * Builds or adopts an ImageButton with a grey oval background that setColor recolours;
 * AttachToListView slides the button below its parent's bottom edge while a list scrolls down, and
 * back into place when it scrolls up.
 */
public class FloatingActionButtonWrapper extends ViewWrapper<ImageButton> {
    private GradientDrawable round;

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new ImageButton(ba.context));
        ImageButton b = getObject();
        round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0xFF757575);
        b.setBackground(round);
        b.setScaleType(ImageView.ScaleType.CENTER);
        b.setElevation(6 * ba.context.getResources().getDisplayMetrics().density);
        super.innerInitialize(ba, eventName, true);
    }

    @Override
    public void setColor(int color) {
        round.setColor(color);
    }

    public void setIcon(Drawable icon) {
        getObject().setImageDrawable(icon);
    }

    public void AttachToListView(ListView list) {
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastFirst, lastTop;
            boolean started;

            public void onScrollStateChanged(AbsListView view, int state) {
            }

            public void onScroll(AbsListView view, int first, int visible, int total) {
                int top = view.getChildCount() == 0 ? 0 : view.getChildAt(0).getTop();
                if (started && (first != lastFirst || top != lastTop)) {
                    boolean down = first > lastFirst || first == lastFirst && top < lastTop;
                    ImageButton b = getObject();
                    View parent = b.getParent() instanceof View ? (View) b.getParent() : null;
                    b.animate().translationY(down && parent != null ? parent.getHeight() - b.getTop() : 0);
                }
                started = true;
                lastFirst = first;
                lastTop = top;
            }
        });
    }
}
