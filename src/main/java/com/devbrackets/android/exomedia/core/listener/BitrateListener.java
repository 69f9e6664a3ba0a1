package com.devbrackets.android.exomedia.core.listener;

import com.google.android.exoplayer2.Format;

/**
 * Listener to obtain bitrate information from the Player.
 */
public interface BitrateListener {
    /**
     * Trigger when the player bitrate changes,
     * and it's called during video playback
     *
     * @param bitrate         The estimation in bits per second of the network connection bandwidth.
     * @param bytesLoaded     The number of bytes that have been loaded since the most recent call to the event listener if the number of measurements taken per call is greater than one ,Otherwise, the number of bytes loaded since the load started.
     * @param elapsedMs       The time since the network became idle relative to the most recent call to the event listener, if the number of measurements taken per call is greater than one. Otherwise, the time since the load started.
     */
    public void onBitrate(int bitrate, long bytesLoaded, long elapsedMs);

    /**
     * Trigger when the format of the media selected for playback is reported
     *
     * @param format          Format of media selected for playback.
     * @param isDefaultFormat Whether this format is for default playback. false if this is for manual track selection
     */
    public void onFormat(Format format, boolean isDefaultFormat);
}
