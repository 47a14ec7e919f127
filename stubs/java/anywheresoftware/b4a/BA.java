/*
 * Stand-in for the B4A core runtime's BA (not served by any registry): one BA per component process
 * (processBA), per activity instance (activityBA) and per class instance. It holds the sub table, raises
 * events to subs by name, resumes parked resumable subs (WaitFor / Sleep / ReturnFromResumableSub) and
 * keeps the conversions the generated code calls. Written from the app's callers.
 */
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static String packageName;
    public static final Locale cul = Locale.US;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

    /** Process BAs by lower-cased component class name ("de.qualalor.weather2free.main"). */
    private static final HashMap<String, BA> processBAs = new HashMap<String, BA>();
    /** Resumable subs parked by WaitFor. */
    private static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();

    public final Context context;
    public final BALayout vg;
    public Activity activity;
    public Service service;
    /** Null for a process BA; the owning process BA for activity and class BAs. */
    public final BA processBA;
    public final String className;
    /** The class instance whose subs this BA raises; null for modules (static subs). */
    public final Object eventsTarget;
    public HashMap<String, Method> htSubs;
    public final SharedProcessBA sharedProcessBA;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean activityPaused = true;
        Exception lastException;
        final ArrayList<Runnable> onResume = new ArrayList<Runnable>();
    }

    public BA(Context context, BALayout vg, BA processBA, String pkg, String className) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        packageName = pkg;
        this.context = context;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        this.eventsTarget = null;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.service = context instanceof Service ? (Service) context : null;
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
            synchronized (processBAs) {
                processBAs.put(className.toLowerCase(cul), this);
            }
        } else {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        }
    }

    /** A class instance's BA. */
    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.vg = parent.vg;
        this.activity = parent.activity;
        this.service = parent.service;
        this.processBA = parent.processBA != null ? parent.processBA : parent;
        this.sharedProcessBA = parent.sharedProcessBA;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
    }

    /** The BA whose sub table answers this BA's events: the class BA itself, else the process BA. */
    BA dispatchBA() {
        if (eventsTarget != null || processBA == null)
            return this;
        return processBA;
    }

    public void loadHtSubs(Class<?> cls) {
        HashMap<String, Method> subs = new HashMap<String, Method>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                String name = m.getName();
                if (name.length() > 1 && name.charAt(0) == '_') {
                    String key = name.substring(1).toLowerCase(cul);
                    if (!subs.containsKey(key)) {
                        m.setAccessible(true);
                        subs.put(key, m);
                    }
                }
            }
        }
        htSubs = subs;
    }

    public boolean subExists(String sub) {
        HashMap<String, Method> subs = dispatchBA().htSubs;
        return subs != null && subs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * allowDuringPause is ignored here, so events are raised while the activity is paused. B4A's
     * runtime drops such events (it logs that it is ignoring them) unless allowDuringPause is
     * true.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
                              Object... params) {
        event = event.toLowerCase(cul);
        BA d = dispatchBA();
        Waiter w = takeWaiter(d, event, sender);
        Object prev = senderHolder.get();
        senderHolder.set(sender);
        try {
            if (w != null) {
                w.rs.resume(w.ba, params);
                return null;
            }
            Method m = d.htSubs == null ? null : d.htSubs.get(event);
            if (m == null) {
                if (throwErrorIfMissing)
                    throw new RuntimeException("Sub " + event + " was not found.");
                return null;
            }
            Object target = Modifier.isStatic(m.getModifiers()) ? null : d.eventsTarget;
            return m.invoke(target, fitArguments(m, params));
        } catch (InvocationTargetException e) {
            throw asRuntime(e.getCause());
        } catch (Exception e) {
            throw asRuntime(e);
        } finally {
            senderHolder.set(prev);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
    }

    public Object raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                                final boolean throwErrorIfMissing, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, true, event, throwErrorIfMissing, params);
            }
        });
        return null;
    }

    /** Runs the sub named like the hook ("oncreateoptionsmenu" → _onCreateOptionsMenu) on target; true = handled. */
    public boolean runHook(String hook, Object target, Object[] args) {
        HashMap<String, Method> subs = dispatchBA().htSubs;
        Method m = subs == null ? null : subs.get(hook);
        if (m == null)
            return false;
        try {
            Object r = m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, fitArguments(m, args));
            return Boolean.TRUE.equals(r);
        } catch (InvocationTargetException e) {
            throw asRuntime(e.getCause());
        } catch (Exception e) {
            throw asRuntime(e);
        }
    }

    /** Fits event arguments to the sub's parameters: missing ones are null/0, numbers are converted. */
    static Object[] fitArguments(Method m, Object[] params) {
        Class<?>[] types = m.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object v = params != null && i < params.length ? params[i] : null;
            Class<?> t = types[i];
            if (v instanceof Number && t.isPrimitive()) {
                Number n = (Number) v;
                if (t == int.class) v = n.intValue();
                else if (t == long.class) v = n.longValue();
                else if (t == double.class) v = n.doubleValue();
                else if (t == float.class) v = n.floatValue();
                else if (t == short.class) v = n.shortValue();
                else if (t == byte.class) v = n.byteValue();
            } else if (v == null && t.isPrimitive()) {
                v = t == boolean.class ? Boolean.FALSE : t == char.class ? Character.valueOf((char) 0) : zero(t);
            }
            args[i] = v;
        }
        return args;
    }

    private static Object zero(Class<?> t) {
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == double.class) return 0d;
        if (t == float.class) return 0f;
        if (t == short.class) return (short) 0;
        return (byte) 0;
    }

    static RuntimeException asRuntime(Throwable t) {
        if (t instanceof RuntimeException)
            return (RuntimeException) t;
        if (t instanceof Error)
            throw (Error) t;
        return new RuntimeException(t);
    }

    // ---------------------------------------------------------------- activity state

    public void setActivityPaused(boolean value) {
        sharedProcessBA.activityPaused = value;
        if (!value) {
            ArrayList<Runnable> queued;
            synchronized (sharedProcessBA.onResume) {
                queued = new ArrayList<Runnable>(sharedProcessBA.onResume);
                sharedProcessBA.onResume.clear();
            }
            for (Runnable r : queued)
                handler.post(r);
        }
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.activityPaused;
    }

    /** Runs r once this activity module is resumed (at once, posted, if it already is). */
    public void runWhenResumed(Runnable r) {
        synchronized (sharedProcessBA.onResume) {
            if (sharedProcessBA.activityPaused) {
                sharedProcessBA.onResume.add(r);
                return;
            }
        }
        handler.post(r);
    }

    /**
     * The body is empty, so an activity result reaches nothing here. B4A's runtime hands it on to
     * the object that started the activity for a result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    /**
     * Always false here, so generated code never takes its debug-shell path. B4A's runtime returns
     * true when the app runs in its debug shell.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    // ---------------------------------------------------------------- components

    /** The class of a component given as a Class, as its module name ("Main") or as an instance. */
    public static Class<?> componentClass(Object component) {
        if (component instanceof Class)
            return (Class<?>) component;
        if (component instanceof String) {
            try {
                return Class.forName(packageName + "." + ((String) component).toLowerCase(cul));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        return component.getClass();
    }

    /** The BA that raises a component's subs: a class instance's own ba, else the module's process BA (or null). */
    public static BA findComponentBA(Object component) {
        if (component instanceof B4AClass.ImplB4AClass)
            return ((B4AClass.ImplB4AClass) component).ba;
        Class<?> c = componentClass(component);
        synchronized (processBAs) {
            return processBAs.get(c.getName().toLowerCase(cul));
        }
    }

    /** The process BA of a module given by its bare name, case-insensitive ("Widget4x1"). */
    public static BA findProcessBA(String module) {
        synchronized (processBAs) {
            return processBAs.get((packageName + "." + module).toLowerCase(cul));
        }
    }

    // ---------------------------------------------------------------- resumable subs

    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    private static class Waiter {
        final BA ba;
        final BA dispatch;
        final String event;
        final ResumableSub rs;
        final Object filter;

        Waiter(BA ba, String event, ResumableSub rs, Object filter) {
            this.ba = ba;
            this.dispatch = ba == null ? null : ba.dispatchBA();
            this.event = event;
            this.rs = rs;
            this.filter = filter;
        }
    }

    /** Parks rs until event is raised (on ba, or by the sender filter when one is given). */
    public static void waitFor(String event, BA ba, ResumableSub rs, Object filter) {
        synchronized (waiters) {
            waiters.add(new Waiter(ba, event.toLowerCase(cul), rs, filter));
        }
    }

    private static boolean sameObject(Object a, Object b) {
        if (a == b)
            return true;
        if (a instanceof ObjectWrapper)
            a = ((ObjectWrapper<?>) a).getObject();
        if (b instanceof ObjectWrapper)
            b = ((ObjectWrapper<?>) b).getObject();
        return a != null && a == b;
    }

    private static Waiter takeWaiter(BA dispatch, String event, Object sender) {
        synchronized (waiters) {
            for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
                Waiter w = it.next();
                if (!w.event.equals(event))
                    continue;
                boolean match = w.filter != null ? sameObject(w.filter, sender) : w.dispatch == dispatch;
                if (match) {
                    it.remove();
                    return w;
                }
            }
        }
        return null;
    }

    /** Resumes rs on the main thread after ms milliseconds. */
    public static void sleep(final BA ba, final ResumableSub rs, int ms) {
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    rs.resume(ba, null);
                } catch (Exception e) {
                    throw asRuntime(e);
                }
            }
        }, Math.max(0, ms));
    }

    /** Hands value to the sub waiting for "complete" on rs's wrapper (posted, so a caller can still start waiting). */
    public static void returnFromResumableSub(final ResumableSub rs, final Object value) {
        handler.post(new Runnable() {
            public void run() {
                Waiter w = takeWaiter(null, "complete", rs);
                if (w == null)
                    return;
                try {
                    w.rs.resume(w.ba, new Object[]{value});
                } catch (Exception e) {
                    throw asRuntime(e);
                }
            }
        });
    }

    // ---------------------------------------------------------------- conversions

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return Double.toString(value);
    }

    public static String NumberToString(float value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e7)
            return Long.toString((long) value);
        return Float.toString(value);
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    private static String NumberToString(Number value) {
        return NumberToString(value.doubleValue());
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence)
            return (CharSequence) o;
        if (o instanceof Number)
            return NumberToString((Number) o);
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Boolean)
            return ((Boolean) o) ? 1 : 0;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).longValue();
        return (long) Double.parseDouble(String.valueOf(o).trim());
    }

    public static int switchObjectToInt(Object test, Object... cases) {
        for (int i = 0; i < cases.length; i++) {
            Object c = cases[i];
            if (test instanceof Number && c instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) c).doubleValue())
                    return i;
            } else if (test == null ? c == null : test.equals(c)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1 == s2 || (s1 != null && s1.equalsIgnoreCase(s2));
    }

    /** The fields of a Type record, as "[Name=value, …]". */
    public static String TypeToString(Object o, boolean isB4XType) {
        StringBuilder sb = new StringBuilder("[");
        boolean first = true;
        for (java.lang.reflect.Field f : o.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            String n = f.getName();
            if (n.startsWith("this$"))
                continue;
            try {
                f.setAccessible(true);
                if (!first)
                    sb.append(", ");
                sb.append(n).append('=').append(f.get(o));
                first = false;
            } catch (IllegalAccessException e) {
                // field stays out of the text
            }
        }
        return sb.append(']').toString();
    }
}
