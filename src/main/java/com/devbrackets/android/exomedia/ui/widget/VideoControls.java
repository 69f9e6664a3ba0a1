package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

/**
 * The controls EMVideoView shows over its media: the views it looks up (placeholder, subtitles,
 * containers) and the state it pushes (playing, loading, progress, duration, visibility).
 */
public abstract class VideoControls extends RelativeLayout {
    @Nullable public ImageView placeholderImageView;
    @Nullable public TextView subTitleTextView;
    @Nullable public View controlsContainer;
    @Nullable public View textContainer;
    @Nullable protected EMVideoView videoView;

    public long hideDelay = 2000;
    public boolean isVisible = true;
    public boolean canViewHide = true;
    /** Settings the service gives the controls of an audio item. */
    public boolean pauseWhenIsSeeking = true;
    public boolean fullMediaView;
    public String separatorTimeSymbol = "/";
    protected boolean isLoading;
    protected boolean isPlaying;
    protected long duration;
    @Nullable protected String title;
    @Nullable protected String imageUrl;

    private final Handler visibilityHandler = new Handler(Looper.getMainLooper());

    public VideoControls(Context context, @LayoutRes int layoutResource) {
        super(context);
        if (layoutResource != 0) {
            inflate(context, layoutResource, this);
        }
        placeholderImageView = new ImageView(context);
        placeholderImageView.setVisibility(GONE);
        addView(placeholderImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        subTitleTextView = new TextView(context);
        subTitleTextView.setVisibility(GONE);
        addView(subTitleTextView);
    }

    public void setVideoView(@Nullable EMVideoView videoView) {
        this.videoView = videoView;
    }

    /** Keeps the title and image of the item for the controls that show them. */
    public void registerListenersExtra(@Nullable String title, @Nullable String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public void addExtraImagePlaceholderVideoControl(@Nullable Drawable drawable) {
        if (placeholderImageView != null) {
            placeholderImageView.setImageDrawable(drawable);
        }
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void showLoading(boolean loading) {
        setLoading(loading);
        if (loading) {
            show();
        }
    }

    public void finishLoading() {
        setLoading(false);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void updatePlaybackState(boolean playing) {
        updatePlayPauseImage(playing);
        if (playing) {
            hideDelayed(hideDelay);
        } else {
            show();
        }
    }

    public void updatePlayPauseImage(boolean playing) {
        isPlaying = playing;
    }

    public void setUpdateOnSeekCompleteAttributes(boolean playing) {
        updatePlayPauseImage(playing);
    }

    public void updateProgress() {
    }

    public void show() {
        visibilityHandler.removeCallbacksAndMessages(null);
        animateShowHideVideoControls(true);
    }

    public void hideDelayed(long delay) {
        hideDelay = delay;
        visibilityHandler.removeCallbacksAndMessages(null);
        if (canViewHide) {
            visibilityHandler.postDelayed(() -> animateShowHideVideoControls(false), delay);
        }
    }

    public void animateShowHideVideoControls(boolean toVisible) {
        isVisible = toVisible;
        if (controlsContainer != null) {
            controlsContainer.setVisibility(toVisible ? VISIBLE : GONE);
        }
    }

    public void showSystemUI() {
        setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
    }
}
