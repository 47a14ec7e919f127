/*
 * Stand-in for the B4A JSON library's JSONParser: hands on to org.json of the Android framework. NextObject gives
 * a Map; nested objects are Map.MyMap and arrays java.util.List, as B4A code reads them.
 */
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    public Map NextObject() throws JSONException {
        return toMap(new JSONObject(text));
    }

    private static Map toMap(JSONObject o) throws JSONException {
        Map m = new Map();
        m.Initialize();
        for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            String k = keys.next();
            m.Put(k, convert(o.get(k)));
        }
        return m;
    }

    private static Object convert(Object v) throws JSONException {
        if (v instanceof JSONObject)
            return toMap((JSONObject) v).getObject();
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            ArrayList<Object> l = new ArrayList<Object>(a.length());
            for (int i = 0; i < a.length(); i++)
                l.add(convert(a.get(i)));
            return l;
        }
        return v == JSONObject.NULL ? null : v;
    }
}
