/*
 * Builds the HeartbeatData for a playback from HeartbeatInitializationData. It copies the context
 * data, moves selected evar values into media variables under "a.media." keys, and drops both the
 * evar and prop entry for each moved or unwanted number. The working maps and a session id live in
 * static fields, so each createData call replaces evars and mediaVariables. uniqueId, once made,
 * is reused by every later call unless reassigned from outside.
 */
package com.devbrackets.android.exomedia.plugins.heartbeat;

import com.adobe.primetime.va.simple.MediaHeartbeat;

import java.util.HashMap;
import java.util.Random;

public final class CreateHeartbeatData {

    static public HashMap evars;

    static public HashMap mediaVariables;

    static public String uniqueId;

    /**
     * Removes both keys for one number, so "27" drops "evar27" and "prop27"; evars must already be
     * assigned, which createData does before its first call here.
     */
    static public void removeVariable(String id) {
        evars.remove("evar" + id);
        evars.remove("prop" + id);
    }

    // Method that returns the HearbeatData with all the MetaData
    static public HeartbeatData createData(HeartbeatInitializationData params) {
        HeartbeatData data = new HeartbeatData();

        data.hasDuration = false;
        // -1.0 is the same value the plugin stores when no elapsed time is known.
        data.elapsedTime = -1.0;

        //HashMap (String,Object) -> context data
        //Retrieving evar data from params
        evars = new HashMap<>(params.contextData);

        //HashMap (String, String) -> metadata
        mediaVariables = new HashMap<>();

        mediaVariables.put("a.media.digitalDate", params.digitalDate);

        // Number 13, like 38 below, is dropped without being copied anywhere.
        removeVariable("13");

        //Setting up content id data
        String contentId = (String) evars.get("evar18");
        // A missing or empty evar18 gives the content id "no_informado".
        data.contentId = contentId != null && !contentId.equals("") ? contentId : "no_informado";

        removeVariable("18");

        // Each String cast throws ClassCastException if the context value is another type; a
        // missing key puts null.
        mediaVariables.put("a.media.show", (String)evars.get("evar27"));
        removeVariable("27");

        mediaVariables.put("a.media.season", (String) evars.get("evar28"));
        removeVariable("28");

        mediaVariables.put("a.media.episode", (String) evars.get("evar29"));
        removeVariable("29");

        mediaVariables.put("a.media.format", (String) evars.get("evar32"));
        removeVariable("32");

        mediaVariables.put("a.media.genre", (String) evars.get("evar33"));
        removeVariable("33");

        mediaVariables.put("a.media.network", (String) evars.get("evar34"));
        removeVariable("34");

        mediaVariables.put("a.media.originator", (String) evars.get("evar35"));
        removeVariable("35");

        removeVariable("38");

        // For example millis 1000, evar52 "A", random 7 and evar40 "B" give "1000_A_7_B", and a
        // missing evar appears as "null".
        if(uniqueId == null){
            String a = (String) evars.get("evar52");
            String b = (String) evars.get("evar40");
            String c = Integer.toString(new Random().nextInt());

            String newId = System.currentTimeMillis() + "_" + a + "_" + c + "_" + b;

            uniqueId = newId;
        }
        // Added after all removals, under both evar104 and prop104, so neither entry is dropped.
        evars.put("evar104" , uniqueId );
        evars.put("prop104" , uniqueId );

        mediaVariables.put("evar146" , params.category);

        mediaVariables.put("a.media.airDate", params.airDate);
        mediaVariables.put("a.media.rating", params.rating);

        data.contextData = evars;
        data.variables   = mediaVariables;

        data.timestamp = 0L;

        data.channel = params.channel;
        if (data.channel == null || data.channel.equals("")) {
            data.channel = "no_informado";
        }

        // The tracking interval is carried in playerVersion, cast to double.
        data.playerVersion = (double)params.trackingInterval;

        String streamType = params.isLive ? "live" : "vod";

        data.streamType = streamType;
        if (data.streamType.equals("")) {
            data.streamType = "no_informado";
        }

        data.mediaType = MediaHeartbeat.MediaType.Video;

        return data;
    }
}
