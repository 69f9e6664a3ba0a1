package com.devbrackets.android.exomedia.exomediademo.utils;

import com.devbrackets.android.exomedia.plugins.conviva.ConvivaConfig;
import com.devbrackets.android.exomedia.plugins.freewheel.FreewheelReportAdListener;
import com.devbrackets.android.exomedia.plugins.heartbeat.HeartbeatInitializationData;
import com.devbrackets.android.exomedia.plugins.launch.LaunchData;
import com.devbrackets.android.exomedia.plugins.omniture.OmnitureData;
import com.devbrackets.android.exomedia.plugins.vastreader.VastReaderData;

import java.util.HashMap;

public final class PluginsConfig {
    /**
     * Public, so callers can replace or clear it; getInstance creates a new one whenever it is
     * null.
     */
    public static PluginsConfig instance;

    public ConvivaConfig convivaConfig;
    public HeartbeatInitializationData heartbeatData;
    public VastReaderData vastReaderData;
    public LaunchData launchData;
    public OmnitureData omnitureData;
    public FreewheelReportAdListener freewheelAdListener;
    public HashMap customParams;
    public HashMap adParameters;

    public int bufferSizeMs;
    public int maxBufferMs;

    public boolean heartbeatEnabled, vastReaderEnabled, adsEnabled, launchEnabled, omnitureEnabled;

    public boolean initialized;

    /**
     * Creates the shared config on first call and returns that same object until instance is
     * reassigned.
     */
    public static PluginsConfig getInstance() {
        if (instance == null) {
            PluginsConfig config = new PluginsConfig();
            // Stated outright, though a boolean field already defaults to false.
            config.initialized = false;
            instance = config;
        }
        return instance;
    }
}
