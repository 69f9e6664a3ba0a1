/*
 * Process-wide settings holder for the player's plugins: enable flags, one data object per plugin,
 * two buffer integers, raw parameter maps and an ad callback. getInstance creates the single
 * object on first use, and a() returns that same object. The one-letter getter and setter pairs
 * read and write the public fields directly, so a value set through a pair shows up in the field,
 * and a value set on the field shows up in the pair. setI is the only setter with a side effect:
 * it also rebuilds freewheelAdListener from the callback, so setting through setI keeps the two in
 * step.
 */
package com.devbrackets.android.exomedia.exomediademo.utils;

import com.devbrackets.android.exomedia.plugins.conviva.ConvivaConfig;
import com.devbrackets.android.exomedia.plugins.freewheel.FreewheelReportAdListener;
import com.devbrackets.android.exomedia.plugins.heartbeat.HeartbeatInitializationData;
import com.devbrackets.android.exomedia.plugins.launch.LaunchData;
import com.devbrackets.android.exomedia.plugins.omniture.OmnitureData;
import com.devbrackets.android.exomedia.plugins.vastreader.VastReaderData;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PluginsConfig {
    public static PluginsConfig instance;

    public ConvivaConfig convivaConfig;
    public HeartbeatInitializationData heartbeatData;
    public VastReaderData vastReaderData;
    public LaunchData launchData;
    public OmnitureData omnitureData;
    public FreewheelReportAdListener freewheelAdListener;
    public HashMap customParams;
    public HashMap adParameters;

    /**
     * Written through setJ and getJ, and setK and getK, respectively.
     */
    public int bufferSizeMs;
    public int maxBufferMs;

    /**
     * setA and getA map to adsEnabled, B to heartbeatEnabled, C to omnitureEnabled, D to
     * launchEnabled and E to vastReaderEnabled.
     */
    public boolean heartbeatEnabled, vastReaderEnabled, adsEnabled, launchEnabled, omnitureEnabled;

    public boolean initialized;

    private Function0<Unit> adListenerCallback;

    /**
     * Lazy creation: the first call builds the object and stores it in the public instance field,
     * and later calls return that same object for as long as the field is not reassigned.
     */
    public static PluginsConfig getInstance() {
        if (instance == null) {
            PluginsConfig config = new PluginsConfig();
            // Matches the boolean default; setH is the setter that raises it later.
            config.initialized = false;
            instance = config;
        }
        return instance;
    }

    /**
     * Alias of getInstance, so both names return the same object.
     */
    public static PluginsConfig a() {
        return getInstance();
    }

    // The service (AudioServiceBinder) fills the config through these names.
    public boolean getA() { return adsEnabled; }
    public void setA(boolean value) { adsEnabled = value; }
    public boolean getB() { return heartbeatEnabled; }
    public void setB(boolean value) { heartbeatEnabled = value; }
    public boolean getC() { return omnitureEnabled; }
    public void setC(boolean value) { omnitureEnabled = value; }
    public boolean getD() { return launchEnabled; }
    public void setD(boolean value) { launchEnabled = value; }
    public boolean getE() { return vastReaderEnabled; }
    public void setE(boolean value) { vastReaderEnabled = value; }
    public HashMap getF() { return customParams; }
    public void setF(HashMap value) { customParams = value; }
    public boolean getH() { return initialized; }
    public void setH(boolean value) { initialized = value; }
    // The comScore ad listener as a callback: each lookup runs it and reports no ad data.
    public Function0<Unit> getI() { return adListenerCallback; }
    /**
     * A null callback clears both fields. Otherwise the wrapper captures this parameter rather
     * than the field, so a later setI does not change a listener that has already been handed out.
     */
    public void setI(Function0<Unit> value) {
        adListenerCallback = value;
        freewheelAdListener = value == null ? null : idx -> { value.invoke(); return null; };
    }
    public int getJ() { return bufferSizeMs; }
    public void setJ(int value) { bufferSizeMs = value; }
    public int getK() { return maxBufferMs; }
    public void setK(int value) { maxBufferMs = value; }
    public OmnitureData getL() { return omnitureData; }
    public void setL(OmnitureData value) { omnitureData = value; }
    public LaunchData getM() { return launchData; }
    public void setM(LaunchData value) { launchData = value; }
    public VastReaderData getN() { return vastReaderData; }
    public void setN(VastReaderData value) { vastReaderData = value; }
    public HeartbeatInitializationData getO() { return heartbeatData; }
    public void setO(HeartbeatInitializationData value) { heartbeatData = value; }
    public ConvivaConfig getP() { return convivaConfig; }
    public void setP(ConvivaConfig value) { convivaConfig = value; }
}
