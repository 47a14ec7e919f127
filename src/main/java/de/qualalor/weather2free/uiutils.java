/*
 * Builds and refreshes the Android views of the weather screens: dashboard buttons, day panels,
 * five-column entry rows, the forecast detail panel, icon preview rows and page indicator dots.
 * Sizes come from dip values, the screen's percentage size, the user's font scale and text
 * measured on a scratch canvas. Each create method tags its child views with _c's tag fields, and
 * the matching update method later walks the panel's children and fills each view by its tag, so a
 * creator and its updater must use the same tags. Small reflection helpers set padding, dividers,
 * draw filters, drawables and widget RemoteViews properties. Every method is static and reaches
 * the other modules through the fields of the single mostCurrent instance.
 */
package de.qualalor.weather2free;

import anywheresoftware.b4a.BA;

/**
 * Code module holding only static members; the other modules are reached through the fields of the
 * one shared instance below.
 */
public class uiutils {
    /**
     * The one instance whose module fields every static method reads, for example
     * mostCurrent._util and mostCurrent._storage.
     */
    private static uiutils mostCurrent = new uiutils();

    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.samples.statemanager.statemanager _statemanager = null;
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
    public widget4x1 _widget4x1 = null;
    public widgetex _widgetex = null;
    public xmlviewex _xmlviewex = null;
    public httputils2service _httputils2service = null;

