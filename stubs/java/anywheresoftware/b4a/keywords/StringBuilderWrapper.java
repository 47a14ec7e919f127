/*
 * Stand-in for the B4A StringBuilder type: a wrapper of java.lang.StringBuilder (also the text argument of
 * the SAX parser's end-element event; its toString() is the text).
 */
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
    public void Initialize() {
        setObject(new StringBuilder());
    }

    public StringBuilderWrapper Append(String text) {
        getObject().append(text);
        return this;
    }

    public String ToString() {
        return getObject().toString();
    }
}
