/*
 * Models an external app as a numeric id, a name and an Android package code, built either from
 * plain values or from a JSON object. The two static builders walk a JSON array and check each
 * entry's package code against the PackageManager. They keep only entries whose package is
 * installed and return them as an array in input order. The PUT variant also accepts bare integer
 * entries, which become apps with only the id set. Saved apps are read back by rebuilding a Device
 * from the stored device JSON.
 */
package com.oblazo.android.push.models;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.push.utils.PushPreferenceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ExternalApp model
 */
public class ExternalApp {
    private static final String TAG = "[IND]ExternalApps";
    private static final String JSON_ID = "id";
    private static final String JSON_NAME = "name";
    private static final String JSON_ANDROID_CODE = "androidCode";

    /**
     * Fields keep their defaults (0 or null) when the JSON object is null or lacks the matching
     * key.
     */
    private int id;
    private String name;
    private String androidCode;

    /**
     * Constructor
     */
    public ExternalApp(int id, String name, String androidCode) {
        this.id = id;
        this.name = name;
        this.androidCode = androidCode;
    }

    /**
     * Constructor
     */
    public ExternalApp(JSONObject external) {
        if (external != null) {

            try {
                if (external.has(JSON_ID)) {
                    // The id may arrive as a JSON string, such as "12", which is parsed to 12, or
                    // as a number, which is read directly.
                    if (external.get(JSON_ID) instanceof String) {
                        String idStr = external.getString(JSON_ID);
                        this.id = Integer.valueOf(idStr);
                    } else {
                        this.id = external.getInt(JSON_ID);
                    }
                }

                if (external.has(JSON_NAME)) {
                    this.name = external.getString(JSON_NAME);
                }

                if (external.has(JSON_ANDROID_CODE)) {
                    this.androidCode = external.getString(JSON_ANDROID_CODE);
                }
            } catch (JSONException exception) {
                // The exception is only printed, so fields read before the failing key keep their
                // values and the rest stay at their defaults.
                exception.printStackTrace();
            }
        }
    }

    /**
     * Create an ExternalApp array from a JSONArray
     */
    public static ExternalApp[] createArray(Context context, JSONArray externalApps) throws JSONException {
        Log log = new Log(TAG, context);
        ArrayList<ExternalApp> list = new ArrayList<>();
        // Shared across loop iterations; the catch below resets it to null so a result from an
        // earlier entry is never reused for an uninstalled app.
        PackageInfo info = null;

        if (externalApps != null) {
            try {
                for (int i = 0; i < externalApps.length(); i++) {
                    JSONObject json = externalApps.getJSONObject(i);
                    // Entries without a package code are skipped entirely.
                    if (json.has(JSON_ANDROID_CODE)) {
                        String appCode = json.getString(JSON_ANDROID_CODE);
                        // check if app is installed
                        try {
                            // Getting package info with no flags throws NameNotFoundException when
                            // the package is not installed, which makes this the install check.
                            info = context.getPackageManager().getPackageInfo(appCode, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            log.w("Not found: " + appCode).writeLog();
                            info = null;
                        }
                        // if app is installed add to the list of external apps installed
                        if (info != null) {
                            ExternalApp externalApp = new ExternalApp(json);
                            list.add(externalApp);
                        }
                    }

                }
            } catch (NullPointerException e) {
                // Catching here ends the loop, but the apps collected before the exception are
                // still returned.
                e.printStackTrace();
            }
        }
        //convert arraylist to array [].
        ExternalApp[] arrayExternalJson = new ExternalApp[list.size()];
        // Copies in list order; a null or empty input array gives a zero-length array, not null.
        for (int i = 0; i < list.size(); i++) {
            arrayExternalJson[i] = list.get(i);
        }
        return arrayExternalJson;
    }

    /**
     * Create an ExternalApp array from a JSONArray by PUT Method
     */
    public static ExternalApp[] createArrayToPutMethod(Context context, JSONArray externalApps)throws JSONException{
        Log log = new Log(TAG, context);
        ArrayList<ExternalApp> list = new ArrayList<>();
        PackageInfo info = null;

        if (externalApps != null) {
            try {
                for (int i = 0; i < externalApps.length(); i++) {
                    ExternalApp externalApp = null;
                    // if return the externalApps we have all data to show them.
                    if (externalApps.get(i) instanceof JSONObject){
                        JSONObject json = externalApps.getJSONObject(i);
                        if (json.has(JSON_ANDROID_CODE)) {
                            String appCode = json.getString(JSON_ANDROID_CODE);

                            // check if app is installed
                            try {
                                info = context.getPackageManager().getPackageInfo(appCode, 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                info = null;
                            }
                            // if app is installed add to the list of external apps installed
                            if (info != null) {
                                externalApp = new ExternalApp(json);
                            }else {
                                // Continuing skips the add below, so uninstalled apps and objects
                                // without a package code never reach the list.
                                continue;
                            }
                        }
                        else{
                            continue;
                        }

                        // if return only IDs of the external apps.
                    }else{
                        // Passing null skips all JSON parsing, so name and package code stay null
                        // and only the id is set; for example, the element 5 becomes an app with
                        // id 5.
                        externalApp = new ExternalApp(null);
                        externalApp.id = externalApps.getInt(i);
                    }
                    list.add(externalApp);
                }
            } catch (NullPointerException e) {
                log.w(e.getLocalizedMessage()).writeLog();
                e.printStackTrace();
            } catch (Exception e) {
                // Any failure, including getInt on a non-numeric element, is logged and stops the
                // loop, and the partial list is still returned.
                log.w(e.getLocalizedMessage()).writeLog();
                e.printStackTrace();
            }
        }
        //convert arraylist to array
        ExternalApp[] arrayExternalJson = new ExternalApp[list.size()];
        for (int i = 0; i < list.size(); i++) {
            arrayExternalJson[i] = list.get(i);
        }
        return arrayExternalJson;

    }

    /**
     * Get externalApps array from storage
     */
    public static ExternalApp[] getExternalAppsArrayFromStorage(Context context) throws JSONException {
        // Returns null when no device JSON is stored; otherwise it returns the external apps of a
        // Device built from that JSON.
        Device device = (PushPreferenceUtils.Companion.getDeviceJson(context) != null) ? new Device(context, PushPreferenceUtils.Companion.getDeviceJson(context)) : null;
        return (device != null) ? device.getExternalApps() : null;
    }

    /**
     * Get android code
     */
    public String getAndroidCode() {
        return androidCode;
    }

    /**
     * Get id
     */
    public int getId() {
        return id;
    }

    /**
     * Get name
     */
    public String getName() {
        return name;
    }

}
