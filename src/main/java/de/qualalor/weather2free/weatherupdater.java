/*
 * Runs a background Android service that downloads weather forecasts for queued city actions, one
 * request at a time, and stores the parsed results. On start it checks connectivity: when
 * connected, _nextaction picks the first new action from storage's action list and
 * _requestweatherdata sends a gzip-accepting GET; otherwise a PhoneEvents listener calls
 * _nextaction again once a connection comes back. The success callback streams the body into a
 * per-task cache file, _weatherresponse_streamfinish hands that file to ParseWeatherData, and the
 * SAX handlers fill point, range and head records that go into the database. _thread_ended then
 * drops the finished action and loops back to _nextaction. The static _workstatus and
 * _currentaction fields describe the single request in flight, and every step reads or resets
 * them.
 */
package de.qualalor.weather2free;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PhoneEvents;
import anywheresoftware.b4a.randomaccessfile.CompressedStreams;
import anywheresoftware.b4a.samples.statemanager.statemanager;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import de.qualalor.locale.AHDateTime;
import de.qualalor.locale.AHTimezone;

import java.lang.reflect.Method;

/**
 * Android lifecycle calls are forwarded to the BA event runtime, which looks up the static
 * underscore subs by lower-cased name (for example "service_start" reaches _service_start), so
 * most of the logic lives in those static methods.
 */
