package com.oblazo.android.push;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.commons.models.ExecutorType;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.CoreValidations;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.commons.utils.Utils;
import com.oblazo.android.push.api.Client;
import com.oblazo.android.push.api.requests.ApplicationRequest;
import com.oblazo.android.push.api.requests.DeviceRequest;
import com.oblazo.android.push.api.requests.EventRequest;
import com.oblazo.android.push.callbacks.DeviceCallback;
import com.oblazo.android.push.callbacks.EventCallback;
import com.oblazo.android.push.callbacks.InitCallBack;
import com.oblazo.android.push.callbacks.PushTokenCallback;
import com.oblazo.android.push.callbacks.TopicsCallback;
import com.oblazo.android.push.models.Device;
import com.oblazo.android.push.models.ExternalApp;
import com.oblazo.android.push.models.Permission;
import com.oblazo.android.push.models.PushErrorCode;
import com.oblazo.android.push.models.PushErrorModel;
import com.oblazo.android.push.models.Topic;
import com.oblazo.android.push.utils.PushErrorUtils;
import com.oblazo.android.push.utils.PushPreferenceUtils;
import com.oblazo.android.push.utils.ServiceUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facade class for interacting with oblazo library.
 */
@SuppressWarnings({"unused", "rawtypes", "unchecked"})
public class OblazoPush {

    private static final String TAG = "[IND]OblazoPush";

    /**
     * Registers device into oblazo&reg; and initializes the library with the given configuration.
     *
     * @param context       Context associated with current application.
     * @param configuration Set of parameters used to initialize oblazo&reg;.
     */
    public static void init(final Context context, final Configuration configuration) {
        // A null callback means init results are not reported to the caller at all.
        init(context, configuration, null);
    }

