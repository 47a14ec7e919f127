/*
 * Builds and maintains a two-page weather overview. A tab bar is bound to a view pager: page 0
 * holds a scrolling list with a current-conditions head panel followed by quarter-day entry
 * panels, and page 1 holds a dashboard of day forecast panels. _initialize must run first: it
 * creates the views, adds the tab bar and pager to the host panel and picks the layout variant
 * from the device orientation. Each page gets its content when the pager reports it created, and
 * each creation then calls _refreshdisplay. That method loads the current city's weather data,
 * shares it through main's _gwd field and redraws only the pages that already hold views, while
 * clicks are forwarded to main through delayed calls.
 */
package de.qualalor.weather2free;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import de.qualalor.dashboard.DashboardWrapper;
import de.qualalor.locale.AHDateTime;
import de.qualalor.objects.PageContainerWrapper;
import de.qualalor.objects.TabLayoutWrapper;
import de.qualalor.objects.ViewPagerWrapper;
import de.qualalor.objects.appcompat.AppCompatBase;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the runtime can reach _refreshdisplay by name through callSub.
 */
public class clsoverview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
    /**
     * List shown on page 0, where item 0 is the head panel and items 1 onward are entry panels
     * matching _entrydatalist.
     */
    public customlistview _cursv = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pheadcurrent = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lpagebottom = null;
    public de.qualalor.objects.ViewPagerWrapper _vp = null;
    public de.qualalor.objects.PageContainerWrapper _pc = null;
    public de.qualalor.objects.TabLayoutWrapper _tl = null;
    public de.qualalor.dashboard.DashboardWrapper _pdb = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _ivhumidity = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _ivpressure = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _ivrain = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _ivsunrise = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _ivsunset = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _ivwind = null;
    /**
     * Entry data in the same order as list items 1 onward; _entrypanel_itemclick reads the Tag of
     * an entry from here.
     */
    public anywheresoftware.b4a.objects.collections.List _entrydatalist = null;
    /**
     * Last page index reported by the pager; read by the swipe check and used by _refreshdisplay
     * to re-sync the pager.
     */
    public int _gcurrentpage = 0;
    /**
     * Set to 1 for portrait or 2 for landscape by _initialize and passed to uiutils to choose
     * panel layouts and sizes.
     */
    public int _variant = 0;
    /**
     * Full height including the 38 dip tab bar; _refreshdaypaneldisplay subtracts the tab bar
     * again to count dashboard rows.
     */
    public int _mpanelheight = 0;
    public anywheresoftware.b4a.objects.ImageViewWrapper _ivicon = null;
    public de.qualalor.objects.appcompat.AppCompatBase _ac = null;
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
	 * Static, so the sub map is loaded by the first instance and reused by every later one.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	
	/**
	 * Creates the BA context only once per instance, then resets the fields through
	 * _class_globals, by reflection in shell mode or as an event otherwise.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "de.qualalor.weather2free.clsoverview");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", de.qualalor.weather2free.clsoverview.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}
	/**Resizes the view pager below the tab bar and stores the new panel height.
*/
    public String  _adjustheight(int _newheight) throws Exception{
// The pager starts below the 38 dip tab bar and gets the rest, e.g. a new height of 600 px at
// density 1 gives a pager height of 562 px.
_vp.SetLayout((int) (0),__c.DipToCurrent((int) (38)),_vp.getWidth(),(int) (_newheight-__c.DipToCurrent((int) (38))));
_mpanelheight = _newheight;
return "";
    }
    /**
     * Replaces every view field with a new, uninitialized wrapper and zeroes the counters; runs
     * from innerInitialize before _initialize uses any field.
     */
    public String  _class_globals() throws Exception{
_cursv = new customlistview();
_pheadcurrent = new PanelWrapper();
_lpagebottom = new LabelWrapper();
_vp = new ViewPagerWrapper();
_pc = new PageContainerWrapper();
_tl = new TabLayoutWrapper();
_pdb = new DashboardWrapper();
_ivhumidity = new ImageViewWrapper();
_ivpressure = new ImageViewWrapper();
_ivrain = new ImageViewWrapper();
_ivsunrise = new ImageViewWrapper();
_ivsunset = new ImageViewWrapper();
_ivwind = new ImageViewWrapper();
_entrydatalist = new List();
_gcurrentpage = (int) (0);
_variant = 0;
_mpanelheight = 0;
_ivicon = new ImageViewWrapper();
_ac = new AppCompatBase();
return "";
    }
    /**
     * The sender is a day panel whose tag holds its dashboard index, set when the panel was
     * created in _refreshdaypaneldisplay.
     */
    public String  _daypanel_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _v = null;
