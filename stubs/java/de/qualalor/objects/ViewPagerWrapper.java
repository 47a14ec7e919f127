/*
 * Stand-in for the de.qualalor ViewPager library's ViewPagerWrapper: shows the pages of a
 * PageContainerWrapper one at a time, swiped sideways or set with GotoPage. The current page and its
 * neighbours are attached; attaching one raises <eventName>_PageCreated(position, VPage). Page changes
 * raise _PageChanged(position), drags and settling _PageScrollStateChanged(state). Written from the app's callers.
 */
package de.qualalor.objects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ViewPagerWrapper extends ViewWrapper<ViewPagerWrapper.Pager> {
    public static final int SCROLLSTATE_IDLE = 0;
    static final int SCROLLSTATE_DRAGGING = 1, SCROLLSTATE_SETTLING = 2;

    public void Initialize2(BA ba, PageContainerWrapper container, String eventName) {
        eventName = eventName.toLowerCase(BA.cul);
        Pager p = new Pager(ba.context, ba, eventName, container);
        container.pager = p;
        setObject(p);
        super.innerInitialize(ba, eventName, true);
    }

    public void GotoPage(int page, boolean smooth) {
        getObject().goTo(page, smooth);
    }

    public int getCurrentPage() {
        return getObject().current;
    }

    public static class Pager extends FrameLayout {
        final BA ba;
        final String eventName;
        final PageContainerWrapper container;
        final int slop;
        TabLayoutWrapper.TabStrip tabs;
        int current, scrollState;
        /** Horizontal shift of the pages while dragging or settling (pixels, + = towards the previous page). */
        float offset, downX, downY, dragX;
        boolean dragging, populating, again;
        ValueAnimator settle;

        Pager(Context context, BA ba, String eventName, PageContainerWrapper container) {
            super(context);
            this.ba = ba;
            this.eventName = eventName;
            this.container = container;
            slop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        ArrayList<PageContainerWrapper.VPage> pages() {
            return container.getObject();
        }

        private int pageOf(View child) {
            ArrayList<PageContainerWrapper.VPage> pages = pages();
            for (int i = 0; i < pages.size(); i++)
                if (pages.get(i).panel.getObjectOrNull() == child)
                    return i;
            return -1;
        }

        void goTo(int page, boolean smooth) {
            if (page != current || offset != 0)
                settleTo(page, smooth);
        }

        void dataChanged() {
            int n = pages().size();
            if (current >= n && n > 0) {
                current = n - 1;
                ba.raiseEvent(this, eventName + "_pagechanged", current);
            }
            if (tabs != null)
                tabs.rebuild();
            populate();
        }

        private void setScrollState(int state) {
            if (state != scrollState) {
                scrollState = state;
                ba.raiseEvent(this, eventName + "_pagescrollstatechanged", state);
            }
        }

        /** Makes page current (clamped) and moves the pages there, animated when smooth. */
        void settleTo(int page, boolean smooth) {
            page = Math.max(0, Math.min(page, pages().size() - 1));
            ValueAnimator running = settle;
            settle = null;
            if (running != null)
                running.cancel();
            boolean changed = page != current;
            offset += (page - current) * getWidth();
            current = page;
            smooth &= offset != 0;
            if (smooth)
                setScrollState(SCROLLSTATE_SETTLING);
            if (changed) {
                ba.raiseEvent(this, eventName + "_pagechanged", page);
                if (tabs != null)
                    tabs.select(page);
            }
            populate();
            if (!smooth) {
                offset = 0;
                placePages();
                setScrollState(SCROLLSTATE_IDLE);
                return;
            }
            final ValueAnimator a = ValueAnimator.ofFloat(offset, 0);
            settle = a;
            a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    offset = (Float) animation.getAnimatedValue();
                    placePages();
                }
            });
            a.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (settle != a)
                        return;
                    settle = null;
                    offset = 0;
                    placePages();
                    setScrollState(SCROLLSTATE_IDLE);
                }
            });
            // Every settle takes a fixed 250 ms here, whereas Android's ViewPager scales the
            // settle time with the distance left to scroll.
            a.setDuration(250).start();
        }

        /** Attaches the current page and its neighbours (detaching the others) and raises PageCreated for new ones. */
        void populate() {
            if (populating) {
                again = true;
                return;
            }
            if (getWidth() == 0)
                return; // not laid out yet: onSizeChanged comes back here
            populating = true;
            try {
                do {
                    again = false;
                    ArrayList<PageContainerWrapper.VPage> pages = pages();
                    for (int i = getChildCount() - 1; i >= 0; i--) {
                        int p = pageOf(getChildAt(i));
                        if (p < 0 || Math.abs(p - current) > 1)
                            removeViewAt(i);
                    }
                    ArrayList<PageContainerWrapper.VPage> fresh = new ArrayList<PageContainerWrapper.VPage>();
                    for (int i : new int[]{current, current - 1, current + 1}) {
                        if (i < 0 || i >= pages.size())
                            continue;
                        View v = pages.get(i).panel.getObject();
                        if (v.getParent() == this)
                            continue;
                        if (v.getParent() instanceof ViewGroup)
                            ((ViewGroup) v.getParent()).removeView(v);
                        addView(v, new FrameLayout.LayoutParams(-1, -1));
                        fresh.add(pages.get(i));
                    }
                    placePages();
                    for (PageContainerWrapper.VPage page : fresh) {
                        int i = pages.indexOf(page);
                        if (i < 0 || page.panel.getObject().getParent() != this)
                            continue;
                        ba.raiseEvent(this, eventName + "_pagecreated", i, page);
                        page.created = true;
                    }
                } while (again);
            } finally {
                populating = false;
            }
        }

        void placePages() {
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                c.setTranslationX((pageOf(c) - current) * getWidth() + offset);
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            placePages();
            post(new Runnable() {
                public void run() {
                    populate();
                }
            });
        }

        /** Follows the gesture; true while it is a sideways drag of the pages. */
        private boolean track(MotionEvent e) {
            float x = e.getX();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = e.getY();
                    dragging = false;
                    if (settle != null)
                        settle.end();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - downX;
                    if (!dragging && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        dragX = x;
                        if (getParent() != null)
                            getParent().requestDisallowInterceptTouchEvent(true);
                        setScrollState(SCROLLSTATE_DRAGGING);
                    }
                    if (dragging) {
                        float o = x - dragX;
                        // Dragging past the first or last page is simply clamped to no shift in
                        // this stub; Android's ViewPager draws an edge glow there instead.
                        if (current == 0)
                            o = Math.min(o, 0);
                        if (current >= pages().size() - 1)
                            o = Math.max(o, 0);
                        offset = o;
                        placePages();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        int w = getWidth();
                        // A release turns the page only after a drag past a quarter of the width,
                        // whatever the speed. With a width of 1080, an offset of -300 is below
                        // -270 and goes to current + 1, while -200 springs back. Android's
                        // ViewPager also turns the page on a fast fling.
                        settleTo(offset < -w / 4f ? current + 1 : offset > w / 4f ? current - 1 : current, true);
                        return true;
                    }
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent e) {
            return track(e);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            track(e);
            return true;
        }
    }
}