public class weatherupdater extends Service {
	/**
	 * Holds the live instance from onCreate until onDestroy; the static subs reach the other
	 * modules (_c, _util, _storage, _starter) through it.
	 */
	static weatherupdater mostCurrent;
	/**
	 * Created once per process on the first onCreate and kept afterwards, because onDestroy only
	 * detaches the service from it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
     public static Class<?> getObject() {
		return weatherupdater.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
		mostCurrent = this;
        if (processBA == null) {
			// Built only when the process has no runtime yet, so a later re-creation of the
			// service reuses the same subs table and globals.
			processBA = new BA(this, null, null, "de.qualalor.weather2free", "de.qualalor.weather2free.weatherupdater");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // The main module's process globals are initialized by reflection before any sub
                // runs; any failure is rethrown as a RuntimeException rather than leaving the
                // service half set up.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "de.qualalor.weather2free.weatherupdater", processBA, _service, Common.Density);
		}
        // service_create is raised here only if the starter helper allows it right away; otherwise
        // onStartCommand's deferred runnable raises it, so create always precedes start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (weatherupdater) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(Intent intent, int startId) {
		// The legacy start callback is routed through onStartCommand with zero flags and id, so
		// both paths share one start handling.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// When the helper accepts the start, handleStart runs through the first runnable;
    	// otherwise the queued runnable raises service_create first and then starts, and removes
    	// itself from the wait list afterwards.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (weatherupdater) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: after the system kills the process it is not restarted on its own, so queued
		// actions wait for the next explicit start.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (weatherupdater) Start **");
    	// Looks up the registered start sub; _service_start takes an intent parameter, so the
    	// wrapped-intent branch is the one it receives.
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
                IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (weatherupdater) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        // Detaches the service from the runtime while processBA itself stays, ready for a later
        // onCreate.
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; clients only start the service.
		return null;
	}public Common __c = null;
public statemanager _statemanager = null;
public main _main = null;
public starter _starter = null;
public c _c = null;
public locationlist _locationlist = null;
public util _util = null;
public about _about = null;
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
/**
 * Codes 1 and 2, assigned in _process_globals; _currenttimetype is compared with them to send
 * location data to the point or the range record.
 */
public static int _yrno_time_type_point = 0;
public static int _yrno_time_type_range = 0;
/**
 * Template whose {LATITUDE} and {LONGITUDE} placeholders are replaced in _requestweatherdata.
 */
public static String _yrbaseurl = "";
/**
 * Compared with _c._downstatus_free and _c._downstatus_working; _nextaction and _service_start
 * only start work when it is free, which keeps requests one at a time.
 */
public static int _workstatus = 0;
/**
 * The action being downloaded; its CityId stamps every parsed record, and it is set to null when
 * the request finishes or fails during streaming.
 */
public static storage._action _currentaction = null;
public static OkHttpClientWrapper _hc = null;
public static PhoneEvents _pe = null;
/**
 * Set true only when the closing weatherdata element is reached; ParseWeatherData and
 * _thread_ended decide commit and notification by it.
 */
public static boolean _parsesuccess = false;
public static SaxParser _sax = null;
/**
 * Records filled while parsing; the point and range records are replaced at each time element, and
 * the head record is reset for each parse.
 */
public static storage._yrpointdata _xmlyrpointdata = null;
public static storage._yrrangedata _xmlyrrangedata = null;
public static storage._yrheaddata _xmlyrheaddata = null;
/**
 * Tracks whether _pe is listening, so a new registration first stops the old one.
 */
public static boolean _ispeinitialized = false;
public static int _currenttimetype = 0;
/**
 * Once set, location and unit attributes no longer overwrite the head data for the rest of the
 * current document.
 */
public static boolean _glocationreceived = false;
public static boolean _gunitsreceived = false;
/**
 * City resolved for the current request; its TimeZone shifts the time attributes parsed in
 * _parseyrapitimeattr.
 */
public static storage._city _requestcity = null;
/**
 * Empty text gives 0, numeric text is parsed, anything else gives _c._invalid_number; for example
 * "12.5" gives 12.5 and "" gives 0.
 */
public static double  _getdouble(String _value) throws Exception{
if ((_value).equals("")) { 
if (true) return 0;};
if (Common.IsNumber(_value)) { 
if (true) return (double)(Double.parseDouble(_value));
 }else {
if (true) return mostCurrent._c._invalid_number;
 };
return 0;
}
/**
 * Same rules as _getdouble, but the parsed double is cast to int, truncating toward zero: "3.9"
 * gives 3 and "-3.9" gives -3.
 */
public static int  _getint(String _value) throws Exception{
if ((_value).equals("")) { 
if (true) return (int) (0);};
if (Common.IsNumber(_value)) { 
if (true) return (int) (Double.parseDouble(_value));
 }else {
if (true) return mostCurrent._c._invalid_number;
 };
return 0;
}
/**
 * Parses the text with the given pattern in a UTC zone forced to zero offset and a US locale,
 * returning epoch milliseconds, or -1 if parsing throws.
 */
public static long  _getticksdateutc(String _texttoparse,String _pattern) throws Exception{
AHDateTime _dt = null;
AHTimezone _tzz = null;
long _result = 0L;
_dt = new AHDateTime();
_tzz = new AHTimezone();
_tzz.Initialize2("UTC");
_tzz.setRawOffset((int) (0));
_dt.InitializeUS();
_dt.setPattern(_pattern);
_dt.setLenient(Common.True);
_dt.setTimeZone(_tzz);
try {
_result = _dt.Parse(_texttoparse);
if (true) return _result;
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
if (true) return (long) (-1);
 };
return 0L;
}
/**
 * The HTTP error event frees the work status and removes the working action, so _nextaction can
 * move on to the next new one instead of stalling.
 */
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
int _i1 = 0;
mostCurrent._util._fkt(processBA,"WeatherUpdater.HC_ResponseError");
_workstatus = mostCurrent._c._downstatus_free;
mostCurrent._util._vb(processBA,"Request failed: "+BA.NumberToString(_statuscode)+" / "+_reason);
// drop the action that was being worked on
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._storage._actionlist.getSize()-1);
_i1 = (int) (0) ;
for (;_i1 <= limit2 ;_i1 = _i1 + step2 ) {
// Breaking right after RemoveAt keeps the loop from reading past the shortened list; only the
// first working action is removed.
if (((storage._action) mostCurrent._storage._actionlist.Get(_i1)).Status==mostCurrent._c._astatus_working) { 
mostCurrent._storage._actionlist.RemoveAt(_i1);
if (true) break;
 };
 }
};
mostCurrent._util._setupdateindicator(processBA);
_nextaction();
return "";
}
/**
 * Does not parse yet: the body is written asynchronously to the cache file "WeatherRequest" plus
 * the task id (task 1 gives WeatherRequest1), and WeatherResponse_StreamFinish is raised when
 * writing ends.
 */
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
mostCurrent._util._fkt(processBA,"WeatherUpdater.HC_ResponseSuccess");
_response.GetAsynchronously(processBA,"WeatherResponse",File.OpenOutput(File.getDirInternalCache(),"WeatherRequest"+BA.NumberToString(_taskid),Common.False).getObject(),Common.True,_taskid);
return "";
}
/**
 * Starts at most one request: when free, it walks the list in order and passes the first action
 * with new status to _requestweatherdata. Failure paths there call back into this method, so it
 * may recurse once per dropped action.
 */
public static String  _nextaction() throws Exception{
int _i2 = 0;
storage._action _ai = null;
mostCurrent._util._fkt(processBA,"WeatherUpdater.NextAction");
if (_workstatus==mostCurrent._c._downstatus_free) { 
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._storage._actionlist.getSize()-1);
_i2 = (int) (0) ;
for (;_i2 <= limit2 ;_i2 = _i2 + step2 ) {
_ai = new storage._action();
_ai = (storage._action)(mostCurrent._storage._actionlist.Get(_i2));
if (_ai.Status==mostCurrent._c._astatus_new) { 
_requestweatherdata(_ai);
if (true) break;
 };
 }
};
// Still free after the scan means no request was sent, either because no new action was left or
// because the last attempt ended without sending; old actions are then cleared.
if (_workstatus==mostCurrent._c._downstatus_free) { 
mostCurrent._util._vb(processBA,"No more actions => stopping service");
mostCurrent._storage._clearoldactions(processBA);
 };
 }else {
mostCurrent._util._vb(processBA,"Service Busy => No new request");
 };
