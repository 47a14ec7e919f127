/*
 * Holds only references to the other modules and an empty process-globals sub; it keeps no state
 * and does no work of its own.
 */
package de.qualalor.weather2free;

import anywheresoftware.b4a.BA;

/**
 * Code module without members of its own; main.initializeProcessGlobals calls its _process_globals.
 */
public class xmlviewex {
	/**
	 * This private instance carries the module's instance fields, which static code reaches
	 * through it.
	 */
	private static xmlviewex mostCurrent = new xmlviewex();
	/**
	 * A code module has no object to hand out, so every call to getObject throws.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	public anywheresoftware.b4a.keywords.Common __c = null;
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
	public de.qualalor.weather2free.httputils2service _httputils2service = null;
/**
 * Does nothing and returns the empty string, as every sub here returns a String.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
