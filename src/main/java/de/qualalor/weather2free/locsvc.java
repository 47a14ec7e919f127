/*
 * Runs as an Android service that reads the device's last known location, decides whether the
 * position has changed enough to matter, and reverse-geocodes it so the stored current city is
 * updated and weather is requested for it. The lifecycle callbacks build one shared BA process
 * object, then send each start to handleStart, which raises service_start; that resumable routine
 * stops the service when location is disabled, otherwise calls _updatelocation and schedules
 * another start five minutes later. _updatelocation either passes the freshest stored fix straight
 * to _checkupdatedblocation or requests a new network fix, which arrives in _loc_locationchanged
 * and takes the same path. _checkupdatedblocation may call _geocode, whose answer comes back
 * asynchronously in _geocode_geocodedone. The static fields hold the shared state: the process
 * object, the running instance, the location finder, the listening flag and the distance and time
 * thresholds.
 */
package de.qualalor.weather2free;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.samples.statemanager.statemanager;

public class locsvc extends Service {
    /**
     * Set in onCreate and cleared in onDestroy; every static method reaches the other modules
     * through it, so they depend on a live instance.
     */
    static locsvc mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return locsvc.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the BA object, runs
        // main.initializeProcessGlobals through reflection and loads the sub table; later
        // instances reuse all of it. A reflection failure is rethrown and aborts creation.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "de.qualalor.weather2free", "de.qualalor.weather2free.locsvc");
		    if (BA.isShellModeRuntimeCheck(processBA))
                processBA.raiseEvent2(null, true, "SHELL", false);
            
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            
            // Fills htSubs, the name-to-method table that handleStart reads to find service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "de.qualalor.weather2free.locsvc", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here but queued by onStartCommand,
        // so it still runs before the first service_start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (locsvc) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Forwards the old-style start callback with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper takes the runnable, handleStart runs through it; otherwise a
    	// wait-for-layout task raises service_create first and then handleStart, so creation
    	// always comes before start on this path.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (locsvc) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout()
;
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system will not restart a killed service on its own; the StartServiceAt call in the
		// resumable start routine is what brings it back.
		return android.app.Service.START_NOT_STICKY;
    }
    
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
    	super.onTaskRemoved(rootIntent);
        
    }
    /**
     * Looks up service_start by name; because the handler here takes an IntentWrapper parameter,
     * the intent is wrapped by the starter helper before the event is raised.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (locsvc) Start **");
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
		if (true) {
			// service_destroy runs before the references are cleared, so it can still use
			// mostCurrent to stop a pending location request.
			BA.LogInfo("** Service (locsvc) Destroy **");
		    processBA.raiseEvent(null, "service_destroy");
            processBA.service = null;
		    mostCurrent = null;
		    processBA.setActivityPaused(true);
            processBA.runHook("ondestroy", this, null);
		}
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Initialized in _service_create with the event prefix "Loc", which routes its callbacks to
 * _loc_locationchanged and _loc_statuschanged.
 */
public static smith.ed.location2.FindLocation _loc = null;
public static String _gcityname = "";
public static anywheresoftware.b4a.objects.collections.List _gaddress = null;
/**
 * True from a successful requestNetworkLocation until the first fix, a request error or service
 * destruction.
 */
public static boolean _islistening = false;
/**
 * The five thresholds below get their values in _process_globals: 15 and 240 minutes, and 10000,
 * 3000 and 500 meters.
 */
public static int _min_minutes_between_location_updates = 0;
public static int _max_minutes_between_location_updates = 0;
public static int _min_meters_between_location_updates = 0;
public static int _min_meters_between_location_updates_fine = 0;
public static int _min_meters_between_location_updates_accurate = 0;
public statemanager _statemanager = null;
public de.qualalor.weather2free.main _main = null;
public de.qualalor.weather2free.starter _starter = null;
public de.qualalor.weather2free.c _c = null;
public de.qualalor.weather2free.locationlist _locationlist = null;
public de.qualalor.weather2free.util _util = null;
public de.qualalor.weather2free.about _about = null;
public de.qualalor.weather2free.weatherupdater _weatherupdater = null;
public de.qualalor.weather2free.dbutils _dbutils = null;
public de.qualalor.weather2free.iconsets _iconsets = null;
public de.qualalor.weather2free.settings _settings = null;
public de.qualalor.weather2free.storage _storage = null;
public de.qualalor.weather2free.uiutils _uiutils = null;
public de.qualalor.weather2free.widget4x1 _widget4x1 = null;
public de.qualalor.weather2free.widgetex _widgetex = null;
public de.qualalor.weather2free.xmlviewex _xmlviewex = null;
public de.qualalor.weather2free.httputils2service _httputils2service = null;
/**
 * One location fix; after Initialize, Time 0 and an empty Provider mark that no fix was found,
 * which _updatelocation treats as outdated.
 */