return "";
}
/**
 * The sub is created with a null parent; this works because every parent member it touches is
 * static.
 */
public static void  _parseweatherdata(int _taskid) throws Exception{
ResumableSub_ParseWeatherData rsub = new ResumableSub_ParseWeatherData(null,_taskid);
rsub.resume(processBA, null);
}
/**
 * Resumable state machine: each case sets the next state, catchState names the case an exception
 * jumps to, and 0 means the exception propagates.
 */
public static class ResumableSub_ParseWeatherData extends BA.ResumableSub {
public ResumableSub_ParseWeatherData(weatherupdater parent,int _taskid) {
this.parent = parent;
this._taskid = _taskid;
}
weatherupdater parent;
int _taskid;
CompressedStreams _comp = null;
File.InputStreamWrapper _in = null;
storage._weatherdata _wd = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
state = 1;
_comp = new CompressedStreams();
_in = new File.InputStreamWrapper();
if (true) break;

case 1:
state = 6;
this.catchState = 5;
// a response that is not gzip-compressed falls through to state 5, which closes the file first
_in = File.OpenInput(File.getDirInternalCache(),"WeatherRequest"+BA.NumberToString(_taskid));
_in = _comp.WrapInputStream((java.io.InputStream)(_in.getObject()),"gzip");
 if (true) break;

case 5:
state = 6;
this.catchState = 0;
_in.Close();
// Reopens the cache file unwrapped, so the parser reads the body as plain XML from its start.
_in = File.OpenInput(File.getDirInternalCache(),"WeatherRequest"+BA.NumberToString(_taskid));
 if (true) break;

case 6:
state = 7;
this.catchState = 0;
// A first, separately committed transaction removes obsolete and out-of-range rows, so this
// cleanup is kept whatever the parse result.
parent.mostCurrent._starter._gdatabase._begintransaction();
parent.mostCurrent._starter._gdatabase._deleteobsoletedata();
parent.mostCurrent._starter._gdatabase._deleteoutofrangedata();
parent.mostCurrent._starter._gdatabase._transactionsuccessful();
parent.mostCurrent._starter._gdatabase._endtransaction();
// This second transaction stays open through the whole parse; it is marked successful in state 9
// only when _parsesuccess is true, and ended in state 10 either way.
parent.mostCurrent._starter._gdatabase._begintransaction();
// The flags are reset so that the first location and unit elements of this document fill the head
// record.
parent._parsesuccess = Common.False;
parent._gunitsreceived = Common.False;
parent._glocationreceived = Common.False;
parent._xmlyrheaddata.Initialize();
// The action's CityId is text and is parsed through a double: "42" gives 42.
parent._xmlyrheaddata.CityId = (int)(Double.parseDouble(parent._currentaction.CityId));
parent._xmlyrheaddata.LastUpdate = DateTime.getNow();
// The parser raises events with the "SAX" prefix, which reach _sax_startelement and
// _sax_endelement.
parent._sax.Initialize(processBA);
// A document the parser rejects moves on to state 7 with _parsesuccess still false.
this.catchState = 7;
parent._sax.Parse((java.io.InputStream)(_in.getObject()),"SAX");
if (true) break;

case 7:
state = 10;
this.catchState = 0;
if (parent._parsesuccess==Common.True) { 
state = 9;
}if (true) break;

case 9:
state = 10;
parent.mostCurrent._util._vb(processBA,"Transaction OK");
parent.mostCurrent._starter._gdatabase._transactionsuccessful();
 if (true) break;

case 10:
state = 11;
parent.mostCurrent._starter._gdatabase._endtransaction();
parent.mostCurrent._starter._gdatabase._cleanup();
// Suspends until an event named complete is raised with the returned object as sender; state 15
// then reads the event's first argument as the weather data.
Common.WaitFor("complete", processBA, this, (Object)(parent.mostCurrent._starter._gdatabase._getweatherdata(BA.NumberToString(parent._xmlyrheaddata.CityId))));
state = 15;
return;
case 15:
state = 11;
_wd = (storage._weatherdata) result[0];
;
if (true) break;

case 11:
state = 14;
// A null result means there is nothing to cache, so caching is skipped.
if (_wd!= null) { 
state = 13;
}if (true) break;

case 13:
state = 14;
parent.mostCurrent._storage._cacheweatherdata(processBA,_wd);
 if (true) break;

case 14:
state = -1;
// _thread_ended is given True here but decides by _parsesuccess, so a failed parse is still
// reported correctly.
_thread_ended(Common.True,"");
 if (true) break;

            }
        }
        catch (Exception e0) {
            // Outside a protected region the exception propagates; inside one, the state jumps to
            // the handler case and the exception is kept as the last exception.
            if (catchState == 0)
                throw e0;
            else {
                state = catchState;
                processBA.setLastException(e0);
            }
        }
    }
}
}
/**
 * Has no body; ParseWeatherData receives the data through its WaitFor.
 */
