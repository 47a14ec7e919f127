/*
 * Stand-in for the de.qualalor.scrolldialog library's ScrollDialog: a modal AlertDialog whose content is
 * the given view inside a ScrollView, with up to three buttons (positive, cancel = neutral, negative).
 * Show blocks the caller (locationlist._editcity loops on its answer) by running the main message queue in
 * a nested loop until a button is pressed, and returns the DialogResponse (the DialogInterface.BUTTON_*
 * value; back key = CANCEL).
 */
package de.qualalor.scrolldialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollDialog {
    private View content;
    private Integer answer;

    /** The dialog's content, width and height in pixels (its size is set now, before Show). */
    public void AddView(View view, int width, int height) {
        content = view;
        view.setLayoutParams(new BALayout.LayoutParams(0, 0, width, height));
    }

    /** Shows the dialog (empty button texts leave that button out) and waits for the pressed button. */
    public int Show(String title, String positive, String cancel, String negative, final BA ba, Bitmap icon) {
        ScrollView sv = new ScrollView(ba.context);
        if (content.getParent() != null) // shown again
            ((ViewGroup) content.getParent()).removeView(content);
        sv.addView(content);
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                answer = which;
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setView(sv)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface d) {
                        answer = DialogInterface.BUTTON_NEUTRAL;
                    }
                });
        if (positive != null && positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel != null && cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative != null && negative.length() > 0)
            b.setNegativeButton(negative, click);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        answer = null;
        b.show();
        try {
            MessageQueue queue = Looper.myQueue();
            java.lang.reflect.Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            while (answer == null) {
                if (queue.isIdle()) {
                    Thread.sleep(10);
                    continue;
                }
                Message m = (Message) next.invoke(queue);
                if (m == null)
                    break;
                m.getTarget().dispatchMessage(m);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return answer == null ? DialogInterface.BUTTON_NEUTRAL : answer;
    }
}