public static class _locinfo{
public boolean IsInitialized;
public String Provider;
public long Time;
public double Latitude;
public double Longitude;
public double Accuracy;
public void Initialize() {
IsInitialized = true;
Provider = "";
Time = 0L;
Latitude = 0;
Longitude = 0;
Accuracy = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Travels with the asynchronous geocoder request so that GeocodeDone stores the coordinates that
 * were queried.
 */
public static class _geocodetag{
public boolean IsInitialized;
public double Latitude;
public double Longitude;
public void Initialize() {
IsInitialized = true;
Latitude = 0;
Longitude = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Compares the new fix with the stored current city and geocodes at most once per call. Each
 * distance threshold is raised to the fix's accuracy when that is larger. Example: 4000 m moved,
 * accuracy 50, last update 20 minutes ago: rule 1 fails (4000 ≤ 10000), rule 2 passes (20 > 15 and
 * 4000 > 3000). With accuracy 5000 instead, rule 2 needs more than 5000 m and fails.
 */
public static String  _checkupdatedblocation(de.qualalor.weather2free.locsvc._locinfo _newloc) throws Exception{
de.qualalor.weather2free.storage._city _oldcity = null;
anywheresoftware.b4a.gps.LocationWrapper _oldlocation = null;
anywheresoftware.b4a.gps.LocationWrapper _newlocation = null;
float _distance = 0f;
long _difftime = 0L;
int _force_update_min = 0;
mostCurrent._util._fkt(processBA,"LocSvc.CheckUpdateDbLocation");
_oldcity = new de.qualalor.weather2free.storage._city();
_oldcity = mostCurrent._storage._getcurrentlocation(processBA);
_oldlocation = new anywheresoftware.b4a.gps.LocationWrapper();
_oldlocation.Initialize2(BA.NumberToString(_oldcity.Latitude),BA.NumberToString(_oldcity.Longitude));
_newlocation = new anywheresoftware.b4a.gps.LocationWrapper();
_newlocation.Initialize2(BA.NumberToString(_newloc.Latitude),BA.NumberToString(_newloc.Longitude));
_distance = 0f;
_distance = (float) (_newlocation.DistanceTo((android.location.Location)(_oldlocation.getObject())));
mostCurrent._util._vb(processBA,"Distance to old location (m): "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_distance)));
_difftime = 0L;
// Minutes since the stored city's last update, rounded: 90 seconds gives 1.5, rounded to 2.
_difftime = anywheresoftware.b4a.keywords.Common.Round((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_oldcity.LastUpdate)/(double)anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute);
mostCurrent._util._vb(processBA,"Timediff to last update (min): "+BA.NumberToString(_difftime));
mostCurrent._util._vb(processBA,"Accuracy: "+BA.NumberToString(_newloc.Accuracy));
_force_update_min = 0;
// Converts the settings update interval from ticks to whole minutes by truncation; an interval of
// one hour gives 60.
_force_update_min = (int) (mostCurrent._settings._getupdateinterval(processBA)/(double)anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute);
// Geocode again once the position moved far enough, with stricter distances the longer the last update is ago
if (_distance>anywheresoftware.b4a.keywords.Common.Max(_min_meters_between_location_updates,_newloc.Accuracy)) { 
mostCurrent._util._vb(processBA,"1. Distance > "+BA.NumberToString(_min_meters_between_location_updates));
_geocode(_newloc.Longitude,_newloc.Latitude);
 }else if(_difftime>_min_minutes_between_location_updates && _distance>anywheresoftware.b4a.keywords.Common.Max(_min_meters_between_location_updates_fine,_newloc.Accuracy)) { 
mostCurrent._util._vb(processBA,"2. Distance > "+BA.NumberToString(_min_meters_between_location_updates_fine)+" and Difftime > "+BA.NumberToString(_min_minutes_between_location_updates));
_geocode(_newloc.Longitude,_newloc.Latitude);
 }else if(_difftime>_force_update_min && _distance>anywheresoftware.b4a.keywords.Common.Max(_min_meters_between_location_updates_accurate,_newloc.Accuracy)) { 
mostCurrent._util._vb(processBA,"3. Distance > "+BA.NumberToString(_min_meters_between_location_updates_accurate)+" and Difftime > "+BA.NumberToString(_force_update_min));
_geocode(_newloc.Longitude,_newloc.Latitude);
 }else if(_difftime>_max_minutes_between_location_updates) { 
mostCurrent._util._vb(processBA,"4. TimeDiff > "+BA.NumberToString(_max_minutes_between_location_updates));
_geocode(_newloc.Longitude,_newloc.Latitude);
 };
return "";
}
/**
 * Builds a new geocoder on each call with the event prefix "GeoCode" and asks for up to five
 * addresses. The parameters are longitude then latitude, while GetFromLocation takes latitude
 * first; the callers pass longitude first to match.
 */
public static String  _geocode(double _lon,double _lat) throws Exception{
uk.co.martinpearman.b4a.location.GeocoderWrapper _geo = null;
de.qualalor.weather2free.locsvc._geocodetag _tag = null;
_geo = new uk.co.martinpearman.b4a.location.GeocoderWrapper();
_tag = new de.qualalor.weather2free.locsvc._geocodetag();
_geo.Initialize(processBA,"GeoCode");
_tag.Initialize();
_tag.Latitude = _lat;
_tag.Longitude = _lon;
_geo.GetFromLocation(processBA,_lat,_lon,(int) (5),(Object)(_tag));
return "";
}
/**
 * Takes the first address with a locality, preferring its sublocality for the display name and
 * keeping the previous country when the address has none. The coordinates come from the tag, not
 * the address. When there are no addresses or none has a locality, nothing is stored, so
 * LastUpdate keeps its old value for the next check.
 */
public static String  _geocode_geocodedone(uk.co.martinpearman.b4a.location.AddressWrapper[] _addresses,de.qualalor.weather2free.locsvc._geocodetag _tag) throws Exception{
int _i = 0;
de.qualalor.weather2free.storage._city _mycity = null;
de.qualalor.locale.AHTimezone _tz = null;
mostCurrent._util._fkt(processBA,"LocSvc.GeoCode_GeocodeDone");
_mycity = new de.qualalor.weather2free.storage._city();
_mycity = mostCurrent._storage._getcurrentlocation(processBA);
mostCurrent._util._warn(processBA,"Results: "+BA.NumberToString(_addresses.length));
if (_addresses.length>0) { 
// Use the first address that has a locality
for (_i = 0; _i < _addresses.length; _i++) {
if (_addresses[_i].getLocality()!= null) { 
_tz = new de.qualalor.locale.AHTimezone();
_mycity.DisplayName = _addresses[_i].getLocality();
if (_addresses[_i].getSubLocality()!= null) { 
_mycity.DisplayName = _addresses[_i].getSubLocality();
 };
if (_addresses[_i].getCountryName()!= null) { 
_mycity.CountryName = _addresses[_i].getCountryName();
 };
_mycity.Latitude = _tag.Latitude;
_mycity.Longitude = _tag.Longitude;
_mycity.LastUpdate = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_tz.Initialize();
_mycity.TimeZone = _tz.getID();
mostCurrent._storage._updatecurrentlocation(processBA,_mycity);
// Weather is requested by the stored city id only after the updated city has been saved.
mostCurrent._storage._requestweather(processBA,BA.NumberToString(_mycity.Id));
return "";
 };
 }
 };
return "";
}
/**
 * Strict comparisons keep the earlier candidate on equal times, so network beats passive and
 * passive beats gps on a tie. When no provider has a fix, all times are 0 and the empty network
 * result is returned.
 */
public static de.qualalor.weather2free.locsvc._locinfo  _getbestlocation() throws Exception{
de.qualalor.weather2free.locsvc._locinfo _networkloc = null;
de.qualalor.weather2free.locsvc._locinfo _passiveloc = null;
de.qualalor.weather2free.locsvc._locinfo _gpsloc = null;
de.qualalor.weather2free.locsvc._locinfo _bestloc = null;
_networkloc = new de.qualalor.weather2free.locsvc._locinfo();
_passiveloc = new de.qualalor.weather2free.locsvc._locinfo();
_gpsloc = new de.qualalor.weather2free.locsvc._locinfo();
_bestloc = new de.qualalor.weather2free.locsvc._locinfo();
_networkloc = _getlocinfo("network");
_passiveloc = _getlocinfo("passive");
_gpsloc = _getlocinfo("gps");
// The most recent fix wins
_bestloc = _networkloc;
if (_passiveloc.Time>_bestloc.Time) { 
_bestloc = _passiveloc;
 };
if (_gpsloc.Time>_bestloc.Time) { 
_bestloc = _gpsloc;
 };
return _bestloc;
}
/**
 * Scans the flat list from findLastLocation for the first whole record whose first entry equals
 * the provider. With fewer than five entries the initialized empty info is returned.
 */
public static de.qualalor.weather2free.locsvc._locinfo  _getlocinfo(String _provider) throws Exception{
de.qualalor.weather2free.locsvc._locinfo _ret = null;
anywheresoftware.b4a.objects.collections.List _templist = null;
int _i = 0;
mostCurrent._util._fkt(processBA,"LocSvc.GetLocInfo: "+_provider);
_ret = new de.qualalor.weather2free.locsvc._locinfo();
_templist = new anywheresoftware.b4a.objects.collections.List();
_ret.Initialize();
_templist = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), _loc.findLastLocation(_provider));
// Records of five entries: provider, time, latitude, longitude, accuracy
if (_templist!= null && _templist.getSize()>=5) { 
{
final int step = 1;
// Index of the last whole record. For example, 12 entries hold 2 records (last index 1), and the
// trailing 2 entries are ignored.
final int lastIndex = (int) (_templist.getSize()/(double)5) - 1;
_i = (int) (0) ;
for (;_i <= lastIndex ;_i = _i + step ) {
if ((_templist.Get((int) (_i*5+0))).equals((Object)(_provider))) { 
_ret.Provider = BA.ObjectToString(_templist.Get((int) (_i*5+0)));
_ret.Time = BA.ObjectToLongNumber(_templist.Get((int) (_i*5+1)));
_ret.Latitude = BA.ObjectToNumber(_templist.Get((int) (_i*5+2)));
_ret.Longitude = BA.ObjectToNumber(_templist.Get((int) (_i*5+3)));
_ret.Accuracy = BA.ObjectToNumber(_templist.Get((int) (_i*5+4)));
break;
 }
}
};
 };
return _ret;
}
/**
 * The first fix ends the network request, making each request a single fix; the fix then goes
 * through the same distance and time rules as a stored fix.
 */
