package com.oblazo.android.push.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.push.models.Push;
import com.oblazo.android.push.models.PushNotification;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Geofence transition controller receiver in background
 */

public class GeofenceTransitionsReceiver extends BroadcastReceiver {
    private static String TAG = "GeofenceTransitionsReceiver";
    /**
     * Built once from TAG at class load, so reassigning TAG later does not change the action.
     * Senders must use this constant.
     */
    public static final String ACTION_GEOFENCE = TAG+".Action.GEOFENCE";

    /**
     * Gets transition details and returns them as a formatted string.
     *
     * @param geofenceTransition The ID of the geofence transition.
     */
    private static String getGeofenceTransitionDetails(int geofenceTransition, List<Geofence> triggeringGeofences) {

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

        // A space follows the status and each " y de " separator. For example, ENTER with
        // ids "A" and "B" gives "Estás cerca de A y de B". Status stays null for any other
        // transition, but onReceive only passes the three handled ones.
        return
                status + " "
                        + TextUtils.join(" y de ", triggeringGeofencesIdsList);
    }



    /**
     * Maps geofence error codes to their human-readable equivalents.
     *
     * @param errorCode An error code constant defined in GeofenceStatusCodes
     * @return A String describing the error
     */
    private static String geofenceErrorMessages(int errorCode) {
        switch (errorCode) {
            case GeofenceStatusCodes
                    .GEOFENCE_NOT_AVAILABLE:
                return "Geofences not available";
            case GeofenceStatusCodes
                    .GEOFENCE_TOO_MANY_GEOFENCES:
                return "Too many Geofences";
            case GeofenceStatusCodes
                    .GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "Too many pending intents";
            // Any code not listed, including success codes, maps to the generic text.
            default:
                return "Unknown error";
        }
    }

    /**
     * Posts a notification in the notification bar when a transition is detected.
     */
    private void sendNotification(String notificationDetails, Context context) {
        try {
            // The details go into the body unescaped. A quote in a geofence request id breaks the
            // JSON, and the JSONException below then means no notification is shown. The id falls
            // in 1 to 100 (random 0.995 gives 100), so two notifications can share an id.
            String json =
                    "{\n" +
                    "    \"appKey\": \"1234\",\n" +
                    "    \"id\": "+((int)((Math.random() * 100) + 1))+",\n" +
                    "    \"title\": \"Ejemplo te vigila\",\n" +
                    "    \"body\": \""+notificationDetails+".\",\n" +
                    "    \"action\": {\n" +
                    "        \"destroy\": \"true\",\n" +
                    "        \"type\": \"url\",\n" +
                    "        \"url\": \"https://site.example\"\n" +
                    "    }\n" +
                    "}";
            Push push = new Push(new JSONObject(json));
            PushNotification pushNotification = new PushNotification(push);
            pushNotification.showNotification(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Intents with any other action are ignored.
        if (ACTION_GEOFENCE.equals(action)) {
            Log log = new Log(TAG, context);
            GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

            // On error, handling ends after logging and no notification is posted.
            if(geofencingEvent.hasError()){
                String errorMessage = geofenceErrorMessages(geofencingEvent.getErrorCode());
                log.e(ErrorCode.GENERAL_ERROR.getErrorId() + ": Geofence Onreceive"+errorMessage).writeLog();
                return;
            }

            int geofenceTransition = geofencingEvent.getGeofenceTransition();

            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                    geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT ||
                    geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {

                List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
                String geofenceTransitionDetails = getGeofenceTransitionDetails(geofenceTransition, triggeringGeofences);

                sendNotification(geofenceTransitionDetails, context);
                log.d("Geofence SendNotification "+geofenceTransitionDetails).writeLog();
            } else {
                // Transitions other than enter, exit and dwell are only logged.
                log.w("Geofence Error: " + geofenceTransition).writeLog();
            }
        }
    }
}
