/*
 * Shows the hourly forecast as a swipeable pager under a tab strip, with at most two pages, for
 * today and tomorrow in the selected city's time zone, each holding a customlistview of entry
 * panels. _initialize must run first: it sets up ba, places the tab strip and pager in the parent
 * panel and creates _clvlist. _adjustpages then grows or shrinks the pager's pages and _clvlist
 * together, so that list i always belongs to page i. _refreshdisplay, pager events and _gotoitem
 * all lead to _refreshpage, which rebuilds one page's rows from _main._gwd.Hourly and carries out
 * any pending jump to an hour.
 */
package de.qualalor.weather2free;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.samples.statemanager.statemanager;

import de.qualalor.locale.AHDateTime;
import de.qualalor.locale.AHTimezone;
import de.qualalor.objects.PageContainerWrapper;
import de.qualalor.objects.TabLayoutWrapper;
import de.qualalor.objects.ViewPagerWrapper;
import de.qualalor.objects.appcompat.AppCompatBase;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clshourly extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance and filled only by the first innerInitialize call
     * that finds it null.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public PageContainerWrapper _pc = null;
    public ViewPagerWrapper _vp = null;
    public TabLayoutWrapper _tl = null;
    /**
     * Passed to _createentrypanel for each row; _initialize sets it to 1.
     */
    public int _variant = 0;
    /**
     * One customlistview per pager page, in page order; _adjustpages keeps its size equal to the
     * page count, and the pager callbacks index it by position.
     */
    public List _clvlist = null;
    public int _currentpage = 0;
    /**
     * A pending jump: set by _gotoitem and cleared by _refreshpage once a row on page 0 has a Tag
     * equal to _ghour.
     */
    public boolean _gjumptoitem = false;
    public String _ghour = "";
    public AppCompatBase _ac = null;
    public statemanager _statemanager = null;
    public main _main = null;
    public starter _starter = null;
    public c _c = null;
    public locationlist _locationlist = null;
    public util _util = null;
    public about _about = null;
    public weatherupdater _weatherupdater = null;
    public dbutils _dbutils = null;
    public locsvc _locsvc = null;
    public iconsets _iconsets = null;
    public settings _settings = null;
    public storage _storage = null;
    public uiutils _uiutils = null;
    public widget4x1 _widget4x1 = null;
    public widgetex _widgetex = null;
    public xmlviewex _xmlviewex = null;
    public httputils2service _httputils2service = null;
    /**
     * The BA is created only once, but _class_globals runs on every call, so calling it again
     * resets all view fields and _clvlist.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.qualalor.weather2free.clshourly");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is called by reflection; otherwise it is raised as the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clshourly.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * Keeps the pager the full height minus the strip; for example, a height of 500 at density 1 gives
 * a pager 462 pixels high starting at y = 38.
 */
public String  _adjustheight(int _height) throws Exception{
// the tab strip above the pager is 38dip high
_vp.SetLayout((int) (0),__c.DipToCurrent((int) (38)),_vp.getWidth(),(int) (_height-__c.DipToCurrent((int) (38))));
return "";
}
/**
 * Works out which days have hourly data and adds or removes pages, and their lists, until the
 * count matches: 0, 1 or 2.
 */
