package com.oblazo.android.push.models;

/**
 * Permissions the SDK reports, in the order Permission.getPermissions fills them.
 */
public enum PermissionType {
    push,
    location
}
