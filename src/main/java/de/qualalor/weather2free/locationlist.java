/*
 * Shows the app's saved weather locations in a list and lets the user add, edit, delete, pick or
 * assign them to the widget, and switch automatic location on or off. Android lifecycle callbacks
 * in the first half drive the BA runtime: onCreate waits through WaitForLayout for the first
 * layout, then afterFirstLayout raises globals, activity_create and activity_resume, which run the
 * static event subs further down. Adding a location starts at a search query and goes through the
 * device geocoder, with up to five attempts, then a geocode JSON web request as fallback, then
 * SelectCity, then a time zone web request, and ends in the edit dialog. Search results, the
 * chosen city, the search text and the parsed time zone are passed between these steps in the
 * static fields _gcitylist, _akteditcity, _gsearchstring and _gtimezone. The resumable subs are
 * state machines: each Wait For returns from resume, and the BA runtime calls resume again with
 * the awaited result.
 */
package de.qualalor.weather2free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.samples.statemanager.statemanager;

import de.qualalor.locale.AHLocale;
import de.qualalor.locale.AHTimezone;
import de.qualalor.objects.appcompat.ACActionBar;
import de.qualalor.objects.appcompat.ACEditTextWrapper;
import de.qualalor.objects.appcompat.ACMenuItemWrapper;
import de.qualalor.objects.appcompat.ACMenuWrapper;
import de.qualalor.objects.appcompat.ACSearchViewWrapper;
import de.qualalor.objects.appcompat.ACSwitchCompatWrapper;
import de.qualalor.objects.appcompat.ACToolbarLightWrapper;
import de.qualalor.objects.appcompat.AppCompatBase;
import de.qualalor.objects.floatingactionbutton.FloatingActionButtonWrapper;
import de.qualalor.scrolldialog.ScrollDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.location.AddressWrapper;
import uk.co.martinpearman.b4a.location.GeocoderWrapper;

/**
 * Implements B4AActivity so the BA runtime can add menu items and raise activity events on this
 * AppCompat activity.
 */
public class locationlist extends AppCompatActivity implements B4AActivity {
    /**
     * Set in onCreate and onResume and cleared in onPause unless dontPause is set; the static
     * event subs reach every view and module through it, so they assume an instance is current.
     */
    public static locationlist mostCurrent;
    /**
     * Reset in each onCreate and set by WaitForLayout, so afterFirstLayout runs once per created
     * instance.
     */
    static boolean afterFirstLayout;
    /**
     * Passed as FirstTime to activity_create; it stays true only until the first create event in
     * the process.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it so
     * only one instance stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and turned into real menu entries in onCreateOptionsMenu; null means
     * no items were added.
     */
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Shared by every instance in the process and created by the first onCreate; activityBA is
     * rebuilt for each instance in afterFirstLayout.
     */
    public static BA processBA;
    BALayout layout;
    BA activityBA;

