/*
 * Stand-in for the B4A ServiceHelper: the per-service helper, and StarterHelper, which makes sure the
 * starter service (<pkg>.starter) has run Service_Create before any other activity or service is created:
 * until then their create / start work is queued and runs at the end of the starter's onCreate.
 */
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ServiceHelper {
    public ServiceHelper(Service service) {
    }

    /** Once per process: uncaught errors go to the starter's Application_Error first; True = default handling. */
    public static void init() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof ErrorHandler)
            return;
        Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler(previous));
    }

    private static class ErrorHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        ErrorHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        public void uncaughtException(Thread t, Throwable e) {
            BA starter = BA.findProcessBA("starter");
            Object handled = null;
            if (starter != null && starter.subExists("application_error")) {
                B4AException error = new B4AException();
                error.setObject(e instanceof Exception ? (Exception) e : new RuntimeException(e));
                handled = starter.raiseEvent(null, "application_error", error, android.util.Log.getStackTraceString(e));
            }
            if (!Boolean.FALSE.equals(handled) && previous != null)
                previous.uncaughtException(t, e);
        }
    }

    /** The services here never enter the foreground state, so there is nothing to stop. */
    public void StopAutomaticForeground() {
    }

    public static class StarterHelper {
        private static boolean starterCreated;
        private static final ArrayList<Runnable> waitForLayouts = new ArrayList<Runnable>();
        /** Calls (CallSubDelayed) waiting until a component has been created, by component class. */
        private static final HashMap<Class<?>, ArrayList<Runnable>> pending = new HashMap<Class<?>, ArrayList<Runnable>>();
        /** The activities created in this process, for Common.ExitApplication. */
        public static final ArrayList<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

        private static void startStarter(Context context) {
            try {
                context.startService(new Intent(context, Class.forName(context.getPackageName() + ".starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        /** True when the activity can go on at once; else the starter is started and waitForLayout queued. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean notUsed) {
            activities.add(new WeakReference<Activity>(activity));
            runPending(activity.getClass());
            if (starterCreated)
                return true;
            addWaitForLayout(waitForLayout);
            startStarter(activity);
            return false;
        }

        /** True when the service can raise Service_Create now; else the starter is started first. */
        public static boolean startFromServiceCreate(BA processBA, boolean notUsed) {
            if (!starterCreated)
                startStarter(processBA.context);
            return starterCreated;
        }

        /** Runs handleStart now when the starter has been created (true); else false and the caller queues. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            final Class<?> cls = processBA.service == null ? null : processBA.service.getClass();
            if (starterCreated) {
                handleStart.run();
                runPending(cls);
                return true;
            }
            addWaitForLayout(new Runnable() {
                public void run() {
                    runPending(cls);
                }
            });
            return false;
        }

        public static void addWaitForLayout(Runnable r) {
            synchronized (waitForLayouts) {
                waitForLayouts.add(r);
            }
        }

        /** The queued runnables are taken off the queue before they run, so there is nothing left to remove. */
        public static void removeWaitForLayout() {
        }

        /** Called at the end of the starter's onCreate: from now on components start directly. */
        public static void runWaitForLayouts() {
            starterCreated = true;
            ArrayList<Runnable> queued;
            synchronized (waitForLayouts) {
                queued = new ArrayList<Runnable>(waitForLayouts);
                waitForLayouts.clear();
            }
            for (Runnable r : queued)
                r.run();
        }

        /** The start intent as the service sees it: the broadcast a _BR receiver wrapped, else the intent itself. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper w = new IntentWrapper();
            if (intent != null) {
                Intent inner = intent.getParcelableExtra("b4a_internal_intent");
                w.setObject(inner != null ? inner : intent);
            }
            return w;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> notUsed) {
            context.startService(intent);
        }

        /** Runs r (posted) once the component of class cls has been created. */
        public static void runWhenCreated(Class<?> cls, Runnable r) {
            synchronized (pending) {
                ArrayList<Runnable> l = pending.get(cls);
                if (l == null)
                    pending.put(cls, l = new ArrayList<Runnable>());
                l.add(r);
            }
        }

        private static void runPending(Class<?> cls) {
            ArrayList<Runnable> l;
            synchronized (pending) {
                l = pending.remove(cls);
            }
            if (l != null)
                for (Runnable r : l)
                    BA.handler.post(r);
        }
    }
}