public static String  _loc_locationchanged(double _longitude,double _latitude,double _altitude,float _accuracy,float _bearing,String _provider,float _speed,long _time) throws Exception{
de.qualalor.weather2free.locsvc._locinfo _loc1 = null;
mostCurrent._util._fkt(processBA,"LocSvc.Loc_LocationChanged: "+_provider);
_loc.stopNetworkListening();
_islistening = anywheresoftware.b4a.keywords.Common.False;
_loc1 = new de.qualalor.weather2free.locsvc._locinfo();
_loc1.Initialize();
_loc1.Latitude = _latitude;
_loc1.Longitude = _longitude;
_loc1.Accuracy = _accuracy;
_loc1.Provider = _provider;
_loc1.Time = _time;
_checkupdatedblocation(_loc1);
return "";
}
public static String  _loc_statuschanged(String _provider,int _status) throws Exception{
mostCurrent._util._error(processBA,"StatusChanged: "+_provider+" - "+BA.NumberToString(_status));
return "";
}
/**
 * Sets the shared defaults, including the thresholds read by _checkupdatedblocation.
 */
public static String  _process_globals() throws Exception{
_loc = new smith.ed.location2.FindLocation();
_gcityname = "Unknown";
_gaddress = new anywheresoftware.b4a.objects.collections.List();
_islistening = false;
_min_minutes_between_location_updates = 15;
_max_minutes_between_location_updates = 240;
_min_meters_between_location_updates = 10000;
_min_meters_between_location_updates_fine = 3000;
_min_meters_between_location_updates_accurate = 500;
return "";
}
/**
 * Storage is initialized before the location finder because the later checks read the current city
 * from storage.
 */
