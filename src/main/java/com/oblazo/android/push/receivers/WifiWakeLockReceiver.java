/*
 * Handles two broadcast actions whose names are built from TAG. The alarm action holds a partial
 * wake lock so the CPU stays awake while log rotation runs, then releases it. The network alarm
 * action schedules the WifiStatusService job to run between 30 and 60 seconds later.
 */
package com.oblazo.android.push.receivers;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.annotation.RequiresApi;

import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.push.services.WifiStatusService;
import com.oblazo.android.push.utils.FileUtils;

/**
 * Handles the log rotation alarm and schedules the wifi status job
 */

public class WifiWakeLockReceiver extends BroadcastReceiver {

    private static String TAG = "AlarmReceiver";
    /**
     * Resolves to "AlarmReceiver.Action.ALARM"; senders must use these constants so the equals
     * checks match.
     */
    public static final String ACTION_ALARM = TAG+".Action.ALARM";
    public static final String ACTION_NETWORK_ALARM = TAG+".Action.NETWORK_ALARM";

    @RequiresApi
    @Override
    public void onReceive(Context context, Intent intent) {
        Log log = new Log(TAG, context);

        String action = intent.getAction();
        if (ACTION_ALARM.equals(action)) {
            log.i("Intent: action " + intent.getAction());
            PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running even with the screen off, covering the
            // rotation call before release.
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            wakeLock.acquire();
            FileUtils.logRotation(context);
            log.i("AlarmReceiver ok");
            wakeLock.release();
        }
        if (ACTION_NETWORK_ALARM.equals(action)) {

            ComponentName serviceName = new ComponentName(context, WifiStatusService.class);

            // Job id 0 is fixed, so scheduling again replaces any pending job with that id.
            JobInfo.Builder builder = new JobInfo.Builder(0, serviceName);
            // At least 30000 ms must pass before the job runs; the deadline below forces it to run
            // by 60000 ms.
            builder.setMinimumLatency(30*1000);
            builder.setOverrideDeadline(2*30*1000);

            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(builder.build());
        }

    }

}
