/*
 * Stand-in for the B4A LayoutValues type: the screen's size in pixels and its scale (density), as
 * Common.GetDeviceLayoutValues reports them.
 */
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale = 1;

    /** The screen diagonal in inches, counting 160 pixels per inch at scale 1. */
    public double getApproximateScreenSize() {
        return Math.sqrt((double) Width * Width + (double) Height * Height) / (160 * Scale);
    }
}
