/*
 * Builds and drives a day-by-day forecast pager: a tab strip linked to a view pager whose pages
 * each hold a scrolling list, all placed inside a panel passed to _initialize, which must run
 * before anything else. _adjustpages brings the number of pages in line with the forecast days
 * found in the shared weather data _main._gwd and gives each tab a date title. _refreshdisplay and
 * _refreshpagerdisplay then refill only pages that have already been created. Each page's list is
 * kept in _clvlist at the page's own index. Its first item is a forecast panel, built when the
 * pager reports the page created, and it may be followed by up to four quarter-day entry panels
 * that are rebuilt on every refresh.
 */
package de.qualalor.weather2free;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import de.qualalor.objects.PageContainerWrapper;

public class clsforecast  extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the sub table is loaded on the first innerInitialize only and
     * reused by every later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA for this instance only once, since ba stays set afterwards, but resets the
     * globals on every call, so calling _initialize again discards the previous pager, tabs and
     * lists.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.qualalor.weather2free.clsforecast");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals; in shell mode it is invoked directly by reflection
        // instead of through the event mechanism.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", de.qualalor.weather2free.clsforecast.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Index of the page the user should see; set by _gotopage and _vp_pagechanged, and clamped to the
 * last page in _refreshdisplay.
 */
public int _currentpage = 0;
public de.qualalor.objects.PageContainerWrapper _pc = null;
public de.qualalor.objects.ViewPagerWrapper _vp = null;
public de.qualalor.objects.TabLayoutWrapper _tl = null;
/**
 * Set to 1 in _initialize and passed unchanged to every entry panel created in _refreshpage.
 */
public int _variant = 0;
/**
 * One customlistview per pager page, stored at the same index as its page; _adjustpages keeps its
 * size equal to the page count.
 */
public anywheresoftware.b4a.objects.collections.List _clvlist = null;
public de.qualalor.objects.appcompat.AppCompatBase _ac = null;
/**
 * While true, _vp_pagecreated returns at once; _adjustpages sets it around page insertion.
 */
public boolean _ignorevpevents = false;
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
/**
 * _height is the whole area including the 38 dip tab strip, so the pager starts below the strip.
 * For example, at a density of 1 a height of 500 places the pager at top 38 with height 462.
 */
public String  _adjustheight(int _height) throws Exception{
_vp.SetLayout((int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (38)),_vp.getWidth(),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (38))));
return "";
}
/**
 * Works only when weather data is present. It adds or removes pages and their lists and tabs
 * together, then titles every page with the weekday and date of its forecast day.
 */