public String  _adjustpages() throws Exception{
int _cnt = 0;
long _localnow = 0L;
storage._wdhourly _hd = null;
AHDateTime _dtf = null;
boolean _isneededtoday = false;
boolean _isneededtomorrow = false;
AHTimezone _ahtz = null;
customlistview _clvlist2 = null;
String _tstitle = "";
String _daytext = "";
AHDateTime _adtf = null;
_util._fkt(ba,"HourFC.AdjustPages");
// Returns before the city time zone is looked up, because that lookup uses _main._gwd.CityId.
if (_main._gwd== null || _main._gwd.hasData==__c.False) { 
_util._vb(ba,"No Weather data -> return");
if (true) return "";
 };
_ahtz = new AHTimezone();
_ahtz.Initialize2(_storage._getcity(ba,_main._gwd.CityId).TimeZone);
// current time in the time zone of the selected city
_localnow = (long) (_ahtz.GetOffset(__c.DateTime.getNow())+(__c.DateTime.getNow()-__c.DateTime.getTimeZoneOffset()*__c.DateTime.TicksPerHour));
if (_main._gwd== null || _main._gwd.hasData==__c.False) { 
if (true) return "";
 };
_hd = new storage._wdhourly();
_dtf = new AHDateTime();
_dtf.Initialize();
_dtf.setPattern("yyyy-MM-dd");
_isneededtoday = false;
_isneededtomorrow = false;
// find out whether there is hourly data for today and tomorrow
{
final int step26 = 1;
final int limit26 = (int) (_main._gwd.Hourly.getSize()-1);
_cnt = (int) (0) ;
for (;_cnt <= limit26 ;_cnt = _cnt + step26 ) {
_hd = (storage._wdhourly)(_main._gwd.Hourly.Get(_cnt));
if ((_dtf.Format(_localnow)).equals(_hd.LogicalDay)) { 
_isneededtoday = __c.True;};
if ((_dtf.Format(__c.DateTime.Add(_localnow,(int) (0),(int) (0),(int) (1)))).equals(_hd.LogicalDay)) { 
_isneededtomorrow = __c.True;};
if (_isneededtoday && _isneededtomorrow) { 
if (true) break;};
 }
};
// number of pages needed
_cnt = (int) (0);
// For example, data for today and tomorrow gives _cnt = 2, and data only for today gives 1.
if (_isneededtoday==__c.True) { 
_cnt = (int) (_cnt+1);};
if (_isneededtomorrow==__c.True) { 
_cnt = (int) (_cnt+1);};
// Each pass adds or removes one page, so the loop ends when the page count equals _cnt.
while (_pc.getPages().getSize()!=_cnt) {
if (_pc.getPages().getSize()<_cnt) { 
_clvlist2 = new customlistview();
_clvlist2._initialize(ba,clshourly.this,"");
// The tag is read before AddPage, so it equals the index the new page will get.
_clvlist2._tag = _pc.getPages().getSize();
_util._vb(ba,"Create new page");
_clvlist.Add((Object)(_clvlist2));
_tstitle = "";
_adtf = new AHDateTime();
_adtf.Initialize();
_adtf.setPattern(_util._getdatepatternwithoutyear(ba));
// The title depends on the position the new page takes: position 0 is headed Today with its date,
// and position 1 is headed Tomorrow with the next day's date.
if (_pc.getPages().getSize()==0) { 
_daytext = _adtf.Format(_localnow);
_tstitle = _util._gettext(ba,"Today")+" "+_daytext;
 };
if (_pc.getPages().getSize()==1) { 
_tstitle = _util._gettext(ba,"Tomorrow")+" "+_adtf.Format(__c.DateTime.Add(_localnow,(int) (0),(int) (0),(int) (1)));
 };
_pc.AddPage(ba,_tstitle);
 };
if (_pc.getPages().getSize()>_cnt) { 
_util._vb(ba,"Remove page");
// The list is removed before the page, while both use the same size-1 index taken from the
// unchanged page count.
_clvlist.RemoveAt((int) (_pc.getPages().getSize()-1));
_pc.DeletePage((int) (_pc.getPages().getSize()-1));
 };
 }
;
// Tells the pager that its page set changed, so it redraws the tabs and pages.
_pc.DataChanged();
return "";
}
public String  _class_globals() throws Exception{
_pc = new PageContainerWrapper();
_vp = new ViewPagerWrapper();
_tl = new TabLayoutWrapper();
_variant = 0;
_clvlist = new List();
_currentpage = 0;
_gjumptoitem = false;
_ghour = "";
_ac = new AppCompatBase();
return "";
}
/**
 * Always goes back to page 0, because only page 0 handles the jump in _refreshpage. If page 0 has
 * not been created yet, the jump waits until _vp_pagecreated refreshes it.
 */
public String  _gotoitem(String _hour) throws Exception{
_util._fkt(ba,"HourFC.GotoItem: "+_hour);
_currentpage = (int) (0);
_gjumptoitem = __c.True;
_ghour = _hour;
_refreshdisplay();
return "";
}
/**
 * Only stores the page; the pager moves there on the next _refreshdisplay.
 */
