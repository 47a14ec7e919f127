/*
 * Keeps the weather app's shared in-memory state and defines its record types: a queue of per-city
 * weather requests, a map of weather data keyed by city id, the current city and location, and a
 * memory bitmap cache. InitStorage initializes the collections and the cache, so most map-based
 * methods return null or do nothing until it, or InitWDMap for the map, has run. GetWeatherData
 * returns the cached entry at once and, as side effects, starts a database reload when the entry
 * is stale and queues a download through RequestWeather when the last download is older than the
 * update interval. City choices are kept in state-manager settings and in the database object held
 * by the starter module. Icon lookups walk a chain of fallback names and packages, ending at a
 * placeholder.
 */
package de.qualalor.weather2free;

import anywheresoftware.b4a.BA;

/**
 * Every method is static and takes the caller's BA context; the static mostCurrent instance is the
 * only route to the other modules' fields.
 */
public class storage {
	private static storage mostCurrent = new storage();
	/**
	 * getObject always throws, so this class cannot be passed where a module object is expected,
	 * unlike locsvc and weatherupdater, whose getObject results are handed to StartService below.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	/**
	 * References to the app's other modules; the static methods reach them through mostCurrent,
	 * for example mostCurrent._settings and mostCurrent._starter.
	 */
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
	public de.qualalor.weather2free.uiutils _uiutils = null;
	public de.qualalor.weather2free.widget4x1 _widget4x1 = null;
	public de.qualalor.weather2free.widgetex _widgetex = null;
	public de.qualalor.weather2free.xmlviewex _xmlviewex = null;
	public de.qualalor.weather2free.httputils2service _httputils2service = null;

