package com.devbrackets.android.exomedia.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener every b milliseconds, on the main thread, between a() and b() (or stop()).
 */
public class Repeater {
    public interface RepeatListener {
        void onRepeat();
    }

    /** Delay between two calls, in milliseconds. */
    public int b = 33;
    public RepeatListener f;

    private boolean repeaterRunning;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (f != null) {
                f.onRepeat();
            }
            if (repeaterRunning) {
                handler.postDelayed(this, b);
            }
        }
    };

    /** Starts the calls, unless they already run. */
    public void a() {
        if (!repeaterRunning) {
            repeaterRunning = true;
            handler.postDelayed(pollRunnable, b);
        }
    }

    /** Stops the calls. */
    public void b() {
        repeaterRunning = false;
        handler.removeCallbacks(pollRunnable);
    }

    public void stop() {
        b();
    }
}
