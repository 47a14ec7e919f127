/*
 * Stand-in for the B4A core library's RemoteViewsWrapper: the RemoteViews of a home-screen widget owned by
 * a service module. Views are addressed by name (R.id "<module>_<view>", lower case); clicks on views whose
 * "<view>_click" sub exists come back as broadcasts to the module's _BR receiver with extra
 * "b4a_internal_event"; HandleWidgetEvents turns widget intents into the module's event subs.
 */
package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import anywheresoftware.b4a.BA;

public class RemoteViewsWrapper {
    public RemoteViews current;
    private BA ba;
    private int layoutId;
    private String eventName;

    public static RemoteViewsWrapper createRemoteViews(BA ba, int layoutId, String layoutName, String eventName) {
        RemoteViewsWrapper rv = new RemoteViewsWrapper();
        rv.ba = ba;
        rv.layoutId = layoutId;
        rv.eventName = eventName.toLowerCase(BA.cul);
        rv.current = rv.make();
        return rv;
    }

    private static String module(BA ba) {
        return ba.className.substring(ba.className.lastIndexOf('.') + 1);
    }

    private ComponentName receiver() {
        return new ComponentName(ba.context, ba.className + "$" + module(ba) + "_BR");
    }

    /** A fresh RemoteViews with the click broadcasts of every view that has a "<view>_click" sub. */
    private RemoteViews make() {
        RemoteViews r = new RemoteViews(BA.packageName, layoutId);
        if (ba.htSubs == null)
            return r;
        int code = 1;
        for (String sub : ba.htSubs.keySet()) {
            if (!sub.endsWith("_click"))
                continue;
            int id = idOf(ba, sub.substring(0, sub.length() - 6));
            if (id == 0)
                continue;
            Intent i = new Intent(BA.packageName + ".WIDGET_CLICK").setComponent(receiver());
            i.putExtra("b4a_internal_event", sub);
            r.setOnClickPendingIntent(id, PendingIntent.getBroadcast(ba.context, code++, i,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return r;
    }

    private static int idOf(BA ba, String view) {
        return ba.context.getResources().getIdentifier((module(ba) + "_" + view).toLowerCase(BA.cul), "id",
                BA.packageName);
    }

    public int getIdForView(BA ba, String viewName) {
        int id = idOf(ba, viewName);
        if (id == 0)
            throw new RuntimeException("View not found in the widget layout: " + viewName);
        return id;
    }

    public void checkNull() {
        if (current == null)
            current = make();
    }

    public void SetText(BA ba, String viewName, CharSequence text) {
        checkNull();
        current.setTextViewText(getIdForView(ba, viewName), text);
    }

    public void SetTextColor(BA ba, String viewName, int color) {
        checkNull();
        current.setTextColor(getIdForView(ba, viewName), color);
    }

    public void SetImage(BA ba, String viewName, Bitmap bitmap) {
        checkNull();
        current.setImageViewBitmap(getIdForView(ba, viewName), bitmap);
    }

    public void UpdateWidget(BA ba) {
        checkNull();
        AppWidgetManager.getInstance(ba.context).updateAppWidget(receiver(), current);
        current = make();
    }

    /** Raises the sub for a widget intent (update request, disabled, view click); true when it was one. */
    public boolean HandleWidgetEvents(BA ba, Intent intent) {
        if (intent == null)
            return false;
        String event = intent.getStringExtra("b4a_internal_event");
        if (event == null) {
            String action = intent.getAction();
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action))
                event = eventName + "_requestupdate";
            else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action))
                event = eventName + "_disabled";
            else
                return false;
        }
        ba.raiseEvent(this, event);
        return true;
    }
}