	/**
	 * This is a pending weather request for one city. Status holds one of the c._astatus_* action
	 * states.
	 */
	public static class _action{
		public boolean IsInitialized;
		public String CityId;
		public int Status;
		/**
		 * AddAction sets Date from DateTime.getNow, in millisecond ticks, and starts Count at 0.
		 */
		public long Date;
		public int Count;
	public void Initialize() {
		IsInitialized = true;
		CityId = "";
		Status = 0;
		Date = 0L;
		Count = 0;
		}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
		}
	}
	/**
	 * A saved city as read from and written to the database object. Id is the numeric key that
	 * settings store as a string, and LocationBased marks an entry that UpdateCurrentLocation
	 * saves and that GetCurrentCity re-reads from the database on each call.
	 */
	public static class _city{
		public boolean IsInitialized;
		public long Id;
		public String GeoNameId;
		public String Name;
		public String DisplayName;
		public String CountryName;
		public double Latitude;
		public double Longitude;
		public int Altitude;
		public String TimeZone;
		public boolean LocationBased;
		public long LastUpdate;
		public boolean AutoUpdate;
		public long UpdateInterval;
		public boolean Enabled;
	public void Initialize() {
		IsInitialized = true;
		Id = 0L;
		GeoNameId = "";
		Name = "";
		DisplayName = "";
		CountryName = "";
		Latitude = 0;
		Longitude = 0;
		Altitude = 0;
		TimeZone = "";
		LocationBased = false;
		LastUpdate = 0L;
		AutoUpdate = false;
		UpdateInterval = 0L;
		Enabled = false;
		}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
		}
	}
	/**
	 * Text prepared for one day's forecast panel; every value except Sunrise and Sunset is a
	 * String.
	 */
	public static class _dayforecastdata{
		public boolean IsInitialized;
		public String bmHigh;
		public String bmLow;
		public String TempHigh;
		public String TempLow;
		public String FeelsHigh;
		public String FeelsLow;
		public String DayText;
		public String NightText;
		public long Sunrise;
		public long Sunset;
		public String DayRain;
		public String NightRain;
		public String DayWind;
		public String NightWind;
		public String DayHumidity;
		public String NightHumidity;
		public String DayPressure;
		public String NightPressure;
	public void Initialize() {
		IsInitialized = true;
		bmHigh = "";
		bmLow = "";
		TempHigh = "";
		TempLow = "";
		FeelsHigh = "";
		FeelsLow = "";
		DayText = "";
		NightText = "";
		Sunrise = 0L;
		Sunset = 0L;
		DayRain = "";
		NightRain = "";
		DayWind = "";
		NightWind = "";
		DayHumidity = "";
		NightHumidity = "";
		DayPressure = "";
		NightPressure = "";
		}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
		}
	}
	public static class _iconpreviewdata{
		public boolean IsInitialized;
		public String DayIcon;
		public String NightIcon;
		public String Text;
	public void Initialize() {
		IsInitialized = true;
		DayIcon = "";
		NightIcon = "";
		Text = "";
		}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
		}
	}
	public static class _entrypaneldata{
		public boolean IsInitialized;
		public Object Tag;
		public String Icon;
		public String ValidAt;
		public String ValidFrom;
		public String ValidTo;
		public String Temp;
		public String Feels;
		public String Rain;
		public String Wind;
	public void Initialize() {
		IsInitialized = true;
		// Tag starts as a fresh empty Object rather than null.
		Tag = new Object();
		Icon = "";
		ValidAt = "";
		ValidFrom = "";
		ValidTo = "";
		Temp = "";
		Feels = "";
		Rain = "";
		Wind = "";
		}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
		}
	}
	public static class _daypaneldata{
		public boolean IsInitialized;
		public String Icon;
		public String DateString;
		public String High;
		public String Low;
		public String Rain;
		public String WTag;
	public void Initialize() {
		IsInitialized = true;
		Icon = "";
		DateString = "";
		High = "";
		Low = "";
		Rain = "";
		WTag = "";
		}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
		}
	}
	/**
	 * Wind direction in degrees and as a name, plus speed as a value with its unit, as a Beaufort
	 * number and as a name.
	 */
	public static class _wdwind{
		public boolean IsInitialized;
		public double WindDirDeg;
		public String WindDirName;
		public double WindSpeedValue;
		public String WindSpeedUnit;
		public int WindSpeedBeaufort;
		public String WindSpeedName;
	public void Initialize() {
		IsInitialized = true;
		WindDirDeg = 0;
		WindDirName = "";
		WindSpeedValue = 0;
		WindSpeedUnit = "";
		WindSpeedBeaufort = 0;
		WindSpeedName = "";
		}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
		}
	}
	/**
	 * One logical day's forecast with separate day and night value sets.
	 */
	public static class _wddaynight{
		public boolean IsInitialized;
		public long TimeStamp;
		/**
		 * LogicalDay is a date string that GetDayForecast and GetMaxDayForecast parse with the
		 * pattern yyyy-MM-dd.
		 */
		public String LogicalDay;
		public double Latitude;
		public double Longitude;
		public int Altitude;
		public boolean HasDayValues;
		public de.qualalor.weather2free.storage._wdvalues DayValues;
		public boolean HasNightValues;
		public de.qualalor.weather2free.storage._wdvalues NightValues;
		public long Sunrise;
		public long Sunset;
	public void Initialize() {
		IsInitialized = true;
		TimeStamp = 0L;
		LogicalDay = "";
		Latitude = 0;
		Longitude = 0;
		Altitude = 0;
		HasDayValues = false;
		// Initialize creates both value sets without initializing them, so HasDayValues and
		// HasNightValues, not null checks, tell whether each set holds data.
		DayValues = new de.qualalor.weather2free.storage._wdvalues();
		HasNightValues = false;
		NightValues = new de.qualalor.weather2free.storage._wdvalues();
		Sunrise = 0L;
		Sunset = 0L;
		}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
		}
	}
	/**
	 * The current condition for one city, with its validity span, sun times and one value set.
	 */
	public static class _wdcurrentcondition{
		public boolean IsInitialized;
		public long ValidAt;
		public String LogicalDay;
		public int Period;
		public boolean isDay;
		public double Latitude;
		public double Longitude;
		public int Altitude;
		public long ValidFrom;
		public long ValidTo;
		public long Sunrise;
		public long Sunset;
		public int Interval;
		public de.qualalor.weather2free.storage._wdvalues Values;
	public void Initialize() {
		IsInitialized = true;
		ValidAt = 0L;
		LogicalDay = "";
		Period = 0;
		isDay = false;
		Latitude = 0;
		Longitude = 0;
		Altitude = 0;
		ValidFrom = 0L;
		ValidTo = 0L;
		Sunrise = 0L;
		Sunset = 0L;
		Interval = 0;
		Values = new de.qualalor.weather2free.storage._wdvalues();
		}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
		}
	}
	/**
	 * The value set shared by the current condition, quarter-day, hourly and day/night records;
	 * temperature, humidity, pressure and precipitation each carry their own unit string.
	 */
	public static class _wdvalues{
		public boolean IsInitialized;
		public String TempUnit;
		public double TempValue;
		public double FeelsLike;
		public de.qualalor.weather2free.storage._wdwind Wind;
		public double HumidityValue;
		public String HumidityUnit;
		public double PressureValue;
		public String PressureUnit;
		public double Cloudiness;
		public double Fog;
		public double LowClouds;
		public double MediumClouds;
		public double HighClouds;
		public String PrecipUnit;
		public double PrecipValue;
		public double PrecipMinValue;
		public double PrecipMaxValue;
		public int Symbol;
		public String SymbolText;
		public double TempMinValue;
		public double TempMaxValue;
		public double DewpointTempValue;
		public String Text;
	public void Initialize() {
		IsInitialized = true;
		TempUnit = "";
		TempValue = 0;
		FeelsLike = 0;
		// Wind is created but left uninitialized, like the value sets in the enclosing records.
		Wind = new de.qualalor.weather2free.storage._wdwind();
		HumidityValue = 0;
		HumidityUnit = "";
		PressureValue = 0;
		PressureUnit = "";
		Cloudiness = 0;
		Fog = 0;
		LowClouds = 0;
		MediumClouds = 0;
		HighClouds = 0;
		PrecipUnit = "";
		PrecipValue = 0;
		PrecipMinValue = 0;
		PrecipMaxValue = 0;
		Symbol = 0;
		SymbolText = "";
		TempMinValue = 0;
		TempMaxValue = 0;
		DewpointTempValue = 0;
		Text = "";
		}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
		}
	}
	/**
	 * A forecast span with validity bounds, position and one value set.
	 */
	public static class _wdquarterday{
		public boolean IsInitialized;
		public long ValidFrom;
		public long ValidTo;
		public String LogicalDay;
		/**
		 * SmartLogicalDay is the field GetQuarterDayForecast matches against a yyyy-MM-dd date,
		 * not LogicalDay.
		 */
		public String SmartLogicalDay;
		public int Period;
		public int SmartPeriod;
		public boolean isDay;
		public double Latitude;
		public double Longitude;
		public int Altitude;
		public de.qualalor.weather2free.storage._wdvalues Values;
	public void Initialize() {
		IsInitialized = true;
		ValidFrom = 0L;
		ValidTo = 0L;
		LogicalDay = "";
		SmartLogicalDay = "";
		Period = 0;
		SmartPeriod = 0;
		isDay = false;
		Latitude = 0;
		Longitude = 0;
		Altitude = 0;
		Values = new de.qualalor.weather2free.storage._wdvalues();
		}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
		}
	}
	public static class _wdhourly{
		public boolean IsInitialized;
		public long ValidAt;
		public String LogicalDay;
		public String SmartLogicalDay;
		public int Period;
		public int SmartPeriod;
		public boolean isDay;
		public double Latitude;
		public double Longitude;
		public int Altitude;
		public long ValidFrom;
		public long ValidTo;
		public int Interval;
		public de.qualalor.weather2free.storage._wdvalues Values;
	public void Initialize() {
		IsInitialized = true;
		ValidAt = 0L;
		LogicalDay = "";
		SmartLogicalDay = "";
		Period = 0;
		SmartPeriod = 0;
		isDay = false;
		Latitude = 0;
		Longitude = 0;
		Altitude = 0;
		ValidFrom = 0L;
		ValidTo = 0L;
		Interval = 0;
		Values = new de.qualalor.weather2free.storage._wdvalues();
		}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
		}
	}
	/**
	 * All weather for one city as kept in _wdmap under CityId. GetWeatherData compares lastRefresh
	 * with a five-minute limit and with the current hour, and compares lastDownload with the
	 * update interval. DayNight holds _wddaynight entries and QuarterDay holds _wdquarterday
	 * entries, as the casts below show.
	 */
	public static class _weatherdata{
		public boolean IsInitialized;
		public String CityId;
		public boolean hasData;
		public long lastDownload;
		public long lastRefresh;
		public de.qualalor.weather2free.storage._wdcurrentcondition CC;
		public anywheresoftware.b4a.objects.collections.List QuarterDay;
		public anywheresoftware.b4a.objects.collections.List DayNight;
		public anywheresoftware.b4a.objects.collections.List Hourly;
	public void Initialize() {
		IsInitialized = true;
		CityId = "";
		hasData = false;
		lastDownload = 0L;
		lastRefresh = 0L;
		CC = new de.qualalor.weather2free.storage._wdcurrentcondition();
		QuarterDay = new anywheresoftware.b4a.objects.collections.List();
		DayNight = new anywheresoftware.b4a.objects.collections.List();
		Hourly = new anywheresoftware.b4a.objects.collections.List();
		}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
		}
	}
	/**
	 * CityId is an int here, while _action and _weatherdata hold it as a String.
	 */
	public static class _wdlistenertype{
		public boolean IsInitialized;
		public String Module;
		public String Callback;
		public int CityId;
	public void Initialize() {
		IsInitialized = true;
		Module = "";
		Callback = "";
		CityId = 0;
		}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
		}
	}
	/**
	 * Position, update time and the unit strings for one city's downloaded forecast.
	 */
	public static class _yrheaddata{
		public boolean IsInitialized;
		public int CityId;
		public long LastUpdate;
		public double Latitude;
		public double Longitude;
		public int Altitude;
		public String TempUnit;
		public String HumidityUnit;
		public String PressureUnit;
		public String PrecipUnit;
	public void Initialize() {
		IsInitialized = true;
		CityId = 0;
		LastUpdate = 0L;
		Latitude = 0;
		Longitude = 0;
		Altitude = 0;
		TempUnit = "";
		HumidityUnit = "";
		PressureUnit = "";
		PrecipUnit = "";
		}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
		}
	}
	/**
	 * A forecast entry valid from ValidFrom to ValidTo, carrying precipitation and temperature
	 * ranges and a symbol.
	 */
	public static class _yrrangedata{
		public boolean IsInitialized;
		public int CityId;
		public long ValidFrom;
		public long ValidTo;
		public double Latitude;
		public double Longitude;
		public int Altitude;
		public int Interval;
		public double PrecipValue;
		public double PrecipMinValue;
		public double PrecipMaxValue;
		public int Symbol;
		public String SymbolText;
		public double TempMinValue;
		public double TempMaxValue;
	public void Initialize() {
		IsInitialized = true;
		CityId = 0;
		ValidFrom = 0L;
		ValidTo = 0L;
		Latitude = 0;
		Longitude = 0;
		Altitude = 0;
		Interval = 0;
		PrecipValue = 0;
		PrecipMinValue = 0;
		PrecipMaxValue = 0;
		Symbol = 0;
		SymbolText = "";
		TempMinValue = 0;
		TempMaxValue = 0;
		}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
		}
	}
	/**
	 * A forecast entry valid at the single instant ValidAt, carrying temperature, wind, humidity,
	 * pressure, cloud and dew point values.
	 */
	public static class _yrpointdata{
		public boolean IsInitialized;
		public int CityId;
		public long ValidAt;
		public double Latitude;
		public double Longitude;
		public int Altitude;
		public double TempValue;
		public double WindDirDeg;
		public String WindDirName;
		public double WindSpeedValue;
		public int WindSpeedBeaufort;
		public String WindSpeedName;
		public double HumidityValue;
		public double PressureValue;
		public double Cloudiness;
		public double Fog;
		public double LowClouds;
		public double MediumClouds;
		public double HighClouds;
		public double DewpointTempValue;
	public void Initialize() {
		IsInitialized = true;
		CityId = 0;
		ValidAt = 0L;
		Latitude = 0;
		Longitude = 0;
		Altitude = 0;
		TempValue = 0;
		WindDirDeg = 0;
		WindDirName = "";
		WindSpeedValue = 0;
		WindSpeedBeaufort = 0;
		WindSpeedName = "";
		HumidityValue = 0;
		PressureValue = 0;
		Cloudiness = 0;
		Fog = 0;
		LowClouds = 0;
		MediumClouds = 0;
		HighClouds = 0;
		DewpointTempValue = 0;
		}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
		}
	}
	/**
	 * A rectangle given as left and top offsets plus width and height.
	 */
	public static class _dimension{
		public boolean IsInitialized;
		public int Left;
		public int Top;
		public int Width;
		public int Height;
	public void Initialize() {
		IsInitialized = true;
		Left = 0;
		Top = 0;
		Width = 0;
		Height = 0;
		}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
		}
	}
	public static anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * Cached current city. DeleteCity sets it to null, and GetCurrentCity re-reads it from the
	 * database when it is null, uninitialized or location based.
	 */
	public static de.qualalor.weather2free.storage._city _currentcity = null;
	public static anywheresoftware.b4a.objects.collections.Map _wdactionlist = null;
	/**
	 * Queue of _action records; AddAction keeps at most one entry per CityId, and ClearOldActions
	 * drops the entries whose status is _astatus_working.
	 */
	public static anywheresoftware.b4a.objects.collections.List _actionlist = null;
	/**
	 * Memory bitmap cache. LoadBitmapSmart keys it as directory_filename and LoadIconBitmapSample
	 * as tag_width_height, so one icon at two sizes occupies two entries.
	 */
	public static flm.b4a.cache.Cache _imagecache = null;
	public anywheresoftware.b4a.samples.statemanager.statemanager _statemanager = null;
	/**
	 * Map from city id string to _weatherdata; reads and writes have effect only after InitStorage
	 * or InitWDMap has initialized it.
	 */
	public static anywheresoftware.b4a.objects.collections.Map _wdmap = null;
	public static boolean _isstorageinitialized = false;
	public static boolean _isactivitystorageinitialized = false;
	/**
	 * Plain static flag, read and written only through GetDBThreadRunning and SetDBThreadRunning.
	 */
	public static boolean _mthreadrunning = false;
	/**
	 * Starts as an uninitialized _city, so GetCurrentLocation can test IsInitialized without a
	 * null check until UpdateCurrentLocation replaces it.
	 */
	public static de.qualalor.weather2free.storage._city _currentlocation = null;
	/**
	 * Queues a weather request for a city unless an entry with the same CityId is already in
	 * _actionlist, whatever that entry's status. A new entry gets status _astatus_new, the current
	 * time and Count 0. Example: calling this twice with "7" leaves a single entry for "7", with
	 * the first call's Date.
	 */
	public static String  _addaction(anywheresoftware.b4a.BA _ba,String _cityid) throws Exception{
de.qualalor.weather2free.storage._action _refaction = null;
boolean _actionexists = false;
int _a = 0;
mostCurrent._util._fkt(_ba,"Storage.AddAction: "+_cityid);
_refaction = new de.qualalor.weather2free.storage._action();
_actionexists = __c.False;
// The list is initialized here on demand, so requests can be queued before InitStorage has run.
if (__c.Not(_actionlist.IsInitialized())) { 
_actionlist.Initialize();
 };
{
// With an empty list the limit is -1, the loop body never runs, and a new entry is added.
final int limit = (int) ((_actionlist.getSize()-1));
for (_a = 0 ; _a <= limit; _a++) {
_refaction = (de.qualalor.weather2free.storage._action)(_actionlist.Get(_a));
if ((_refaction.CityId).equals(_cityid)) { 
mostCurrent._util._vb(_ba,"Action already exists ("+_cityid+")");
_actionexists = __c.True;
break;
 };
 }
};
if (_actionexists==__c.False) { 
_refaction = new de.qualalor.weather2free.storage._action();
_refaction.Initialize();
_refaction.CityId = _cityid;
_refaction.Status = mostCurrent._c._astatus_new;
_refaction.Date = __c.DateTime.getNow();
_refaction.Count = (int) (0);
_actionlist.Add((Object)(_refaction));
 };
return "";
}
/**
 * GetCity checks the id against the database, so the city must still exist there for the put to
 * happen.
 */
