/*
 * Stand-in for the RichString library (anywheresoftware.b4a.agraham.richstring): RichString wraps a styled
 * CharSequence; RichStringFormatter turns markup "<token>text<token>" into android.text spans. Token types as the
 * app uses them: 1 = text colour (value: the colour as a number), 4 = style (value: 1 bold, 2 italic, 3 both).
 */
package anywheresoftware.b4a.agraham.richstring;

import java.util.ArrayList;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import anywheresoftware.b4a.AbsObjectWrapper;

public class RichStringBuilder {

    public static class RichString extends AbsObjectWrapper<CharSequence> {
        public void Initialize(CharSequence text) {
            setObject(text);
        }
    }

    public static class RichStringFormatter {
        private final ArrayList<String> tokens = new ArrayList<String>();
        private final ArrayList<int[]> styles = new ArrayList<int[]>();

        /** The sample tag names a token kept for a sample text; the app's texts do not use it. */
        public void Initialize(String sampleTag) {
            tokens.clear();
            styles.clear();
        }

        public void AddToken(String token, int type, String value) {
            tokens.add(token);
            styles.add(new int[]{type, (int) (long) Double.parseDouble(value)});
        }

        /** Each text between a token and the next same token gets the token's span; the tokens are removed. */
        public RichString Format(CharSequence text) {
            SpannableStringBuilder sb = new SpannableStringBuilder(text);
            while (true) {
                int at = -1, which = -1;
                String s = sb.toString();
                for (int i = 0; i < tokens.size(); i++) {
                    int p = s.indexOf(tokens.get(i));
                    if (p >= 0 && (at < 0 || p < at)) {
                        at = p;
                        which = i;
                    }
                }
                if (at < 0)
                    break;
                String token = tokens.get(which);
                int close = s.indexOf(token, at + token.length());
                if (close < 0) {
                    sb.delete(at, at + token.length());
                    continue;
                }
                sb.delete(close, close + token.length());
                sb.delete(at, at + token.length());
                int[] st = styles.get(which);
                Object span = st[0] == 1 ? new ForegroundColorSpan(st[1]) : st[0] == 4 ? new StyleSpan(st[1]) : null;
                if (span != null && close - token.length() > at)
                    sb.setSpan(span, at, close - token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            RichString rs = new RichString();
            rs.Initialize(sb);
            return rs;
        }
    }
}
