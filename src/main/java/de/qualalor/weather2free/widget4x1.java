/*
 * Android service that keeps a 4x1 home-screen weather widget up to date. A broadcast receiver
 * forwards each widget intent into the service, whose start path runs the resumable Service_Start
 * sub. That sub passes widget events to the remote views, decides whether a refresh is due and
 * reschedules the service at the next quarter-hour. A refresh goes through StartThread, which
 * loads the widget city, then through GetWeatherData, which takes weather data from storage or the
 * database and ends by calling SetWidgetContent to fill and push the remote views. Static fields
 * shared by these steps hold the remote views, the loaded data, the time of the last refresh and a
 * flag that stops overlapping loads.
 */
package de.qualalor.weather2free;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.samples.statemanager.statemanager;

public class widget4x1 extends Service {

	/**
	 * Receiver that turns any broadcast it gets into a start of this service; the received intent
	 * rides along as the "b4a_internal_intent" extra so the start path can recover it.
	 */
	public static class widget4x1_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (widget4x1) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, widget4x1.class);
			// A null intent still starts the service, just without the wrapped extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Instance currently alive, set in onCreate and cleared in onDestroy; the static subs reach
     * the other modules through it, so they need the service to have been created first.
     */
    static widget4x1 mostCurrent;
	/**
	 * Runtime object shared by the whole process; created on the first onCreate and reused by
	 * every later instance of this service.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return widget4x1.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs once: later creations of the service find processBA already set
        // and skip this block.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "de.qualalor.weather2free", "de.qualalor.weather2free.widget4x1");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Process globals are initialised by reflection through the app's main class; any
                // failure aborts creation with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs by name so raiseEvent and the htSubs lookup in
            // handleStart can find them.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "de.qualalor.weather2free.widget4x1", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper allows it; otherwise
        // onStartCommand queues it to run just before the start handler.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (widget4x1) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
    @Override
		public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the runnable it runs handleStart itself; otherwise the queued task
    	// raises service_create and then handleStart, in that order, so _rv exists before
    	// Service_Start touches it.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (widget4x1) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: the system does not restart the service on its own after the process is
		// killed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Looks up the service_start sub; if it takes a parameter, the start intent is first unwrapped
     * into an IntentWrapper, otherwise it is raised with no argument. Without such a sub a start
     * does nothing here.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (widget4x1) Start **");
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
    
	/**
	 * service_destroy is raised before the references are cleared so the sub still sees a live
	 * service; afterwards mostCurrent is null and the static subs that use it cannot run until the
	 * next onCreate.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (widget4x1) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Remote views of the widget layout, replaced in service_create; every sub that writes text,
 * colours or icons goes through it.
 */
public static anywheresoftware.b4a.objects.RemoteViewsWrapper _rv = null;
/**
 * Ticks of the last content refresh that drew real data; CheckUpdateWidget and GetWeatherData
 * compare against it, and 0 means no refresh yet.
 */
public static long _lastwidgetrefresh = 0L;
/**
 * Weather data last loaded for the widget city, written by GetWeatherData and read by
 * SetWidgetContent.
 */
public static de.qualalor.weather2free.storage._weatherdata _wd = null;
/**
 * City shown in the widget, reloaded from storage by StartThread on each refresh.
 */
public static de.qualalor.weather2free.storage._city _widgetcity = null;
/**
 * True while GetWeatherData is loading, so StartThread does not begin a second load.
 */
public static boolean _threadrunning = false;
public statemanager _statemanager = null;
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
public de.qualalor.weather2free.widgetex _widgetex = null;
public de.qualalor.weather2free.xmlviewex _xmlviewex = null;
public de.qualalor.weather2free.httputils2service _httputils2service = null;
/**
 * Entry point for the start event; builds the state machine and runs it until its first suspension
 * or its end. The parent is null, so the machine works only through static fields.
 */