public static String  _cacheweatherdata(anywheresoftware.b4a.BA _ba,de.qualalor.weather2free.storage._weatherdata _compweatherdata) throws Exception{
// Before the map is initialized, for null input and for a city deleted while its weather was
// loading, nothing is cached. An entry for the same CityId is replaced.
if (__c.Not(_wdmap.IsInitialized())) { 
return "";
 }
if (_compweatherdata!= null && _getcity(_ba,_compweatherdata.CityId)!= null) { 
_wdmap.Put((Object)(_compweatherdata.CityId),(Object)(_compweatherdata));
};
return "";
}
/**
 * Makes sure a directory named dirName exists under dirPath. A plain file with that name is
 * deleted and replaced by a directory, and an existing directory is left untouched along with its
 * contents.
 */
public static String  _checkdir(anywheresoftware.b4a.BA _ba,String _dirpath,String _dirname) throws Exception{
mostCurrent._util._fkt(_ba,"Storage.CheckDir: "+_dirpath+"/"+_dirname);
if (__c.File.Exists(_dirpath,_dirname)) { 
if (__c.Not(__c.File.IsDirectory(_dirpath,_dirname))) { 
mostCurrent._util._vb(_ba,"Not a Dir? => delete");
__c.File.Delete(_dirpath,_dirname);
__c.File.MakeDir(_dirpath,_dirname);
 };
 }else {
mostCurrent._util._vb(_ba,"Creating Directory");
__c.File.MakeDir(_dirpath,_dirname);
 };
return "";
}
/**
 * Returns true when weatherdata is null or when its lastDownload lies further back than the update
 * interval from settings; otherwise returns false. Example: with an interval of 3600000 ticks, a
 * download 4000000 ticks ago gives true, while one exactly 3600000 ticks ago gives false because
 * the test is strictly greater than.
 */
