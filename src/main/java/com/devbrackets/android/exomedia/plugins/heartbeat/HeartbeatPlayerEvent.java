package com.devbrackets.android.exomedia.plugins.heartbeat;

/**
 * The player events HeartbeatPlayerObserver notifies and HeartbeatTracker turns into heartbeat calls.
 */
public enum HeartbeatPlayerEvent {
    VIDEO_LOAD,
    VIDEO_UNLOAD,
    PLAY,
    PAUSE,
    COMPLETE,
    SEEK_START,
    SEEK_COMPLETE,
    BUFFER_START,
    BUFFER_COMPLETE,
    AD_BREAK_START,
    AD_BREAK_COMPLETE,
    AD_START,
    AD_PAUSE,
    AD_RESUME,
    AD_COMPLETE
}
