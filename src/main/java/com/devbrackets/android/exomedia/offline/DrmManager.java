/*
 * Holds only a nested interface, DrmLicenseListener, that declares no methods.
 */
package com.devbrackets.android.exomedia.offline;

public class DrmManager {

    public interface DrmLicenseListener {
    }
}
