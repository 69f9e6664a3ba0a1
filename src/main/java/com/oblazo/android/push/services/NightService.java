package com.oblazo.android.push.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.push.Configuration;
import com.oblazo.android.push.api.Client;
import com.oblazo.android.push.api.requests.ApplicationRequest;
import com.oblazo.android.push.api.requests.DeviceRequest;
import com.oblazo.android.push.utils.ServiceUtils;

import org.json.JSONObject;

/**
 * Service that requests the application configuration, updates it and sends the device.
 */

public class NightService extends IntentService {

    private static final String TAG = "NightService";

    /**
     * Constructor
     */
    public NightService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Foreground starts on every API level with id 1. The notification needs a small icon,
        // and from Android O on a channel.
        startForeground(1, ServiceUtils.foregroundNotification(this, TAG));
    }

    /**
     * Handles incoming intents.
     * @param intent the intent that started the service
     */
    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        Context context = this.getApplicationContext();
        new Log(TAG, context).i(TAG + " started").writeLog();

        // The device is sent only after the configuration has been updated from a successful
        // response.
        Client.getApplicationAll(new ApplicationRequest(context), new BaseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Configuration configuration = new Configuration(response);
                configuration.updateConfiguration(context, true);
                Client.putDevice(new DeviceRequest(context, response), -1, null);
            }

            @Override
            public void onFail(ErrorModel error) {

            }
        });

    }
}
