/*
 * Shows an about screen with the app name, its version and a tappable changelog label. onCreate
 * sets up the process-wide BA once and finishes any older instance still alive. It then installs
 * an empty BALayout and posts WaitForLayout, which polls until that layout has a width. Only then
 * does afterFirstLayout build the activity BA and raise globals, activity_create and
 * activity_resume. The static mostCurrent is shared by the lifecycle methods, the static event
 * subs and the runnables. Each of them checks it so that no work is done for an instance that is
 * no longer in front.
 */
package de.qualalor.weather2free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.samples.statemanager.statemanager;

import java.lang.ref.WeakReference;

/**
 * About screen: the app's name and version, and a link that shows the changelog.
 */
public class about extends Activity implements B4AActivity {
    /**
     * Set in onCreate and onResume and cleared in onPause. The static subs reach views only
     * through this field, so they assume a current instance exists.
     */
    public static about mostCurrent;
    /**
     * True once WaitForLayout has handed off to afterFirstLayout. Each onCreate resets it to
     * false, so a new instance builds its views again.
     */
    static boolean afterFirstLayout;
    /**
     * Passed to activity_create as its first-time flag and cleared right after. It is true only
     * for the first creation in the process, because it is static.
     */
    static boolean isFirst = true;
    /**
     * Holds an instance that was paused without finishing, so a later onCreate can finish it. The
     * reference is weak, so it never keeps a dead activity alive.
     */
    public static WeakReference<Activity> previousOne;
    ActivityWrapper _activity;
    /**
     * Created by the first onCreate in the process and reused by every later instance.
     */
    public static BA processBA;
    BALayout layout;
    BA activityBA;

