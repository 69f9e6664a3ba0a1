/*
 * The two states of a permission: granted or denied.
 */
package com.oblazo.android.push.models;

public enum PermissionStatus {
    granted,
    denied
}