public static void _service_start(final anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
// state machine of the resumable Service_Start sub
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(de.qualalor.weather2free.widget4x1 parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
de.qualalor.weather2free.widget4x1 parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;
/**
 * Ticks at which the service is scheduled to start again.
 */
long _nextrun = 0L;
boolean _eventshandled = false;

/**
 * Each case does one step and sets the next state; "if (true) break" leaves the switch so the loop
 * picks up the new state, and a return suspends until resume is called again.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_nextrun = 0L;
if (true) break;

case 1:
this.state = 6;
// A deleted widget skips event handling and scheduling; state 3 returns without reaching the Sleep
// and StopAutomaticForeground steps.
if (_startingintent.getAction().equals("android.appwidget.action.APPWIDGET_DELETED")) { 
this.state = 3;
}if (true) break;

case 3:
// a deleted widget ends the sub here
this.state = 6;
return;

case 6:
this.state = 7;
_eventshandled = anywheresoftware.b4a.keywords.Common.False;
// The remote views report whether the intent was a widget event; if so, rv_RequestUpdate or
// rv_Disabled has already been raised and the refresh check below is skipped.
_eventshandled = _rv.HandleWidgetEvents(processBA,_startingintent.getObject());
 if (true) break;

case 7:
this.state = 20;
// For a disabled widget the reschedule is skipped entirely and control jumps straight to state 20.
if (_startingintent.getAction().equals("android.appwidget.action.APPWIDGET_DISABLED") == false) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// Default next run is the next quarter-hour mark; the skipped-refresh branch below replaces it
// with a shorter delay.
_nextrun = _gettimetonextschedule();
if (true) break;

case 10:
this.state = 19;
if (anywheresoftware.b4a.keywords.Common.Not(_eventshandled)) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 18;
// Refresh only if at least 10 seconds have passed since the last content refresh; otherwise try
// again shortly.
if (_checkupdatewidget()) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
mostCurrent._util._vb(processBA,"Refresh widget");
_startthread();
 if (true) break;

case 17:
this.state = 18;
mostCurrent._util._vb(processBA,"Widget4x1 refresh skipped");
// Example: now 12:00:03 gives a next start at 12:00:13 instead of the quarter-hour slot.
_nextrun = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+10*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond);
 if (true) break;

case 18:
this.state = 19;
;
 if (true) break;

case 19:
this.state = 20;
// Reschedules this service at _nextrun; this runs whether or not events were handled, for every
// action other than disabled and deleted.
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",_nextrun,anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 20:
this.state = -1;
// Sleep(0) hands control back to the message loop once; state 21 then resumes after pending work
// such as queued events.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 21;
return;
case 21:
this.state = -1;
// Leaves automatic foreground mode once the start has been handled.
mostCurrent._service.StopAutomaticForeground();
 if (true) break;

            }
        }
    }
}
public static String  _service_create() throws Exception{
// Inflates widget4x1_layout into the remote views; its events go to subs with the "rv" prefix,
// such as rv_RequestUpdate and rv_Disabled.
_rv = anywheresoftware.b4a.objects.RemoteViewsWrapper.createRemoteViews(processBA,R.layout.widget4x1_layout,"l4x1","rv");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * True when the last refresh is at least 10 seconds old. Example: last refresh 12:00:00, now
 * 12:00:09 gives 11:59:59, which is below it, so false; at 12:00:10 the result is true. With
 * _lastwidgetrefresh at 0 the result is true.
 */
public static boolean  _checkupdatewidget() throws Exception{
long _dt = 0L;
// Sets the global time format so the two DateTime.Time strings below show the date and seconds.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("dd.MM.yyyy HH:mm:ss");
_dt = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-10*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond);
mostCurrent._util._vb(processBA,("Now - 10secs: "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_dt)+""));
mostCurrent._util._vb(processBA,("lastWidgetRefresh: "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_lastwidgetrefresh)+""));
// Recomputes the current time rather than reusing _dt, so the comparison uses a fresh reading.
return (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-10*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond)>=_lastwidgetrefresh;
}
/**
 * Blanks every text and shows the "na" icon in the four day slots, the city and current-condition
 * fields and the update line, then reapplies the background alpha. It does not push the views;
 * callers follow with UpdateWidget.
 */
