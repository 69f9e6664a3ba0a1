/*
 * Receives Firebase Cloud Messaging data messages and token refreshes. Each data payload is turned
 * into a JSON object and parsed into a Push. That push is shown and acknowledged only when its app
 * key validates and equals the stored app key. A new token is registered with the server when none
 * is stored or it differs from the stored one, and it is then saved.
 */
package com.oblazo.android.push.services;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.CoreValidations;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.push.models.Push;
import com.oblazo.android.push.models.PushNotification;
import com.oblazo.android.push.utils.PushPreferenceUtils;
import com.oblazo.android.push.utils.PushServiceUtils;
import com.oblazo.android.push.utils.ServiceUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Firebase service listener to receive incoming notifications
 */

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String TAG = "[IND][FCM]Message";
    /**
     * Holds the most recently parsed push, overwritten on each message.
     */
    Push push;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Context mContext =  this.getApplicationContext();

        Log log = new Log(TAG, mContext);
        log.d("From: " + remoteMessage.getFrom() +  "\nTo: " + remoteMessage.getTo()).writeLog();

        // Check if message contains a data payload
        if (remoteMessage.getData() != null) {
            Map<String, String> mapData = remoteMessage.getData();
            // Each payload entry becomes a string-valued JSON field.
            JSONObject remoteData = new JSONObject(mapData);

            try {
                // Indents the logged JSON by four spaces; like the Push parsing below, it can
                // throw the JSONException caught at the end.
                log.i("Data: " + remoteData.toString(4)).writeLog();
                push = new Push(mContext, remoteData);
                log.d("appKey: " + push.getAppKey()).writeLog();

                // Pushes for another or invalid app key are dropped, with nothing shown and no
                // acknowledgment sent; the notification is shown before the received event is
                // sent.
                if (push != null &&
                    push.getAppKey() != null &&
                    CoreValidations.INSTANCE.isValidated(push.getAppKey()) &&
                    push.getAppKey().equals(CorePreferenceUtils.getAppKey(mContext))){

                    showNotification(mContext, push);
                    // Trigger acknowledgment event
                    PushServiceUtils.INSTANCE.sendPushEventReceived(mContext, push);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        try{
            android.util.Log.d(TAG, "Refreshed token");
            Context mContext = this.getApplicationContext();
            // For example, stored "abc" and new "xyz" registers the new token, an equal token
            // skips registration, and no stored token always registers.
            if (PushPreferenceUtils.Companion.getPushToken(mContext) == null || (token != null && !token.equals(PushPreferenceUtils.Companion.getPushToken(mContext)))) {
                ServiceUtils.registerPushToken(mContext, token, -1);
            }
            // The token is saved even when unchanged, after any registration call has been made.
            PushPreferenceUtils.Companion.setPushToken(mContext, token);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showNotification(Context mContext, Push push) {
        //Show the notification
        PushNotification pushNotification = new PushNotification(push);
        pushNotification.showNotification(mContext);
    }
}
