/*
 * Helpers for home-screen widgets that use reflection to act on the Android RemoteViews held by a
 * RemoteViewsWrapper and on AppWidgetManager. Resource and layout ids are resolved by name from
 * the app's R classes, using the package name read from BA. View ids are mapped through the
 * wrapper's getIdForView for the module named by the event name. The setters call checkNull on the
 * wrapper and then act on its current RemoteViews. _setwidgetlayout rewrites the wrapper's
 * original parcel and clears current, and _updatesinglewidget pushes current to one widget id and
 * then clears it.
 */
package de.qualalor.weather2free;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.samples.statemanager.statemanager;

public class widgetex {
/**
 * Static instance, used only to call _getpackagename from _getresourceid.
 */
private static widgetex mostCurrent = new widgetex();
public static Object getObject() {
    // Always throws a RuntimeException, so callers must not use getObject on this module.
    throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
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
public de.qualalor.weather2free.widget4x1 _widget4x1 = null;
public de.qualalor.weather2free.xmlviewex _xmlviewex = null;
public de.qualalor.weather2free.httputils2service _httputils2service = null;
public static String  _getpackagename(anywheresoftware.b4a.BA _ba) throws Exception{
// Reads the static packageName field of BA by reflection; the _ba argument is not used.
return BA.ObjectToString(new anywheresoftware.b4a.agraham.reflection.Reflection().GetStaticField("anywheresoftware.b4a.BA","packageName"));
}
public static int  _getresourceid(anywheresoftware.b4a.BA _ba,String _rtype,String _rname) throws Exception{
// Reads the static field _rname of the nested class <package>.R$<rtype>. For example, rtype
// drawable and rname icon read <package>.R$drawable.icon as an int.
return (int) (BA.ObjectToNumber(new anywheresoftware.b4a.agraham.reflection.Reflection().GetStaticField(mostCurrent._getpackagename(_ba)+".R$"+_rtype,_rname)));
}
/**
 * Returns the ids of all placed widgets whose receiver belongs to the given service. For
 * _servicename widget4x1, the component is <package>.widget4x1$widget4x1_BR.
 */
public static int[]  _getwidgetids(anywheresoftware.b4a.BA _ba,String _servicename) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = new anywheresoftware.b4a.agraham.reflection.Reflection();
anywheresoftware.b4a.agraham.reflection.Reflection _appwidgetmanager = new anywheresoftware.b4a.agraham.reflection.Reflection();
// The context comes from processBA when _ba has one, otherwise from _ba itself.
_appwidgetmanager.Target = _r.RunStaticMethod("android.appwidget.AppWidgetManager","getInstance",new Object[]{(Object)(_r.GetContext(_ba.processBA == null ? _ba : _ba.processBA))},new String[]{"android.content.Context"});
// The widget receiver is the service's nested <name>_BR class
return (int[])(_appwidgetmanager.RunMethod4("getAppWidgetIds",new Object[]{_r.CreateObject2("android.content.ComponentName",new Object[]{_r.GetContext(_ba.processBA != null ? _ba.processBA : _ba),BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA","packageName"))+"."+_servicename+"$"+_servicename+"_BR"},new String[]{"android.content.Context","java.lang.String"})},new String[]{"android.content.ComponentName"}));
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _setremoteviewalpha(anywheresoftware.b4a.BA _ba,String _eventname,String _viewid,anywheresoftware.b4a.objects.RemoteViewsWrapper _rv,int _alpha) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _id = 0;
anywheresoftware.b4a.phone.Phone _phone1 = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_id = 0;
_phone1 = new anywheresoftware.b4a.phone.Phone();
// setAlpha is applied only on SDK 8 or later; older systems get a log line and the view is left
// unchanged.
if (_phone1.getSdkVersion()>=8) { 
_r.Target = (Object)(_rv);
// getIdForView maps the view name to a numeric id, using the BA of the module named by _eventname.
_id = (int) (BA.ObjectToNumber(_r.RunMethod4("getIdForView",new Object[]{(Object)(_r.GetProcessBA(_eventname)),_viewid},new String[]{"anywheresoftware.b4a.BA","java.lang.String"})));
// checkNull runs before current is read, and current then becomes the target of the setInt call.
_r.RunMethod("checkNull");
_r.Target = _r.GetField("current");
// Records a setAlpha(alpha) call on the view, which reaches the screen only when the RemoteViews
// is pushed, for example through _updatesinglewidget.
_r.RunMethod4("setInt",new Object[]{(Object)(_id),(Object)("setAlpha"),(Object)(_alpha)},new String[]{"java.lang.int","java.lang.String","java.lang.int"});
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("727262989","OS version too low, unable to set alpha",0);
 };
return "";
}
public static String  _setremoteviewcolor(anywheresoftware.b4a.BA _ba,String _eventname,String _viewid,anywheresoftware.b4a.objects.RemoteViewsWrapper _rv,int _mixcolor) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _id = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_id = 0;
_r.Target = (Object)(_rv);
// Same lookup as _setremoteviewalpha but with no SDK check; the color goes to the view's
// setColorFilter as an int.
_id = (int) (BA.ObjectToNumber(_r.RunMethod4("getIdForView",new Object[]{(Object)(_r.GetProcessBA(_eventname)),_viewid},new String[]{"anywheresoftware.b4a.BA","java.lang.String"})));
_r.RunMethod("checkNull");
_r.Target = _r.GetField("current");
_r.RunMethod4("setInt",new Object[]{(Object)(_id),(Object)("setColorFilter"),(Object)(_mixcolor)},new String[]{"java.lang.int","java.lang.String","java.lang.int"});
return "";
}
public static String  _setremoteviewimage(anywheresoftware.b4a.BA _ba,String _eventname,String _viewid,anywheresoftware.b4a.objects.RemoteViewsWrapper _rv,String _drawable) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _id = 0;
int _drawableid = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_id = 0;
_r.Target = (Object)(_rv);
_id = (int) (BA.ObjectToNumber(_r.RunMethod4("getIdForView",new Object[]{(Object)(_r.GetProcessBA(_eventname)),_viewid},new String[]{"anywheresoftware.b4a.BA","java.lang.String"})));
// The drawable id comes from R$drawable by name; for example, the name sunny yields the int in
// <package>.R$drawable.sunny.
_drawableid = _getresourceid(_ba,"drawable",_drawable);
_r.RunMethod("checkNull");
_r.Target = _r.GetField("current");
_r.RunMethod4("setImageViewResource",new Object[]{(Object)(_id),(Object)(_drawableid)},new String[]{"java.lang.int","java.lang.int"});
return "";
}
public static String  _setwidgetclickevent(anywheresoftware.b4a.BA _ba,String _eventname,int _appwidgetid,anywheresoftware.b4a.objects.RemoteViewsWrapper _rv,String _viewid,String _targetevent) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _id = 0;
Object _startintent = null;
Object _pintent = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_id = 0;
// Builds the intent that starts the module named by _eventname; the two extras below say which
// event to raise and for which widget.
_startintent = _r.RunStaticMethod("anywheresoftware.b4a.keywords.Common","getComponentIntent",new Object[]{(Object)(_r.GetProcessBA(_eventname)),anywheresoftware.b4a.keywords.Common.Null},new String[]{"anywheresoftware.b4a.BA","java.lang.Object"});
_r.Target = _startintent;
// The target is lower-cased and _clicked is appended, so Refresh becomes refresh_clicked.
_r.RunMethod4("putExtra",new Object[]{(Object)("b4a_internal_event"),(Object)(_targetevent.toLowerCase()+"_clicked")},new String[]{"java.lang.String","java.lang.String"});
_r.RunMethod4("putExtra",new Object[]{(Object)("appWidgetId"),(Object)(_appwidgetid)},new String[]{"java.lang.String","java.lang.int"});
_r.Target = (Object)(_rv);
// The pending intent below uses the widget id as its request code, so each widget has its own
// PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras on every call.
_id = (int) (BA.ObjectToNumber(_r.RunMethod4("getIdForView",new Object[]{(Object)(_r.GetProcessBA(_eventname)),_viewid},new String[]{"anywheresoftware.b4a.BA","java.lang.String"})));
// 134217728 is PendingIntent.FLAG_UPDATE_CURRENT
_pintent = _r.RunStaticMethod("android.app.PendingIntent","getService",new Object[]{(Object)(_r.GetContext(_ba.processBA == null ? _ba : _ba.processBA)),(Object)(_appwidgetid),_startintent,(Object)(134217728)},new String[]{"android.content.Context","java.lang.int","android.content.Intent","java.lang.int"});
_r.RunMethod("checkNull");
_r.Target = _r.GetField("current");
_r.RunMethod4("setOnClickPendingIntent",new Object[]{(Object)(_id),_pintent},new String[]{"java.lang.int","android.app.PendingIntent"});
// Pushes the RemoteViews to this widget right away, which also clears the wrapper's current field.
_updatesinglewidget(_ba,_rv,_appwidgetid);
return "";
}
public static String  _setwidgetlayout(anywheresoftware.b4a.BA _ba,String _eventname,anywheresoftware.b4a.objects.RemoteViewsWrapper _rv,String _layoutname) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r2 = null;
Object _rv2 = null;
String _packagename = "";
int _layoutid = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r2 = new anywheresoftware.b4a.agraham.reflection.Reflection();
_rv2 = new Object();
_packagename = _getpackagename(_ba);
// Layout ids come from <package>.R$layout by name; for example, the name widget reads
// R$layout.widget.
_layoutid = (int) (BA.ObjectToNumber(_r.GetStaticField(_packagename+".R$layout",_layoutname)));
_rv2 = _r.CreateObject2("android.widget.RemoteViews",new Object[]{(Object)(_packagename),(Object)(_layoutid)},new String[]{"java.lang.String","java.lang.int"});
_r.Target = (Object)(_rv);
// Overwrite the wrapper's original parcel with the new layout's RemoteViews
_r2.Target = _r.GetField("original");
// The parcel is rewound to position 0 so that writeToParcel overwrites it from the start instead
// of appending.
_r2.RunMethod4("setDataPosition",new Object[]{(Object)(0)},new String[]{"java.lang.int"});
_r2.Target = _rv2;
_r2.RunMethod4("writeToParcel",new Object[]{_r.GetField("original"),(Object)(0)},new String[]{"android.os.Parcel","java.lang.int"});
// Clearing current drops the RemoteViews built from the old layout; the setters call checkNull
// before reading current again.
_r.SetField2("current",anywheresoftware.b4a.keywords.Common.Null);
return "";
}
public static String  _updatesinglewidget(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.RemoteViewsWrapper _rv,int _appwidgetid) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.agraham.reflection.Reflection _appwidgetmanager = null;
Object _rv2 = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_appwidgetmanager = new anywheresoftware.b4a.agraham.reflection.Reflection();
_rv2 = new Object();
_r.Target = (Object)(_rv);
_r.RunMethod("checkNull");
// The RemoteViews is taken after checkNull and before current is cleared at the end.
_rv2 = _r.GetField("current");
_appwidgetmanager.Target = _r.RunStaticMethod("android.appwidget.AppWidgetManager","getInstance",new Object[]{(Object)(_r.GetContext(_ba.processBA != null ? _ba.processBA : _ba))},new String[]{"android.content.Context"});
// Replaces the whole view set of the one widget id given; other widgets of the same provider are
// not touched.
_appwidgetmanager.RunMethod4("updateAppWidget",new Object[]{(Object)(_appwidgetid),_rv2},new String[]{"java.lang.int","android.widget.RemoteViews"});
// Once current is cleared, later calls go through checkNull again before reading it.
_r.SetField2("current",anywheresoftware.b4a.keywords.Common.Null);
return "";
}
}