    /**
     * A code module has no object to hand out, so any call ends in a RuntimeException.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
/**
 * Record that pairs a panel with a width and a height in pixels. It is built with the no-argument
 * constructor and must be set up through Initialize before its fields are relied on.
 */
public static class _panelwithdimension{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.PanelWrapper Pan;
public int Width;
public int Height;
/**
 * Marks the record as initialized, gives it a fresh, not yet initialized PanelWrapper and resets
 * both sizes to 0.
 */
public void Initialize() {
IsInitialized = true;
Pan = new anywheresoftware.b4a.objects.PanelWrapper();
Width = 0;
Height = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Adds one 96x120dip tile to the dashboard: a full-size button that takes the clicks, with a 64dip
 * icon and a bold title drawn over it. Clicks raise events under _name, and _tag goes onto the
 * button so the handler can tell the tiles apart. The return value is always the empty string.
 */
public static String  _adddashboardbutton(anywheresoftware.b4a.BA _ba,de.qualalor.dashboard.DashboardWrapper _dashboard,String _name,String _title,String _icon,String _tag) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pan = null;
anywheresoftware.b4a.objects.ButtonWrapper _button = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
anywheresoftware.b4a.objects.LabelWrapper _lblitemtext = null;
mostCurrent._util._fkt(_ba,"UIUtils.AddDashboardButton");
_pan = new anywheresoftware.b4a.objects.PanelWrapper();
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lblitemtext = new anywheresoftware.b4a.objects.LabelWrapper();
_pan.Initialize(_ba,"");
_button = new anywheresoftware.b4a.objects.ButtonWrapper();
_button.Initialize(_ba,_name);
// The button gets a fresh StateListDrawable from _createselectablebackground on each call, because
// one drawable instance should not be shared between several views.
_button.setBackground((android.graphics.drawable.Drawable)(_createselectablebackground(_ba).getObject()));
_button.setTag((Object)(_tag));
// The button is added first and fills the whole 96x120dip tile. The icon and the label added after
// it are drawn on top, while the empty button area still reacts to touches.
_pan.AddView((android.view.View)(_button.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (96)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
_iv.Initialize(_ba,"");
// _icon is a file name in the assets folder, loaded through _storage._loadbitmapsmart.
_iv.setBitmap((android.graphics.Bitmap)(mostCurrent._storage._loadbitmapsmart(_ba,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_icon).getObject()));
_iv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// The icon is centered horizontally: 16dip left margin + 64dip width + 16dip right margin = 96dip,
// the tile width. It sits 8dip from the top.
_pan.AddView((android.view.View)(_iv.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)));
_lblitemtext.Initialize(_ba,"");
_lblitemtext.setText(BA.ObjectToCharSequence(_title));
_lblitemtext.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.TOP));
_lblitemtext.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// The title band runs from y = 80dip for 40dip, so it ends at 120dip, the bottom of the tile, and
// spans the full 96dip width.
_pan.AddView((android.view.View)(_lblitemtext.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (96)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_pan.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The tile is sized again here because the dashboard places the whole panel; these 96x120dip must
// match the button size above, or the button would not cover the whole tile.
_dashboard.AddView((android.view.View)(_pan.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (96)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
return "";
}
/**
 * Builds one day panel for the screen layout _variant from _getvariant. Variants 1, 3, 4 and 6
 * stack the rows vertically; 2 and 5 use a compact icon-beside-values layout; any other value
 * gives a panel with a background and no children. Views that _updatedaypanel fills carry _c's
 * daypanel tag fields, and _tag is given as the panel's event name.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createdaypanel(anywheresoftware.b4a.BA _ba,String _tag,int _variant) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pan = null;
anywheresoftware.b4a.objects.PanelWrapper _panframe = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
anywheresoftware.b4a.objects.LabelWrapper _hightxt = null;
anywheresoftware.b4a.objects.LabelWrapper _lowtxt = null;
anywheresoftware.b4a.objects.LabelWrapper _wtag = null;
anywheresoftware.b4a.objects.LabelWrapper _datelbl = null;
anywheresoftware.b4a.objects.LabelWrapper _lblhigh = null;
anywheresoftware.b4a.objects.LabelWrapper _lbllow = null;
anywheresoftware.b4a.objects.LabelWrapper _lblrain = null;
de.qualalor.weather2free.storage._dimension _d = null;
int _margin = 0;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sld = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _coldefault = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _colinvalid = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _colpressed = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap = null;
float _scale = 0f;
int _lineheight = 0;
int _highheight = 0;
int _rainheight = 0;
_pan = new anywheresoftware.b4a.objects.PanelWrapper();
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_hightxt = new anywheresoftware.b4a.objects.LabelWrapper();
_lowtxt = new anywheresoftware.b4a.objects.LabelWrapper();
_wtag = new anywheresoftware.b4a.objects.LabelWrapper();
_datelbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lblhigh = new anywheresoftware.b4a.objects.LabelWrapper();
_lbllow = new anywheresoftware.b4a.objects.LabelWrapper();
_lblrain = new anywheresoftware.b4a.objects.LabelWrapper();
// The 3dip inset used around the frame and above the first text row.
_margin = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3));
_d = new de.qualalor.weather2free.storage._dimension();
// Width and height come from _getdaypaneldimensions with the same variant, so the frame and icon
// sizes below follow the panel size.
_d = _getdaypaneldimensions(_ba,_variant);
_pan.Initialize(_ba,_tag);
_sld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_coldefault = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_colinvalid = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_colpressed = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_coldefault.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
_colinvalid.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (128),(int) (128),(int) (128)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
_colpressed.Initialize(mostCurrent._c._color_background_pressed,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
_sld.Initialize();
// StateListDrawable picks the first state that matches, so pressed must come before enabled;
// otherwise a pressed, enabled panel would keep the transparent default.
_sld.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_colpressed.getObject()));
_sld.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_coldefault.getObject()));
// The negated attribute matches a disabled panel, which then shows RGB(128,128,128).
_sld.AddState(-android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_colinvalid.getObject()));
_pan.setBackground((android.graphics.drawable.Drawable)(_sld.getObject()));
_panframe = new anywheresoftware.b4a.objects.PanelWrapper();
_panframe.Initialize(_ba,"");
// The dark and holo themes use the ics_frame nine-patch behind the icon and values; every other
// theme value falls to phat_blank_tall2.
if ((mostCurrent._settings._gettheme(_ba)).equals(mostCurrent._c._prefs_theme_dark) || (mostCurrent._settings._gettheme(_ba)).equals(mostCurrent._c._prefs_theme_holo)) { 
_setninepatchdrawable(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_panframe.getObject()))),"ics_frame");
 }else {
_setninepatchdrawable(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_panframe.getObject()))),"phat_blank_tall2");
 };
_iv.Initialize(_ba,"");
_iv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// The tag lets _updatedaypanel find this image view and load the day's icon into it.
_iv.setTag((Object)(mostCurrent._c._daypanel_tag_icon));
_hightxt = new anywheresoftware.b4a.objects.LabelWrapper();
// The "H:" and "L:" caption labels get no tag, so _updatedaypanel skips them and their text stays
// fixed.
_hightxt = mostCurrent._util._createlabel(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Gravity.LEFT,(int) (14),mostCurrent._c._color_high_temp);
_hightxt.setText(BA.ObjectToCharSequence(mostCurrent._util._gettext(_ba,"H:")));
_lowtxt = new anywheresoftware.b4a.objects.LabelWrapper();
_lowtxt = mostCurrent._util._createlabel(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Gravity.LEFT,(int) (14),mostCurrent._c._color_low_temp);
_lowtxt.setText(BA.ObjectToCharSequence(mostCurrent._util._gettext(_ba,"L:")));
// Each value label passes its daypanel tag as the last argument to _createlabel2; these tags are
// the keys _updatedaypanel switches on.
_wtag = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT)),anywheresoftware.b4a.keywords.Common.Gravity.CENTER,(int) (12),anywheresoftware.b4a.keywords.Common.Colors.White,mostCurrent._c._daypanel_tag_wtag);
_datelbl = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT)),anywheresoftware.b4a.keywords.Common.Gravity.CENTER,(int) (12),anywheresoftware.b4a.keywords.Common.Colors.White,mostCurrent._c._daypanel_tag_date);
_lblhigh = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,(int) (14),mostCurrent._c._color_high_temp,mostCurrent._c._daypanel_tag_hightemp);
_lbllow = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,(int) (14),mostCurrent._c._color_low_temp,mostCurrent._c._daypanel_tag_lowtemp);
_lblrain = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Gravity.CENTER,(int) (12),mostCurrent._c._color_rain,mostCurrent._c._daypanel_tag_rain);
// Padding and extra font padding are removed from all seven labels, so that each label's text fits
// the row heights measured on the canvas below.
_removepadding(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_hightxt.getObject()))));
_removepadding(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lowtxt.getObject()))));
_removepadding(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_wtag.getObject()))));
_removepadding(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_datelbl.getObject()))));
_removepadding(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lblhigh.getObject()))));
_removepadding(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lbllow.getObject()))));
_removepadding(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lblrain.getObject()))));
// text heights are measured on a 1x1 scratch canvas, scaled by the user's font scale
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_bitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// A 1x1 mutable bitmap is enough, because the canvas is only used to measure text, never to draw.
_bitmap.InitializeMutable((int) (1),(int) (1));
_canvas.Initialize2((android.graphics.Bitmap)(_bitmap.getObject()));
_scale = mostCurrent._util._getuserfontscale(_ba);
// Row height = measured height of "Mg2y" at the date label's text size times the font scale, plus
// 4dip times the scale. For example, with a scale of 1.5, a 12 px measure and a 4 dip of 6 px, the
// row is 18 + 9 = 27 px. The sample holds tall and descending letters, so the row fits both.
_lineheight = (int) (_canvas.MeasureStringHeight("Mg2y",_datelbl.getTypeface(),_datelbl.getTextSize()*_scale)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))*_scale);
// The same formula with the bold high-temperature label and a three-digit sample, so a "high" row
// has room for temperatures with three digits.
_highheight = (int) (_canvas.MeasureStringHeight("gH: 120\u00b0",_lblhigh.getTypeface(),_lblhigh.getTextSize()*_scale)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))*_scale);
// Rain row height: the rain label's measured sample plus 4dip times the scale, the same form as
// the two rows above with the terms in another order.
_rainheight = (int) (_scale*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))+_canvas.MeasureStringHeight("g3.6mm",_lblrain.getTypeface(),_lblrain.getTextSize()*_scale));
// The cases must cover the same variants as _getdaypaneldimensions, since the frame height there
// is computed from the rows placed here.
switch (_variant) {
case 1: case 3: case 4: case 6: {
// The frame starts below the two text rows (margin + 2 row heights) and keeps a margin on the
// left, right and bottom, so its height is the panel height minus 2 margins minus 2 rows.
_pan.AddView((android.view.View)(_panframe.getObject()),_margin,_margin+_lineheight*2,(int) (_d.Width-_margin*2),(int) (_d.Height-(_margin*2+_lineheight*2)));
// The icon is square: its width and height are both the panel width minus 16dip, and it starts
// 8dip from the left, so 8dip stays free on each side.
_pan.AddView((android.view.View)(_iv.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),_margin+_lineheight*2,(int) (_d.Width-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))),(int) (_d.Width-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))));
_pan.AddView((android.view.View)(_wtag.getObject()),(int) (0),_margin,(int) (-1),_lineheight);
// Width -1 is the Android MATCH_PARENT value, so the date row, like the row above, spans the whole
// panel. The date label is added only in these variants.
_pan.AddView((android.view.View)(_datelbl.getObject()),(int) (0),_margin+_lineheight,(int) (-1),_lineheight);
_datelbl.setVisible(anywheresoftware.b4a.keywords.Common.True);
// _iv.getHeight() reads back the height given to the icon in the AddView above, so the icon must
// be added before these rows. Height -2 is WRAP_CONTENT.
_pan.AddView((android.view.View)(_lblhigh.getObject()),_margin+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_iv.getHeight()+(_lineheight*2+_margin),(int) (_d.Width-_margin*2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (-2));
// The "H:" caption covers exactly the same rectangle as the high value; the caption is
// left-aligned and the value right-aligned, so both appear on one line.
_pan.AddView((android.view.View)(_hightxt.getObject()),_margin+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_iv.getHeight()+(_lineheight*2+_margin),(int) (_d.Width-_margin*2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (-2));
// The low row starts one measured high row (_highheight) below the high row, and its "L:" caption
// shares its rectangle just as on the high row.
_pan.AddView((android.view.View)(_lbllow.getObject()),_margin+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_lineheight*2+_margin+_iv.getHeight()+_highheight,(int) (_d.Width-_margin*2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (-2));
_pan.AddView((android.view.View)(_lowtxt.getObject()),_margin+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_lineheight*2+_margin+_iv.getHeight()+_highheight,(int) (_d.Width-_margin*2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (-2));
// The rain row is placed two rain-row heights below the bottom of the icon, which leaves room for
// the high and low rows in between.
_pan.AddView((android.view.View)(_lblrain.getObject()),(int) (0),_rainheight*2+(_lineheight*2+_margin+_iv.getHeight()),(int) (-1),(int) (-2));
break; }
// Compact layout: a 48dip icon on the left and the high, low and rain values stacked in a 52dip
// column beside it. The date label and the "H:"/"L:" captions are not added here, so
// _updatedaypanel finds no view for them in this layout.
case 2: case 5: {
// Here the frame starts a fixed 16dip below the top margin instead of two measured rows, leaving
// space for the 14dip tag row.
_pan.AddView((android.view.View)(_panframe.getObject()),_margin,_margin+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (_d.Width-_margin*2),(int) (_d.Height-(_margin*2+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)))));
// The icon sits 4dip inside the frame's left edge and 24dip below the top margin.
_pan.AddView((android.view.View)(_iv.getObject()),_margin+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),_margin+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
_pan.AddView((android.view.View)(_wtag.getObject()),(int) (0),_margin,(int) (-1),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14)));
// The value column starts 42dip right of the margin, and its rows sit at 20, 38 and 56dip below
// the margin, 18dip apart.
_pan.AddView((android.view.View)(_lblhigh.getObject()),_margin+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (42)),_margin+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (52)),(int) (-2));
_pan.AddView((android.view.View)(_lbllow.getObject()),_margin+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (42)),_margin+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (38)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (52)),(int) (-2));
// The rain label was created centered; this layout right-aligns it so it lines up with the high
// and low values above it.
_lblrain.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
_pan.AddView((android.view.View)(_lblrain.getObject()),_margin+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (42)),_margin+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (52)),(int) (-2));
break; }
// Any other variant adds no children, so the returned panel holds only its state background.
default:
break;
}
;
// The panel is set visible in every case, even if no children were added.
_pan.setVisible(anywheresoftware.b4a.keywords.Common.True);
return _pan;
}
/**
 * Builds a five-column row: validity text, icon, temperature, rain and wind, each one fifth of
 * _width wide. _height is the full row height in pixels including a _margin at the top and the
 * bottom. Each child gets one of _c's entrypanel tags so that _updateentrypanel can fill it.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createentrypanel(anywheresoftware.b4a.BA _ba,String _tag,int _variant,int _width,int _height,int _margin) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pan = null;
anywheresoftware.b4a.objects.LabelWrapper _validlbl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
anywheresoftware.b4a.objects.LabelWrapper _templbl = null;
anywheresoftware.b4a.objects.LabelWrapper _rainlbl = null;
anywheresoftware.b4a.objects.LabelWrapper _windlbl = null;
int _cw = 0;
int _iconsize = 0;
mostCurrent._util._fkt(_ba,"UIUtils.CreateEntryPanel");
_pan = new anywheresoftware.b4a.objects.PanelWrapper();
_validlbl = new anywheresoftware.b4a.objects.LabelWrapper();
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_templbl = new anywheresoftware.b4a.objects.LabelWrapper();
_rainlbl = new anywheresoftware.b4a.objects.LabelWrapper();
_windlbl = new anywheresoftware.b4a.objects.LabelWrapper();
_cw = 0;
_iconsize = 0;
// The usable height loses one margin at the top and one at the bottom; the children start at y =
// _margin. For example, _height 60 and _margin 5 leave 50.
_height = (int) (_height-2*_margin);
_pan.Initialize(_ba,_tag);
_validlbl = mostCurrent._util._createlabel(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Gravity.CENTER,(int) (14),anywheresoftware.b4a.keywords.Common.Colors.White);
_validlbl.setTag((Object)(mostCurrent._c._entrypanel_tag_valid));
_iv.Initialize(_ba,"");
_iv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_iv.setTag((Object)(mostCurrent._c._entrypanel_tag_icon));
_templbl = mostCurrent._util._createlabel(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Gravity.CENTER,(int) (18),anywheresoftware.b4a.keywords.Common.Colors.White);
_templbl.setTag((Object)(mostCurrent._c._entrypanel_tag_temp));
_rainlbl = mostCurrent._util._createlabel(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Gravity.CENTER,(int) (14),mostCurrent._c._color_rain);
_rainlbl.setTag((Object)(mostCurrent._c._entrypanel_tag_rain));
_windlbl = mostCurrent._util._createlabel(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Gravity.CENTER,(int) (12),anywheresoftware.b4a.keywords.Common.Colors.White);
_windlbl.setTag((Object)(mostCurrent._c._entrypanel_tag_wind));
// Column width in pixels, truncated toward zero: a _width of 500 gives 100, a _width of 503 gives
// 100 and leaves 3 px unused at the right.
_cw = (int) (_width/5.0);
// The icon is square and limited by the smaller of the column width and the usable height, so it
// never overflows its cell.
_iconsize = (int) (anywheresoftware.b4a.keywords.Common.Min(_cw,_height));
_pan.AddView((android.view.View)(_validlbl.getObject()),(int) (0),_margin,_cw,_height);
// The icon is centered in the second column. With cw 100, usable height 50 and margin 5, the icon
// size is 50, left = 100 + (100 - 50)/2 = 125 and top = 5 + (50 - 50)/2 = 5.
_pan.AddView((android.view.View)(_iv.getObject()),(int) (_cw+(_cw-_iconsize)/(double)2),(int) (_margin+(_height-_iconsize)/(double)2),_iconsize,_iconsize);
// Columns three to five start at 2, 3 and 4 column widths; each label fills its whole cell and
// centers its text.
_pan.AddView((android.view.View)(_templbl.getObject()),(int) (_cw*2),_margin,_cw,_height);
_pan.AddView((android.view.View)(_rainlbl.getObject()),(int) (_cw*3),_margin,_cw,_height);
_pan.AddView((android.view.View)(_windlbl.getObject()),(int) (_cw*4),_margin,_cw,_height);
return _pan;
}
/**
 * Builds the forecast detail panel. Two 96dip images sit at the top corners, each with a three-row
 * block of labels beside it toward the center, and day and night texts go below them. Optional
 * two-sided rows for sunrise/sunset, rain, wind, humidity and pressure follow, stacked by the
 * running y. All positions are absolute, computed from the full screen width (PerXToCurrent(100)).
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createforecastpanel(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pan = null;
double _scale = 0;
int _margin = 0;
int _spacing = 0;
anywheresoftware.b4a.objects.ImageViewWrapper _ivhigh = null;
anywheresoftware.b4a.objects.ImageViewWrapper _ivlow = null;
anywheresoftware.b4a.objects.LabelWrapper _lblbphigh = null;
anywheresoftware.b4a.objects.LabelWrapper _lblbplow = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltemphigh = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltemplow = null;
anywheresoftware.b4a.objects.LabelWrapper _lblfeelshigh = null;
anywheresoftware.b4a.objects.LabelWrapper _lblfeelslow = null;
anywheresoftware.b4a.objects.LabelWrapper _lbldaytext = null;
anywheresoftware.b4a.objects.LabelWrapper _lblnighttext = null;
anywheresoftware.b4a.objects.ImageViewWrapper _ivsunrise = null;
anywheresoftware.b4a.objects.ImageViewWrapper _ivsunset = null;
anywheresoftware.b4a.objects.LabelWrapper _lblsunrise = null;
anywheresoftware.b4a.objects.LabelWrapper _lblsunset = null;
anywheresoftware.b4a.objects.ImageViewWrapper _ivdayrain = null;
anywheresoftware.b4a.objects.ImageViewWrapper _ivnightrain = null;
anywheresoftware.b4a.objects.LabelWrapper _lbldayrain = null;
anywheresoftware.b4a.objects.LabelWrapper _lblnightrain = null;
anywheresoftware.b4a.objects.ImageViewWrapper _ivdaywind = null;
anywheresoftware.b4a.objects.ImageViewWrapper _ivnightwind = null;
anywheresoftware.b4a.objects.LabelWrapper _lbldaywind = null;
anywheresoftware.b4a.objects.LabelWrapper _lblnightwind = null;
anywheresoftware.b4a.objects.ImageViewWrapper _ivdayhumidity = null;
anywheresoftware.b4a.objects.ImageViewWrapper _ivnighthumidity = null;
anywheresoftware.b4a.objects.LabelWrapper _lbldayhumidity = null;
anywheresoftware.b4a.objects.LabelWrapper _lblnighthumidity = null;
anywheresoftware.b4a.objects.ImageViewWrapper _ivdaypressure = null;
anywheresoftware.b4a.objects.ImageViewWrapper _ivnightpressure = null;
anywheresoftware.b4a.objects.LabelWrapper _lbldaypressure = null;
anywheresoftware.b4a.objects.LabelWrapper _lblnightpressure = null;
int _y = 0;
de.qualalor.weather2free.storage._dimension _d = null;
_pan = new anywheresoftware.b4a.objects.PanelWrapper();
// spacing grows with the screen size relative to a 320x480dip screen
_scale = ((double)(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),_ba))/(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (480)))-1.0)*0.8+1.0;
// Margin and spacing both end up as 5dip times _scale, truncated to whole pixels.
_margin = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))*_scale);
_spacing = (int) (_scale*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_ivhigh = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ivlow = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lblbphigh = new anywheresoftware.b4a.objects.LabelWrapper();
_lblbplow = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltemphigh = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltemplow = new anywheresoftware.b4a.objects.LabelWrapper();
_lblfeelshigh = new anywheresoftware.b4a.objects.LabelWrapper();
_lblfeelslow = new anywheresoftware.b4a.objects.LabelWrapper();
_lbldaytext = new anywheresoftware.b4a.objects.LabelWrapper();
_lblnighttext = new anywheresoftware.b4a.objects.LabelWrapper();
_ivsunrise = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ivsunset = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lblsunrise = new anywheresoftware.b4a.objects.LabelWrapper();
_lblsunset = new anywheresoftware.b4a.objects.LabelWrapper();
_ivdayrain = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ivnightrain = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lbldayrain = new anywheresoftware.b4a.objects.LabelWrapper();
_lblnightrain = new anywheresoftware.b4a.objects.LabelWrapper();
_ivdaywind = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ivnightwind = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lbldaywind = new anywheresoftware.b4a.objects.LabelWrapper();
_lblnightwind = new anywheresoftware.b4a.objects.LabelWrapper();
_ivdayhumidity = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ivnighthumidity = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lbldayhumidity = new anywheresoftware.b4a.objects.LabelWrapper();
_lblnighthumidity = new anywheresoftware.b4a.objects.LabelWrapper();
_ivdaypressure = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ivnightpressure = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lbldaypressure = new anywheresoftware.b4a.objects.LabelWrapper();
_lblnightpressure = new anywheresoftware.b4a.objects.LabelWrapper();
_pan.Initialize(_ba,"");
_pan.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The image views and labels are created through _util helpers; the last string argument of each
// call ("bmHigh", "TempHigh" and so on) is passed on unchanged to those helpers.
_ivhigh = mostCurrent._util._createimageview(_ba,"","bmHigh");
_ivlow = mostCurrent._util._createimageview(_ba,"","bmLow");
_lblbphigh = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),(int) (14),anywheresoftware.b4a.keywords.Common.Colors.White,"bpHigh");
_lblbplow = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),(int) (14),anywheresoftware.b4a.keywords.Common.Colors.White,"bpLow");
_lbltemphigh = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),(int) (20),mostCurrent._c._color_high_temp,"TempHigh");
_lbltemplow = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),(int) (20),mostCurrent._c._color_low_temp,"TempLow");
_lblfeelshigh = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),(int) (14),mostCurrent._c._color_high_temp,"FeelsHigh");
_lblfeelslow = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),(int) (14),mostCurrent._c._color_low_temp,"FeelsLow");
_lbldaytext = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),(int) (16),anywheresoftware.b4a.keywords.Common.Colors.White,"DayText");
_lblnighttext = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),(int) (16),anywheresoftware.b4a.keywords.Common.Colors.White,"NightText");
_ivsunrise = mostCurrent._util._createimageview(_ba,"","ivSunrise");
_lblsunrise = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),(int) (16),anywheresoftware.b4a.keywords.Common.Colors.White,"Sunrise");
_ivsunset = mostCurrent._util._createimageview(_ba,"","ivSunset");
_lblsunset = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),(int) (16),anywheresoftware.b4a.keywords.Common.Colors.White,"Sunset");
_ivdayrain = mostCurrent._util._createimageview(_ba,"","ivDayRain");
_lbldayrain = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),(int) (16),anywheresoftware.b4a.keywords.Common.Colors.White,"DayRain");
_ivnightrain = mostCurrent._util._createimageview(_ba,"","ivNightRain");
_lblnightrain = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),(int) (16),anywheresoftware.b4a.keywords.Common.Colors.White,"NightRain");
_ivdaywind = mostCurrent._util._createimageview(_ba,"","ivDayWind");
_lbldaywind = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),(int) (14),anywheresoftware.b4a.keywords.Common.Colors.White,"DayWind");
_ivnightwind = mostCurrent._util._createimageview(_ba,"","ivNightWind");
_lblnightwind = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),(int) (14),anywheresoftware.b4a.keywords.Common.Colors.White,"NightWind");
_ivdayhumidity = mostCurrent._util._createimageview(_ba,"","ivDayHumidity");
_lbldayhumidity = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),(int) (16),anywheresoftware.b4a.keywords.Common.Colors.White,"DayHumidity");
_ivnighthumidity = mostCurrent._util._createimageview(_ba,"","ivNightHumidity");
_lblnighthumidity = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),(int) (16),anywheresoftware.b4a.keywords.Common.Colors.White,"NightHumidity");
_ivdaypressure = mostCurrent._util._createimageview(_ba,"","ivDayPressure");
_lbldaypressure = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),(int) (16),anywheresoftware.b4a.keywords.Common.Colors.White,"DayPressure");
_ivnightpressure = mostCurrent._util._createimageview(_ba,"","ivNightPressure");
_lblnightpressure = mostCurrent._util._createlabel2(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),(int) (16),anywheresoftware.b4a.keywords.Common.Colors.White,"NightPressure");
_d = new de.qualalor.weather2free.storage._dimension();
// Top-left image, 96dip square, one margin in from the left and top edges.
_pan.AddView((android.view.View)(_ivhigh.getObject()),_margin,_margin,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (96)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (96)));
// Top-right image: screen width minus margin minus 96dip puts its right edge one margin from the
// right side of the screen.
_pan.AddView((android.view.View)(_ivlow.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)-_margin-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (96))),_margin,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (96)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (96)));
// The high block spans from the right edge of the left image to the middle of the screen;
// _getviewleftwidth turns those two x values into a left and a width.
_d = _getviewleftwidth(_ba,_getviewright(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_ivhigh.getObject())))),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)/(double)2));
// The three high rows stack downwards, each starting at _getviewbottom of the one before, with
// heights of 20, 40 and 30dip. This works because a view's top and height can be read right after
// AddView.
_pan.AddView((android.view.View)(_lblbphigh.getObject()),_d.Left,_ivhigh.getTop(),_d.Width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_pan.AddView((android.view.View)(_lbltemphigh.getObject()),_d.Left,_getviewbottom(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lblbphigh.getObject())))),_d.Width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_pan.AddView((android.view.View)(_lblfeelshigh.getObject()),_d.Left,_getviewbottom(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lbltemphigh.getObject())))),_d.Width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// The low block mirrors the high block: from the middle of the screen to the left edge of the
// right image.
_d = _getviewleftwidth(_ba,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)/(double)2),_ivlow.getLeft());
_pan.AddView((android.view.View)(_lblbplow.getObject()),_d.Left,_ivlow.getTop(),_d.Width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_pan.AddView((android.view.View)(_lbltemplow.getObject()),_d.Left,_getviewbottom(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lblbplow.getObject())))),_d.Width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_pan.AddView((android.view.View)(_lblfeelslow.getObject()),_d.Left,_getviewbottom(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lbltemplow.getObject())))),_d.Width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// The day text takes the left half (margin to middle) and the night text the right half (middle to
// width minus margin), both directly below the 96dip images.
_d = _getviewleftwidth(_ba,_margin,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)/(double)2));
_pan.AddView((android.view.View)(_lbldaytext.getObject()),_d.Left,_getviewbottom(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_ivhigh.getObject())))),_d.Width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
_d = _getviewleftwidth(_ba,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)/(double)2),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)-_margin));
_pan.AddView((android.view.View)(_lblnighttext.getObject()),_d.Left,_getviewbottom(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_ivlow.getObject())))),_d.Width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
// _y is the running top of the next optional row; it starts below the day text, and each row that
// is added moves it down.
_y = _getviewbottom(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lbldaytext.getObject()))));
// optional rows are shown when enabled in the settings or always in the free version
if (mostCurrent._settings._getsettingboolean(_ba,mostCurrent._c._prefs_ui_fc_sunrise) || (mostCurrent._settings._getapplicense(_ba)).equals(mostCurrent._c._applicensefree)) { 
// Left side of a row: a 30dip icon at the margin with its label from the icon's right edge plus
// spacing up to the middle of the screen.
_pan.AddView((android.view.View)(_ivsunrise.getObject()),_margin,_y,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_d = _getviewleftwidth(_ba,(int) (_getviewright(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_ivsunrise.getObject()))))+_spacing),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)/(double)2));
_pan.AddView((android.view.View)(_lblsunrise.getObject()),_d.Left,_y,_d.Width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// Right side, mirrored: a 30dip icon one margin from the right edge, with its label from the
// middle up to the icon's left edge minus spacing.
_pan.AddView((android.view.View)(_ivsunset.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)-_margin-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),_y,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_d = _getviewleftwidth(_ba,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)/(double)2),(int) (_ivsunset.getLeft()-_spacing));
_pan.AddView((android.view.View)(_lblsunset.getObject()),_d.Left,_y,_d.Width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// The next row starts one spacing below this row's 30dip label.
_y = (int) (_getviewbottom(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lblsunrise.getObject()))))+_spacing);
 };
// Rain row, same two-sided pattern. A row that is switched off adds nothing and leaves _y
// unchanged, so the rows below move up to close the gap.
if (mostCurrent._settings._getsettingboolean(_ba,mostCurrent._c._prefs_ui_fc_rain) || (mostCurrent._settings._getapplicense(_ba)).equals(mostCurrent._c._applicensefree)) { 
_pan.AddView((android.view.View)(_ivdayrain.getObject()),_margin,_y,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_d = _getviewleftwidth(_ba,(int) (_getviewright(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_ivdayrain.getObject()))))+_spacing),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)/(double)2));
_pan.AddView((android.view.View)(_lbldayrain.getObject()),_d.Left,_y,_d.Width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_pan.AddView((android.view.View)(_ivnightrain.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)-_margin-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),_y,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_d = _getviewleftwidth(_ba,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)/(double)2),(int) (_ivnightrain.getLeft()-_spacing));
_pan.AddView((android.view.View)(_lblnightrain.getObject()),_d.Left,_y,_d.Width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_y = (int) (_getviewbottom(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_ivdayrain.getObject()))))+_spacing);
 };
// The wind row is taller: its labels are 45dip high, and its icons sit 5dip lower than the row
// top.
if (mostCurrent._settings._getsettingboolean(_ba,mostCurrent._c._prefs_ui_fc_wind) || (mostCurrent._settings._getapplicense(_ba)).equals(mostCurrent._c._applicensefree)) { 
_pan.AddView((android.view.View)(_ivdaywind.getObject()),_margin,(int) (_y+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_d = _getviewleftwidth(_ba,(int) (_getviewright(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_ivdaywind.getObject()))))+_spacing),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)/(double)2));
_pan.AddView((android.view.View)(_lbldaywind.getObject()),_d.Left,_y,_d.Width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
_pan.AddView((android.view.View)(_ivnightwind.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)-_margin-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),(int) (_y+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_d = _getviewleftwidth(_ba,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)/(double)2),(int) (_ivnightwind.getLeft()-_spacing));
_pan.AddView((android.view.View)(_lblnightwind.getObject()),_d.Left,_y,_d.Width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
// _y advances from the bottom of the 45dip day-wind label, not from the icon, so the taller label
// is not overlapped by the next row.
_y = (int) (_getviewbottom(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lbldaywind.getObject()))))+_spacing);
 };
if (mostCurrent._settings._getsettingboolean(_ba,mostCurrent._c._prefs_ui_fc_humidity) || (mostCurrent._settings._getapplicense(_ba)).equals(mostCurrent._c._applicensefree)) { 
_pan.AddView((android.view.View)(_ivdayhumidity.getObject()),_margin,_y,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_d = _getviewleftwidth(_ba,(int) (_getviewright(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_ivdayhumidity.getObject()))))+_spacing),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)/(double)2));
_pan.AddView((android.view.View)(_lbldayhumidity.getObject()),_d.Left,_y,_d.Width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_pan.AddView((android.view.View)(_ivnighthumidity.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)-_margin-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),_y,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_d = _getviewleftwidth(_ba,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)/(double)2),(int) (_ivnighthumidity.getLeft()-_spacing));
_pan.AddView((android.view.View)(_lblnighthumidity.getObject()),_d.Left,_y,_d.Width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_y = (int) (_getviewbottom(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lbldayhumidity.getObject()))))+_spacing);
 };
// Pressure row, the last optional row. The final _y is not stored anywhere; callers can measure
// the content with _getminpanelheight.
if (mostCurrent._settings._getsettingboolean(_ba,mostCurrent._c._prefs_ui_fc_pressure) || (mostCurrent._settings._getapplicense(_ba)).equals(mostCurrent._c._applicensefree)) { 
_pan.AddView((android.view.View)(_ivdaypressure.getObject()),_margin,_y,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_d = _getviewleftwidth(_ba,(int) (_getviewright(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_ivdaypressure.getObject()))))+_spacing),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)/(double)2));
_pan.AddView((android.view.View)(_lbldaypressure.getObject()),_d.Left,_y,_d.Width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_pan.AddView((android.view.View)(_ivnightpressure.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)-_margin-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),_y,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_d = _getviewleftwidth(_ba,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)/(double)2),(int) (_ivnightpressure.getLeft()-_spacing));
_pan.AddView((android.view.View)(_lblnightpressure.getObject()),_d.Left,_y,_d.Width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_y = (int) (_getviewbottom(_ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_ivdaypressure.getObject()))))+_spacing);
 };
// The panel itself has no size here; the caller sets it when adding the panel to a parent.
return _pan;
}
/**
 * Builds an icon preview row: a day icon at the left, a night icon at the right and a centered
 * text label across the full screen width between them. All three are tagged for
 * _updateiconpreviewentry. _width is not used in the layout; positions come from the screen width.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createiconpreviewentry(anywheresoftware.b4a.BA _ba,int _width,int _height,int _margin) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pan = null;
anywheresoftware.b4a.objects.ImageViewWrapper _ivday = null;
anywheresoftware.b4a.objects.ImageViewWrapper _ivnight = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltext = null;
int _iconsize = 0;
mostCurrent._util._fkt(_ba,"UIUtils.CeateIconPreviewEntry");
_pan = new anywheresoftware.b4a.objects.PanelWrapper();
_ivday = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ivnight = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lbltext = new anywheresoftware.b4a.objects.LabelWrapper();
_iconsize = 0;
// Both icons are squares as tall as the row minus a _margin above and below; for example, _height
// 60 and _margin 4 give 52 px icons.
_height = (int) (_height-2*_margin);
_iconsize = _height;
_pan.Initialize(_ba,"");
_ivday.Initialize(_ba,"");
_ivday.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_ivday.setTag((Object)(mostCurrent._c._iconpreviewentry_tag_dayicon));
_lbltext = mostCurrent._util._createlabel(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Gravity.CENTER,(int) (14),anywheresoftware.b4a.keywords.Common.Colors.White);
_lbltext.setTag((Object)(mostCurrent._c._iconpreviewentry_tag_text));
_ivnight.Initialize(_ba,"");
_ivnight.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_ivnight.setTag((Object)(mostCurrent._c._iconpreviewentry_tag_nighticon));
// The text label is added first and spans the whole screen width, so the two icons added after it
// are drawn over its ends while the centered text stays visible between them.
_pan.AddView((android.view.View)(_lbltext.getObject()),(int) (0),_margin,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)),_iconsize);
_pan.AddView((android.view.View)(_ivday.getObject()),_margin,_margin,_iconsize,_iconsize);
// The night icon's right edge sits one margin from the right screen edge.
_pan.AddView((android.view.View)(_ivnight.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)-_margin-_iconsize),_margin,_iconsize,_iconsize);
return _pan;
}
/**
 * Background for link-style buttons: the pressed color while touched, otherwise transparent. The
 * drawables have no corner radius (0).
 */
public static anywheresoftware.b4a.objects.drawable.StateListDrawable  _createlinkbuttonstatelist(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _colportransparent = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _colportouchtap = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sld = null;
mostCurrent._util._fkt(_ba,"UIUtils.CreateLinkbuttonStatelist");
_colportransparent = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_colportransparent.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,(int) (0));
_colportouchtap = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_colportouchtap.Initialize(mostCurrent._c._color_background_pressed,(int) (0));
_sld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sld.Initialize();
// Pressed comes first because the first matching state is used; a pressed view is also enabled.
_sld.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_colportouchtap.getObject()));
_sld.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_colportransparent.getObject()));
// The catch-all also covers disabled views, which stay transparent, unlike
// _createselectablebackground, which greys them.
_sld.AddCatchAllState((android.graphics.drawable.Drawable)(_colportransparent.getObject()));
return _sld;
}
/**
 * Builds a row of _pagecount image views that all show _indicatorbitmap, within a _width by
 * _height area. _setpageindicator later swaps the selected page's bitmap. With zero pages the loop
 * adds no views.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createpageindicator(anywheresoftware.b4a.BA _ba,int _pagecount,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _indicatorbitmap,int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pan = null;
int _dotsize = 0;
int _margin = 0;
int _tmargin = 0;
anywheresoftware.b4a.objects.ImageViewWrapper _indicator = null;
int _page = 0;
// First try dots as wide as an equal share of the width; if that is less than the height, the dots
// fit without filling the height.
_dotsize = (int) (_width/(double)_pagecount);
if (_dotsize<_height) { 
// dots fit in one row: center them vertically
_tmargin = (int) ((_height-_dotsize)/2.0);
_margin = (int) (0);
 }else {
// dots take the full height and are spread horizontally
_tmargin = (int) (0);
// Dots are _height square, and the space left over is split into _pagecount-1 equal gaps. Example:
// width 100, height 20, 4 pages gives a share of 25 ≥ 20, a gap of (100 - 80)/3 = 6, and dots at x
// = 0, 26, 52, 78.
_margin = (int) ((double)(_width-_pagecount*_height)/(_pagecount-1));
_dotsize = _height;
 };
_pan = new anywheresoftware.b4a.objects.PanelWrapper();
_pan.Initialize(_ba,"");
{
final int step12 = 1;
final int limit12 = (int) (_pagecount-1);
// Loop over pages 0 to _pagecount-1; the index doubles as the child index that _setpageindicator
// compares with the selected page.
for (_page = (int) (0) ; (step12 > 0 && _page <= limit12) || (step12 < 0 && _page >= limit12); _page = ((int)(0 + _page + step12))) {
_indicator = new anywheresoftware.b4a.objects.ImageViewWrapper();
_indicator.Initialize(_ba,"");
_indicator.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_indicator.setBitmap((android.graphics.Bitmap)(_indicatorbitmap.getObject()));
// Dot x = (size + gap) × page. In the centered case, for example width 100, height 40 and 4 pages,
// the dots are 25 px wide with no gap at x = 0, 25, 50, 75, and y = (40 - 25)/2 = 7 after
// truncation.
_pan.AddView((android.view.View)(_indicator.getObject()),(int) ((_dotsize+_margin)*_page),_tmargin,_dotsize,_dotsize);
 }
};
return _pan;
}
/**
 * Square-cornered background used by the dashboard buttons: transparent normally, _c's pressed
 * color while touched, and grey RGB(128,128,128) when disabled. A new drawable is built on every
 * call.
 */