public static void  _complete(storage._weatherdata _wd) throws Exception{
}
/**
 * Head coordinates are taken only from the first location element of each parse. Every location
 * element also fills the current record, and any type other than the point code, including 0
 * before the first time element, lands in the range record.
 */
public static String  _parseyrapilocationattr(SaxParser.AttributesWrapper _aw) throws Exception{
if (Common.Not(_glocationreceived)) { 
_xmlyrheaddata.Altitude = _getint(_aw.GetValue2("","altitude"));
_xmlyrheaddata.Latitude = _getdouble(_aw.GetValue2("","latitude"));
_xmlyrheaddata.Longitude = _getdouble(_aw.GetValue2("","longitude"));
 };
if (_currenttimetype==_yrno_time_type_point) { 
_xmlyrpointdata.Altitude = _getint(_aw.GetValue2("","altitude"));
_xmlyrpointdata.Latitude = _getdouble(_aw.GetValue2("","latitude"));
_xmlyrpointdata.Longitude = _getdouble(_aw.GetValue2("","longitude"));
 }else {
_xmlyrrangedata.Altitude = _getint(_aw.GetValue2("","altitude"));
_xmlyrrangedata.Latitude = _getdouble(_aw.GetValue2("","latitude"));
_xmlyrrangedata.Longitude = _getdouble(_aw.GetValue2("","longitude"));
 };
_glocationreceived = Common.True;
return "";
}
/**
 * Each tag writes to a fixed record: instantaneous values go to the point record, while
 * precipitation, symbol and minimum or maximum temperature go to the range record, whatever
 * _currenttimetype is. Unknown tags are ignored.
 */
public static String  _parseyrapilocationcontent(String _tag,SaxParser.AttributesWrapper _aw) throws Exception{
if ((_tag).equals("temperature")) { 
_xmlyrpointdata.TempValue = _getdouble(_aw.GetValue2("","value"));
 }else if((_tag).equals("windDirection")) { 
_xmlyrpointdata.WindDirDeg = _getdouble(_aw.GetValue2("","deg"));
_xmlyrpointdata.WindDirName = _aw.GetValue2("","name");
 }else if((_tag).equals("windSpeed")) { 
_xmlyrpointdata.WindSpeedValue = _getdouble(_aw.GetValue2("","mps"));
_xmlyrpointdata.WindSpeedBeaufort = _getint(_aw.GetValue2("","beaufort"));
 }else if((_tag).equals("humidity")) { 
_xmlyrpointdata.HumidityValue = _getdouble(_aw.GetValue2("","value"));
 }else if((_tag).equals("pressure")) { 
_xmlyrpointdata.PressureValue = _getdouble(_aw.GetValue2("","value"));
 }else if((_tag).equals("cloudiness")) { 
_xmlyrpointdata.Cloudiness = _getdouble(_aw.GetValue2("","percent"));
 }else if((_tag).equals("fog")) { 
_xmlyrpointdata.Fog = _getdouble(_aw.GetValue2("","percent"));
 }else if((_tag).equals("lowClouds")) { 
_xmlyrpointdata.LowClouds = _getdouble(_aw.GetValue2("","percent"));
 }else if((_tag).equals("mediumClouds")) { 
_xmlyrpointdata.MediumClouds = _getdouble(_aw.GetValue2("","percent"));
 }else if((_tag).equals("highClouds")) { 
_xmlyrpointdata.HighClouds = _getdouble(_aw.GetValue2("","percent"));
 }else if((_tag).equals("precipitation")) { 
_xmlyrrangedata.PrecipValue = _getdouble(_aw.GetValue2("","value"));
_xmlyrrangedata.PrecipMinValue = _getdouble(_aw.GetValue2("","minvalue"));
_xmlyrrangedata.PrecipMaxValue = _getdouble(_aw.GetValue2("","maxvalue"));
 }else if((_tag).equals("symbol")) { 
_xmlyrrangedata.Symbol = _getint(_aw.GetValue2("","number"));
_xmlyrrangedata.SymbolText = _aw.GetValue2("","id");
 }else if((_tag).equals("minTemperature")) { 
_xmlyrrangedata.TempMinValue = _getdouble(_aw.GetValue2("","value"));
 }else if((_tag).equals("maxTemperature")) { 
_xmlyrrangedata.TempMaxValue = _getdouble(_aw.GetValue2("","value"));
 }else if((_tag).equals("dewpointTemperature")) { 
_xmlyrpointdata.DewpointTempValue = _getdouble(_aw.GetValue2("","value"));
 };
return "";
}
/**
 * Records the unit attribute of four tags; once all four are non-empty, _gunitsreceived becomes
 * true and _sax_startelement stops calling this.
 */