public static String  _clearwidget() throws Exception{
int _i = 0;
mostCurrent._util._fkt(processBA,"Widget4x1.ClearWidget");
{
final int step8 = 1;
final int limit8 = 4;
_i = (int) (1) ;
// Day slots are numbered 1 to 4 in the view names, e.g. lWochentag1 to lWochentag4.
for (;_i <= limit8 ;_i = _i + step8 ) {
_rv.SetText(processBA,"lWochentag"+BA.NumberToString(_i),BA.ObjectToCharSequence(""));
mostCurrent._uiutils._setremoteviewicon(processBA,"Widget4x1","ivTag"+BA.NumberToString(_i),_rv,"na",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
_rv.SetText(processBA,"lTempTag"+BA.NumberToString(_i),BA.ObjectToCharSequence(""));
_rv.SetText(processBA,"lRainTag"+BA.NumberToString(_i),BA.ObjectToCharSequence(""));
 }
};
_rv.SetText(processBA,"lCity",BA.ObjectToCharSequence(""));
mostCurrent._uiutils._setremoteviewicon(processBA,"Widget4x1","ivCurrent",_rv,"na",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (96)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (96)));
_rv.SetText(processBA,"lTempCurrent",BA.ObjectToCharSequence(""));
_rv.SetText(processBA,"lTempFeel",BA.ObjectToCharSequence(""));
_rv.SetText(processBA,"lText1",BA.ObjectToCharSequence(""));
_rv.SetText(processBA,"lText2",BA.ObjectToCharSequence(""));
_rv.SetText(processBA,"lText3",BA.ObjectToCharSequence(""));
_rv.SetText(processBA,"lText",BA.ObjectToCharSequence(""));
_rv.SetText(processBA,"lUpdate",BA.ObjectToCharSequence(""));
// The alpha setting comes back as a string and is parsed to a number; a non-numeric value throws
// NumberFormatException.
mostCurrent._uiutils._setremoteviewalpha(processBA,"backimage",_rv,(int)(Double.parseDouble(mostCurrent._settings._getwidgetalpha(processBA))));
return "";
}
/**
 * Builds "high/low" as rich text with the high value in the red token's colour and the low one in
 * the blue token's; the formatter must already know those tokens. Example: "23" and "12" give
 * "<red>23°<red>/<blue>12°<blue>", while "100" and "80" get no degree signs. Both inputs must
 * parse as numbers.
 */
public static anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString  _genhighlowstring(anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichStringFormatter _sf,String _high,String _low) throws Exception{
anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString _rs = null;
_rs = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString();
// three-digit or low negative values leave out the degree sign
if ((Double.parseDouble(_high)>=100) || (Double.parseDouble(_low)>=100) || (Double.parseDouble(_high)<=-10) || (Double.parseDouble(_low)<=-10)) { 
_rs.Initialize(BA.ObjectToCharSequence("<red>"+_high+"<red>/<blue>"+_low+"<blue>"));
 }else {
_rs.Initialize(BA.ObjectToCharSequence("<red>"+_high+"°<red>/<blue>"+_low+"°<blue>"));
 };
return _sf.Format(_rs.getObject());
}
/**
 * Next start time. Example: now 10:07:30, plus 15 minutes is 10:22:30, the modulo drops 7:30 to
 * give 10:15:00, and adding 10 seconds gives 10:15:10. The modulo works on epoch ticks, so the
 * marks line up with local quarter hours only where the zone offset is a whole number of quarter
 * hours.
 */
public static long  _gettimetonextschedule() throws Exception{
long _next = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+15*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute);
// next quarter-hour boundary plus 10 seconds
return (long) ((_next-(_next%(15*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute)))+10*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond);
}
/**
 * Starts the resumable load; it runs until the database wait, then continues when the "complete"
 * result arrives.
 */