    /**
     * Caches whether an activity_keypress sub exists; null until the first key press, so the
     * lookup runs once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    public Common __c = null;
    /**
     * Candidate cities from the latest search; written by the geocoder handler, the JSON parser
     * and the search sub, and read by SelectCity.
     */
    public static List _gcitylist = null;
    /**
     * The candidate picked in SelectCity, carried through RequestTimeZone into the edit dialog.
     */
    public static storage._city _akteditcity = null;
    public static SaxParser _sax = null;
    /**
     * Lowercased search text kept so geocoder retries and the web fallback repeat the same query.
     */
    public static String _gsearchstring = "";
    /**
     * Filled by the SAX end-element handler while a time zone answer is parsed.
     */
    public static String _gtimezone = "";
    public static RuntimePermissions _rp = null;
    /**
     * Search view that _activity_createmenu attaches to the hidden menu item _si; the FAB expands
     * it.
     */
    public ACSearchViewWrapper _sv = null;
    public ACMenuItemWrapper _si = null;
    public ListViewWrapper _lvcities = null;
    public ACEditTextWrapper _taltitude = null;
    public ACEditTextWrapper _tcountryname = null;
    public ACEditTextWrapper _tdisplayname = null;
    public ACEditTextWrapper _tlatitude = null;
    public ACEditTextWrapper _tlongitude = null;
    public ACEditTextWrapper _tname = null;
    public PanelWrapper _pnlmain = null;
    public LabelWrapper _laltitude = null;
    public LabelWrapper _lcountryname = null;
    public LabelWrapper _ldisplayname = null;
    public LabelWrapper _llatitude = null;
    public LabelWrapper _llongitude = null;
    public LabelWrapper _lname = null;
    public LabelWrapper _ltimezone = null;
    public SpinnerWrapper _sptimezone = null;
    public ACSwitchCompatWrapper _cbautolocation = null;
    public FloatingActionButtonWrapper _fab = null;
    public ACToolbarLightWrapper _toolbar = null;
    public PanelWrapper _pcontent = null;
    public AppCompatBase _ac = null;
    public PanelWrapper _pheader = null;
    public statemanager _statemanager = null;
    public main _main = null;
    public starter _starter = null;
    public c _c = null;
    public util _util = null;
    public about _about = null;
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
        // The first creation in the process builds processBA and loads the event subs; a later
        // creation instead finishes the older instance still held in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "de.qualalor.weather2free", "de.qualalor.weather2free.locationlist");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);

        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (locationlist).");
                p.finish();
            }
        }
        // Stays paused until afterFirstLayout raises activity_resume, so events sent before then
        // are not delivered as if the activity were running.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old activity BA until afterFirstLayout sets the one for this instance.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Each new instance must pass through WaitForLayout again before its create event runs.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The wait is posted here only when the starter helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
	        BA.handler.postDelayed(wl, 5);

    }

  /**
   * Runs once the layout has a measured size; builds the activity BA, then raises globals,
   * activity_create and activity_resume in that order.
   */
  private void afterFirstLayout() {
        // Another instance became current while this one waited for layout, so this one does
        // nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "de.qualalor.weather2free", "de.qualalor.weather2free.locationlist");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter before the layouts of this instance are loaded.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "de.qualalor.weather2free.locationlist", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals and then activity globals must be set before activity_create, which uses
        // the view wrappers that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (locationlist) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may finish or replace this instance, so the check is repeated before
		// resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (locationlist) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The menu is rebuilt through reflection after create, so activity_createmenu runs once
        // the search view is initialized.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists; any
            // reflection failure is logged and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
                }
            }
        catch (Exception e) {
            e.printStackTrace();
            }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false shows no options menu when no items were added.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem item : menuItems) {
			android.view.MenuItem mi = menu.add(item.title);
			if (item.drawable != null)
				mi.setIcon(item.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Only items flagged addToBar are asked to show in the action bar.
                    if (item.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The one fixed item id checked here raises activity_actionbarhomeclick, which finishes
        // the activity; every other item goes to the superclass.
        if (item.getItemId() == 16908332) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true so the menu is shown whatever the hook did.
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
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a sub handles it.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a native menu click into the BA event named by the stored item, with the item title as
	 * sender.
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
    public static Class<?> getObject() {
		return locationlist.class;
	}
    /**
     * Runs the activity_keypress event for one key code, either at once or posted to the handler.
     */
    private class HandleKeyDelayed implements Runnable {
    	int keyCode;
		@Override
		public void run() {
			runDirectly(keyCode);
		}
		/**
		 * A null or true result means the sub consumed the key; a false result for the back key
		 * finishes the activity, and for any other key returns false so the caller passes it to
		 * the superclass.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
			
		}
    	
    }
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// A hook returning true consumes the key before any BA event.
    	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    		return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up the back key is posted and reported as consumed at once, so the
			// keypress sub runs after the current key dispatch returns.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
				android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.keyCode = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled at once; only a consumed key skips the superclass.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// Same pattern as onKeyDown for key-up: a null or true result from activity_keyup consumes
    	// the key.
    	if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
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
        // Before afterFirstLayout there is no activity wrapper or create event to pair a pause
        // with.
        if (_activity == null)
            return;
		// A stale instance paused after a newer one became current raises no pause event.
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (locationlist) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (locationlist) Pause event (activity is not paused). **");
        // UserClosed is the finishing flag, so _activity_pause only finishes and restarts widget
        // services when the activity is really closing.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference so the next onCreate does not try to finish a destroyed instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	 public void onResume() {
		super.onResume();
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, and ResumeMessage drops it if
        	// another instance became current first.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
 	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          // The runtime gets the full result, while the hook receives only the request and result
          // codes.
          processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
          }
      /**
       * Raises the globals event, which runs _globals and creates fresh view wrappers for this
       * instance.
       */
      private static void initializeGlobals() {
		 processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per permission; a grant result of 0 is the platform's
     * granted value, so for example one granted permission gives the pair (name, true).
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Process globals are set up by reflection on the package's main class; any failure is rethrown
 * unchecked and stops the activity.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
/**
 * The up button closes the list and returns to the previous screen.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Loads the base layout and the list layout into pcontent, sets up toolbar, FAB and search view,
 * then fills the list; storage must be initialized first because the rest reads from it.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
ACActionBar _abhelper = null;
mostCurrent._storage._initstorage(mostCurrent.activityBA);
mostCurrent._storage._initactivitystorage(mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
// If the toolbar cannot become the action bar, the exception is stored and logged and the screen
// goes on without it.
try {
mostCurrent._toolbar.SetAsActionBar(mostCurrent.activityBA);
 } 
       catch (Exception e) {
		processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("76881289","Faulty Samsung ROM?",0);
 };
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(mostCurrent._util._gettext(mostCurrent.activityBA,"Locations")));
mostCurrent._toolbar.setElevation((float) (0));
_abhelper = new ACActionBar();
_abhelper.Initialize(mostCurrent.activityBA);
// Shows the up arrow whose click reaches _activity_actionbarhomeclick.
_abhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pcontent.LoadLayout("layLocationList.bal",mostCurrent.activityBA);
mostCurrent._cbautolocation.setText(BA.ObjectToCharSequence(mostCurrent._util._gettext(mostCurrent.activityBA,"Auto location")));
// The next call places the 56 dip button 32 dip from the right and bottom edges: on a 360 by 640
// screen at density 1 its left is 360 - 32 - 56 = 272 and its top 640 - 32 - 56 = 552.
mostCurrent._fab.Initialize(mostCurrent.activityBA,"FAB");
// Place the floating action button in the lower right corner.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._fab.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))-anywheresoftware.b4a.keywords.Common.DipToCurrent(56)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))-anywheresoftware.b4a.keywords.Common.DipToCurrent(56)),anywheresoftware.b4a.keywords.Common.DipToCurrent(56),anywheresoftware.b4a.keywords.Common.DipToCurrent(56));
mostCurrent._fab.setColor(mostCurrent._ac.GetThemeAttribute(mostCurrent.activityBA,"colorAccent"));
// Attaching the FAB to the city list ties it to that list's scrolling.
mostCurrent._fab.AttachToListView((android.widget.ListView)(mostCurrent._lvcities.getObject()));
mostCurrent._fab.setIcon((Drawable)(mostCurrent._uiutils._getbitmapdrawable(mostCurrent.activityBA,"ic_action_search")));
// The event prefix Search routes a submitted query to _search_querysubmitted.
mostCurrent._sv.Initialize(mostCurrent.activityBA,"Search");
mostCurrent._sv.setQueryHint(BA.ObjectToCharSequence(mostCurrent._util._gettext(mostCurrent.activityBA,"Search for location")));
mostCurrent._sv.setIconifiedByDefault(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pheader.setColor(mostCurrent._ac.GetThemeAttribute(mostCurrent.activityBA,"colorPrimary"));
mostCurrent._pheader.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
mostCurrent._lvcities.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._lvcities.setScrollingBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// Fills the list once on create; _activity_resume refills it each time the screen returns.
_refreshdisplay();
return "";
}
/**
 * Rebuilds the menu with one search item holding the search view; the item is hidden, so the
 * search is opened only through the FAB.
 */
public static String  _activity_createmenu(ACMenuWrapper _menu) throws Exception{
_menu.Clear();
mostCurrent._si = _menu.Add2(c._ab_item_id_search_location,(int) (1),BA.ObjectToCharSequence(mostCurrent._util._gettext(mostCurrent.activityBA,"Add location")),(Drawable)(mostCurrent._uiutils._getbitmapdrawable(mostCurrent.activityBA,"ic_action_search")));
mostCurrent._si.setSearchView(mostCurrent._sv);
mostCurrent._si.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Only a real close finishes the activity and restarts the widget services so they pick up
// location changes.
if (_userclosed) { 
mostCurrent._activity.Finish();
mostCurrent._util._startwidgetservices(mostCurrent.activityBA);
 };
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// Only the fine location permission is handled; results for any other permission are ignored.
switch (BA.switchObjectToInt(_permission,"android.permission.ACCESS_FINE_LOCATION")) {
case 0: {
mostCurrent._util._vb(mostCurrent.activityBA,"Permission for fine location granted? "+BA.ObjectToString(_result));
// When granted, the location service starts and the current city is stored again as the current
// location.
if (_result) { 
mostCurrent._util._vb(mostCurrent.activityBA,"Start location service");
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._locsvc.getObject()));
// Once permission is granted, the current city is saved as the current location if it is location-based.
mostCurrent._storage._updatecurrentlocation(mostCurrent.activityBA,mostCurrent._storage._getcurrentcity(mostCurrent.activityBA));
 }else {
mostCurrent._starter._gdatabase._switchlocationcity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbautolocation.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
 break; }
}
;
return "";
}
public static String  _activity_resume() throws Exception{
// Keeps the switch in step with the database, which may have changed while the screen was away.
if (mostCurrent._starter._gdatabase._islocationenabled()) { 
mostCurrent._cbautolocation.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._cbautolocation.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
_refreshdisplay();
return "";
}
/**
 * Opens the edit dialog on a fresh empty city; it is reached from the add item of the toolbar.
 */
public static String  _addlocation() throws Exception{
storage._city _mycity = null;
mostCurrent._util._fkt(mostCurrent.activityBA,"LocationList.AddLocation");
_mycity = new storage._city();
_mycity.Initialize();
_editcity(_mycity);
return "";
}
public static String  _cbautolocation_checkedchange(boolean _checked) throws Exception{
// The database is switched before any permission request, so the location city follows the switch
// even while the request is open.
mostCurrent._starter._gdatabase._switchlocationcity(_checked);
if (_checked) { 
// The answer arrives later in _activity_permissionresult, which starts the service or undoes the
// switch.
_rp.CheckAndRequest(processBA,_rp.PERMISSION_ACCESS_FINE_LOCATION);
 }else {
mostCurrent._util._vb(mostCurrent.activityBA,"Stop location service");
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._locsvc.getObject()));
 };
// Refreshing shows or hides location based entries according to the new setting.
_refreshdisplay();
return "";
}
/**
 * Returns false for a null or uninitialized city or one with an empty name or display name; for
 * example Name "Berlin" with DisplayName "" fails, and _editcity then shows the dialog again.
 */
public static boolean  _checkcitydata(storage._city _mycity) throws Exception{
if (_mycity == null || (anywheresoftware.b4a.keywords.Common.Not(_mycity.IsInitialized)) || ((anywheresoftware.b4a.keywords.Common.Not(!_mycity.DisplayName.equals("")))) || ((anywheresoftware.b4a.keywords.Common.Not(!_mycity.Name.equals("")))) || false) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * Fills the edit dialog from the given city and shows it until the data passes _checkcitydata or
 * the user leaves the dialog; valid data is saved and may become the current and widget city.
 */
public static String  _editcity(storage._city _mycity) throws Exception{
ScrollDialog _dlg = null;
PanelWrapper _p1 = null;
EditTextWrapper _ebit = null;
AHTimezone _mytz = null;
int _rsp_res = 0;
mostCurrent._util._fkt(mostCurrent.activityBA,"CityList.EditCity");
_dlg = new ScrollDialog();
_p1 = new anywheresoftware.b4a.objects.PanelWrapper();
_p1.Initialize(mostCurrent.activityBA,"");
_p1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The dialog panel is 85 percent of the screen width and 600 dip tall.
_dlg.AddView((android.view.View)(_p1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (85),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (600)));
_p1.LoadLayout("layLocationEditDlg",mostCurrent.activityBA);
// Plain edit text whose default text color and size are used for the dialog fields.
_ebit = new EditTextWrapper();
_ebit.Initialize(mostCurrent.activityBA,"");
mostCurrent._lname.setText(BA.ObjectToCharSequence(mostCurrent._util._gettext(mostCurrent.activityBA,"Location name")+":"));
mostCurrent._ldisplayname.setText(BA.ObjectToCharSequence(mostCurrent._util._gettext(mostCurrent.activityBA,"Display name")+":"));
mostCurrent._lcountryname.setText(BA.ObjectToCharSequence(mostCurrent._util._gettext(mostCurrent.activityBA,"Country name")+":"));
mostCurrent._ltimezone.setText(BA.ObjectToCharSequence(mostCurrent._util._gettext(mostCurrent.activityBA,"Time Zone")+":"));
mostCurrent._llatitude.setText(BA.ObjectToCharSequence(mostCurrent._util._gettext(mostCurrent.activityBA,"Latitude")+":"));
mostCurrent._llongitude.setText(BA.ObjectToCharSequence(mostCurrent._util._gettext(mostCurrent.activityBA,"Longitude")+":"));
mostCurrent._laltitude.setText(BA.ObjectToCharSequence(mostCurrent._util._gettext(mostCurrent.activityBA,"Altitude")+":"));
mostCurrent._tname.setText(BA.ObjectToCharSequence(_mycity.Name));
mostCurrent._tname.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
// Each field copies the plain edit text's color and size so all fields look alike.
mostCurrent._tname.setTextColor(_ebit.getTextColor());
mostCurrent._tname.setTextSize((float) (_ebit.getTextSize()));
mostCurrent._tdisplayname.setText(BA.ObjectToCharSequence(_mycity.DisplayName));
mostCurrent._tdisplayname.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._tdisplayname.setTextColor(_ebit.getTextColor());
mostCurrent._tdisplayname.setTextSize((float) (_ebit.getTextSize()));
mostCurrent._tcountryname.setText(BA.ObjectToCharSequence(_mycity.CountryName));
mostCurrent._tcountryname.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._tcountryname.setTextColor(_ebit.getTextColor());
mostCurrent._tcountryname.setTextSize((float) (_ebit.getTextSize()));
mostCurrent._tlongitude.setText(BA.ObjectToCharSequence(_mycity.Longitude));
mostCurrent._tlongitude.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._tlongitude.setTextColor(_ebit.getTextColor());
mostCurrent._tlongitude.setTextSize((float) (_ebit.getTextSize()));
// Coordinates are shown but cannot be typed; they come from the search result.
mostCurrent._tlongitude.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._tlatitude.setText(BA.ObjectToCharSequence(_mycity.Latitude));
mostCurrent._tlatitude.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._tlatitude.setTextColor(_ebit.getTextColor());
mostCurrent._tlatitude.setTextSize((float) (_ebit.getTextSize()));
mostCurrent._tlatitude.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._taltitude.setText(BA.ObjectToCharSequence(_mycity.Altitude));
mostCurrent._taltitude.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._taltitude.setTextColor(_ebit.getTextColor());
mostCurrent._taltitude.setTextSize((float) (_ebit.getTextSize()));
_mytz = new AHTimezone();
// The city's stored zone id is used when set, otherwise the default zone of the time zone object.
if (anywheresoftware.b4a.keywords.Common.Not(_mycity.TimeZone.equals(""))) { 
_mytz.Initialize2(_mycity.TimeZone);
 }else {
_mytz.Initialize();
 };
mostCurrent._sptimezone.AddAll(_mytz.getAvailableIds());
// Preselects the zone id in the spinner list of all available ids.
mostCurrent._sptimezone.setSelectedIndex(mostCurrent._sptimezone.IndexOf(_mytz.getID()));
mostCurrent._sptimezone.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._sptimezone.setDropdownBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._sptimezone.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Show the dialog again until valid data is entered or the dialog is not confirmed.
while (anywheresoftware.b4a.keywords.Common.True) {
// Show blocks until the dialog closes and returns the button pressed.
_rsp_res = _dlg.Show(mostCurrent._util._gettext(mostCurrent.activityBA,"Edit location"),mostCurrent._util._gettext(mostCurrent.activityBA,c._text_ok),mostCurrent._util._gettext(mostCurrent.activityBA,c._text_cancel),"",mostCurrent.activityBA,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_rsp_res == anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
_mycity.Name = mostCurrent._tname.getText();
_mycity.DisplayName = mostCurrent._tdisplayname.getText();
_mycity.CountryName = mostCurrent._tcountryname.getText();
// An empty coordinate field is set to 0 first, so the parse below gets a number; an empty
// longitude becomes 0.0.
if (mostCurrent._tlongitude.getText().equals("")) { 
mostCurrent._tlongitude.setText(BA.ObjectToCharSequence(0.0));};
_mycity.Longitude = (double)(Double.parseDouble(mostCurrent._tlongitude.getText()));
if (mostCurrent._tlatitude.getText().equals("")) { 
mostCurrent._tlatitude.setText(BA.ObjectToCharSequence(0.0));};
_mycity.Latitude = (double)(Double.parseDouble(mostCurrent._tlatitude.getText()));
if (mostCurrent._taltitude.getText().equals("")) { 
mostCurrent._taltitude.setText(BA.ObjectToCharSequence(0));};
// Altitude is parsed as a double and truncated, so "12.7" is stored as 12.
_mycity.Altitude = (int) (Double.parseDouble(mostCurrent._taltitude.getText()));
_mycity.Enabled = anywheresoftware.b4a.keywords.Common.True;
_mycity.TimeZone = mostCurrent._sptimezone.getSelectedItem();
// Invalid data keeps the loop going and the dialog opens again with the entered values still in
// the fields.
if (_checkcitydata(_mycity)) { 
// The city returned by the save replaces mycity, and its Id is what the widget setting below
// stores.
_mycity = mostCurrent._storage._savecity(mostCurrent.activityBA,_mycity);
// The saved city becomes the current city only when there is none yet or the stored one is not
// initialized.
if (anywheresoftware.b4a.keywords.Common.Not((mostCurrent._storage._currentcity== null))) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._storage._currentcity.IsInitialized)) { 
mostCurrent._storage._setcurrentcity(mostCurrent.activityBA,_mycity);
 };
 }else {
mostCurrent._storage._setcurrentcity(mostCurrent.activityBA,_mycity);
 };
// The first saved city also becomes the widget city when none is set.
if (mostCurrent._storage._getwidgetcity(mostCurrent.activityBA)== null) { 
mostCurrent._storage._setwidgetcity(mostCurrent.activityBA,BA.NumberToString(_mycity.Id));
 };
break;
 };
 }else {
// Any response other than OK leaves the dialog without saving.
break;
 }
 }
;
return "";
}
public static String  _fab_click() throws Exception{
// Expands the search view and its menu item, so the hidden search can be used.
mostCurrent._sv.setIconfied(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._si.setItemCollapsed(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * The geocoder answer for a search; an empty answer is retried until the attempt number reaches 5,
 * then the web geocoder is asked instead.
 */
public static String  _geocoder_geocodedone(AddressWrapper[] _results,Object _tag) throws Exception{
GeocoderWrapper _mygeo = null;
mostCurrent._util._fkt(mostCurrent.activityBA,"LocationList.GeoCoder_GeocodeDone");
// The tag holds the number of the attempt; retry while nothing was found.
if ((_results.length==0) && (BA.ObjectToNumber(_tag)<5)) { 
_mygeo = new GeocoderWrapper();
_mygeo.Initialize(processBA,"GeoCoder");
_mygeo.GetFromLocationName(processBA,_gsearchstring,(int) (5),BA.ObjectToNumber(_tag)+1);
 }else {
if (_results.length>0) { 
// The list is replaced only when the geocoder returned something; otherwise it stays as the search
// sub left it, which is empty.
_gcitylist = _getcitylistfromaddr(_results);};
if (_gcitylist.getSize()>0) { 
// The progress dialog is closed here only on success; on the fallback path the web request sub
// closes it.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_selectcity(_gcitylist);
 }else {
_requestlocationfrommaps(_gsearchstring);
 };
 };
return "";
}
/**
 * Builds a city from each address that has both latitude and longitude; addresses lacking one are
 * skipped, so the list can be shorter than the input.
 */
public static List  _getcitylistfromaddr(AddressWrapper[] _addr) throws Exception{
List _mylist = null;
int _i = 0;
storage._city _mycity = null;
_mylist = new List();
_mylist.Initialize();
{
final int step = 1;
final int limit = (int) (_addr.length-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
if (_addr[_i].HasLatitude()==anywheresoftware.b4a.keywords.Common.True && _addr[_i].HasLongitude()==anywheresoftware.b4a.keywords.Common.True) { 
_mycity = new storage._city();
_mycity.Initialize();
_mycity.Latitude = _addr[_i].getLatitude();
_mycity.Longitude = _addr[_i].getLongitude();
if (anywheresoftware.b4a.keywords.Common.Not(_addr[_i].getLocality()== null)) { 
// Name starts as the locality and is combined with the display name below.
_mycity.Name = _addr[_i].getLocality();};
// The display name is the feature name, else the first address line, else it keeps its initial
// value.
if (anywheresoftware.b4a.keywords.Common.Not(_addr[_i].getFeatureName()== null)) { 
_mycity.DisplayName = _addr[_i].getFeatureName();
 }else if((_addr[_i].getAddressLines()!= null) && (_addr[_i].getAddressLines().getSize()>0)) { 
_mycity.DisplayName = BA.ObjectToString(_addr[_i].getAddressLines().Get((int) (0)));
 };
// Example: feature "Mitte" and locality "Berlin" give Name "Mitte, Berlin"; an equal or empty
// locality leaves Name as the display name alone.
if ((anywheresoftware.b4a.keywords.Common.Not(_mycity.Name.equals(_mycity.DisplayName))) && (anywheresoftware.b4a.keywords.Common.Not(_mycity.Name.equals("")))) { 
_mycity.Name = _mycity.DisplayName+", "+_mycity.Name;
 }else {
_mycity.Name = _mycity.DisplayName;
 };
if (anywheresoftware.b4a.keywords.Common.Not(_addr[_i].getCountryName()== null)) { 
_mycity.CountryName = _addr[_i].getCountryName();};
_mylist.Add((Object)(_mycity));
 };
 }
};
if (true) return _mylist;
return null;
}
/**
 * Creates the view wrappers that the layout files and the static subs work on.
 */
public static String  _globals() throws Exception{
mostCurrent._sv = new de.qualalor.objects.appcompat.ACSearchViewWrapper();
mostCurrent._si = new de.qualalor.objects.appcompat.ACMenuItemWrapper();
mostCurrent._lvcities = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._taltitude = new de.qualalor.objects.appcompat.ACEditTextWrapper();
mostCurrent._tcountryname = new de.qualalor.objects.appcompat.ACEditTextWrapper();
mostCurrent._tdisplayname = new de.qualalor.objects.appcompat.ACEditTextWrapper();
mostCurrent._tlatitude = new de.qualalor.objects.appcompat.ACEditTextWrapper();
mostCurrent._tlongitude = new de.qualalor.objects.appcompat.ACEditTextWrapper();
mostCurrent._tname = new de.qualalor.objects.appcompat.ACEditTextWrapper();
mostCurrent._pnlmain = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._laltitude = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lcountryname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ldisplayname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._llatitude = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._llongitude = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ltimezone = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._sptimezone = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cbautolocation = new de.qualalor.objects.appcompat.ACSwitchCompatWrapper();
mostCurrent._fab = new de.qualalor.objects.floatingactionbutton.FloatingActionButtonWrapper();
mostCurrent._toolbar = new de.qualalor.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._pcontent = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._ac = new de.qualalor.objects.appcompat.AppCompatBase();
mostCurrent._pheader = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Tapping a city makes it current, asks Main to refresh its weather once it can run, and closes
 * the list.
 */
public static String  _lvcities_itemclick(int _position,storage._city _value) throws Exception{
mostCurrent._util._fkt(mostCurrent.activityBA,"LocationList.lvCities_ItemClick");
mostCurrent._storage._setcurrentcity(mostCurrent.activityBA,_value);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,"Main","SwipeToRefresh_Refresh");
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs the long-click menu as a resumable sub; parent is null, and the static members reached
 * through it resolve without an instance.
 */
public static void  _lvcities_itemlongclick(int _position,storage._city _value) throws Exception{
ResumableSub_lvCities_ItemLongClick rsub = new ResumableSub_lvCities_ItemLongClick(null,_position,_value);
rsub.resume(processBA, null);
}
/**
 * The states offer location based entries only "Use for Widget", offer other entries Edit, Delete
 * and Use for Widget, and then run the chosen action, with delete needing confirmation.
 */
public static class ResumableSub_lvCities_ItemLongClick extends BA.ResumableSub {
public ResumableSub_lvCities_ItemLongClick(de.qualalor.weather2free.locationlist parent,int _position,storage._city _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
de.qualalor.weather2free.locationlist parent;
int _position;
storage._city _value;
int _vret = 0;
int _dlgret = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._util._fkt(parent.mostCurrent.activityBA,"LocationList.lvCities_ItemLongClick");
if (true) break;

case 1:
this.state = 12;
// Location based entries can only be used for the widget.
if (_value.LocationBased) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
Common.InputListAsync(Common.ArrayToList(new String[]{parent.mostCurrent._util._gettext(parent.mostCurrent.activityBA,"Use for Widget")}),BA.ObjectToCharSequence(parent.mostCurrent._util._gettext(parent.mostCurrent.activityBA,"Select action")),(int) (-1),processBA,true);
// Waits for the list choice; resume is called again with the chosen index in result[0] at state
// 28.
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 28;
return;
case 28:
this.state = 4;
_vret = (Integer) result[0];
if (true) break;

case 4:
this.state = 9;
// The single entry maps to the "Use for Widget" action.
if (_vret==0) { 
this.state = 6;
}
if (true) break;

case 6:
this.state = 9;
_vret = (int) (2);
if (true) break;

case 9:
this.state = 12;
if (true) break;

case 11:
this.state = 12;
// For other entries the list indices 0, 1 and 2 match the switch cases for edit, delete and widget
// directly.
Common.InputListAsync(Common.ArrayToList(new String[]{parent.mostCurrent._util._gettext(parent.mostCurrent.activityBA,c._text_edit),parent.mostCurrent._util._gettext(parent.mostCurrent.activityBA,c._text_delete),parent.mostCurrent._util._gettext(parent.mostCurrent.activityBA,"Use for Widget")}),BA.ObjectToCharSequence(parent.mostCurrent._util._gettext(parent.mostCurrent.activityBA,"Select action")),(int) (-1),processBA,true);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 29;
return;
case 29:
this.state = 12;
_vret = (Integer) result[0];
if (true) break;

case 12:
this.state = 27;
// A cancelled list skips every action but still reaches the refresh in state 27.
if (_vret!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
if (true) break;

case 15:
this.state = 26;
switch (_vret) {
case 0:
this.state = 17;
break;
case 1:
this.state = 19;
break;
case 2:
this.state = 25;
break;
}
if (true) break;

case 17:
this.state = 26;
parent.mostCurrent._util._vb(parent.mostCurrent.activityBA,"Edit");
// The edit dialog works on the list's city object, and a valid OK saves it.
_editcity(_value);
if (true) break;

case 19:
this.state = 20;
parent.mostCurrent._util._vb(parent.mostCurrent.activityBA,"Delete");
// Asks for confirmation, naming the location, before deleting; the answer resumes at state 30.
Common.Msgbox2Async(BA.ObjectToCharSequence(parent.mostCurrent._util._gettext2(parent.mostCurrent.activityBA,"Are you sure to delete the location {1}?",Common.ArrayToList(new String[]{_value.DisplayName}))),BA.ObjectToCharSequence(parent.mostCurrent._util._gettext(parent.mostCurrent.activityBA,"Delete location")),parent.mostCurrent._util._gettext(parent.mostCurrent.activityBA,c._text_yes),"",parent.mostCurrent._util._gettext(parent.mostCurrent.activityBA,c._text_no),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 30;
return;
case 30:
this.state = 20;
_dlgret = (Integer) result[0];
if (true) break;

case 20:
this.state = 23;
// Only a yes answer deletes the city by its Id.
if (_dlgret==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
parent.mostCurrent._storage._deletecity(parent.mostCurrent.activityBA,BA.NumberToString(_value.Id));
if (true) break;

case 23:
this.state = 26;
if (true) break;

case 25:
this.state = 26;
parent.mostCurrent._util._vb(parent.mostCurrent.activityBA,"Set Widget");
// Stores the city as the widget city and restarts the widget services so the widget shows it.
parent.mostCurrent._storage._setwidgetcity(parent.mostCurrent.activityBA,BA.NumberToString(_value.Id));
parent.mostCurrent._util._startwidgetservices(parent.mostCurrent.activityBA);
if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
this.state = -1;
// Every path ends here, so the list is refreshed after any action or a cancel.
_refreshdisplay();
if (true) break;

            }
        }
    }
}
// Targets of the Wait For calls in the resumable subs.
public static void  _inputlist_result(int _result) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Parses a geocode JSON answer into _gcitylist; any status other than OK leaves an empty list,
 * which SelectCity reports as not found.
 */
public static String  _parsejsonlocation(String _data) throws Exception{
List _mylist = null;
JSONParser _jp = null;
Map _kl = null;
List _root = null;
List _address = null;
List _types = null;
Map _component = null;
Map _geom = null;
Map _coord = null;
int _i = 0;
int _i2 = 0;
int _i3 = 0;
storage._city _mycity = null;
mostCurrent._util._fkt(mostCurrent.activityBA,"LocationList.ParseJSONLocation");
_mylist = new List();
_mylist.Initialize();
_jp = new JSONParser();
_kl = new Map();
_jp.Initialize(_data);
_kl = _jp.NextObject();
_root = new List();
_address = new List();
_types = new List();
_geom = new Map();
_coord = new Map();
if ((_kl.Get((Object)("status"))).equals((Object)("OK"))) { 
// Each entry of results gives one city, built from its address components and its geometry.
_root.setObject((java.util.List)(_kl.Get((Object)("results"))));
{
final int stepResults = 1;
final int limitResults = (int) (_root.getSize()-1);
_i = (int) (0) ;
for (;_i <= limitResults ;_i = _i + stepResults ) {
_mycity = new storage._city();
_mycity.Initialize();
_kl.setObject((Map.MyMap)(_root.Get(_i)));
_address.setObject((java.util.List)(_kl.Get((Object)("address_components"))));
{
final int stepAddress = 1;
final int limitAddress = (int) (_address.getSize()-1);
_i2 = (int) (0) ;
for (;_i2 <= limitAddress ;_i2 = _i2 + stepAddress ) {
_component = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_address.Get(_i2)));
// The first component's long name becomes the display name.
if (_i2==0) { 
_mycity.DisplayName = BA.ObjectToString(_component.Get((Object)("long_name")));};
_types.setObject((java.util.List)(_component.Get((Object)("types"))));
{
final int stepTypes = 1;
final int limitTypes = (int) (_types.getSize()-1);
_i3 = (int) (0) ;
for (;_i3 <= limitTypes ;_i3 = _i3 + stepTypes ) {
// A component typed locality gives Name and one typed country gives CountryName; a later match
// overwrites an earlier one.
if ((_types.Get(_i3)).equals((Object)("locality"))) { 
_mycity.Name = BA.ObjectToString(_component.Get((Object)("long_name")));
 };
if ((_types.Get(_i3)).equals((Object)("country"))) { 
_mycity.CountryName = BA.ObjectToString(_component.Get((Object)("long_name")));
 };
 }
};
 }
};
// Example: components "Mitte", then "Berlin" typed locality, then "Germany" typed country give
// DisplayName "Mitte", Name "Mitte, Berlin" and CountryName "Germany".
if ((anywheresoftware.b4a.keywords.Common.Not(_mycity.Name.equals(_mycity.DisplayName))) && (anywheresoftware.b4a.keywords.Common.Not(_mycity.Name.equals("")))) { 
_mycity.Name = _mycity.DisplayName+", "+_mycity.Name;
 }else {
_mycity.Name = _mycity.DisplayName;
 };
// Coordinates are read from geometry.location as lat and lng.
_geom.setObject((Map.MyMap)(_kl.Get((Object)("geometry"))));
_coord.setObject((Map.MyMap)(_geom.Get((Object)("location"))));
_mycity.Latitude = BA.ObjectToNumber(_coord.Get((Object)("lat")));
_mycity.Longitude = BA.ObjectToNumber(_coord.Get((Object)("lng")));
_mylist.Add((Object)(_mycity));
 }
};
 };
// Replaces the shared list rather than appending to it.
_gcitylist = _mylist;
return "";
}
/**
 * Process-wide fields; they keep their values while another instance of this activity is created.
 */
public static String  _process_globals() throws Exception{
_gcitylist = new anywheresoftware.b4a.objects.collections.List();
_akteditcity = new storage._city();
_sax = new anywheresoftware.b4a.objects.SaxParser();
_gsearchstring = "";
_gtimezone = "";
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
/**
 * Rebuilds the city list from the database, marking the widget city and leaving out location based
 * cities while automatic location is off.
 */
public static String  _refreshdisplay() throws Exception{
Map _vcitymap = null;
int _i = 0;
storage._city _vcity = null;
storage._city _widgetcity = null;
boolean _iswidgetcity = false;
String _cityinfo = "";
mostCurrent._util._fkt(mostCurrent.activityBA,"LocationList.RefreshDisplay");
_vcitymap = new Map();
_vcitymap = mostCurrent._starter._gdatabase._getcitymap(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lvcities.Clear();
{
final int step = 1;
final int limit = (int) (_vcitymap.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_vcity = new storage._city();
_widgetcity = new storage._city();
_vcity = (storage._city)(_vcitymap.GetValueAt(_i));
// The widget city is read again for every row and compared by Id; a null widget city marks no row.
_widgetcity = mostCurrent._storage._getwidgetcity(mostCurrent.activityBA);
_iswidgetcity = anywheresoftware.b4a.keywords.Common.False;
if ((_widgetcity!= null) && (_widgetcity.Id==_vcity.Id)) { 
_iswidgetcity = anywheresoftware.b4a.keywords.Common.True;};
_cityinfo = "";
if (_iswidgetcity) { 
_cityinfo = " ("+mostCurrent._util._gettext(mostCurrent.activityBA,"Widget")+")";};
// Location based cities are listed only while location is enabled.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._gdatabase._islocationenabled()) && _vcity.LocationBased) { 
mostCurrent._util._vb(mostCurrent.activityBA,"Skip autolocation city");
 }else {
// Example row: first line "Berlin (Widget)", second line "Mitte (Germany) Europe/Berlin"; the city
// object is the value passed to the click handlers.
mostCurrent._lvcities.AddTwoLines2(BA.ObjectToCharSequence(_vcity.Name+_cityinfo),BA.ObjectToCharSequence(_vcity.DisplayName+" ("+_vcity.CountryName+") "+_vcity.TimeZone),(Object)(_vcity));
 };
 }
};
return "";
}
/**
 * Asks the geocode web service for the search text when the device geocoder found nothing.
 */
public static void  _requestlocationfrommaps(String _psearch) throws Exception{
ResumableSub_RequestLocationFromMaps rsub = new ResumableSub_RequestLocationFromMaps(null,_psearch);
rsub.resume(processBA, null);
}
/**
 * Sends one request, waits for it, closes the progress dialog left open by the search, then parses
 * and offers the results or shows an error; the job is released on both paths.
 */
public static class ResumableSub_RequestLocationFromMaps extends BA.ResumableSub {
public ResumableSub_RequestLocationFromMaps(de.qualalor.weather2free.locationlist parent,String _psearch) {
this.parent = parent;
this._psearch = _psearch;
}
de.qualalor.weather2free.locationlist parent;
String _psearch;
httpjob _job = null;
AHLocale _locale = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_job = new httpjob();
_locale = new AHLocale();
_locale.Initialize();
// The job's events go to this activity's jobdone target, so the Wait For below receives the
// finished job.
_job._initialize(processBA,"MapSearch",locationlist.getObject());
// The request language comes from the locale's language.
_job._download2("https://maps.google.com/maps/api/geocode/json",new String[]{"address",_psearch,"sensor","false","language",_locale.getLanguage()});
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
// Resumes at state 7 with the finished job in result[0].
this.state = 7;
return;
case 7:
this.state = 1;
_job = (httpjob) result[0];
Common.ProgressDialogHide();
// Sleep(0) returns from resume and continues at state 8 after pending messages are handled.
Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 8;
return;
case 8:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
if (_job._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// Parsing fills _gcitylist, which SelectCity reads next; a non-OK status gives an empty list and
// the not found message.
_parsejsonlocation(_job._getstring());
_selectcity(parent._gcitylist);
if (true) break;

case 5:
this.state = 6;
// A failed download shows an error and offers no selection.
Common.MsgboxAsync(BA.ObjectToCharSequence(parent.mostCurrent._util._gettext(parent.mostCurrent.activityBA,"Location not found!")),BA.ObjectToCharSequence(parent.mostCurrent._util._gettext(parent.mostCurrent.activityBA,c._text_error)),processBA);
if (true) break;

case 6:
this.state = -1;
_job._release();
if (true) break;

            }
        }
    }
}
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Looks up the time zone of the chosen city and then opens the edit dialog for it.
 */
public static void  _requesttimezone(storage._city _pcity) throws Exception{
ResumableSub_RequestTimeZone rsub = new ResumableSub_RequestTimeZone(null,_pcity);
rsub.resume(processBA, null);
}
/**
 * Shows progress, downloads the zone by latitude and longitude, parses the XML answer into the
 * city and always ends in the edit dialog, so the user can set the zone when the lookup fails.
 */
public static class ResumableSub_RequestTimeZone extends BA.ResumableSub {
public ResumableSub_RequestTimeZone(de.qualalor.weather2free.locationlist parent,storage._city _pcity) {
this.parent = parent;
this._pcity = _pcity;
}
de.qualalor.weather2free.locationlist parent;
storage._city _pcity;
httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_job = new httpjob();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(parent.mostCurrent.activityBA,BA.ObjectToCharSequence(parent.mostCurrent._util._gettext(parent.mostCurrent.activityBA,"Getting TimeZone data for")+" "+_pcity.Name));
_job._initialize(processBA,"TZRequest",locationlist.getObject());
// The coordinates are sent as text query parameters lat and lng.
_job._download2("https://api.geonames.org/timezone",new String[]{"lat",BA.NumberToString(_pcity.Latitude),"lng",BA.NumberToString(_pcity.Longitude),"username","YOUR_GEONAMES_USERNAME"});
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 7;
return;
case 7:
this.state = 1;
_job = (httpjob) result[0];
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 8;
return;
case 8:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
if (_job._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent._sax.Initialize(processBA);
// The parser events fill gtimezone; an answer without a time zone leaves it empty.
parent._gtimezone = "";
// Parse runs the SaxParser events, so _saxparser_endelement has set _gtimezone by the time it
// returns.
parent._sax.Parse((java.io.InputStream)(_job._getinputstream().getObject()),"SaxParser");
parent.mostCurrent._util._vb(parent.mostCurrent.activityBA,"Parsed Timezone: "+parent._gtimezone);
// An empty parsed zone is copied too, so the city's zone becomes empty and _editcity then
// preselects the default zone.
parent._akteditcity.TimeZone = parent._gtimezone;
if (true) break;

case 5:
this.state = 6;
// On a failed request the city's zone stays as it was.
parent._gtimezone = "";
if (true) break;

case 6:
this.state = -1;
// The dialog opens on both paths, then the list is refreshed and the job released.
_editcity(parent._akteditcity);
_refreshdisplay();
_job._release();
if (true) break;

            }
        }
    }
}
/**
 * Stores the text of a timezoneId element found inside both a geonames and a timezone element; for
 * example the text inside geonames, timezone, timezoneId becomes _gtimezone.
 */
public static String  _saxparser_endelement(String _uri,String _name,StringBuilderWrapper _text) throws Exception{
if (_sax.Parents.IndexOf((Object)("geonames"))>-1 && _sax.Parents.IndexOf((Object)("timezone"))>-1) { 
switch (BA.switchObjectToInt(_name,"timezoneId")) {
case 0:
_gtimezone = BA.ObjectToString(_text);
 break;
}
;
 };
return "";
}
/**
 * Runs a submitted search as a resumable sub.
 */
public static void  _search_querysubmitted(String _query) throws Exception{
ResumableSub_Search_QuerySubmitted rsub = new ResumableSub_Search_QuerySubmitted(null,_query);
rsub.resume(processBA, null);
}
/**
 * Normalizes the query, collapses the search view, stops with a message when offline, and
 * otherwise starts the first geocoder attempt under a progress dialog.
 */
public static class ResumableSub_Search_QuerySubmitted extends BA.ResumableSub {
public ResumableSub_Search_QuerySubmitted(de.qualalor.weather2free.locationlist parent,String _query) {
this.parent = parent;
this._query = _query;
}
de.qualalor.weather2free.locationlist parent;
String _query;
String _vsearchcity = "";
GeocoderWrapper _geo = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._util._fkt(parent.mostCurrent.activityBA,"LocationList.QuerySubmitted");
_vsearchcity = "";
// Example: "  Berlin " becomes "berlin".
_vsearchcity = _query.trim().toLowerCase();
parent.mostCurrent._sv.setIconfied(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._si.setItemCollapsed(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 1:
this.state = 4;
// The connection check comes before any dialog or request; offline the flow moves to state 3.
if (anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent._util._checkconnection(parent.mostCurrent.activityBA))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.MsgboxAsync(BA.ObjectToCharSequence(parent.mostCurrent._util._gettext(parent.mostCurrent.activityBA,c._text_no_connection)),BA.ObjectToCharSequence(parent.mostCurrent._util._gettext(parent.mostCurrent.activityBA,c._text_error)),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
// Without a connection the search ends after the message.
this.state = 4;
return;

case 4:
this.state = -1;
// The progress dialog cannot be cancelled; it stays open until a geocoder or web result closes it.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence(parent.mostCurrent._util._gettext(parent.mostCurrent.activityBA,"Searching for")+" "+_vsearchcity),anywheresoftware.b4a.keywords.Common.False);
parent._gsearchstring = _vsearchcity;
// Empties the shared list so an empty geocoder answer leads to the web fallback.
parent._gcitylist.Initialize();
_geo = new GeocoderWrapper();
_geo.Initialize(processBA,"GeoCoder");
// The last argument is the attempt number 1 that _geocoder_geocodedone counts up to 5, asking for
// at most 5 results.
_geo.GetFromLocationName(processBA,_vsearchcity,(int) (5),1);
if (true) break;

            }
        }
    }
}
/**
 * Lets the user pick one of the found cities and passes it on to the time zone lookup.
 */
public static void  _selectcity(List _cityselect) throws Exception{
ResumableSub_SelectCity rsub = new ResumableSub_SelectCity(null,_cityselect);
rsub.resume(processBA, null);
}
/**
 * Branches on the list size: none shows not found, one goes straight to the time zone lookup, more
 * shows a choice list built in states 8, 20, 10 and 21.
 */
public static class ResumableSub_SelectCity extends BA.ResumableSub {
public ResumableSub_SelectCity(de.qualalor.weather2free.locationlist parent,List _cityselect) {
this.parent = parent;
this._cityselect = _cityselect;
}
de.qualalor.weather2free.locationlist parent;
List _cityselect;
int _limit;
int _step;
List _tmplist = null;
int _i = 0;
storage._city _mycity = null;
int _vitem = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._util._fkt(parent.mostCurrent.activityBA,"Locationlist.SelectCity: "+BA.NumberToString(_cityselect.getSize()));
if (true) break;

case 1:
this.state = 18;
// Example: size 0 goes to state 3, size 1 to state 5 and size 3 to the default state 7.
switch (BA.switchObjectToInt(_cityselect.getSize(),(int) (0),(int) (1))) {
case 0:
this.state = 3;
break;
case 1:
this.state = 5;
break;
default:
this.state = 7;
break;
}
if (true) break;

case 3:
this.state = 18;
parent.mostCurrent._util._vb(parent.mostCurrent.activityBA,"Location not found");
Common.MsgboxAsync(BA.ObjectToCharSequence(parent.mostCurrent._util._gettext(parent.mostCurrent.activityBA,"Location not found!")),BA.ObjectToCharSequence(parent.mostCurrent._util._gettext(parent.mostCurrent.activityBA,c._text_error)),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 19;
return;
case 19:
this.state = 18;
if (true) break;

case 5:
this.state = 18;
parent.mostCurrent._util._vb(parent.mostCurrent.activityBA,"Only one City -> CityEdit");
parent._akteditcity = (storage._city)(_cityselect.Get((int) (0)));
// A single result skips the choice list.
_requesttimezone(parent._akteditcity);
if (true) break;

case 7:
this.state = 8;
parent.mostCurrent._util._vb(parent.mostCurrent.activityBA,"Show city List");
_tmplist = new List();
_tmplist.Initialize();
if (true) break;

case 8:
this.state = 11;
_step = 1;
_limit = (int) (_cityselect.getSize()-1);
_i = (int) (0) ;
this.state = 20;
if (true) break;

case 20:
this.state = 11;
// Loop test for the list; with three cities i runs 0, 1 and 2 and then state 11 shows the list.
if ((_step > 0 && _i <= _limit) || (_step < 0 && _i >= _limit)) this.state = 10;
if (true) break;

case 10:
this.state = 21;
_mycity = new storage._city();
_mycity = (storage._city)(_cityselect.Get(_i));
// Each choice reads like "Mitte, Berlin", then "(Germany)" on a second line.
_tmplist.Add((Object)(_mycity.Name+"\n("+_mycity.CountryName+")"));
if (true) break;

case 21:
this.state = 20;
_i = _i + _step;
if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.InputListAsync(_tmplist,BA.ObjectToCharSequence(parent.mostCurrent._util._gettext(parent.mostCurrent.activityBA,"Select your location")),(int) (-1),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 22;
return;
case 22:
this.state = 12;
_vitem = (Integer) result[0];
if (true) break;

case 12:
this.state = 17;
// A cancelled list only logs and ends the sub.
if (_vitem==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 17;
parent.mostCurrent._util._vb(parent.mostCurrent.activityBA,"Cancel selected");
if (true) break;

case 16:
this.state = 17;
_mycity = new storage._city();
// The chosen index points into cityselect because tmplist was built in the same order.
parent._akteditcity = (storage._city)(_cityselect.Get(_vitem));
parent.mostCurrent._util._vb(parent.mostCurrent.activityBA,"City "+BA.NumberToString(parent._akteditcity.Id)+" selected");
_requesttimezone(parent._akteditcity);
if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static String  _toolbar_menuitemclick(ACMenuItemWrapper _item) throws Exception{
// Only the add location item is handled here; the add dialog is modal, so the refresh after it
// shows a saved city.
switch (BA.switchObjectToInt(_item.getId(),c._ab_item_id_add_location)) {
case 0: {
_addlocation();
_refreshdisplay();
 break; }
}
;
return "";
}

/**
 * Wraps the native menu for activity_createmenu and reports whether such a sub exists.
 */
public boolean _onCreateOptionsMenu(Menu menu) {
    if (processBA.subExists("activity_createmenu")) {
        processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
        return true;
    }
    return false;
    }

    /**
     * Raises activity_resume later for the instance that was resumed, holding it weakly so a
     * finished activity can be collected.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            locationlist mc = mostCurrent;
			// Skips the event when another instance became current or none is current.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (locationlist) Resume **");
            // mostCurrent is read again after the log call in case it changed before the event is
            // raised.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }

    /**
     * Polls every 5 ms until the root layout has a width, then fixes its size and runs
     * afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			// A second posted copy of the wait ends here once the layout has been handled.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A zero width means the first layout pass has not run yet, so the check is posted
			// again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params to the measured size before the activity layouts are loaded
			// into the root layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