public String  _adjustpages() throws Exception{
storage._wddaynight _dn = null;
int _newpagecount = 0;
de.qualalor.locale.AHDateTime _dt = null;
de.qualalor.weather2free.customlistview _clv = null;
int _i = 0;
_util._fkt(ba,"Forecast.AdjustPages");
// Without data, pages, lists and titles are left exactly as they are; the else-if that follows
// always holds once this test fails.
if (_main._gwd ==__c.Null || _main._gwd.hasData==__c.False) {
_util._vb(ba,"No Weather data -> return");
 }else if(_main._gwd !=__c.Null) { 
_newpagecount = _storage._getmaxdayforecast(ba,_main._gwd);
_ignorevpevents = __c.True;
// add or remove pages until there is one page per forecast day
while (_pc.getPages().getSize()!=_newpagecount) {
if (_pc.getPages().getSize()<_newpagecount) {
_clv = new de.qualalor.weather2free.customlistview();
_clv._initialize(ba,this,"");
// The tag is the index the new page is about to get, because getSize still counts only the
// existing pages. For example, with 2 pages and a target of 3, the tag is 2.
_clv._tag = (Object)(_pc.getPages().getSize());
_util._vb(ba,"Create new page");
// Events are let through only while the page for the last needed index is added; every other
// insertion happens with _vp_pagecreated ignored.
if ((_clv._tag).equals((Object)(_newpagecount-1))) {
_ignorevpevents = __c.False;
 };
_clvlist.Add((Object)(_clv));
_pc.AddPage(ba,"");
_tl.AddTab(BA.ObjectToCharSequence(""),(Drawable)(__c.Null),__c.Null);
// Restored to true after each insertion so that the next pass starts out suppressed again.
_ignorevpevents = __c.True;
 };
if (_pc.getPages().getSize()>_newpagecount) {
_util._vb(ba,"Remove page");
// The list entry is removed before DeletePage, while getSize still counts the page being deleted.
// After DeletePage, getSize is the index of the deleted page and so of its tab.
_clvlist.RemoveAt((int) (_pc.getPages().getSize()-1));
_pc.DeletePage(_pc.getPages().getSize()-1);
_tl.RemoveTabAt(_pc.getPages().getSize());
 };
 }
;
// Once the counts match, page-created events are handled normally again.
_ignorevpevents = __c.False;
_util._vb(ba,"Create Tab titles");
_dt = new de.qualalor.locale.AHDateTime();
_dt.Initialize();
// Produces a full weekday name followed by a date without a year, in the pattern returned by util.
_dt.setPattern("EEEE "+_util._getdatepatternwithoutyear(ba));
_dn = new storage._wddaynight();
{
final int step46 = 1;
final int limit46 = (int) (_newpagecount-1);
_i = (int) (0) ;
// Titles follow page order; a day with no forecast gets an empty title instead of keeping an older
// one.
for (;_i <= limit46 ;_i = _i + step46 ) {
_dn = _storage._getdayforecast(ba,_main._gwd,_i);
if (_dn!= null) {
_pc.GetPageAt(_i).setTitle(_dt.Format(_dn.TimeStamp));
 }else {
_pc.GetPageAt(_i).setTitle("");
 };
 }
};
// The container is told about the new pages and titles only after both loops have finished.
_pc.DataChanged();
 };
return "";
}
/**
 * Resets every view wrapper and the list to fresh, uninitialized objects; runs from
 * innerInitialize.
 */
public String  _class_globals() throws Exception{
_currentpage = (int) (0);
_pc = new de.qualalor.objects.PageContainerWrapper();
_vp = new de.qualalor.objects.ViewPagerWrapper();
_tl = new de.qualalor.objects.TabLayoutWrapper();
_variant = 0;
_clvlist = new anywheresoftware.b4a.objects.collections.List();
_ac = new de.qualalor.objects.appcompat.AppCompatBase();
_ignorevpevents = false;
return "";
}
/**
 * The index is stored before the pages are adjusted, so _refreshdisplay moves the pager to it once
 * it exists, clamping it if it does not.
 */
public String  _gotopage(int _pageindex) throws Exception{
_currentpage = _pageindex;
_adjustpages();
_refreshdisplay();
return "";
}
/**
 * Order matters here: storage is initialized before any forecast lookups, the tabs are linked to
 * the pager before they are laid out, and _clvlist is initialized last, so _adjustpages must not
 * run before this method.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel,int _width,int _height) throws Exception{
innerInitialize(_ba);
_storage._initstorage(ba);
_storage._initactivitystorage(ba);
_variant = (int) (1);
_pc.Initialize(ba);
_vp.Initialize2(ba,_pc,"VP");
_tl.Initialize(ba,"TabLayout");
// Linking the tabs to the pager is what lets tab taps and swipes drive each other.
_tl.SetViewPager(_vp.getObject());
_tl.setTabMode((int) (0));
_tl.setTabGravity((int) (1));
_tl.setColor(_ac.GetThemeAttribute(ba,"colorPrimary"));
_tl.setElevation((int) (__c.DipToCurrent((int) (4))));
// The tab strip is fixed at 38 dip at the top, and the pager takes the rest of _height below the
// strip's height.
_panel.AddView((android.view.View)(_tl.getObject()),(int) (0),(int) (0),_width,__c.DipToCurrent((int) (38)));
_panel.AddView((android.view.View)(_vp.getObject()),(int) (0),_tl.getHeight(),_width,(int) (_height-_tl.getHeight()));
_clvlist.Initialize();
return "";
}
/**
 * Does nothing without a current city or weather data. It first moves the pager to _currentpage,
 * then refills the pages that are already created.
 */