public static void  _getweatherdata() throws Exception{
ResumableSub_GetWeatherData rsub = new ResumableSub_GetWeatherData(null);
rsub.resume(processBA, null);
}
// state machine of the resumable GetWeatherData sub
public static class ResumableSub_GetWeatherData extends BA.ResumableSub {
public ResumableSub_GetWeatherData(de.qualalor.weather2free.widget4x1 parent) {
this.parent = parent;
}
de.qualalor.weather2free.widget4x1 parent;
/**
 * True until the cached data proves current; decides whether the database is queried.
 */
boolean _requestfromdb = false;
de.qualalor.weather2free.storage._weatherdata _mywd = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._util._fkt(processBA,"Widget4x1.GetWeatherData");
_requestfromdb = anywheresoftware.b4a.keywords.Common.True;
// Set before any wait so StartThread sees the load in progress; cleared in state 15 after the data
// arrives.
parent._threadrunning = anywheresoftware.b4a.keywords.Common.True;
// Reads the cached data for the widget city without triggering a refresh.
parent._wd = parent.mostCurrent._storage._getweatherdatanorefresh(processBA,BA.NumberToString(parent._widgetcity.Id));
if (true) break;

case 1:
this.state = 8;
if (parent._wd!= null && parent._wd.IsInitialized) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
// Cached data is reused only if it belongs to the same city, is newer than the last widget refresh
// and was refreshed in the current hour of the day. Example: cache at 14:05, widget refresh at
// 13:58, now 14:20 means reuse; at 15:01 the database is queried.
if (parent._wd.CityId.equals(BA.NumberToString(parent._widgetcity.Id)) && parent._wd.lastRefresh>parent._lastwidgetrefresh && anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==anywheresoftware.b4a.keywords.Common.DateTime.GetHour(parent._wd.lastRefresh)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._util._vb(processBA,"Weatherdata still valid");
_requestfromdb = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = 15;
if (_requestfromdb) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
// Suspends until "complete" is raised; the first result value becomes the new data. The _complete
// sub below has an empty body, so the data is taken here from result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent.mostCurrent._starter._gdatabase._getweatherdata(BA.NumberToString(parent._widgetcity.Id)));
this.state = 20;
return;
case 20:
this.state = 11;
_mywd = (de.qualalor.weather2free.storage._weatherdata) result[0];
parent._wd = _mywd;
 if (true) break;

case 11:
this.state = 14;
// A null result leaves _wd null and skips caching; SetWidgetContent then shows the no-data text.
if (parent._wd!= null) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
parent.mostCurrent._storage._cacheweatherdata(processBA,parent._wd);
if (true) break;

case 14:
this.state = 15;
;
 if (true) break;

case 15:
this.state = 16;
;
// The flag is cleared before the follow-up request and drawing, so from here on a new StartThread
// can begin another load.
parent._threadrunning = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 16:
this.state = 19;
;
// Storage decides whether fresh weather must be fetched for the city; the request is issued but
// not waited for, and the widget is drawn now from the data at hand.
if (parent.mostCurrent._storage._checkrequestweatherdata(processBA,parent._wd) && parent._widgetcity!= null) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
parent.mostCurrent._storage._requestweather(processBA,BA.NumberToString(parent._widgetcity.Id));
if (true) break;

case 19:
this.state = -1;
// Drawing happens on every path through the load, including when cached data was reused.
_setwidgetcontent();
 if (true) break;

            }
        }
    }
}
public static void  _complete(de.qualalor.weather2free.storage._weatherdata _weatherdata) throws Exception{
}
/**
 * Tapping the main panel opens the current weather; the four day panels pass indexes 0 to 3.
 */
public static String  _pmain_click() throws Exception{
_startapp(-1);
return "";
}
/**
 * Resets the static state to fresh empty objects; _rv is replaced again by service_create.
 */
