package com.devbrackets.android.exomedia.core.listener;

import com.google.android.exoplayer2.ExoMediaPlayer;

/**
 * What ExoMediaPlayer reports to its listeners.
 */
public interface ExoPlayerListener {
    /** A seek has completed. */
    void a();

    /** Playback is (true) or is not (false) going on, e.g. after a seek or a focus loss. */
    void b(boolean playing);

    /** Audio focus was lost and playback paused. */
    void c();

    /** The playback state or playWhenReady changed. */
    void d(int playbackState, boolean playWhenReady);

    /** The video size changed. */
    void e(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    /** Playback failed. */
    void f(ExoMediaPlayer player, Exception e);
}
