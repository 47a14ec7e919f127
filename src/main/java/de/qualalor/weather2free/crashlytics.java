/*
 * Sets up Crashlytics crash reporting through Fabric, reaching both libraries by reflection
 * through JavaObject wrappers. It then forwards log lines and key/value strings to the Crashlytics
 * instance. `_initialize` first runs `innerInitialize`, whose `_class_globals` gives `_cl` an
 * empty wrapper. It then fills `_cl` with a new Crashlytics object and registers it with Fabric.
 * `_clog` and `_setkey` call methods on `_cl`, so they need `_initialize` to have run first.
 */
package de.qualalor.weather2free;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class crashlytics extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context once and loads the static sub table only for the first instance of
     * the class. On every call it then runs `class_globals`, which gives `_cl` a new empty
     * wrapper.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.qualalor.weather2free.crashlytics");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", crashlytics.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    @Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Holds the Crashlytics instance created in `_initialize`; `_clog` and `_setkey` call methods on
 * it.
 */
public anywheresoftware.b4j.object.JavaObject _cl = null;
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
_cl = new anywheresoftware.b4j.object.JavaObject();
return "";
}
public String  _clog(String _s) throws Exception{
_cl.RunMethod("log",new Object[]{(Object)(_s)});
return "";
}
/**
 * The object inside `_act` is handed to the `Fabric.Builder` constructor. The other locals are
 * used only during setup.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4j.object.JavaObject _act) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4j.object.JavaObject _builder = null;
anywheresoftware.b4j.object.JavaObject _instr = null;
anywheresoftware.b4j.object.JavaObject _mfabric = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
_builder = new anywheresoftware.b4j.object.JavaObject();
_cl.InitializeNewInstance("com.crashlytics.android.Crashlytics",(Object[]) anywheresoftware.b4a.keywords.Common.Null);
_instr = new anywheresoftware.b4j.object.JavaObject();
// `kits` takes a `Kit` array, so the Crashlytics object is wrapped in a one-element `Kit[]` before
// the reflective call.
_instr.InitializeArray("io.fabric.sdk.android.Kit",new Object[]{(Object)(_cl.getObject())});
 // Fabric.with(new Fabric.Builder(act).kits(crashlytics).build())
_builder.InitializeNewInstance("io.fabric.sdk.android.Fabric.Builder",new Object[]{(Object)(_act.getObject())});
// `kits` returns the builder, which is why the result replaces `_builder`.
_builder = _builder.RunMethodJO("kits",new Object[]{(Object)(_instr.getObject())});
_mfabric = new anywheresoftware.b4j.object.JavaObject();
// The object built by `build` is wrapped back into a JavaObject, so it can be passed on to
// `Fabric.with`.
_mfabric = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_mfabric, _builder.RunMethod("build",(Object[]) anywheresoftware.b4a.keywords.Common.Null));
_jo = new anywheresoftware.b4j.object.JavaObject();
// `with` is called on the class itself, so the wrapper is set up as static rather than with an
// instance.
_jo.InitializeStatic("io.fabric.sdk.android.Fabric");
_jo.RunMethod("with",new Object[]{(Object)(_mfabric.getObject())});
return "";
}
public String  _setkey(String _key,String _value) throws Exception{
// Both strings go straight to Crashlytics' `setString` on the same instance as the log calls.
_cl.RunMethod("setString",new Object[]{(Object)(_key),(Object)(_value)});
return "";
}
}