public static String  _process_globals() throws Exception{
_rv = new anywheresoftware.b4a.objects.RemoteViewsWrapper();
_lastwidgetrefresh = (long) (0);
_wd = new de.qualalor.weather2free.storage._weatherdata();
_widgetcity = new de.qualalor.weather2free.storage._city();
_threadrunning = false;
return "";
}
public static String  _ptag1_click() throws Exception{
_startapp(0);
return "";
}
public static String  _ptag2_click() throws Exception{
_startapp(1);
return "";
}
public static String  _ptag3_click() throws Exception{
_startapp(2);
return "";
}
public static String  _ptag4_click() throws Exception{
_startapp(3);
return "";
}
/**
 * Marks the widget inactive, cancels its scheduled start and stops the service, so no further
 * quarter-hour updates run.
 */
public static String  _rv_disabled() throws Exception{
mostCurrent._util._fkt(processBA,"Widget4x1.rv_Disabled");
mostCurrent._storage._setwidgetactive(processBA,"Widget4x1",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,widget4x1.getObject());
anywheresoftware.b4a.keywords.Common.StopService(processBA,widget4x1.getObject());
return "";
}
/**
 * Marks the widget active and starts a refresh at once, without the 10-second check that
 * Service_Start applies.
 */
public static String  _rv_requestupdate() throws Exception{
mostCurrent._util._fkt(processBA,"Widget4x1.rv_RequestUpdate");
mostCurrent._storage._setwidgetactive(processBA,"Widget4x1",anywheresoftware.b4a.keywords.Common.True);
_startthread();
return "";
}
/**
 * Fills the whole widget from _wd and pushes it with UpdateWidget at the end of both branches.
 * _lastwidgetrefresh moves only when real data is drawn, so a no-data display lets the next start
 * refresh again straight away.
 */
public static String  _setwidgetcontent() throws Exception{
de.qualalor.weather2free.storage._weatherdata _mywd = null;
de.qualalor.weather2free.storage._wdcurrentcondition _cc = null;
de.qualalor.locale.AHDateTime _ah = null;
String _wtext = "";
de.qualalor.weather2free.storage._wddaynight _dn = null;
anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichStringFormatter _sf = null;
int _todayicon = 0;
de.qualalor.locale.AHTimezone _ahtz = null;
long _now = 0L;
String _datestr = "";
mostCurrent._util._fkt(processBA,"Widget4x1.SetWidgetContent");
_mywd = new de.qualalor.weather2free.storage._weatherdata();
_mywd = _wd;
// A missing city, data or current condition clears everything and shows the no-data text, plus the
// city name when one is known.
if (_widgetcity== null || _mywd== null || _mywd.IsInitialized==anywheresoftware.b4a.keywords.Common.False || _mywd.CC== null) { 
_clearwidget();
if (_widgetcity!= null) { 
_rv.SetText(processBA,"lCity",BA.ObjectToCharSequence(_widgetcity.DisplayName));};
_rv.SetText(processBA,"lText",BA.ObjectToCharSequence(mostCurrent._util._gettext(processBA,mostCurrent._c._text_no_weatherdata)));
 }else {
_cc = new de.qualalor.weather2free.storage._wdcurrentcondition();
_ah = new de.qualalor.locale.AHDateTime();
_cc.Initialize();
_cc = _mywd.CC;
_ah.Initialize();
_ah.setPattern("HH:mm:ss");
mostCurrent._util._vb(processBA,("Updating Widget - last cache refresh: "+_ah.Format(_mywd.lastRefresh)+" last download: "+_ah.Format(_mywd.lastDownload)+" Interval: "+_ah.Format(_cc.ValidFrom)+"-"+_ah.Format(_cc.ValidTo)+""));
_wtext = "";
_rv.SetText(processBA,"lText",BA.ObjectToCharSequence(mostCurrent._util._gettext(processBA,_cc.Values.Text)));
_rv.SetText(processBA,"lCity",BA.ObjectToCharSequence(_widgetcity.DisplayName));
mostCurrent._uiutils._setremoteviewicon(processBA,"Widget4x1","ivCurrent",_rv,BA.NumberToString(_cc.Values.Symbol),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (96)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (96)));
_rv.SetText(processBA,"lTempCurrent",BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_cc.Values.TempValue))+_cc.Values.TempUnit));
// The feels-like value appears only when it rounds to a different whole number: 21.4 and 20.6 both
// round to 21, so the field is blank, while a feels-like of 18.7 would show "(19" plus the unit
// and ")".
if (anywheresoftware.b4a.keywords.Common.Round(_cc.Values.TempValue)==anywheresoftware.b4a.keywords.Common.Round(_cc.Values.FeelsLike)) { 
_rv.SetText(processBA,"lTempFeel",BA.ObjectToCharSequence(""));
 }else {
_rv.SetText(processBA,"lTempFeel",BA.ObjectToCharSequence("("+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_cc.Values.FeelsLike))+_cc.Values.TempUnit+")"));
 };
