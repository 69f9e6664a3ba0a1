package com.devbrackets.android.exomedia.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Device checks of the video view: the manufacturers whose texture view is unreliable, and whether
 * the device is a TV (leanback controls).
 */
public class DeviceUtil {
    public static class NonCompatibleDevice {
        public final String manufacturer;

        public NonCompatibleDevice(String manufacturer) {
            this.manufacturer = manufacturer;
        }
    }

    public final List<NonCompatibleDevice> nonCompatibleDevices = new ArrayList<>();

    public boolean isCompatible(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
