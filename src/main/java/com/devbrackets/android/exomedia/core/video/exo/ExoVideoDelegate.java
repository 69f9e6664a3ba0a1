/*
 * Drives one ExoMediaPlayer, made in the constructor and kept for the object's life, and connects
 * its events to the ListenerMux. setListenerMux registers the mux with the player, and
 * initCorePlayer builds the player and reattaches the mux. setVideoUri clears the mux's prepared
 * and completed flags before loading new media, so both fire again. playRequested records the last
 * start or pause, so a surface that arrives later can resume playback. Most other methods pass
 * straight through to the player.
 */
package com.devbrackets.android.exomedia.core.video.exo;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.ExoMedia;
import com.devbrackets.android.exomedia.core.ListenerMux;
import com.google.android.exoplayer2.ExoMediaPlayer;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.util.Map;

/**
 * What the playing views (ExoAudioView) do, on an ExoMediaPlayer: the player is built by
 * initCorePlayer and reports through the ListenerMux.
 */
public class ExoVideoDelegate {
    @NonNull
    protected final ExoMediaPlayer exoMediaPlayer;
    @Nullable
    protected ListenerMux listenerMux;
    /**
     * True after start, and false after pause, stop, suspend and release; onSurfaceReady reads it.
     */
    protected boolean playRequested;

    protected String downloadId;
    protected String offLineCacheDir;
    protected boolean playFromOffline;

    /**
     * surface may be null, as for audio; onSurfaceReady supplies one later.
     */
    public ExoVideoDelegate(@NonNull Context context, @Nullable Surface surface) {
        exoMediaPlayer = new ExoMediaPlayer(context);
        exoMediaPlayer.setSurface(surface);
    }

    public void initCorePlayer(Uri uri) {
        exoMediaPlayer.initPlayer(uri);
        // Removing before adding keeps the mux registered once, whether or not the player dropped
        // its listeners.
        if (listenerMux != null) {
            // release() drops the listeners, so a player built again gets the mux back.
            exoMediaPlayer.removeListener(listenerMux);
            exoMediaPlayer.addListener(listenerMux);
        }
    }

    public void setVideoUri(@Nullable Uri uri) {
        setVideoUri(uri, null);
    }

    /**
     * Clearing the mux first lets the new media report prepared and completed again. A given
     * mediaSource takes precedence over uri, which is then ignored.
     */
    public void setVideoUri(@Nullable Uri uri, @Nullable MediaSource mediaSource) {
        if (listenerMux != null) {
            listenerMux.clear();
        }
        exoMediaPlayer.seekTo(0, false);
        if (mediaSource != null) {
            exoMediaPlayer.setMediaSource(mediaSource);
        } else {
            exoMediaPlayer.setUri(uri);
        }
    }

    public void setListenerMux(ListenerMux listenerMux) {
        // The earlier mux is removed so it stops hearing player events; the four setters then
        // route metadata, buffering, captions and bitrate to the new one.
        if (this.listenerMux != null) {
            exoMediaPlayer.removeListener(this.listenerMux);
        }
        this.listenerMux = listenerMux;
        exoMediaPlayer.addListener(listenerMux);
        exoMediaPlayer.setMetadataListener(listenerMux);
        exoMediaPlayer.setBufferUpdateListener(listenerMux);
        exoMediaPlayer.setCaptionListener(listenerMux);
        exoMediaPlayer.setBitrateListener(listenerMux);
    }

    public void start() {
        // Setting playWhenReady works before a surface exists; playRequested keeps the request for
        // onSurfaceReady.
        exoMediaPlayer.setPlayWhenReady(true);
        playRequested = true;
    }

    public void pause() {
        exoMediaPlayer.setPlayWhenReady(false);
        playRequested = false;
    }

    public void stopPlayback(boolean clearSurface) {
        exoMediaPlayer.stop();
        playRequested = false;
        // stop leaves the surface set unless clearSurface asks for it to be cleared.
        if (clearSurface) {
            exoMediaPlayer.blockingClearSurface();
        }
    }

    /**
     * Has the same effect as release here: the player is released and the play request dropped.
     */
    public void suspend() {
        exoMediaPlayer.release();
        playRequested = false;
    }

    public void release() {
        exoMediaPlayer.release();
        playRequested = false;
    }

    public boolean restart() {
        // The mux is reset only after a successful restart, so a failed one leaves its prepared
        // and completed flags as they were.
        if (!exoMediaPlayer.restart()) {
            return false;
        }
        if (listenerMux != null) {
            listenerMux.clear();
        }
        return true;
    }

    public void seekTo(long timeMillis, boolean closest) {
        exoMediaPlayer.seekTo(timeMillis, closest);
    }

    public boolean isPlaying() {
        return exoMediaPlayer.isPlaying();
    }

    public long getDuration() {
        return exoMediaPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return exoMediaPlayer.getCurrentPosition();
    }

    public int getBufferedPercent() {
        return exoMediaPlayer.getBufferedPercentage();
    }

    public boolean setPlaybackSpeed(float speed) {
        return exoMediaPlayer.setPlaybackSpeed(speed);
    }

    /**
     * Always reports success; what the player does with the value is not checked.
     */
    public boolean setVolume(float volume) {
        exoMediaPlayer.setVolume(volume);
        return true;
    }

    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        exoMediaPlayer.setAudioAttributes(audioAttributes, handleAudioFocus);
    }

    public void setAllowReadScte35(boolean enabled) {
        exoMediaPlayer.setAllowReadScte35(enabled);
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public void setOffLineCacheDir(String offLineCacheDir) {
        this.offLineCacheDir = offLineCacheDir;
    }

    public void setPlayFromOffline(boolean playFromOffline) {
        this.playFromOffline = playFromOffline;
    }

    @Nullable
    public Map<ExoMedia.RendererType, TrackGroupArray> getAvailableTracks() {
        return exoMediaPlayer.getAvailableTracks();
    }

    /**
     * Always true for this player.
     */
    public boolean trackSelectionAvailable() {
        return true;
    }

    public void setTrack(int rendererIndex, int groupIndex, int trackIndex) {
        exoMediaPlayer.setSelectedTrack(rendererIndex, groupIndex, trackIndex);
    }

    public void setTrack(int index) {
        exoMediaPlayer.setSelectedTrack(index);
    }

    public void setTrack(ExoMedia.RendererType type, int index) {
        exoMediaPlayer.setSelectedTrack(type, index);
    }

    public void setTrack(ExoMedia.RendererType type, String language) {
        exoMediaPlayer.setSelectedTrack(type, language);
    }

    public ExoPlayer getExoPlayer() {
        return exoMediaPlayer.getPlayer();
    }

    public DefaultBandwidthMeter getDefaultBandwidthMeter() {
        return exoMediaPlayer.getBandwidthMeter();
    }

    public DefaultTrackSelector getDefaultTrackSelector() {
        return exoMediaPlayer.getTrackSelector();
    }

    /**
     * A new surface resumes playback only if start was the last request; after pause, playback
     * stays paused.
     */
    public void onSurfaceReady(Surface surface) {
        exoMediaPlayer.setSurface(surface);
        if (playRequested) {
            exoMediaPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * playRequested is kept, so the next onSurfaceReady can resume playback.
     */
    public void onSurfaceDestroyed() {
        exoMediaPlayer.blockingClearSurface();
    }
}
