package com.devbrackets.android.exomedia.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Counts the time elapsed while running, ticking every tickDelay milliseconds: currentTime is the
 * time since the last start, storedTime what earlier runs counted.
 */
public class StopWatch {
    public boolean isRunning;
    public boolean isThreaded;
    public long startTime;
    public long currentTime;
    public long storedTime;
    public int tickDelay = 33;
    public HandlerThread handlerThread;
    public Handler delayedHandler = new Handler(Looper.getMainLooper());

    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            currentTime = System.currentTimeMillis() - startTime;
            if (isRunning) {
                delayedHandler.postDelayed(this, tickDelay);
            }
        }
    };

    /** Stops counting and keeps the time counted so far. */
    public void stop() {
        if (!isRunning) {
            return;
        }
        delayedHandler.removeCallbacks(tickRunnable);
        if (handlerThread != null) {
            handlerThread.quit();
        }
        isRunning = false;
        currentTime = 0;
        storedTime += System.currentTimeMillis() - startTime;
    }
}
