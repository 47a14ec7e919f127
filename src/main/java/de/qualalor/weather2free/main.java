/*
 * Runs the app's main weather screen by connecting Android activity callbacks to the B4A event
 * runtime. onCreate sets up a shared process-level BA, shows an empty layout and polls through
 * WaitForLayout until it has a size. afterFirstLayout then builds the activity BA, initializes
 * globals and raises activity_create and activity_resume. Lifecycle, key, menu and permission
 * callbacks go on to hooks and to the static event subs below. Those subs build a view with three
 * switchable fragments, keep it current with a minute clock timer and an hourly refresh timer, and
 * show a banner ad gated by consent state. State is shared through static fields, chiefly
 * mostCurrent, processBA, _mcurrentfragment and the timers.
 */
package de.qualalor.weather2free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Most static event subs below work on whichever instance is stored in mostCurrent, not on a
 * passed-in instance, so they only make sense while a created instance is current.
 */
public class main extends AppCompatActivity implements B4AActivity{
	
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. WaitForLayout
	 * and ResumeMessage compare against it to drop work for a stale instance, and
	 * isAnyActivityVisible reads null here as this screen not being shown.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by every onCreate and set to true once WaitForLayout has seen a measured
	 * layout, which stops further polling.
	 */
	static boolean afterFirstLayout;
    /**
     * Stays true until the first activity_create of the process has been raised; it is passed on
     * as the firsttime argument, so storage initialization in _activity_create runs once per
     * process.
     */
    static boolean isFirst = true;
    /**
     * Set before any module's _process_globals runs, so initializeProcessGlobals does its work at
     * most once per process, even if one of those calls throws.
     */
    private static boolean processGlobalsRun = false;
	public static final boolean includeTitle = true;
    /**
     * When true, onPause still raises activity_pause but leaves the runtime unpaused and keeps
     * mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it if
     * it is a different instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
	
    /**
     * Created by the first onCreate of the process and then reused across activity re-creations;
     * static subs raise their events and timers through it.
     */
    public static BA processBA;
    BALayout layout;
	/**
	 * Stays null until afterFirstLayout runs, and onResume relies on that to skip its resume
	 * message during creation.
	 */
	BA activityBA;
    anywheresoftware.b4a.objects.ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem. While null, onCreateOptionsMenu adds no items and returns
     * false, unless the hook has already handled the menu.
     */
    ArrayList<B4AMenuItem> menuItems;
    public final static boolean fullScreen = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The order matters: mostCurrent is set before anything else, so a pending WaitForLayout
        // from an older instance sees this one as current.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // First creation in this process: build the process BA, load its subs through this class
        // and set the device scale from display density, which later dip conversions use.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "de.qualalor.weather2free", "de.qualalor.weather2free.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        } else if (previousOne != null) {
			// A second live instance would compete for mostCurrent, so a still-alive previous
			// instance that is not this one is finished.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
			}
		}
        // The runtime counts as paused until afterFirstLayout (or ResumeMessage) marks it active.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the reference to the previous instance's activity BA until afterFirstLayout stores
        // the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first poll is posted here, 5 ms later, only when the starter helper returns true;
        // the same Runnable is passed to the helper as well.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width, then freezes the layout params
	 * at the measured size and hands off to afterFirstLayout. For example, polls at 5 ms and 10 ms
	 * see width 0 and repost; a poll that sees 1080x1920 sets the params to 1080 by 1920 and
	 * proceeds.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops polling once the layout was handled or when no instance is current, such as
			// after onPause cleared mostCurrent.
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Pins height and width to explicit pixel values so later layout loading works against
            // a fixed size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * The order is fixed: activity BA and wrapper first, then process and activity globals, then
	 * activity_create and only after that activity_resume. _activity_create needs both the timers
	 * from _process_globals and the view wrappers from _globals.
	 */
	private void afterFirstLayout() {
        // An instance replaced while it waited for layout does no setup.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "de.qualalor.weather2free", "de.qualalor.weather2free.main");
		
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter for this instance's views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime gets SHELL once per process and a CREATE with the objects it
        // needs, and the activity wrapper is then reinitialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "de.qualalor.weather2free.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
		// Both initializers must run before activity_create: it uses _clocktimer and _refreshtimer
		// from _process_globals and the panels and fragment objects that _globals creates.
		initializeProcessGlobals();		
        initializeGlobals();
		
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can lead to a pause or another instance taking over; in that case the
		// resume steps are skipped and the runtime stays paused.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu through reflection so the options menu is rebuilt now that
        // the runtime is ready; any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
                e.printStackTrace();
			}
		}
    }
	/**
	 * Collects items that onCreateOptionsMenu turns into platform menu entries; items keep the
	 * order in which they were added.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * A hook returning true takes over the whole menu. Otherwise each collected item becomes a
	 * menu entry whose clicks raise eventName in lower case plus "_click"; for eventName
	 * "mnuAbout" that is "mnuabout_click".
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
	        // The action bar home button is enabled through reflection only when an
	        // activity_actionbarhomeclick sub exists; reflection errors are printed and ignored.
	        if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
						getClass().getMethod("getActionBar").invoke(this), true);
	        }
        } catch (Exception e) {
			e.printStackTrace();
		}
            
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
        		mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are passed a fixed show-as-action value through
                    // reflection, only on SDK 11 and above.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Selections with this fixed item id raise activity_actionbarhomeclick, which toggles the
    // navigation drawer, and are consumed; all other items go to the default handling.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    // The hook sees the menu before display, and the method always returns true, so the menu is
    // always shown.
    super.onPrepareOptionsMenu(menu);

    
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    
    return true;
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * activity_windowfocuschanged is raised only if the sub exists, passing the new focus state.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Holds the lower-cased event name captured when the menu entry was created; clicks raise that
	 * name plus "_click" with the item title as sender and are always consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
							processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On SDK 18 and above the back key is consumed at once and activity_keypress runs
			// later on the handler; runDirectly can then still finish the activity if the sub
			// returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK &&  android.os.Build.VERSION.SDK_INT>=18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				// Other keys run synchronously, and only a true result from runDirectly stops the
				// default handling.
				if (hke.runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
				return true;
		onKeyUpSubExist = onKeyUpSubExist == null ? processBA.subExists("activity_keyup") : onKeyUpSubExist;
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the one that started
		// the activity.
		this.setIntent(intent);
		processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	 @Override 
	 public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new java.lang.ref.WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// After destruction, a later onCreate has no instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	 public void onResume() {
		super.onResume();
        // Made current again at once, so the resume message posted below passes its identity
        // check.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Delivers activity_resume after onResume returns, holding the activity only weakly. If
     * another instance became current, or none is current, the message is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    // mostCurrent is checked again after unpausing, so the event only goes to an instance
		    // that is still current.
		    if (mc != mostCurrent)
		    	return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The runtime gets the full result including data, while the hook receives only the
		// request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raising "globals" runs _globals, which creates fresh view and fragment wrappers on
     * mostCurrent.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Serves as the module reference in CallSubDelayed and initialize calls that need this
     * activity's class.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Null means not checked yet; after the first key event each field caches whether the matching
	 * sub exists.
	 */
	private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * runDirectly raises activity_keypress. A true or null result means the key was handled. For
	 * the back key, a false result finishes the activity, and the key still counts as handled. For
	 * other keys, a false result sends the key to the default handling. When the event is posted,
	 * run drops that result.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}