public static boolean  _checkrequestweatherdata(anywheresoftware.b4a.BA _ba,de.qualalor.weather2free.storage._weatherdata _weatherdata) throws Exception{
boolean _yes = false;
mostCurrent._util._fkt(_ba,"Storage.CheckRequestWeatherdata");
_yes = __c.True;
if (_weatherdata== null) { 
mostCurrent._util._vb(_ba,"No weatherdata => request new");
 }else {
if ((__c.DateTime.getNow()-_weatherdata.lastDownload)>mostCurrent._settings._getupdateinterval(_ba)) { 
mostCurrent._util._vb(_ba,"Data older than updateinterval => request again");
 }else {
_yes = __c.False;
 }
;
 };
return _yes;
}
/**
 * Passes the cache's memory use and its hit, miss and put counts to util._vb, then empties the
 * memory cache. Later misses in LoadBitmapSmart and LoadIconBitmapSample fill it again.
 */
public static String  _cleariconcache(anywheresoftware.b4a.BA _ba) throws Exception{
mostCurrent._util._fkt(_ba,"Storage.ClearIconCache");
mostCurrent._util._vb(_ba,"Freeing "+BA.NumberToString(_imagecache.MemoryUsed())+" bytes");
mostCurrent._util._vb(_ba,"Hits:   "+BA.NumberToString(_imagecache.MemoryHitCount()));
mostCurrent._util._vb(_ba,"Misses: "+BA.NumberToString(_imagecache.MemoryMissCount()));
mostCurrent._util._vb(_ba,"Puts:   "+BA.NumberToString(_imagecache.MemoryPutCount()));
// Passes the process context when the caller's BA has one, and the caller's BA otherwise, the same
// choice made at every cache and service call in this module.
_imagecache.ClearMemoryCache(_ba.processBA == null ? _ba : _ba.processBA);
return "";
}
/**
 * Removes every action whose Status equals _astatus_working and keeps all others in their order.
 * Example: statuses new, working, working at indexes 0 to 2 lose index 2 and then index 1, leaving
 * only the new entry.
 */
public static String  _clearoldactions(anywheresoftware.b4a.BA _ba) throws Exception{
de.qualalor.weather2free.storage._action _refaction = null;
int _a = 0;
_refaction = new de.qualalor.weather2free.storage._action();
// walk backwards so removing entries does not shift the ones still to visit
for (_a = (int) ((_actionlist.getSize()-1)) ; _a >= 0; _a--) {
_refaction = (de.qualalor.weather2free.storage._action)(_actionlist.Get(_a));
if (_refaction.Status==mostCurrent._c._astatus_working) { 
_actionlist.RemoveAt(_a);
 };
 }
return "";
}
public static String  _deletecity(anywheresoftware.b4a.BA _ba,String _cityid) throws Exception{
mostCurrent._util._fkt(_ba,"Storage.DeleteCity: "+_cityid);
// cityId must be numeric, because Double.parseDouble throws NumberFormatException for an empty or
// non-numeric string; the same parse is used in the comparison below.
mostCurrent._starter._gdatabase._deletecity((long)(Double.parseDouble(_cityid)));
// A deleted current city is forgotten with its cached weather, so GetCurrentCity falls back to the
// first city; a deleted widget city is cleared, so GetWidgetCity picks the first city.
if ((_currentcity!= null) && (_currentcity.IsInitialized) && _currentcity.Id==Double.parseDouble(_cityid)) { 
_currentcity = (de.qualalor.weather2free.storage._city)(__c.Null);
// Cached weather is dropped only in the current-city case; a deleted city that is not current
// keeps its _wdmap entry.
_wdmap.Remove((Object)(_cityid));
 };
if ((mostCurrent._statemanager._getsetting(_ba,mostCurrent._c._setting_widgetcity_id)).equals(_cityid)) { 
_setwidgetcity(_ba,"");
 };
return "";
}
/**
 * Converts the id string to a long and looks the city up in the database object. Example: "12" and
 * "12.0" both become 12L, because the string is parsed as a double first.
 */
public static de.qualalor.weather2free.storage._city  _getcity(anywheresoftware.b4a.BA _ba,String _cityid) throws Exception{
String _t = "";
mostCurrent._util._fkt(_ba,"Storage.GetCity: "+_cityid);
_t = _cityid;
// A null or empty id becomes "0", so the database is asked for id 0 and its answer is returned
// unchanged.
if ((_cityid== null) || ((_cityid).equals(""))) { 
_t = "0";
 };
return mostCurrent._starter._gdatabase._getcity((long)(Double.parseDouble(_t)));
}
/**
 * Resolves the current city in three steps. It reloads the city from the stored setting when the
 * cache is missing, uninitialized or location based, and falls back to the first database city
 * when that gives nothing usable. It then writes the id back if it differs from the setting. When
 * the first-city lookup also gives no usable city, that result is returned as it is.
 */
public static de.qualalor.weather2free.storage._city  _getcurrentcity(anywheresoftware.b4a.BA _ba) throws Exception{
if ((_currentcity== null) || (__c.Not(_currentcity.IsInitialized)) || (_currentcity.LocationBased)) { 
// A missing setting reads as "-1", and the database's answer for id -1 decides whether the
// first-city fallback below runs.
_currentcity = mostCurrent._starter._gdatabase._getcity((long)(Double.parseDouble(mostCurrent._statemanager._getsetting2(_ba,mostCurrent._c._setting_currentcity_id,BA.NumberToString(-1)))));
 };
if ((_currentcity== null) || (__c.Not(_currentcity.IsInitialized))) { 
_currentcity = mostCurrent._starter._gdatabase._getfirstcity();
 };
if ((_currentcity!= null) && (_currentcity.IsInitialized)) { 
// keep the stored setting in sync with the city actually in use
if (_currentcity.Id!=Double.parseDouble(mostCurrent._statemanager._getsetting2(_ba,mostCurrent._c._setting_currentcity_id,BA.NumberToString(-1)))) { 
_setcurrentcity(_ba,_currentcity);
 };
 };
return _currentcity;
}
/**
 * Serves the in-memory location once UpdateCurrentLocation has set it, and otherwise queries the
 * database on every call, without storing the result.
 */
public static de.qualalor.weather2free.storage._city  _getcurrentlocation(anywheresoftware.b4a.BA _ba) throws Exception{
de.qualalor.weather2free.storage._city _cc = null;
mostCurrent._util._fkt(_ba,"Storage.GetCurrentLocation");
if (_currentlocation.IsInitialized) { 
_cc = _currentlocation;
 }else {
_cc = mostCurrent._starter._gdatabase._getcurrentlocation();
 };
return _cc;
}
/**
 * Returns the DayNight entry that lies day positions after the first entry whose LogicalDay is
 * later than city time minus one day. Returns null when weatherdata is null, when no entry
 * qualifies, or when the index runs past the list. Example: if entries 0 and 1 are past days and
 * entry 2 is the first to qualify, day 0 gives entry 2 and day 3 gives entry 5, or null if the
 * list has fewer than 6 entries.
 */