public static anywheresoftware.b4a.objects.drawable.StateListDrawable  _createselectablebackground(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable _sld = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _coldefault = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _colinvalid = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _colpressed = null;
_sld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_coldefault = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_colinvalid = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_colpressed = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_coldefault.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,(int) (0));
_colinvalid.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (128),(int) (128),(int) (128)),(int) (0));
_colpressed.Initialize(mostCurrent._c._color_background_pressed,(int) (0));
_sld.Initialize();
// The order matters: the first state that matches wins, so pressed must be listed before enabled.
_sld.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_colpressed.getObject()));
_sld.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_coldefault.getObject()));
_sld.AddState(-android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_colinvalid.getObject()));
return _sld;
}
/**
 * Calls Android's requestDisallowInterceptTouchEvent(true) on the ScrollView, which also passes
 * the request up to its parents, so they stop intercepting the touch events of the current gesture
 * and a child can handle the drag. Always returns the empty string.
 */
public static String  _disallowscrolling(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_scrollview.getObject());
_r.RunMethod4("requestDisallowInterceptTouchEvent",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)},new String[]{"java.lang.boolean"});
return "";
}
/**
 * Looks up a drawable resource by name and returns the Drawable as a plain Object, so callers can
 * cast it or use it as a menu icon.
 */