/**
 * True if any of the four listed activity modules currently has a current instance.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (locationlist.mostCurrent != null);
vis = vis | (about.mostCurrent != null);
vis = vis | (iconsets.mostCurrent != null);
return vis;}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * These per-instance wrappers are created fresh by _globals whenever an instance finishes
 * creation; the module references below them are never assigned in this file.
 */
public de.qualalor.strefresh.AHSwipeToRefresh _str = null;
public anywheresoftware.b4a.objects.PanelWrapper _anchorpanel = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _admobview = null;
public de.qualalor.objects.appcompat.ACPopupMenuWrapper _ctypopup = null;
public de.qualalor.objects.appcompat.ACToolbarDarkWrapper _toolbar = null;
public anywheresoftware.b4a.objects.PanelWrapper _pcontent1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pan = null;
public anywheresoftware.b4a.objects.LabelWrapper _lmessage = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnotify = null;
public anywheresoftware.b4a.objects.PanelWrapper _pad = null;
public anywheresoftware.b4a.objects.PanelWrapper _pmaincontent = null;
public de.qualalor.weather2free.clsnavdrawer _navdrawer = null;
public anywheresoftware.b4a.objects.PanelWrapper _pfragmentoverview = null;
public anywheresoftware.b4a.objects.PanelWrapper _pfragmenthourly = null;
public anywheresoftware.b4a.objects.PanelWrapper _pfragmentforecast = null;
public de.qualalor.weather2free.clsoverview _foverview = null;
public de.qualalor.weather2free.clsforecast _fforecast = null;
public de.qualalor.weather2free.clshourly _fhourly = null;
public anywheresoftware.b4a.samples.statemanager.statemanager _statemanager = null;
public de.qualalor.weather2free.starter _starter = null;
public de.qualalor.weather2free.c _c = null;
public de.qualalor.weather2free.locationlist _locationlist = null;
public de.qualalor.weather2free.util _util = null;
public de.qualalor.weather2free.about _about = null;
public de.qualalor.weather2free.weatherupdater _weatherupdater = null;
public de.qualalor.weather2free.dbutils _dbutils = null;
public de.qualalor.weather2free.locsvc _locsvc = null;
public de.qualalor.weather2free.iconsets _iconsets = null;
public de.qualalor.weather2free.settings _settings = null;
public de.qualalor.weather2free.storage _storage = null;
public de.qualalor.weather2free.uiutils _uiutils = null;
public de.qualalor.weather2free.widget4x1 _widget4x1 = null;
public de.qualalor.weather2free.widgetex _widgetex = null;
public de.qualalor.weather2free.xmlviewex _xmlviewex = null;
public de.qualalor.weather2free.httputils2service _httputils2service = null;
/**
 * Both timers live at process level, are created in _process_globals, are stopped in
 * _activity_pause and are re-armed on resume.
 */
public static anywheresoftware.b4a.objects.Timer _clocktimer = null;
public static anywheresoftware.b4a.objects.Timer _refreshtimer = null;
/**
 * _process_globals gives the three fragments the ids 1, 2 and 3. A _mcurrentfragment of 0 means no
 * fragment has been shown yet.
 */
public static int _fragment_overview = 0;
public static int _fragment_forecast = 0;
public static int _fragment_hourly = 0;
public static int _mcurrentfragment = 0;
/**
 * Holds the last non-null weather data that _refreshdisplay found for the current city.
 */