public static de.qualalor.weather2free.storage._wddaynight  _getdayforecast(anywheresoftware.b4a.BA _ba,de.qualalor.weather2free.storage._weatherdata _weatherdata,int _day) throws Exception{
de.qualalor.locale.AHTimezone _tz = null;
long _nowcity = 0L;
de.qualalor.locale.AHDateTime _dt = null;
int _i = 0;
de.qualalor.weather2free.storage._wddaynight _ref = null;
int _a = 0;
mostCurrent._util._fkt(_ba,"Storage.GetDayForecast: Day: "+BA.NumberToString(_day));
if (_weatherdata!= null) { 
_tz = new de.qualalor.locale.AHTimezone();
// The result of GetCity is dereferenced here, so the weather's city must still exist in the
// database.
_tz.Initialize2(_getcity(_ba,_weatherdata.CityId).TimeZone);
// The next step subtracts the device's zone offset, given in hours and scaled by TicksPerHour, and
// adds the city zone's offset for the current instant. Example: with the device at UTC+1 and the
// city at UTC+9, now moves forward by 8 hours.
_nowcity = 0L;
// current time in the city's time zone
_nowcity = (long) ((__c.DateTime.getNow()-__c.DateTime.getTimeZoneOffset()*__c.DateTime.TicksPerHour)+_tz.GetOffset(__c.DateTime.getNow()));
_dt = new de.qualalor.locale.AHDateTime();
_dt.Initialize();
_dt.setPattern("yyyy-MM-dd");
_i = (int) (-1);
{
final int limit = (int) ((_weatherdata.DayNight.getSize()-1));
for (_a = 0 ; _a <= limit; _a++) {
_ref = new de.qualalor.weather2free.storage._wddaynight();
_ref = (de.qualalor.weather2free.storage._wddaynight)(_weatherdata.DayNight.Get(_a));
// A LogicalDay parsed with the date-only pattern is compared with the city time minus one day,
// which keeps a day whose start is less than 24 hours back. Example: at 15:00 city time,
// yesterday's start is 39 hours back and is skipped, while today's start is 15 hours back and is
// taken.
if (_dt.Parse(_ref.LogicalDay)>__c.DateTime.Add(_nowcity,(int) (0),(int) (0),(int) (-1))) { 
_i = _a;
break;
 };
 }
};
if (_i==-1) { 
return (de.qualalor.weather2free.storage._wddaynight)(__c.Null);
 }else {
// The requested day must fit in the list. Example: with 7 entries and i = 2, day 4 gives index 6,
// while day 5 would give index 7 and returns null.
if ((_i+_day)>(_weatherdata.DayNight.getSize()-1)) { 
return (de.qualalor.weather2free.storage._wddaynight)(__c.Null);
 }else {
return (de.qualalor.weather2free.storage._wddaynight)(_weatherdata.DayNight.Get((int) (_i+_day)));
 }
 }
 }else {
return (de.qualalor.weather2free.storage._wddaynight)(__c.Null);
 }
}
public static boolean  _getdbthreadrunning(anywheresoftware.b4a.BA _ba) throws Exception{
return _mthreadrunning;
}
/**
 * Finds a drawable resource for an icon tag and returns its Uri, or an empty string when nothing
 * matches. It tries wi plus the tag in the chosen icon set, then the fallback name in that set,
 * then the same two names in the app's own package, then na in the app package. The fallback name
 * is na for the tag na and otherwise wi followed by the tag minus 100. Example: tag "105" tries
 * wi105, wi5, wi105, wi5 and then na.
 */
public static Object  _geticonuri(anywheresoftware.b4a.BA _ba,String _icontag) throws Exception{
de.qualalor.util.Util _util = null;
String _logicalname = "";
boolean _available = false;
String _packagename = "";
Object _uri = "";
_util = new de.qualalor.util.Util();
_logicalname = "wi"+_icontag;
_packagename = mostCurrent._settings._geticonset(_ba);
_available = _util.IsResourceAvailable(_packagename,_logicalname);
// Any tag other than "na" must be numeric, because parseDouble throws as soon as the first lookup
// misses.
if ((_available==__c.False)) { 
if ((_icontag).equals("na")) { 
_logicalname = _icontag;
 }else {
_logicalname = "wi"+BA.NumberToString((Double.parseDouble(_icontag)-100.0));
 };
_available = _util.IsResourceAvailable(_packagename,_logicalname);
 };
// fall back to the icons bundled with the app
if ((_available==__c.False)) { 
_logicalname = "wi"+_icontag;
_packagename = __c.Application.getPackageName();
_available = _util.IsResourceAvailable(_packagename,_logicalname);
 };
if ((_available==__c.False)) { 
if ((_icontag).equals("na")) { 
_logicalname = _icontag;
 }else {
_logicalname = "wi"+BA.NumberToString((Double.parseDouble(_icontag)-100.0));
 };
_available = _util.IsResourceAvailable(_packagename,_logicalname);
 };
if ((_available==__c.False)) { 
_logicalname = "na";
_available = _util.IsResourceAvailable(_packagename,_logicalname);
 };
// _uri stays an empty String when no name was found, so callers have to check for "" as well as
// for a Uri.
_uri = "";
if (_available==__c.True) { 
_uri = _util.GetUriForDrawable(_packagename,_logicalname);};
return _uri;
}
/**
 * Counts the DayNight entries from the one GetDayForecast returns for day 0 up to the end of the
 * list, so valid day arguments run from 0 to the result minus 1. It returns 0 when weatherdata is
 * null or when no entry is recent enough, and uses the same city-time rule and time-zone shift as
 * GetDayForecast.
 */
public static int  _getmaxdayforecast(anywheresoftware.b4a.BA _ba,de.qualalor.weather2free.storage._weatherdata _weatherdata) throws Exception{
de.qualalor.locale.AHTimezone _tz = null;
long _nowcity = 0L;
de.qualalor.locale.AHDateTime _dt = null;
int _i = 0;
de.qualalor.weather2free.storage._wddaynight _ref = null;
int _a = 0;
mostCurrent._util._fkt(_ba,"Storage.GetMaxDayForecast");
if (_weatherdata!= null) { 
_tz = new de.qualalor.locale.AHTimezone();
_tz.Initialize2(_getcity(_ba,_weatherdata.CityId).TimeZone);
_nowcity = 0L;
// current time in the city's time zone
_nowcity = (long) ((__c.DateTime.getNow()-__c.DateTime.getTimeZoneOffset()*__c.DateTime.TicksPerHour)+_tz.GetOffset(__c.DateTime.getNow()));
_dt = new de.qualalor.locale.AHDateTime();
_dt.Initialize();
_dt.setPattern("yyyy-MM-dd");
mostCurrent._util._vb(_ba,"Count DayNight Entries: "+BA.NumberToString(_weatherdata.DayNight.getSize()));
_i = (int) (-1);
{
final int limit = (int) ((_weatherdata.DayNight.getSize()-1));
for (_a = 0 ; _a <= limit; _a++) {
_ref = new de.qualalor.weather2free.storage._wddaynight();
_ref = (de.qualalor.weather2free.storage._wddaynight)(_weatherdata.DayNight.Get(_a));
mostCurrent._util._vb(_ba,"Day: "+_ref.LogicalDay);
if (_dt.Parse(_ref.LogicalDay)>__c.DateTime.Add(_nowcity,(int) (0),(int) (0),(int) (-1))) { 
_i = _a;
break;
 };
 }
};
if (_i==-1) { 
return (int) (0);
 }else {
// Example: with 10 entries and the first qualifying entry at index 2, the result is 8.
return (int) ((_weatherdata.DayNight.getSize()-_i));
 }
 }else {
return (int) (0);
 }
}
/**
 * Collects the QuarterDay entries whose SmartLogicalDay equals the city-local date that lies day
 * days from now, in yyyy-MM-dd form. When weatherdata is null or nothing matches, it returns a
 * List wrapper around null.
 */