public String  _refreshdisplay() throws Exception{
_util._fkt(ba,"Forecast.RefreshDisplay");
if (_storage._currentcity ==__c.Null) {
if (true) return "";
 };
if (_main._gwd ==__c.Null || _main._gwd.hasData==__c.False) {
if (true) return "";
 };
if (_vp.getCurrentPage()!=_currentpage) {
// Clamps the index to the last page. For example, _currentpage 9 with 7 pages becomes 6; with no
// pages at all it becomes -1.
_currentpage = (int) (__c.Min(_currentpage,_pc.getPages().getSize()-1));
_util._warn(ba,"VP Page: "+BA.NumberToString(_vp.getCurrentPage())+" currentPage: "+BA.NumberToString(_currentpage));
// The jump is animated and only happens when the pager is not already on that page.
_vp.GotoPage(_currentpage,__c.True);
 };
_refreshpagerdisplay();
return "";
}
/**
 * Fills one page from the day forecast at index _newpage: first the forecast panel through a
 * _dayforecastdata record, then, unless the settings skip it, up to four quarter-day entry panels.
 */
public String  _refreshpage(int _newpage) throws Exception{
storage._wddaynight _wdd = null;
de.qualalor.locale.AHDateTime _dt = null;
storage._dayforecastdata _dfd = null;
int _digits = 0;
de.qualalor.weather2free.customlistview _clv = null;
anywheresoftware.b4a.objects.collections.List _entrylist = null;
storage._wdquarterday _wdq = null;
storage._entrypaneldata _epd = null;
int _slicepanelheight = 0;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
int _count = 0;
int _i = 0;
_util._fkt(ba,"Forecast.RefreshPage");
_wdd = new storage._wddaynight();
_dt = new de.qualalor.locale.AHDateTime();
// No forecast for this day leaves the page untouched.
_wdd = _storage._getdayforecast(ba,_main._gwd,_newpage);
if (_wdd== null) { 
if (true) return "";};
_dfd = new storage._dayforecastdata();
_dfd.Initialize();
// Symbols are kept as number strings; _updateforecastpage uses them to load the icons.
_dfd.bmHigh = BA.NumberToString(_wdd.DayValues.Symbol);
_dfd.bmLow = BA.NumberToString(_wdd.NightValues.Symbol);
_dfd.TempHigh = BA.NumberToString(__c.Round(_wdd.DayValues.TempValue))+_wdd.DayValues.TempUnit;
_dfd.TempLow = BA.NumberToString(__c.Round(_wdd.NightValues.TempValue))+_wdd.NightValues.TempUnit;
// The feels-like value is shown, in parentheses, only when its rounded value differs from the
// rounded temperature. For example, 21.4 and 19.6 round to 21 and 20, giving "(20" plus the unit
// plus ")".
if (__c.Round(_wdd.DayValues.TempValue)!=__c.Round(_wdd.DayValues.FeelsLike)) {
_dfd.FeelsHigh = "("+BA.NumberToString(__c.Round(_wdd.DayValues.FeelsLike))+_wdd.DayValues.TempUnit+")";
 }else {
_dfd.FeelsHigh = "";
 };
if (__c.Round(_wdd.NightValues.TempValue)!=__c.Round(_wdd.NightValues.FeelsLike)) {
_dfd.FeelsLow = "("+BA.NumberToString(__c.Round(_wdd.NightValues.FeelsLike))+_wdd.NightValues.TempUnit+")";
 }else {
_dfd.FeelsLow = "";
 };
_dfd.Sunrise = _wdd.Sunrise;
_dfd.Sunset = _wdd.Sunset;
_dfd.DayText = _util._gettext(ba,_util._transyrsymboltext(ba,_wdd.DayValues.SymbolText,__c.True));
_dfd.NightText = _util._gettext(ba,_util._transyrsymboltext(ba,_wdd.NightValues.SymbolText,__c.False));
// precipitation gets two decimals in inches, one otherwise
if (_settings._getamountunit(ba).equals(_c._prefs_unit_amount_inch)) {
_digits = (int) (2);
 }else {
_digits = (int) (1);
 };
if (_wdd.HasDayValues) {
if (_wdd.DayValues.PrecipMinValue ==0 && _wdd.DayValues.PrecipMaxValue ==0) {
_dfd.DayRain = BA.NumberToString(__c.Round2(_wdd.DayValues.PrecipValue,_digits))+_wdd.DayValues.PrecipUnit;
 }else {
_dfd.DayRain = BA.NumberToString(__c.Round2(_wdd.DayValues.PrecipMinValue,_digits))+" - "+BA.NumberToString(__c.Round2(_wdd.DayValues.PrecipMaxValue,_digits))+_wdd.DayValues.PrecipUnit;
 };
// Speed and unit, then the translated direction, a line break, and the translated speed name.
_dfd.DayWind = BA.NumberToString(__c.Round(_wdd.DayValues.Wind.WindSpeedValue))+_wdd.DayValues.Wind.WindSpeedUnit+" "+_util._gettext(ba,_wdd.DayValues.Wind.WindDirName)+__c.CRLF+_util._gettext(ba,_wdd.DayValues.Wind.WindSpeedName);
_dfd.DayHumidity = BA.NumberToString(__c.Round(_wdd.DayValues.HumidityValue))+_wdd.DayValues.HumidityUnit;
_dfd.DayPressure = BA.NumberToString(__c.Round(_wdd.DayValues.PressureValue))+_wdd.DayValues.PressureUnit;
 }else {
// Empty strings overwrite the labels so values from an earlier refresh do not linger.
_dfd.DayRain = "";
_dfd.DayWind = "";
_dfd.DayHumidity = "";
_dfd.DayPressure = "";
 };
if (_wdd.HasNightValues) {
if (_wdd.NightValues.PrecipMinValue ==0 && _wdd.NightValues.PrecipMaxValue ==0) {
_dfd.NightRain = BA.NumberToString(__c.Round2(_wdd.NightValues.PrecipValue,_digits))+_wdd.NightValues.PrecipUnit;
 }else {
_dfd.NightRain = BA.NumberToString(__c.Round2(_wdd.NightValues.PrecipMinValue,_digits))+" - "+BA.NumberToString(__c.Round2(_wdd.NightValues.PrecipMaxValue,_digits))+_wdd.NightValues.PrecipUnit;
 };
_dfd.NightWind = BA.NumberToString(__c.Round(_wdd.NightValues.Wind.WindSpeedValue))+_wdd.NightValues.Wind.WindSpeedUnit+" "+_util._gettext(ba,_wdd.NightValues.Wind.WindDirName)+__c.CRLF+_util._gettext(ba,_wdd.NightValues.Wind.WindSpeedName);
_dfd.NightHumidity = BA.NumberToString(__c.Round(_wdd.NightValues.HumidityValue))+_wdd.NightValues.HumidityUnit;
_dfd.NightPressure = BA.NumberToString(__c.Round(_wdd.NightValues.PressureValue))+_wdd.NightValues.PressureUnit;
 }else {
_dfd.NightRain = "";
_dfd.NightWind = "";
_dfd.NightHumidity = "";
_dfd.NightPressure = "";
 };
_clv = new de.qualalor.weather2free.customlistview();
// Relies on _adjustpages having created a list for this index.
_clv = (de.qualalor.weather2free.customlistview)(_clvlist.Get(_newpage));
// Item 0 is the forecast panel that _vp_pagecreated adds.
_updateforecastpage(_clv._getpanel((int) (0)),_dfd);
_clv._adjustitems();
// the quarter day list is skipped only when it is switched off and the license is not the free one
if (_settings._getsettingboolean(ba,_c._prefs_ui_fc_6hourlist)==__c.False && !_settings._getapplicense(ba).equals(_c._applicensefree)) {
if (true) return "";
 };
_wdq = new storage._wdquarterday();
_entrylist = new anywheresoftware.b4a.objects.collections.List();
_dt = new de.qualalor.locale.AHDateTime();
_dt.Initialize();
// The 12-hour pattern has no AM/PM marker; _getampmdigit is appended after each time instead.
if ((_dt.is24HourFormat(ba))) {
_dt.setPattern("HH:mm");
 }else {
_dt.setPattern("hh:mm");
 };
_entrylist.Initialize();
_count = 0;
// collect at most four quarter day entries of this logical day
{
final int step60 = 1;
final int limit60 = (int) (_main._gwd.QuarterDay.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit60 ;_i = _i + step60 ) {
_wdq = (storage._wdquarterday)(_main._gwd.QuarterDay.Get(_i));
// Entries are matched by SmartLogicalDay rather than by position in QuarterDay.
if ((_wdq.SmartLogicalDay).equals(_wdd.LogicalDay)) {
_epd = new storage._entrypaneldata();
_epd.Initialize();
// Shows a single temperature when the rounded min and max are equal; otherwise a range, with the
// unit on a second line.
if (__c.Round(_wdq.Values.TempMinValue)==__c.Round(_wdq.Values.TempMaxValue)) {
_epd.Temp = BA.NumberToString(__c.Round(_wdq.Values.TempValue))+_wdq.Values.TempUnit;
 }else {
_epd.Temp = BA.NumberToString(__c.Round(_wdq.Values.TempMinValue))+" - "+BA.NumberToString(__c.Round(_wdq.Values.TempMaxValue))+__c.CRLF+_wdq.Values.TempUnit;
 };
_epd.Feels = BA.NumberToString(__c.Round(_wdq.Values.FeelsLike))+_wdq.Values.TempUnit;
_epd.Icon = BA.NumberToString(_wdq.Values.Symbol);
if (_wdq.Values.PrecipMinValue ==0 && _wdq.Values.PrecipMaxValue ==0) {
_epd.Rain = BA.NumberToString(__c.Round2(_wdq.Values.PrecipValue,_digits))+_wdq.Values.PrecipUnit;
 }else {
_epd.Rain = BA.NumberToString(__c.Round2(_wdq.Values.PrecipMinValue,_digits))+"-"+BA.NumberToString(__c.Round2(_wdq.Values.PrecipMaxValue,_digits))+__c.CRLF+_wdq.Values.PrecipUnit;
 };
// Three lines: the start time, a dash, and the end time, each time followed by its AM/PM digit.
_epd.ValidAt = _dt.Format(_wdq.ValidFrom)+_util._getampmdigit(ba,_wdq.ValidFrom)+__c.CRLF+"-"+__c.CRLF+_dt.Format(_wdq.ValidTo)+_util._getampmdigit(ba,_wdq.ValidTo);
_epd.Wind = BA.NumberToString(__c.Round(_wdq.Values.Wind.WindSpeedValue))+_wdq.Values.Wind.WindSpeedUnit+__c.CRLF+_wdq.Values.Wind.WindDirName;
_count = (int) (_count+1);
_entrylist.Add((Object)(_epd));
 };
// Checked on every pass, so the loop stops as soon as the fourth matching entry is added; later
// matches are ignored.
if (_count>=4) {
if (true) break;
 };
 }
};
// The entry height is derived from the full screen width.
_slicepanelheight = _uiutils._getentrypanelheight(ba,__c.PerXToCurrent((float) (100),ba));
// the first list item is the forecast panel, the rest are entry panels
while (_entrylist.getSize()!=(_clv._getsize()-1)) {
// Adds or removes one panel per pass until there is one panel per entry after item 0. For example,
// 4 entries and a list size of 3 add two panels, each 8 dip taller than _slicepanelheight.
if (_entrylist.getSize()>(_clv._getsize()-1)) {
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = _uiutils._createentrypanel(ba,"",_variant,__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (4))*2+_slicepanelheight,__c.DipToCurrent((int) (4)));
_clv._add(_pnl,__c.DipToCurrent((int) (4))*2+_slicepanelheight,_pnl.getObject(),__c.False);
 };
if (_entrylist.getSize()<(_clv._getsize()-1)) {
// Surplus panels are always taken from the end, so item 0, the forecast panel, is never removed.
_clv._removeat(_clv._getsize()-1);
 };
 }