    /**
     * Registers device into oblazo&reg; and initializes the library with the given configuration.
     *
     * @param context       Context associated with current application.
     * @param configuration Set of parameters used to initialize oblazo&reg;.
     * @param initCallBack  Object containing success and error callbacks.
     */
    public static void init(final Context context, final Configuration configuration, @Nullable final InitCallBack initCallBack) {
        try {
            // With a null app key or sender id nothing is sent, nothing is stored and the callback
            // is never called, not even with an error.
            if (configuration.getAppKey() != null && configuration.getSenderId() != null) {
                //Registrar que se recibe un default activity
                if (configuration.getDefaultActivity() == null && CorePreferenceUtils.getDefaultActivity(context) == null && context instanceof Activity) {
                    OblazoPush.setDefaultActivity(context, (Activity) context);
                } else if (CorePreferenceUtils.getDefaultActivity(context) != null && configuration.getDefaultActivity() == null) {
                    configuration.setDefaultActivity(CorePreferenceUtils.getDefaultActivity(context));
                }

                //Update from configuration.java file (init)
                configuration.updateConfiguration(context);

                // Fetch the remote configuration; on failure continue with an empty one
                ApplicationRequest getDataToInitRequest = new ApplicationRequest(context);
                Client.getApplicationAll(getDataToInitRequest, new BaseCallback() {
                    @Override
                    public void onFail(ErrorModel errorModel) {
                        // A failed remote fetch does not stop init. The flow continues through
                        // onSuccess with an empty JSON object, so the rest of init runs on
                        // whatever a Configuration built from no data reports.
                        onSuccess(new JSONObject());
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        try {
                            Configuration remoteConfiguration = new Configuration(json);
                            remoteConfiguration.updateConfiguration(context, true);
                            DeviceRequest initDevicePutUpdateRequest = new DeviceRequest(context, json);
                            // An existing device is recognised by a stored device id that is
                            // neither null nor the literal string "null". It is updated with PUT.
                            // Otherwise a new device is registered with POST, and a disabled
                            // platform makes no request at all.
                            if (remoteConfiguration.isPlatformEnabled() &&
                                    CorePreferenceUtils.getDeviceId(context) != null &&
                                    !CorePreferenceUtils.getDeviceId(context).equals("null")) {
                                // -1 is the same value logIn and logOut pass, unlike the 0 and 1
                                // that deviceDisable and deviceEnable pass with their requests.
                                Client.putDevice(initDevicePutUpdateRequest, -1, new DeviceCallback(context) {
                                    @Override
                                    public void onSuccess(Device device) {
                                        if (initCallBack != null) {
                                            Permission[] permissions = Permission.getPermissions(context);
                                            initCallBack.onOblazoInitialized(permissions, device);
                                        }
                                        // Services are registered only after a successful PUT. On
                                        // failure the callback gets the error and no services are
                                        // registered.
                                        ServiceUtils.registerServices(context, configuration, remoteConfiguration);
                                    }

                                    @Override
                                    public void onFail(ErrorModel errorModel) {
                                        if (initCallBack != null) {
                                            initCallBack.onErrorInitialized(errorModel);
                                        }

                                    }
                                });
                                // For an existing device the visit event is throttled by the
                                // stored service timestamp. This call runs right after the PUT is
                                // issued, not after it succeeds. A new device always posts a visit
                                // at registration.
                                if (Utils.INSTANCE.isServiceTimestampExceed(context)) {
                                    Client.postEventVisit(new EventRequest(context));
                                    Utils.INSTANCE.setServiceTimeStamp(context);
                                }

                            } else if (remoteConfiguration.isPlatformEnabled()) {
                                // Register Device
                                Client.postDevice(initDevicePutUpdateRequest, new DeviceCallback(context) {
                                    @Override
                                    public void onSuccess(Device device) {
                                        //If the token has been created and assigned to application
                                        String pushToken = PushPreferenceUtils.Companion.getPushToken(context);
                                        // A push token stored earlier is reported right away, with
                                        // its enabled flag read from the system notification
                                        // setting. Without one, the token is fetched
                                        // asynchronously and onNewUserRegistered fires later from
                                        // getPushToken, possibly after onOblazoInitialized
                                        // below.
                                        if (pushToken != null) {
                                            //If we have a pushToken we must communicate it
                                            boolean isPushEnable = NotificationManagerCompat.from(context).areNotificationsEnabled();
                                            // The system notification setting maps to 1 when
                                            // enabled and 0 when disabled.
                                            ServiceUtils.registerPushToken(context, pushToken, isPushEnable ? 1 : 0);
                                            device.setPushToken(pushToken);
                                            if (initCallBack != null) {
                                                initCallBack.onNewUserRegistered(device);
                                            }
                                        } else {
                                            //else, we must wait until we get it
                                            OblazoPush.getPushToken(context, device, initCallBack);
                                        }
                                        ServiceUtils.registerServices(context, configuration, remoteConfiguration);
                                        Client.postEventVisit(new EventRequest(context));
                                        Utils.INSTANCE.setServiceTimeStamp(context);
                                        // A new device gets onOblazoInitialized only when the
                                        // always-launch-on-init preference is set. Without it, a
                                        // first run reports only through onNewUserRegistered.
                                        if (initCallBack != null && PushPreferenceUtils.Companion.getAlwaysLaunchOnInit(context)) {
                                            Permission[] permissions = Permission.getPermissions(context);
                                            initCallBack.onOblazoInitialized(permissions, device);
                                        }
                                    }

                                    @Override
                                    public void onFail(ErrorModel errorModel) {
                                        if (initCallBack != null) {
                                            initCallBack.onErrorInitialized(errorModel);
                                        }
                                    }
                                });
                            } else if (initCallBack != null) {
                                // A disabled platform is reported through showError, not
                                // onErrorInitialized.
                                initCallBack.showError(PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_INITIALIZATION_ERROR, "is not platform enabled"));
                            }
                        } catch (Exception e) {
                            if (initCallBack != null) {
                                // This uses the numeric error id, unlike the other error paths,
                                // which pass the error code itself.
                                PushErrorModel errorModel = PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_INITIALIZATION_ERROR.getErrorId(), "init: " + e.getLocalizedMessage());
                                initCallBack.showError(errorModel);
                            }
                        }

                    }

                });

            }
        } catch (Exception e) {
            // This catches only exceptions thrown while starting the request. Failures inside the
            // async callbacks are handled by the catch at 162.
            if (initCallBack != null) {
                PushErrorModel errorModel = PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_INITIALIZATION_ERROR, "init: " + e.getLocalizedMessage());
                initCallBack.showError(errorModel);
            }
        }
    }

    /**
     * Initializes the library with the given appKey and sender.
     *
     * @param context  Context associated with current application.
     * @param appKey   The appKey obtained from the oblazo&reg; dashboard.
     * @param senderId The FCM senderId provided by Firebase.
     */
    public static void init(final Context context, final String appKey, final String senderId) {
        init(context, appKey, senderId, null);
    }

    /**
     * Initializes the library with the given appKey and sender specifying an init callback.
     *
     * @param context  Context associated with current application.
     * @param appKey   The appKey obtained from the oblazo&reg; dashboard.
     * @param senderId The FCM senderId provided by Firebase.
     * @param callback Object containing success and error callbacks.
     */
    public static void init(final Context context, final String appKey, final String senderId, @Nullable final InitCallBack callback) {
        // Only the app key and sender id are set. Every other configuration value is the builder's
        // default.
        Configuration configuration = new Configuration.Builder(appKey, senderId)
                .build();
        init(context, configuration, callback);
    }

    /**
     * Disables the device.
     *
     * @param context  Application context.
     * @param callback Object containing success and error callbacks.
     */
    public static void deviceDisable(final Context context, @Nullable final DeviceCallback callback) {
        Log logs = new Log(TAG, context);
        DeviceRequest request = new DeviceRequest(context, 0);
        // Stored external apps are attached only when the preference exists and parses to a
        // non-null array. A read failure is logged and the disable request is still sent without
        // them.
        if (PushPreferenceUtils.Companion.getExternalApps(context) != null) {
            try {
                if (ExternalApp.getExternalAppsArrayFromStorage(context) != null) {
                    request.getDevice().setExternalApps(ExternalApp.getExternalAppsArrayFromStorage(context));
                }
            } catch (JSONException e) {
                logs.w(e.getLocalizedMessage()).writeLog();
                e.printStackTrace();
            } catch (Exception e) {
                logs.w(e.getLocalizedMessage()).writeLog();
                e.printStackTrace();
            }
        }
        // The enabled value 0 is passed both in the request and to putDevice.
        Client.putDevice(request, 0, callback);
    }

    /**
     * Enables the device.
     *
     * @param context  Application context.
     * @param callback Object containing success and error callbacks.
     */
    public static void deviceEnable(final Context context, @Nullable final DeviceCallback callback) {
        Log logs = new Log(TAG, context);
        DeviceRequest request = new DeviceRequest(context, 1);
        // Same handling as deviceDisable: on a read failure the enable request still goes out
        // without external apps.
        if (PushPreferenceUtils.Companion.getExternalApps(context) != null) {
            try {
                if (ExternalApp.getExternalAppsArrayFromStorage(context) != null) {
                    request.getDevice().setExternalApps(ExternalApp.getExternalAppsArrayFromStorage(context));
                }
            } catch (Exception e) {
                logs.w(e.getLocalizedMessage()).writeLog();
                e.printStackTrace();
            }
        }
        Client.putDevice(request, 1, callback);
    }

    /**
     * Calls Get Device API.
     *
     * @param context  Application context.
     * @param callback Object containing success and error callbacks.
     */
    public static void deviceGet(final Context context, @Nullable final DeviceCallback callback) {
        DeviceRequest request = new DeviceRequest(context);
        Client.getDevice(request, callback);
    }

    /**
     * Sets this application current push token and registers it into the corresponding oblazo&reg; platform.
     *
     * @param context  Application context.
     * @param device   Device object to be updated.
     * @param callback Object containing success and error callbacks.
     */
    private static void getPushToken(final Context context, final Device device, @Nullable final InitCallBack callback) {
        // HMS classes are looked up by name and called through reflection, so this class works
        // without the HMS module. If the class is absent, the error callback gets a "not imported"
        // error.
        if (CorePreferenceUtils.getHarmonyEnabled(context)) {
            Class hmsServiceUtils = Utils.INSTANCE.isImplementedClass("com.oblazo.android.hms.utils.HMSServiceUtils");
            try {
                if (hmsServiceUtils != null) {
                    Method method;
                    method = hmsServiceUtils.getDeclaredMethod("getHMSPushToken", Context.class, BaseCallback.class);
                    method.invoke(hmsServiceUtils, context, new BaseCallback() {
                        @Override
                        public void onFail(ErrorModel errorModel) {
                            if (callback != null) {
                                callback.onErrorInitialized(errorModel);
                            }
                        }

                        @Override
                        public void onSuccess(JSONObject json) {
                            String token = null;
                            try {
                                // A response without a "token" key leaves the token null. The
                                // device is still reported as a new user, just without a token.
                                token = json.getString("token");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (token != null) {
                                ServiceUtils.registerPushToken(context, token, 1);
                                device.setPushToken(token);
                            }

                            if (callback != null) {
                                callback.onNewUserRegistered(device);
                            }
                        }

                        @Override
                        public void onError(int status, String errorMessage, String method) {
                            super.onError(status, errorMessage, method);
                            if (callback != null) {
                                callback.onErrorInitialized(status, errorMessage, method);
                            }
                        }
                    });
                } else if (callback != null) {
                    PushErrorModel errorModel = PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_INITIALIZATION_ERROR, "getPushToken: HMS is not imported");
                    callback.showError(errorModel);
                }
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                if (callback != null) {
                    PushErrorModel errorModel = PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_INITIALIZATION_ERROR, "getPushToken: HMS is not imported");
                    callback.showError(errorModel);
                }
            }
        } else {
            ServiceUtils.getPushToken(context, new PushTokenCallback() {
                @Override
                public void onSuccess(@Nullable String token) {
                    // A null token is not registered, but onNewUserRegistered still fires with the
                    // device as it is.
                    if (token != null) {
                        ServiceUtils.registerPushToken(context, token, 1);
                        device.setPushToken(token);
                    }

                    if (callback != null) {
                        callback.onNewUserRegistered(device);
                    }
                }

                @Override
                public void onError(@NonNull PushErrorModel errorModel) {
                    if (callback != null) {
                        callback.showError(errorModel);
                    }
                }
            });
        }
    }

    /**
     * Assigns external code to device.
     *
     * @param context      Application context.
     * @param externalCode The External code to link with device.
     * @param callback     Object containing success and error callbacks.
     */
    public static void logIn(final Context context, final String externalCode, DeviceCallback callback) {
        try {
            DeviceRequest request = new DeviceRequest(context);
            Device device = new Device(context);
            // The external code is set together with the app key stored in preferences. It is
            // saved locally only when the device reports a non-null code afterwards.
            device.setExternalCode(CorePreferenceUtils.getAppKey(context), externalCode);
            if (device.getExternalCode() != null) {
                CorePreferenceUtils.setExternalId(context, device.getExternalCode());
            }
            request.setDevice(device);
            // The PUT is sent even when no external code was stored above.
            Client.putDevice(request, -1, callback);
        } catch (Exception e) {
            if (callback != null) {
                PushErrorModel errorModel = PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_DEVICE_ERROR, "logIn: " + e.getLocalizedMessage());
                callback.showError(errorModel);
            }
        }
    }

    /**
     * Unassigns external code from device with given Oblazo id.
     *
     * @param context  Application context.
     * @param callback Object containing success and error callbacks.
     */
    public static void logOut(final Context context, DeviceCallback callback) {
        try {
            DeviceRequest request = new DeviceRequest(context);
            Device device = new Device(context);
            device.setExternalCode(CorePreferenceUtils.getAppKey(context), null);
            // Logging out stores the literal string "null" rather than clearing the value. Readers
            // of the external id must treat that string as absent.
            CorePreferenceUtils.setExternalId(context, "null");
            request.setDevice(device);
            Client.putDevice(request, -1, callback);
        } catch (Exception e) {
            if (callback != null) {
                PushErrorModel errorModel = PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_DEVICE_ERROR, "logOut: " + e.getLocalizedMessage());
                callback.showError(errorModel);
            }
        }
    }

    /**
     * Callback for the result from requesting permissions.
     *
     * @param context      Associated Application Context.
     * @param requestCode  Request code (PERMISSIONS_REQUEST_CODE)
     * @param permissions  Requested permission
     * @param grantResults Result of request.
     */
    public static void onRequestPermissionsResult(final Context context, final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Only results for request code 50001 are handled. The permission request must use that
        // same code or its results are ignored.
        if (requestCode == 50001) {
            // An empty result array, as Android delivers when the request is interrupted, changes
            // nothing.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    // The location service is started only on grant. A denial leaves it as it was.
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        ServiceUtils.registerLocationService(context);
                    }
                    // Notification permission is recorded both ways: 1 on grant, 0 on denial. It
                    // is stored locally and sent to the platform with no callback, so a failed
                    // update goes unreported.
                    if (Manifest.permission.POST_NOTIFICATIONS.equals(permissions[i])) {
                        int pushEnabled = grantResults[i] == PackageManager.PERMISSION_GRANTED ? 1 : 0;
                        PushPreferenceUtils.Companion.setPushEnabled(context, pushEnabled);
                        DeviceRequest request = new DeviceRequest(context, pushEnabled);
                        // The same 0 or 1 value goes in the request and as the putDevice argument,
                        // matching deviceDisable and deviceEnable.
                        Client.putDevice(request, pushEnabled, null);
                    }

                }
            }

        }
    }

    /**
     * Specify the ExecutorType to use on background tasks.
     *
     * @param context      Application context.
     * @param executorType ExecutorType to be assigned.
     */
    public static void setExecutorType(final Context context, final ExecutorType executorType) {
        CorePreferenceUtils.setExecutorType(context, executorType);
    }

    /**
     * Assigns external code to device.
     *
     * @param context      Application context.
     * @param externalCode The External code to link with device.
     * @param callback     Object containing success and error callbacks.
     * @deprecated This method has been deprecated in favor of {@link #logIn(Context, String, DeviceCallback)}.
     */
    @Deprecated
    public static void setExternalCode(final Context context, final String externalCode, DeviceCallback callback) {
        // This only delegates to logIn, so it has the same storage and error behaviour.
        logIn(context, externalCode, callback);
    }

    /**
     * Subscribes the device with this {@link Topic} codes.
     * If the Topic is unknown to the oblazo&reg; platform then it will be created.
     *
     * @param context  Context associated with current application.
     * @param topics   Array of new {@link Topic}s.
     * @param callback Object containing success and error callbacks.
     */
    public static void topicsSubscribe(final Context context, Topic[] topics, @Nullable final TopicsCallback callback) {
        try {
            // A null array or null topic throws here and is reported as a topics error, not passed
            // on. An empty array leads to a request with no codes.
            String[] topicsCode = new String[topics.length];
            for (int i = 0; i < topics.length; i++) {
                topicsCode[i] = topics[i].getCode();
            }
            topicsSubscribe(context, topicsCode, callback);
        } catch (Exception e) {
            if (callback != null) {
                PushErrorModel errorModel = PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_TOPICS_ERROR, "topicsSubscribe: " + e.getLocalizedMessage());
                callback.showError(errorModel);
            }
        }
    }

    /**
     * Subscribes the device with this {@link Topic} codes.
     * If the Topic is unknown to the oblazo&reg; platform then it will be created.
     *
     * @param context  Context associated with current application.
     * @param topics   Array of new {@link Topic} codes.
     * @param callback Object containing success and error callbacks.
     */
    public static void topicsSubscribe(final Context context, String[] topics, @Nullable final TopicsCallback callback) {
        try {
            DeviceRequest deviceRequest = new DeviceRequest(context);
            deviceRequest.setTopics(topics);
            Client.postDeviceTopics(deviceRequest, callback);

        } catch (Exception e) {
            if (callback != null) {
                PushErrorModel errorModel = PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_TOPICS_ERROR, "topicsSubscribe: " + e.getLocalizedMessage());
                callback.showError(errorModel);
            }
        }
    }

    /**
     * Unsubscribes topics from device.
     *
     * @param context  Context associated with current application.
     * @param topics   Array of {@link Topic} codes to unsubscribe from.
     * @param callback Object containing success and error callbacks.
     */
    public static void topicsUnsubscribe(final Context context, Topic[] topics, @Nullable final TopicsCallback callback) {
        // Same conversion as topicsSubscribe, so null input ends in the error callback.
        try {
            String[] topicsCode = new String[topics.length];
            for (int i = 0; i < topics.length; i++) {
                topicsCode[i] = topics[i].getCode();
            }
            topicsUnsubscribe(context, topicsCode, callback);
        } catch (Exception e) {
            if (callback != null) {
                PushErrorModel errorModel = PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_TOPICS_ERROR, "topicsUnsubscribe: " + e.getLocalizedMessage());
                callback.showError(errorModel);
            }
        }
    }

    /**
     * Unsubscribes topics from device.
     *
     * @param context  Context associated with current application.
     * @param topics   Array of {@link Topic} codes to unsubscribe from.
     * @param callback Object containing success and error callbacks.
     */
    public static void topicsUnsubscribe(final Context context, String[] topics, @Nullable final TopicsCallback callback) {
        try {
            DeviceRequest deviceRequest = new DeviceRequest(context);
            deviceRequest.setTopics(topics);
            Client.deleteDeviceTopics(deviceRequest, callback);

        } catch (Exception e) {
            if (callback != null) {
                PushErrorModel errorModel = PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_TOPICS_ERROR, "topicsUnsubscribe: " + e.getLocalizedMessage());
                callback.showError(errorModel);
            }
        }
    }

    /**
     * Fetches all topics of device.
     *
     * @param context  Context associated with current application.
     * @param callback Object containing success and error callbacks.
     */
    public static void topicsList(final Context context, @Nullable final TopicsCallback callback) {
        DeviceRequest deviceRequest = new DeviceRequest(context);
        // The callback is passed through as given, so a null callback drops the result.
        Client.getDeviceTopics(deviceRequest, callback);
    }

    /**
     * Sends a custom event to the oblazo&reg; platform.
     *
     * @param context   Context associated with current application.
     * @param customKey The custom key.
     * @param callback  Object containing success and error callbacks.
     */
    public static void sendCustomEvent(final Context context, final String customKey, @Nullable final EventCallback callback) {
        sendCustomEvent(context, customKey, null, callback);
    }

    /**
     * Sends a custom event to the oblazo&reg; platform.
     *
     * @param context        Context associated with current application.
     * @param customKey      The custom key.
     * @param customDataJson The parameters to send into the customData json.
     * @param callback       Object containing success and error callbacks.
     */
    public static void sendCustomEvent(final Context context, final String customKey, JSONObject customDataJson, @Nullable final EventCallback callback) {
        try {
            EventRequest request = new EventRequest(context);
            request.setEventType(customKey);
            // A null customDataJson leaves the request's custom data unset, which is what the
            // two-argument overload relies on.
            if (customDataJson != null) {
                request.setCustomData(customDataJson);
            }
            // Whether the stored external id has the expected format decides between the
            // journey-event endpoint and the custom-event endpoint. Both receive the same request.
            if (CoreValidations.isExternalIdFormat(context)) {
                Client.postSendJourneyEvent(request, callback);
            } else {
                Client.postSendCustomEvent(request, callback);
            }
        } catch (Exception e) {
            if (callback != null) {
                PushErrorModel errorModel = PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_DEVICE_ERROR, "sendCustomEvent: " + e.getLocalizedMessage());
                callback.showError(errorModel);
            }
        }

    }

    /**
     * Stores the activity that will receive CLICK notification events.
     *
     * @param context  Context associated with current application.
     * @param activity {@link Activity} where we should redirect the user when a push is opened.
     */
    public static void setDefaultActivity(final Context context, final Activity activity) {
        // Only the class name is stored, so the Activity instance is not retained past this call.
        setDefaultActivity(context, activity.getClass().getName());
    }

    /**
     * Stores the string representing the activity name that will receive CLICK notification events.
     *
     * @param context      Context associated with current application.
     * @param activityName Name of the {@link Activity} for the push intent.
     */
    public static void setDefaultActivity(final Context context, String activityName) {
        CorePreferenceUtils.setDefaultActivity(context, activityName);
    }
}
