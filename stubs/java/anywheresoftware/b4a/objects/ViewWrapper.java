/*
 * Stand-in for the B4A core library's ViewWrapper: the base of the view wrappers. Position and size are
 * pixels kept in the view's BALayout layout params (-1 = fill the parent); Initialize makes the view,
 * innerInitialize wires the <event>_click / _longclick subs when they exist. Written from the app's callers.
 */
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    @SuppressWarnings("unchecked")
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject((T) new View(ba.context));
        T v = getObject();
        if (v instanceof AdapterView)
            return;
        if (ba.subExists(eventName + "_click"))
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ba.raiseEvent(view, eventName + "_click");
                }
            });
        if (ba.subExists(eventName + "_longclick"))
            v.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    ba.raiseEvent(view, eventName + "_longclick");
                    return true;
                }
            });
    }

    /** Pixel size of v: its layout param, else its laid-out size, else (for -1) its parent's size. */
    static int size(View v, boolean width) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int s = lp == null ? -2 : width ? lp.width : lp.height;
        if (s >= 0)
            return s;
        int m = width ? v.getWidth() : v.getHeight();
        if (m > 0)
            return m;
        if (s == -1 && v.getParent() instanceof View)
            return size((View) v.getParent(), width);
        return s;
    }

    /** The view's layout params (BALayout params at 0,0 with wrap-content size when it has none yet). */
    private ViewGroup.LayoutParams params() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null ? lp : new BALayout.LayoutParams(0, 0, -2, -2);
    }

    /** Sets the x (or y) position in lp: BALayout position, else the left (top) margin. */
    private static void position(ViewGroup.LayoutParams lp, boolean x, int value) {
        if (lp instanceof AbsoluteLayout.LayoutParams) {
            if (x) ((AbsoluteLayout.LayoutParams) lp).x = value;
            else ((AbsoluteLayout.LayoutParams) lp).y = value;
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            if (x) ((ViewGroup.MarginLayoutParams) lp).leftMargin = value;
            else ((ViewGroup.MarginLayoutParams) lp).topMargin = value;
        }
    }

    public int getLeft() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) lp).x : getObject().getLeft();
    }

    public int getTop() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) lp).y : getObject().getTop();
    }

    public void setTop(int top) {
        ViewGroup.LayoutParams lp = params();
        position(lp, false, top);
        getObject().setLayoutParams(lp);
    }

    public int getWidth() {
        return size(getObject(), true);
    }

    public int getHeight() {
        return size(getObject(), false);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = params();
        lp.height = height;
        getObject().setLayoutParams(lp);
    }

    public void SetLayout(int left, int top, int width, int height) {
        ViewGroup.LayoutParams lp = params();
        position(lp, true, left);
        position(lp, false, top);
        lp.width = width;
        lp.height = height;
        getObject().setLayoutParams(lp);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    public void setElevation(float elevation) {
        getObject().setElevation(elevation);
    }

    public void RemoveView() {
        if (getObject().getParent() instanceof ViewGroup)
            ((ViewGroup) getObject().getParent()).removeView(getObject());
    }
}
