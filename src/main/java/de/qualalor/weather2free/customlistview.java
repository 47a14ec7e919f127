/*
 * A scrolling list stores its items in two parallel lists: _items holds the item views and _values
 * holds their values, so index i means the same item in both. _add, _removeat and _clear change
 * both lists together and then call _adjustitems. _adjustitems restacks the item tops and sets the
 * inner panel's height to their sum, so the ScrollView can scroll over all items. _initialize
 * creates the ScrollView, the panel and the lists, so it must run before any other method.
 */
package de.qualalor.weather2free;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * A vertical scrolling list of panels: a ScrollView holding one panel in which the item panels are
 * stacked at full width. A clickable item raises "<EventName>_ItemClick"(index, value) on the
 * callback.
 */
public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance and filled by the first one created.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is created once per instance. class_globals then resets every field, which is why
     * _initialize sets the callback and event name only after this call.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.qualalor.weather2free.customlistview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", de.qualalor.weather2free.customlistview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public android.widget.ScrollView _sv = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
public anywheresoftware.b4a.objects.collections.List _items = null;
public anywheresoftware.b4a.objects.collections.List _values = null;
public Object _mcallback = null;
public String _meventname = "";
public Object _tag = null;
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
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_items = new anywheresoftware.b4a.objects.collections.List();
_values = new anywheresoftware.b4a.objects.collections.List();
_mcallback = new Object();
_meventname = "";
_tag = new Object();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_mcallback = _callback;
_meventname = _eventname;
_items.Initialize();
_values.Initialize();
_sv = new android.widget.ScrollView(ba.context);
_pnl.Initialize(ba,"");
// The inner panel matches the ScrollView's width (-1). Its height starts at 0 until _adjustitems
// sets it.
_sv.addView((android.view.View)(_pnl.getObject()),new android.widget.FrameLayout.LayoutParams(-1,0));
return "";
}
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _asview() throws Exception{
return (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_sv)));
}
/**
 * Appends _item as an item of _height pixels at full width. A clickable item raises ItemClick with its
 * current index and _value.
 */
public String  _add(anywheresoftware.b4a.objects.PanelWrapper _item,int _height,Object _value,boolean _clickable) throws Exception{
final android.view.View _v = (android.view.View)(_item.getObject());
// -1 gives full width; the top of 0 is temporary until _adjustitems places the item.
_pnl.AddView(_v,(int) (0),(int) (0),(int) (-1),_height);
_items.Add((Object)(_v));
_values.Add(_value);
if (_clickable) { 
_v.setOnClickListener(new android.view.View.OnClickListener() {
public void onClick(android.view.View view) {
// The index is looked up at click time rather than captured when the item is added. It stays
// correct after earlier items are removed, and it is -1 for a view no longer in the list.
int _index = _items.IndexOf((Object)(view));
// If the callback has no component BA, findComponentBA gives null and the click raises nothing.
BA _cb = BA.findComponentBA(_mcallback);
if (_index>=0 && _cb!= null) { 
_cb.raiseEvent(view,(_meventname+"_ItemClick").toLowerCase(BA.cul),_index,_values.Get(_index));};
}
});};
_adjustitems();
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getpanel(int _index) throws Exception{
return (anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_items.Get(_index))));
}
public int  _getsize() throws Exception{
return _items.getSize();
}
/**
 * The view is detached first, then the entry at the same index is removed from both lists, keeping
 * them aligned. An index out of range throws from the list.
 */
public String  _removeat(int _index) throws Exception{
_getpanel(_index).RemoveView();
_items.RemoveAt(_index);
_values.RemoveAt(_index);
_adjustitems();
return "";
}
public String  _clear() throws Exception{
_pnl.RemoveAllViews();
// Initialize leaves both lists empty; _adjustitems then shrinks the panel to height 0.
_items.Initialize();
_values.Initialize();
_adjustitems();
return "";
}
/**
 * Stacks the items again from the top, each with the height its panel has now.
 */
public String  _adjustitems() throws Exception{
// Example: three items of heights 50, 80 and 60 get tops 0, 50 and 130, and the inner panel height
// becomes 190. With no items, the panel height is 0.
int _i = 0;
int _top = 0;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
for (_i = 0; _i <= _items.getSize()-1; _i++) {
_p = _getpanel(_i);
_p.setTop(_top);
_top = _top+_p.getHeight();
}
((android.view.View)(_pnl.getObject())).getLayoutParams().height = _top;
((android.view.View)(_pnl.getObject())).requestLayout();
return "";
}
public int  _getscrollposition() throws Exception{
return _sv.getScrollY();
}
/**
 * Scrolls the item to the top now and once more after the next layout pass, as a list that is not
 * laid out yet cannot scroll.
 */
public String  _jumptoitem(int _index) throws Exception{
// Final so that the posted runnable scrolls to the same offset as the immediate call.
final int _top = _getpanel(_index).getTop();
_sv.scrollTo(0,_top);
_sv.post(new Runnable() {
public void run() {
_sv.scrollTo(0,_top);
}
});
return "";
}
/**
 * Stores the sender and reports SubNotFound for every sub name.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