;
{
final int step86 = 1;
final int limit86 = (int) (_entrylist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit86 ;_i = _i + step86 ) {
// Entry i fills list item i+1, skipping the forecast panel.
_uiutils._updateentrypanel(ba,_clv._getpanel(_i+1),(storage._entrypaneldata)(_entrylist.Get(_i)));
 }
};
return "";
}
/**
 * Only pages whose layout was already built are refreshed here; the others are filled by
 * _vp_pagecreated when the pager creates them.
 */
public String  _refreshpagerdisplay() throws Exception{
int _i = 0;
PageContainerWrapper.VPage _page = null;
_util._fkt(ba,"Forecast.RefreshPagerDisplay");
if (_main._gwd ==__c.Null || _main._gwd.hasData==__c.False) {
_util._vb(ba,"No Weather data -> return");
 }else {
_i = 0;
{
final int step8 = 1;
final int limit8 = (int) (_pc.getPages().getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_page = new PageContainerWrapper.VPage();
_page = (PageContainerWrapper.VPage)(_pc.getPages().Get(_i));
if (_page.getAlreadyCreated()) {
_refreshpage(_i);
 };
 }
};
 };
return "";
}
public boolean  _swipetorefresh_canchildscrollup() throws Exception{
de.qualalor.weather2free.customlistview _clv = null;
_clv = new de.qualalor.weather2free.customlistview();
// Reports true only when the current page's list is scrolled away from the top. Without a list at
// _currentpage (no pages yet) nothing is scrolled.
if (_currentpage>=_clvlist.getSize()) { 
return __c.False;};
_clv = (de.qualalor.weather2free.customlistview)(_clvlist.Get(_currentpage));
if (true) return _clv._getscrollposition()>0;
return false;
}
/**
 * Walks the panel's children and fills each tagged view from the matching field of _dfd; a tag
 * that is not in the switch leaves its view unchanged.
 */