public static anywheresoftware.b4a.objects.collections.List  _getquarterdayforecast(anywheresoftware.b4a.BA _ba,de.qualalor.weather2free.storage._weatherdata _weatherdata,int _day) throws Exception{
de.qualalor.locale.AHTimezone _tz = null;
long _nowcity = 0L;
de.qualalor.locale.AHDateTime _dt = null;
anywheresoftware.b4a.objects.collections.List _l = null;
int _a = 0;
de.qualalor.weather2free.storage._wdquarterday _refqd = null;
String _t = "";
mostCurrent._util._fkt(_ba,"Storage.GetDayForecast: Day: "+BA.NumberToString(_day));
if ((_weatherdata== null)) { 
// A List wrapped around null reports IsInitialized false, so callers must test IsInitialized
// rather than compare with null.
return (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(__c.Null)));
 }else {
_dt = new de.qualalor.locale.AHDateTime();
_l = new anywheresoftware.b4a.objects.collections.List();
_tz = new de.qualalor.locale.AHTimezone();
_tz.Initialize2(_getcity(_ba,_weatherdata.CityId).TimeZone);
_nowcity = 0L;
// current time in the city's time zone
_nowcity = (long) ((__c.DateTime.getNow()-__c.DateTime.getTimeZoneOffset()*__c.DateTime.TicksPerHour)+_tz.GetOffset(__c.DateTime.getNow()));
_dt.Initialize();
_l.Initialize();
_dt.setPattern("yyyy-MM-dd");
// DateTime.Add with day as the days argument moves the city time forward by whole days before
// formatting; day 0 gives today's city date and day 1 the next date.
_t = _dt.Format(__c.DateTime.Add(_nowcity,(int) (0),(int) (0),_day));
{
final int limit = (int) ((_weatherdata.QuarterDay.getSize()-1));
for (_a = 0 ; _a <= limit; _a++) {
_refqd = new de.qualalor.weather2free.storage._wdquarterday();
_refqd = (de.qualalor.weather2free.storage._wdquarterday)(_weatherdata.QuarterDay.Get(_a));
// Matching keeps the list order, and every matching entry is collected, not just the first.
if ((_refqd.SmartLogicalDay).equals(_t)) { 
_l.Add((Object)(_refqd));
 };
 }
};
if ((_l.getSize()==0)) { 
return (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(__c.Null)));
 }else {
return _l;
 }
 }
}
/**
 * Returns the cached weather for a city immediately, which may be stale or null, and starts
 * refreshes as side effects. A database reload through a new async object runs when the entry is
 * missing, was refreshed more than five minutes ago, or was refreshed in another clock hour.
 * Example: an entry refreshed at 10:58 and read at 11:01 is 3 minutes old but reloads because the
 * hour differs. If _wdmap is uninitialized, it returns null and starts nothing.
 */
public static de.qualalor.weather2free.storage._weatherdata  _getweatherdata(anywheresoftware.b4a.BA _ba,String _cityid) throws Exception{
de.qualalor.weather2free.async _ay = null;
de.qualalor.weather2free.storage._weatherdata _wd = null;
mostCurrent._util._fkt(_ba,"Storage.GetWeatherData");
_wd = new de.qualalor.weather2free.storage._weatherdata();
_wd = (_weatherdata)(__c.Null);
if (__c.Not(_wdmap.IsInitialized())) { 
return (de.qualalor.weather2free.storage._weatherdata)(__c.Null);
 }else {
// Both the id and the whole shared map are handed to the async object.
if (_wdmap.ContainsKey((Object)(_cityid))) { 
_wd = (_weatherdata)(_wdmap.Get((Object)(_cityid)));
 };
// reload from the database when missing, from another hour or older than five minutes
if (_wd== null || (__c.DateTime.getNow()-_wd.lastRefresh)>(5*60*1000) || __c.DateTime.GetHour(__c.DateTime.getNow())!=__c.DateTime.GetHour(_wd.lastRefresh)) { 
mostCurrent._util._vb(_ba,"Weatherdata outdated => request again from DB");
_ay = new de.qualalor.weather2free.async();
_ay._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_ay._getasyncweatherdata(_cityid,_wdmap);
 };
// A missing entry triggers only the database reload, never a download; a present entry also asks
// for a download once lastDownload is older than the update interval.
if (_wd!= null) { 
if ((__c.DateTime.getNow()-_wd.lastDownload)>mostCurrent._settings._getupdateinterval(_ba)) { 
_requestweather(_ba,_cityid);
 };
 };
 };
return _wd;
}
/**
 * Performs the same lookup as GetWeatherData without any reload or download. It returns null when
 * the map is uninitialized or has no entry for cityId.
 */
public static de.qualalor.weather2free.storage._weatherdata  _getweatherdatanorefresh(anywheresoftware.b4a.BA _ba,String _cityid) throws Exception{
de.qualalor.weather2free.storage._weatherdata _wd = null;
mostCurrent._util._fkt(_ba,"Storage.GetWeatherDataNoRefresh");
_wd = new de.qualalor.weather2free.storage._weatherdata();
_wd = (_weatherdata)(__c.Null);
if (__c.Not(_wdmap.IsInitialized())) { 
return (de.qualalor.weather2free.storage._weatherdata)(__c.Null);
 }else {
if (_wdmap.ContainsKey((Object)(_cityid))) { 
_wd = (_weatherdata)(_wdmap.Get((Object)(_cityid)));
 }else {
_wd = (_weatherdata)(__c.Null);
 };
 };
return _wd;
}
/**
 * Checks the widget flag file named by widget4x1Id, after CheckDir has made sure the _widgetdir
 * directory exists under the internal directory.
 */
public static boolean  _getwidgetactive(anywheresoftware.b4a.BA _ba,String _widget4x1id) throws Exception{
mostCurrent._util._fkt(_ba,"Storage.GetWidgetActive "+_widget4x1id);
_checkdir(_ba,__c.File.getDirInternal(),mostCurrent._c._widgetdir);
// The widget counts as active only if a plain file exists and its whole content is exactly "on"; a
// missing file, a directory of that name, or any other content, such as "off", gives false.
if ((__c.File.Exists(mostCurrent._c._widgetpath(_ba),_widget4x1id) && __c.File.IsDirectory(mostCurrent._c._widgetpath(_ba),_widget4x1id)==__c.False && __c.File.ReadString(mostCurrent._c._widgetpath(_ba),_widget4x1id).equals("on"))) { 
mostCurrent._util._vb(_ba,"Widget is active");
return __c.True;
 };
return __c.False;
}
/**
 * Reads the widget city id from settings. When the setting is empty, it takes the first database
 * city, stores that city's id as the new setting and returns it, or returns null if the database
 * gives no city.
 */
