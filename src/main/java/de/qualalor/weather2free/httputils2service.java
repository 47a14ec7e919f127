/*
 * A background service runs HTTP requests through one shared OkHttp client and records each job in
 * a map under a task id taken from a counter. SubmitJob stores the job and calls Execute. On
 * success, hc_ResponseSuccess streams the body asynchronously into _tempfolder under the task id.
 * Both response_StreamFinish and hc_ResponseError lead to _completejob, which removes the map
 * entry and calls the job's _complete. The lifecycle methods create the process BA once and raise
 * service_create either at once or after the starter helper allows it.
 */
package de.qualalor.weather2free;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.samples.statemanager.statemanager;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.lang.reflect.Method;

/**
 * Service that carries out the httpjob requests: SubmitJob sends the job's request, the body is
 * written to a file named by the task id in _tempfolder, then the job is completed.
 */
public class httputils2service extends Service {
	static httputils2service mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
     public static Class<?> getObject() {
		return httputils2service.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
		mostCurrent = this;
        // Only the first creation in the process builds the BA, runs main's process globals by
        // reflection and loads the sub table.
        if (processBA == null) {
			processBA = new BA(this, null, null, "de.qualalor.weather2free", "de.qualalor.weather2free.httputils2service");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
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
			processBA.raiseEvent2(null, true, "CREATE", true, "de.qualalor.weather2free.httputils2service", processBA, _service, Common.Density);
		}
        // When this returns false, service_create is raised later by the runnable that
        // onStartCommand queues.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (httputils2service) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If the helper returns true, it runs handleStart itself. Otherwise a runnable is queued
    	// that raises service_create and then the start event, and then clears the wait.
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
                    BA.LogInfo("** Service (httputils2service) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY, the system does not restart the service after killing it unless a
		// new start request arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (httputils2service) Start **");
    	// service_start is raised only if such a sub exists, and it gets the intent wrapper only
    	// when the sub takes a parameter.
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
        BA.LogInfo("** Service (httputils2service) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public IBinder onBind(Intent intent) {
		return null;
	}public Common __c = null;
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
public iconsets _iconsets = null;
public settings _settings = null;
public storage _storage = null;
public uiutils _uiutils = null;
public widget4x1 _widget4x1 = null;
public widgetex _widgetex = null;
public xmlviewex _xmlviewex = null;
public static OkHttpClientWrapper _hc = null;
/**
 * Holds each job submitted but not yet completed, keyed by task id.
 */
public static anywheresoftware.b4a.objects.collections.Map _taskidtojob = null;
public static String _tempfolder = "";
/**
 * Increased before each submit, so the first task id is 1.
 */
public static int _taskcounter = 0;
public static String  _process_globals() throws Exception{
_hc = new OkHttpClientWrapper();
_taskidtojob = new anywheresoftware.b4a.objects.collections.Map();
_tempfolder = "";
_taskcounter = 0;
return "";
}
public static String  _service_create() throws Exception{
// Bodies go to the internal cache directory. The "hc" prefix routes client events to
// hc_ResponseSuccess and hc_ResponseError.
_tempfolder = File.getDirInternalCache();
_hc.Initialize("hc");
_taskidtojob.Initialize();
return "";
}
public static String  _submitjob(httpjob _job) throws Exception{
_taskcounter = (int) (_taskcounter+1);
// The job is stored before Execute, so a callback for this id can find it.
_taskidtojob.Put((Object)(_taskcounter),(Object)(_job));
// When Execute returns false, the job is completed right away as failed, with the last exception's
// text as its message.
if (_hc.Execute(processBA,_job._getrequest(),_taskcounter)==Common.False) { 
_completejob(_taskcounter,Common.False,BA.ObjectToString(processBA.getLastException()));};
return "";
}
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
// False overwrites any file left under this id. True has the output stream closed when the
// transfer ends, which then raises response_StreamFinish.
_response.GetAsynchronously(processBA,"response",File.OpenOutput(_tempfolder,BA.NumberToString(_taskid),Common.False).getObject(),Common.True,_taskid);
return "";
}
public static String  _response_streamfinish(boolean _success,int _taskid) throws Exception{
_completejob(_taskid,_success,(_success ? "" : BA.ObjectToString(processBA.getLastException())));
return "";
}
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
// The failed response is released before the job is completed with the reason text.
_response.Release();
_completejob(_taskid,Common.False,_reason);
return "";
}
public static String  _completejob(int _taskid,boolean _success,String _errormessage) throws Exception{
httpjob _job = null;
// An id that is not in the map, because it is unknown or already completed, is ignored.
_job = (httpjob)(_taskidtojob.Get((Object)(_taskid)));
if (_job== null) { 
return "";};
// The entry is removed before _complete, so a second completion for the same id does nothing.
_taskidtojob.Remove((Object)(_taskid));
_job._success = _success;
_job._errormessage = _errormessage;
_job._complete(_taskid);
return "";
}
public static class httputils2service_BR extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BA.LogInfo("** Receiver (httputils2service) OnReceive **");
        // The received intent, when present, travels to the service as the extra
        // "b4a_internal_intent".
        Intent serviceIntent = new Intent(context, httputils2service.class);
        if (intent != null) {
            serviceIntent.putExtra("b4a_internal_intent", intent);
        }
        ServiceHelper.StarterHelper.startServiceFromReceiver(context, serviceIntent, false, BA.class);
    }
}
}