public String  _updateforecastpage(anywheresoftware.b4a.objects.PanelWrapper _pnl,storage._dayforecastdata _dfd) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _ll = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgv = null;
anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichStringFormatter _formatter = null;
de.qualalor.locale.AHDateTime _dt = null;
int _i = 0;
_util._fkt(ba,"Forecast.UpdateForecastPage "+BA.ObjectToString(_pnl.getTag()));
_ll = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_formatter = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichStringFormatter();
_dt = new de.qualalor.locale.AHDateTime();
_dt.Initialize();
// Unlike the entry times, the 12-hour pattern here includes the AM/PM marker.
if ((_dt.is24HourFormat(ba))) {
_dt.setPattern("HH:mm");
 }else {
_dt.setPattern("hh:mm a");
 };
_formatter.Initialize("<sample>");
_formatter.AddToken("<b>",(int) (4),BA.NumberToString(1));
_formatter.AddToken("<i>",(int) (4),BA.NumberToString(2));
_formatter.AddToken("<green>",(int) (1),BA.NumberToString(_c._color_rain));
_formatter.AddToken("<red>",(int) (1),BA.NumberToString(_c._color_high_temp));
_formatter.AddToken("<blue>",(int) (1),BA.NumberToString(_c._color_low_temp));
{
final int step23 = 1;
final int limit23 = (int) (_pnl.getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit23 ;_i = _i + step23 ) {
_ll = _pnl.GetView(_i);
// Views without a tag are fixed decoration and are skipped.
if (_ll.getTag()== null) { 
if (true) continue;};
// _lbl is rewrapped only for TextViews; the two icon tags use their own ImageView wrapper.
if (_ll.getObjectOrNull() instanceof android.widget.TextView) {
_lbl = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_ll.getObject())));
 };