    public Common __c = null;
    public LabelWrapper _lblname = null;
    public LabelWrapper _lblversion = null;
    public LabelWrapper _lblchangelog = null;
    public clschangelog _clschlg = null;
    public statemanager _statemanager = null;
    public main _main = null;
    public starter _starter = null;
    public c _c = null;
    public locationlist _locationlist = null;
    public util _util = null;
    public weatherupdater _weatherupdater = null;
    public dbutils _dbutils = null;
    public locsvc _locsvc = null;
    public iconsets _iconsets = null;
    public settings _settings = null;
    public storage _storage = null;
    public uiutils _uiutils = null;
    public widget4x1 _widget4x1 = null;
    public widgetex _widgetex = null;
    public xmlviewex _xmlviewex = null;
    public httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance builds the BA and loads its sub table by reflection. It also records
        // the screen density that dip-to-pixel conversions use. Later instances instead finish a
        // different instance that is still reachable, so only one stays open.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "de.qualalor.weather2free", "de.qualalor.weather2free.about");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (about).");
                p.finish();
            }
        }
        // The BA stays paused until the first layout is done. The shared activityBA is cleared so
        // that no event reaches the context of an older instance meanwhile.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is passed to the starter helper. When the call returns true, the poll also starts
        // here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
	        BA.handler.postDelayed(wl, 5);
    }

  /**
   * The first check drops a layout callback for an instance that was replaced. The second check
   * matters because handlers run during activity_create can pause this instance, which sets
   * mostCurrent to null, and then resume must not be raised.
   */
  private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "de.qualalor.weather2free", "de.qualalor.weather2free.about");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter for the views this activity is about to create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Runs main's process globals before this activity's globals and create events, so shared
        // state exists first.
        initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (about) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (about) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
	}
    public static Class<?> getObject() {
		return about.class;
	}
    @Override 
	 public void onPause() {
		super.onPause();
        // _activity is null when afterFirstLayout has not run yet, so no pause event has anything
        // to pair with.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (about) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // UserClosed is isFinishing(): true when the activity is closing for good, false when it
        // is only going to the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that may come back is remembered; a finishing one is about to be
        // destroyed anyway.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	 public void onResume() {
		super.onResume();
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // While activityBA is null, the first layout is still pending and afterFirstLayout raises
        // resume itself, so posting here too would raise it twice.
        if (activityBA != null) {
        	// Posted rather than called, so it runs after onResume returns; ResumeMessage drops it
        	// if another instance is current by then.
        	BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
 	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          processBA.onActivityResult(requestCode, resultCode, data);
          }
/**
 * Looks up main by the package name at run time. Any reflection failure is rethrown unchecked,
 * which aborts the caller.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
       }
/**
 * The labels are stacked at full width from 48 dip down. The name is 40 dip high at top 48, the
 * version is 30 dip high at 96 (48+48), and the changelog is 48 dip high at 152 (96+56). Heights
 * are converted to pixels by DipToCurrent.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _top = 0;
mostCurrent._activity.setColor(Common.Colors.White);
mostCurrent._lblname = mostCurrent._util._createlabel(mostCurrent.activityBA,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), Common.Typeface.DEFAULT_BOLD)),Common.Gravity.CENTER,(int) (22),Common.Colors.Black);
// The name comes from the application label in the manifest, as resolved by the package manager.
mostCurrent._lblname.setText(BA.ObjectToCharSequence(BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager())));
mostCurrent._lblversion = mostCurrent._util._createlabel(mostCurrent.activityBA,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), Common.Typeface.DEFAULT)),Common.Gravity.CENTER,(int) (16),Common.Colors.DarkGray);
// Example: if _gettext returns "Version" and the version name is 2.1, the label reads "Version
// 2.1".
mostCurrent._lblversion.setText(BA.ObjectToCharSequence(mostCurrent._util._gettext(mostCurrent.activityBA,"Version")+" "+Common.Application.getVersionName()));
// The changelog link gets the pressed-state background; a tap raises lblChangelog_Click.
mostCurrent._lblchangelog = mostCurrent._util._createlabel(mostCurrent.activityBA,"lblChangelog",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), Common.Typeface.DEFAULT)),Common.Gravity.CENTER,(int) (16),c._color_separator);
mostCurrent._lblchangelog.setText(BA.ObjectToCharSequence(mostCurrent._util._gettext(mostCurrent.activityBA,"Changelog")));
mostCurrent._lblchangelog.setBackground((android.graphics.drawable.Drawable)(mostCurrent._uiutils._createlinkbuttonstatelist(mostCurrent.activityBA).getObject()));
_top = Common.DipToCurrent((int) (48));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lblname.getObject()),(int) (0),_top,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (40)));
_top = _top+Common.DipToCurrent((int) (48));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lblversion.getObject()),(int) (0),_top,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (30)));
_top = _top+Common.DipToCurrent((int) (56));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lblchangelog.getObject()),(int) (0),_top,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (48)));
// clschlg was created in _globals and is initialized here, after the views exist.
mostCurrent._clschlg._initialize(mostCurrent.activityBA);
return "";
}
/**
 * Raised by the label created with event name "lblChangelog". It passes True to _showchangelog.
 */
public static String  _lblchangelog_click() throws Exception{
mostCurrent._clschlg._showchangelog(Common.True);
return "";
}
/**
 * Raised from afterFirstLayout just before activity_create, so every instance starts with fresh
 * label wrappers and a new clschangelog.
 */
public static String  _globals() throws Exception{
mostCurrent._lblname = new LabelWrapper();
mostCurrent._lblversion = new LabelWrapper();
mostCurrent._lblchangelog = new LabelWrapper();
mostCurrent._clschlg = new clschangelog();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}

    /**
     * Holds the target only weakly, so a queued message never keeps a destroyed activity alive. It
     * raises resume only if that activity is still mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            about mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (about) Resume **");
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }

    /**
     * Re-posts itself every 5 ms while the layout width is 0. It does nothing if the hand-off
     * already happened or no instance is current.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the root layout's parameters to the measured pixel size before the views are
			// added and placed against it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
