/*
 * Keeps the app's user settings in one shared preference manager and builds the settings screen
 * that edits them. _initialize copies the licence value and calls _setdefaults, which swaps in a
 * fresh preference manager and writes a default for each known key not yet stored. The typed
 * getters and setters then read and write that manager by key constants from the c module.
 * _showpreferencesscreen assembles a screen through _createpreferencescreen and starts it as an
 * activity. After the user returns, _isprefschanged inspects the updated keys to clear the icon
 * cache, restart widget services and report whether units or theme changed.
 */
package de.qualalor.weather2free;

import anywheresoftware.b4a.BA;

/**
 * Static-only module; every method is static and reaches other modules through fields of the
 * single mostCurrent instance.
 */
public class settings {
	/**
	 * Single instance whose module fields (_c, _util, _storage) supply the key constants, text
	 * lookup and helpers used by the static methods here.
	 */
	private static settings mostCurrent = new settings();
    /**
     * Always throws, since this module has no object to hand out.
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
    public de.qualalor.weather2free.storage _storage = null;
    public de.qualalor.weather2free.uiutils _uiutils = null;
    public de.qualalor.weather2free.widget4x1 _widget4x1 = null;
    public de.qualalor.weather2free.widgetex _widgetex = null;
    public de.qualalor.weather2free.xmlviewex _xmlviewex = null;
    public de.qualalor.weather2free.httputils2service _httputils2service = null;
/**
 * Shared store behind every getter and setter; _process_globals creates it, and _setdefaults
 * replaces it with a new instance.
 */
public static de.qualalor.objects.preferenceactivity.PreferenceManager _prefsmanager = null;
/**
 * Licence kind, set from c by _initialize or directly by _setapplicense, and compared against the
 * three licence constants in _getapplicense.
 */
public static String _applicense = "";
/**
 * Fills the given screen in place; the caller creates the wrapper and later turns it into an
 * intent. Each list preference takes a key, title, summary, default value and a map from stored
 * value to shown label, so the map keys are what the getters later read back.
 */
public static String  _createpreferencescreen(anywheresoftware.b4a.BA _ba,de.qualalor.objects.preferenceactivity.PreferenceScreenWrapper _pscreen) throws Exception{
de.qualalor.objects.preferenceactivity.PreferenceScreenWrapper _pscreenui = null;
de.qualalor.objects.preferenceactivity.PreferenceCategoryWrapper _pcatmeas = null;
de.qualalor.objects.preferenceactivity.PreferenceCategoryWrapper _pcatupdate = null;
de.qualalor.objects.preferenceactivity.PreferenceCategoryWrapper _pcattheme = null;
de.qualalor.objects.preferenceactivity.PreferenceCategoryWrapper _pcatui = null;
de.qualalor.objects.preferenceactivity.PreferenceCategoryWrapper _pcatwidget = null;
anywheresoftware.b4a.objects.collections.Map _lu_temperature = null;
anywheresoftware.b4a.objects.collections.Map _lu_amount = null;
anywheresoftware.b4a.objects.collections.Map _lu_speed = null;
anywheresoftware.b4a.objects.collections.Map _li_updateinterval = null;
anywheresoftware.b4a.objects.IntentWrapper _it_iconset = null;
anywheresoftware.b4a.phone.Phone _ph = null;
anywheresoftware.b4a.objects.collections.Map _widgetalpha_entries = null;
// Every title and label is looked up through _util._gettext by its text key.
_pscreen.Initialize(mostCurrent._util._gettext(_ba,"Settings"),"");
// The nested user-interface screen is created here but only initialized after it has been attached
// to the UI category below.
_pscreenui = new de.qualalor.objects.preferenceactivity.PreferenceScreenWrapper();
_pcatmeas = new de.qualalor.objects.preferenceactivity.PreferenceCategoryWrapper();
_pcatupdate = new de.qualalor.objects.preferenceactivity.PreferenceCategoryWrapper();
_pcattheme = new de.qualalor.objects.preferenceactivity.PreferenceCategoryWrapper();
_pcatui = new de.qualalor.objects.preferenceactivity.PreferenceCategoryWrapper();
_pcatwidget = new de.qualalor.objects.preferenceactivity.PreferenceCategoryWrapper();
_pcatmeas.Initialize(mostCurrent._util._gettext(_ba,"Measurement units"));
_lu_temperature = new anywheresoftware.b4a.objects.collections.Map();
_lu_temperature.Initialize();
// Map keys are the unit constants stored in the preferences and values the translated labels;
// _gettempunit returns the key, not the label.
_lu_temperature.Put((Object)(mostCurrent._c._prefs_unit_temperature_celsius),(Object)(mostCurrent._util._gettext(_ba,"SETTINGS_UNIT_CELSIUS")));
_lu_temperature.Put((Object)(mostCurrent._c._prefs_unit_temperature_fahrenheit),(Object)(mostCurrent._util._gettext(_ba,"SETTINGS_UNIT_FAHRENHEIT")));
_lu_temperature.Put((Object)(mostCurrent._c._prefs_unit_temperature_kelvin),(Object)(mostCurrent._util._gettext(_ba,"SETTINGS_UNIT_KELVIN")));
// Celsius is the list default, matching what _setdefaults stores for a missing key.
_pcatmeas.AddList2(mostCurrent._c._prefs_unit_temperature,mostCurrent._util._gettext(_ba,"Unit for temperature"),mostCurrent._util._gettext(_ba,"SETTINGS_SELECT_TEMP_UNIT"),mostCurrent._c._prefs_unit_temperature_celsius,"",_lu_temperature);
_lu_amount = new anywheresoftware.b4a.objects.collections.Map();
_lu_amount.Initialize();
_lu_amount.Put((Object)(mostCurrent._c._prefs_unit_amount_mm),(Object)(mostCurrent._util._gettext(_ba,"Milimeter (mm)")));
_lu_amount.Put((Object)(mostCurrent._c._prefs_unit_amount_inch),(Object)(mostCurrent._util._gettext(_ba,"Inches (in)")));
_pcatmeas.AddList2(mostCurrent._c._prefs_unit_amount,mostCurrent._util._gettext(_ba,"Unit for precipitation"),mostCurrent._util._gettext(_ba,"Select mm or inch"),mostCurrent._c._prefs_unit_amount_mm,"",_lu_amount);
_lu_speed = new anywheresoftware.b4a.objects.collections.Map();
_lu_speed.Initialize();
_lu_speed.Put((Object)(mostCurrent._c._prefs_unit_speed_km_per_hour),(Object)(mostCurrent._util._gettext(_ba,"SETTINGS_UNIT_SPEED_KM_PER_HOUR")));
_lu_speed.Put((Object)(mostCurrent._c._prefs_unit_speed_meter_per_second),(Object)(mostCurrent._util._gettext(_ba,"SETTINGS_UNIT_SPEED_METER_PER_SECOND")));
_lu_speed.Put((Object)(mostCurrent._c._prefs_unit_speed_miles_per_hour),(Object)(mostCurrent._util._gettext(_ba,"SETTINGS_UNIT_SPEED_MILES_PER_HOUR")));
_lu_speed.Put((Object)(mostCurrent._c._prefs_unit_speed_knots),(Object)(mostCurrent._util._gettext(_ba,"SETTINGS_UNIT_SPEED_KNOTS")));
// km/h is the default here and also in _setdefaults.
_pcatmeas.AddList2(mostCurrent._c._prefs_unit_speed,mostCurrent._util._gettext(_ba,"SETTINGS_UNIT_FOR_WIND_SPEED"),mostCurrent._util._gettext(_ba,"SETTINGS_SELECT_WIND_SPEED"),mostCurrent._c._prefs_unit_speed_km_per_hour,"",_lu_speed);
_pcatupdate.Initialize(mostCurrent._util._gettext(_ba,"Weatherdata update"));
_li_updateinterval = new anywheresoftware.b4a.objects.collections.Map();
_li_updateinterval.Initialize();
// Labels join a number with a translated unit word, e.g. "2 " plus the text for "hours" gives "2
// hours"; _getupdateinterval parses the stored key, not this label.
_li_updateinterval.Put((Object)(mostCurrent._c._prefs_updinterval_30m),(Object)("30 "+mostCurrent._util._gettext(_ba,"minutes")));
_li_updateinterval.Put((Object)(mostCurrent._c._prefs_updinterval_1h),(Object)("1 "+mostCurrent._util._gettext(_ba,"hour")));
_li_updateinterval.Put((Object)(mostCurrent._c._prefs_updinterval_2h),(Object)("2 "+mostCurrent._util._gettext(_ba,"hours")));
_li_updateinterval.Put((Object)(mostCurrent._c._prefs_updinterval_4h),(Object)("4 "+mostCurrent._util._gettext(_ba,"hours")));
// This list names the 1h constant as its default, whereas _setdefaults writes the 2h constant when
// the key is missing.
_pcatupdate.AddList2(mostCurrent._c._prefs_updinterval,mostCurrent._util._gettext(_ba,"Update interval"),"",mostCurrent._c._prefs_updinterval_1h,"",_li_updateinterval);
_pcatui.Initialize(mostCurrent._util._gettext(_ba,"User Interface"));
// The nested screen appears as an entry of the UI category and opens its own page, which holds the
// widget category when one is added.
_pcatui.AddPreferenceScreen(_pscreenui,"");
// intent that opens the icon set chooser of this package
_it_iconset = new anywheresoftware.b4a.objects.IntentWrapper();
// The leading dot in ".iconsets" makes the class name relative to the package, so the intent
// targets the iconsets activity of the running package.
_it_iconset.Initialize("de.qualalor.action.ICONSET","");
_it_iconset.SetComponent(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"/.iconsets");
// This entry launches the intent instead of editing a stored value.
_pcatui.AddIntent(mostCurrent._util._gettext(_ba,"Choose IconSet"),"",_it_iconset.getObject(),"");
_pscreenui.Initialize(mostCurrent._util._gettext(_ba,"User Interface settings"),"");
_pcattheme.Initialize(mostCurrent._util._gettext(_ba,"Theme"));
// Phone is used only to read the API level.
_ph = new anywheresoftware.b4a.phone.Phone();
// widget settings only from SDK version 8 on
if (_ph.getSdkVersion()>=8) { 
_pcatwidget.Initialize(mostCurrent._util._gettext(_ba,"Widgets"));
// stored alpha value -> shown transparency
_widgetalpha_entries = new anywheresoftware.b4a.objects.collections.Map();
_widgetalpha_entries.Initialize();
// Shown transparency is about (255 - alpha) / 255; e.g. 192 gives 63/255 = 24.7%, listed as 25%,
// and 0 is fully transparent.
_widgetalpha_entries.Put((Object)("255"),(Object)("0%"));
_widgetalpha_entries.Put((Object)("192"),(Object)("25%"));
_widgetalpha_entries.Put((Object)("170"),(Object)("33%"));
_widgetalpha_entries.Put((Object)("128"),(Object)("50%"));
_widgetalpha_entries.Put((Object)("85"),(Object)("66%"));
_widgetalpha_entries.Put((Object)("64"),(Object)("75%"));
_widgetalpha_entries.Put((Object)("0"),(Object)("100%"));
// Default comes from c, the same constant that _getwidgetalpha and _setdefaults fall back on.
_pcatwidget.AddList2(mostCurrent._c._prefs_widget_alpha,mostCurrent._util._gettext(_ba,"Widget transparency"),"",mostCurrent._c._prefs_widget_alpha_default,"",_widgetalpha_entries);
// On API levels below 8 the nested screen is left without this category.
_pscreenui.AddPreferenceCategory(_pcatwidget);
 };
// Categories are added in this order, so units come first, then the update interval, then the UI
// entry.
_pscreen.AddPreferenceCategory(_pcatmeas);
_pscreen.AddPreferenceCategory(_pcatupdate);
_pscreen.AddPreferenceCategory(_pcatui);
return "";
}
public static String  _getamountunit(anywheresoftware.b4a.BA _ba) throws Exception{
// Returns the stored key constant, such as the mm constant, not the translated label.
return _prefsmanager.GetString(mostCurrent._c._prefs_unit_amount);
}
/**
 * Returns the licence unchanged when it passes. For each of the free, pro and forum kinds, a value
 * matching that kind while the package name differs shows an error and calls ExitApplication. A
 * value matching none of the three passes every check.
 */
public static String  _getapplicense(anywheresoftware.b4a.BA _ba) throws Exception{
// exit when the package name does not fit the licence type
if ((_applicense).equals(mostCurrent._c._applicensefree) && (anywheresoftware.b4a.keywords.Common.Application.getPackageName()).equals(mostCurrent._c._packagenamefree) == false) { 
mostCurrent._util._error(_ba,"Wrong Package Name");
anywheresoftware.b4a.keywords.Common.ExitApplication();
return _applicense;
 };
if ((_applicense).equals(mostCurrent._c._applicensepro) && (anywheresoftware.b4a.keywords.Common.Application.getPackageName()).equals(mostCurrent._c._packagenamepro) == false) { 
mostCurrent._util._error(_ba,"Wrong Package Name");
anywheresoftware.b4a.keywords.Common.ExitApplication();
return _applicense;
 };
if ((_applicense).equals(mostCurrent._c._applicenseforum) && (anywheresoftware.b4a.keywords.Common.Application.getPackageName()).equals(mostCurrent._c._packagenameforum) == false) { 
mostCurrent._util._error(_ba,"Wrong Package Name");
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return _applicense;
}
public static String  _geticonset(anywheresoftware.b4a.BA _ba) throws Exception{
// Holds a package name; _setdefaults sets it to the app's own package when missing.
return _prefsmanager.GetString(mostCurrent._c._prefs_iconset);
}
public static String  _getpressureunit(anywheresoftware.b4a.BA _ba) throws Exception{
// Pressure unit has no entry on the screen built here; _setdefaults stores the hPa constant when
// the key is missing.
return _prefsmanager.GetString(mostCurrent._c._prefs_unit_pressure);
}
/**
 * Generic accessors for keys without a typed getter, such as the forecast display flags that
 * _setdefaults initializes to true.
 */
public static boolean  _getsettingboolean(anywheresoftware.b4a.BA _ba,String _key) throws Exception{
return _prefsmanager.GetBoolean(_key);
}
public static String  _getsettingstring(anywheresoftware.b4a.BA _ba,String _key) throws Exception{
return _prefsmanager.GetString(_key);
}
public static String  _getspeedunit(anywheresoftware.b4a.BA _ba) throws Exception{
return _prefsmanager.GetString(mostCurrent._c._prefs_unit_speed);
}
public static String  _gettempunit(anywheresoftware.b4a.BA _ba) throws Exception{
return _prefsmanager.GetString(mostCurrent._c._prefs_unit_temperature);
}
public static String  _gettheme(anywheresoftware.b4a.BA _ba) throws Exception{
return _prefsmanager.GetString(mostCurrent._c._prefs_theme);
}
public static int  _getupdateinterval(anywheresoftware.b4a.BA _ba) throws Exception{
// Parses through Double, so a stored "120" or "120.0" both give 120 and any fraction is cut off; a
// non-numeric value throws NumberFormatException.
return (int) (Double.parseDouble(_prefsmanager.GetString(mostCurrent._c._prefs_updinterval)));
}
public static String  _getwidgetalpha(anywheresoftware.b4a.BA _ba) throws Exception{
String _value = "";
_value = _prefsmanager.GetString(mostCurrent._c._prefs_widget_alpha);
// An empty stored value is replaced by the default constant.
if ((_value).equals("")) { 
_value = mostCurrent._c._prefs_widget_alpha_default;};
return _value;
}
/**
 * Must run before the getters: copies the licence kind from c, then makes sure every known key has
 * a value. A licence set earlier through _setapplicense is overwritten here.
 */
public static String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
_applicense = mostCurrent._c._applicense;
_setdefaults(_ba);
return "";
}
/**
 * Returns true when a unit or theme key was updated, so the caller can refresh its display; icon
 * set and widget alpha changes are acted on here instead of being reported. With no updated keys
 * the loop is skipped and false is returned, yet _checklanguage still runs.
 */
public static boolean  _isprefschanged(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _keys = null;
int _i = 0;
boolean _changed = false;
_keys = new anywheresoftware.b4a.objects.collections.List();
_keys = _prefsmanager.GetUpdatedKeys();
if (_keys.getSize()>0) { 
{
final int step5 = 1;
final int limit5 = (int) (_keys.getSize()-1);
// Body runs once per updated key, and each pass looks up the watched keys in the whole list with
// IndexOf.
for (_i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
if (_keys.IndexOf((Object)(mostCurrent._c._prefs_iconset))>=0) { 
// drop cached icons and refresh the widgets
mostCurrent._storage._cleariconcache(_ba);
// Widget services restart so widgets redraw with the newly chosen icons.
mostCurrent._util._startwidgetservices(_ba);
 };
if (_keys.IndexOf((Object)(mostCurrent._c._prefs_widget_alpha))>=0) { 
// An alpha change only needs the widgets restarted, without clearing the icon cache.
mostCurrent._util._startwidgetservices(_ba);
 };
// unit and theme changes are reported to the caller
if (_keys.IndexOf((Object)(mostCurrent._c._prefs_unit_amount))>=0) { 
_changed = anywheresoftware.b4a.keywords.Common.True;
 };
if (_keys.IndexOf((Object)(mostCurrent._c._prefs_unit_pressure))>=0) { 
_changed = anywheresoftware.b4a.keywords.Common.True;
 };
if (_keys.IndexOf((Object)(mostCurrent._c._prefs_unit_speed))>=0) { 
_changed = anywheresoftware.b4a.keywords.Common.True;
 };
if (_keys.IndexOf((Object)(mostCurrent._c._prefs_unit_temperature))>=0) { 
_changed = anywheresoftware.b4a.keywords.Common.True;
 };
if (_keys.IndexOf((Object)(mostCurrent._c._prefs_theme))>=0) { 
_changed = anywheresoftware.b4a.keywords.Common.True;
 };
 }
};
 };
// Runs on every call, whether or not any key changed.
mostCurrent._util._checklanguage(_ba);
return _changed;
}
public static String  _process_globals() throws Exception{
// Creates the shared manager; _setdefaults later replaces it.
_prefsmanager = new de.qualalor.objects.preferenceactivity.PreferenceManager();
_applicense = "";
return "";
}
/**
 * Replaces the licence kind that _getapplicense checks; a later _initialize call overwrites it
 * with the value from c.
 */
public static String  _setapplicense(anywheresoftware.b4a.BA _ba,String _license) throws Exception{
_applicense = _license;
return "";
}
/**
 * Reads all stored values once into a snapshot, then writes a default for each known key missing
 * from it. Keys already present keep their values, so user choices survive. A new preference key
 * needs a matching block here, or its getter reads a key that was never set.
 */
public static String  _setdefaults(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.Map _storedprefs = null;
_prefsmanager = new de.qualalor.objects.preferenceactivity.PreferenceManager();
_storedprefs = new anywheresoftware.b4a.objects.collections.Map();
// Writes below do not update this snapshot, which is harmless because each key is checked only
// once.
_storedprefs = _prefsmanager.GetAll();
// store a default for every preference that is not set yet
if (anywheresoftware.b4a.keywords.Common.Not(_storedprefs.ContainsKey((Object)(mostCurrent._c._prefs_unit_temperature)))) { 
_prefsmanager.SetString(mostCurrent._c._prefs_unit_temperature,mostCurrent._c._prefs_unit_temperature_celsius);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_storedprefs.ContainsKey((Object)(mostCurrent._c._prefs_unit_pressure)))) { 
_prefsmanager.SetString(mostCurrent._c._prefs_unit_pressure,mostCurrent._c._prefs_unit_pressure_hpa);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_storedprefs.ContainsKey((Object)(mostCurrent._c._prefs_unit_speed)))) { 
_prefsmanager.SetString(mostCurrent._c._prefs_unit_speed,mostCurrent._c._prefs_unit_speed_km_per_hour);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_storedprefs.ContainsKey((Object)(mostCurrent._c._prefs_unit_amount)))) { 
_prefsmanager.SetString(mostCurrent._c._prefs_unit_amount,mostCurrent._c._prefs_unit_amount_mm);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_storedprefs.ContainsKey((Object)(mostCurrent._c._prefs_updinterval)))) { 
_prefsmanager.SetString(mostCurrent._c._prefs_updinterval,mostCurrent._c._prefs_updinterval_2h);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_storedprefs.ContainsKey((Object)(mostCurrent._c._prefs_theme)))) { 
_prefsmanager.SetString(mostCurrent._c._prefs_theme,mostCurrent._c._prefs_theme_holo);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_storedprefs.ContainsKey((Object)(mostCurrent._c._prefs_iconset)))) { 
// Default icon set is the app's own package, the same form of value that _seticonset stores.
_prefsmanager.SetString(mostCurrent._c._prefs_iconset,anywheresoftware.b4a.keywords.Common.Application.getPackageName());
 };