public static de.qualalor.weather2free.storage._weatherdata _gwd = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
/**
 * Reached from onOptionsItemSelected and flips the navigation drawer open or closed.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._navdrawer._toggledrawer();
return "";
}
/**
 * Builds the screen. The drawer wraps the activity's root view, layBase goes into the activity and
 * layMain2 into _pan, and the swipe-to-refresh view wraps _pan and fills _pmaincontent. The
 * fragments are then sized, the timers armed, location permission requested if needed and the ad
 * panel set up. The fragments take their size from _pcontent1, so _pcontent1 must be sized before
 * they are initialized.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
de.qualalor.objects.NavigationDrawerWrapper _drawer = null;
de.qualalor.weather2free.clschangelog _clschlg = null;
int _padheight = 0;
// Storage is set up only on the first create in the process, because isFirst is passed in here.
if (_firsttime) { 
mostCurrent._storage._initstorage(mostCurrent.activityBA);
mostCurrent._storage._initactivitystorage(mostCurrent.activityBA);
 };
_drawer = new de.qualalor.objects.NavigationDrawerWrapper();
mostCurrent._navdrawer._initialize(mostCurrent.activityBA,main.getObject(),"Navdrawer",(anywheresoftware.b4a.objects.PanelWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),_drawer.getDefaultDrawerWidth());
mostCurrent._activity.LoadLayout("layBase.bal",mostCurrent.activityBA);
mostCurrent._pan.Initialize(mostCurrent.activityBA,"");
mostCurrent._pan.LoadLayout("layMain2.bal",mostCurrent.activityBA);
mostCurrent._toolbar.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._str.Initialize(mostCurrent.activityBA,"SwipeToRefresh");
mostCurrent._str.SetColorScheme(-16737844,-10395295,-13553359,-16777216);
// The progress indicator starts at half of 38 dip and ends at 72 dip; at density 2,
// DipToCurrent(38) is 76, so the start offset is 38 px.
mostCurrent._str.SetProgressViewOffset(anywheresoftware.b4a.keywords.Common.True,(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (38))/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)));
mostCurrent._navdrawer._initdrawertoggle();
// _pan must be inside the refresh view before that view is added to _pmaincontent, where it fills
// 100%x by 100%y.
mostCurrent._str.AddView((android.view.View)(mostCurrent._pan.getObject()));
mostCurrent._pmaincontent.AddView((android.view.View)(mostCurrent._str.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pcontent1.SetLayout((int) (0),(int) (0),mostCurrent._pmaincontent.getWidth(),mostCurrent._pmaincontent.getHeight());
_clschlg = new de.qualalor.weather2free.clschangelog();
_clschlg._initialize(mostCurrent.activityBA);
_clschlg._showchangelog(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._foverview._initialize(mostCurrent.activityBA,mostCurrent._pfragmentoverview,mostCurrent._pcontent1.getWidth(),mostCurrent._pcontent1.getHeight());
mostCurrent._fforecast._initialize(mostCurrent.activityBA,mostCurrent._pfragmentforecast,mostCurrent._pcontent1.getWidth(),mostCurrent._pcontent1.getHeight());
mostCurrent._fhourly._initialize(mostCurrent.activityBA,mostCurrent._pfragmenthourly,mostCurrent._pcontent1.getWidth(),mostCurrent._pcontent1.getHeight());
// first ticks are aligned to the next full minute and the next full hour
_clocktimer.Initialize(processBA,"ClockTimer",(long) (anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute-anywheresoftware.b4a.keywords.Common.DateTime.getNow()%anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute));
// Worked example: when now % TicksPerMinute is 15000, the clock timer first fires after 45000 ms;
// 20 minutes past the hour, the refresh timer first fires after 2400000 ms.
_refreshtimer.Initialize(processBA,"RefreshTimer",(long) (anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour-anywheresoftware.b4a.keywords.Common.DateTime.getNow()%anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour));
// Permission is requested only when the location setting is on in the database; the answer arrives
// in _activity_permissionresult.
if (mostCurrent._starter._gdatabase._islocationenabled()) { 
_rp.CheckAndRequest(processBA,_rp.PERMISSION_ACCESS_FINE_LOCATION);
 };
mostCurrent._admobview = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
// Hides the ad panel before any ad loads; _admob_receivead moves it back into view.
_stopad();
mostCurrent._admobview.Initialize2(mostCurrent.activityBA,"Admob",mostCurrent._c._admob_banner_id,mostCurrent._admobview.SIZE_SMART_BANNER);
// Screens under 6 inches get a 50 dip ad area in landscape (width above height) and 90 dip in
// portrait. Larger screens always get 90 dip, for example 180 px at density 2.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6) { 
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
_padheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 }else {
_padheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 };
 }else {
_padheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 };
mostCurrent._pad.setHeight(_padheight);
mostCurrent._pad.AddView((android.view.View)(mostCurrent._admobview.getObject()),(int) (0),(int) (0),mostCurrent._pad.getWidth(),mostCurrent._pad.getHeight());
// _loadad sends no request while consent is still unknown.
_loadad();
return "";
}
/**
 * Rebuilds the toolbar menu from empty with two items: select location, always shown in the bar,
 * and edit locations. _toolbar_menuitemclick compares clicks against the same two id constants.
 */
