/*
 * Handles location update intents by measuring how far the latest fix is from the stored latitude
 * and longitude. When the fix has moved at least the configured distance, 100 metres by default,
 * it posts a location event and stores the new point; otherwise it only logs. Any exception is
 * printed and swallowed, so a failed update leaves the stored point unchanged.
 */
package com.oblazo.android.push.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.annotation.Nullable;

import com.google.android.gms.location.LocationResult;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.push.api.Client;
import com.oblazo.android.push.api.requests.EventRequest;

/**
 * Location get service triggered by pending intent
 *
 * <service android:name="com.oblazo.android.push.services.LocationService" />
 */

public class LocationService extends IntentService {
    private static final String TAG = "LocationService";
    public static final String ACTION_LOCATION_UPDATE = TAG + ".Action.LOCATION_UPDATE";

    public LocationService() {
        super(TAG);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        try{
            Context mContext = this.getApplicationContext();
            Log mLog = new Log(TAG, mContext);
            if (intent != null) {
                if (ACTION_LOCATION_UPDATE.equals(intent.getAction())) {
                    LocationResult result = LocationResult.extractResult(intent);
                    if (result != null) {
                        // Location distances are in metres, and a stored distance of 0 means the
                        // 100 metre default is used.
                        int radious = 100;  // radius
                        if (CorePreferenceUtils.getLocationDistance(mContext) != 0){
                            radious = CorePreferenceUtils.getLocationDistance(mContext);
                        }
                        // Built with an empty provider, it serves only as the point to measure
                        // from; the stored coordinates are floats.
                        Location prevLatitudeLongitude = new Location("");
                        prevLatitudeLongitude.setLatitude(CorePreferenceUtils.getLocationLatitude(mContext));
                        prevLatitudeLongitude.setLongitude(CorePreferenceUtils.getLocationLongitude(mContext));
                        Location location = result.getLastLocation();
                        // For example, with a radius of 100, a fix 150 m away is reported and one
                        // 80 m away is not.
                        if (location.distanceTo(prevLatitudeLongitude) >= radious) {
                            mLog.d("Latitude: " + location.getLatitude() + " Longitude: " + location.getLongitude()
                            ).writeLog();

                            EventRequest eventRequest = new EventRequest(mContext);
                            eventRequest.setLocation(location.getLatitude(), location.getLongitude());
                            Client.postEventLocation(eventRequest);
                            // The reference point moves only after a report, so small moves add up
                            // until they reach the radius.
                            CorePreferenceUtils.setLocationLatitude(mContext,(float)location.getLatitude());
                            CorePreferenceUtils.setLocationLongitude(mContext,(float)location.getLongitude());

                        } else {
                            mLog.d("Location change is not significant");
                        }
                    }
                }
            }

            CorePreferenceUtils.getLocationEnabled(mContext);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
