/*
 * Stand-in for the de.qualalor AHSwipeToRefresh library (a SwipeRefreshLayout wrapper): a FrameLayout around
 * one content view. A downward drag that starts while <eventName>_CanChildScrollUp answers False pulls a
 * progress circle down; released past the end offset it stays there spinning and <eventName>_Refresh is
 * raised. Written from the app's callers.
 */
package de.qualalor.strefresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * Wraps RefreshLayout, which turns a downward drag that starts at the content's top into a pull:
 * the circle follows half the drag beyond the touch slop, and a release past end minus start sets
 * refreshing and raises _refresh.
 */
public class AHSwipeToRefresh extends ViewWrapper<AHSwipeToRefresh.RefreshLayout> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new RefreshLayout(ba.context, ba, eventName));
        super.innerInitialize(ba, eventName, true);
    }

    /** The circle takes the first colour (the others are the library's colour cycle). */
    public void SetColorScheme(int color1, int color2, int color3, int color4) {
        // Only color1 is used, as a fixed tint, unlike SwipeRefreshLayout, which cycles through
        // every scheme colour while it spins.
        getObject().circle.setIndeterminateTintList(ColorStateList.valueOf(color1));
    }

    /** start: the circle's top when a pull begins; end: its top while refreshing (pixels). */
    public void SetProgressViewOffset(boolean scale, int start, int end) {
        // scale is ignored in this stub, unlike SwipeRefreshLayout, where true makes the circle
        // grow as it is pulled in.
        getObject().start = start;
        getObject().end = end;
    }

    /** The content view, filling this layout. */
    public void AddView(View view) {
        getObject().addView(view, 0, new FrameLayout.LayoutParams(-1, -1));
    }

    public boolean getRefreshing() {
        return getObject().refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        getObject().setRefreshing(refreshing);
    }

    public static class RefreshLayout extends FrameLayout {
        final ProgressBar circle;
        final BA ba;
        final String eventName;
        final int slop, size;
        int start, end;
        boolean refreshing, pulling;
        float downX, downY;

        RefreshLayout(Context context, BA ba, String eventName) {
            super(context);
            this.ba = ba;
            this.eventName = eventName;
            float d = context.getResources().getDisplayMetrics().density;
            slop = ViewConfiguration.get(context).getScaledTouchSlop();
            size = (int) (40 * d);
            start = -size;
            end = (int) (64 * d);
            circle = new ProgressBar(context);
            circle.setIndeterminate(true);
            int pad = (int) (8 * d);
            circle.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(0xFFFAFAFA);
            circle.setBackground(bg);
            circle.setElevation(6 * d);
            circle.setVisibility(GONE);
            addView(circle, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }

        void setRefreshing(boolean value) {
            refreshing = value;
            pulling = false;
            circle.setTranslationY(end);
            circle.setVisibility(value ? VISIBLE : GONE);
            circle.bringToFront();
        }

        /** Asks <eventName>_canchildscrollup; without that sub, the content view itself. */
        boolean canChildScrollUp() {
            if (ba.subExists(eventName + "_canchildscrollup"))
                return Boolean.TRUE.equals(ba.raiseEvent(this, eventName + "_canchildscrollup"));
            View content = getChildCount() > 1 ? getChildAt(0) : null;
            return content != null && content.canScrollVertically(-1);
        }

        /** Follows the gesture; true once it has become a pull (down first, content at its top). */
        boolean track(MotionEvent e) {
            if (!isEnabled() || refreshing)
                return false;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    pulling = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = e.getY() - downY;
                    if (!pulling && dy > slop && dy > Math.abs(e.getX() - downX) && !canChildScrollUp()) {
                        pulling = true;
                        circle.setVisibility(VISIBLE);
                        circle.bringToFront();
                    }
                    break;
            }
            return pulling;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent e) {
            return track(e);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (!pulling)
                return track(e) || e.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled() && !refreshing;
            float travel = (e.getY() - downY - slop) / 2;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    circle.setTranslationY(start + Math.max(0, Math.min(travel, end - start)));
                    circle.setRotation(travel);
                    return true;
                case MotionEvent.ACTION_UP:
                    if (travel >= end - start) {
                        setRefreshing(true);
                        ba.raiseEvent(this, eventName + "_refresh");
                    } else {
                        setRefreshing(false);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    setRefreshing(false);
                    return true;
            }
            return true;
        }
    }
}