public static String  _activity_createmenu(de.qualalor.objects.appcompat.ACMenuWrapper _menu) throws Exception{
de.qualalor.objects.appcompat.ACMenuItemWrapper _item = null;
mostCurrent._util._fkt(mostCurrent.activityBA,"Main.Activity_CreateMenu");
mostCurrent._toolbar.getMenu().Clear();
_item = new de.qualalor.objects.appcompat.ACMenuItemWrapper();
_item = mostCurrent._toolbar.getMenu().Add2(mostCurrent._c._ab_item_id_select_city,(int) (1),BA.ObjectToCharSequence(mostCurrent._util._gettext(mostCurrent.activityBA,"Select location")),(android.graphics.drawable.Drawable)(mostCurrent._uiutils._getbitmapdrawable(mostCurrent.activityBA,"ic_action_place")));
_item.setShowAsAction(de.qualalor.objects.appcompat.ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
_item = mostCurrent._toolbar.getMenu().Add2(mostCurrent._c._slidemenu_item_edit_locations,(int) (1),BA.ObjectToCharSequence(mostCurrent._util._gettext(mostCurrent.activityBA,"Edit locations")),(android.graphics.drawable.Drawable)(mostCurrent._uiutils._getbitmapdrawable(mostCurrent.activityBA,"location_place")));
mostCurrent._toolbar.InitMenuListener();
return "";
}
/**
 * Back key: an open drawer is closed first. Otherwise the forecast fragment returns to overview
 * page 1 and any other non-overview state returns to overview page 0, both through CallSubDelayed,
 * and the key is consumed. Only on the overview with the drawer closed does it return false, so
 * the default back handling runs. Any other key returns false.
 */
public static boolean  _activity_keyup(int _keycode) throws Exception{
mostCurrent._util._fkt(mostCurrent.activityBA,"Main.Activity_KeyUp - Keycode: "+BA.NumberToString(_keycode));
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._navdrawer.IsInitialized() && mostCurrent._navdrawer._isdraweropen()) { 
mostCurrent._navdrawer._closedrawer();
 }else {
// A _mcurrentfragment of 0 (nothing shown) also passes this test and leads to GotoCurrentWeather.
if (_mcurrentfragment!=_fragment_overview) { 
if (_mcurrentfragment==_fragment_forecast) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"GotoDayPanelPage");
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"GotoCurrentWeather");
 };
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 };
 };
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Both timers stop while paused; _activity_resume re-arms the clock timer and, through
// RefreshTimer_Tick, the refresh timer.
_clocktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_refreshtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._admobview.Pause();
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _granted) throws Exception{
// Only the fine location permission is handled. If granted, the location service starts and the
// current city's location is updated. If denied, the location-based city is switched off and the
// location list opens.
if ((_permission).equals(_rp.PERMISSION_ACCESS_FINE_LOCATION)) { 
mostCurrent._util._vb(mostCurrent.activityBA,"Permission for fine location granted? "+BA.ObjectToString(_granted));
if (_granted==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._locsvc.getObject()));
mostCurrent._storage._updatecurrentlocation(mostCurrent.activityBA,mostCurrent._storage._getcurrentcity(mostCurrent.activityBA));
 }else {
mostCurrent._starter._gdatabase._switchlocationcity(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._locationlist.getObject()));
 };
 };
// A weather request for the current city follows every permission result, whatever the permission.
_swipetorefresh_refresh();
return "";
}
public static String  _activity_resume() throws Exception{
// Changed preferences make the stored weather data invalid, so the weather map is reset before
// anything is drawn.
if (mostCurrent._settings._isprefschanged(mostCurrent.activityBA)) { 
mostCurrent._util._vb(mostCurrent.activityBA,"New Settings => discard weather data");
mostCurrent._storage._initwdmap(mostCurrent.activityBA);
 };
mostCurrent._util._setupdateindicator(mostCurrent.activityBA);
_refreshdisplay();
// Re-aligns the clock timer to the next full minute, since it may have been paused for any length
// of time.
_clocktimer.setInterval((long) (anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute-anywheresoftware.b4a.keywords.Common.DateTime.getNow()%anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute));
_clocktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// RefreshTimer_Tick redraws and re-arms the refresh timer for the next full hour.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"RefreshTimer_Tick");
if (mostCurrent._admobview.IsInitialized()) { 
mostCurrent._admobview.Resume();};
// The first resume of the process shows the overview.
if (_mcurrentfragment==0) { 
_showfragment(_fragment_overview);
 }else {
// reset so that ShowFragment does not skip the already selected fragment
int _tmp = _mcurrentfragment;
_mcurrentfragment = (int) (0);
_showfragment(_tmp);
 };
return "";
}
/**
 * A failed ad load logs the error and hides the ad panel, so the content takes the full height.
 */
public static String  _admob_failedtoreceivead(String _error) throws Exception{
mostCurrent._util._fkt(mostCurrent.activityBA,"Main.Admob_FailedToReceiveAd");
mostCurrent._util._warn(mostCurrent.activityBA,"Error: "+_error);
_stopad();
return "";
}
public static String  _admob_receivead() throws Exception{
mostCurrent._util._fkt(mostCurrent.activityBA,"Main.Admob_ReceiveAd");
// The panel moves up only while it is parked at 100%y. For example, with _pmaincontent 1800 px
// high and the ad panel 180 px, the panel top becomes 1620 and _pcontent1 shrinks to 1620, and
// each initialized fragment is resized to match.
if (mostCurrent._pad.getTop()==anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._pad.setTop((int) (mostCurrent._pmaincontent.getHeight()-mostCurrent._pad.getHeight()));
mostCurrent._pcontent1.setHeight((int) (mostCurrent._pmaincontent.getHeight()-mostCurrent._pad.getHeight()));
if (mostCurrent._foverview.IsInitialized()) { 
mostCurrent._foverview._adjustheight(mostCurrent._pcontent1.getHeight());};
if (mostCurrent._fforecast.IsInitialized()) { 
mostCurrent._fforecast._adjustheight(mostCurrent._pcontent1.getHeight());};
if (mostCurrent._fhourly.IsInitialized()) { 
mostCurrent._fhourly._adjustheight(mostCurrent._pcontent1.getHeight());};
_refreshdisplay();
 };
return "";
}
/**
 * The timer disables itself first and only re-arms for the next full minute when the overview's
 * head text update returns true. No city, no data or a false result leave it stopped until the
 * next resume.
 */