public String  _gotopage(int _page) throws Exception{
_currentpage = _page;
return "";
}
public String  _initialize(BA _ba,anywheresoftware.b4a.objects.PanelWrapper _parentpanel,int _sx,int _sy) throws Exception{
innerInitialize(_ba);
_storage._initstorage(ba);
_storage._initactivitystorage(ba);
_variant = 1;
_pc.Initialize(ba);
_vp.Initialize2(ba,_pc,"VP");
_tl.Initialize(ba,"");
_tl.SetViewPager(_vp.getObject());
_tl.setTabMode(_tl.MODE_FIXED);
_tl.setTabGravity(_tl.GRAVITY_FILL);
_tl.setColor(_ac.GetThemeAttribute(ba,"colorPrimary"));
_tl.setElevation((float) (__c.DipToCurrent((int) (4))));
// The tab strip takes the top 38dip, which matches the offset used by _adjustheight.
_parentpanel.AddView(_tl.getObject(),(int) (0),(int) (0),_sx,__c.DipToCurrent((int) (38)));
_parentpanel.AddView(_vp.getObject(),(int) (0),_tl.getHeight(),_sx,(int) (_sy-_tl.getHeight()));
// The list starts empty, so _adjustpages must run before any page can be created or refreshed.
_clvlist.Initialize();
return "";
}
public String  _refreshdisplay() throws Exception{
_util._fkt(ba,"HourFC.RefreshDisplay");
if (_storage._currentcity== null || _main._gwd== null) { 
if (true) return "";
 };
if (_vp.getCurrentPage()!=_currentpage) { 
// Clamps to the last existing page; for example, a stored page 1 with one page left becomes Min(1,
// 0) = 0.
_currentpage = (int) (__c.Min(_currentpage,_pc.getPages().getSize()-1));
_vp.GotoPage(_currentpage,__c.False);
 };
_refreshpagerdisplay();
return "";
}
/**
 * Builds entry data for every hourly item whose SmartLogicalDay matches this page's date, then
 * reuses, adds or removes list panels to match the count and updates each one.
 */
