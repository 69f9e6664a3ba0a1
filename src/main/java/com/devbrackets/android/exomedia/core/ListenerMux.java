/*
 * Receives every player callback in one object and forwards it to the Notifier (the owning view's
 * hook), to whichever optional public listener is set, or to both, with the Notifier always called
 * first. Its only state is two flags that make prepared and completed fire once per media. d sets
 * them as the player reaches READY or ENDED, and clear resets them, which the delegate does when
 * it loads new media or restarts. Buffering and ready states also toggle the Notifier's loading
 * indicator.
 */
package com.devbrackets.android.exomedia.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.core.listener.BitrateListener;
import com.devbrackets.android.exomedia.core.listener.CaptionListener;
import com.devbrackets.android.exomedia.core.listener.ExoPlayerListener;
import com.devbrackets.android.exomedia.core.listener.MetadataListener;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPlayerStateListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;
import com.devbrackets.android.exomedia.listener.SubtitleListener;
import com.google.android.exoplayer2.ExoMediaPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;

import java.util.List;

/**
 * Fans the player's events out to the view that owns it (the Notifier) and to the listeners set
 * on that view.
 */
public class ListenerMux implements ExoPlayerListener, MetadataListener, OnBufferUpdateListener,
        CaptionListener, BitrateListener {
    /** How close to the end a position counts as completed, in milliseconds. */
    private static final long COMPLETED_DURATION_LEEWAY = 1000;

    /**
     * The view's side of the events.
     */
    public abstract static class Notifier {
        public void onSeekComplete() {
        }

        public void onPrepared() {
        }

        /**
         * The default of true lets completion through. A view may override it to veto completion,
         * given the 1000 ms leeway within which a position counts as the end.
         */
        public boolean shouldNotifyCompletion(long endLeeway) {
            return true;
        }

        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }

        public void onPreviewImageStateChanged(boolean shown) {
        }

        public void onAudioFocusLost() {
        }

        public void mustShowProgressLoadingByFreezing(boolean loading) {
        }

        public void onMediaPlaybackEnded() {
        }

        /**
         * player may be null, so overrides must not assume it is set.
         */
        public void onExoPlayerError(@Nullable ExoMediaPlayer player, Exception e) {
        }
    }

    @NonNull
    private final Notifier notifier;
    /** False until the current media reports READY; the delegate clears it for new media. */
    public boolean notifiedPrepared;
    /**
     * Set on the first ENDED report and kept until clear, so the completion listener fires at most
     * once per media.
     */
    private boolean notifiedCompleted;

    /**
     * Each listener is optional and a null one is skipped, so an event with no Notifier hook then
     * goes nowhere.
     */
    @Nullable public MetadataListener metadataListener;
    @Nullable public SubtitleListener subtitleListener;
    @Nullable public BitrateListener bitrateListener;
    @Nullable public OnPlayerStateListener playerStateListener;
    @Nullable public OnSeekCompletionListener seekCompletionListener;
    @Nullable public OnBufferUpdateListener bufferUpdateListener;
    @Nullable public OnCompletionListener completionListener;
    @Nullable public OnPreparedListener preparedListener;
    @Nullable public OnErrorListener errorListener;

    public ListenerMux(@NonNull Notifier notifier) {
        this.notifier = notifier;
    }

    /** Resets the prepared and completed reports for new media. */
    public void clear() {
        // Without this reset, a second item would never report prepared or completed.
        notifiedPrepared = false;
        notifiedCompleted = false;
    }

    @Override
    public void a() {
        notifier.onSeekComplete();
        if (seekCompletionListener != null) {
            seekCompletionListener.onSeekComplete();
        }
    }

    /**
     * Only the external state listener hears this; the Notifier has no hook for it.
     */
    @Override
    public void b(boolean playing) {
        if (playerStateListener != null) {
            playerStateListener.onPlayStateChanged(playing);
        }
    }

    @Override
    public void c() {
        // Focus loss goes only to the Notifier.
        notifier.onAudioFocusLost();
    }

    /**
     * ENDED calls onMediaPlaybackEnded every time, but onCompletion only the first time and only
     * if the Notifier agrees. BUFFERING shows the loading state. READY hides it and, on the first
     * READY since clear, hides the preview image and reports prepared to the Notifier and then to
     * the listener. IDLE triggers neither branch.
     */
    @Override
    public void d(int playbackState, boolean playWhenReady) {
        if (playbackState == Player.STATE_ENDED) {
            notifier.onMediaPlaybackEnded();
            if (!notifiedCompleted && notifier.shouldNotifyCompletion(COMPLETED_DURATION_LEEWAY)) {
                notifiedCompleted = true;
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        } else if (playbackState == Player.STATE_BUFFERING) {
            notifier.mustShowProgressLoadingByFreezing(true);
        } else if (playbackState == Player.STATE_READY) {
            notifier.mustShowProgressLoadingByFreezing(false);
            if (!notifiedPrepared) {
                notifiedPrepared = true;
                notifier.onPreviewImageStateChanged(false);
                notifier.onPrepared();
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        }
        // Runs for every state. playing is true only for READY with playWhenReady set, so READY
        // while paused, BUFFERING and ENDED all report false.
        if (playerStateListener != null) {
            playerStateListener.onPlayStateChanged(playbackState == Player.STATE_READY && playWhenReady);
        }
    }

    @Override
    public void e(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        notifier.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public void f(ExoMediaPlayer player, Exception e) {
        // The Notifier sees both the player and the error; the error listener gets only the
        // exception.
        notifier.onExoPlayerError(player, e);
        if (errorListener != null) {
            errorListener.onError(e);
        }
    }

    @Override
    public void onMetadata(Metadata metadata) {
        if (metadataListener != null) {
            metadataListener.onMetadata(metadata);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (bufferUpdateListener != null) {
            bufferUpdateListener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onCues(List<Cue> cues) {
        if (subtitleListener != null) {
            subtitleListener.onSubtitleCues(cues);
        }
    }

    @Override
    public void onBitrate(int bitrate, long bytesLoaded, long elapsedMs) {
        if (bitrateListener != null) {
            bitrateListener.onBitrate(bitrate, bytesLoaded, elapsedMs);
        }
    }

    @Override
    public void onFormat(Format format, boolean isDefaultFormat) {
        // Format changes share the bitrate listener with bitrate updates.
        if (bitrateListener != null) {
            bitrateListener.onFormat(format, isDefaultFormat);
        }
    }
}