public static de.qualalor.weather2free.storage._city  _getwidgetcity(anywheresoftware.b4a.BA _ba) throws Exception{
de.qualalor.weather2free.storage._city _ref = null;
mostCurrent._util._fkt(_ba,"Storage.GetWidgetCity");
if ((mostCurrent._statemanager._getsetting(_ba,mostCurrent._c._setting_widgetcity_id)).equals("")) { 
_ref = new de.qualalor.weather2free.storage._city();
_ref = mostCurrent._starter._gdatabase._getfirstcity();
if (_ref!= null) { 
_setwidgetcity(_ba,BA.NumberToString(_ref.Id));
 }else {
_ref = (de.qualalor.weather2free.storage._city)(__c.Null);
 };
 }else {
// A non-empty setting is parsed as a number and looked up directly; no first-city fallback applies
// on this path.
return mostCurrent._starter._gdatabase._getcity((long)(Double.parseDouble(mostCurrent._statemanager._getsetting(_ba,mostCurrent._c._setting_widgetcity_id))));
 }
return _ref;
}
/**
 * Maps the codes CALM and VAR to "calm" and "various" and returns every other value unchanged,
 * with the match case-sensitive. A null windname throws on the equals call.
 */
public static String  _getwindtext(anywheresoftware.b4a.BA _ba,String _windname) throws Exception{
if ((_windname).equals("CALM")) { 
_windname = "calm";
 };
if ((_windname).equals("VAR")) { 
_windname = "various";
 };
return _windname;
}
/**
 * Only sets _isactivitystorageinitialized on the first call; it changes no other state.
 */
public static String  _initactivitystorage(anywheresoftware.b4a.BA _ba) throws Exception{
mostCurrent._util._fkt(_ba,"Storage.InitActivityStorage");
if (_isactivitystorageinitialized==__c.False) { 
_isactivitystorageinitialized = __c.True;
 };
return "";
}
/**
 * Runs its body once per process, guarded by _isstorageinitialized. It initializes the action map,
 * translations, settings, the weather map and the action list, loads the current city, sets up the
 * image cache and starts the location service. The flag is set only at the end, so an exception
 * part way through leaves it false, and the next call repeats the whole sequence, re-initializing
 * the collections.
 */
public static String  _initstorage(anywheresoftware.b4a.BA _ba) throws Exception{
mostCurrent._util._fkt(_ba,"Storage.InitStorage");
if (_isstorageinitialized==__c.False) { 
_wdactionlist.Initialize();
mostCurrent._util._inittranslations(_ba);
mostCurrent._settings._initialize(_ba);
_wdmap.Initialize();
_actionlist.Initialize();
// An empty or missing setting reaches GetCity as an empty string and becomes a lookup of id 0.
_currentcity = _getcity(_ba,mostCurrent._statemanager._getsetting(_ba,mostCurrent._c._setting_currentcity_id));
_imagecache.Initialize(_ba.processBA == null ? _ba : _ba.processBA,(byte) 15,0L,"");
mostCurrent._util._vb(_ba,"Initializing ImageCache");
mostCurrent._util._vb(_ba,"Size: "+BA.NumberToString(_imagecache.getBufferSize()));
// The location service is started last, after the caches and settings exist.
__c.StartService(_ba.processBA == null ? _ba : _ba.processBA,(Object)(mostCurrent._locsvc.getObject()));
_isstorageinitialized = __c.True;
 };
return "";
}
/**
 * Replaces _wdmap with a fresh, empty, initialized map, which drops all cached weather; unlike
 * InitStorage, it has no guard flag.
 */
public static String  _initwdmap(anywheresoftware.b4a.BA _ba) throws Exception{
_wdmap = new anywheresoftware.b4a.objects.collections.Map();
_wdmap.Initialize();
return "";
}
/**
 * Loads a bitmap file through the memory cache under the key directory + "_" + filename, reading
 * from disk and caching the result on a miss. Example: directory "/data" and file "a.png" give the
 * key "/data_a.png".
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _loadbitmapsmart(anywheresoftware.b4a.BA _ba,String _directory,String _filename) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw = null;
String _key = "";
_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_key = _directory+"_"+_filename;
_bw = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _imagecache.GetBitmapFromMemory(_key)));
// ConvertToWrapper returns a wrapper even for a cache miss, so the IsInitialized test is what
// tells a hit from a miss.
if (_bw!= null && _bw.IsInitialized()) { 
mostCurrent._util._vb(_ba,"Cache Hit for "+_key);
 }else {
_bw = __c.LoadBitmap(_directory,_filename);
_imagecache.PutBitmapInMemory(_key,_bw);
 };
return _bw;
}
/**
 * Returns an icon bitmap for a tag through the memory cache, scaled to the wanted size unless both
 * dimensions are -1. On a miss it tries up to five lookups, each only while no bitmap has been
 * obtained. It moves to the next name only when a lookup throws: wi plus the tag in the icon set,
 * then the fallback name in the set, then wi plus the tag, the fallback name and na in the app
 * package, and finally a 1x1 bitmap.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _loadiconbitmapsample(anywheresoftware.b4a.BA _ba,String _icontag,int _wanted_width,int _wanted_height) throws Exception{
de.qualalor.util.Util _util = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bitmapdrawable = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _newbw = null;
String _key = "";
String _logicalname = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
com.rootsoft.bitmaplibrary.BitmapLibrary _bib = null;
_util = new de.qualalor.util.Util();
_bitmapdrawable = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_newbw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The key includes the requested size, so the tag "3" at 64 by 64 is cached as "3_64_64", apart
// from its other sizes.
_key = _icontag+"_"+BA.NumberToString(_wanted_width)+"_"+BA.NumberToString(_wanted_height);
_newbw = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _imagecache.GetBitmapFromMemory(_key)));
if (_newbw!= null && _newbw.IsInitialized()) { 
mostCurrent._util._vb(_ba,"Cache Hit for "+_key);
 }else {
_logicalname = "wi"+_icontag;
// try the icon set first, then the app's own icons, and finally an empty 1x1 bitmap
try {
_bitmapdrawable = (anywheresoftware.b4a.objects.drawable.BitmapDrawable)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.BitmapDrawable(), (android.graphics.drawable.BitmapDrawable)(_util.getDrawableFromApp(mostCurrent._settings._geticonset(_ba),_logicalname))));
if (_bitmapdrawable!= null) { 
_newbw = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _bitmapdrawable.getBitmap()));
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// The fallback name is na for the tag na, and otherwise wi followed by the tag minus 100; for
// example, "105" becomes wi5.
if ((_icontag).equals("na")) { 
_logicalname = _icontag;
 }else {
_logicalname = "wi"+BA.NumberToString((Double.parseDouble(_icontag)-100.0));
 };
 };
// Each later block runs only while no bitmap has been obtained, and its catch block picks the name
// the next block will try.
if (__c.Not(_newbw.IsInitialized())) { 
try {
_bitmapdrawable = (anywheresoftware.b4a.objects.drawable.BitmapDrawable)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.BitmapDrawable(), (android.graphics.drawable.BitmapDrawable)(_util.getDrawableFromApp(mostCurrent._settings._geticonset(_ba),_logicalname))));
if (_bitmapdrawable!= null) { 
_newbw = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _bitmapdrawable.getBitmap()));
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_logicalname = "wi"+_icontag;
 };
 };
if (__c.Not(_newbw.IsInitialized())) { 
try {
_bitmapdrawable = (anywheresoftware.b4a.objects.drawable.BitmapDrawable)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.BitmapDrawable(), (android.graphics.drawable.BitmapDrawable)(_util.getDrawableFromApp(__c.Application.getPackageName(),_logicalname))));
if (_bitmapdrawable!= null) { 
_newbw = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _bitmapdrawable.getBitmap()));
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
if ((_icontag).equals("na")) { 
_logicalname = _icontag;
 }else {
_logicalname = "wi"+BA.NumberToString((Double.parseDouble(_icontag)-100.0));
 };
 };
 };
if (__c.Not(_newbw.IsInitialized())) { 
try {
_bitmapdrawable = (anywheresoftware.b4a.objects.drawable.BitmapDrawable)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.BitmapDrawable(), (android.graphics.drawable.BitmapDrawable)(_util.getDrawableFromApp(__c.Application.getPackageName(),_logicalname))));
if (_bitmapdrawable!= null) { 
_newbw = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _bitmapdrawable.getBitmap()));
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_logicalname = "na";
 };
 };
if (__c.Not(_newbw.IsInitialized())) { 
try {
_bitmapdrawable = (anywheresoftware.b4a.objects.drawable.BitmapDrawable)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.BitmapDrawable(), (android.graphics.drawable.BitmapDrawable)(_util.getDrawableFromApp(__c.Application.getPackageName(),_logicalname))));
if (_bitmapdrawable!= null) { 
_newbw = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _bitmapdrawable.getBitmap()));
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// Last resort when the final lookup throws: a new 1x1 mutable bitmap that is drawn on with a
// transparent colour, so the caller still receives a bitmap.
_newbw.InitializeMutable((int) (1),(int) (1));
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize2(_newbw.getObject());
_cvs.DrawPoint((float) (1),(float) (1),__c.Colors.Transparent);
 };
 };
_bib = new com.rootsoft.bitmaplibrary.BitmapLibrary();
_bib.Initialize(_ba.processBA == null ? _ba : _ba.processBA,"");
// -1 for both dimensions keeps the source size; any other pair scales each axis by its own factor.
if (_wanted_width==-1 && _wanted_height==-1) { 
mostCurrent._util._vb(_ba,"Don't scale Bitmap");
 }else {
// Each factor is the wanted size divided by the source size. Example: a 64 by 64 source with a
// wanted size of 32 by 48 scales by 0.5 and 0.75.
_newbw = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _bib.scaleBitmap(_newbw.getObject(),(float) (_wanted_width/(double)_newbw.getWidth()),(float) (_wanted_height/(double)_newbw.getHeight()))));
 };
// The scaled bitmap, not the source, is cached under the size-specific key.
_imagecache.PutBitmapInMemory(_key,_newbw);
 };
return _newbw;
}
/**
 * Creates the process-wide objects without initializing the collections or the cache, so
 * InitStorage or InitWDMap must run before they are used; _currentcity and _currentlocation start
 * as uninitialized _city instances rather than null.
 */
