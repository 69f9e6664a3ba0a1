/*
 * Callback interface that reports, as one boolean, whether playback is now playing.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPlayerStateListener {
    void onPlayStateChanged(boolean isPlaying);
}