_util._fkt(ba,"clsOverView.dayPanel_Click");
_v = new PanelWrapper();
_v = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(__c.Sender(ba)));
// Delayed, so main handles the navigation after this click event has returned.
__c.CallSubDelayed2(ba,(Object)(_main.getObject()),"GotoDayPage",(Object)(_v.getTag()));
return "";
    }
    /**
     * Item 0 maps to the current conditions; item n maps to _entrydatalist index n-1, e.g.
     * position 2 reads entry 1.
     */
    public String  _entrypanel_itemclick(int _position,Object _value) throws Exception{
AHDateTime _hcdf = null;
storage._entrypaneldata _e = null;
_util._fkt(ba,"clsOverview.EntryPanel_ItemClick: "+BA.NumberToString(_position));
// Position 0 is the head panel with the current conditions
if (_position==0) { 
// Does nothing when main holds no weather data yet or that data has no content.
if (_main._gwd !=null) { 
if (_main._gwd .hasData) { 
_hcdf = new AHDateTime();
_hcdf.Initialize();
// Same HH:mm form as the entry tags built in _refreshcurrentdisplay, so main receives one key
// format from both paths.
_hcdf.setPattern("HH:mm");
__c.CallSubDelayed2(ba,(Object)(_main.getObject()),"GotoHourItem",(Object)(_hcdf.Format(_main._gwd .CC.ValidFrom)));
};
 };
 }else {
if (_entrydatalist.getSize()>=_position-1) { 
_e = new storage._entrypaneldata();
_e = (storage._entrypaneldata)(_entrydatalist.Get(_position-1));
__c.CallSubDelayed2(ba,(Object)(_main.getObject()),"GotoHourItem",(Object)(_e.Tag));
};
 };
return "";
    }
    public String  _gotopage(int _page) throws Exception{
// Switches pages without animation.
_vp.GotoPage(_page,__c.False);
return "";
    }
    /**
     * Hides the dashboard panels without removing them, so a later refresh can make them visible
     * again.
     */
    public String  _hidedaypanels() throws Exception{
int _i = 0;
ConcreteViewWrapper _v = null;
_util._fkt(ba,"clsOverView.HideDayPanels");
{
final int step3 = 1;
final int limit3 = (int) (_pdb.getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_v = new ConcreteViewWrapper();
_v = _pdb.GetView(_i);
_v.setVisible(__c.False);
 }
};
return "";
    }
    public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _pnloverview,int _availablewidth,int _availableheight) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cnv = null;
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
_util._fkt(ba,"clsOverView.Initialize");
// List events use the prefix EntryPanel, which routes item clicks to _entrypanel_itemclick.
_cursv._initialize(ba,clsoverview.this,"EntryPanel");
_pheadcurrent.Initialize(ba,"");
// Must come before the bitmap assignments below, which use the image views this layout provides.
_pheadcurrent.LoadLayout("layMainHeadCurrentPanel.bal",ba);
_pheadcurrent.setColor(__c.Colors.Transparent);
_ivhumidity.setBitmap(_storage._loadbitmapsmart(ba,__c.File.getDirAssets(),"ic_mini_humidity.png").getObject());
_ivpressure.setBitmap(_storage._loadbitmapsmart(ba,__c.File.getDirAssets(),"ic_mini_pressure.png").getObject());
_ivrain.setBitmap(_storage._loadbitmapsmart(ba,__c.File.getDirAssets(),"ic_mini_rain.png").getObject());
_ivsunrise.setBitmap(_storage._loadbitmapsmart(ba,__c.File.getDirAssets(),"sunrise.png").getObject());
_ivsunset.setBitmap(_storage._loadbitmapsmart(ba,__c.File.getDirAssets(),"sunset.png").getObject());
_ivwind.setBitmap(_storage._loadbitmapsmart(ba,__c.File.getDirAssets(),"ic_mini_wind.png").getObject());
// Start with an empty, transparent icon
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.InitializeMutable(_ivicon.getWidth(),_ivicon.getHeight());
_cnv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cnv.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
_cnv.DrawColor(__c.Colors.Transparent);
_ivicon.setBitmap(_bmp.getObject());
_pc.Initialize(ba);
_pdb.Initialize(ba,"");
// The order of the pages fixes their indices (0 today, 1 forecast), which _vp_pagecreated and
// _refreshdisplay rely on.
_pc.AddPage(ba,_util._gettext(ba,"Weather today"));
_pc.AddPage(ba,_util._gettext(ba,"Forecast"));
// The event prefix VP routes pager events to _vp_pagecreated and _vp_pagechanged.
_vp.Initialize2(ba,_pc,"VP");
_tl.Initialize(ba,"TabLayout");
_tl.SetViewPager(_vp.getObject());
_tl.setTabMode(_tl.MODE_FIXED);
_tl.setTabGravity(_tl.GRAVITY_FILL);
_tl.setColor(_ac.GetThemeAttribute(ba,"colorPrimary"));
_tl.setElevation((float) (__c.DipToCurrent((int) (4))));
// The tab bar is 38 dip high, the same constant used by _adjustheight and _refreshdaypaneldisplay.
_pnloverview.AddView((android.view.View)(_tl.getObject()),(int) (0),(int) (0),_availablewidth,__c.DipToCurrent((int) (38)));
// The pager starts at the tab bar's height and takes the rest of the available height.
_pnloverview.AddView((android.view.View)(_vp.getObject()),(int) (0),_tl.getHeight(),_availablewidth,(int) (_availableheight-_tl.getHeight()));
_mpanelheight = _availableheight;
_lv = new anywheresoftware.b4a.keywords.LayoutValues();
_lv = __c.GetDeviceLayoutValues(ba);
// Portrait uses layout variant 1, landscape variant 2
if (_lv.Height>_lv.Width) { 
_variant = (int) (1);}
else {
_variant = (int) (2);};
return "";
    }
    public String  _refreshcurrentdisplay(storage._weatherdata _wd) throws Exception{
ConcreteViewWrapper _bckg = null;
anywheresoftware.b4a.objects.LabelWrapper _lab = null;
int _i = 0;
ConcreteViewWrapper _v = null;
de.qualalor.locale.AHDateTime _dt = null;
de.qualalor.locale.AHDateTime _dtd = null;
String _timepattern = "";
String _amountunit = "";
int _amountdecimals = 0;
int _cnt = 0;
int _ph = 0;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
storage._wdquarterday _wdqd = null;
storage._entrypaneldata _e = null;
_util._fkt(ba,"clsOverview.RefreshCurrentDisplay");
_bckg = new ConcreteViewWrapper();
_lab = new anywheresoftware.b4a.objects.LabelWrapper();
_dt = new AHDateTime();
_dtd = new AHDateTime();
_dt.Initialize();
_dtd.Initialize();
// Chooses a 24-hour or 12-hour pattern from the device setting; the pattern is reused for sunrise,
// sunset and the last-update label.
if (_dt.is24HourFormat(ba)) { 
_timepattern = "HH:mm";}
else {
_timepattern = "hh:mm a";};
_dt.setPattern(_timepattern);
_amountunit = _settings._getamountunit(ba);
if ((_amountunit).equals(_c._prefs_unit_amount_inch)) { 
_amountdecimals = (int) (2);}
else {
_amountdecimals = (int) (1);};
{
final int step5 = 1;
final int limit5 = (int) (_pheadcurrent.getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_v = new ConcreteViewWrapper();
_v = _pheadcurrent.GetView(_i);
// Only text views are wrapped as labels; the icon case uses _ivicon directly and does not need
// _lab.
if (_v.getObjectOrNull() instanceof android.widget.TextView) { 
_lab = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_v.getObject()));
 };
// The view's tag selects the field to show; any tag not in this list matches no case and leaves
// the view unchanged.
switch (BA.switchObjectToInt(_v.getTag(),"temperature","humidity","rain","wind","pressure","text","sunrise","sunset","headtext","lastupdate","icon")) {
case 0: {
_lab.setText(BA.ObjectToCharSequence(BA.NumberToString(__c.Round2(_wd.CC.Values.TempValue,(int) (1)))+_wd.CC.Values.TempUnit));
 break; }
case 1: {
_lab.setText(BA.ObjectToCharSequence(BA.NumberToString(__c.Round(_wd.CC.Values.HumidityValue))+_wd.CC.Values.HumidityUnit));
 break; }
case 2: {
// When min and max are both zero, a single value is shown; otherwise a range on two lines, e.g.
// min 0.2 and max 1.5 give "0.2-1.5", then the unit below.
if (_wd.CC.Values.PrecipMinValue==0 && _wd.CC.Values.PrecipMaxValue==0) { 
_lab.setText(BA.ObjectToCharSequence(BA.NumberToString(__c.Round2(_wd.CC.Values.PrecipValue,_amountdecimals))+_wd.CC.Values.PrecipUnit));
 }else {
_lab.setText(BA.ObjectToCharSequence(BA.NumberToString(__c.Round2(_wd.CC.Values.PrecipMinValue,_amountdecimals))+"-"+BA.NumberToString(__c.Round2(_wd.CC.Values.PrecipMaxValue,_amountdecimals))+"\n"+_wd.CC.Values.PrecipUnit));
 };
 break; }
case 3: {
// Speed rounded to a whole number with its unit, and the direction name on the next line.
_lab.setText(BA.ObjectToCharSequence(BA.NumberToString(__c.Round(_wd.CC.Values.Wind.WindSpeedValue))+_wd.CC.Values.Wind.WindSpeedUnit+"\n"+_wd.CC.Values.Wind.WindDirName));
 break; }
case 4: {
_lab.setText(BA.ObjectToCharSequence(BA.NumberToString(__c.Round(_wd.CC.Values.PressureValue))+_wd.CC.Values.PressureUnit));
 break; }
case 5: {
_lab.setText(BA.ObjectToCharSequence(_util._gettext(ba,_wd.CC.Values.Text)));
 break; }
case 6: {
_lab.setText(BA.ObjectToCharSequence(_dt.Format(_wd.CC.Sunrise)));
 break; }
case 7: {
_lab.setText(BA.ObjectToCharSequence(_dt.Format(_wd.CC.Sunset)));
 break; }
case 8: {
_updateheadtextlabel(_lab,_wd);
 break; }
case 9: {
// Show the date only if the last download was not today (same day of the month, less than a day ago)
if (DateTime.GetDayOfMonth(_wd.lastDownload)==DateTime.GetDayOfMonth(DateTime.getNow()) && DateTime.getNow()-_wd.lastDownload<DateTime.TicksPerHour*24) { 
_dt.setPattern(_timepattern);
 }else {
_dt.setPattern(_util._getdatepatternwithoutyear(ba)+" "+_timepattern);
 };
if (__c.Not(_dt.is24HourFormat(ba))) { 
_dt.setPattern(_dt.getPattern()+"a");};
_lab.setText(BA.ObjectToCharSequence(_util._gettext2(ba,"Last update: {1}",__c.ArrayToList(new String[]{_dt.Format(_wd.lastDownload)}))));
_dt.setPattern(_timepattern);
 break; }
case 10: {
// The icon is loaded from the symbol number at the size of the icon view.
_ivicon.setBitmap(_storage._loadiconbitmapsample(ba,BA.NumberToString(_wd.CC.Values.Symbol),_ivicon.getWidth(),_ivicon.getHeight()).getObject());
 break; }
}
;
 }
};
// Entry times carry no AM/PM marker here, because _getampmdigit is appended separately when
// ValidAt is built; _dtd stays in HH:mm for the tags.
_dt.setPattern(_dt.is24HourFormat(ba) ? "HH:mm" : "hh:mm");
_dtd.setPattern("HH:mm");
_wdqd = new storage._wdquarterday();
_entrydatalist.Initialize();
_cnt = 0;
// Collect at most four quarter-day entries of the current logical day
{
final int step85 = 1;
final int limit85 = (int) (_wd.QuarterDay.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit85 ;_i = _i + step85 ) {
_wdqd = (storage._wdquarterday)(_wd.QuarterDay.Get(_i));
// Only quarters whose SmartLogicalDay equals the logical day of the current conditions are kept.
if ((_wdqd.SmartLogicalDay).equals(_wd.CC.LogicalDay)) { 
_e = new storage._entrypaneldata();
_e.Initialize();
// When min and max round to the same value, only the rounded current temperature is shown, e.g.
// 11.6 and 12.4 both round to 12.
if (__c.Round(_wdqd.Values.TempMinValue)==__c.Round(_wdqd.Values.TempMaxValue)) { 
_e.Temp = BA.NumberToString(__c.Round(_wdqd.Values.TempValue))+_wdqd.Values.TempUnit;
 }else {
_e.Temp = BA.NumberToString(__c.Round(_wdqd.Values.TempMinValue))+" - "+BA.NumberToString(__c.Round(_wdqd.Values.TempMaxValue))+"\n"+_wdqd.Values.TempUnit;
 };
_e.Feels = BA.NumberToString(__c.Round(_wdqd.Values.FeelsLike))+_wdqd.Values.TempUnit;
_e.Icon = BA.NumberToString(_wdqd.Values.Symbol);
if (_wdqd.Values.PrecipMinValue==0 && _wdqd.Values.PrecipMaxValue==0) { 
_e.Rain = BA.NumberToString(__c.Round2(_wdqd.Values.PrecipValue,_amountdecimals))+_wdqd.Values.PrecipUnit;
 }else {
_e.Rain = BA.NumberToString(__c.Round2(_wdqd.Values.PrecipMinValue,_amountdecimals))+"-"+BA.NumberToString(__c.Round2(_wdqd.Values.PrecipMaxValue,_amountdecimals))+"\n"+_wdqd.Values.PrecipUnit;
 };
_e.ValidAt = _dt.Format(_wdqd.ValidFrom)+_util._getampmdigit(ba,_wdqd.ValidFrom)+__c.CRLF+"-"+__c.CRLF+_dt.Format(_wdqd.ValidTo)+_util._getampmdigit(ba,_wdqd.ValidTo);
_e.ValidFrom = _dt.Format(_wdqd.ValidFrom);
_e.ValidTo = _dt.Format(_wdqd.ValidTo);
_e.Tag = _dtd.Format(_wdqd.ValidFrom);
_e.Wind = BA.NumberToString(__c.Round(_wdqd.Values.Wind.WindSpeedValue))+_wdqd.Values.Wind.WindSpeedUnit+__c.CRLF+_wdqd.Values.Wind.WindDirName;
_cnt = (int) (_cnt+1);
_entrydatalist.Add((Object)(_e));
 };
// Checked after every quarter, so the loop ends as soon as the fourth matching entry has been
// added.
if (_cnt>=4) { 
if (true) break;};
 }
};
// The first list item is the head panel, the entry panels follow it
_ph = _uiutils._getentrypanelheight(ba,__c.PerXToCurrent((float) (100),ba));
// Adds or removes one panel per pass until the list holds one item more than there are entries
// (the head panel); new panels are 2×4 dip plus the entry height, e.g. 108 px for a height of 100
// at density 1.
while (_entrydatalist.getSize()!=_cursv._getsize()-1) {
if (_entrydatalist.getSize()>_cursv._getsize()-1) { 
_pnl = new PanelWrapper();
_pnl = _uiutils._createentrypanel(ba,"",_variant,(int) (__c.PerXToCurrent((float) (100),ba)),(int) (__c.DipToCurrent((int) (4))*2+_ph),(int) (__c.DipToCurrent((int) (4))));
_cursv._add(_pnl,(int) (__c.DipToCurrent((int) (4))*2+_ph),_pnl.getObject(),__c.True);
 };
if (_entrydatalist.getSize()<_cursv._getsize()-1) { 
// Always removes the last item, so the head panel at index 0 is never removed.
_cursv._removeat(_cursv._getsize()-1);
 };
 }
