package com.devbrackets.android.exomedia.core.listener;

/**
 * Errors the player recovers from or only reports: audio underruns and DRM session failures.
 */
public interface InternalErrorListener {
    void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void onDrmSessionManagerError(Exception e);
}
