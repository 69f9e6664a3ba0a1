/*
 * Static helpers that connect the push SDK to the Android system. registerServices runs at
 * startup: it decides which runtime permissions to request in one dialog, starts location updates
 * when fine location is already granted, and arms the wifi alarm when the network preferences
 * allow it. Other methods schedule AlarmManager alarms for the night service and the wifi
 * receiver. They also fetch the Firebase token and report it to the backend through
 * Client.putDevice, and send package-scoped broadcasts for pushes. Settings are read from and
 * written to PushPreferenceUtils and CorePreferenceUtils, and the class keeps the last
 * night-service trigger time in a static field.
 */
package com.oblazo.android.push.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.util.f_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.oblazo.android.R;
import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.IntentUtils;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.commons.utils.Utils;
import com.oblazo.android.push.Configuration;
import com.oblazo.android.push.api.Client;
import com.oblazo.android.push.api.requests.DeviceRequest;
import com.oblazo.android.push.callbacks.DeviceCallback;
import com.oblazo.android.push.callbacks.PushTokenCallback;
import com.oblazo.android.push.models.Device;
import com.oblazo.android.push.models.Push;
import com.oblazo.android.push.models.PushErrorCode;
import com.oblazo.android.push.receivers.LocationReceiver;
import com.oblazo.android.push.receivers.WifiWakeLockReceiver;
import com.oblazo.android.push.services.NightService;
import com.oblazo.android.push.services.StatisticService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class ServiceUtils {

    private static final String TAG = "[IND]service";
    private static ArrayList<Geofence> mGeofenceList = new ArrayList<>();
    /**
     * Set by registerNightService to the trigger time of the latest night alarm, and null until
     * that method has run in this process.
     */
    private static Calendar nightServiceCalendar = null;

    //Establece la periodicidad de los servicios del SDK
    public static void registerServices(Context context, Configuration configuration, Configuration pushConfiguration){
        Log log = new Log(TAG, context);
        Intent nightIntent = new Intent(context, NightService.class);

        final PendingIntent nightPendingIntent = PendingIntent.getService(context, 50011, nightIntent, IntentUtils.getPendingIntentFlags(PendingIntent.FLAG_NO_CREATE));

        final ArrayList<String> permissions = new ArrayList<>();
        // Notification permission is queued only when auto-request is on and the stored push value
        // is -1, or is 0 while the system reports notifications enabled. Otherwise, a stored 1 is
        // lowered to 0 when notifications are turned off in system settings.
        if (configuration.getAutoRequestPushPermission() && (PushPreferenceUtils.Companion.getPushEnabled(context) == -1
                || (PushPreferenceUtils.Companion.getPushEnabled(context) == 0 && NotificationManagerCompat.from(context).areNotificationsEnabled()))){
            // POST_NOTIFICATIONS is a runtime permission only from Android 13, so earlier versions
            // queue nothing here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        } else if (PushPreferenceUtils.Companion.getPushEnabled(context) == 1 && !NotificationManagerCompat.from(context).areNotificationsEnabled()){
            PushPreferenceUtils.Companion.setPushEnabled(context, 0);
        }if (pushConfiguration.isLocationEnabled()) {
            int locationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            if (locationPermission == PackageManager.PERMISSION_GRANTED) {
                registerLocationService(context);
            } else if (context instanceof Activity) {
                if (configuration.getAutoRequestPermissionLocation()) {
                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (configuration.getAutoRequestPermissionTelephony()) {
                    permissions.add(Manifest.permission.CALL_PHONE);
                }
            }
        }

        // All queued permissions go out in one request with code 50001, so the Activity's result
        // callback receives them together. A non-Activity context requests nothing.
        if (permissions.size() > 0 && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions.toArray(new String[permissions.size()]), 50001);
        }

        // The wifi alarm is armed only when the stored update minutes are positive, a WifiManager
        // exists, and both the wifi filter and network events preferences are on. When the
        // configuration disables network events, the stored preference is switched off instead.
        if (pushConfiguration.isNetworkEventsEnabled()) {
            if (PushPreferenceUtils.Companion.getNetworkUpdateMinutes(context) > 0 && ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)) != null) {
                if (PushPreferenceUtils.Companion.getWifiFilterEnabled(context) && PushPreferenceUtils.Companion.getNetworkEventsEnabled(context)) {
                    registerWifiAlarmService(context);
                }
            }
        } else {
            PushPreferenceUtils.Companion.setNetworkEventsEnabled(context, false);
        }
    }

    /**
     * Comprueba los permisos de push que se tienen que activar.
     * Estos permisos son necesarios para Android 13 o superior
     */
    public static void checkPushPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS, 50002);
        }
    }

    public static void checkSelfPermission(Context context, String permission, int permissionCode){
        Log log = new Log(TAG, context);
        try {
            // The context is cast to Activity only when the permission is missing. A non-Activity
            // context then throws ClassCastException, which the catch logs instead of letting it
            // propagate.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(permission);
                ActivityCompat.requestPermissions((Activity) context, permissions.toArray(new String[permissions.size()]),
                        permissionCode);
            } else {
                log.d(permission +" is granted").writeLog();
            }
        }catch (Exception error){
            log.e(error.getLocalizedMessage()).writeLog();
        }
    }

    /**
     * Interval, minimum interval and maximum delivery delay are all set to the same milliseconds,
     * at high accuracy, so updates come about once per interval. For example, 15 minutes arrives
     * here as 900000.
     */
    private static LocationRequest getLocationRequest(long locationUpdateInterval) {
        LocationRequest.Builder builder = new LocationRequest.Builder(locationUpdateInterval);

        builder.setMinUpdateIntervalMillis(locationUpdateInterval);
        builder.setMaxUpdateDelayMillis(locationUpdateInterval);
        builder.setPriority(Priority.PRIORITY_HIGH_ACCURACY);

        return builder.build();
    }

    /**
     * Obtiene el Push Token del dispositivo
     * @param context Contexto de la aplicación.
     * @param pushTokenCallback Callback de respuesta.
     */
    @Nullable
    public static void getPushToken(Context context, final PushTokenCallback pushTokenCallback) {
        final Log log = new Log(TAG, context);
        try {
            PushPreferenceUtils.Companion.getSenderId(context);
            // On failure the completion listener reports PUSH_FCM_REGISTRATION, and the failure
            // listener also reports PUSH_FCM_GET_INSTANCE, so one failed task reaches onError
            // twice.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                // The message stays empty when the failed task carries no
                                // exception.
                                String error = "";
                                if (task.getException() != null) {
                                    error = task.getException().getLocalizedMessage();
                                }
                                log.w("Fetching FCM registration token failed" + error).writeLog();
                                pushTokenCallback.onError(PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_FCM_REGISTRATION, error));
                                return;
                            }

                            // Get new FCM registration token
                            if (task.getResult() != null) {
                                // A successful task with a null token calls neither callback.
                                pushTokenCallback.onSuccess(task.getResult());
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception error) {
                            pushTokenCallback.onError(PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_FCM_GET_INSTANCE, error.getLocalizedMessage()));
                        }
                    });
        } catch (Exception error) {
            // Only exceptions thrown while starting the request land here. Asynchronous failures
            // arrive through the listeners above.
            pushTokenCallback.onError(PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_TOKEN_ERROR, "getPushToken: " + error.getLocalizedMessage()));
        }
    }

    /**
     * @param context application context
     * @return gmsAvailable
     */
    public static boolean isGoogleServicesEnabled(Context context) {
        boolean gmsAvailable;

        try {
            // Only ConnectionResult.SUCCESS counts. Any other status, such as an update being
            // required, or an exception from the check yields false.
            gmsAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            gmsAvailable = false;
        }

        return gmsAvailable;
    }

    /**
     * Repeating RTC_WAKEUP alarm that first fires now and then every interval milliseconds,
     * delivering the given action to WifiWakeLockReceiver.
     */
    public static void registerAlarmService(Context context, String action, long interval){
        Log log = new Log(TAG, context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WifiWakeLockReceiver.class);
        intent.setAction(action);

        // registerWifiAlarmService also uses request code 0 for the same receiver, so the two
        // PendingIntents stay distinct only while their actions differ. Scheduling the same action
        // again replaces the earlier alarm.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, IntentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));

        try {
            log.d("Service Utils->registerAlarmService");
            // A null AlarmManager surfaces as a NullPointerException here and is logged rather
            // than thrown.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, pendingIntent);
        } catch (NullPointerException e) {
            log.e(e.toString());
        }
    }

    /**
     * Generates LocationService
     */
    @SuppressLint("MissingPermission")
    public static void registerLocationService(Context context) {
        Log log = new Log(TAG, context);
        // Stored minutes become milliseconds: 15 gives 900000. The long literal keeps the product
        // in long arithmetic.
        long locationUpdateInterval = CorePreferenceUtils.getLocationUpdateMinutes(context) * 60000L;

        // The HMS branch runs only when Google Play services is unavailable and the Harmony
        // preference is on. Without that preference, the fused provider is used even when Play
        // services is missing.
        if (!isGoogleServicesEnabled(context) && CorePreferenceUtils.getHarmonyEnabled(context)) {
            try {
                // The class is looked up by name at runtime, so a null result means it is not on
                // the classpath and only an error is logged.
                Class hmsClass = Utils.INSTANCE.isImplementedClass("com.oblazo.android.hms.utils.HMSServiceUtils");
                if (hmsClass != null) {
                    Method registerLocationHarmonyServiceMethod = hmsClass.getDeclaredMethod("registerLocationHarmonyService", Context.class, boolean.class);
                    // The Class object is passed as the receiver, which reflection ignores for a
                    // static method. false fills the boolean parameter.
                    registerLocationHarmonyServiceMethod.invoke(hmsClass, (Context) context, (boolean) false);
                } else {
                    log.e("HMS is not implemented correctly: hmsServiceUtils is not found").writeLog();
                }
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(context);

            LocationRequest locationRequest = getLocationRequest(locationUpdateInterval);

            Intent intent = new Intent(context, LocationReceiver.class);
            intent.setAction("LocationReceiver.Action.LOCATION_UPDATE");
            // Request code 50012 and this action must match unregisterLocationService so the same
            // PendingIntent is removed later. From Android 12 the mutability flag is required, and
            // FLAG_MUTABLE lets the provider attach the location result.
            locationClient.requestLocationUpdates(locationRequest, PendingIntent.getBroadcast(context, 50012, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT: PendingIntent.FLAG_UPDATE_CURRENT));
        }

        // Logged after either branch, including when the HMS lookup failed.
        log.d("LocationService registered to " + (locationUpdateInterval / 60000L) + " minutes").writeLog();
    }

    /**
     * The notification an SDK service runs in the foreground with: a small icon, on the channel
     * channelId, which is created from Android O on.
     */
    public static Notification foregroundNotification(Context context, String channelId) {
        // Re-creating an existing channel keeps the importance the user set, so calling this on
        // every service start is harmless. The channel id also serves as its visible name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher_foreground).build();
    }

    public static void registerNightService(Context context, Configuration configuration){
        Log log = new Log(TAG, context);
        int syncTime = configuration.getServiceSyncTime();
        String maintenanceStart = configuration.getMaintenanceStart();
        String maintenanceEnd = configuration.getMaintenanceEnd();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final Intent nightIntent = new Intent(context, NightService.class);

        // Before Android O a plain service PendingIntent with request code 50011 is used. From O
        // on, it is obtained through f_2.e with the same flags.
        final PendingIntent nightPendingIntent = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O ?
                PendingIntent.getService(context, 50011, nightIntent, IntentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT))
                : f_2.e(context, nightIntent, IntentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));

        // Both times must contain a colon with digits on each side. Otherwise indexing or
        // Integer.valueOf throws, and nothing here catches it.
        String[] maintenanceStartArray = maintenanceStart.split(":");//Formato "HH:mm"
        String[] maintenanceEndArray = maintenanceEnd.split(":");//Formato "HH:mm"

        // Both window edges are built in UTC on the day syncTime days from now, so the configured
        // hours are read as UTC. Seconds and milliseconds keep the current values rather than
        // being zeroed.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.DATE, syncTime);

        calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(maintenanceStartArray[0]));
        calendar.set(Calendar.MINUTE, Integer.valueOf(maintenanceStartArray[1]));

        Calendar calendarEnd = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendarEnd.setTimeInMillis(System.currentTimeMillis());
        calendarEnd.add(Calendar.DATE, syncTime);
        calendarEnd.set(Calendar.HOUR_OF_DAY, Integer.valueOf(maintenanceEndArray[0]));
        calendarEnd.set(Calendar.MINUTE, Integer.valueOf(maintenanceEndArray[1]));

        long maintenanceEventTime = calendar.getTimeInMillis();
        long maintenanceCloseTime = calendarEnd.getTimeInMillis();
        long maintenanceTimeGap = maintenanceCloseTime - maintenanceEventTime;
        // An end at or before the start means the window crosses midnight. Start 23:00 and end
        // 02:00 give minus 21 hours, and adding a day gives 3 hours. Equal times give a full 24
        // hour window.
        if (maintenanceTimeGap <= 0) {
            maintenanceTimeGap += AlarmManager.INTERVAL_DAY;
        }
        Random randomnessGenerator = new Random(System.currentTimeMillis());
        // Random moment inside the maintenance window
        long triggerTime = Math.abs(randomnessGenerator.nextLong()%maintenanceTimeGap) + maintenanceEventTime + 1;

        // This Calendar uses the default zone, which changes only how the log prints it, not the
        // alarm instant.
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(triggerTime);
        nightServiceCalendar = end;
        if (alarmManager != null) {
            // setExact fires once, and each call schedules a single run. Reusing the same
            // PendingIntent replaces any night alarm still pending.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, end.getTimeInMillis(), nightPendingIntent);
            log.d("NightService registered to " + new SimpleDateFormat("EE MMM dd HH:mm:ss zzz yyyy", Locale.US).format(end.getTime())).writeLog();
        }
    }

    public static void registerPushToken(final Context context, final String deviceToken, int state) {
        final Log log = new Log(TAG, context);

        try {
            // The token is stored and sent only when a device id is saved and is neither the text
            // "null" nor empty. Without one, the token is not even persisted.
            if (deviceToken != null && CorePreferenceUtils.getDeviceId(context) != null &&
                    !CorePreferenceUtils.getDeviceId(context).equals("null") && !CorePreferenceUtils.getDeviceId(context).equals("")) {
                PushPreferenceUtils.Companion.setPushToken(context, deviceToken);
                final DeviceRequest deviceRequest = new DeviceRequest(context);
                // The request's device id must also pass PushValidations.isDeviceIdFormat before
                // the device is sent with the caller's state.
                if (deviceRequest.getDevice() != null && PushValidations.isDeviceIdFormat(deviceRequest.getDevice().getDeviceId())) {
                    Client.putDevice(deviceRequest, state, new DeviceCallback(context) {
                        @Override
                        public void onSuccess(Device device) {
                            // On success the token is broadcast only to this app's package, under
                            // <package>.action.REGISTER_PUSH_TOKEN, with the token in EXTRA_TEXT.
                            Intent intent = new Intent();
                            intent.setAction(context.getPackageName() + ".action.REGISTER_PUSH_TOKEN");
                            intent.setPackage(context.getPackageName());
                            intent.putExtra(Intent.EXTRA_TEXT, deviceToken);
                            context.sendBroadcast(intent);
                        }

                        @Override
                        public void onFail(ErrorModel error) {
                            log.e(error).writeLog();
                        }
                    });
                } else {
                    log.w("deviceId has not correct format: "+(deviceRequest.getDevice() != null ? deviceRequest.getDevice().getDeviceId() : "")).writeLog();
                }
            }
        }catch (Exception error){
            // Any exception, including one from building DeviceRequest, is printed and swallowed,
            // so the caller gets no signal.
            error.printStackTrace();
        }
    }

    public static void registerStatistics(Context context, Intent intent) {
        // Copies the eight statistic extras one to one onto an explicit service intent. A missing
        // int extra becomes 0, and a missing string extra becomes null.
        Intent statisticServiceIntent = new Intent(context, StatisticService.class);
        statisticServiceIntent.putExtra("StatisticService.EXTRA_APP_KEY", intent.getStringExtra("StatisticService.EXTRA_APP_KEY"));
        statisticServiceIntent.putExtra("StatisticService.EXTRA_PUSH_ID", intent.getIntExtra("StatisticService.EXTRA_PUSH_ID", 0));
        statisticServiceIntent.putExtra("StatisticService.EXTRA_SENDING_ID", intent.getStringExtra("StatisticService.EXTRA_SENDING_ID"));
        statisticServiceIntent.putExtra("StatisticService.EXTRA_CAMPAIGN_ID", intent.getStringExtra("StatisticService.EXTRA_CAMPAIGN_ID"));
        statisticServiceIntent.putExtra("StatisticService.EXTRA_JOURNEY_STATE_ID", intent.getIntExtra("StatisticService.EXTRA_JOURNEY_STATE_ID", 0));
        statisticServiceIntent.putExtra("StatisticService.EXTRA_CJ_CURRENT_STATE_ID", intent.getIntExtra("StatisticService.EXTRA_CJ_CURRENT_STATE_ID", 0));
        statisticServiceIntent.putExtra("StatisticService.EXTRA_CLICKED_BUTTON", intent.getIntExtra("StatisticService.EXTRA_CLICKED_BUTTON", 0));
        statisticServiceIntent.putExtra("StatisticService.EXTRA_ACTION_TOPICS", intent.getStringExtra("StatisticService.EXTRA_ACTION_TOPICS"));
        context.startService(statisticServiceIntent);
    }

    /**
     * One-shot wakeup alarm for ACTION_NETWORK_ALARM at the current time plus a delay of 0, so the
     * receiver is triggered as soon as the alarm is delivered.
     */
    private static void registerWifiAlarmService(Context context){
        Log log = new Log(TAG, context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WifiWakeLockReceiver.class);
        intent.setAction(WifiWakeLockReceiver.ACTION_NETWORK_ALARM);

        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, IntentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));

        int delay = 0;

        try {
            log.d("Service Utils->registerWifiAlarmService").writeLog();
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pendingIntent);
        } catch (NullPointerException e) {
            // As in registerAlarmService, a missing AlarmManager is logged here instead of failing
            // the caller.
            log.e(e.toString());
        }
    }

    /**
     * The push is carried as its toString form under com.oblazo.android.EXTRA_PUSH, and setPackage
     * keeps the broadcast inside this app. The action has no .action segment, unlike
     * sendPushToBroadcast.
     */
    public static void sendPushAckToBroadcast(Context context, Push push) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".PUSH_ACK_RECEIVED");
        intent.setPackage(context.getPackageName());
        intent.putExtra("com.oblazo.android.EXTRA_PUSH", push.toString());
        context.sendBroadcast(intent);
    }

    /**
     * Same payload and package limit as the acknowledgement broadcast; only the action differs.
     */
    public static void sendPushToBroadcast(Context context, Push push) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".action.PUSH_RECEIVED");
        intent.setPackage(context.getPackageName());
        intent.putExtra("com.oblazo.android.EXTRA_PUSH", push.toString());
        context.sendBroadcast(intent);
    }

    /**
     * Rebuilds the PendingIntent exactly as registerLocationService does, with code 50012 and the
     * same action and flags, so the fused client matches it. This always goes to the fused client,
     * never to the HMS path.
     */
    public static void unregisterLocationService(Context context) {
        FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(context);
        Intent intent = new Intent(context, LocationReceiver.class);
        intent.setAction("LocationReceiver.Action.LOCATION_UPDATE");
        locationClient.removeLocationUpdates(PendingIntent.getBroadcast(context, 50012, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT: PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