public String  _refreshpage(int _pageid) throws Exception{
storage._wdhourly _hd = null;
AHDateTime _dtf = null;
AHDateTime _ttf = null;
AHTimezone _ahtz = null;
customlistview _clvlist2 = null;
List _entrypaneldataitems = null;
long _localnow = 0L;
String _pagedate = "";
String _amountunit = "";
int _amountdecimals = 0;
storage._entrypaneldata _epd = null;
anywheresoftware.b4a.objects.PanelWrapper _w = null;
int _cnt = 0;
storage._entrypaneldata _entry = null;
_util._fkt(ba,"HourFC.RefreshPage: "+BA.NumberToString(_pageid));
_hd = new storage._wdhourly();
_dtf = new AHDateTime();
_ttf = new AHDateTime();
_ahtz = new AHTimezone();
_clvlist2 = new customlistview();
_entrypaneldataitems = new List();
_ahtz.Initialize2(_storage._getcity(ba,_main._gwd.CityId).TimeZone);
// current time in the time zone of the selected city
_localnow = (long) (_ahtz.GetOffset(__c.DateTime.getNow())+(__c.DateTime.getNow()-__c.DateTime.getTimeZoneOffset()*__c.DateTime.TicksPerHour));
_amountunit = _settings._getamountunit(ba);
// number of decimals shown for precipitation amounts
if ((_amountunit).equals(_c._prefs_unit_amount_inch)) { 
// For example, 0.254 inch is shown as 0.25, while 3.46 in another unit is shown as 3.5.
_amountdecimals = (int) (2);
 }else {
_amountdecimals = (int) (1);
 };
_dtf.Initialize();
_ttf.Initialize();
_entrypaneldataitems.Initialize();
{
final int step61 = 1;
final int limit61 = (int) (_main._gwd.Hourly.getSize()-1);
_cnt = (int) (0) ;
for (;_cnt <= limit61 ;_cnt = _cnt + step61 ) {
_hd = (storage._wdhourly)(_main._gwd.Hourly.Get(_cnt));
// _dtf is also used below to format the time of day, so its pattern must be set back to a date on
// every pass before the page date is formatted.
_dtf.setPattern("yyyy-MM-dd");
// page 0 shows today, page 1 tomorrow
if (_pageid==0) { 
_pagedate = _dtf.Format(_localnow);
 }else {
_pagedate = _dtf.Format(__c.DateTime.Add(_localnow,(int) (0),(int) (0),(int) (1)));
 };
// _ttf always uses 24-hour HH:mm, so Tag can be compared with _ghour whatever the device's clock
// setting, while _dtf follows that setting for the visible time.
_ttf.setPattern("HH:mm");
if (_dtf.is24HourFormat(ba)) { 
_dtf.setPattern("HH:mm");}
else {
_dtf.setPattern("hh:mm");};
if (_hd.SmartLogicalDay.equals(_pagedate)) { 
_epd = new storage._entrypaneldata();
_epd.Initialize();
_epd.Temp = BA.NumberToString(__c.Round(_hd.Values.TempValue))+_hd.Values.TempUnit;
_epd.Feels = BA.NumberToString(__c.Round(_hd.Values.FeelsLike))+_hd.Values.TempUnit;
_epd.Icon = BA.NumberToString(_hd.Values.Symbol);
_epd.Rain = BA.NumberToString(__c.Round2(_hd.Values.PrecipValue,_amountdecimals))+_hd.Values.PrecipUnit;
// A range is shown when either bound is nonzero; for example, a min of 0.2 and a max of 1.5 gives
// "0.2-1.5", with the unit on a new line.
if (_hd.Values.PrecipMinValue==0 && _hd.Values.PrecipMaxValue==0) { 
_epd.Rain = BA.NumberToString(__c.Round2(_hd.Values.PrecipValue,_amountdecimals))+_hd.Values.PrecipUnit;
 }else {
_epd.Rain = BA.NumberToString(__c.Round2(_hd.Values.PrecipMinValue,_amountdecimals))+"-"+BA.NumberToString(__c.Round2(_hd.Values.PrecipMaxValue,_amountdecimals))+"\n"+_hd.Values.PrecipUnit;
 };
_epd.ValidAt = _dtf.Format(_hd.ValidFrom)+_util._getampmdigit(ba,_hd.ValidFrom);
// the tag is compared with gHour when jumping to an item
_epd.Tag = _ttf.Format(_hd.ValidFrom);
_epd.Wind = BA.NumberToString(__c.Round(_hd.Values.Wind.WindSpeedValue))+_hd.Values.Wind.WindSpeedUnit+"\n"+_hd.Values.Wind.WindDirName;
_entrypaneldataitems.Add((Object)(_epd));
 };
 }
};
_clvlist2 = (customlistview) (_clvlist.Get(_pageid));
if (_clvlist2._getsize()==0) { 
_clvlist2._clear();};
// add or remove panels until the list matches the data
while (_entrypaneldataitems.getSize()!=_clvlist2._getsize()) {
if (_entrypaneldataitems.getSize()>_clvlist2._getsize()) { 
_w = new anywheresoftware.b4a.objects.PanelWrapper();
// Each new row is 100% of the screen width and 55dip high; existing panels are kept and only
// refilled in the loop below.
_w = _uiutils._createentrypanel(ba,"",_variant,__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (55)),__c.DipToCurrent((int) (4)));
_clvlist2._add(_w,__c.DipToCurrent((int) (55)),(Object)(_w.getObject()),__c.False);
 };
if (_entrypaneldataitems.getSize()<_clvlist2._getsize()) { 
_clvlist2._removeat((int) (_clvlist2._getsize()-1));
 };
 }
