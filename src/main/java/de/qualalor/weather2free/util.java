package de.qualalor.weather2free;

import anywheresoftware.b4a.BA;

/**
 * Code module with logging, translation, unit conversion, time and UI helpers. The BA argument may
 * be null (database and async pass getActivityBA(), which is null while no activity is visible), so
 * no sub dereferences it.
 */
public class util {
	private static util mostCurrent = new util();
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	public anywheresoftware.b4a.keywords.Common __c = null;
	public static boolean[] _i2b = null;
	public static anywheresoftware.b4a.objects.collections.Map _translations = null;
	public static String _language = "";
	public anywheresoftware.b4a.samples.statemanager.statemanager _statemanager = null;
	public de.qualalor.weather2free.main _main = null;
	public de.qualalor.weather2free.starter _starter = null;
	public de.qualalor.weather2free.c _c = null;
	public de.qualalor.weather2free.locationlist _locationlist = null;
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
public static String  _process_globals() throws Exception{
_i2b = new boolean[]{false,true};
_translations = new anywheresoftware.b4a.objects.collections.Map();
_language = "";
return "";
}
public static String  _fkt(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
android.util.Log.d("B4A","Fkt: "+_text);
return "";
}
public static String  _vb(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
android.util.Log.v("B4A",_text);
return "";
}
public static String  _warn(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
android.util.Log.w("B4A",_text);
return "";
}
public static String  _error(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
android.util.Log.e("B4A",_text);
return "";
}
public static String  _logactions(anywheresoftware.b4a.BA _ba) throws Exception{
int _i = 0;
if (mostCurrent._storage._actionlist== null || !mostCurrent._storage._actionlist.IsInitialized()) { 
return "";};
for (_i = 0; _i <= mostCurrent._storage._actionlist.getSize()-1; _i++) {
_vb(_ba,"Action "+BA.NumberToString(_i)+": "+BA.ObjectToString(mostCurrent._storage._actionlist.Get(_i)));
}
return "";
}
/**
 * The texts are English keys, so only the settings screen's SETTINGS_* ids need an entry; any other
 * key is shown as it is. English is the only language, whatever the device language.
 */
public static String  _inittranslations(anywheresoftware.b4a.BA _ba) throws Exception{
_translations = new anywheresoftware.b4a.objects.collections.Map();
_language = java.util.Locale.getDefault().getLanguage();
_translations.Initialize();
_translations.Put((Object)("SETTINGS_UNIT_CELSIUS"),(Object)("Celsius (\u00b0C)"));
_translations.Put((Object)("SETTINGS_UNIT_FAHRENHEIT"),(Object)("Fahrenheit (\u00b0F)"));
_translations.Put((Object)("SETTINGS_UNIT_KELVIN"),(Object)("Kelvin (K)"));
_translations.Put((Object)("SETTINGS_SELECT_TEMP_UNIT"),(Object)("Select the temperature unit"));
_translations.Put((Object)("SETTINGS_UNIT_SPEED_KM_PER_HOUR"),(Object)("Kilometers per hour (km/h)"));
_translations.Put((Object)("SETTINGS_UNIT_SPEED_METER_PER_SECOND"),(Object)("Meters per second (m/s)"));
_translations.Put((Object)("SETTINGS_UNIT_SPEED_MILES_PER_HOUR"),(Object)("Miles per hour (mph)"));
_translations.Put((Object)("SETTINGS_UNIT_SPEED_KNOTS"),(Object)("Knots (kn)"));
_translations.Put((Object)("SETTINGS_UNIT_FOR_WIND_SPEED"),(Object)("Unit for wind speed"));
_translations.Put((Object)("SETTINGS_SELECT_WIND_SPEED"),(Object)("Select the wind speed unit"));
return "";
}
public static String  _checklanguage(anywheresoftware.b4a.BA _ba) throws Exception{
if (_translations== null || !_translations.IsInitialized() || !(_language).equals(java.util.Locale.getDefault().getLanguage())) { 
_inittranslations(_ba);};
return "";
}
public static String  _gettext(anywheresoftware.b4a.BA _ba,String _key) throws Exception{
if (_translations!= null && _translations.IsInitialized() && _translations.ContainsKey((Object)(_key))) { 
return BA.ObjectToString(_translations.Get((Object)(_key)));};
return _key;
}
public static String  _gettext2(anywheresoftware.b4a.BA _ba,String _key,anywheresoftware.b4a.objects.collections.List _values) throws Exception{
String _text = "";
int _i = 0;
_text = _gettext(_ba,_key);
for (_i = 0; _i <= _values.getSize()-1; _i++) {
_text = _text.replace("{"+BA.NumberToString(_i+1)+"}",BA.ObjectToString(_values.Get(_i)));
}
return _text;
}
/**
 * Display label of the user's unit for a met.no unit (celsius, percent, hPa, mm, or "mps" for the
 * wind); unknown units are returned as they are.
 */
public static String  _getunit(anywheresoftware.b4a.BA _ba,String _srcunit) throws Exception{
String _u = "";
switch (BA.switchObjectToInt(_srcunit,"celsius","percent","hPa","mm","mps")) {
case 0: {
_u = mostCurrent._settings._gettempunit(_ba);
if ((_u).equals(mostCurrent._c._prefs_unit_temperature_fahrenheit)) { 
return "\u00b0F";};
if ((_u).equals(mostCurrent._c._prefs_unit_temperature_kelvin)) { 
return "K";};
return "\u00b0C"; }
case 1: {
return "%"; }
case 2: {
return "hPa"; }
case 3: {
if ((mostCurrent._settings._getamountunit(_ba)).equals(mostCurrent._c._prefs_unit_amount_inch)) { 
return "in";};
return "mm"; }
case 4: {
_u = mostCurrent._settings._getspeedunit(_ba);
if ((_u).equals(mostCurrent._c._prefs_unit_speed_meter_per_second)) { 
return "m/s";};
if ((_u).equals(mostCurrent._c._prefs_unit_speed_miles_per_hour)) { 
return "mph";};
if ((_u).equals(mostCurrent._c._prefs_unit_speed_knots)) { 
return "kn";};
return "km/h"; }
}
return _srcunit;
}
/**
 * Converts a value from the met.no unit to the user's unit; values of other units pass unchanged.
 */
public static double  _getvalue(anywheresoftware.b4a.BA _ba,double _value,String _srcunit) throws Exception{
String _u = "";
switch (BA.switchObjectToInt(_srcunit,"celsius","mm","mps")) {
case 0: {
_u = mostCurrent._settings._gettempunit(_ba);
if ((_u).equals(mostCurrent._c._prefs_unit_temperature_fahrenheit)) { 
return _value*9/5.0+32;};
if ((_u).equals(mostCurrent._c._prefs_unit_temperature_kelvin)) { 
return _value+273.15;};
return _value; }
case 1: {
if ((mostCurrent._settings._getamountunit(_ba)).equals(mostCurrent._c._prefs_unit_amount_inch)) { 
return _value/25.4;};
return _value; }
case 2: {
_u = mostCurrent._settings._getspeedunit(_ba);
if ((_u).equals(mostCurrent._c._prefs_unit_speed_meter_per_second)) { 
return _value;};
if ((_u).equals(mostCurrent._c._prefs_unit_speed_miles_per_hour)) { 
return _value*3600/1609.344;};
if ((_u).equals(mostCurrent._c._prefs_unit_speed_knots)) { 
return _value*3600/1852.0;};
return _value*3.6; }
}
return _value;
}
/**
 * Feels-like temperature in deg C from deg C, km/h and relative humidity (%): the NWS / Environment
 * Canada wind chill (13.12 + 0.6215T - 11.37V^0.16 + 0.3965TV^0.16) at T <= 10 deg C and V > 4.8 km/h,
 * the NWS heat index (Rothfusz regression, computed in deg F) at T >= 27 deg C and RH >= 40 %, else T.
 */
public static double  _getfeelsliketemp(anywheresoftware.b4a.BA _ba,double _temp,double _wind,String _humidity) throws Exception{
double _rh = 0;
double _f = 0;
double _v = 0;
try {
_rh = Double.parseDouble(_humidity);
 } 
catch (Exception e) {
_rh = 0;
}
if (_temp<=10 && _wind>4.8) { 
_v = Math.pow(_wind,0.16);
return 13.12+0.6215*_temp-11.37*_v+0.3965*_temp*_v;
 };
if (_temp>=27 && _rh>=40) { 
_f = _temp*9/5.0+32;
_f = -42.379+2.04901523*_f+10.14333127*_rh-0.22475541*_f*_rh-0.00683783*_f*_f-0.05481717*_rh*_rh+0.00122874*_f*_f*_rh+0.00085282*_f*_rh*_rh-0.00000199*_f*_f*_rh*_rh;
return (_f-32)*5/9.0;
 };
return _temp;
}
/**
 * met.no legacy symbol numbers 1..50 to the app's icon numbers: the numbers without an own icon
 * (32-34, 40-50) get the nearest icon; any other number stays as it is.
 */
public static int  _mapsymbol(anywheresoftware.b4a.BA _ba,int _yrsymbol) throws Exception{
int[] _map = new int[]{23,14,14,0,0,0,0,0,5,5,7,7,8,8,9,12,12,13,13};
if (_yrsymbol>=32 && _yrsymbol<=50 && _map[_yrsymbol-32]>0) { 
return _map[_yrsymbol-32];};
return _yrsymbol;
}
/**
 * English text key for a met.no symbol id: "PartlyCloud" gives "Partly cloudy", "LightRainSun"
 * gives "Light rain showers", "SleetThunder" gives "Sleet and thunder".
 */
public static String  _transyrsymboltext(anywheresoftware.b4a.BA _ba,String _yrid,boolean _isday) throws Exception{
String _s = "";
boolean _showers = false;
boolean _thunder = false;
if (_yrid== null || (_yrid).equals("")) { 
return mostCurrent._c._not_available;};
switch (BA.switchObjectToInt(_yrid,"Sun","LightCloud","PartlyCloud","Cloud","Fog")) {
case 0: {
return (_isday ? "Sunny" : "Clear sky"); }
case 1: {
return "Fair"; }
case 2: {
return "Partly cloudy"; }
case 3: {
return "Cloudy"; }
case 4: {
return "Fog"; }
}
_showers = _yrid.contains("Sun");
_thunder = _yrid.contains("Thunder");
_s = _yrid.replace("Heavysnow","HeavySnow").replace("Sun","").replace("Thunder","").replaceAll("([a-z])([A-Z])","$1 $2").toLowerCase(java.util.Locale.US);
if ((_s).equals("")) { 
return _yrid;};
_s = _s.substring(0,1).toUpperCase(java.util.Locale.US)+_s.substring(1)+(_showers ? " showers" : "")+(_thunder ? " and thunder" : "");
return _s;
}
public static String  _transwindtext(anywheresoftware.b4a.BA _ba,int _beaufort) throws Exception{
String[] _names = new String[]{"Calm","Light air","Light breeze","Gentle breeze","Moderate breeze","Fresh breeze","Strong breeze","Near gale","Gale","Strong gale","Storm","Violent storm","Hurricane"};
return _names[Math.max(0,Math.min(12,_beaufort))];
}
public static String  _degreetocompass(anywheresoftware.b4a.BA _ba,double _deg) throws Exception{
String[] _dirs = new String[]{"N","NNE","NE","ENE","E","ESE","SE","SSE","S","SSW","SW","WSW","W","WNW","NW","NNW"};
return _dirs[(int) (((Math.round(_deg/22.5)%16)+16)%16)];
}
/**
 * Shifts a UTC instant so that the device's clock fields (DateTime.GetHour, date formats) show the
 * wall-clock time of the city zone: ticks + offset(city) - offset(device). An empty zone id leaves
 * the ticks as they are.
 */
public static long  _adjusttimestamptz(anywheresoftware.b4a.BA _ba,long _ticks,String _tzid) throws Exception{
if (_tzid== null || (_tzid).equals("")) { 
return _ticks;};
return _ticks+java.util.TimeZone.getTimeZone(_tzid).getOffset(_ticks)-java.util.TimeZone.getDefault().getOffset(_ticks);
}
public static long  _getsunrise(anywheresoftware.b4a.BA _ba,long _ts,double _lat,double _lon,String _tzid) throws Exception{
return _getsunevent(_ba,_ts,_lat,_lon,_tzid,true);
}
public static long  _getsunset(anywheresoftware.b4a.BA _ba,long _ts,double _lat,double _lon,String _tzid) throws Exception{
return _getsunevent(_ba,_ts,_lat,_lon,_tzid,false);
}
/**
 * NOAA general solar position (fractional year, equation of time, declination; zenith 90.833 deg)
 * for the date that _ts shows on the device clock. The result is in the _adjusttimestamptz
 * convention; a day without sunrise (polar night) gives sunrise 23:59 and sunset 00:00, a day
 * without sunset gives 00:00 and 23:59.
 */
public static long  _getsunevent(anywheresoftware.b4a.BA _ba,long _ts,double _lat,double _lon,String _tzid,boolean _rise) throws Exception{
java.util.Calendar _cal = null;
java.util.Calendar _utc = null;
double _g = 0;
double _eqtime = 0;
double _decl = 0;
double _cosha = 0;
double _minutes = 0;
_cal = java.util.Calendar.getInstance();
_cal.setTimeInMillis(_ts);
_utc = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
_utc.clear();
_utc.set(_cal.get(java.util.Calendar.YEAR),_cal.get(java.util.Calendar.MONTH),_cal.get(java.util.Calendar.DAY_OF_MONTH));
_g = 2*Math.PI/365.0*(_cal.get(java.util.Calendar.DAY_OF_YEAR)-1);
_eqtime = 229.18*(0.000075+0.001868*Math.cos(_g)-0.032077*Math.sin(_g)-0.014615*Math.cos(2*_g)-0.040849*Math.sin(2*_g));
_decl = 0.006918-0.399912*Math.cos(_g)+0.070257*Math.sin(_g)-0.006758*Math.cos(2*_g)+0.000907*Math.sin(2*_g)-0.002697*Math.cos(3*_g)+0.00148*Math.sin(3*_g);
_cosha = Math.cos(Math.toRadians(90.833))/(Math.cos(Math.toRadians(_lat))*Math.cos(_decl))-Math.tan(Math.toRadians(_lat))*Math.tan(_decl);
if (_cosha>=1 || _cosha<=-1) { 
_cal.set(java.util.Calendar.HOUR_OF_DAY,((_cosha>=1)==_rise ? 23 : 0));
_cal.set(java.util.Calendar.MINUTE,((_cosha>=1)==_rise ? 59 : 0));
return _cal.getTimeInMillis();};
_minutes = 720-4*(_lon+(_rise ? 1 : -1)*Math.toDegrees(Math.acos(_cosha)))-_eqtime;
return _adjusttimestamptz(_ba,_utc.getTimeInMillis()+(long) (_minutes*60000),_tzid);
}
/**
 * The marker appended to an "hh:mm" time in 12-hour mode ("a" or "p"), "" in 24-hour mode.
 */
public static String  _getampmdigit(anywheresoftware.b4a.BA _ba,long _ticks) throws Exception{
java.util.Calendar _cal = null;
if (android.text.format.DateFormat.is24HourFormat(BA.applicationContext)) { 
return "";};
_cal = java.util.Calendar.getInstance();
_cal.setTimeInMillis(_ticks);
return (_cal.get(java.util.Calendar.HOUR_OF_DAY)<12 ? "a" : "p");
}
public static String  _getdatepatternwithoutyear(anywheresoftware.b4a.BA _ba) throws Exception{
return android.text.format.DateFormat.getBestDateTimePattern(java.util.Locale.getDefault(),"ddMM");
}
public static int  _b2i(anywheresoftware.b4a.BA _ba,boolean _b) throws Exception{
return (_b ? 1 : 0);
}
public static boolean  _checkconnection(anywheresoftware.b4a.BA _ba) throws Exception{
android.net.ConnectivityManager _cm = (android.net.ConnectivityManager) BA.applicationContext.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
android.net.NetworkInfo _ni = _cm.getActiveNetworkInfo();
return _ni!= null && _ni.isConnected();
}
/**
 * Main's subs are called only while main is visible: its module fields are reached through
 * main.mostCurrent.
 */
public static String  _setupdateindicator(anywheresoftware.b4a.BA _ba) throws Exception{
if (main.mostCurrent!= null && main.processBA!= null && !main.processBA.isActivityPaused()) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(main.processBA,main.getObject(),"Set_Update_Indicator");};
return "";
}
public static String  _notifynewweatherdata(anywheresoftware.b4a.BA _ba) throws Exception{
if (main.mostCurrent!= null && main.processBA!= null && !main.processBA.isActivityPaused()) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(main.processBA,main.getObject(),"Notify_New_WeatherData");};
_startwidgetservices(_ba);
return "";
}
public static String  _startwidgetservices(anywheresoftware.b4a.BA _ba) throws Exception{
if (mostCurrent._storage._getwidgetactive(_ba,"Widget4x1")) { 
anywheresoftware.b4a.keywords.Common.StartService(_ba!= null ? _ba : starter.processBA,(Object)(widget4x1.getObject()));};
return "";
}
public static anywheresoftware.b4a.objects.LabelWrapper  _createlabel(anywheresoftware.b4a.BA _ba,String _eventname,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf,int _gravity,int _textsize,int _color) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(_ba,_eventname);
_lbl.setTypeface((android.graphics.Typeface)(_tf.getObject()));
_lbl.setGravity(_gravity);
_lbl.setTextSize((float) (_textsize));
_lbl.setTextColor(_color);
return _lbl;
}
public static anywheresoftware.b4a.objects.LabelWrapper  _createlabel2(anywheresoftware.b4a.BA _ba,String _eventname,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf,int _gravity,int _textsize,int _color,String _tag) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = _createlabel(_ba,_eventname,_tf,_gravity,_textsize,_color);
_lbl.setTag((Object)(_tag));
return _lbl;
}
public static anywheresoftware.b4a.objects.ImageViewWrapper  _createimageview(anywheresoftware.b4a.BA _ba,String _eventname,String _tag) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv.Initialize(_ba,_eventname);
_iv.setTag((Object)(_tag));
return _iv;
}
public static float  _getuserfontscale(anywheresoftware.b4a.BA _ba) throws Exception{
return BA.applicationContext.getResources().getConfiguration().fontScale;
}
}