public static String  _process_globals() throws Exception{
_currentcity = new de.qualalor.weather2free.storage._city();
_wdactionlist = new anywheresoftware.b4a.objects.collections.Map();
_actionlist = new anywheresoftware.b4a.objects.collections.List();
_wdmap = new anywheresoftware.b4a.objects.collections.Map();
_isstorageinitialized = false;
_isactivitystorageinitialized = false;
_currentlocation = new de.qualalor.weather2free.storage._city();
_mthreadrunning = false;
_imagecache = new flm.b4a.cache.Cache();
return "";
}
/**
 * Queues the city through AddAction, which skips duplicates, and then starts the weatherupdater
 * service on every call, whether or not a new entry was queued.
 */
public static String  _requestweather(anywheresoftware.b4a.BA _ba,String _cityid) throws Exception{
_addaction(_ba,_cityid);
__c.StartService(_ba.processBA == null ? _ba : _ba.processBA,(Object)(mostCurrent._weatherupdater.getObject()));
return "";
}
/**
 * Hands the city to the database object and returns that object's result; city must be non-null
 * because its Id is read before the save.
 */
public static de.qualalor.weather2free.storage._city  _savecity(anywheresoftware.b4a.BA _ba,de.qualalor.weather2free.storage._city _city) throws Exception{
mostCurrent._util._fkt(_ba,"Storage.SaveCity:"+BA.NumberToString(_city.Id));
return mostCurrent._starter._gdatabase._savecity(_city);
}
/**
 * Updates the cached current city and saves its id in settings at once; city must be non-null.
 */
public static String  _setcurrentcity(anywheresoftware.b4a.BA _ba,de.qualalor.weather2free.storage._city _city) throws Exception{
mostCurrent._util._fkt(_ba,"Storage.SetCurrentCity: "+BA.NumberToString(_city.Id));
_currentcity = _city;
mostCurrent._statemanager._setsetting(_ba,mostCurrent._c._setting_currentcity_id,BA.NumberToString(_city.Id));
mostCurrent._statemanager._savesettings(_ba);
return "";
}
public static String  _setdbthreadrunning(anywheresoftware.b4a.BA _ba,boolean _value) throws Exception{
_mthreadrunning = _value;
return "";
}
/**
 * Writes "on" or "off" as the whole content of the file named by the widget id, replacing any
 * earlier value; GetWidgetActive reads this file back.
 */
public static String  _setwidgetactive(anywheresoftware.b4a.BA _ba,String _widget4x1id,boolean _value) throws Exception{
String _value_str = "";
mostCurrent._util._fkt(_ba,"Storage.SetWidgetActive "+_widget4x1id+" "+BA.ObjectToString(_value));
_checkdir(_ba,__c.File.getDirInternal(),mostCurrent._c._widgetdir);
_value_str = "";
if (_value==__c.True) { 
_value_str = "on";
 }else {
_value_str = "off";
 };
__c.File.WriteString(mostCurrent._c._widgetpath(_ba),_widget4x1id,_value_str);
return "";
}
/**
 * Stores the widget city id and saves settings; an empty string makes the next GetWidgetCity pick
 * the first database city.
 */
public static String  _setwidgetcity(anywheresoftware.b4a.BA _ba,String _cityid) throws Exception{
mostCurrent._util._fkt(_ba,"Storage.SetWidgetCity");
mostCurrent._statemanager._setsetting(_ba,mostCurrent._c._setting_widgetcity_id,_cityid);
mostCurrent._statemanager._savesettings(_ba);
return "";
}
/**
 * Only a location-based city is saved, and the database's returned record becomes
 * _currentlocation; any other city changes nothing, and GetCurrentLocation keeps its previous
 * answer.
 */
public static String  _updatecurrentlocation(anywheresoftware.b4a.BA _ba,de.qualalor.weather2free.storage._city _city) throws Exception{
mostCurrent._util._fkt(_ba,"Storage.SetCurrentLocation: "+_city.DisplayName);
if (_city.LocationBased) { 
_currentlocation = mostCurrent._starter._gdatabase._savecity(_city);};
return "";
}
}
