/*
 * Runnable whose action is picked by an int code given at construction. Code 0 sets the shared
 * shareAvailable flag in ContextExtensionKt to true. Every other code calls a static method on a
 * library scheduling receiver instead.
 */
package com.dorroria.europafmradio.extension;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class ContextDelayedTask implements Runnable {
    public final int taskType;

    public ContextDelayedTask(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                ContextExtensionKt.shareAvailable = true;
                return;
            default:
                AlarmManagerSchedulerBroadcastReceiver.a();
                return;
        }
    }
}