public static String  _clocktimer_tick() throws Exception{
de.qualalor.weather2free.storage._weatherdata _wd = null;
de.qualalor.locale.AHDateTime _date = null;
mostCurrent._util._fkt(mostCurrent.activityBA,"Main.ClockTimer_Tick");
_clocktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_wd = new de.qualalor.weather2free.storage._weatherdata();
if (mostCurrent._storage._getcurrentcity(mostCurrent.activityBA)!= null) { 
mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence(mostCurrent._storage._getcurrentcity(mostCurrent.activityBA).DisplayName));
_wd = mostCurrent._storage._getweatherdata(mostCurrent.activityBA,BA.NumberToString(mostCurrent._storage._getcurrentcity(mostCurrent.activityBA).Id));
if (_wd== null) { 
// With a city but no stored data, the fragments are hidden behind the no-data message.
_showmessage(anywheresoftware.b4a.keywords.Common.True,mostCurrent._util._gettext(mostCurrent.activityBA,mostCurrent._c._text_no_weatherdata));
 }else {
_date = new de.qualalor.locale.AHDateTime();
_date.Initialize();
_date.setPattern("HH:mm");
if (mostCurrent._foverview._updateheadtext(_wd)) { 
_clocktimer.setInterval((long) (anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute-anywheresoftware.b4a.keywords.Common.DateTime.getNow()%anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute));
_clocktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
_clocktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 };
 };
return "";
}
/**
 * Starts the consent state machine from state 0, with processBA as the BA it resumes on.
 */
public static void  _consentstateavailable() throws Exception{
ResumableSub_ConsentStateAvailable rsub = new ResumableSub_ConsentStateAvailable(null);
rsub.resume(processBA, null);
}
// target of the "consent_formresult" Wait For in ResumableSub_ConsentStateAvailable
public static void  _consent_formresult(boolean _success,boolean _userprefersadfreeoption) throws Exception{
}
/**
 * State machine driven by resume: each call loops through states until a return. State 1 shows the
 * consent form only when consent is unknown and the request location is in the EEA or unknown;
 * otherwise it goes straight to state 10. State 10 always loads the ad and refreshes the display,
 * then ends at -1.
 */
public static class ResumableSub_ConsentStateAvailable extends BA.ResumableSub {
public ResumableSub_ConsentStateAvailable(de.qualalor.weather2free.main parent) {
this.parent = parent;
}
de.qualalor.weather2free.main parent;
anywheresoftware.b4a.admobwrapper.ConsentManager _consent = null;
boolean _success = false;
boolean _userprefersadfreeoption = false;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("730539777","ConsentStateAvailable",0);
_consent = parent.mostCurrent._starter._consent;
break;

case 1:
this.state = 10;
// Both conditions must hold; a known consent state or a location outside the EEA skips the form.
if ((_consent.getConsentState().equals(_consent.STATE_UNKNOWN)) && _consent.getIsRequestLocationInEeaOrUnknown()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_consent.ShowConsentForm(main.processBA,"https://app.termly.io/document/privacy-notice/YOUR_PRIVACY_NOTICE_ID",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
// resumes in state 11 with the form result
anywheresoftware.b4a.keywords.Common.WaitFor("consent_formresult", processBA, this, null);
// Set after WaitFor registers, so the next resume continues in state 11 with the form result.
this.state = 11;
return;
case 11:
this.state = 4;
// result[0] and result[1] carry the two parameters of _consent_formresult, success and ad-free
// preference.
_success = (Boolean) result[0];
_userprefersadfreeoption = (Boolean) result[1];
break;

case 4:
this.state = 9;
// A successful form logs the new consent state; a failure logs the last exception. Both paths go
// on to state 10.
if (_success) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("730539785","Consent form result: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_consent.getConsentState())+", AdFree: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_userprefersadfreeoption),0);
break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("730539787","Error: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getObject()),0);
break;

case 9:
this.state = 10;
break;

case 10:
this.state = -1;
_loadad();
_refreshdisplay();
break;
            }
        }
    }
}
public static String  _ctypopup_closed() throws Exception{
// Removes the temporary anchor view that the toolbar click added for this popup.
mostCurrent._anchorpanel.RemoveView();
return "";
}
/**
 * Selection is handled by the popup's item id, then the display refreshes if a current city is
 * set.
 */
public static String  _ctypopup_itemclicked(de.qualalor.objects.appcompat.ACMenuItemWrapper _item) throws Exception{
mostCurrent._util._fkt(mostCurrent.activityBA,"Main.CtyPopup_ItemClicked");
mostCurrent._uiutils._handleselectcitypopup(mostCurrent.activityBA,_item.getId());
_notifynewweatherdata();
return "";
}
/**
 * Runs for each new instance through initializeGlobals. It replaces every per-instance wrapper on
 * mostCurrent, so views and fragments from a previous instance are never reused.
 */