if (anywheresoftware.b4a.keywords.Common.Not(_storedprefs.ContainsKey((Object)(mostCurrent._c._prefs_ui_fc_sunrise)))) { 
_prefsmanager.SetBoolean(mostCurrent._c._prefs_ui_fc_sunrise,anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_storedprefs.ContainsKey((Object)(mostCurrent._c._prefs_ui_fc_rain)))) { 
_prefsmanager.SetBoolean(mostCurrent._c._prefs_ui_fc_rain,anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_storedprefs.ContainsKey((Object)(mostCurrent._c._prefs_ui_fc_wind)))) { 
_prefsmanager.SetBoolean(mostCurrent._c._prefs_ui_fc_wind,anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_storedprefs.ContainsKey((Object)(mostCurrent._c._prefs_ui_fc_humidity)))) { 
_prefsmanager.SetBoolean(mostCurrent._c._prefs_ui_fc_humidity,anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_storedprefs.ContainsKey((Object)(mostCurrent._c._prefs_ui_fc_pressure)))) { 
_prefsmanager.SetBoolean(mostCurrent._c._prefs_ui_fc_pressure,anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_storedprefs.ContainsKey((Object)(mostCurrent._c._prefs_ui_fc_6hourlist)))) { 
_prefsmanager.SetBoolean(mostCurrent._c._prefs_ui_fc_6hourlist,anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_storedprefs.ContainsKey((Object)(mostCurrent._c._prefs_widget_alpha)))) { 
_prefsmanager.SetString(mostCurrent._c._prefs_widget_alpha,mostCurrent._c._prefs_widget_alpha_default);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_storedprefs.ContainsKey((Object)(mostCurrent._c._prefs_ads_lastshown)))) { 
// Stores the current time ticks as a string; _updateadslastshown refreshes it later.
_prefsmanager.SetString(mostCurrent._c._prefs_ads_lastshown,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
 };
return "";
}
/**
 * Stores a package name under the key that _isprefschanged watches for clearing the icon cache.
 */
public static String  _seticonset(anywheresoftware.b4a.BA _ba,String _iconsetpackage) throws Exception{
_prefsmanager.SetString(mostCurrent._c._prefs_iconset,_iconsetpackage);
return "";
}
public static String  _settheme(anywheresoftware.b4a.BA _ba,String _theme) throws Exception{
_prefsmanager.SetString(mostCurrent._c._prefs_theme,_theme);
return "";
}
/**
 * Builds a fresh screen on each call, so all labels are looked up anew. The activity is started
 * from processBA when set, otherwise from the given BA.
 */
public static String  _showpreferencesscreen(anywheresoftware.b4a.BA _ba) throws Exception{
de.qualalor.objects.preferenceactivity.PreferenceScreenWrapper _pscreen = null;
_pscreen = new de.qualalor.objects.preferenceactivity.PreferenceScreenWrapper();
_createpreferencescreen(_ba,_pscreen);
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,_pscreen.CreateIntent());
return "";
}
public static String  _updateadslastshown(anywheresoftware.b4a.BA _ba) throws Exception{
// Same timestamp format as the default written in _setdefaults.
_prefsmanager.SetString(mostCurrent._c._prefs_ads_lastshown,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
return "";
}
}