;
{
final int step99 = 1;
final int limit99 = (int) (_entrydatalist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit99 ;_i = _i + step99 ) {
// List index i+1 because the head panel occupies index 0.
_uiutils._updateentrypanel(ba,_cursv._getpanel(_i+1),(storage._entrypaneldata)(_entrydatalist.Get(_i)));
 }
};
return "";
    }
    public String  _refreshdaypaneldisplay(storage._weatherdata _wd) throws Exception{
int _wdcount = 0;
storage._dimension _pnldim = null;
int _i = 0;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
double _gwi = 0;
double _pdbh = 0;
String _amountunit = "";
int _amountdecimals = 0;
de.qualalor.locale.AHDateTime _dt = null;
de.qualalor.locale.AHDateTime _dtd = null;
de.qualalor.locale.AHTimezone _tmz = null;
long _st = 0L;
String _icon = "";
String _date = "";
String _maxt = "";
String _mint = "";
String _rain = "";
String _wtag = "";
long _dfc = 0L;
storage._wddaynight _day = null;
storage._daypaneldata _dpd = null;
_util._fkt(ba,"clsOverview.RefreshDayPanelDisplay");
_wdcount = 0;
if (_wd!= null) { 
// Starts from the number of forecast days stored, then caps it below.
_wdcount = _storage._getmaxdayforecast(ba,_wd);
_pnldim = new storage._dimension();
_pnldim = _uiutils._getdaypaneldimensions(ba,_variant);
// Limit the number of day panels to what fits on the dashboard
_gwi = __c.Floor(__c.PerXToCurrent((float) (100),ba)/(double)_pnldim.Width);
// E.g. at a width of 1080 and a panel width of 250, floor(4.32) gives 4 columns; a full height of
// 1800 minus 114 for the tab bar, over a panel height of 300, gives 5 rows, so at most 20 panels.
_pdbh = __c.Floor((_mpanelheight-__c.DipToCurrent((int) (38)))/(double)_pnldim.Height);
_wdcount = (int) (__c.Min(_wdcount,_gwi*_pdbh));
// Adds or removes one panel per pass until the count matches; each new panel is tagged with its
// index, and removing only the last panel keeps every tag equal to its position.
while (_pdb.getNumberOfViews()!=_wdcount) {
_util._vb(ba,"WDCount: "+BA.NumberToString(_wdcount)+" PDB_Views: "+BA.NumberToString(_pdb.getNumberOfViews()));
if (_pdb.getNumberOfViews()<_wdcount) { 
_pnl = new PanelWrapper();
_pnl = _uiutils._createdaypanel(ba,"dayPanel",_variant);
_pnl.setTag((Object)(_pdb.getNumberOfViews()));
_pdb.AddView((android.view.View)(_pnl.getObject()),_pnldim.Width,_pnldim.Height);
 };
if (_pdb.getNumberOfViews()>_wdcount) { 
_pdb.RemoveViewAt(_pdb.getNumberOfViews()-1);
 };
 }
;
_amountunit = _settings._getamountunit(ba);
if ((_amountunit).equals(_c._prefs_unit_amount_inch)) { 
_amountdecimals = (int) (2);
 }else {
_amountdecimals = (int) (1);
 };
_dt = new AHDateTime();
_dtd = new AHDateTime();
_tmz = new de.qualalor.locale.AHTimezone();
// Uses the time zone of the city this weather data belongs to.
_tmz.Initialize2(_storage._getcity(ba,_wd.CityId).TimeZone);
// Current time in the time zone of the city
_st = (long) (DateTime.getNow()-DateTime.getTimeZoneOffset()*DateTime.TicksPerHour+_tmz.GetOffset(DateTime.getNow()));
_dt.Initialize();
_dtd.Initialize();
_dtd.setPattern("yyyy-MM-dd");
{
final int step103 = 1;
final int limit103 = (int) (_wdcount-1);
_i = (int) (0) ;
for (;_i <= limit103 ;_i = _i + step103 ) {
_day = new storage._wddaynight();
_day = _storage._getdayforecast(ba,_wd,_i);
if (_day!= null) { 
// The logical day text is parsed as yyyy-MM-dd into ticks for the weekday and date patterns.
_dfc = _dtd.Parse(_day.LogicalDay);
// Variants 1, 3, 4 and 6 show the weekday and the date separately and temperatures with only a
// degree sign; variants 2 and 5 put the weekday and date on one line and show the units; any other
// variant leaves these texts unchanged.
switch (_variant) {
case 1:
case 3:
case 4:
case 6: {
_dt.setPattern("EE");
_wtag = _dt.Format(_dfc);
_dt.setPattern(_util._getdatepatternwithoutyear(ba));
_date = _dt.Format(_dfc);
_maxt = BA.NumberToString(__c.Round(_day.DayValues.TempValue))+"\u00b0";
_mint = BA.NumberToString(__c.Round(_day.NightValues.TempValue))+"\u00b0";
 break; }
case 2:
case 5: {
_dt.setPattern("EE "+_util._getdatepatternwithoutyear(ba));
_wtag = _dt.Format(_dfc);
_date = "";
_maxt = BA.NumberToString(__c.Round(_day.DayValues.TempValue))+_day.DayValues.TempUnit;
_mint = BA.NumberToString(__c.Round(_day.NightValues.TempValue))+_day.NightValues.TempUnit;
 break; }
default:
 break;
}
;
// Day and night precipitation are summed, e.g. 1.24 plus 0.5 gives 1.7 with one decimal, using the
// day unit.
_rain = BA.NumberToString(__c.Round2(_day.DayValues.PrecipValue+_day.NightValues.PrecipValue,_amountdecimals))+_day.DayValues.PrecipUnit;
// The day symbol is used when it is present and nonzero; for the first day from 18:00 city time, a
// nonzero night symbol is preferred; with no day symbol the night symbol is used, and otherwise
// "na".
if (_day.HasDayValues && _day.DayValues.Symbol!=0) { 
if (_i==0) { 
// For today show the night symbol from 18:00 local time on, if there is one
if (DateTime.GetHour(_st)>=18) { 
if (_day.HasNightValues && _day.NightValues.Symbol!=0) { 
_icon = BA.NumberToString(_day.NightValues.Symbol);
 }else {
_icon = BA.NumberToString(_day.DayValues.Symbol);
 };
 }else {
_icon = BA.NumberToString(_day.DayValues.Symbol);
 };
 }else {
_icon = BA.NumberToString(_day.DayValues.Symbol);
 };
 }else {
if (_day.HasNightValues && _day.NightValues.Symbol!=0) { 
_icon = BA.NumberToString(_day.NightValues.Symbol);
 }else {
_icon = "na";
 };
 };
_dpd = new storage._daypaneldata();
_dpd.Initialize();
_dpd.Icon = _icon;
_dpd.DateString = _date;
_dpd.High = _maxt;
_dpd.Low = _mint;
_dpd.Rain = _rain;
_dpd.WTag = _wtag;
_uiutils._updatedaypanel(ba,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_pdb.GetView(_i).getObject()))),_dpd);
_pdb.GetView(_i).setVisible(__c.True);
 }else {
// A day without forecast data keeps its panel but hides it.
_pdb.GetView(_i).setVisible(__c.False);
 };
 }
};
 }else {
// Without weather data every day panel is hidden.
_hidedaypanels();
 };
