/*
 * Stand-in for the B4A core runtime's B4AMenuItem: a plain options-menu item record that the activities
 * turn into android.view.MenuItems (title, icon, show in the action bar, event prefix of its click).
 */
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
    public CharSequence title;
    public Drawable drawable;
    public boolean addToBar;
    public String eventName;
}
