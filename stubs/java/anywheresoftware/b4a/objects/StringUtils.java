/*
 * Stand-in for the B4A StringUtils library: MeasureMultilineTextHeight lays the text out with
 * android.text.StaticLayout in the label's paint and width.
 */
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.view.ViewGroup;
import android.widget.TextView;

public class StringUtils {
    /** Height in pixels of text laid out in the label's width (its layout width when set, else its width). */
    public int MeasureMultilineTextHeight(TextView tv, CharSequence text) {
        ViewGroup.LayoutParams lp = tv.getLayoutParams();
        int width = (lp != null && lp.width > 0 ? lp.width : tv.getWidth()) - tv.getPaddingLeft() - tv.getPaddingRight();
        return StaticLayout.Builder.obtain(text, 0, text.length(), tv.getPaint(), Math.max(0, width))
                .setLineSpacing(tv.getLineSpacingExtra(), tv.getLineSpacingMultiplier())
                .setIncludePad(tv.getIncludeFontPadding()).build().getHeight();
    }
}