;
{
final int step85 = 1;
final int limit85 = (int) (_entrypaneldataitems.getSize()-1);
_cnt = (int) (0) ;
for (;_cnt <= limit85 ;_cnt = _cnt + step85 ) {
_uiutils._updateentrypanel(ba,_clvlist2._getpanel(_cnt),(storage._entrypaneldata)(_entrypaneldataitems.Get(_cnt)));
 }
};
// Looks for the first row whose HH:mm Tag equals _ghour, then scrolls page 0's list to it and
// clears the pending jump. If no row matches, the jump stays pending for a later refresh.
if (_pageid==0 && _gjumptoitem) { 
{
final int step98 = 1;
final int limit98 = (int) (_entrypaneldataitems.getSize()-1);
_cnt = (int) (0) ;
for (;_cnt <= limit98 ;_cnt = _cnt + step98 ) {
_entry = new storage._entrypaneldata();
_entry = (storage._entrypaneldata)(_entrypaneldataitems.Get(_cnt));
if (_entry.Tag.equals(_ghour)) { 
if (_clvlist.IsInitialized()) { 
_clvlist2 = new customlistview();
_clvlist2 = (customlistview) (_clvlist.Get((int) (0)));
_util._vb(ba,"JumpToItem: "+_entry.ValidAt);
_clvlist2._jumptoitem(_cnt);
_gjumptoitem = __c.False;
_ghour = "";
 };
if (true) return "";
 };
 }
};
 };
return "";
}
/**
 * Refreshes only pages the pager has already created; the others are filled by _vp_pagecreated
 * when they first appear.
 */
public String  _refreshpagerdisplay() throws Exception{
int _cnt = 0;
_util._fkt(ba,"HourFC.RefreshPagerDisplay");
if (_main._gwd== null) { 
_util._vb(ba,"No Weather data -> return");
if (true) return "";
 }else {
{
final int step7 = 1;
final int limit7 = (int) (_pc.getPages().getSize()-1);
_cnt = (int) (0) ;
for (;_cnt <= limit7 ;_cnt = _cnt + step7 ) {
if (_pc.GetPageAt(_cnt).getAlreadyCreated()==__c.True) { 
_refreshpage(_cnt);
 };
 }
};
 };
return "";
}
public boolean  _swipetorefresh_canchildscrollup() throws Exception{
customlistview _clvlist2 = null;
_clvlist2 = new customlistview();
// Without a list at _currentpage (no pages yet, or pages removed) nothing is scrolled.
if (_currentpage>=_clvlist.getSize()) { 
return __c.False;};
_clvlist2 = (customlistview) (_clvlist.Get(_currentpage));
// True once the current page's list has been scrolled away from its top position.
return _clvlist2._getscrollposition()>0;
}
public String  _vp_pagechanged(int _position) throws Exception{
_util._fkt(ba,"Forecast.VP_PageChanged");
// Keeps _currentpage in step with user swipes, so a later _refreshdisplay does not move the pager
// back.
_currentpage = _position;
return "";
}
/**
 * The list view is put into the page panel only on first creation, sized to the pager. It relies
 * on _clvlist already holding an entry at this position, which _adjustpages adds together with the
 * page.
 */
public String  _vp_pagecreated(int _position,PageContainerWrapper.VPage _cp) throws Exception{
customlistview _clvlist2 = null;
_util._fkt(ba,"HourFC.VP_PageCreated: "+BA.NumberToString(_position));
if (_cp.getAlreadyCreated()==__c.False) { 
_clvlist2 = new customlistview();
_clvlist2 = (customlistview) (_clvlist.Get(_position));
_cp.getPanel().AddView(_clvlist2._asview().getObject(),(int) (0),(int) (0),_vp.getWidth(),_vp.getHeight());
};
_refreshpage(_position);
return "";
}
public String  _vp_pagescrollstatechanged(int _state) throws Exception{
// Selects the tab matching the pager page once scrolling has settled.
if (_state==_vp.SCROLLSTATE_IDLE) { 
_tl.SelectTab(_vp.getCurrentPage());
 };
return "";
}

/**
 * Stores the sender and dispatches only REFRESHDISPLAY by name; any other sub name returns
 * SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.fastSubCompare(sub, "REFRESHDISPLAY") ? _refreshdisplay() : BA.SubDelegator.SubNotFound;
}
}
