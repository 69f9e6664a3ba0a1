/*
 * Mutable holder of media and ad values that CreateHeartbeatData fills and HeartbeatPlugin
 * updates, passed with every HeartbeatPlayerObserver call; boxed fields stay null until assigned.
 */
package com.devbrackets.android.exomedia.plugins.heartbeat;

import com.adobe.primetime.va.simple.MediaHeartbeat;

import java.util.HashMap;

public class HeartbeatData {
    /**
     * Holds -1.0 when no time is known, otherwise whole seconds or the timestamp as stored.
     */
    public Double elapsedTime;

    public Double frameRate;

    public Long bitrate;

    public String contentId;

    public HashMap variables;

    public String adPosition;

    public String streamType;

    public String adId;

    public String channel;

    public HashMap contextData;

    public Double playerVersion;

    public MediaHeartbeat.MediaType mediaType;

    public String adName;

    public Long duration;

    public Double adBreakDuration;

    public Long adOffset;

    public Double adLength;

    public boolean hasDuration;

    public Long adIndex;

    public Long timestamp;

    public HeartbeatData() {

    }
}
