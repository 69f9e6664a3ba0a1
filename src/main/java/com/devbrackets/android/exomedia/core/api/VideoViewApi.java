/*
 * A contract that lets the owner drive playback without knowing the implementation. It covers
 * loading (initCorePlayer, setVideoUri); transport (start, pause, seekTo, stopPlayback, suspend,
 * release, restart); queries of position, duration, buffer and play state; track choice; and
 * settings for DRM, offline playback, audio, scaling and speed. Events come back through the
 * ListenerMux passed to setListenerMux.
 */
package com.devbrackets.android.exomedia.core.api;

import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.ExoMedia;
import com.devbrackets.android.exomedia.core.ListenerMux;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.plugins.vastreader.PlayerVastAdState;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.Map;

/**
 * The view that plays the media of EMVideoView (ExoAudioView for audio).
 */
public interface VideoViewApi {
    /**
     * May return null, so callers must check before reading tracks by renderer type.
     */
    @Nullable
    Map<ExoMedia.RendererType, TrackGroupArray> getAvailableTracks();

    int getBufferedPercent();

    long getCurrentPosition();

    long getDuration();

    ExoPlayer getExoPlayer();

    PlayerVastAdState getPlayerVadAdState();

    void initCorePlayer(Uri uri);

    boolean isPlaying();

    void pause();

    void release();

    boolean restart();

    void seekTo(long timeMillis, boolean closest);

    void setAllowReadScte35(boolean enabled);

    void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus);

    void setDownloadId(String downloadId);

    void setDrmLicense(byte[] data);

    void setDrmProvider(String drmProvider);

    void setListenerMux(ListenerMux listenerMux);

    void setLiveContent(boolean value);

    void setMaxQuality(int maxQuality);

    void setMeasureBasedOnAspectRatioEnabled(boolean enabled);

    void setOffLineCacheDir(String offLineCacheDir);

    void setOnTouchListener(View.OnTouchListener listener);

    void setPlayFromOffline(boolean playOffline);

    /**
     * setPlaybackSpeed and setVolume return a boolean result that the caller can check.
     */
    boolean setPlaybackSpeed(float speed);

    void setPlayerVastAdPlaying(PlayerVastAdState playerVastAdState);

    void setScaleType(@NonNull ScaleType scaleType);

    /**
     * There are four ways to pick a track: by renderer, group and track index; by a single index;
     * by renderer type and index; or by renderer type and language.
     */
    void setTrack(int rendererIndex, int groupIndex, int trackIndex);

    void setTrack(int index);

    void setTrack(ExoMedia.RendererType type, int index);

    void setTrack(ExoMedia.RendererType type, String language);

    void setVideoRotation(int degrees, boolean correctAspectRatio);

    void setVideoUri(@Nullable Uri uri);

    boolean setVolume(float volume);

    void start();

    void stopPlayback(boolean clearSurface);

    void suspend();

    /**
     * Callers can ask this before offering the setTrack methods.
     */
    boolean trackSelectionAvailable();
}