switch (BA.switchObjectToInt(_ll.getTag(),(Object)("bmHigh"),(Object)("bmLow"),(Object)("TempHigh"),(Object)("TempLow"),(Object)("FeelsHigh"),(Object)("FeelsLow"),(Object)("DayText"),(Object)("NightText"),(Object)("Sunrise"),(Object)("Sunset"),(Object)("DayRain"),(Object)("NightRain"),(Object)("DayWind"),(Object)("NightWind"),(Object)("DayHumidity"),(Object)("NightHumidity"),(Object)("DayPressure"),(Object)("NightPressure"))) {
case 0: {
_imgv = (anywheresoftware.b4a.objects.ImageViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_ll.getObject())));
// The icon is loaded at the image view's current width and height.
_imgv.setBitmap((_storage._loadiconbitmapsample(ba,_dfd.bmHigh,_imgv.getWidth(),_imgv.getHeight())).getObject());
 break; }
case 1: {
_imgv = (anywheresoftware.b4a.objects.ImageViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_ll.getObject())));
_imgv.setBitmap((_storage._loadiconbitmapsample(ba,_dfd.bmLow,_imgv.getWidth(),_imgv.getHeight())).getObject());
 break; }
case 2: {
_lbl.setText(BA.ObjectToCharSequence(_dfd.TempHigh));
 break; }