_wtext = mostCurrent._storage._getwindtext(processBA,_cc.Values.Wind.WindDirName);
_rv.SetText(processBA,"lText1",BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_cc.Values.Wind.WindSpeedValue))+" "+_cc.Values.Wind.WindSpeedUnit+" "+_wtext));
// With zero minimum and maximum the single precipitation value is shown to one decimal; otherwise
// a range such as "0.2-1.5" followed by the unit.
if (_cc.Values.PrecipMinValue==0 && _cc.Values.PrecipMaxValue==0) { 
_rv.SetText(processBA,"lText2",BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_cc.Values.PrecipValue,(int) (1)))+_cc.Values.PrecipUnit));
 }else {
_rv.SetText(processBA,"lText2",BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_cc.Values.PrecipMinValue,(int) (1)))+"-"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_cc.Values.PrecipMaxValue,(int) (1)))+_cc.Values.PrecipUnit));
 };
_rv.SetText(processBA,"lText3",BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_cc.Values.PressureValue))+_cc.Values.PressureUnit+" / "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_cc.Values.HumidityValue))+_cc.Values.HumidityUnit));
_dn = new de.qualalor.weather2free.storage._wddaynight();
_sf = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichStringFormatter();
// Pattern "E" formats the day labels as weekday names.
_ah.setPattern("E");
_todayicon = 0;
_rv.SetTextColor(processBA,"lRainTag1",mostCurrent._c._color_rain);
_rv.SetTextColor(processBA,"lRainTag2",mostCurrent._c._color_rain);
_rv.SetTextColor(processBA,"lRainTag3",mostCurrent._c._color_rain);
_rv.SetTextColor(processBA,"lRainTag4",mostCurrent._c._color_rain);
_sf.Initialize("<sample>");
// markup tokens used by GenHighLowString
_sf.AddToken("<b>",(int) (4),BA.NumberToString(1));
_sf.AddToken("<green>",(int) (1),BA.NumberToString(mostCurrent._c._color_rain));
_sf.AddToken("<red>",(int) (1),BA.NumberToString(mostCurrent._c._color_high_temp));
_sf.AddToken("<blue>",(int) (1),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (176),(int) (224),(int) (230))));
// Day index 0 is today; a null result blanks the whole slot.
_dn = mostCurrent._storage._getdayforecast(processBA,_mywd,(int) (0));
if (_dn!= null) { 
_rv.SetText(processBA,"lWochentag1",BA.ObjectToCharSequence(_ah.Format(_dn.TimeStamp)));
mostCurrent._uiutils._setcolorlabel(processBA,"lTempTag1",_rv,_genhighlowstring(_sf,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_dn.DayValues.TempValue)),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_dn.NightValues.TempValue))));
_rv.SetText(processBA,"lRainTag1",BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_dn.DayValues.PrecipValue+_dn.NightValues.PrecipValue,(int) (1)))+_dn.DayValues.PrecipUnit));
_ahtz = new de.qualalor.locale.AHTimezone();
_ahtz.Initialize2(_widgetcity.TimeZone);
// current time in the city's time zone
_now = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-anywheresoftware.b4a.keywords.Common.DateTime.getTimeZoneOffset()*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour+_ahtz.GetOffset(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
// Today's icon: from 18:00 city time the night symbol is preferred when present, otherwise the day
// symbol is used; with no day symbol the night one is tried, else 0.
if (_dn.HasDayValues && _dn.DayValues.Symbol!=0) { 
if (anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_now)>=18) { 
if (_dn.HasNightValues && _dn.NightValues.Symbol!=0) { 
_todayicon = _dn.NightValues.Symbol;}
else {
_todayicon = _dn.DayValues.Symbol;};
 }else {
_todayicon = _dn.DayValues.Symbol;
 };
 }else {
if (_dn.HasNightValues && _dn.NightValues.Symbol!=0) { 
_todayicon = _dn.NightValues.Symbol;}
else {
_todayicon = 0;};
 };
