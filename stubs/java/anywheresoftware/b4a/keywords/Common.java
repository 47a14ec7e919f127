/*
 * Stand-in for the B4A core keywords (Common): constants, conversions, math, resumable-sub waits, calls
 * into other components (CallSubDelayed and friends), starting / stopping / scheduling components and the
 * asynchronous dialogs. Every member is static (the app calls them through a null "__c"). Components are
 * started through the Android framework; schedules go through AlarmManager to the component's _BR receiver.
 */
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.ServiceHelper.StarterHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final float Density = Resources.getSystem().getDisplayMetrics().density;

    public static final B4AApplication Application = new B4AApplication();
    public static final DateTime DateTime = new DateTime();
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final ColorValues Colors = new ColorValues();
    public static final GravityValues Gravity = new GravityValues();
    public static final BitOperations Bit = new BitOperations();
    public static final KeyCodeValues KeyCodes = new KeyCodeValues();
    public static final DialogResponseValues DialogResponse = new DialogResponseValues();
    public static final TypefaceValues Typeface = new TypefaceValues();

    public static class ColorValues {
        public static final int Black = Color.BLACK, DarkGray = Color.DKGRAY, Gray = Color.GRAY, Red = Color.RED,
                Transparent = Color.TRANSPARENT, White = Color.WHITE;

        public static int RGB(int r, int g, int b) {
            return Color.rgb(r, g, b);
        }
    }

    public static class GravityValues {
        public static final int CENTER = android.view.Gravity.CENTER,
                CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL,
                CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL, FILL = android.view.Gravity.FILL,
                LEFT = android.view.Gravity.LEFT, RIGHT = android.view.Gravity.RIGHT, TOP = android.view.Gravity.TOP;
    }

    public static class BitOperations {
        public static int Or(int a, int b) {
            return a | b;
        }
    }

    public static class KeyCodeValues {
        public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
    }

    /** The answers of the dialogs: the button constants of android.content.DialogInterface (cancel = neutral). */
    public static class DialogResponseValues {
        public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE, CANCEL = DialogInterface.BUTTON_NEUTRAL;
    }

    public static class TypefaceValues {
        public static final android.graphics.Typeface DEFAULT = android.graphics.Typeface.DEFAULT,
                DEFAULT_BOLD = android.graphics.Typeface.DEFAULT_BOLD;
    }

    /** What a resumable sub that returns a value gives its caller, to wait for its "complete" event. */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    // ---------------------------------------------------------------- resumable subs

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        BA.waitFor(event, ba, rs, senderFilter);
    }

    public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
        BA.sleep(ba, rs, milliseconds);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        BA.returnFromResumableSub(rs, value);
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    // ---------------------------------------------------------------- calling subs of other components

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(ba, component, sub, null);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) {
        callSubDelayed(ba, component, sub, new Object[]{argument});
    }

    /**
     * Posts the call. An activity that is paused or not created yet gets it when it resumes; a service that
     * is not running is started and gets it after its Service_Create.
     */
    private static void callSubDelayed(final BA ba, final Object component, final String sub, final Object[] args) {
        if (!(component instanceof Class || component instanceof String)) {
            BA.handler.post(new Runnable() {
                public void run() {
                    try {
                        callSub(component, sub, args);
                    } catch (Exception e) {
                        throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                    }
                }
            });
            return;
        }
        final Class<?> cls = BA.componentClass(component);
        BA.handler.post(new Runnable() {
            public void run() {
                BA t = BA.findComponentBA(cls);
                if (Activity.class.isAssignableFrom(cls)) {
                    // A target activity that does not exist yet is not started here: the call only
                    // waits until something else creates it. B4A's CallSubDelayed would start the
                    // activity itself.
                    if (t == null) {
                        StarterHelper.runWhenCreated(cls, this);
                        return;
                    }
                    if (t.isActivityPaused()) {
                        t.runWhenResumed(this);
                        return;
                    }
                } else if (Service.class.isAssignableFrom(cls) && (t == null || t.service == null || t.isActivityPaused())) {
                    StarterHelper.runWhenCreated(cls, this);
                    if (t == null || t.service == null)
                        ba.context.startService(new Intent(ba.context, cls));
                    return;
                }
                if (t != null)
                    t.raiseEvent(null, sub, args);
            }
        });
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) throws Exception {
        return callSub(component, sub, new Object[]{argument});
    }

    private static Object callSub(Object component, String sub, Object[] args) throws Exception {
        if (component instanceof BA.SubDelegator) {
            Object r = ((BA.SubDelegator) component).callSub(sub, null, args);
            if (r != BA.SubDelegator.SubNotFound)
                return r;
        }
        BA t = BA.findComponentBA(component);
        return t == null ? null : t.raiseEvent(null, sub, args);
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        BA t = BA.findComponentBA(component);
        return t != null && t.subExists(sub);
    }

    /** True while the activity module has no activity running (not created yet, or paused). */
    public static boolean IsPaused(BA ba, Object component) {
        BA t = BA.findComponentBA(component);
        return t == null || t.isActivityPaused();
    }

    // ---------------------------------------------------------------- activities and services

    public static void StartActivity(BA ba, Object activity) {
        Activity current = Msgbox.activityOf(ba);
        Context ctx = current != null ? current : ba.context;
        Intent i = activity instanceof Intent ? (Intent) activity : new Intent(ctx, BA.componentClass(activity));
        if (!(ctx instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    public static void StartService(BA ba, Object service) {
        ba.context.startService(new Intent(ba.context, serviceClass(ba, service)));
    }

    /** service "" is the service whose BA this is. */
    public static void StopService(BA ba, Object service) {
        ba.context.stopService(new Intent(ba.context, serviceClass(ba, service)));
    }

    /** Starts the service at time (ticks) through AlarmManager and the service's _BR receiver. */
    public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) {
        alarmManager(ba).set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, alarmIntent(ba, service));
    }

    public static void CancelScheduledService(BA ba, Object service) {
        alarmManager(ba).cancel(alarmIntent(ba, service));
    }

    private static AlarmManager alarmManager(BA ba) {
        return (AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent alarmIntent(BA ba, Object service) {
        Class<?> svc = serviceClass(ba, service);
        try {
            Class<?> receiver = Class.forName(svc.getName() + "$" + svc.getSimpleName() + "_BR");
            return PendingIntent.getBroadcast(ba.context, 1, new Intent(ba.context, receiver),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static Class<?> serviceClass(BA ba, Object service) {
        if (!"".equals(service))
            return BA.componentClass(service);
        BA p = ba.processBA != null ? ba.processBA : ba;
        if (p.service != null)
            return p.service.getClass();
        try {
            return Class.forName(p.className);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Finishes the app's activities. The process (and the test run) goes on. */
    public static void ExitApplication() {
        // B4A's ExitApplication ends the whole process. This stub only finishes the activities it
        // tracks in StarterHelper.activities, so services and static state stay alive.
        for (WeakReference<Activity> w : StarterHelper.activities) {
            Activity a = w.get();
            if (a != null && !a.isFinishing())
                a.finish();
        }
        StarterHelper.activities.clear();
    }

    // ---------------------------------------------------------------- dialogs

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }

    /** Raises "msgbox_result"(DialogResponse) on ba; empty button texts leave the button out. */
    public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
                                    String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        Activity a = Msgbox.activityOf(ba);
        if (a == null) {
            postResult(ba, "msgbox_result");
            return;
        }
        // Nothing is returned, and the result event is raised with a null sender. B4A's
        // Msgbox2Async returns an object that Wait For can use as its sender filter, so that
        // filtering has no counterpart here.
        DialogInterface.OnClickListener click = (d, which) -> ba.raiseEvent(null, "msgbox_result", which);
        AlertDialog.Builder b = dialog(a, title, cancelable, ba, "msgbox_result").setMessage(message);
        if (positive != null && positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel != null && cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative != null && negative.length() > 0)
            b.setNegativeButton(negative, click);
        if (icon != null && icon.IsInitialized())
            b.setIcon(new android.graphics.drawable.BitmapDrawable(a.getResources(), (Bitmap) icon.getObject()));
        Msgbox.show(b.create());
    }

    /** Raises "inputlist_result"(chosen index, or DialogResponse.CANCEL) on ba. checked -1: no item marked. */
    public static void InputListAsync(List items, CharSequence title, int checked, final BA ba, boolean cancelable) {
        Activity a = Msgbox.activityOf(ba);
        if (a == null) {
            postResult(ba, "inputlist_result");
            return;
        }
        CharSequence[] labels = new CharSequence[items.getSize()];
        for (int i = 0; i < labels.length; i++)
            labels[i] = BA.ObjectToCharSequence(items.Get(i));
        AlertDialog.Builder b = dialog(a, title, cancelable, ba, "inputlist_result");
        if (checked < 0)
            b.setItems(labels, (d, which) -> ba.raiseEvent(null, "inputlist_result", which));
        else
            b.setSingleChoiceItems(labels, checked, (d, which) -> {
                d.dismiss();
                ba.raiseEvent(null, "inputlist_result", which);
            });
        Msgbox.show(b.create());
    }

    private static AlertDialog.Builder dialog(Activity a, CharSequence title, boolean cancelable, final BA ba,
                                              final String event) {
        return new AlertDialog.Builder(a).setTitle(title).setCancelable(cancelable)
                .setOnCancelListener(d -> ba.raiseEvent(null, event, DialogResponseValues.CANCEL));
    }

    /** No activity to show the dialog on: answers "cancelled". */
    private static void postResult(BA ba, String event) {
        Log.w("B4A", "No activity for the dialog of " + event);
        ba.raiseEventFromDifferentThread(null, null, 0, event, false, new Object[]{DialogResponseValues.CANCEL});
    }

    private static ProgressDialog progress;

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogShow2(ba, text, true);
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        Activity a = Msgbox.activityOf(ba);
        if (a == null)
            return;
        progress = new ProgressDialog(a);
        progress.setMessage(text);
        progress.setCancelable(cancelable);
        Msgbox.show(progress);
    }

    public static void ProgressDialogHide() {
        try {
            if (progress != null && progress.isShowing())
                progress.dismiss();
        } catch (RuntimeException e) {
            // its activity is gone already
        }
        progress = null;
    }

    // ---------------------------------------------------------------- layout units

    private static DisplayMetrics metrics(BA ba) {
        Context c = ba != null ? ba.context : BA.applicationContext;
        return c != null ? c.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int DipToCurrent(int length) {
        return Math.round(length * metrics(null).density);
    }

    /** percent of the activity's width. */
    public static int PerXToCurrent(float percent, BA ba) {
        int w = ba != null && ba.vg != null && ba.vg.getWidth() > 0 ? ba.vg.getWidth() : metrics(ba).widthPixels;
        return (int) (percent / 100 * w);
    }

    /** percent of the activity's height. */
    public static int PerYToCurrent(float percent, BA ba) {
        int h = ba != null && ba.vg != null && ba.vg.getHeight() > 0 ? ba.vg.getHeight() : metrics(ba).heightPixels;
        return (int) (percent / 100 * h);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics dm = metrics(ba);
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        Bitmap b;
        try (InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject()) {
            b = BitmapFactory.decodeStream(in);
        }
        if (b == null)
            throw new IOException("Error loading bitmap " + fileName);
        return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), b);
    }

    // ---------------------------------------------------------------- misc

    public static List ArrayToList(Object array) {
        List l = new List();
        l.Initialize();
        for (int i = 0, n = java.lang.reflect.Array.getLength(array); i < n; i++)
            l.Add(java.lang.reflect.Array.get(array, i));
        return l;
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        if (ba != null)
            e.setObject(ba.getLastException());
        return e;
    }

    public static void LogImpl(String id, String message, int color) {
        // The id and colour arguments are ignored, and every message goes to logcat at info level
        // with tag B4A. In B4A, a LogColor call reaches the IDE log in its colour.
        Log.i("B4A", message);
    }

    /** Smart-string "$" formatting: the value as text (format "" only). */
    public static String SmartStringFormatter(String format, Object value) {
        // The format argument is ignored, so only the plain "$" case is covered. B4A's smart
        // strings also apply number, date, time and xml formats. Floating values go through
        // BA.NumberToString, and all other values through String.valueOf.
        if (value instanceof Double || value instanceof Float)
            return BA.NumberToString(((Number) value).doubleValue());
        return String.valueOf(value);
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static long Round(double value) {
        return Math.round(value);
    }

    public static double Round2(double value, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(value * f) / f;
    }

    public static double Floor(double value) {
        return Math.floor(value);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }
}