public static String  _parseyrapilocationunits(String _tag,SaxParser.AttributesWrapper _aw) throws Exception{
if ((_tag).equals("temperature")) { 
_xmlyrheaddata.TempUnit = _aw.GetValue2("","unit");
 }else if((_tag).equals("humidity")) { 
_xmlyrheaddata.HumidityUnit = _aw.GetValue2("","unit");
 }else if((_tag).equals("pressure")) { 
_xmlyrheaddata.PressureUnit = _aw.GetValue2("","unit");
 }else if((_tag).equals("precipitation")) { 
_xmlyrheaddata.PrecipUnit = _aw.GetValue2("","unit");
 };
if (_xmlyrheaddata.TempUnit.equals("") == false && _xmlyrheaddata.HumidityUnit.equals("") == false && _xmlyrheaddata.PressureUnit.equals("") == false && _xmlyrheaddata.PrecipUnit.equals("") == false) { 
_gunitsreceived = Common.True;
 };
return "";
}
/**
 * Starts a new record only when both from and to are present; otherwise the previous record keeps
 * receiving data. Times become UTC ticks shifted by the city's time zone and are stored in
 * seconds, for example 3,600,000 ms gives 3600.
 */
public static String  _parseyrapitimeattr(SaxParser.AttributesWrapper _aw) throws Exception{
String _fromzeit = "";
String _tozeit = "";
int _i0 = 0;
long _tsfrom = 0L;
long _tsto = 0L;
AHDateTime _dt = null;
_fromzeit = "";
_tozeit = "";
{
final int step2 = 1;
final int limit2 = (int) (_aw.getSize()-1);
_i0 = (int) (0) ;
for (;_i0 <= limit2 ;_i0 = _i0 + step2 ) {
// Attribute names are lower-cased and matched by index: "from" gives 0, "to" gives 1, and any
// other name gives -1 and is skipped.
switch (BA.switchObjectToInt(_aw.GetName(_i0).toLowerCase(),"from","to")) {
case 0: {
_fromzeit = _aw.GetValue(_i0);
 break; }
case 1: {
_tozeit = _aw.GetValue(_i0);
 break; }
}
;
 }
};
if ((_fromzeit).equals("") == false && (_tozeit).equals("") == false) { 
_tsfrom = _getticksdateutc(_fromzeit,"yyyy-MM-dd'T'HH:mm:ss");
_tsto = _getticksdateutc(_tozeit,"yyyy-MM-dd'T'HH:mm:ss");
_tsfrom = mostCurrent._util._adjusttimestamptz(processBA,_tsfrom,_requestcity.TimeZone);
_tsto = mostCurrent._util._adjusttimestamptz(processBA,_tsto,_requestcity.TimeZone);
_dt = new AHDateTime();
_dt.Initialize();
_dt.setPattern("dd.MM.yyyy HH:mm:ss Z");
// equal start and end mark a point in time, otherwise a range
if (_tsfrom==_tsto) { 
_xmlyrpointdata = new storage._yrpointdata();
_xmlyrpointdata.Initialize();
// Records are keyed by the action's city id, not by any id from the document.
_xmlyrpointdata.CityId = (int)(Double.parseDouble(_currentaction.CityId));
_xmlyrpointdata.ValidAt = (long) (_tsfrom/(double)1000);
_currenttimetype = _yrno_time_type_point;
 }else {
_xmlyrrangedata = new storage._yrrangedata();
_xmlyrrangedata.Initialize();
_xmlyrrangedata.CityId = (int)(Double.parseDouble(_currentaction.CityId));
_xmlyrrangedata.ValidFrom = (long) (_tsfrom/(double)1000);
_xmlyrrangedata.ValidTo = (long) (_tsto/(double)1000);
// interval in hours
_xmlyrrangedata.Interval = (int) ((_tsto-_tsfrom)/3.6E06);
_currenttimetype = _yrno_time_type_range;
 };
 };
return "";
}
/**
 * Only CONNECTED triggers action. Listening stops and the flag is cleared so a later disconnected
 * start registers again, and then the queue resumes.
 */
