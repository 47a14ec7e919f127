/*
 * Runs the app's startup service. A receiver forwards broadcasts into it, and onCreate builds the
 * process-wide BA once and raises service_create. onStartCommand sends each start to handleStart,
 * either directly or after pending layouts. The service_create handler drives a resumable state
 * machine that initializes analytics, ads, crash reporting, storage, settings and the database,
 * starts the location service and requests consent info. It waits for that result, then polls
 * until Main is no longer paused before calling Main's ConsentStateAvailable. Static fields hold
 * the shared wrappers created by _process_globals, and the state machine reaches other modules
 * through mostCurrent.
 */
package de.qualalor.weather2free;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.samples.statemanager.statemanager;

public class starter extends Service
{

	/**
	 * Set to the running instance on every onCreate. Because it is static, the resumable startup
	 * code can reach it as parent.mostCurrent even when parent is null.
	 */
	static starter mostCurrent;
	/**
	 * Created only on the first onCreate of a process; later service instances reuse it and only
	 * repoint its service field.
	 */
	public static BA processBA;
	private ServiceHelper _service;

	public Common __c = null;
	public static FirebaseAnalyticsWrapper _firebaseanalytics = null;
	public static database _gdatabase = null;
	public static crashlytics _cl = null;
	public static anywheresoftware.b4a.admobwrapper.ConsentManager _consent = null;
	public static anywheresoftware.b4a.admobwrapper.AdViewWrapper.MobileAdsWrapper _mobileads = null;
	public statemanager _statemanager = null;
	public de.qualalor.weather2free.main _main = null;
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

	public static Class<?> getObject() {
		return starter.class;
	}

	/**
	 * Forwards any broadcast to the service, carrying the received intent as the
	 * b4a_internal_intent extra; a null intent starts the service with no extra.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
		}

	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        // This block runs once per process: it creates the BA, invokes
        // main.initializeProcessGlobals by reflection, and loads the subs map that handleStart
        // later queries.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "de.qualalor.weather2free", "de.qualalor.weather2free.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                Class<?> t = Class.forName(BA.applicationContext.getPackageName() + ".main");
                t.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        // Unlike processBA, a new ServiceHelper is built for every instance, and processBA.service
        // is repointed at this instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "de.qualalor.weather2free.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
		// Raising service_create starts the _service_create state machine, which suspends at its
		// first wait, so onCreate returns before the consent info arrives.
		processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy entry point; it delegates with flags and startId of 0, which onStartCommand only
		// passes on to the hook.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When StarterHelper accepts the start, it is given handleStart to run. Otherwise the
    	// start is queued behind pending layouts, and the queued runnable raises service_create
    	// again, handles the start and then removes its wait entry.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY, a service killed by the system is not recreated until another
		// start request arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// The start goes to whatever method is registered under service_start, and nothing is
    	// raised if none is registered. The _service_start shown here takes one parameter, so it
    	// takes the branch that wraps the intent as an IntentWrapper.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs; no service_destroy event is raised here.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}

/**
 * Returns true for every error, ignoring both arguments.
 */
public static boolean _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return true;
}

/**
 * Creates the five static wrappers that the startup state machine uses, and returns an empty
 * string.
 */
public static String _process_globals() throws Exception{
_firebaseanalytics = new FirebaseAnalyticsWrapper();
_gdatabase = new database();
_cl = new crashlytics();
_consent = new anywheresoftware.b4a.admobwrapper.ConsentManager();
_mobileads = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.MobileAdsWrapper();
return "";
}
public static void  _service_create() throws Exception{
// The sub gets a null parent; its code uses parent only to reach the static mostCurrent, which
// Java resolves without dereferencing parent.
ResumableSub_Service_Create rsub = new ResumableSub_Service_Create(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_Service_Create extends BA.ResumableSub {
public ResumableSub_Service_Create(de.qualalor.weather2free.starter parent) {
this.parent = parent;
}
de.qualalor.weather2free.starter parent;
anywheresoftware.b4j.object.JavaObject _context = null;
/**
 * Result of the consent info update, filled from result[0] when the wait in state 4 resumes.
 */
boolean _success = false;

// State machine: initializes the app, waits for the consent info update, then waits until Main is active.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each break leaves the switch and loops to the case for the new state. A return suspends the
    // sub until WaitFor or Sleep resumes it, and state -1 ends it.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._util._fkt(processBA,"Starter Service Start");
if (true) break;

case 1:
this.state = 4;
// Firebase Analytics is initialized only when Google Play services are available; otherwise state
// 4 follows directly.
if (_firebaseanalytics.getIsGooglePlayServicesAvailable()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_firebaseanalytics.Initialize();
 if (true) break;

case 4:
this.state = 5;
_mobileads.Initialize();
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(processBA);
_cl._initialize(processBA,_context);
parent.mostCurrent._storage._wdactionlist.Initialize();
parent.mostCurrent._util._inittranslations(processBA);
_gdatabase._initialize(processBA);
parent.mostCurrent._settings._initialize(processBA);
parent.mostCurrent._storage._wdmap.Initialize();
parent.mostCurrent._storage._actionlist.Initialize();
// Reads the current-city id through the state manager and resolves it with storage's _getcity;
// this comes after the database and settings initialization above.
parent.mostCurrent._storage._currentcity = parent.mostCurrent._storage._getcity(processBA,parent.mostCurrent._statemanager._getsetting(processBA,parent.mostCurrent._c._setting_currentcity_id));
parent.mostCurrent._storage._imagecache.Initialize(processBA,(byte) (15),(long) (0),"");
parent.mostCurrent._util._vb(processBA,"Initializing ImageCache");
parent.mostCurrent._util._vb(processBA,"Size: "+BA.NumberToString(parent.mostCurrent._storage._imagecache.getBufferSize()));
anywheresoftware.b4a.keywords.Common.StartService(processBA,parent.mostCurrent._locsvc.getObject());
_consent.Initialize(processBA,"consent");
_consent.RequestInfoUpdate(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("pub-0000000000000000")}));
// Suspends until consent_infoupdated fires; resumption enters state 13 with the event's success
// flag in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("consent_infoupdated", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 5;
_success = (Boolean) result[0];
;
if (true) break;

case 5:
this.state = 8;
// A failed update is only logged, and the flow still goes on to log the consent state and wait for
// Main.
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.LogImpl("72031658","Error getting consent state: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getObject())),0);
 if (true) break;

case 8:
this.state = 9;
parent.mostCurrent._util._vb(processBA,"Consent state: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_consent.getConsentState())));
parent.mostCurrent._util._vb(processBA,"EU: "+BA.ObjectToString(_consent.getIsRequestLocationInEeaOrUnknown()));
 if (true) break;

case 9:
this.state = 12;
// Polls every 100 ms while Main is paused: state 11 sleeps and resumes into 14, which returns to 9
// for another check. There is no limit, so the machine stays here until Main is active.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 9;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (100));
this.state = 14;
return;
case 14:
this.state = 9;
;
 if (true) break;

case 12:
this.state = -1;
// Called with CallSubDelayed once Main is active; state -1 is already set, so the next loop pass
// ends the machine.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,parent.mostCurrent._main.getObject(),"ConsentStateAvailable");
 if (true) break;
            }
        }
    }
}
/**
 * The body is empty; the event name serves as the resume signal for the WaitFor in the startup
 * machine.
 */
public static void  _consent_infoupdated(boolean _success) throws Exception{
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
}
