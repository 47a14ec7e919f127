/*
 * Stand-in for the B4A core library's drawable.CanvasWrapper: a Canvas drawing on a mutable bitmap, and
 * text measuring (text sizes in sp-like units, multiplied by the screen density).
 */
package anywheresoftware.b4a.objects.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class CanvasWrapper {
    public Canvas canvas;

    public void Initialize2(Bitmap bitmap) {
        canvas = new Canvas(bitmap);
    }

    public void DrawColor(int color) {
        canvas.drawColor(color);
    }

    public void DrawPoint(float x, float y, int color) {
        Paint p = new Paint();
        p.setColor(color);
        canvas.drawPoint(x, y, p);
    }

    private static Paint paint(Typeface typeface, float textSize) {
        Resources r = BA.applicationContext != null ? BA.applicationContext.getResources() : Resources.getSystem();
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(typeface);
        p.setTextSize(textSize * r.getDisplayMetrics().density);
        return p;
    }

    public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
        return paint(typeface, textSize).measureText(text);
    }

    public float MeasureStringHeight(String text, Typeface typeface, float textSize) {
        Rect bounds = new Rect();
        paint(typeface, textSize).getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void InitializeMutable(int width, int height) {
            setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        public int getWidth() {
            return getObject().getWidth();
        }

        public int getHeight() {
            return getObject().getHeight();
        }
    }
}