public static String  _pe_connectivitychanged(String _eventname,String _action,IntentWrapper _data) throws Exception{
mostCurrent._util._fkt(processBA,"WeatherUpdater.PE_ConnectivityChanged: "+_eventname+" "+_action);
if (_action.equals("CONNECTED")) { 
mostCurrent._util._vb(processBA,"Connected: Resume work on actions");
_pe.StopListening();
_ispeinitialized = Common.False;
_nextaction();
 };
return "";
}
/**
 * Fills the process globals: the status starts free, and the client, parser and empty records
 * exist before any event handler can use them.
 */
public static String  _process_globals() throws Exception{
_yrno_time_type_point = (int) (1);
_yrno_time_type_range = (int) (2);
_yrbaseurl = "https://api.met.no/weatherapi/locationforecast/2.0/classic?lat={LATITUDE};lon={LONGITUDE}";
_workstatus = c._downstatus_free;
_currentaction = new storage._action();
_hc = new OkHttpClientWrapper();
_pe = new PhoneEvents();
_parsesuccess = false;
_parsesuccess = Common.False;
_sax = new SaxParser();
_xmlyrpointdata = new storage._yrpointdata();
_xmlyrrangedata = new storage._yrrangedata();
_xmlyrheaddata = new storage._yrheaddata();
_ispeinitialized = false;
_ispeinitialized = Common.False;
_currenttimetype = 0;
_glocationreceived = false;
_gunitsreceived = false;
_requestcity = new storage._city();
return "";
}
/**
 * Turns one queued action into an HTTP request. Success leaves the status working until the
 * response callbacks finish, and the failure paths release the action themselves.
 */
public static String  _requestweatherdata(storage._action _ai) throws Exception{
OkHttpClientWrapper.OkHttpRequest _request1 = null;
String _url = "";
int _i1 = 0;
mostCurrent._util._fkt(processBA,"WeatherUpdater.requestWeatherData");
_request1 = new OkHttpClientWrapper.OkHttpRequest();
_requestcity = mostCurrent._storage._getcity(processBA,_ai.CityId);
// The action of a city deleted while it was queued is dropped, and the next one is started.
if (_requestcity== null) { 
mostCurrent._storage._actionlist.RemoveAt(mostCurrent._storage._actionlist.IndexOf((Object)(_ai)));
_nextaction();
if (true) return "";
 };
mostCurrent._util._vb(processBA,"Requesting weatherdata for: "+BA.NumberToString(_requestcity.Id)+"-"+_requestcity.Name);
if (_requestcity.LocationBased==Common.True) { 
// A location-based city whose altitude, latitude and longitude are all zero is not requested. The
// first new action, which is this one when called from _nextaction, is dropped, and _nextaction is
// not called, so remaining actions wait for a later start.
if (_requestcity.Altitude==0 && _requestcity.Latitude==0 && _requestcity.Longitude==0) { 
mostCurrent._util._warn(processBA,"Not a correct location!");
_workstatus = mostCurrent._c._downstatus_free;
{
final int step10 = 1;
final int limit10 = (int) (mostCurrent._storage._actionlist.getSize()-1);
_i1 = (int) (0) ;
for (;_i1 <= limit10 ;_i1 = _i1 + step10 ) {
if (((storage._action) mostCurrent._storage._actionlist.Get(_i1)).Status==mostCurrent._c._astatus_new) { 
mostCurrent._storage._actionlist.RemoveAt(_i1);
if (true) break;
 };
 }
};
mostCurrent._util._setupdateindicator(processBA);
mostCurrent._util._notifynewweatherdata(processBA);
if (true) return "";
 };
 };
// For example, latitude 59.9 and longitude 10.7 fill the placeholders, and altitude 90 appends
// ";msl=90"; an altitude of zero or below adds nothing.
_url = _yrbaseurl.replace("{LATITUDE}",BA.NumberToString(_requestcity.Latitude)).replace("{LONGITUDE}",BA.NumberToString(_requestcity.Longitude));
if (_requestcity.Altitude>0) { 
_url = _url+";msl="+BA.NumberToString(_requestcity.Altitude);
 };
mostCurrent._util._vb(processBA,"URL: "+_url);
_request1.InitializeGet(_url);
// Gzip is requested, which is why ParseWeatherData first tries to decompress the cache file.
_request1.SetHeader("Accept-Encoding","gzip");
_request1.SetHeader("User-Agent","AHWeather / "+B4AApplication.getVersionName()+" (Android)");
// Status and _workstatus are set before Execute, so the second check in _nextaction sees the
// service as busy.
_ai.Status = mostCurrent._c._astatus_working;
_workstatus = mostCurrent._c._downstatus_working;
_currentaction = _ai;
mostCurrent._util._setupdateindicator(processBA);
_parsesuccess = Common.False;
// Task id 1 is passed, and the callbacks build the cache file name from it. If the request cannot
// be sent, the working action is dropped exactly as in _hc_responseerror.
if (_hc.Execute(processBA,_request1,(int) (1))==Common.False) { 
mostCurrent._util._error(processBA,"Request could not be sent!");
_workstatus = mostCurrent._c._downstatus_free;
{
final int step66 = 1;
final int limit66 = (int) (mostCurrent._storage._actionlist.getSize()-1);
_i1 = (int) (0) ;
for (;_i1 <= limit66 ;_i1 = _i1 + step66 ) {
if (((storage._action) mostCurrent._storage._actionlist.Get(_i1)).Status==mostCurrent._c._astatus_working) { 
mostCurrent._storage._actionlist.RemoveAt(_i1);
if (true) break;
 };
 }
};
mostCurrent._util._setupdateindicator(processBA);
_nextaction();
if (true) return "";
 };
mostCurrent._util._vb(processBA,"Request successfully sent");
return "";
}
/**
 * Parents lists the ancestors of the element, so a closing time inside weatherdata and product
 * saves whichever record its start created. Only a closing weatherdata, reached when the document
 * parses to its end, saves the head and sets _parsesuccess.
 */