public static Object  _getbitmapdrawable(anywheresoftware.b4a.BA _ba,String _name) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _resid = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// The resource id is read by reflection from the static field _name of the app's R$drawable class,
// where the class name is built from the application's package name.
_resid = (int)(BA.ObjectToNumber(_r.GetStaticField(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".R$drawable",_name)));
// The context comes from the process BA when there is one, otherwise from the passed BA itself.
_r.Target = _r.GetContext(_ba.processBA != null ? _ba.processBA : _ba);
_r.Target = _r.RunMethod("getResources");
// The id is passed as text and converted to int by RunMethod2 before getDrawable is called on the
// Resources object.
return _r.RunMethod2("getDrawable",BA.NumberToString(_resid),"java.lang.int");
}
/**
 * Builds a popup menu anchored at _anchor with one item per city in the database's city map. The
 * menu item id is the city id, and _handleselectcitypopup takes that same id to make a city
 * current. _tag is used as the event name of the popup.
 */
public static de.qualalor.objects.appcompat.ACPopupMenuWrapper  _getcitypopup(anywheresoftware.b4a.BA _ba,String _tag,anywheresoftware.b4a.objects.ConcreteViewWrapper _anchor) throws Exception{
de.qualalor.objects.appcompat.ACPopupMenuWrapper _pop = null;
anywheresoftware.b4a.objects.collections.Map _hm = null;
de.qualalor.weather2free.storage._city _city = null;
Object _icon = null;
int _i = 0;
mostCurrent._util._fkt(_ba,"UIUtils.GetCityPopup");
_pop = new de.qualalor.objects.appcompat.ACPopupMenuWrapper();
_hm = new anywheresoftware.b4a.objects.collections.Map();
_city = new de.qualalor.weather2free.storage._city();
_icon = new Object();
// The city map comes from _starter's _gdatabase; the map values are the city records read below by
// position.
_hm = mostCurrent._starter._gdatabase._getcitymap(anywheresoftware.b4a.keywords.Common.True);
_pop.Initialize(_ba,_tag,(android.view.View)(_anchor.getObject()));
// The second initialization, with the dark AppCompat overlay theme, replaces the plain one set up
// on the line above.
_pop.Initialize2(_ba,_tag,(android.view.View)(_anchor.getObject()),"ThemeOverlay.AppCompat.Dark");
{
final int step5 = 1;
// The loop goes over map positions 0 to size-1; an empty map adds no items and returns an empty
// menu.
final int limit5 = (int) (_hm.getSize()-1);
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))) {
_city = (de.qualalor.weather2free.storage._city)(_hm.GetValueAt(_i));
// Only location-based cities get the "menu_location" drawable; all others get Null, so their items
// show no icon.
_icon = _city.LocationBased ? _getbitmapdrawable(_ba,"menu_location") : anywheresoftware.b4a.keywords.Common.Null;
// The city id is cast to int for the menu item id, so the id must fit in an int for the selection
// to map back to the right city.
_pop.AddMenuItem((int) (_city.Id),BA.ObjectToCharSequence(_city.DisplayName),(android.graphics.drawable.Drawable)(_icon));
 }
};
return _pop;
}
/**
 * Returns the size a day panel of the given variant needs. For variants 1, 3, 4 and 6 the height
 * must follow the same rows as the layout in _createdaypanel, or the bottom rows get cut off.
 * Variants 2 and 5 get a fixed 106x84dip; any other variant keeps the zero size from Initialize.
 */