case 3: {
_lbl.setText(BA.ObjectToCharSequence(_dfd.TempLow));
 break; }
case 4: {
_lbl.setText(BA.ObjectToCharSequence(_dfd.FeelsHigh));
 break; }
case 5: {
_lbl.setText(BA.ObjectToCharSequence(_dfd.FeelsLow));
 break; }
case 6: {
_lbl.setText(BA.ObjectToCharSequence(_dfd.DayText));
 break; }
case 7: {
_lbl.setText(BA.ObjectToCharSequence(_dfd.NightText));
 break; }
case 8: {
// Sunrise and sunset are stored as times and formatted here with the local pattern.
_lbl.setText(BA.ObjectToCharSequence(_dt.Format(_dfd.Sunrise)));
 break; }
case 9: {
_lbl.setText(BA.ObjectToCharSequence(_dt.Format(_dfd.Sunset)));
 break; }
case 10: {
_lbl.setText(BA.ObjectToCharSequence(_dfd.DayRain));
 break; }
case 11: {
_lbl.setText(BA.ObjectToCharSequence(_dfd.NightRain));
 break; }
case 12: {
_lbl.setText(BA.ObjectToCharSequence(_dfd.DayWind));
 break; }
case 13: {
_lbl.setText(BA.ObjectToCharSequence(_dfd.NightWind));
 break; }
case 14: {
_lbl.setText(BA.ObjectToCharSequence(_dfd.DayHumidity));
 break; }
case 15: {
_lbl.setText(BA.ObjectToCharSequence(_dfd.NightHumidity));
 break; }
case 16: {
_lbl.setText(BA.ObjectToCharSequence(_dfd.DayPressure));
 break; }
case 17: {
_lbl.setText(BA.ObjectToCharSequence(_dfd.NightPressure));
 break; }
}
;
 }
};
return "";
}
/**
 * Only records the index; no refresh happens here.
 */
public String  _vp_pagechanged(int _index) throws Exception{
_util._fkt(ba,"Forecast.VP_PageChanged: "+BA.NumberToString(_index));
_currentpage = _index;
return "";
}
/**
 * Builds a page's forecast panel the first time the pager creates it, then fills the page.
 */
public String  _vp_pagecreated(int _index,PageContainerWrapper.VPage _page) throws Exception{
de.qualalor.weather2free.customlistview _clv = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
int _bottom = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _ll = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgv = null;
int _i = 0;
// Suppressed while _adjustpages adds pages, except for the last one, so nothing here runs for
// those pages then.
if (_ignorevpevents) { 
if (true) return "";};
_util._fkt(ba,"Forecast.VP_PageCreated: "+BA.NumberToString(_index));
// The layout is built only once per page; later calls go straight to _refreshpage.
if (_page.getAlreadyCreated()==__c.False) {
_util._vb(ba,"Load Layout for panel: "+BA.NumberToString(_index));
_clv = new de.qualalor.weather2free.customlistview();
_clv = (de.qualalor.weather2free.customlistview)(_clvlist.Get(_index));
// The list covers the pager's whole area inside the page panel.
_page.getPanel().AddView((android.view.View)(_clv._asview().getObject()),(int) (0),(int) (0),_vp.getWidth(),_vp.getHeight());
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = _uiutils._createforecastpanel(ba);
_ll = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_imgv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_util._vb(ba,"License: "+_settings._getapplicense(ba));
_bottom = (int) (0);
{
final int step25 = 1;
final int limit25 = (int) (_pnl.getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit25 ;_i = _i + step25 ) {
_ll = _pnl.GetView(_i);
// Tracks the lowest child edge. For example, children ending at 120 and 180 give a bottom of 180,
// and the item height becomes 180 plus 5 dip.
_bottom = (int) (__c.Max(_bottom,_ll.getTop()+_ll.getHeight()));
_util._vb(ba,"Bottom: "+BA.NumberToString(_bottom));
// Each child is rewrapped as an image or a label according to its type, so a single tag switch can
// set either kind.
if (_ll.getObjectOrNull() instanceof android.widget.ImageView) {
_imgv = (anywheresoftware.b4a.objects.ImageViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_ll.getObject())));
 };
if (_ll.getObjectOrNull() instanceof android.widget.TextView) {
_lbl = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_ll.getObject())));
 };
