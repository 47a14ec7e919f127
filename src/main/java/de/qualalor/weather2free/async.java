/*
 * Collects requests to load stored weather data by city id and drains them in one resumable loop.
 * _getasyncweatherdata enqueues the id in storage._wdactionlist and starts _getweatherdata only
 * while the storage "database thread running" flag is clear. The loop sets that flag, then takes
 * queued ids one at a time. For each id it waits for the database load, caches any data found and
 * may queue a download and start the weatherupdater service. Once the queue is empty it clears the
 * flag and, if anything was cached, sends one notification.
 */
package de.qualalor.weather2free;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class async
extends B4AClass.ImplB4AClass
implements BA.SubDelegator{
    /**
     * Reflected sub table shared by every instance; the first instance to initialize fills it and
     * later ones reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only once per instance, then resets fields through _class_globals: by
     * reflection in shell mode, otherwise as the class_globals event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.qualalor.weather2free.async");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", de.qualalor.weather2free.async.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Becomes true once any city's data is cached during the current run; it decides whether a
 * notification goes out at the end.
 */
public boolean _mnotify = false;
public anywheresoftware.b4a.samples.statemanager.statemanager _statemanager = null;
public de.qualalor.weather2free.main _main = null;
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
public String  _class_globals() throws Exception{
_mnotify = false;
return "";
}
/**
 * An id already queued keeps its first entry and the new action is dropped. While the loop runs, a
 * call only enqueues, and the loop re-checks the queue size on every pass, so the id is still
 * handled.
 */
public String  _getasyncweatherdata(String _cityid,anywheresoftware.b4a.objects.collections.Map _action) throws Exception{
util._fkt(getActivityBA(),"Async.GetAsyncWeatherData "+_cityid);
if (storage._wdactionlist.ContainsKey((Object)(_cityid))) {
util._vb(getActivityBA(),"Already getting Weatherdata for City "+_cityid+" from DB");
 }else {
storage._wdactionlist.Put((Object)(_cityid),_action.getObject());
 };
if (Common.Not(storage._getdbthreadrunning(getActivityBA()))) {
_getweatherdata();
 }else {
util._vb(getActivityBA(),"Thread already running");
 };
return "";
}
public void  _getweatherdata() throws Exception{
// Runs synchronously up to the first WaitFor, then returns; the rest continues when the complete
// event arrives.
ResumableSub_GetWeatherData rsub = new ResumableSub_GetWeatherData(this);
rsub.resume(ba, null);
}
public static class ResumableSub_GetWeatherData extends BA.ResumableSub {
public ResumableSub_GetWeatherData(de.qualalor.weather2free.async parent) {
this.parent = parent;
}
de.qualalor.weather2free.async parent;
de.qualalor.weather2free.storage._weatherdata _wd = null;
String _myid = "";
de.qualalor.weather2free.storage._weatherdata _mywd = null;
de.qualalor.weather2free.storage._city _mycity = null;

@Override
public void resume(BA _ba, Object[] result) throws Exception{

	while (true) {
		switch (state) {
			case -1:
return;

case 0:
this.state = 1;
// Set before the first wait so that calls arriving during the wait enqueue instead of starting a
// second loop.
storage._setdbthreadrunning(parent.getActivityBA(),anywheresoftware.b4a.keywords.Common.True);
util._fkt(parent.getActivityBA(),"Async.GetWeatherDataThread");
_wd = new de.qualalor.weather2free.storage._weatherdata();
parent._mnotify = Common.False;
if (true) break;

case 1:
//do while
this.state = 18;
if ((storage._wdactionlist.getSize()>0)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_myid = "";
// The id at index 0 is removed before the wait, so an id queued again during the load is handled
// in a later pass.
_myid = BA.ObjectToString(storage._wdactionlist.GetKeyAt((int) (0)));
storage._wdactionlist.Remove((Object)(_myid));
// Suspends here; execution resumes at state 23 with the event arguments in result.
Common.WaitFor("complete", _ba, this, starter._gdatabase._getweatherdata(_myid));
this.state = 23;
return;
case 23:
// resumed by the "complete" event with the loaded weather data
this.state = 4;
_mywd = (de.qualalor.weather2free.storage._weatherdata) result[0];
;
// A null result leaves _wd null, which skips caching in state 4.
_wd = _mywd;
 if (true) break;

case 4:
//if
this.state = 7;
if (_wd!= null) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
storage._cacheweatherdata(parent.getActivityBA(),_wd);
parent._mnotify = Common.True;
 if (true) break;

case 7:
this.state = 8;
_mycity = new de.qualalor.weather2free.storage._city();
// The object created just above is replaced by the lookup for the popped id.
_mycity = storage._getcity(parent.getActivityBA(),_myid);
if (true) break;

case 8:
//if
this.state = 17;
// A city deleted during the load is dropped. A location-based city with altitude, latitude and
// longitude all at zero gets a warning and no update request.
if (_mycity== null) { 
this.state = 17;
}else if ((_mycity.Altitude==0) && (_mycity.Latitude==0) && (_mycity.Longitude==0) && (_mycity.LocationBased)) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 17;
util._warn(parent.getActivityBA(),"No valid location for location based City");
 if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
//if
this.state = 16;
if (storage._checkrequestweatherdata(parent.getActivityBA(),_wd)) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
// The id is added as an action before the service is started.
storage._addaction(parent.getActivityBA(),_myid);
Common.StartService(_ba,(Object)(weatherupdater.getObject()));
 if (true) break;

case 16:
this.state = 17;
;
 if (true) break;

case 17:
this.state = 1;
;
 if (true) break;

case 18:
this.state = 19;
;
// Cleared only after the queue is empty, so the next _getasyncweatherdata call starts a fresh
// loop.
storage._setdbthreadrunning(parent.getActivityBA(),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 19:
//if
this.state = 22;
if (parent._mnotify) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
util._notifynewweatherdata(parent.getActivityBA());
 if (true) break;

case 22:
this.state = -1;
;
if (true) break;
}
}
}
}
/**
 * Named target of the WaitFor "complete" event; the resumable sub receives the data itself, so the
 * body is empty.
 */
public void  _complete(de.qualalor.weather2free.storage._weatherdata _wd) throws Exception{
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Records the sender and reports, for any name, that no sub is handled here.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