// symbol 0 means no icon is available
mostCurrent._uiutils._setremoteviewicon(processBA,"Widget4x1","ivTag1",_rv,_todayicon==0 ? "na" : BA.NumberToString(_todayicon),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
 }else {
_rv.SetText(processBA,"lWochentag1",BA.ObjectToCharSequence(""));
mostCurrent._uiutils._setremoteviewicon(processBA,"Widget4x1","ivTag1",_rv,"na",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
_rv.SetText(processBA,"lTempTag1",BA.ObjectToCharSequence(""));
_rv.SetText(processBA,"lRainTag1",BA.ObjectToCharSequence(""));
 };
_dn = mostCurrent._storage._getdayforecast(processBA,_mywd,(int) (1));
if (_dn!= null) { 
_rv.SetText(processBA,"lWochentag2",BA.ObjectToCharSequence(_ah.Format(_dn.TimeStamp)));
// Later days use the day symbol, without the evening choice made for today.
mostCurrent._uiutils._setremoteviewicon(processBA,"Widget4x1","ivTag2",_rv,BA.NumberToString(_dn.DayValues.Symbol),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
mostCurrent._uiutils._setcolorlabel(processBA,"lTempTag2",_rv,_genhighlowstring(_sf,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_dn.DayValues.TempValue)),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_dn.NightValues.TempValue))));
_rv.SetText(processBA,"lRainTag2",BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_dn.DayValues.PrecipValue+_dn.NightValues.PrecipValue,(int) (1)))+_dn.DayValues.PrecipUnit));
 }else {
_rv.SetText(processBA,"lWochentag2",BA.ObjectToCharSequence(""));
mostCurrent._uiutils._setremoteviewicon(processBA,"Widget4x1","ivTag2",_rv,"na",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
_rv.SetText(processBA,"lTempTag2",BA.ObjectToCharSequence(""));
_rv.SetText(processBA,"lRainTag2",BA.ObjectToCharSequence(""));
 };
_dn = mostCurrent._storage._getdayforecast(processBA,_mywd,(int) (2));
if (_dn!= null) { 
_rv.SetText(processBA,"lWochentag3",BA.ObjectToCharSequence(_ah.Format(_dn.TimeStamp)));
mostCurrent._uiutils._setremoteviewicon(processBA,"Widget4x1","ivTag3",_rv,BA.NumberToString(_dn.DayValues.Symbol),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
mostCurrent._uiutils._setcolorlabel(processBA,"lTempTag3",_rv,_genhighlowstring(_sf,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_dn.DayValues.TempValue)),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_dn.NightValues.TempValue))));
_rv.SetText(processBA,"lRainTag3",BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_dn.DayValues.PrecipValue+_dn.NightValues.PrecipValue,(int) (1)))+_dn.DayValues.PrecipUnit));
 }else {
_rv.SetText(processBA,"lWochentag3",BA.ObjectToCharSequence(""));
mostCurrent._uiutils._setremoteviewicon(processBA,"Widget4x1","ivTag3",_rv,"na",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
_rv.SetText(processBA,"lTempTag3",BA.ObjectToCharSequence(""));
_rv.SetText(processBA,"lRainTag3",BA.ObjectToCharSequence(""));
 };
_dn = mostCurrent._storage._getdayforecast(processBA,_mywd,(int) (3));
if (_dn!= null) { 
_rv.SetText(processBA,"lWochentag4",BA.ObjectToCharSequence(_ah.Format(_dn.TimeStamp)));
mostCurrent._uiutils._setremoteviewicon(processBA,"Widget4x1","ivTag4",_rv,BA.NumberToString(_dn.DayValues.Symbol),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
mostCurrent._uiutils._setcolorlabel(processBA,"lTempTag4",_rv,_genhighlowstring(_sf,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_dn.DayValues.TempValue)),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_dn.NightValues.TempValue))));
_rv.SetText(processBA,"lRainTag4",BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_dn.DayValues.PrecipValue+_dn.NightValues.PrecipValue,(int) (1)))+_dn.DayValues.PrecipUnit));
 }else {
_rv.SetText(processBA,"lWochentag4",BA.ObjectToCharSequence(""));
mostCurrent._uiutils._setremoteviewicon(processBA,"Widget4x1","ivTag4",_rv,"na",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
_rv.SetText(processBA,"lTempTag4",BA.ObjectToCharSequence(""));
_rv.SetText(processBA,"lRainTag4",BA.ObjectToCharSequence(""));
 };
_datestr = "";
// The time alone is shown for a download today (same day of the month, less than a day ago).
// Otherwise the date is prefixed.
if (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_mywd.lastDownload)==anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()) && anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_mywd.lastDownload<anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour*24) { 
_ah.setPattern("HH:mm");
 }else {
_ah.setPattern("dd.MM. HH:mm");
 };