switch (BA.switchObjectToInt(_ll.getTag(),(Object)("bpHigh"),(Object)("bpLow"),(Object)("ivSunrise"),(Object)("ivSunset"),(Object)("ivDayRain"),(Object)("ivNightRain"),(Object)("ivDayWind"),(Object)("ivNightWind"),(Object)("ivDayHumidity"),(Object)("ivNightHumidity"),(Object)("ivDayPressure"),(Object)("ivNightPressure"))) {
case 0: {
_lbl.setText(BA.ObjectToCharSequence(_util._gettext(ba,"High")));
 break; }
case 1: {
_lbl.setText(BA.ObjectToCharSequence(_util._gettext(ba,"Low")));
 break; }
case 2: {
_imgv.setBitmap((_storage._loadbitmapsmart(ba,__c.File.getDirAssets(),"sunrise.png")).getObject());
 break; }
case 3: {
_imgv.setBitmap((_storage._loadbitmapsmart(ba,__c.File.getDirAssets(),"sunset.png")).getObject());
 break; }
// Day and night rows share the same small icon; the other wind, humidity and pressure pairs below
// work the same way.
case 4: 
case 5: {
_imgv.setBitmap((_storage._loadbitmapsmart(ba,__c.File.getDirAssets(),"ic_mini_rain.png")).getObject());
 break; }
case 6: 
case 7: {
_imgv.setBitmap((_storage._loadbitmapsmart(ba,__c.File.getDirAssets(),"ic_mini_wind.png")).getObject());
 break; }
case 8: 
case 9: {
_imgv.setBitmap((_storage._loadbitmapsmart(ba,__c.File.getDirAssets(),"ic_mini_humidity.png")).getObject());
 break; }
case 10: 
case 11: {
_imgv.setBitmap((_storage._loadbitmapsmart(ba,__c.File.getDirAssets(),"ic_mini_pressure.png")).getObject());
 break; }
}
;
 }
};
// The forecast panel is added as item 0, the position _refreshpage and _updateforecastpage expect.
_clv._add(_pnl,_bottom+__c.DipToCurrent((int) (5)),_pnl.getObject(),__c.False);
 };
// Runs on every creation, including pages that were already built, so a page being recreated shows
// current data.
_refreshpage(_index);
return "";
}
public String  _vp_pagescrollstatechanged(int _state) throws Exception{
// When scrolling stops, the tab selection is set to the pager's current page.
if (_state==_vp.SCROLLSTATE_IDLE) {
__c.LogImpl("716384002","ForecastPage Idle",__c.Colors.Red);
__c.LogImpl("716384003","Current VP: "+BA.NumberToString(_vp.getCurrentPage()),__c.Colors.Red);
_tl.SelectTab(_vp.getCurrentPage());
 };
return "";
}
/**
 * Dispatches by name: only REFRESHDISPLAY is handled, and any other name returns SubNotFound. The
 * sender is stored first so that the called sub can read it.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "REFRESHDISPLAY"))
	return _refreshdisplay();
return BA.SubDelegator.SubNotFound;
}
}
