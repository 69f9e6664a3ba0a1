/*
 * Builds endpoint URLs for the push service and sends application, device, topic and event
 * requests through the HTTP helpers inherited from BaseClient. Each public method first resolves
 * the base URL with getApiURL and checks the app key format for the request's Context. It then
 * sends the request with a response handler that wraps the optional callback. When the check
 * fails, methods that take a callback report APPKEY_BAD_REQUEST to it. Event methods without a
 * callback post with no handler, or with a handler that has no callback, so their failures never
 * reach the caller. putDevice also skips the network call unless stored device state shows an
 * update is due.
 */
package com.oblazo.android.push.api;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.oblazo.android.commons.api.BaseClient;
import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.CoreValidations;
import com.oblazo.android.commons.utils.ErrorUtils;
import com.oblazo.android.commons.utils.Utils;
import com.oblazo.android.push.api.requests.ApplicationRequest;
import com.oblazo.android.push.api.requests.DeviceRequest;
import com.oblazo.android.push.api.requests.EventRequest;
import com.oblazo.android.push.api.responses.ApplicationResponse;
import com.oblazo.android.push.api.responses.DeviceResponse;
import com.oblazo.android.push.api.responses.EventResponse;
import com.oblazo.android.push.models.Device;
import com.oblazo.android.push.utils.PushPreferenceUtils;
import com.oblazo.android.push.utils.PushValidations;

import org.json.JSONException;

/**
 * Every member is static, so calls go through the class itself and share no instance state.
 */
public class Client extends BaseClient {

    /**
     * Default base URL, used when core preferences hold no API URL. Its v1 segment is what the v2
     * event methods rewrite.
     */
    private static final String URL_BASE = "https://device-api.push-service.example/v1";
    private static final String ENDPOINT_APPLICATION = "/application";
    private static final String ENDPOINT_APPLICATION_ALL = "/application/all";
    private static final String ENDPOINT_DEVICE = "/device";
    private static final String ENDPOINT_PUSH = "/push";
    private static final String ENDPOINT_EVENT = "/event";
    private static final String ENDPOINT_DEVICE_TOPICS = "/device/topics";

    /**
     * Event endpoints are appended to the base URL. ENDPOINT_PUSH is combined with
     * ENDPOINT_EVENT_CLICK, ENDPOINT_EVENT_CUSTOM or ENDPOINT_RECEIVED for the v2 routes, giving
     * paths such as /push/event/click.
     */
    private static final String ENDPOINT_EVENT_NETWORK = "/event/network";
    private static final String ENDPOINT_EVENT_LOCATION = "/event/location";
    private static final String ENDPOINT_EVENT_PERMISSION = "/event/permission";
    private static final String ENDPOINT_EVENT_PUSH = "/event/push";
    private static final String ENDPOINT_EVENT_VISIT = "/event/visit";
    private static final String ENDPOINT_EVENT_CLICK = "/event/click";
    private static final String ENDPOINT_EVENT_CUSTOM = "/event/custom";
    private static final String ENDPOINT_RECEIVED = "/event/received";

    private static final String TAG = "[IND]api.Client";


    private static String getApiURL(Context context) {
        String url;
        if (CorePreferenceUtils.getApiURL(context) != null) {
            url = CorePreferenceUtils.getApiURL(context);
            if ("/" .equals(url.substring(url.length() - 1)))
                url = url.substring(0, url.length() - 1);
        } else {
            url = URL_BASE;
        }
        return url;
    }


    //APPLICATION

    public static void getApplicationAll(ApplicationRequest request, @Nullable BaseCallback callback) {
        // Uses CoreValidations.isAppKeyFormat, as postDevice does, rather than the
        // PushValidations.isValidFormatRequest check used by the later device and event methods.
        if (CoreValidations.isAppKeyFormat(request.getContext())) {
            String URL = getApiURL(request.getContext()) + ENDPOINT_APPLICATION_ALL;
            ApplicationResponse handler = new ApplicationResponse(request.getContext(), callback);

            get(URL, request.getApplicationRequest(), handler);
        } else {
            if (callback != null)
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
        }
    }

    //DEVICE


    public static void postDevice(DeviceRequest deviceRequest, @Nullable BaseCallback callback) {
        if (CoreValidations.isAppKeyFormat(deviceRequest.getContext())) {
            String URL = getApiURL(deviceRequest.getContext()) + ENDPOINT_DEVICE;
            DeviceResponse handler = new DeviceResponse(deviceRequest.getContext(), callback);

            post(URL, deviceRequest.postDeviceRequest(), handler);
        } else {
            if (callback != null)
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
        }
    }

    public static void getDevice(DeviceRequest deviceRequest, @Nullable BaseCallback callback) {
        if (PushValidations.INSTANCE.isValidFormatRequest(deviceRequest.getContext())) {
            String URL = getApiURL(deviceRequest.getContext()) + ENDPOINT_DEVICE;
            DeviceResponse handler = new DeviceResponse(deviceRequest.getContext(), callback);

            get(URL, deviceRequest.getDeviceRequest(), handler);
        } else {
            if (callback != null)
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
        }
    }


