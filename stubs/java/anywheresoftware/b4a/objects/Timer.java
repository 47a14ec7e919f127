/*
 * Stand-in for the B4A Timer: raises "<event>_tick" on its BA on the main looper every interval
 * milliseconds while it is enabled.
 */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private Runnable current;

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public void setEnabled(boolean enabled) {
        if (current != null)
            BA.handler.removeCallbacks(current);
        current = null;
        if (!enabled)
            return;
        current = new Runnable() {
            public void run() {
                if (current != this)
                    return;
                BA.handler.postDelayed(this, interval);
                ba.raiseEvent(Timer.this, event);
            }
        };
        BA.handler.postDelayed(current, interval);
    }

    public void setInterval(long interval) {
        this.interval = interval;
        if (current != null)
            setEnabled(true);
    }
}