public static de.qualalor.weather2free.storage._dimension  _getdaypaneldimensions(anywheresoftware.b4a.BA _ba,int _variant) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
float _scale = 0f;
de.qualalor.weather2free.storage._dimension _ret = null;
mostCurrent._util._fkt(_ba,"UIUtils.GetDayPanelDimensions");
_ret = new de.qualalor.weather2free.storage._dimension();
_c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// A 1x1 scratch bitmap backs the canvas, which is used only for measuring text.
_b.InitializeMutable((int) (1),(int) (1));
_c.Initialize2((android.graphics.Bitmap)(_b.getObject()));
// The font scale enlarges the text-row heights below; the width is measured at a fixed 14 without
// it.
_scale = mostCurrent._util._getuserfontscale(_ba);
_ret.Initialize();
switch (_variant) {
case 1: case 3: case 4: case 6: {
// Width = width of a bold "W:-199°" sample at size 14 plus 16dip, so the widest expected value
// fits beside the 8dip insets on each side.
_ret.Width = (int) (_c.MeasureStringWidth("W:-199\u00b0",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,(float) (14))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)));
// Two text rows (tag and date), each with the sample "Mg2y" at size 12 times the scale plus 4dip
// times the scale, which is the same row height _createdaypanel computes as _lineheight.
_ret.Height = (int) ((_c.MeasureStringHeight("Mg2y",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (12)*_scale)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))*_scale)*2.0F);
// Adds the square icon, whose side is the width minus 16dip, matching the icon size in
// _createdaypanel.
_ret.Height = (int) (_ret.Height+_ret.Width-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)));
// Adds two bold size-14 rows, one for the high and one for the low temperature, each padded by
// 4dip times the scale.
_ret.Height = (int) (_ret.Height+(_c.MeasureStringHeight("gH: 15\u00b0",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,(float) (14)*_scale)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))*_scale)*2.0F);
// Adds one bold size-12 row for rain, padded by 4dip times the scale.
_ret.Height = (int) (_scale*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))+(_c.MeasureStringHeight("gH: 15\u00b0",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,(float) (12)*_scale)+_ret.Height));
// A final fixed 10dip at the bottom.
_ret.Height = (int) (_ret.Height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
 break; }