public static String  _service_create() throws Exception{
mostCurrent._storage._initstorage(processBA);
_loc.Initialize(processBA,"Loc");
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._util._fkt(processBA,"LocSvc.Service_Destroy");
// Stops listening only when a request is still waiting for a fix.
if (_islistening==anywheresoftware.b4a.keywords.Common.True) { 
_loc.stopNetworkListening();
_islistening = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public static void  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The parent is null, but parent.mostCurrent is a static field, so Java resolves it without
// dereferencing the null reference.
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
/**
 * Runs as a state machine: state 1 checks whether location is enabled and picks state 3 (stop) or
 * state 4 (update); state 4 updates, schedules the next run, sleeps and returns; a later resume
 * enters state 5.
 */
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(de.qualalor.weather2free.locsvc parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
de.qualalor.weather2free.locsvc parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (parent.mostCurrent._starter._gdatabase._islocationenabled()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
// Location disabled: stop the service and do not reschedule
this.state = 4;
// Unlike state 4, this path does not schedule another start, so the service stays stopped until
// something starts it again.
parent.mostCurrent._service.StopAutomaticForeground();
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,"");
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
return;

case 4:
this.state = -1;
_updatelocation();
// Schedules the next start five minutes from now, which keeps the service running periodically
// despite START_NOT_STICKY.
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(5*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute),anywheresoftware.b4a.keywords.Common.False);
// Sleep(0) returns control and resumes this object later in state 5, so leaving automatic
// foreground mode happens after the current work.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 5;
return;
case 5:
this.state = -1;
parent.mostCurrent._service.StopAutomaticForeground();
if (true) break;

            }
        }
    }
}
/**
 * Without the fine location permission it cancels the schedule and stops the service. Otherwise a
 * fix older than ten minutes, or no fix at all, triggers a network request. Example: at 12:00 a
 * fix from 11:45 is older than 11:50, so a new one is requested. A fresh fix goes straight to
 * _checkupdatedblocation.
 */
