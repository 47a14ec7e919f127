/*
 * Stand-in for the B4A core runtime's B4AActivity: the marker interface of the app's activities (main,
 * locationlist, about, iconsets), through which menu items are handed to the activity.
 */
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
