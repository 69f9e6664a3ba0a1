/*
 * Holds one metadata entry made of an id, an action, an ad time and a signal. Gson maps each field
 * to the JSON key named in its annotation, and the only accessors are read-only.
 */
package com.devbrackets.android.exomedia.data;

import com.google.gson.annotations.SerializedName;

public class GPIMetadata {
    @SerializedName("id")
    private long id;

    @SerializedName("action")
    private String action;

    @SerializedName("timeads")
    private double timeads;

    @SerializedName("signal")
    private String signal;


    public GPIMetadata(String action, double timeads, long id) {
        this.id = id;
        this.timeads = timeads;
        this.action = action;
        // Every instance made through this constructor starts with signal "no", and no method
        // changes it afterward.
        this.signal = "no";
    }

    public final long getId() {
        return id;
    }

    public final String getAction() {
        return action;
    }

    public final double getTimeads() {
        return timeads;
    }


    public final String getSignal() {
        return signal;
    }

    // The manifest managers log the action and the ad time through these names.
    public final String a() {
        return action;
    }

    public final double d() {
        return timeads;
    }
}