// Example: a download at 08:15 today shows "08:15"; one from an earlier day shows its day and
// month before the time.
_datestr = _ah.Format(_mywd.lastDownload);
_ah.setPattern("HH:mm");
// The update line reads the current condition's valid-from and valid-to times, a bar, then the
// "Update: {1}" text with the date string as its single argument.
_rv.SetText(processBA,"lUpdate",BA.ObjectToCharSequence(_ah.Format(_cc.ValidFrom)+" - "+_ah.Format(_cc.ValidTo)+" | "+mostCurrent._util._gettext2(processBA,"Update: {1}",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_datestr}))));
mostCurrent._uiutils._setremoteviewalpha(processBA,"backimage",_rv,(int)(Double.parseDouble(mostCurrent._settings._getwidgetalpha(processBA))));
// Stamped only after real data was drawn; Service_Start's 10-second check and GetWeatherData's
// freshness test read it.
_lastwidgetrefresh = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
_rv.UpdateWidget(processBA);
return "";
}
/**
 * Opens the app for the widget city, first making it the current city; with no widget city the
 * location list opens instead.
 */
public static String  _startapp(int _dayindex) throws Exception{
de.qualalor.weather2free.storage._city _c = null;
_c = new de.qualalor.weather2free.storage._city();
_c = mostCurrent._storage._getwidgetcity(processBA);
if (_c!= null) { 
mostCurrent._storage._setcurrentcity(processBA,_c);
// -1 opens the current weather, 0 to 3 open that day's page
if (_dayindex==-1) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
// CallSubDelayed queues the navigation until the main activity can receive it.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"GotoCurrentWeather");
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._main.getObject()),"GotoDayPage",(Object)(_dayindex));
 };
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._locationlist.getObject()));
 };
return "";
}
/**
 * Reloads the widget city on each call; without one the widget is cleared, given the add-location
 * text and pushed at once. While a load is already running the call only reaches the _vb call.
 */
public static String  _startthread() throws Exception{
mostCurrent._util._fkt(processBA,"Widget4x1.StartThread");
_widgetcity = mostCurrent._storage._getwidgetcity(processBA);
if (_widgetcity!= null) { 
if (anywheresoftware.b4a.keywords.Common.Not(_threadrunning)) { 
_getweatherdata();}
else {
mostCurrent._util._vb(processBA,"Widget4x1: Thread already running");};
 }else {
_clearwidget();
_rv.SetText(processBA,"lText",BA.ObjectToCharSequence(mostCurrent._util._gettext(processBA,"Please add a location!")));
_rv.UpdateWidget(processBA);
 };
return "";
}
}