    /**
     * Sends the device PUT only when an update is due; otherwise it answers the callback at once
     * without any request. A permissionState of -1 means the status is read from the system
     * notification setting. Any other value is sent as given and leaves permission equal to the
     * stored flag, so only the -1 path can trigger the permission-change condition.
     */
    public static void putDevice(DeviceRequest deviceRequest, int permissionState, @Nullable BaseCallback callback) {
        try {
            boolean permissionOld = false;
            if (PushPreferenceUtils.Companion.getDeviceEnabled(deviceRequest.getContext())) permissionOld = true;
            boolean permission = permissionOld;
            // Example: the stored flag is false and notifications are now enabled. permissionState
            // becomes 1 and permission becomes true, which differs from permissionOld and forces
            // the PUT.
            if (permissionState == -1) {
                boolean alertPermission = false;
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(deviceRequest.getContext());
                if (notificationManagerCompat.areNotificationsEnabled()) alertPermission = true;
                permissionState = (alertPermission) ? 1 : 0;
                permission = alertPermission;
            }
            deviceRequest.setStatus(permissionState);
            // A non-zero saved timestamp takes precedence over the fresh value, so the expiry
            // check measures from the last recorded PUT. Zero means nothing was recorded, and the
            // value from Utils.getPutRequestTimeStamp is used instead.
            long timeStamp = Utils.INSTANCE.getPutRequestTimeStamp();
            long timeStampSaved = PushPreferenceUtils.Companion.getPutRequestTimestamp(deviceRequest.getContext());
            if (timeStampSaved != 0) timeStamp = timeStampSaved;
            //PUT request will be done:
            // 1) If data inside was not saved before or
            // 2) If permission has change "permission inside enable definition" or
            // 3) If deviceJson has changed
            // 4) If timestamp is exceeded
            // 5) If secured data is enabled
            if (CorePreferenceUtils.getSecuredDataEnabled(deviceRequest.getContext())
                    || (PushPreferenceUtils.Companion.getDeviceJson(deviceRequest.getContext()) == null)
                    || (permission != permissionOld)
                    || !(PushPreferenceUtils.Companion.getDeviceJson(deviceRequest.getContext()).equals(deviceRequest.getDevice().toString()))
                    || (PushValidations.INSTANCE.isPutRequestExceed(timeStamp))) {
                //Validate key format
                if (PushValidations.INSTANCE.isValidFormatRequest(deviceRequest.getContext())) {
                    // The timestamp is stored before put is called, so the next expiry window
                    // starts now whatever the outcome of this request.
                    PushPreferenceUtils.Companion.setPutRequestTimestamp(deviceRequest.getContext(), Utils.INSTANCE.getPutRequestTimeStamp());
                    final String URL = getApiURL(deviceRequest.getContext()) + ENDPOINT_DEVICE;
                    DeviceResponse handler = new DeviceResponse(deviceRequest.getContext(), callback);
                    put(URL, deviceRequest.putDeviceRequest(), handler);
                } else {
                    if (callback != null)
                        callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
                }
            } else {
                // Nothing changed, so no request is made and the callback receives the device that
                // Device.deviceCallback builds for this Context.
                if (callback != null)
                    callback.onSuccess(Device.Companion.deviceCallback(deviceRequest.getContext()));
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            if (callback != null)
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
        }
    }

    /**
     * The three topic methods share ENDPOINT_DEVICE_TOPICS and differ only in HTTP verb and in
     * which DeviceRequest body they send.
     */
    public static void getDeviceTopics(DeviceRequest deviceRequest, @Nullable BaseCallback callback) {
        if (PushValidations.INSTANCE.isValidFormatRequest(deviceRequest.getContext())) {
            String URL = getApiURL(deviceRequest.getContext()) + ENDPOINT_DEVICE_TOPICS;
            DeviceResponse handler = new DeviceResponse(deviceRequest.getContext(), callback);

            get(URL, deviceRequest.getDeviceTopics(), handler);
        } else {
            if (callback != null)
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
        }
    }

    public static void postDeviceTopics(DeviceRequest deviceRequest, @Nullable BaseCallback callback) {
        if (PushValidations.INSTANCE.isValidFormatRequest(deviceRequest.getContext())) {
            String URL = getApiURL(deviceRequest.getContext()) + ENDPOINT_DEVICE_TOPICS;
            DeviceResponse handler = new DeviceResponse(deviceRequest.getContext(), callback);

            post(URL, deviceRequest.postDeviceTopics(), handler);
        } else {
            if (callback != null)
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
        }
    }


    public static void deleteDeviceTopics(DeviceRequest deviceRequest, @Nullable BaseCallback callback) {
        if (PushValidations.INSTANCE.isValidFormatRequest(deviceRequest.getContext())) {
            String URL = getApiURL(deviceRequest.getContext()) + ENDPOINT_DEVICE_TOPICS;
            DeviceResponse handler = new DeviceResponse(deviceRequest.getContext(), callback);

            delete(URL, deviceRequest.deleteDeviceTopics(), handler);
        } else {
            if (callback != null)
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
        }
    }

    //EVENT
    public static void postEventPush(EventRequest eventRequest) {
        // A non-zero journey state id routes the click to the v2 push endpoint, so a ".../v1" base
        // becomes ".../v2/push/event/click". Otherwise the event goes to ".../v1/event/push".
        String URL = getApiURL(eventRequest.getContext());
        if (eventRequest.getJourneyStateId() != 0) {
            URL = URL.replace("v1", "v2");
            URL = URL + ENDPOINT_PUSH + ENDPOINT_EVENT_CLICK;
        } else {
            URL = URL + ENDPOINT_EVENT_PUSH;
        }

        // The URL is built before the key check, but nothing is sent if the check fails. With a
        // null handler, no result reaches the caller either way.
        if (PushValidations.INSTANCE.isValidFormatRequest(eventRequest.getContext())) {
            post(URL, eventRequest.postEventPushRequest(), null);
        }
    }

    /**
     * Fire-and-forget: no handler is passed and a failed key check is silent, as in
     * postEventLocation and postEventVisit.
     */
    public static void postEventPermission(EventRequest eventRequest) {
        if (PushValidations.INSTANCE.isValidFormatRequest(eventRequest.getContext())) {
            String URL = getApiURL(eventRequest.getContext()) + ENDPOINT_EVENT_PERMISSION;
            post(URL, eventRequest.postEventPermissionRequest(), null);
        }
    }

    public static void postEventLocation(EventRequest eventRequest) {
        if (PushValidations.INSTANCE.isValidFormatRequest(eventRequest.getContext())) {
            String URL = getApiURL(eventRequest.getContext()) + ENDPOINT_EVENT_LOCATION;
            post(URL, eventRequest.postEventLocationRequest(), null);
        }
    }

    public static void postEventVisit(EventRequest eventRequest) {
        if (PushValidations.INSTANCE.isValidFormatRequest(eventRequest.getContext())) {
            String URL = getApiURL(eventRequest.getContext()) + ENDPOINT_EVENT_VISIT;
            post(URL, eventRequest.postEventVisitRequest(), null);
        }
    }

    /**
     * Unlike the fire-and-forget events, this one wraps the callback in an EventResponse and
     * reports a bad key format to it.
     */
    public static void postSendCustomEvent(EventRequest eventRequest, @Nullable BaseCallback callback) {
        if (PushValidations.INSTANCE.isValidFormatRequest(eventRequest.getContext())) {
            String URL = getApiURL(eventRequest.getContext()) + ENDPOINT_EVENT_CUSTOM;
            EventResponse handler = new EventResponse(eventRequest.getContext(), callback);

            post(URL, eventRequest.sendEventCustomRequest(), handler);
        } else {
            if (callback != null)
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
        }
    }

    public static void postSendNetworkEvent(EventRequest eventRequest, @Nullable BaseCallback callback) {
        if (PushValidations.INSTANCE.isValidFormatRequest(eventRequest.getContext())) {
            String URL = getApiURL(eventRequest.getContext()) + ENDPOINT_EVENT_NETWORK;
            EventResponse handler = new EventResponse(eventRequest.getContext(), callback);

            post(URL, eventRequest.sendEventNetworkRequest(), handler);
        } else {
            if (callback != null)
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
        }
    }

    /**
     * Posts to the v2 /push/event/received route with an EventResponse that has no callback to
     * report to, and does nothing when the key check fails.
     */
    public static void postPushReceivedEvent(EventRequest eventRequest) {
        if (PushValidations.INSTANCE.isValidFormatRequest(eventRequest.getContext())) {

            String URL = getApiURL(eventRequest.getContext());
            URL = URL.replace("v1", "v2");
            URL = URL + ENDPOINT_PUSH + ENDPOINT_RECEIVED;
            post(URL, eventRequest.sendEventPushReceivedRequest(), new EventResponse(eventRequest.getContext(), null));
        }
    }

    /**
     * Sends the same body as postSendCustomEvent, but to the v2 route: a ".../v1" base becomes
     * ".../v2/push/event/custom".
     */
    public static void postSendJourneyEvent(EventRequest eventRequest, @Nullable BaseCallback callback) {
        if (PushValidations.INSTANCE.isValidFormatRequest(eventRequest.getContext())) {
            String URL = getApiURL(eventRequest.getContext());
            URL = URL.replace("v1", "v2");
            URL = URL + ENDPOINT_PUSH + ENDPOINT_EVENT_CUSTOM;
            EventResponse handler = new EventResponse(eventRequest.getContext(), callback);

            post(URL, eventRequest.sendEventCustomRequest(), handler);
        } else {
            if (callback != null)
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
        }
    }

}