case 2: case 5: {
_ret.Height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (84));
_ret.Width = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (106));
 break; }
default:
 break;
}
;
return _ret;
}
/**
 * Returns a ColorDrawable for list dividers whose color depends on the current theme; a theme
 * value that matches none of the five listed constants gets the same color as holo and dark.
 */
public static Object  _getdividerdrawable(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _colorlines = null;
_colorlines = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// switchObjectToInt returns the position of the first matching constant (holo 0, dark 1, blue 2,
// red 3, gold 4) or -1 when none matches, which falls to default.
switch (BA.switchObjectToInt(mostCurrent._settings._gettheme(_ba),mostCurrent._c._prefs_theme_holo,mostCurrent._c._prefs_theme_dark,mostCurrent._c._prefs_theme_blue,mostCurrent._c._prefs_theme_red,mostCurrent._c._prefs_theme_gold)) {
case 0: 
case 1: {
// Holo and dark share one packed ARGB color value, which is also used by the default case.
_colorlines.Initialize((int) (-11711154),(int) (0));
 break; }
case 2: {
// The third, fourth and fifth theme constants each get their own RGB color; the drawables have no
// corner radius.
_colorlines.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (58),(int) (92),(int) (130)),(int) (0));
 break; }
case 3: {
_colorlines.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (130),(int) (92),(int) (58)),(int) (0));
 break; }
case 4: {
_colorlines.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (175),(int) (132),(int) (51)),(int) (0));
 break; }
default: {
_colorlines.Initialize((int) (-11711154),(int) (0));
 break; }
}
;
return _colorlines.getObject();
}
/**
 * Returns the pixel height that three lines of bold size-14 text need in one column of an entry
 * row of the given width, as measured by StringUtils.
 */
public static int  _getentrypanelheight(anywheresoftware.b4a.BA _ba,int _width) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_su = new anywheresoftware.b4a.objects.StringUtils();
// The label uses the same bold size-14 centered style as the validity label that _createentrypanel
// builds, so the measured height fits that column.
_l = mostCurrent._util._createlabel(_ba,"",(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Gravity.CENTER,(int) (14),anywheresoftware.b4a.keywords.Common.Colors.White);
_p.Initialize(_ba,"");
// The label is placed in a throwaway panel so that it carries a width of _width/5, the entry row's
// column width. The 10dip height does not limit the measured result.
_p.AddView((android.view.View)(_l.getObject()),(int) (0),(int) (0),(int) (_width/(double)5),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
// The sample holds three lines; the text itself is not shown, only its wrapped height at that
// width is returned.
return _su.MeasureMultilineTextHeight((android.widget.TextView)(_l.getObject()),BA.ObjectToCharSequence("06:00\n-\n18:00"));
}
/**
 * Returns the lowest bottom edge (top + height) among the panel's direct children, which is the
 * height needed to show them all. An empty panel gives 0, and views that extend above y = 0 never
 * lower the result below 0.
 */
public static int  _getminpanelheight(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _pan) throws Exception{
int _i = 0;
int _maxbottom = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
int _vbottom = 0;
_i = 0;
_maxbottom = 0;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_vbottom = 0;
{
final int step2 = 1;
// Only direct children are checked; views nested inside a child panel are not looked at.
final int limit2 = (int) (_pan.getNumberOfViews()-1);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))) {
_v = _pan.GetView(_i);
// Height here is the layout height set for the view, so children added with -1 or -2 (match/wrap)
// contribute those negative values and not their drawn height.
_vbottom = (int) (_v.getTop()+_v.getHeight());
_maxbottom = (int) (anywheresoftware.b4a.keywords.Common.Max(_maxbottom,_vbottom));
 }
};
return _maxbottom;
}
/**
 * Maps the screen's layout values to a day-panel variant. Four exact pixel sizes get their own
 * variant; any other size gives 2 when wider than tall and 1 otherwise, for example 720x1280 gives
 * 1. These numbers are the variants that _createdaypanel and _getdaypaneldimensions switch on.
 */
public static int  _getvariant(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.keywords.LayoutValues _vals) throws Exception{
int _ret = 0;
_ret = 0;
// Matches need the exact width and height in pixels: 1280 wide by 800 high gives 6, and 800x1280
// gives 5.
if (_vals.Height==800 && _vals.Width==1280) { 
_ret = (int) (6);
 }else if(_vals.Height==1280 && _vals.Width==800) { 
_ret = (int) (5);
 }else if(_vals.Height==480 && _vals.Width==800) { 
_ret = (int) (4);
 }else if(_vals.Height==800 && _vals.Width==480) { 
_ret = (int) (3);
 }else if(_vals.Width>_vals.Height) { 
_ret = (int) (2);
 }else {
_ret = (int) (1);
 };
// Hands a message naming the chosen variant to _util._vb before returning it.
mostCurrent._util._vb(_ba,"Current variant: "+BA.NumberToString(_ret));
return _ret;
}
/**
 * Bottom edge of a view in its parent, as top plus height. It can be read right after AddView,
 * which is how the forecast panel stacks rows.
 */
public static int  _getviewbottom(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
return (int) (_v.getTop()+_v.getHeight());
}
/**
 * Turns a horizontal span from _left to _right into a dimension record with Left and Width; the
 * other fields keep the values set by Initialize. If _right is less than _left, the width is
 * negative.
 */
public static de.qualalor.weather2free.storage._dimension  _getviewleftwidth(anywheresoftware.b4a.BA _ba,int _left,int _right) throws Exception{
de.qualalor.weather2free.storage._dimension _d1 = null;
_d1 = new de.qualalor.weather2free.storage._dimension();
_d1.Initialize();
_d1.Left = _left;
_d1.Width = (int) (_right-_left);
return _d1;
}
/**
 * Right edge of a view as left plus width, used as the start of the next element to its right.
 */
public static int  _getviewright(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
return (int) (_v.getLeft()+_v.getWidth());
}
/**
 * Vertical counterpart of _getviewleftwidth: fills only Top and Height = _bottom - _top.
 */
public static de.qualalor.weather2free.storage._dimension  _getviewtopheight(anywheresoftware.b4a.BA _ba,int _top,int _bottom) throws Exception{
de.qualalor.weather2free.storage._dimension _d1 = null;
_d1 = new de.qualalor.weather2free.storage._dimension();
_d1.Initialize();
_d1.Top = _top;
_d1.Height = (int) (_bottom-_top);
return _d1;
}
/**
 * Makes the city with the given id the current one; the id is passed to storage in
 * its string form.
 */