public static String  _updatelocation() throws Exception{
de.qualalor.weather2free.locsvc._locinfo _bestloc = null;
mostCurrent._util._fkt(processBA,"UpdateLocation");
_bestloc = new de.qualalor.weather2free.locsvc._locinfo();
// Without the location permission the service stops itself
if (mostCurrent._main._rp.Check("android.permission.ACCESS_FINE_LOCATION")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,"");
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
 }else {
_bestloc = _getbestlocation();
mostCurrent._util._vb(processBA,"Best location: "+BA.ObjectToString(_bestloc));
mostCurrent._util._vb(processBA,"Location Time: "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_bestloc.Time));
if (_bestloc.Time<anywheresoftware.b4a.keywords.Common.DateTime.getNow()-(10*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute) || _bestloc.Provider.equals("")) { 
mostCurrent._util._warn(processBA,"Location outdated => request new");
try {
// The arguments are ten minutes in ticks and 15000; the result arrives later in
// _loc_locationchanged.
_loc.requestNetworkLocation(10*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute,(float) (15000));
_islistening = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			// On failure the error is recorded and logged and any listening is stopped, so
			// _islistening stays false.
			processBA.setLastException(e);
mostCurrent._util._error(processBA,"Location based services not available!");
_loc.stopNetworkListening();
_islistening = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
_checkupdatedblocation(_bestloc);
 };
 };
return "";
}
/**
 * Starts the service from a broadcast and puts the received intent into the service intent under
 * the key "b4a_internal_intent".
 */
public static class locsvc_BR extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		BA.LogInfo("** Receiver (locsvc) OnReceive **");
		Intent serviceIntent = new Intent(context, locsvc.class);
		if (intent != null)
			serviceIntent.putExtra("b4a_internal_intent", intent);
		ServiceHelper.StarterHelper.startServiceFromReceiver(context, serviceIntent, false, BA.class);
	}
}
}
