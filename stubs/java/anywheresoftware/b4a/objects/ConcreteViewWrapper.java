/*
 * Stand-in for the B4A core library's ConcreteViewWrapper: a wrapper of any View (what Panel.GetView
 * returns and what the app converts raw views into).
 */
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