return "";
    }
    public String  _refreshdisplay() throws Exception{
storage._weatherdata _wd = null;
_util._fkt(ba,"clsOverview.RefreshDisplay");
_wd = new storage._weatherdata();
// Returns without changes when there is no current city or no stored data for it.
if (_storage._getcurrentcity(ba) !=null) { 
_wd = _storage._getweatherdata(ba,BA.NumberToString(_storage._getcurrentcity(ba) .Id));
if (_wd!= null) { 
// Shared with main so that _entrypanel_itemclick can read the current conditions.
_main._gwd  = _wd;
if (_vp.getCurrentPage()!=_gcurrentpage) { 
// The stored page is capped at the last page index before the pager is moved to it.
_gcurrentpage = (int) (__c.Min(_gcurrentpage,_pc.getPages().getSize()-1));
_vp.GotoPage(_gcurrentpage,__c.False);
 };
// Only pages that already hold views are refreshed, because a page gets its views in
// _vp_pagecreated.
if (_pc.GetPageAt((int) (0)).getPanel().getNumberOfViews()>0) { 
_refreshcurrentdisplay(_wd);
 };
if (_pc.GetPageAt((int) (1)).getPanel().getNumberOfViews()>0) { 
_refreshdaypaneldisplay(_wd);
 };
 };
 };
return "";
    }
    public boolean  _swipetorefresh_canchildscrollup() throws Exception{
// On the forecast page the child is reported as not scrolled
if (_gcurrentpage==1) { 
return __c.False;
 }
// On page 0, reports whether the list has been scrolled away from the top; position 0 gives false.
return _cursv._getscrollposition()>0;
    }
    /**
     * Updates the first view tagged headtext and returns that label's result; it returns false
     * when there is no such view.
     */
    public boolean  _updateheadtext(storage._weatherdata _wd) throws Exception{
boolean _ret = false;
ConcreteViewWrapper _pv = null;
anywheresoftware.b4a.objects.LabelWrapper _lab = null;
int _i = 0;
_util._fkt(ba,"clsOverView.UpdateHeadText");
_ret = false;
_pv = new ConcreteViewWrapper();
{
final int step3 = 1;
final int limit3 = (int) (_pheadcurrent.getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_pv = _pheadcurrent.GetView(_i);
if ((_pv.getTag()).equals((Object)("headtext"))) { 
_lab = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pv.getObject()));
_ret = _updateheadtextlabel(_lab,_wd);
if (true) break;
 };
 }
};
return _ret;
    }
    /**
     * Returns true when the city's local time was added to the text, and false otherwise.
     */
    public boolean  _updateheadtextlabel(anywheresoftware.b4a.objects.LabelWrapper _lab,storage._weatherdata _wd) throws Exception{
de.qualalor.locale.AHTimezone _tmz = null;
de.qualalor.locale.AHDateUtils _ut = null;
long _now = 0L;
_util._fkt(ba,"clsOverView.UpdateHeadTextLabel");
_tmz = new de.qualalor.locale.AHTimezone();
_ut = new de.qualalor.locale.AHDateUtils();
// Takes the time zone of the current city, not of the city in _wd.
_tmz.Initialize2(_storage._getcurrentcity(ba).TimeZone);
// Add the local time of the city when its time zone differs from the device's
if (DateTime.getTimeZoneOffset() != (_tmz.GetOffset(DateTime.getNow()))/(double)DateTime.TicksPerHour) { 
_now = (long) (DateTime.getNow()-DateTime.getTimeZoneOffset()*DateTime.TicksPerHour+_tmz.GetOffset(DateTime.getNow()));
_lab.setText(BA.ObjectToCharSequence(_util._gettext2(ba,"Valid from {1} - {2}",__c.ArrayToList(new String[]{_ut.FormatDateTime(ba,_wd.CC.ValidFrom,2561),_ut.FormatDateTime(ba,_wd.CC.ValidTo,2561)}))+" "+_util._gettext(ba,"local time:")+" "+_ut.FormatDateTime(ba,_now,2561)));
return __c.True;
 }else {
_lab.setText(BA.ObjectToCharSequence(_util._gettext2(ba,"Valid from {1} - {2}",__c.ArrayToList(new String[]{_ut.FormatDateTime(ba,_wd.CC.ValidFrom,2561),_ut.FormatDateTime(ba,_wd.CC.ValidTo,2561)}))));
return __c.False;
 }
    }
    public String  _vp_pagechanged(int _position) throws Exception{
_util._fkt(ba,"clsOverView.VP_PageChanged: "+BA.NumberToString(_position));
// The stored page feeds the swipe check and the page re-sync in _refreshdisplay.
_gcurrentpage = _position;
return "";
    }
    /**
     * Each page gets its content only on its first creation, but is refreshed every time it is
     * created.
     */
    public String  _vp_pagecreated(int _position,de.qualalor.objects.PageContainerWrapper.VPage _page) throws Exception{
_util._fkt(ba,"clsOverView.VP_PageCreated: "+BA.NumberToString(_position)+" Created? "+BA.ObjectToString(_page.getAlreadyCreated()));
switch (_position) {
case 0: {
if (__c.Not(_page.getAlreadyCreated())) { 
_page.getPanel().AddView((android.view.View)(_cursv._asview().getObject()),(int) (0),(int) (0),_vp.getWidth(),_vp.getHeight());
// The head panel becomes list item 0, with a height that reaches the bottom of _lpagebottom.
_cursv._add(_pheadcurrent,(int) (_lpagebottom.getTop()+_lpagebottom.getHeight()),"",__c.True);
 };
_refreshdisplay();
 break; }
case 1: {
if (__c.Not(_page.getAlreadyCreated())) { 
_page.getPanel().AddView((android.view.View)(_pdb.getObject()),(int) (0),(int) (0),_vp.getWidth(),_vp.getHeight());
 };
_refreshdisplay();
 break; }
default:
 break;
}
;
return "";
    }
    @Override
	public Object callSub(String sub, Object sender, Object[] args)
			throws Exception {
		// Stores the sender before dispatch; any name other than REFRESHDISPLAY returns
		// SubNotFound.
		BA.senderHolder.set(sender);
		return BA.fastSubCompare(sub, "REFRESHDISPLAY") ? _refreshdisplay() : BA.SubDelegator.SubNotFound;
	}
}
