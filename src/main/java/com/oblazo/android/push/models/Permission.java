/*
 * Reports the current push and location permission status as type/status pairs without prompting
 * the user. getPermissions sizes the array by the number of PermissionType values, then puts push
 * at index 0 and location at index 1. Each status is granted when its boolean check passes and
 * denied otherwise; the request helpers only read the current state.
 */
package com.oblazo.android.push.models;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * Permission model
 */
public class Permission {
    private static final String TAG = "[IND]Permissions";

    private PermissionType type;
    private PermissionStatus status;

    /**
     * Checks push permission
     */
    private static boolean checkPushPermission(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // True when the user allows notifications for the app.
        return notificationManagerCompat.areNotificationsEnabled();
    }

    @Override
    public String toString() {
        // For example, type push with status granted gives "push permission: granted"; null parts
        // are left out, and both null gives an empty string.
        String s = "";
        if (type != null) {
            s += "" + type.name() + " permission: ";
        }
        if (status != null) {
            s += status.name();
        }
        return s;
    }

    /**
     * Constructor
     */
    private Permission(PermissionType type, PermissionStatus status) {
        this.type = type;
        this.status = status;
    }

    /**
     * Checks location permission status
     */
    private static boolean checkLocationPermission(Context context) {
        // Only fine location is checked, so holding coarse location alone still gives denied.
        int permissionLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionLocation == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Array of permissions and its statuses
     */
    public static Permission[] getPermissions(Context context) {
        Permission[] permissions = new Permission[PermissionType.values().length];
        permissions[0] = new Permission(PermissionType.push, requestPushPermission(context));
        permissions[1] = new Permission(PermissionType.location, requestLocationPermission(context));
        return permissions;
    }

    /**
     * Requests a permission status for location
     * The checked permission is ACCESS_FINE_LOCATION.
     */
    private static PermissionStatus requestLocationPermission(Context context) {
        return checkLocationPermission(context) ? PermissionStatus.granted : PermissionStatus.denied;
    }

    /**
     * Requests a permission status for push notifications
     */
    private static PermissionStatus requestPushPermission(Context context) {
        return checkPushPermission(context) ? PermissionStatus.granted : PermissionStatus.denied;
    }
}
