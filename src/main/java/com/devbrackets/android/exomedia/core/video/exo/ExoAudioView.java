/*
 * Presents an ExoPlayer-backed playback view with no drawing code of its own, which suits audio.
 * Almost every VideoViewApi call is passed straight to an ExoVideoDelegate, which each constructor
 * builds through setup(). Only the live flag and the VAST ad state are kept on the view, and they
 * are returned as set without reaching the delegate. Video-only calls such as scale type,
 * rotation, aspect-ratio measuring, maximum quality and DRM settings do nothing, and the scale
 * type and surface view getters return null. The inner HolderCallback relays a SurfaceHolder's
 * creation and destruction to the delegate.
 */
package com.devbrackets.android.exomedia.core.video.exo;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.ExoMedia;
import com.devbrackets.android.exomedia.core.ListenerMux;
import com.devbrackets.android.exomedia.core.api.VideoViewApi;
import com.devbrackets.android.exomedia.core.video.ResizingSurfaceView;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.plugins.vastreader.PlayerVastAdState;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.util.Map;

/**
 * View that allows for the playing of various forms
 * of media in an Android View, using the ExoPlayer as the backend.
 */
public class ExoAudioView extends View implements VideoViewApi {
    /**
     * Built in setup(), which every constructor calls, so it is non-null once construction ends;
     * every forwarding method dereferences it without a check.
     */
    protected ExoVideoDelegate delegate;

    /**
     * Written only by setPlayerVastAdPlaying and read back by getPlayerVadAdState; it is null
     * until the first set.
     */
    protected PlayerVastAdState playerVastAdState;

    /**
     * Held on the view rather than passed to the delegate: setLiveContent writes it, isLive reads
     * it, and it is false by default.
     */
    private boolean live;

    public ExoAudioView(Context context) {
        super(context);
        setup();
    }

    public ExoAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ExoAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * Always null, because setScaleType ignores its argument; callers must handle a null scale
     * type.
     */
    public ScaleType getScaleType() {
        return null;
    }

    @Nullable
    @Override
    public Map<ExoMedia.RendererType, TrackGroupArray> getAvailableTracks() {
        return delegate.getAvailableTracks();
    }

    @Override
    public int getBufferedPercent() {
        return delegate.getBufferedPercent();
    }

    @Override
    public long getCurrentPosition() {
        return delegate.getCurrentPosition();
    }

    public DefaultBandwidthMeter getDefaultBandwidthMeter() {
        return delegate.getDefaultBandwidthMeter();
    }

    @Override
    public long getDuration() {
        return delegate.getDuration();
    }

    @Override
    public ExoPlayer getExoPlayer() {
        return delegate.getExoPlayer();
    }

    @Override
    public PlayerVastAdState getPlayerVadAdState() {
        return playerVastAdState;
    }

    /**
     * This view holds no surface view, so null is returned.
     */
    public ResizingSurfaceView getSurfaceVideoView() {
        return null;
    }

    public DefaultTrackSelector getTrackSelector() {
        return delegate.getDefaultTrackSelector();
    }

    @Override
    public void initCorePlayer(Uri uri) {
        delegate.initCorePlayer(uri);
    }

    public boolean isLive() {
        return this.live;
    }

    @Override
    public boolean isPlaying() {
        return delegate.isPlaying();
    }

    /**
     * Size reports are ignored because the view has no video area to resize.
     */
    public void onVideoSizeChanged(int newWidth, int newHeight) {
    }

    @Override
    public void pause() {
        delegate.pause();
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public boolean restart() {
        return delegate.restart();
    }

    @Override
    public void seekTo(@IntRange long timeMillis, boolean closest) {
        delegate.seekTo(timeMillis, closest);
    }

    @Override
    public void setAllowReadScte35(boolean enabled) {
        delegate.setAllowReadScte35(enabled);
    }

    @Override
    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        delegate.setAudioAttributes(audioAttributes, handleAudioFocus);
    }

    @Override
    public void setDownloadId(String downloadId) {
        delegate.setDownloadId(downloadId);
    }

    /**
     * The DRM license and the provider below are both ignored and never reach the delegate.
     */
    @Override
    public void setDrmLicense(byte[] data) {

    }

    @Override
    public void setDrmProvider(String drmProvider) {

    }

    @Override
    public void setListenerMux(ListenerMux listenerMux) {
        delegate.setListenerMux(listenerMux);
    }

    @Override
    public void setLiveContent(boolean value) {
        this.live = value;
    }

    @Override
    public void setMaxQuality(int maxQuality) {

    }

    @Override
    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {

    }

    @Override
    public void setOffLineCacheDir(String offLineCacheDir) {
        delegate.setOffLineCacheDir(offLineCacheDir);
    }

    @Override
    public void setPlayFromOffline(boolean playOffline) {
        delegate.setPlayFromOffline(playOffline);
    }

    @Override
    public boolean setPlaybackSpeed(float speed) {
        return delegate.setPlaybackSpeed(speed);
    }

    @Override
    public void setPlayerVastAdPlaying(PlayerVastAdState playerVastAdState) {
        this.playerVastAdState = playerVastAdState;
    }

    @Override
    public void setScaleType(@NonNull ScaleType scaleType) {

    }

    @Override
    public void setTrack(int rendererIndex, int groupIndex, int trackIndex) {
        delegate.setTrack(rendererIndex, groupIndex, trackIndex);
    }

    @Override
    public void setTrack(int index) {
        delegate.setTrack(index);
    }

    @Override
    public void setTrack(ExoMedia.RendererType type, int index) {
        delegate.setTrack(type, index);
    }

    @Override
    public void setTrack(ExoMedia.RendererType type, String language) {
        delegate.setTrack(type, language);
    }

    @Override
    public void setVideoRotation(int degrees, boolean correctAspectRatio) {
    }

    @Override
    public void setVideoUri(@Nullable Uri uri) {
        delegate.setVideoUri(uri);
    }

    /**
     * Not an interface override; it lets a caller hand over a prepared MediaSource together with
     * the Uri, and both go to the delegate.
     */
    public void setVideoUri(@Nullable Uri uri, @Nullable MediaSource mediaSource) {
        delegate.setVideoUri(uri, mediaSource);
    }

    @Override
    public boolean setVolume(@FloatRange float volume) {
        return delegate.setVolume(volume);
    }

    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public void stopPlayback(boolean clearSurface) {
        delegate.stopPlayback(clearSurface);
    }

    @Override
    public void suspend() {
        delegate.suspend();
    }

    @Override
    public boolean trackSelectionAvailable() {
        return delegate.trackSelectionAvailable();
    }


    /**
     * Performs the work to initialize the instance
     */
    public void setup() {
        // Creates a fresh delegate from this view's context; calling it again swaps in a new
        // delegate instance, and later calls go to that instance.
        delegate = new ExoVideoDelegate(getContext(), null);
    }

    /**
     * Relays surface lifecycle to the delegate once it is added to a SurfaceHolder; as an inner
     * class it reads the enclosing view's current delegate at each callback.
     */
    public class HolderCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            //Purposefully left blank
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            delegate.onSurfaceReady(holder.getSurface());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The delegate is told first so that it stops using the Surface before the Surface is
            // released.
            delegate.onSurfaceDestroyed();
            holder.getSurface().release();
        }

    }

}
