package com.oblazo.android.push.services;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.push.utils.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Service that executes geofence alerts
 * Not use com.oblazo.android.commons.utils.Log, is not compatible in background and not return data on the log
 * Use android.util.Log
 */

public class GeofenceTransitionsIntentService extends IntentService {

    private static final String TAG = "GeofenceTransitionsIntentService";

    /**
     * Gets transition details and returns them as a formatted string.
     *
     * @param geofenceTransition The ID of the geofence transition.
     */
    private static String getGeofenceTransitionDetails(int geofenceTransition, List<Geofence> triggeringGeofences) {

        // One event can trigger several geofences, and their request ids are joined into one text.
        ArrayList<String> triggeringGeofencesIdsList = new ArrayList<>();
        for (Geofence geofence : triggeringGeofences) {
            triggeringGeofencesIdsList.add(geofence.getRequestId());
        }

        String status = null;
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            status = "Estás cerca de";
        } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            status = "Has salido de";
        } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {
            status = "Llevas 10 minutos dentro de";
        }

        // A space separates the status and each " y de " separator from the ids.
        // For example, EXIT with "A" gives "Has salido de A".
        return
                status + " "
                        + TextUtils.join(" y de ", triggeringGeofencesIdsList);
    }

    public GeofenceTransitionsIntentService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // From Android O on, this service is made foreground with id 2, on its own channel.
            // NightService uses id 1.
            startForeground(2, ServiceUtils.foregroundNotification(this, TAG));
        }
    }

    /**
     * Maps geofence error codes to their human-readable equivalents.
     *
     * @param errorCode An error code constant defined in GeofenceStatusCodes
     * @return A String describing the error
     */
    private static String geofenceErrorMessages(int errorCode)  {
        switch(errorCode){
            case GeofenceStatusCodes
                    .GEOFENCE_NOT_AVAILABLE:
                return "Geofences not available";
            case GeofenceStatusCodes
                    .GEOFENCE_TOO_MANY_GEOFENCES:
                return "Too many Geofences";
            case GeofenceStatusCodes
                    .GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "Too many pending intents";
            // Any code not listed maps to the generic text.
            default:
                return "Unknown error";
        }
    }

    /**
     * Does nothing; no notification is shown by this service.
     */
    private void sendNotification(String notificationDetails) {
    }

    /**
     * Handles incoming intents.
     * @param intent sent by Location Services. This Intent is provided to Location
     *               Services (inside a PendingIntent) when addGeofences() is called.
     */
    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        Log mLog = new Log(TAG, getApplicationContext());
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // Test that there is no error.
        if(geofencingEvent.hasError()){
            String errorMessage = geofenceErrorMessages(geofencingEvent.getErrorCode());
            // The fixed text is used as the tag and the error message as the log message.
            android.util.Log.w("GeofenceServ hasError",errorMessage);
            return;
        }

        // Get the transition type.
        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        // Check if the transition type is of interest.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT ||
                geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {

            // Get the geofences that were triggered. A single event can trigger multiple geofences.
            List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

            String geofenceTransitionDetails = getGeofenceTransitionDetails(geofenceTransition, triggeringGeofences);

            // Send notification and log the transition details.
            sendNotification(geofenceTransitionDetails);
            // android.util.Log is used for the output, as the class comment requires.
            android.util.Log.w("SendNotification ",geofenceTransitionDetails);

        } else {
            // Log the error.
            android.util.Log.w("Error transicion",String.valueOf(geofenceTransition));
        }
    }
}
