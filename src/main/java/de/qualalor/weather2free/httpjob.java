/*
 * A single HTTP job is set up with _initialize, which names it and sets the module that receives
 * its JobDone event. _download2 builds the request and hands the job to the service's SubmitJob.
 * The service sets _success and _errormessage and then calls _complete with the task id. _taskid
 * names the file that holds the body, so _getstring and _getinputstream only work after completion
 * and before _release deletes that file.
 */
package de.qualalor.weather2free;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One HTTP GET carried out by the httputils2service service. When it ends, "JobDone"(job) is raised
 * on the target module with the job itself as the sender, so WaitFor("jobdone", …, job) resumes.
 * The body is kept in a file of the service's temp folder until _release.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.qualalor.weather2free.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", de.qualalor.weather2free.httpjob.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _jobname = "";
/**
 * Written by the service just before _complete; they are not meaningful until JobDone is raised.
 */
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
/**
 * Zero until _complete stores the id the service gave the job; it is also the body's file name.
 */
public int _taskid = 0;
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _req = null;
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
_jobname = "";
_success = false;
_errormessage = "";
_target = new Object();
_taskid = 0;
_req = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
/**
 * GET _link?name1=value1&name2=value2…, the values URL-encoded (UTF-8).
 */
public String  _download2(String _link,String[] _parameters) throws Exception{
StringBuilder _sb = null;
int _i = 0;
_sb = new StringBuilder(_link);
// Entries are read as name/value pairs. Example: "q", "New York", "n", "3" gives
// link?q=New+York&n=3. Only values are encoded; names go in as given. With an odd count the last
// name is skipped, and an empty array leaves the link unchanged.
for (_i = 0; _i <= _parameters.length-2; _i = _i+2) {
_sb.append(_i==0 ? "?" : "&").append(_parameters[_i]).append("=").append(java.net.URLEncoder.encode(_parameters[_i+1],"UTF-8"));
}
_req.InitializeGet(_sb.toString());
// Delivered to the service's SubmitJob through CallSubDelayed2 instead of a direct call.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",(Object)(this));
return "";
}
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
/**
 * Called by the service when the job ends; raises JobDone on the target once it is not paused.
 */
public String  _complete(int _id) throws Exception{
final httpjob _job = this;
BA _tba = null;
_taskid = _id;
// If the target has no component BA, the event is raised through the job's own BA.
_tba = BA.findComponentBA(_target);
final BA _eba = (_tba!= null ? _tba : ba);
// The event waits until the receiving component is no longer paused. The job is both the sender
// and the argument, so a Wait For can filter on this job.
_eba.runWhenResumed(new Runnable() {
public void run() {
_eba.raiseEvent2((Object)(_job),true,"jobdone",false,(Object)(_job));
}
});
return "";
}
public String  _getstring() throws Exception{
// Reads the whole body file into one string.
return anywheresoftware.b4a.keywords.Common.File.ReadString(httputils2service._tempfolder,BA.NumberToString(_taskid));
}
public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper  _getinputstream() throws Exception{
return anywheresoftware.b4a.keywords.Common.File.OpenInput(httputils2service._tempfolder,BA.NumberToString(_taskid));
}
/**
 * Removes the body file; after this, _getstring and _getinputstream no longer find it.
 */
public String  _release() throws Exception{
anywheresoftware.b4a.keywords.Common.File.Delete(httputils2service._tempfolder,BA.NumberToString(_taskid));
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