public static String  _sax_endelement(String _nsuri,String _localname,StringBuilderWrapper _obj) throws Exception{
if (_sax.Parents.IndexOf((Object)("weatherdata"))>-1) { 
if (_sax.Parents.IndexOf((Object)("product"))>-1) { 
if (_localname.equals("time")) { 
if (_currenttimetype==_yrno_time_type_point) { 
mostCurrent._starter._gdatabase._saveyrpointdata(_xmlyrpointdata);
 }else {
mostCurrent._starter._gdatabase._saveyrrangedata(_xmlyrrangedata);
 };
 };
 };
 };
if (_localname.equals("weatherdata")) { 
mostCurrent._starter._gdatabase._saveyrheaddata(_xmlyrheaddata);
_parsesuccess = Common.True;
 };
return "";
}
/**
 * Dispatches by nesting: children of location go to content and, until complete, unit parsing;
 * location itself goes to the attribute reader; a time element directly under product starts a new
 * record.
 */
public static String  _sax_startelement(String _nsuri,String _localname,SaxParser.AttributesWrapper _aw) throws Exception{
if (_sax.Parents.IndexOf((Object)("weatherdata"))>-1) { 
if (_sax.Parents.IndexOf((Object)("product"))>-1) { 
if (_sax.Parents.IndexOf((Object)("time"))>-1) { 
if (_sax.Parents.IndexOf((Object)("location"))>-1) { 
_parseyrapilocationcontent(_localname,_aw);
if (Common.Not(_gunitsreceived)) { 
_parseyrapilocationunits(_localname,_aw);
 };
 }else {
if (_localname.equals("location")) { 
_parseyrapilocationattr(_aw);
 };
 };
 }else {
if (_localname.equals("time")) { 
_parseyrapitimeattr(_aw);
 };
 };
 }else {
// meta elements are not evaluated
if (_sax.Parents.IndexOf((Object)("meta"))>-1) { 
 };
 };
 };
return "";
}
/**
 * The client's "HC" prefix routes responses to _hc_responsesuccess and _hc_responseerror; storage
 * is initialized before any action is read.
 */
public static String  _service_create() throws Exception{
_hc.Initialize("HC");
mostCurrent._storage._initstorage(processBA);
mostCurrent._storage._initactivitystorage(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static void  _service_start(IntentWrapper _startingintent) throws Exception{
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(weatherupdater parent,IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
weatherupdater parent;
IntentWrapper _startingintent;
String _vstate = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
state = 1;
_vstate = "";
if (true) break;

case 1:
state = 4;
// A request already in flight ends the sub at once, skipping the Sleep and StopAutomaticForeground
// at its end.
if (parent._workstatus!=parent.mostCurrent._c._downstatus_free) { 
state = 3;
}if (true) break;

case 3:
state = 4;
parent.mostCurrent._util._vb(processBA,"WeatherUpdateService already working");
if (true) return ;

case 4:
state = 9;
if (parent.mostCurrent._util._checkconnection(processBA)) { 
state = 6;
}else {
state = 8;
}if (true) break;

case 6:
state = 9;
_vstate = "CONNECTED";
 if (true) break;

case 8:
state = 9;
_vstate = "DISCONNECTED";
 if (true) break;

case 9:
state = 10;
parent.mostCurrent._util._vb(processBA,"Connection State: "+_vstate);
if (true) break;

case 10:
state = 27;
if ((_vstate).equals("CONNECTED")) { 
state = 12;
}else {
state = 14;
}if (true) break;

case 12:
state = 27;
parent.mostCurrent._util._logactions(processBA);
parent._nextaction();
 if (true) break;

case 14:
state = 15;
parent.mostCurrent._util._vb(processBA,"No connection => Wait for connection change event");
if (true) break;

case 15:
state = 26;
// Cases 17 to 23 form the protected region; a failure in stopping or initializing _pe lands in
// case 25, which only logs it.
this.catchState = 25;
state = 17;
if (true) break;

case 17:
state = 18;
this.catchState = 25;
if (true) break;

case 18:
state = 23;
// An existing listener is stopped first, so only one registration is active.
if (parent._ispeinitialized) { 
state = 20;
}if (true) break;

case 20:
state = 23;
parent._pe.StopListening();
 if (true) break;

case 23:
state = 26;
// The "PE" prefix routes connectivity events to _pe_connectivitychanged.
parent._pe.Initialize(processBA,"PE");
parent._ispeinitialized = Common.True;
 if (true) break;

case 25:
state = 26;
this.catchState = 0;
parent.mostCurrent._util._vb(processBA,"Unhandled exception on PE.Initialize!");
 if (true) break;

case 26:
state = 27;
this.catchState = 0;
parent.mostCurrent._util._setupdateindicator(processBA);
 if (true) break;

case 27:
state = -1;
// Sleep(0) yields once to the message queue before StopAutomaticForeground runs in state 28.
Common.Sleep(processBA,this,(int) (0));
this.state = 28;
return;
case 28:
this.state = -1;
parent.mostCurrent._service.StopAutomaticForeground();
if (true) break;

            }
        }
        catch (Exception e0) {
            if (catchState == 0)
                throw e0;
            else {
                state = catchState;
                processBA.setLastException(e0);
            }
        }
    }
}
}
/**
 * Frees the status first, notifies only when parsing succeeded and the city still exists, then
 * removes the working action, clears _currentaction and continues the queue.
 */
