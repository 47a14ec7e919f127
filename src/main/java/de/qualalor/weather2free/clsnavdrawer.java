/*
 * Wraps a navigation drawer and fills its menu with five items: three weather pages in group 1
 * without icons, and settings and about in group 2 with icons. `_initialize` first runs
 * `innerInitialize`, which resets every field through `_class_globals`. It then stores the
 * callback object and event name, builds `_mnavdrawer` on the given panel and adds the menu items,
 * using the constants 0 to 4 as item ids. When an item is picked, the callback's
 * "<eventname>_ItemClick" sub, if it exists, gets the item id and the drawer closes. The remaining
 * methods open, close or toggle the drawer, or mark an item as checked.
 */
package de.qualalor.weather2free;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsnavdrawer extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA context only on the first call. The sub table `htSubs` is static, so it is
     * loaded once per class and reused by later instances. `class_globals` then runs on every
     * call, through reflection in shell mode and through `raiseEvent2` otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.qualalor.weather2free.clsnavdrawer");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clsnavdrawer.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    @Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		// Always reports `SubNotFound`; it only records the sender first.
		return BA.SubDelegator.SubNotFound;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public de.qualalor.objects.NavigationDrawerWrapper _mnavdrawer = null;
/**
 * Menu item ids, set to 0 to 4 in `_class_globals`. These are the values passed to the ItemClick
 * callback and the values `_setselecteddrawer` expects.
 */
public int _c_navitem_overview = 0;
public int _c_navitem_forecast = 0;
public int _c_navitem_hourly = 0;
public int _c_navitem_settings = 0;
public int _c_navitem_about = 0;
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
_meventname = "";
// A placeholder object until `_initialize` stores the real callback.
_mcallback = new Object();
_mnavdrawer = new de.qualalor.objects.NavigationDrawerWrapper();
_c_navitem_overview = (int) (0);
_c_navitem_forecast = (int) (1);
_c_navitem_hourly = (int) (2);
_c_navitem_settings = (int) (3);
_c_navitem_about = (int) (4);
return "";
}
public String  _closedrawer() throws Exception{
_mnavdrawer.CloseDrawer();
return "";
}
public String  _initdrawertoggle() throws Exception{
_mnavdrawer.InitDrawerToggle();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname,anywheresoftware.b4a.objects.PanelWrapper _parentpanel,int _themeid) throws Exception{
// Must come before the two assignments below, because it runs `_class_globals`, which would
// overwrite `_mcallback` and `_meventname` and would also replace `_mnavdrawer`.
innerInitialize(_ba);
_mcallback = _callback;
_meventname = _eventname;
// "NavDrawer" matches the name prefix of `_navdrawer_navigationitemselected`, which handles item
// selection.
_mnavdrawer.Initialize(ba,"NavDrawer",_parentpanel,_themeid);
 // group 1: the weather pages without icons
_mnavdrawer.getNavigationView().getMenu().AddWithGroup((int) (1),_c_navitem_overview,(int) (1),BA.ObjectToCharSequence(_util._gettext(ba,"Overview")),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
_mnavdrawer.getNavigationView().getMenu().AddWithGroup((int) (1),_c_navitem_forecast,(int) (1),BA.ObjectToCharSequence(_util._gettext(ba,"Forecast")),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
_mnavdrawer.getNavigationView().getMenu().AddWithGroup((int) (1),_c_navitem_hourly,(int) (1),BA.ObjectToCharSequence(_util._gettext(ba,"Hourly forecast")),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
 // group 2: settings and about with icons
_mnavdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),_c_navitem_settings,(int) (1),BA.ObjectToCharSequence(_util._gettext(ba,"Settings")),(android.graphics.drawable.Drawable)(_uiutils._getbitmapdrawable(ba,"action_settings")));
_mnavdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),_c_navitem_about,(int) (1),BA.ObjectToCharSequence(_util._gettext(ba,"About")),(android.graphics.drawable.Drawable)(_uiutils._getbitmapdrawable(ba,"action_about")));
return "";
}
public boolean  _isdraweropen() throws Exception{
return _mnavdrawer.IsDrawerOpen();
}
public String  _mdrawerlistulv_itemclick(long _id,int _value,anywheresoftware.b4a.objects.PanelWrapper _base) throws Exception{
// The sub name is built by concatenation: an event name of "Nav" gives "Nav_ItemClick". If the
// callback lacks that sub, the click only closes the drawer.
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mcallback,_meventname+"_ItemClick")) {
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mcallback,_meventname+"_ItemClick",_id);};
_mnavdrawer.CloseDrawer();
return "";
}
public String  _navdrawer_navigationitemselected(de.qualalor.objects.appcompat.ACMenuItemWrapper _item,int _groupid) throws Exception{
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mcallback,_meventname+"_ItemClick")) {
// Forwards the menu item's id, which is one of the five constants.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mcallback,_meventname+"_ItemClick",_item.getId());};
// Closes with the selected item's group id rather than through plain `CloseDrawer`.
_mnavdrawer.CloseDrawer2(_groupid);
return "";
}
public String  _setselecteddrawer(int _item) throws Exception{
// `_item` should be one of the id constants.
_mnavdrawer.getNavigationView().setCheckedItem(_item);
return "";
}
public String  _toggledrawer() throws Exception{
// Opens the drawer when closed and closes it when open.
if (_mnavdrawer.IsDrawerOpen()) { 
_mnavdrawer.CloseDrawer();}
else {
_mnavdrawer.OpenDrawer();};
return "";
}
}