public static String  _handleselectcitypopup(anywheresoftware.b4a.BA _ba,int _cityid) throws Exception{
de.qualalor.weather2free.storage._city _c = null;
_c = new de.qualalor.weather2free.storage._city();
// The record is looked up by the id's string form; the empty record built on the line above is
// replaced by the result.
_c = mostCurrent._storage._getcity(_ba,BA.NumberToString(_cityid));
// Always returns the empty string after storing the city as current.
mostCurrent._storage._setcurrentcity(_ba,_c);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Sets all four paddings to 0 and turns off the extra font padding, so a label's measured text
 * height equals its text. The second call is a TextView method, so _view must wrap a TextView.
 * Always returns the empty string.
 */
public static String  _removepadding(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_view.getObject());
// The argument types are given explicitly so that reflection finds setPadding(int, int, int, int).
_r.RunMethod4("setPadding",new Object[]{(Object)(0),(Object)(0),(Object)(0),(Object)(0)},new String[]{"java.lang.int","java.lang.int","java.lang.int","java.lang.int"});
_r.RunMethod4("setIncludeFontPadding",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.False)},new String[]{"java.lang.boolean"});
return "";
}
/**
 * Sets a draw filter on the Android Canvas inside the wrapper _c, so every later drawing on it has
 * the paint flags in _flags added. Always returns the empty string.
 */
public static String  _setantialias(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.drawable.CanvasWrapper _c,int _flags) throws Exception{
Object _filter = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
mostCurrent._util._fkt(_ba,"UIUtils.SetAntiAlias: "+BA.NumberToString(_flags));
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
Object _cv = new Object();
_r.Target = (Object)(_c);
// The Android Canvas is read by reflection from the wrapper's field named "canvas".
_cv = _r.GetField("canvas");
_filter = new Object();
// The PaintFlagsDrawFilter is built with clearBits 0 and setBits _flags, so it only adds flags and
// never removes any.
_filter = _r.CreateObject2("android.graphics.PaintFlagsDrawFilter",new Object[]{(Object)(0),(Object)(_flags)},new String[]{"java.lang.int","java.lang.int"});
_r.Target = _cv;
// The filter stays on that canvas for all later drawing until it is replaced.
_r.RunMethod4("setDrawFilter",new Object[]{_filter},new String[]{"android.graphics.DrawFilter"});
return "";
}
/**
 * Sets rich (styled) text on a named view of a widget's RemoteViews. The view name is turned into
 * an id through the wrapper's getIdForView with the Widget4x1 process BA, and then setTextViewText
 * runs on the wrapper's current RemoteViews. Always returns the empty string.
 */
public static String  _setcolorlabel(anywheresoftware.b4a.BA _ba,String _viewname,anywheresoftware.b4a.objects.RemoteViewsWrapper _rv,anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString _text) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object[] _params = null;
String[] _types = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// Two-slot argument and type arrays, reused for two reflective calls in a row.
_params = new Object[(int) (2)];
{
int d0 = _params.length;
for (int i0 = 0;i0 < d0;i0++) {
_params[i0] = new Object();
}
}
;
_types = new String[(int) (2)];
java.util.Arrays.fill(_types,"");
_r.Target = (Object)(_rv);
// First call: getIdForView(BA, String) with the Widget4x1 process BA and the view name.
_params[(int) (0)] = (Object)(_r.GetProcessBA("Widget4x1"));
_types[(int) (0)] = "anywheresoftware.b4a.BA";
_params[(int) (1)] = (Object)(_viewname);
_types[(int) (1)] = "java.lang.String";
// The returned id replaces slot 0, and its type becomes int, so the same arrays now match
// setTextViewText(int, CharSequence).
_params[(int) (0)] = _r.RunMethod4("getIdForView",_params,_types);
_types[(int) (0)] = "java.lang.int";
_params[(int) (1)] = (Object)(_text.getObject());
_types[(int) (1)] = "java.lang.CharSequence";
// checkNull runs on the wrapper before its current field is read as the target of the next call.
_r.RunMethod("checkNull");
_r.Target = _r.GetField("current");
_r.RunMethod4("setTextViewText",_params,_types);
return "";
}
/**
 * Shows a named icon in a widget image view by URI. _processname selects the process BA used to
 * find the view id, and _storage._geticonuri supplies the URI for _iconname. Callers reach this
 * through _setremoteviewicon on SDK 8 and higher.
 */
public static String  _setimageuri(anywheresoftware.b4a.BA _ba,String _processname,String _viewname,anywheresoftware.b4a.objects.RemoteViewsWrapper _rv,String _iconname) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object[] _params = null;
String[] _types = null;
Object _uri = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_params = new Object[(int) (2)];
{
int d0 = _params.length;
for (int i0 = 0;i0 < d0;i0++) {
_params[i0] = new Object();
}
}
;
_types = new String[(int) (2)];
java.util.Arrays.fill(_types,"");
_uri = new Object();
// The URI is fetched before any reflection runs and is passed unchanged as the second argument of
// setImageViewUri.
_uri = mostCurrent._storage._geticonuri(_ba,_iconname);
_r.Target = (Object)(_rv);
_params[(int) (0)] = (Object)(_r.GetProcessBA(_processname));
_types[(int) (0)] = "anywheresoftware.b4a.BA";
_params[(int) (1)] = (Object)(_viewname);
_types[(int) (1)] = "java.lang.String";
// Same argument swap as in _setcolorlabel: the resolved view id replaces the BA in slot 0, and the
// URI takes the place of the name.
_params[(int) (0)] = _r.RunMethod4("getIdForView",_params,_types);
_types[(int) (0)] = "java.lang.int";
_params[(int) (1)] = _uri;
_types[(int) (1)] = "android.net.Uri";
_r.RunMethod("checkNull");
_r.Target = _r.GetField("current");
// setImageViewUri(int, Uri) runs on the RemoteViews held in the wrapper's current field.
_r.RunMethod4("setImageViewUri",_params,_types);
return "";
}
/**
 * Gives a ListView a divider of one solid color and a height in pixels. Always returns the empty
 * string.
 */
public static String  _setlistviewdivider(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ListViewWrapper _lv,int _color,int _height) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _dr = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_lv.getObject());
_dr = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_dr.Initialize(_color,(int) (0));
// The height is set after the divider because Android's setDivider resets the divider height to
// the drawable's own intrinsic height.
_r.RunMethod4("setDivider",new Object[]{_dr.getObject()},new String[]{"android.graphics.drawable.Drawable"});
// The height goes through RunMethod2 as text and is converted to int.
_r.RunMethod2("setDividerHeight",BA.NumberToString(_height),"java.lang.int");
return "";
}
/**
 * Sets a drawable resource, named _n, as the background of a view. The resource id is looked up by
 * reflection in R$drawable under the package name stored in BA.packageName; _createdaypanel uses
 * this for its frame.
 */
public static String  _setninepatchdrawable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _pan,String _n) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _resid = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_resid = (int)(BA.ObjectToNumber(_r.GetStaticField(BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA","packageName"))+".R$drawable",_n)));
// The resources come from the process BA's context when there is one, otherwise from _ba's.
_r.Target = _r.GetContext(_ba.processBA != null ? _ba.processBA : _ba);
_r.Target = _r.RunMethod("getResources");
_pan.setBackground((android.graphics.drawable.Drawable)(_r.RunMethod2("getDrawable",BA.NumberToString(_resid),"java.lang.int")));
return "";
}
/**
 * Marks one dot as selected: the image view at child index _page gets _selectedbitmap and all
 * other image views get _indicatorbitmap. Children that are not ImageViews are skipped. A _page
 * outside the child range leaves every dot unselected.
 */
public static String  _setpageindicator(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _pan,int _page,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _selectedbitmap,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _indicatorbitmap) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _child = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
int _i = 0;
_child = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
{
final int step3 = 1;
final int limit3 = (int) (_pan.getNumberOfViews()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_child = _pan.GetView(_i);
// getObjectOrNull avoids an exception for an empty wrapper; the instanceof check also filters
// non-image children.
if (_child.getObjectOrNull() instanceof android.widget.ImageView) { 
_iv.setObject((android.widget.ImageView)(_child.getObject()));
// The child index is compared with the page, which matches the order in which _createpageindicator
// added the dots, from page 0 upwards.
if (_i==_page) { 
_iv.setBitmap((android.graphics.Bitmap)(_selectedbitmap.getObject()));
 }else {
_iv.setBitmap((android.graphics.Bitmap)(_indicatorbitmap.getObject()));
 };
 };
 }
};
return "";
}
/**
 * Sets the alpha of a named view in the Widget4x1 widget through the library helper SetRvAlpha. It
 * does this only on SDK 8 or higher; below that, only a message goes to _util._vb. _viewid is a
 * view name, turned into a numeric id first.
 */
public static String  _setremoteviewalpha(anywheresoftware.b4a.BA _ba,String _viewid,anywheresoftware.b4a.objects.RemoteViewsWrapper _rv,int _alpha) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object[] _params = null;
String[] _types = null;
de.qualalor.util.Util _util = null;
int _id = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_params = new Object[(int) (2)];
{
int d0 = _params.length;
for (int i0 = 0;i0 < d0;i0++) {
_params[i0] = new Object();
}
}
;
_types = new String[(int) (2)];
java.util.Arrays.fill(_types,"");
_util = new de.qualalor.util.Util();
// On older systems nothing is changed, so the view keeps its previous alpha.
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()>=8) { 
_r.Target = (Object)(_rv);
_params[(int) (0)] = (Object)(_r.GetProcessBA("Widget4x1"));
_types[(int) (0)] = "anywheresoftware.b4a.BA";
_params[(int) (1)] = (Object)(_viewid);
_types[(int) (1)] = "java.lang.String";
// The resolved id is kept in a local int here, unlike the other RemoteViews helpers, because
// SetRvAlpha takes it directly.
_id = (int)(BA.ObjectToNumber(_r.RunMethod4("getIdForView",_params,_types)));
_r.RunMethod("checkNull");
// checkNull runs before the current RemoteViews object is read from the wrapper and passed on.
_util.SetRvAlpha(_id,(android.widget.RemoteViews)(_r.GetField("current")),_alpha);
 }else {
mostCurrent._util._vb(_ba,"OS version too low, unable to set alpha");
 };
