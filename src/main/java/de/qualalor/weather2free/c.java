/*
 * Holds the application's shared constants as static fields: license and package names, status
 * codes, colors, action bar and menu ids, preference keys with their allowed values, view tag
 * names, UI texts and analytics codes. _process_globals assigns every value, so it must run before
 * any field is read; before that, strings are "" and ints are 0. _widgetpath joins the internal
 * files directory with the widget state folder. The class is a code module: the only instance is
 * the private mostCurrent, and getObject always throws.
 */
package de.qualalor.weather2free;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

public class c {
	public c() {
    }
	/**
	 * Single instance of the module; its instance fields, including __c and the module references,
	 * stay null, and only the static fields are read.
	 */
	private static c mostCurrent = new c();
	public static Object getObject() {
		// A code module has no object to hand out, so any request for one fails.
		throw new RuntimeException("Code module does not support this method.");
	}
	public anywheresoftware.b4a.keywords.Common __c = null;
public static String _applicense = "";
public static String _applicensefree = "";
public static String _applicensepro = "";
public static String _applicenseforum = "";
public static String _packagenamefree = "";
public static String _packagenameforum = "";
public static String _packagenamepro = "";
public static String _packagename_iconsets = "";
public static int _invalid_number = 0;
public static String _not_available = "";
public static int _astatus_new = 0;
public static int _astatus_working = 0;
public static int _downstatus_free = 0;
public static int _downstatus_working = 0;
public static String _widgetdir = "";
public static String _admob_publisher_id = "";
public static String _admob_mediation_id = "";
public static String _admob_banner_id = "";
public static int _color_ab_background_light = 0;
public static int _color_ab_background_dark = 0;
public static int _color_background_enabled = 0;
public static int _color_background_disabled = 0;
public static int _color_background_pressed = 0;
public static int _color_high_temp = 0;
public static int _color_low_temp = 0;
public static int _color_rain = 0;
public static int _color_separator = 0;
public static int _ab_item_id_home = 0;
public static int _ab_item_id_overflow = 0;
public static int _ab_item_id_select_city = 0;
public static int _ab_item_id_add_location = 0;
public static int _ab_item_id_search_location = 0;
public static int _ab_item_id_today = 0;
public static int _ab_item_id_search_iconset = 0;
public static int _slidemenu_item_edit_locations = 0;
public static String _setting_widgetcity_id = "";
public static String _setting_currentcity_id = "";
public static String _setting_last_license_check = "";
public static String _prefs_unit_temperature = "";
public static String _prefs_unit_temperature_celsius = "";
public static String _prefs_unit_temperature_fahrenheit = "";
public static String _prefs_unit_temperature_kelvin = "";
public static String _prefs_unit_pressure = "";
public static String _prefs_unit_pressure_hpa = "";
public static String _prefs_unit_speed = "";
public static String _prefs_unit_speed_km_per_hour = "";
public static String _prefs_unit_speed_meter_per_second = "";
public static String _prefs_unit_speed_miles_per_hour = "";
public static String _prefs_unit_speed_knots = "";
public static String _prefs_unit_amount = "";
public static String _prefs_unit_amount_mm = "";
public static String _prefs_unit_amount_inch = "";
public static String _prefs_updinterval = "";
public static String _prefs_updinterval_30m = "";
public static String _prefs_updinterval_1h = "";
public static String _prefs_updinterval_2h = "";
public static String _prefs_updinterval_4h = "";
public static String _prefs_theme = "";
public static String _prefs_theme_blue = "";
public static String _prefs_theme_gold = "";
public static String _prefs_theme_red = "";
public static String _prefs_theme_dark = "";
public static String _prefs_theme_holo = "";
public static String _prefs_iconset = "";
public static String _prefs_ui_fc_sunrise = "";
public static String _prefs_ui_fc_rain = "";
public static String _prefs_ui_fc_wind = "";
public static String _prefs_ui_fc_humidity = "";
public static String _prefs_ui_fc_pressure = "";
public static String _prefs_ui_fc_6hourlist = "";
public static String _prefs_widget_alpha = "";
public static String _prefs_widget_alpha_default = "";
public static String _prefs_ads_lastshown = "";
public static int _changeprefs_iconset = 0;
public static String _entrypanel_tag_valid = "";
public static String _entrypanel_tag_icon = "";
public static String _entrypanel_tag_temp = "";
public static String _entrypanel_tag_feelslike = "";
public static String _entrypanel_tag_rain = "";
public static String _entrypanel_tag_wind = "";
public static String _daypanel_tag_icon = "";
public static String _daypanel_tag_wtag = "";
public static String _daypanel_tag_date = "";
public static String _daypanel_tag_hightemp = "";
public static String _daypanel_tag_lowtemp = "";
public static String _daypanel_tag_rain = "";
public static String _iconpreviewentry_tag_dayicon = "";
public static String _iconpreviewentry_tag_nighticon = "";
public static String _iconpreviewentry_tag_text = "";
public static String _text_ok = "";
public static String _text_cancel = "";
public static String _text_yes = "";
public static String _text_no = "";
public static String _text_error = "";
public static String _text_no_connection = "";
public static String _text_no_weatherdata = "";
public static String _text_getting_weatherdata = "";
public static String _text_edit = "";
public static String _text_delete = "";
public static String _analytics_category_weatherupdater = "";
public static String _analytics_action_request_city = "";
public static String _analytics_action_request_country = "";
public static String _analytics_action_data_downloaded = "";
public anywheresoftware.b4a.samples.statemanager.statemanager _statemanager = null;
public de.qualalor.weather2free.main _main = null;
public de.qualalor.weather2free.starter _starter = null;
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
/**
 * Must run once at process start; every later read depends on these assignments.
 */
public static String  _process_globals() throws Exception{
_applicense = "";
_applicensefree = "<APP_LICENSE_FREE>";
_applicensepro = "<APP_LICENSE_PRO>";
_applicenseforum = "<APP_LICENSE_FORUM>";
// The empty value assigned first is overwritten here, so the free license is the active one.
_applicense = _applicensefree;
_packagenamefree = "de.qualalor.weather2free";
_packagenameforum = "de.qualalor.weather2forum";
_packagenamepro = "de.qualalor.weather2";
_packagename_iconsets = "de.qualalor.weather.icons";
// Sentinel int marking a missing number; with it, -999 can never be a real value.
_invalid_number = (int) (-999);
_not_available = "N/A";
// The task status codes and the download status codes share the values 1 and 2, so a bare number
// does not tell which group it belongs to.
_astatus_new = (int) (1);
_astatus_working = (int) (2);
_downstatus_free = (int) (1);
_downstatus_working = (int) (2);
_widgetdir = "widgetstate";
_admob_publisher_id = "<ADMOB_PUBLISHER_ID>";
_admob_mediation_id = "<ADMOB_MEDIATION_ID>";
_admob_banner_id = "<ADMOB_BANNER_ID>";
_color_ab_background_light = anywheresoftware.b4a.keywords.Common.Colors.Black;
_color_ab_background_dark = anywheresoftware.b4a.keywords.Common.Colors.Black;
_color_background_enabled = anywheresoftware.b4a.keywords.Common.Colors.Black;
_color_background_disabled = anywheresoftware.b4a.keywords.Common.Colors.Gray;
// Colors.RGB builds an opaque color. The pressed background and the separator both use 0, 153,
// 204, so changing one does not change the other.
_color_background_pressed = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (153),(int) (204));
// High and low temperatures and rain each get their own color (250,128,114; 135,206,235;
// 154,205,50) so they can be told apart in forecast views.
_color_high_temp = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (250),(int) (128),(int) (114));
_color_low_temp = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (135),(int) (206),(int) (235));
_color_rain = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (154),(int) (205),(int) (50));
_color_separator = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (153),(int) (204));
// Action bar ids 99, 98, 10, 20, 21, 30 and 40 are distinct, so a click handler can switch on
// them; a new item needs an unused number.
_ab_item_id_home = (int) (99);
_ab_item_id_overflow = (int) (98);
_ab_item_id_select_city = (int) (10);
_ab_item_id_add_location = (int) (20);
_ab_item_id_search_location = (int) (21);
_ab_item_id_today = (int) (30);
_ab_item_id_search_iconset = (int) (40);
// 1021 lies outside the range of the action bar ids above, so a slide menu id does not collide
// with them.
_slidemenu_item_edit_locations = (int) (1021);
// Keys for stored settings; renaming one orphans any value already saved under the old key.
_setting_widgetcity_id = "WidgetCityId";
_setting_currentcity_id = "CurrentCityId";
_setting_last_license_check = "LastLicenseCheck";
// Each unit preference pairs a key with its allowed string values; a stored value is matched as
// text, so changing a value such as "celsius" breaks settings saved earlier.
_prefs_unit_temperature = "TempUnit";
_prefs_unit_temperature_celsius = "celsius";
_prefs_unit_temperature_fahrenheit = "fahrenheit";
_prefs_unit_temperature_kelvin = "kelvin";
_prefs_unit_pressure = "PressureUnit";
_prefs_unit_pressure_hpa = "hPa";
_prefs_unit_speed = "SpeedUnit";
_prefs_unit_speed_km_per_hour = "kmh";
_prefs_unit_speed_meter_per_second = "mps";
_prefs_unit_speed_miles_per_hour = "mph";
_prefs_unit_speed_knots = "kn";
_prefs_unit_amount = "AmountUnit";
_prefs_unit_amount_mm = "mm";
_prefs_unit_amount_inch = "inch";
_prefs_updinterval = "UpdateInterval";
// Intervals are stored as millisecond strings: 30 × 60000 gives "1800000", and 1, 2 and 4 hours
// give "3600000", "7200000" and "14400000".
_prefs_updinterval_30m = BA.NumberToString(30*DateTime.TicksPerMinute);
_prefs_updinterval_1h = BA.NumberToString(1*DateTime.TicksPerHour);
_prefs_updinterval_2h = BA.NumberToString(2*DateTime.TicksPerHour);
_prefs_updinterval_4h = BA.NumberToString(4*DateTime.TicksPerHour);
_prefs_theme = "Theme";
_prefs_theme_blue = "Blue";
_prefs_theme_gold = "Gold";
_prefs_theme_red = "Red";
// The dark theme is stored as "Black", not "Dark", so reads and writes must use this field and not
// a literal.
_prefs_theme_dark = "Black";
_prefs_theme_holo = "Holo";
_prefs_iconset = "IconSet";
_prefs_ui_fc_sunrise = "FCSunRise";
_prefs_ui_fc_rain = "FCRain";
_prefs_ui_fc_wind = "FCWind";
_prefs_ui_fc_humidity = "FCHumidity";
_prefs_ui_fc_pressure = "FCPressure";
_prefs_ui_fc_6hourlist = "FC6HourList";
_prefs_widget_alpha = "widgetAlpha";
// Stored as text, like the other preference values, so it is converted to a number where it is
// used.
_prefs_widget_alpha_default = "150";
_prefs_ads_lastshown = "ads_lastshown";
_changeprefs_iconset = (int) (1);
// Tag names used to find child views. Entry panels and day panels both use "IconTag" and
// "RainTag", so the panel type, not the tag, tells them apart.
_entrypanel_tag_valid = "ValidTag";
_entrypanel_tag_icon = "IconTag";
_entrypanel_tag_temp = "TempTag";
_entrypanel_tag_feelslike = "FeelsLikeTag";
_entrypanel_tag_rain = "RainTag";
_entrypanel_tag_wind = "WindTag";
_daypanel_tag_icon = "IconTag";
_daypanel_tag_wtag = "WTag";
_daypanel_tag_date = "DateTag";
_daypanel_tag_hightemp = "HighTag";
_daypanel_tag_lowtemp = "LowTag";
_daypanel_tag_rain = "RainTag";
_iconpreviewentry_tag_dayicon = "DayIcon";
_iconpreviewentry_tag_nighticon = "NightIcon";
_iconpreviewentry_tag_text = "Text";
// English texts, some of which are passed through util._gettext for translation elsewhere, as
// clschangelog does with the OK text.
_text_ok = "Ok";
_text_cancel = "Cancel";
_text_yes = "Yes";
_text_no = "No";
_text_error = "Error";
_text_no_connection = "No data connection!";
_text_no_weatherdata = "No weatherdata available!";
_text_getting_weatherdata = "Getting weather data! Please wait...";
_text_edit = "Edit";
_text_delete = "Delete";
// Short codes for analytics events: one category and three actions.
_analytics_category_weatherupdater = "WU";
_analytics_action_request_city = "RCty";
_analytics_action_request_country = "RCnt";
_analytics_action_data_downloaded = "Down";
return "";
}
/**
 * Builds a path such as "<internal dir>/widgetstate"; the _ba argument is not used, and the result
 * depends on _process_globals having set _widgetdir.
 */
public static String  _widgetpath(anywheresoftware.b4a.BA _ba) throws Exception{
return anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_widgetdir);
}
}
