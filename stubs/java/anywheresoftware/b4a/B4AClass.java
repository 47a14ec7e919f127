/*
 * Stand-in for the B4A core runtime's B4AClass: the base of the app's classes (class instance BA,
 * the activity BA of its process, initialized state).
 */
package anywheresoftware.b4a;

public interface B4AClass {
    boolean IsInitialized();

    abstract class ImplB4AClass implements B4AClass {
        public BA ba;

        public boolean IsInitialized() {
            return ba != null;
        }

        /** The BA of the activity now current in the process that created this instance; null while none is. */
        public BA getActivityBA() {
            java.lang.ref.WeakReference<BA> w = ba.sharedProcessBA.activityBA;
            return w == null ? null : w.get();
        }
    }
}