return "";
}
/**
 * Puts a weather icon into a widget image view. On SDK 8 or higher it goes by URI through
 * _setimageuri and ignores _width and _height. On older systems it loads a bitmap sampled to
 * _width by _height pixels and sets it directly.
 */
public static String  _setremoteviewicon(anywheresoftware.b4a.BA _ba,String _processname,String _viewid,anywheresoftware.b4a.objects.RemoteViewsWrapper _rv,String _iconcode,int _width,int _height) throws Exception{
anywheresoftware.b4a.BA _pb = null;
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()>=8) { 
_setimageuri(_ba,_processname,_viewid,_rv,_iconcode);
 }else {
// SetImage needs a process BA; when _ba has none, _ba itself is used.
if (_ba.processBA== null) { 
_pb = _ba;}
else {
_pb = _ba.processBA;};
_rv.SetImage(_pb,_viewid,mostCurrent._storage._loadiconbitmapsample(_ba,_iconcode,_width,_height).getObject());
 };
return "";
}
/**
 * _visibility is passed unchanged to setViewVisibility on the current RemoteViews, for the named view in
 * the Widget4x1 process.
 */
public static String  _setrvinvisible(anywheresoftware.b4a.BA _ba,String _viewid,anywheresoftware.b4a.objects.RemoteViewsWrapper _rv,int _visibility) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object[] _params = null;
String[] _types = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_params = new Object[(int) (2)];
{
int d0 = _params.length;
for (int i0 = 0;i0 < d0;i0++) {
_params[i0] = new Object();
}
}
;
_types = new String[(int) (2)];
java.util.Arrays.fill(_types,"");
_r.Target = (Object)(_rv);
// Unlike _setimageuri, the process name here is fixed to Widget4x1.
_params[(int) (0)] = (Object)(_r.GetProcessBA("Widget4x1"));
_types[(int) (0)] = "anywheresoftware.b4a.BA";
_params[(int) (1)] = (Object)(_viewid);
_types[(int) (1)] = "java.lang.String";
// The resolved id replaces the BA in slot 0, so the arrays match setViewVisibility(int, int).
_params[(int) (0)] = _r.RunMethod4("getIdForView",_params,_types);
_types[(int) (0)] = "java.lang.int";
// _visibility is boxed into an Integer so that reflection can pass it as an int.
_params[(int) (1)] = (Object)(_visibility);
_types[(int) (1)] = "java.lang.int";
_r.RunMethod("checkNull");
_r.Target = _r.GetField("current");
// setViewVisibility runs on the wrapper's current RemoteViews, after checkNull has run.
_r.RunMethod4("setViewVisibility",_params,_types);
return "";
}
/**
 * Fills a day panel from _createdaypanel with one day's data, by walking its children and choosing
 * by tag. A child without a tag or with a tag that is not listed is left unchanged. Only views the
 * layout actually added are updated; for example the date label is not added in variants 2 and 5.
 */
public static String  _updatedaypanel(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _pan,de.qualalor.weather2free.storage._daypaneldata _data) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _i = 0;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
{
final int step3 = 1;
final int limit3 = (int) (_pan.getNumberOfViews()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_v = _pan.GetView(_i);
// Untagged children, such as the frame and the "H:"/"L:" captions, are skipped.
if (_v.getTag()== null) { 
if (true) continue;};
// The order of the tag constants sets the case numbers: icon 0, wtag 1, date 2, high 3, low 4,
// rain 5.
switch (BA.switchObjectToInt(_v.getTag(),mostCurrent._c._daypanel_tag_icon,mostCurrent._c._daypanel_tag_wtag,mostCurrent._c._daypanel_tag_date,mostCurrent._c._daypanel_tag_hightemp,mostCurrent._c._daypanel_tag_lowtemp,mostCurrent._c._daypanel_tag_rain)) {
case 0: {
_iv.setObject((android.widget.ImageView)(_v.getObject()));
// The icon bitmap is loaded at the image view's own width and height, so it is decoded close to
// the size it is shown at.
_iv.setBitmap((android.graphics.Bitmap)(mostCurrent._storage._loadiconbitmapsample(_ba,_data.Icon,_iv.getWidth(),_iv.getHeight()).getObject()));
 break; }
case 1: {
_lbl.setObject((android.widget.TextView)(_v.getObject()));
_lbl.setText(BA.ObjectToCharSequence(_data.WTag));
 break; }
case 2: {
_lbl.setObject((android.widget.TextView)(_v.getObject()));
_lbl.setText(BA.ObjectToCharSequence(_data.DateString));
 break; }
case 3: {
_lbl.setObject((android.widget.TextView)(_v.getObject()));
_lbl.setText(BA.ObjectToCharSequence(_data.High));
 break; }
case 4: {
_lbl.setObject((android.widget.TextView)(_v.getObject()));
_lbl.setText(BA.ObjectToCharSequence(_data.Low));
 break; }
case 5: {
_lbl.setObject((android.widget.TextView)(_v.getObject()));
_lbl.setText(BA.ObjectToCharSequence(_data.Rain));
 break; }
}
;
 }
};
return "";
}
/**
 * Fills an entry row from _createentrypanel the same way _updatedaypanel fills a day panel: each
 * tagged child gets the field of _data that its tag names, and untagged or unknown children are
 * skipped.
 */
public static String  _updateentrypanel(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _pan,de.qualalor.weather2free.storage._entrypaneldata _data) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _i = 0;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
{
final int step3 = 1;
final int limit3 = (int) (_pan.getNumberOfViews()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_v = _pan.GetView(_i);
if (_v.getTag()== null) { 
if (true) continue;};
// Case numbers follow the order of the constants: icon 0, valid 1, temp 2, feelslike 3, rain 4,
// wind 5. A tag that matches none gives -1 and no case runs.
switch (BA.switchObjectToInt(_v.getTag(),mostCurrent._c._entrypanel_tag_icon,mostCurrent._c._entrypanel_tag_valid,mostCurrent._c._entrypanel_tag_temp,mostCurrent._c._entrypanel_tag_feelslike,mostCurrent._c._entrypanel_tag_rain,mostCurrent._c._entrypanel_tag_wind)) {
case 0: {
_iv.setObject((android.widget.ImageView)(_v.getObject()));
// The icon is loaded at the image view's size, which _createentrypanel set to the smaller of the
// column width and the usable row height.
_iv.setBitmap((android.graphics.Bitmap)(mostCurrent._storage._loadiconbitmapsample(_ba,_data.Icon,_iv.getWidth(),_iv.getHeight()).getObject()));
 break; }
case 1: {
_lbl.setObject((android.widget.TextView)(_v.getObject()));
_lbl.setText(BA.ObjectToCharSequence(_data.ValidAt));
 break; }
case 2: {
_lbl.setObject((android.widget.TextView)(_v.getObject()));
_lbl.setText(BA.ObjectToCharSequence(_data.Temp));
 break; }
case 3: {
_lbl.setObject((android.widget.TextView)(_v.getObject()));
_lbl.setText(BA.ObjectToCharSequence(_data.Feels));
 break; }
case 4: {
_lbl.setObject((android.widget.TextView)(_v.getObject()));
_lbl.setText(BA.ObjectToCharSequence(_data.Rain));
 break; }
case 5: {
_lbl.setObject((android.widget.TextView)(_v.getObject()));
_lbl.setText(BA.ObjectToCharSequence(_data.Wind));
 break; }
}
;
 }
};
return "";
}
/**
 * Fills an icon preview row from _createiconpreviewentry: the day and night icons from _entry,
 * each sampled to its image view's size, and the label text. Untagged children and tags that match
 * none of the three constants are left unchanged.
 */
public static String  _updateiconpreviewentry(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _pan,de.qualalor.weather2free.storage._iconpreviewdata _entry) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _i = 0;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
{
final int step3 = 1;
final int limit3 = (int) (_pan.getNumberOfViews()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_v = _pan.GetView(_i);
if (_v.getTag()== null) { 
if (true) continue;};
// Case order: day icon 0, night icon 1, text 2. This matches the three tags that
// _createiconpreviewentry sets.
switch (BA.switchObjectToInt(_v.getTag(),mostCurrent._c._iconpreviewentry_tag_dayicon,mostCurrent._c._iconpreviewentry_tag_nighticon,mostCurrent._c._iconpreviewentry_tag_text)) {
case 0: {
_iv.setObject((android.widget.ImageView)(_v.getObject()));
// Both icons in the row are squares of the same size, so the day and night bitmaps are sampled to
// the same size.
_iv.setBitmap((android.graphics.Bitmap)(mostCurrent._storage._loadiconbitmapsample(_ba,_entry.DayIcon,_iv.getWidth(),_iv.getHeight()).getObject()));
 break; }
case 1: {
_iv.setObject((android.widget.ImageView)(_v.getObject()));
_iv.setBitmap((android.graphics.Bitmap)(mostCurrent._storage._loadiconbitmapsample(_ba,_entry.NightIcon,_iv.getWidth(),_iv.getHeight()).getObject()));
 break; }
case 2: {
_lbl.setObject((android.widget.TextView)(_v.getObject()));
_lbl.setText(BA.ObjectToCharSequence(_entry.Text));
 break; }
}
;
 }
};
return "";
}
}
