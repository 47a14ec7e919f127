/*
 * Stand-in for the B4A Exception type: a wrapper of the last caught java.lang.Exception
 * (Common.LastException, the Application_Error argument).
 */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
}