public static String  _globals() throws Exception{
mostCurrent._str = new de.qualalor.strefresh.AHSwipeToRefresh();
mostCurrent._anchorpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._admobview = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._ctypopup = new de.qualalor.objects.appcompat.ACPopupMenuWrapper();
mostCurrent._toolbar = new de.qualalor.objects.appcompat.ACToolbarDarkWrapper();
mostCurrent._pcontent1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pan = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lmessage = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnotify = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pad = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pmaincontent = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._navdrawer = new de.qualalor.weather2free.clsnavdrawer();
mostCurrent._pfragmentoverview = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pfragmenthourly = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pfragmentforecast = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._foverview = new de.qualalor.weather2free.clsoverview();
mostCurrent._fforecast = new de.qualalor.weather2free.clsforecast();
mostCurrent._fhourly = new de.qualalor.weather2free.clshourly();
return "";
}
public static String  _gotocurrentweather() throws Exception{
// Shows the overview and moves it to page 0.
_showfragment(_fragment_overview);
mostCurrent._foverview._gotopage((int) (0));
return "";
}
/**
 * Shows the forecast fragment and moves it to the given day page; pidx is logged and passed on
 * unchanged.
 */
public static String  _gotodaypage(int _pidx) throws Exception{
_showfragment(_fragment_forecast);
mostCurrent._util._vb(mostCurrent.activityBA,"Springe auf Seite: "+BA.NumberToString(_pidx));
mostCurrent._fforecast._gotopage(_pidx);
return "";
}
public static String  _gotodaypanelpage() throws Exception{
// Shows the overview at page 1; the back key uses this to leave the forecast.
_showfragment(_fragment_overview);
mostCurrent._foverview._gotopage((int) (1));
return "";
}
public static String  _gotohouritem(String _hour) throws Exception{
// Shows the hourly fragment and scrolls it to the item for the given hour string.
_showfragment(_fragment_hourly);
mostCurrent._fhourly._gotoitem(_hour);
return "";
}
public static String  _loadad() throws Exception{
anywheresoftware.b4a.admobwrapper.AdViewWrapper.AdRequestBuilderWrapper _requestbuilder = null;
_requestbuilder = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.AdRequestBuilderWrapper();
_requestbuilder.Initialize();
// Consent affects the request only when the request location is in the EEA or unknown.
// Non-personalized consent marks the request, an unknown state returns without loading, and any
// other state loads a default request. Outside the EEA a default request is always sent.
if (mostCurrent._starter._consent.getIsRequestLocationInEeaOrUnknown()) { 
if (mostCurrent._starter._consent.getConsentState().equals(mostCurrent._starter._consent.STATE_NON_PERSONALIZED)) { 
_requestbuilder.NonPersonalizedAds();
 }else if(mostCurrent._starter._consent.getConsentState().equals(mostCurrent._starter._consent.STATE_UNKNOWN)) { 
// no ad request while the consent state is still unknown
return "";
 };
 };
mostCurrent._admobview.LoadAdWithBuilder(_requestbuilder);
return "";
}
public static String  _navdrawer_itemclick(Object _itemid) throws Exception{
mostCurrent._util._fkt(mostCurrent.activityBA,"Main.Navdrawer_ItemClick - ItemId: "+BA.ObjectToString(_itemid));
// Drawer ids 0 to 2 select the three fragments, 3 opens preferences and 4 opens the about screen;
// any other id matches no case and does nothing.
switch (BA.switchObjectToInt(_itemid,(Object)(0),(Object)(1),(Object)(2),(Object)(3),(Object)(4))) {
case 0:
_showfragment(_fragment_overview);
 break;
case 1:
_showfragment(_fragment_forecast);
 break;
case 2:
_showfragment(_fragment_hourly);
 break;
case 3:
mostCurrent._settings._showpreferencesscreen(mostCurrent.activityBA);
 break;
case 4:
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._about.getObject()));
 break;
}
return "";
}
public static String  _notify_new_weatherdata() throws Exception{
mostCurrent._util._fkt(mostCurrent.activityBA,"Main.Notify_New_WeatherData");
// Redraws only when a current city is set.
if (mostCurrent._storage._currentcity != null) { 
_refreshdisplay();
 };
return "";
}
/**
 * Same behaviour as _notify_new_weatherdata, under a second name that the popup handler calls.
 */
