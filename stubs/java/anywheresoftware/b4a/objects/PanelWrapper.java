/*
 * Stand-in for the B4A core library's PanelWrapper: a BALayout (absolute layout) panel that adds views at
 * pixel positions and loads designer layouts (res/layout/<name>.xml, see loadLayout).
 */
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.ObjectWrapper;

@SuppressWarnings("deprecation")
public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new BALayout(ba.context));
        super.innerInitialize(ba, eventName, true);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public ConcreteViewWrapper GetView(int index) {
        ConcreteViewWrapper w = new ConcreteViewWrapper();
        w.setObject(getObject().getChildAt(index));
        return w;
    }

    public int getNumberOfViews() {
        return getObject().getChildCount();
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    /**
     * This stub inflates the Android layout resource named after the file, with any .bal ending
     * dropped, and binds views by their resource id names. B4A instead reads the designer's .bal
     * file from the app's files.
     */
    public void LoadLayout(String layoutFile, BA ba) {
        loadLayout(getObject(), layoutFile, ba);
    }

    /**
     * Inflates res/layout/<name>.xml (a merge root) into vg, turns -1 sizes top down into "fill to the parent's
     * right / bottom edge" (parent size - x / - y; a panel without a size yet counts as the activity) and puts
     * a wrapper of every view with an id into the target's field "_<id name>" (lower case).
     */
    static void loadLayout(ViewGroup vg, String layoutFile, BA ba) {
        String name = layoutFile.toLowerCase(BA.cul);
        if (name.endsWith(".bal"))
            name = name.substring(0, name.length() - 4);
        int id = ba.context.getResources().getIdentifier(name, "layout", BA.packageName);
        if (id == 0)
            throw new RuntimeException("Layout file not found: " + layoutFile);
        int first = vg.getChildCount();
        LayoutInflater.from(ba.context).inflate(id, vg, true);
        Object target = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        Class<?> cls;
        try {
            cls = target != null ? target.getClass() : Class.forName(ba.className);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        for (int i = first; i < vg.getChildCount(); i++)
            bind(vg.getChildAt(i), ba, target, cls);
    }

    private static void bind(View v, BA ba, Object target, Class<?> cls) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof AbsoluteLayout.LayoutParams && v.getParent() instanceof View
                && (lp.width == -1 || lp.height == -1)) {
            AbsoluteLayout.LayoutParams ap = (AbsoluteLayout.LayoutParams) lp;
            View parent = (View) v.getParent();
            if (lp.width == -1)
                lp.width = Math.max(0, parentSize(parent, ba, true) - ap.x);
            if (lp.height == -1)
                lp.height = Math.max(0, parentSize(parent, ba, false) - ap.y);
            v.setLayoutParams(lp);
        }
        if (v.getId() > 0) {
            String n = null;
            try {
                n = v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
            } catch (RuntimeException e) {
                // an id that is no resource: nothing to bind
            }
            Field f = n == null ? null : findField(cls, "_" + n);
            if (f != null && ObjectWrapper.class.isAssignableFrom(f.getType()))
                setField(f, v, ba, n, target);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                bind(g.getChildAt(i), ba, target, cls);
        }
    }

    /** The parent's pixel size; for a panel without a size yet, the activity's (else the screen's). */
    private static int parentSize(View parent, BA ba, boolean width) {
        int s = size(parent, width);
        if (s < 0 && ba.vg != null)
            s = width ? ba.vg.getWidth() : ba.vg.getHeight();
        if (s <= 0) {
            android.util.DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
            s = width ? dm.widthPixels : dm.heightPixels;
        }
        return s;
    }

    private static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static void setField(Field f, View v, BA ba, String n, Object target) {
        try {
            Object w = f.getType().getDeclaredConstructor().newInstance();
            ((ObjectWrapper<Object>) w).setObject(v);
            if (w instanceof ViewWrapper) {
                ((ViewWrapper<?>) w).innerInitialize(ba, n, true);
            } else {
                Method m = f.getType().getMethod("innerInitialize", BA.class, String.class, boolean.class);
                m.invoke(w, ba, n, true);
            }
            f.setAccessible(true);
            f.set(Modifier.isStatic(f.getModifiers()) ? null : target, w);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(f.getType().getName() + " has no innerInitialize(BA, String, boolean)", e);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