public static String  _thread_ended(boolean _success,String _errormsg) throws Exception{
int _i1 = 0;
storage._city _city = null;
_workstatus = mostCurrent._c._downstatus_free;
if (_parsesuccess) { 
_city = new storage._city();
_city = mostCurrent._storage._getcity(processBA,_currentaction.CityId);
if (_city!= null) { 
mostCurrent._util._vb(processBA,"Request and parsing successful");
mostCurrent._util._notifynewweatherdata(processBA);
 }else {
mostCurrent._util._warn(processBA,"City deleted? "+_currentaction.CityId);
 };
 };
{
final int step9 = 1;
final int limit9 = (int) (mostCurrent._storage._actionlist.getSize()-1);
_i1 = (int) (0) ;
for (;_i1 <= limit9 ;_i1 = _i1 + step9 ) {
if (((storage._action) mostCurrent._storage._actionlist.Get(_i1)).Status==mostCurrent._c._astatus_working) { 
mostCurrent._storage._actionlist.RemoveAt(_i1);
if (true) break;
 };
 }
};
_currentaction = (storage._action)(Common.Null);
mostCurrent._util._setupdateindicator(processBA);
_nextaction();
return "";
}
/**
 * Logs the received size if the cache file exists. A failed stream drops the working action and
 * continues the queue; a complete one is parsed.
 */
public static String  _weatherresponse_streamfinish(boolean _success,int _taskid) throws Exception{
int _i2 = 0;
mostCurrent._util._fkt(processBA,"WeatherUpdater.WeatherResponse_StreamFinish (Success): "+BA.ObjectToString(_success));
if (File.Exists(File.getDirInternalCache(),"WeatherRequest"+BA.NumberToString(_taskid))) { 
mostCurrent._util._vb(processBA,"Bytes received: "+BA.NumberToString(File.Size(File.getDirInternalCache(),"WeatherRequest"+BA.NumberToString(_taskid))));
 };
if (_success==Common.False) { 
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._storage._actionlist.getSize()-1);
_i2 = (int) (0) ;
for (;_i2 <= limit4 ;_i2 = _i2 + step4 ) {
if (((storage._action) mostCurrent._storage._actionlist.Get(_i2)).Status==mostCurrent._c._astatus_working) { 
mostCurrent._storage._actionlist.RemoveAt(_i2);
if (true) break;
 };
 }
};
_currentaction = (storage._action)(Common.Null);
_workstatus = mostCurrent._c._downstatus_free;
mostCurrent._util._setupdateindicator(processBA);
_nextaction();
if (true) return "";
 };
_parseweatherdata(_taskid);
return "";
}
/**
 * Turns each broadcast into a start of this service, attaching the received intent under the
 * "b4a_internal_intent" extra when there is one.
 */
public static class weatherupdater_BR extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BA.LogInfo("** Receiver (weatherupdater) OnReceive **");
        Intent serviceIntent = new Intent(context, weatherupdater.class);
        if (intent != null) {
            serviceIntent.putExtra("b4a_internal_intent", intent);
        }
        ServiceHelper.StarterHelper.startServiceFromReceiver(context, serviceIntent, false, BA.class);
    }
}
}