public static String  _notifynewweatherdata() throws Exception{
_notify_new_weatherdata();
return "";
}
public static void initializeProcessGlobals() {
    // The flag is set before the calls, so an exception is rethrown once as a RuntimeException and
    // is not retried on a later create. The modules run in the listed order.
    if (!processGlobalsRun) {
        processGlobalsRun = true;
        try {
            anywheresoftware.b4a.samples.statemanager.statemanager._process_globals();
            main._process_globals();
            starter._process_globals();
            c._process_globals();
            locationlist._process_globals();
            util._process_globals();
            about._process_globals();
            weatherupdater._process_globals();
            dbutils._process_globals();
            locsvc._process_globals();
            iconsets._process_globals();
            settings._process_globals();
            storage._process_globals();
            uiutils._process_globals();
            widget4x1._process_globals();
            widgetex._process_globals();
            xmlviewex._process_globals();
            httputils2service._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
public static String  _process_globals() throws Exception{
_clocktimer = new anywheresoftware.b4a.objects.Timer();
_refreshtimer = new anywheresoftware.b4a.objects.Timer();
// Fragment ids start at 1 because 0 in _mcurrentfragment means no fragment has been shown yet.
_fragment_overview = (int) (1);
_fragment_forecast = (int) (2);
_fragment_hourly = (int) (3);
_mcurrentfragment = (int) (0);
_gwd = new de.qualalor.weather2free.storage._weatherdata();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
/**
 * No current city: the subtitle is cleared and a prompt to add a location is shown. A city without
 * data shows the no-data message. With data, _gwd is updated and only the visible fragment redraws
 * and hides the message. Hourly and forecast recompute their pages first. When _mcurrentfragment
 * is 0, no case matches and nothing is drawn.
 */
public static String  _refreshdisplay() throws Exception{
de.qualalor.weather2free.storage._weatherdata _wd = null;
mostCurrent._util._fkt(mostCurrent.activityBA,"Main.RefreshDisplay");
_wd = new de.qualalor.weather2free.storage._weatherdata();
if (mostCurrent._storage._getcurrentcity(mostCurrent.activityBA)!= null) { 
mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence(mostCurrent._storage._getcurrentcity(mostCurrent.activityBA).DisplayName));
_wd = mostCurrent._storage._getweatherdata(mostCurrent.activityBA,BA.NumberToString(mostCurrent._storage._getcurrentcity(mostCurrent.activityBA).Id));
if (_wd== null) { 
_showmessage(anywheresoftware.b4a.keywords.Common.True,mostCurrent._util._gettext(mostCurrent.activityBA,mostCurrent._c._text_no_weatherdata));
 }else {
_gwd = _wd;
// The arguments give overview index 0, hourly 1 and forecast 2; hourly's id 3 therefore maps to
// case 1.
switch (BA.switchObjectToInt(_mcurrentfragment,_fragment_overview,_fragment_hourly,_fragment_forecast)) {
case 0:
mostCurrent._foverview._refreshdisplay();
_showmessage(anywheresoftware.b4a.keywords.Common.False,"");
 break;
case 1:
mostCurrent._fhourly._adjustpages();
mostCurrent._fhourly._refreshdisplay();
_showmessage(anywheresoftware.b4a.keywords.Common.False,"");
 break;
case 2:
mostCurrent._fforecast._adjustpages();
mostCurrent._fforecast._refreshdisplay();
_showmessage(anywheresoftware.b4a.keywords.Common.False,"");
 break;
}
 };
 }else {
mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence(""));
_showmessage(anywheresoftware.b4a.keywords.Common.True,mostCurrent._util._gettext(mostCurrent.activityBA,"Please add a location!"));
 };
return "";
}
public static String  _refreshtimer_tick() throws Exception{
mostCurrent._util._fkt(mostCurrent.activityBA,"Main.RefreshTimer_Tick");
// Disabled before redrawing, then re-armed for the next full hour; 45 minutes past the hour gives
// a 900000 ms interval.
_refreshtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_refreshdisplay();
_refreshtimer.setInterval((long) (anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour-anywheresoftware.b4a.keywords.Common.DateTime.getNow()%anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour));
_refreshtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _set_update_indicator() throws Exception{
mostCurrent._util._fkt(mostCurrent.activityBA,"Main.SetUpdateIndicator");
// The refresh spinner follows the updater's work status and is only changed when it differs, so
// repeated calls leave it alone.
if (mostCurrent._weatherupdater._workstatus==mostCurrent._c._downstatus_working) { 
if (mostCurrent._str.getRefreshing()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._str.setRefreshing(anywheresoftware.b4a.keywords.Common.True);};
 }else {
if (mostCurrent._str.getRefreshing()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._str.setRefreshing(anywheresoftware.b4a.keywords.Common.False);};
 };
return "";
}
public static String  _showfragment(int _fragment) throws Exception{
mostCurrent._util._fkt(mostCurrent.activityBA,"Main.ShowFragment - Fragment: "+BA.NumberToString(_fragment));
// Selecting the fragment already shown does nothing; _activity_resume clears _mcurrentfragment
// first to force a redraw. Otherwise all three panels are hidden and only the chosen one is shown,
// titled and, if needed, initialized at _pcontent1's size before redrawing. An unknown id leaves
// all three hidden but is still recorded.
if (_fragment!=_mcurrentfragment) { 
mostCurrent._pfragmentoverview.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pfragmenthourly.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pfragmentforecast.setVisible(anywheresoftware.b4a.keywords.Common.False);
_mcurrentfragment = _fragment;
switch (BA.switchObjectToInt(_fragment,_fragment_overview,_fragment_hourly,_fragment_forecast)) {
case 0:
mostCurrent._pfragmentoverview.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(mostCurrent._util._gettext(mostCurrent.activityBA,"Overview")));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._foverview.IsInitialized())) { 
mostCurrent._foverview._initialize(mostCurrent.activityBA,mostCurrent._pfragmentoverview,mostCurrent._pcontent1.getWidth(),mostCurrent._pcontent1.getHeight());};
_refreshdisplay();
 break;
case 1:
mostCurrent._pfragmenthourly.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(mostCurrent._util._gettext(mostCurrent.activityBA,"Hourly forecast")));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._fhourly.IsInitialized())) { 
mostCurrent._fhourly._initialize(mostCurrent.activityBA,mostCurrent._pfragmenthourly,mostCurrent._pcontent1.getWidth(),mostCurrent._pcontent1.getHeight());};
_refreshdisplay();
 break;
case 2:
mostCurrent._pfragmentforecast.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(mostCurrent._util._gettext(mostCurrent.activityBA,"Forecast")));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._fforecast.IsInitialized())) { 
mostCurrent._fforecast._initialize(mostCurrent.activityBA,mostCurrent._pfragmentforecast,mostCurrent._pcontent1.getWidth(),mostCurrent._pcontent1.getHeight());};
_refreshdisplay();
 break;
}
 };
