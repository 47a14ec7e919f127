/*
 * Builds a black screen with one full-size list of icon set packages, filled in _activity_create,
 * and stores the tapped row's package through settings._seticonset before finishing. onCreate sets
 * up the process-wide BA once and installs an empty BALayout. WaitForLayout then waits until that
 * layout has a width, and afterFirstLayout creates the activity BA and raises the globals,
 * activity_create and activity_resume events in that order. Those events are dispatched by name to
 * the static subs loaded by loadHtSubs. The static mostCurrent is shared by all these steps, and
 * each callback checks it so that an instance no longer current does nothing.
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
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.samples.statemanager.statemanager;

import java.lang.ref.WeakReference;

/**
 * Icon set chooser, opened by the settings screen (action de.qualalor.action.ICONSET): lists the app's
 * own icon set and the installed packages whose name starts with c._packagename_iconsets, each with
 * a preview row. A tap stores the chosen package with settings._seticonset and closes the screen.
 */
public class iconsets extends Activity implements B4AActivity {
    /**
     * The instance now in the foreground, static so the runnables and the static subs can reach
     * it; it is null from onPause until the next onResume or onCreate.
     */
    public static iconsets mostCurrent;
    /**
     * True once the layout pass has run for the current instance; onCreate resets it so every new
     * instance gets its own pass.
     */
    static boolean afterFirstLayout;
    /**
     * True only for the first activity_create in this process; it is passed as _firsttime and then
     * cleared.
     */
    static boolean isFirst = true;
    /**
     * An instance paused without finishing, held weakly so it is not kept alive; a later onCreate
     * finishes it.
     */
    public static WeakReference<Activity> previousOne;
    ActivityWrapper _activity;
    public static BA processBA;
    BALayout layout;
    BA activityBA;

    public Common __c = null;
    public customlistview _clv = null;
    public statemanager _statemanager = null;
    public main _main = null;
    public starter _starter = null;
    public c _c = null;
    public locationlist _locationlist = null;
    public util _util = null;
    public about _about = null;
    public weatherupdater _weatherupdater = null;
    public dbutils _dbutils = null;
    public locsvc _locsvc = null;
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
        // The process BA is built only once per process; a later onCreate reuses it and finishes
        // any older instance still alive, so only one instance stays current.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "de.qualalor.weather2free", "de.qualalor.weather2free.iconsets");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (iconsets).");
                p.finish();
            }
        }
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The old activity BA is dropped until afterFirstLayout creates the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is posted here only when startFromActivity returns true; it is also passed to that
        // call.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
	        BA.handler.postDelayed(wl, 5);
    }

  private void afterFirstLayout() {
        // Another instance may have become current during the delay; then this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "de.qualalor.weather2free", "de.qualalor.weather2free.iconsets");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids for this activity are counted from zero again.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Process globals are initialised before the globals and activity_create events that rely
        // on them.
        initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (iconsets) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// This is checked again because another instance may have become current during
		// activity_create; then this one is not resumed.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (iconsets) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
	}
    /**
     * The class serves as the event target of the list set up in _activity_create.
     */
    public static Class<?> getObject() {
		return iconsets.class;
	}
    @Override 
	 public void onPause() {
		super.onPause();
        // If the pause comes before the first layout pass, there is no wrapper and nothing to
        // pause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (iconsets) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// This clears the reference whichever instance it names.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	 public void onResume() {
		super.onResume();
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // A null activity BA means the layout pass has not run yet; afterFirstLayout then raises
        // the resume event itself.
        if (activityBA != null) {
        	BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
 	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          processBA.onActivityResult(requestCode, resultCode, data);
          }
public static void initializeProcessGlobals() {
             try {
                // The call is made by reflection on the package's main class; any failure is
                // rethrown unchecked.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
       }
public static String  _activity_create(boolean _firsttime) throws Exception{
java.util.List<android.content.pm.PackageInfo> _packages = null;
android.content.pm.PackageManager _pm = null;
int _i = 0;
_pm = BA.applicationContext.getPackageManager();
mostCurrent._activity.setColor(Common.Colors.Black);
// With the event prefix "IconList", a tap on a row reaches _iconlist_itemclick.
mostCurrent._clv._initialize(mostCurrent.activityBA,iconsets.getObject(),"IconList");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._clv._asview().getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// The app's own icons come first, then every installed icon set package.
_addentry(Common.Application.getPackageName(),_pm);
// With flag 0 no extra package details are requested; rows follow the order the package manager
// returns.
_packages = _pm.getInstalledPackages(0);
// With no matching package, the app's own row is the only one.
for (_i = 0; _i <= _packages.size()-1; _i++) {
if (_packages.get(_i).packageName.startsWith(c._packagename_iconsets)) { 
_addentry(_packages.get(_i).packageName,_pm);};
}
return "";
}
/**
 * One preview row: a day and a night sample icon around the package's label; the row's value is
 * the package name.
 */
public static String  _addentry(String _packagename,android.content.pm.PackageManager _pm) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
storage._iconpreviewdata _entry = null;
int _height = 0;
// Each row is 64 dip high, and the same value is given to both the panel and the list entry so
// they match.
_height = Common.DipToCurrent((int) (64));
_pnl = mostCurrent._uiutils._createiconpreviewentry(mostCurrent.activityBA,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_height,Common.DipToCurrent((int) (4)));
// The package name becomes the row's value, which _iconlist_itemclick receives as _value.
mostCurrent._clv._add(_pnl,_height,(Object)(_packagename),Common.True);
_entry = new storage._iconpreviewdata();
_entry.Initialize();
// Every row uses the same two sample icon ids, so the sets can be compared side by side.
_entry.DayIcon = "3";
_entry.NightIcon = "103";
// If the package is not installed, getApplicationInfo throws NameNotFoundException and it leaves
// this sub.
_entry.Text = BA.ObjectToString(_pm.getApplicationInfo(_packagename,0).loadLabel(_pm));
mostCurrent._uiutils._updateiconpreviewentry(mostCurrent.activityBA,_pnl,_entry);
return "";
}
public static String  _iconlist_itemclick(int _index,Object _value) throws Exception{
// The value is the package name stored in _addentry.
mostCurrent._settings._seticonset(mostCurrent.activityBA,BA.ObjectToString(_value));
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
// Each activity instance gets a new list, which _activity_create then initialises.
mostCurrent._clv = new customlistview();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}

    /**
     * The activity is held weakly so a pending message keeps no dead instance alive; run does
     * nothing unless that instance is still current.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            iconsets mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (iconsets) Resume **");
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }

    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// While the layout has no width yet, the check repeats every 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The layout params are set to the measured pixel size before the create events run.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
