/*
 * Wraps a changelog dialog that reads changelog.txt from the app assets and shows it with
 * translated captions. _initialize runs _class_globals, which creates the dialog object, then
 * initializes it and sets the title, full title, OK and "more..." texts through util._gettext.
 * _showchangelog may be called only after that, since before it _changelog is null.
 */
package de.qualalor.weather2free;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clschangelog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Reflected sub table shared by every instance, filled once by the first instance to
     * initialize.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is created only on the first call; _class_globals then runs again on every call and
     * replaces _changelog with a new dialog.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.qualalor.weather2free.clschangelog");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", de.qualalor.weather2free.clschangelog.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public de.qualalor.changelog.ChangeLogDialog _changelog = null;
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
_changelog = new de.qualalor.changelog.ChangeLogDialog();
return "";
}
/**
 * innerInitialize must come first: it creates _changelog, which the following lines use.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_changelog.Initialize(ba,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"changelog.txt");
_changelog.setTitle(util._gettext(ba,"What's new"));
_changelog.setFullTitle(util._gettext(ba,"Changelog"));
// _c is null, but _text_ok is static, so Java reads it without the instance; it only needs
// c._process_globals to have run.
_changelog.setOkButton(util._gettext(ba,_c._text_ok));
_changelog.setShowFullButton(util._gettext(ba,"more..."));
return "";
}
public String  _showchangelog(boolean _tryagain) throws Exception{
// firstRun() is always called; a true _tryagain forces the dialog to show even when firstRun()
// reports no first run.
if (_changelog.firstRun() || _tryagain) { 
_changelog.ShowChangelog();};
return "";
}
/**
 * Records the sender and reports, for any name, that no sub is handled here.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