return "";
}
/**
 * The message panel and the content panel are exclusive: showing a message hides _pcontent1, and
 * hiding it shows _pcontent1 again.
 */
public static String  _showmessage(boolean _show,String _text) throws Exception{
mostCurrent._pnotify.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._pnotify.setVisible(_show);
mostCurrent._pcontent1.setVisible(anywheresoftware.b4a.keywords.Common.Not(_show));
mostCurrent._lmessage.setText(BA.ObjectToCharSequence(_text));
mostCurrent._lmessage.setVisible(_show);
return "";
}
public static String  _stopad() throws Exception{
mostCurrent._util._fkt(mostCurrent.activityBA,"Main.StopAd");
// the ad panel is hidden by moving it below the visible area
if (mostCurrent._pad.getTop()!=anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._pad.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pcontent1.setHeight(mostCurrent._pmaincontent.getHeight());
if (mostCurrent._foverview.IsInitialized()) { 
mostCurrent._foverview._adjustheight(mostCurrent._pcontent1.getHeight());};
if (mostCurrent._fforecast.IsInitialized()) { 
mostCurrent._fforecast._adjustheight(mostCurrent._pcontent1.getHeight());};
if (mostCurrent._fhourly.IsInitialized()) { 
mostCurrent._fhourly._adjustheight(mostCurrent._pcontent1.getHeight());};
 };
return "";
}
/**
 * Asks the visible fragment whether its content can still scroll up; with no fragment shown
 * (_mcurrentfragment 0) it answers true.
 */
public static boolean  _swipetorefresh_canchildscrollup() throws Exception{
boolean _res = false;
_res = anywheresoftware.b4a.keywords.Common.True;
switch (BA.switchObjectToInt(_mcurrentfragment,_fragment_overview,_fragment_hourly,_fragment_forecast)) {
case 0:
_res = mostCurrent._foverview._swipetorefresh_canchildscrollup();
 break;
case 1:
_res = mostCurrent._fhourly._swipetorefresh_canchildscrollup();
 break;
case 2:
_res = mostCurrent._fforecast._swipetorefresh_canchildscrollup();
 break;
}
return _res;
}
public static String  _swipetorefresh_refresh() throws Exception{
mostCurrent._util._fkt(mostCurrent.activityBA,"Main.SwipeToRefresh_Refresh");
// A pull with no current city sends no request.
if (mostCurrent._storage._getcurrentcity(mostCurrent.activityBA)!= null) { 
mostCurrent._storage._requestweather(mostCurrent.activityBA,BA.NumberToString(mostCurrent._storage._getcurrentcity(mostCurrent.activityBA).Id));
 };
return "";
}
/**
 * Starts the menu-click state machine at state 0; it may pause once at Sleep(0).
 */
public static void  _toolbar_menuitemclick(de.qualalor.objects.appcompat.ACMenuItemWrapper _item) throws Exception{
ResumableSub_ToolBar_MenuItemClick rsub = new ResumableSub_ToolBar_MenuItemClick(null,_item);
rsub.resume(processBA, null);
}
/**
 * Raises activity_createmenu with the platform menu wrapped in ACMenuWrapper, and reports whether
 * such a sub exists.
 */
public boolean _onCreateOptionsMenu(android.view.Menu menu) {
	if (processBA.subExists("activity_createmenu")) {
		processBA.raiseEvent2(null, true, "activity_createmenu", false, new de.qualalor.objects.appcompat.ACMenuWrapper(menu));
		return true;
	}
	else
		return false;
}
/**
 * State machine for toolbar clicks. The select-city id adds a 1 dip anchor at 85%x and top 0,
 * which at width 1080 is x = 918 px. It then yields once with Sleep(0) so the view is added before
 * the popup is built on it, and shows the popup in state 7. The edit id opens the location list.
 * Any other id ends at state 6 without action.
 */
public static class ResumableSub_ToolBar_MenuItemClick extends BA.ResumableSub {
public ResumableSub_ToolBar_MenuItemClick(de.qualalor.weather2free.main parent,de.qualalor.objects.appcompat.ACMenuItemWrapper _item) {
this.parent = parent;
this._item = _item;
}
de.qualalor.weather2free.main parent;
de.qualalor.objects.appcompat.ACMenuItemWrapper _item;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._util._fkt(parent.mostCurrent.activityBA,"Main.Activity_MenuItemSelected - Item: "+BA.NumberToString(_item.getId()));
break;

case 1:
this.state = 6;
switch (BA.switchObjectToInt(_item.getId(),parent.mostCurrent._c._ab_item_id_select_city,parent.mostCurrent._c._slidemenu_item_edit_locations)) {
case 0: {
this.state = 3;
 break; }
case 1: {
this.state = 5;
 break; }
}
break;

case 3:
this.state = 6;
// a 1dip anchor view near the right edge positions the city popup
parent.mostCurrent._anchorpanel.Initialize(parent.mostCurrent.activityBA,"");
parent.mostCurrent._anchorpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The anchor stays attached until _ctypopup_closed removes it.
parent.mostCurrent._activity.AddView((android.view.View)(parent.mostCurrent._anchorpanel.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (85),parent.mostCurrent.activityBA),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 7;
return;
case 7:
this.state = 6;
parent.mostCurrent._ctypopup = parent.mostCurrent._uiutils._getcitypopup(parent.mostCurrent.activityBA,"CtyPopup",(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent.mostCurrent._anchorpanel.getObject()))));
parent.mostCurrent._ctypopup.Show();
break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._locationlist.getObject()));
break;

case 6:
this.state = -1;
break;
            }
        }
    }
}
}
