/*
 * Hosts one media player implementation and a swappable set of video controls, and plays content
 * with ad breaks placed between it. Construction runs setup, which reads XML attributes, inflates
 * the player layout and links the player to a ListenerMux whose MuxNotifier gets player events.
 * Those events update the controls and are passed on to every registered I3Plugin. The
 * AdStatusListener from getAdStatusListenerForFreewheel moves the view between ad and content
 * states, using shared flags: isPlayingAnAd, the three break flags, videoplazaActive and
 * playBackEnded. Content URI and position are stored during a break so resumeContentFromStored can
 * return to them. setCurrentMediaItem must run before any URI is loaded, because
 * setVideoUriAllSets reads currentMediaItem.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.devbrackets.android.exomedia.ExoMedia;
import com.devbrackets.android.exomedia.R;
import com.devbrackets.android.exomedia.core.ListenerMux;
import com.devbrackets.android.exomedia.core.api.VideoViewApi;
import com.devbrackets.android.exomedia.core.listener.BitrateListener;
import com.devbrackets.android.exomedia.core.listener.MetadataListener;
import com.devbrackets.android.exomedia.core.video.exo.ExoAudioView;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.data.MediaItemBasic;
import com.devbrackets.android.exomedia.exomediademo.manager.PluginManagerI3;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPlayerStateListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;
import com.devbrackets.android.exomedia.listener.OnVideoSizeChangedListener;
import com.devbrackets.android.exomedia.listener.SubtitleListener;
import com.devbrackets.android.exomedia.plugins.AdStatusListener;
import com.devbrackets.android.exomedia.plugins.I3Ad;
import com.devbrackets.android.exomedia.plugins.I3Plugin;
import com.devbrackets.android.exomedia.plugins.PTAdEvent;
import com.devbrackets.android.exomedia.plugins.comscore.ComscoreHelper;
import com.devbrackets.android.exomedia.plugins.comscore.ComscorePlugin;
import com.devbrackets.android.exomedia.plugins.heartbeat.CreateHeartbeatData;
import com.devbrackets.android.exomedia.plugins.launch.LaunchPlugin;
import com.devbrackets.android.exomedia.plugins.video.Video;
import com.devbrackets.android.exomedia.util.DeviceUtil;
import com.devbrackets.android.exomedia.util.ErrorParser;
import com.devbrackets.android.exomedia.util.Repeater;
import com.devbrackets.android.exomedia.util.StopWatch;
import com.google.android.exoplayer2.ExoMediaPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.gms.common.util.DeviceProperties;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.jetbrains.annotations.NotNull;

public class EMVideoView extends RelativeLayout implements BitrateListener{
    protected MediaItemBasic currentMediaItem;//mediaItem seleccionado
    protected boolean isWiderThan_16_9;
    protected AttributeSet attributeSet;
    protected AudioManager audioManager;
    protected ImageView previewImageView;
    protected @Nullable VideoControls mVideoControls;
    public static final String TEST_TIMEOUT_URI = "http://service.cdn.test-feature.videoplaza.org/creatives/assets/f7780e83-01d3-4c0f-a101-9ec3b94b9cdc/42716434-dd33-4f2f-879f-cb69de060947.mp4";
    protected static final String TAG = EMVideoView.class.getSimpleName();
    /**
     * Milliseconds added to every position that getCurrentPosition reports, with or without the
     * stopwatch override.
     */
    protected int positionOffset = 0;
    /**
     * A value of zero or more replaces the player's duration in getDuration; the default -1 means
     * no override.
     */
    protected int overriddenDuration = -1;
    /**
     * When true, getCurrentPosition reports the stopwatch time instead of the player position.
     */
    protected boolean overridePosition = false;
    /**
     * Time source for the overridden position; overridePosition starts it and release stops it.
     */
    protected StopWatch overriddenPositionStopWatch = new StopWatch();
    protected MuxNotifier muxNotifier = new MuxNotifier();
    protected DeviceUtil deviceUtil = new DeviceUtil();
    /**
     * Read in onDetachedFromWindow to decide whether detaching also releases the player and
     * plugins.
     */
    protected boolean releaseOnDetachFromWindow = true;
    /**
     * When false, every AudioFocusHelper method returns early without calling the AudioManager.
     */
    protected boolean handleAudioFocus = true;
    protected boolean isSeeking;
    /**
     * The videoplaza break flags are set together by onAdSdkInit. Each is cleared as its break
     * ends, and resetRelatedAdFlow clears the preroll, midroll and postroll flags together.
     */
    public boolean videoplazaPreroll = false;
    public boolean videoplazaMidroll = false;
    public boolean videoplazaPostroll = false;
    /**
     * True from slot start until content resumes; start(), showPlaceHolderArtwork and the resume
     * branches all read it.
     */
    public boolean videoplazaActive = false;
    public boolean isPaused;
    public int currentAdDurationInSeconds = 0;
    /**
     * Created empty in setup, so plugin dispatch loops need setup to have run; release clears it.
     */
    public ArrayList<I3Plugin> pluginList = null;
    /**
     * Set while an ad slot or ad URI is active; dispatch loops then reach only plugins that report
     * isAdPlaying.
     */
    public boolean isPlayingAnAd = false;
    private Timer cuePointTimer;
    public Uri adVideoUri;
    public I3Ad currentAd;
    public long lastPosition = 0;
    /**
     * Starts true, so the first seekTo to a positive time also starts playback; start() clears it
     * and onPlaybackEnded sets it again.
     */
    protected boolean playBackEnded = true;
    public int nAdplaying;
    public boolean duringAd = false;
    /**
     * Loaded from a boolean resource in setup; when true, start() seeks trackable items to their
     * duration.
     */
    private boolean mEMVideoViewForceSeekOnLive = false;
    /**
     * Looked up at field initialisation; setup falls back to an ExoAudioView when nothing is
     * found, and initView later takes the inflated view.
     */
    protected VideoViewApi videoViewImpl = findViewById(R.id.video_texture_view);
    protected boolean isAudio = false;
    public ListenerMux listenerMux;
    public Handler handler;
    public Runnable runnable;
    /**
     * Set by markPreparing so the next start() sends onPluginStart even when the player already
     * reports playing.
     */
    private boolean onPreparing = false;
    private int globalHeight;
    private AspectRatioFrameLayout aspectRatioView;
    public static int layoutResource;
    private PlayerNotificationManager playerNotificationManager;
    /**
     * 16 divided by 9, rounded to float; forceSetAspectRatio compares the screen's long side over
     * short side with it.
     */
    public static final float ASPECT_RATIO_16_9 = 1.7777778F;
    public static final float ASPECT_RATIO_18_9 = 2F;
    private ErrorParser errorParser = ErrorParser.INSTANCE;
    /**
     * Milliseconds of slack used for end checks: a position within 500 ms of the duration counts
     * as completed.
     */
    public static int GAP_COMPLETION_THRESHOLD = 500;
    protected Repeater pollRepeater = new Repeater();
    @Nullable
    protected FrameLayout videoControlsParentView;
    protected int videoControlsParentViewReference;
    protected boolean blockTouchs = false;//bloquea la pulsación hasta que no cargue el contenido
    /**
     * While true, onPrepared pauses instead of starting and manualUpdateVideoControls keeps the
     * controls; start() clears it.
     */
    public boolean blockPlayback = false;
    /**
     * A pending content URI that seekTo loads in place of seeking when it differs from the current
     * one.
     */
    public Uri videoContentUri;
    /**
     * Seek target that start() and resumeContentAtBeginning apply when nonzero; seekTo resets it
     * to 0 after each seek.
     */
    public int seekTomilliSecondsRequested = 0;
    public float adDuration = 0;
    public int currentNumberOfAd;
    public String currentAdType = null;
    /**
     * Set when a preroll request failed; setVideoURI then loads the URI at once and clears it, and
     * resumeContentFromStored forces a resume from the start.
     */
    public boolean fromFailureAdRequestingPreroll;
    public boolean fromFailureAdRequestingMidroll;
    /**
     * Subtitle size in SP per orientation; 0 means restoreSubtitleTextSize uses the dimension
     * resource instead.
     */
    public int extraLandscapeSubtitleSize = 0;
    public int extraPortraitSubtitleSize = 0;
    private View viewStubStub;
    private View viewStubStored;
    private AttributeContainer attributeContainerStored;
    /**
     * Last non-ad URI given to setVideoURI, used to return to content after a break.
     */
    public Uri storedContentVideoUri;
    /**
     * Content position saved at slot start or on network errors; start() seeks there once and then
     * zeroes it.
     */
    public long storedContentPosition = 0;
    public long storedAdContentPosition = 0;
    /**
     * Ad slot type from the last slot start, reset to "other" when the slot ends;
     * showPlaceHolderArtwork checks for "other".
     */
    private String playingAdType = "other";
    /**
     * When true, onPlaybackEnded skips the placeholder, controls update and play-state reset at
     * the end of playback.
     */
    private boolean customEnding = false;
    public boolean countdownWasRestored;
    public boolean adPaused;
    public boolean adClicked;
    private boolean orientationFixed;
    /**
     * Position in ms that fires the ReachedMillisListener once; 0 or less turns the check off.
     */
    private long reachMillis;
    private ReachedMillisListener mReachedMillisListener;
    private boolean stopReach;
    EMVideoViewListener emVideoViewListener;
    private double currentBitrate;
    private boolean currentVideoIsAContent;
    private boolean surfaceIsDRM;
    private boolean pendingReleaseByBackground;
    private String licenseURL;
    /**
     * Set when playback fails on a network error; the connectivity receiver reconnects only while
     * it is true.
     */
    protected boolean connectionError;
    private static final boolean TEST_TIMEOUT = false;
    /**
     * Delay in ms between passes of the polling runnable from createRunnable.
     */
    private static final long RUNNABLE_PLUGIN_INTERVAL = 250;
    private static final String RADIO_CONTENT_TYPE = "audio";

    /**
     * Every constructor ends in setup, so the plugin list, attributes and listener mux exist once
     * construction returns.
     */
    public EMVideoView(Context context){ super(context); this.setup(context, null);}
    public EMVideoView(Context context, AttributeSet attrs){super(context, attrs); this.setup(context, attrs);}
    /**
     * isAudio is assigned before setup so the attribute parsing and the detach-release check see
     * it.
     */
    public EMVideoView(Context context, boolean isAudio){super(context); this.isAudio = isAudio; this.setup(context, null);}
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EMVideoView(Context context, AttributeSet attrs, int defStyle){ super(context, attrs, defStyle); this.setup(context, attrs); }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EMVideoView(Context context, AttributeSet attrs, int defStyle, int defStyleRe){ super(context, attrs, defStyle, defStyleRe); this.setup(context, attrs); }
    @NonNull
    protected AudioFocusHelper audioFocusHelper = new AudioFocusHelper();

    /**
     * blockTouchs is also set by setVideoURI and cleared in onPrepared, so a later load overrides
     * this call.
     */
    public void blockVideoControls(boolean block){this.blockTouchs = block;}

    public static void applyWindowsFit(EMVideoView view, RelativeLayout layout) {
        view.applyWindowsFit(layout);
    }

    /**
     * Removes system-window fitting and padding from the controls and the given layout, then sizes
     * this view to the full width at 16:9.
     */
    private void applyWindowsFit(RelativeLayout layout) {
        if (mVideoControls != null){
            mVideoControls.setFitsSystemWindows(false);
            mVideoControls.setPadding(0,0,0,0);
        }
        if (layout != null){
            layout.setFitsSystemWindows(false);
            layout.setPadding(0,0,0,0);
        }
        setFixedLayoutParams();
    }

    /**
     * Changes the decor view's system UI visibility at once; the layout fix-up waits for the
     * handler.
     */
    public void windowsFit(Activity activity, RelativeLayout layout) {
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
        // new Handler() binds to the calling thread's looper, so applyWindowsFit runs after the
        // current call returns.
        new Handler().post(() -> applyWindowsFit(EMVideoView.this, layout));
    }

    /**
     * Picks a parent for the controls: the referenced parent view when one was found, else this
     * layout in portrait, else the root view when it is a FrameLayout. A null argument adds
     * nothing.
     */
    private void addVideoControls(@Nullable VideoControls view) {
        try {
            if (view == null) return;
            // removeAllViews empties the referenced parent first, so only one set of controls sits
            // in it.
            if (videoControlsParentView != null) {
                videoControlsParentView.removeAllViews();
                videoControlsParentView.addView(view);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "could not add videocontrols in parent view reference, addView caused an exception");
        }
        try {
            // Orientation comes from the system Resources configuration, not from this view's
            // context.
            if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                addView(view);
            } else {
                if (getRootView() instanceof FrameLayout) {
                    ((FrameLayout) getRootView()).addView(view);
                } else {
                    addView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "could not add videocontrols, addView caused an exception");
        }
    }

    /**
     * Starts a loop on the calling thread's looper that, every 250 ms, reports position changes to
     * plugins, refreshes control progress and checks the reach mark.
     */
    private void createRunnable() {
        Log.i(TAG, "creando runnable.............");
        // A new Handler and runnable replace the fields on each call; removeRunnable removes only
        // the ones stored in the fields.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Plugins are told only when the position moved since the last tick, so a paused
                // player sends nothing.
                if (lastPosition != getCurrentPosition()) {
                    lastPosition = getCurrentPosition();
                    if (!isSeeking) {
                        // Position updates go to all non-null plugins only when no seek is running
                        // and no ad is playing.
                        if (!isPlayingAnAd) {
                            for (I3Plugin plugin : pluginList) {
                                if (plugin != null) {
                                    plugin.onBufferProgress(EMVideoView.this, (int) getCurrentPosition());
                                }

                            }
                        } else {
                            if (currentAd != null) {
                                int currentPosition = (int) getCurrentPosition();
                            }
                        }
                    }
                }
                if (mVideoControls != null) {
                    mVideoControls.updateProgress();
                }
                checkReachMillis();
                // The runnable posts itself again, so the loop runs until removeCallbacks or
                // removeCallbacksAndMessages drops it.
                handler.postDelayed(this, RUNNABLE_PLUGIN_INTERVAL);
            }
        };
        handler.postDelayed(runnable, RUNNABLE_PLUGIN_INTERVAL);
    }

    /**
     * Fires the listener the first time the position reaches reachMillis. For example, with
     * reachMillis 30000 a tick at 30120 fires it, and stopReach blocks later ticks until
     * setStopReach(false).
     */
    public void checkReachMillis() {
        if (!stopReach && mReachedMillisListener != null && reachMillis > 0 && getCurrentPosition() >= reachMillis) {
            mReachedMillisListener.reachedMillis();
            stopReach = true;
        }
    }
    private void updateSubtitleSize(int customSubtitleSize) {
        if (mVideoControls != null && mVideoControls.subTitleTextView != null)
            mVideoControls.subTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, customSubtitleSize);
    }
    /**
     * Applies the stored SP size for the new orientation, or turns the dimension resource from
     * pixels into SP. For example, 42 px with a scaledDensity of 3.0 gives 14 sp.
     */
    private void restoreSubtitleTextSize(Configuration configuration) {
        if (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation) {
            if (extraLandscapeSubtitleSize != 0) {
                updateSubtitleSize(extraLandscapeSubtitleSize);
            } else {
                // scaledDensity is cast to int, so a density below 1 becomes 0; this check then
                // skips the division rather than divide by zero.
                if ((int) Resources.getSystem().getDisplayMetrics().scaledDensity > 0) {
                    updateSubtitleSize((int) getResources().getDimension(R.dimen.ts_subtitle_text_size_landscape) / ((int) Resources.getSystem().getDisplayMetrics().scaledDensity));
                }
            }
        } else {
            if (extraPortraitSubtitleSize != 0) {
                updateSubtitleSize(extraPortraitSubtitleSize);
            } else {
                if ((int) Resources.getSystem().getDisplayMetrics().scaledDensity > 0) {
                    updateSubtitleSize((int) getResources().getDimension(R.dimen.ts_subtitle_text_size_portrait) / ((int) Resources.getSystem().getDisplayMetrics().scaledDensity));
                }
            }
        }
    }

    public static ErrorParser getErrorParser(EMVideoView videoView) {
        return videoView.errorParser;
    }
    /**
     * Returns the platform's navigation bar height in pixels, or 0 when the resource is not found.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();

        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Returns half the navigation bar height, for example 63 for 126 px, only on devices with a
     * permanent menu key; otherwise 0.
     */
    public static int extraPaddingNavGestureHidedSoftButtons(Context context) {
        getNavigationBarSize(context);
        hasImmersive(context);
        int navigationBarHeight = getNavigationBarHeight(context);
        if (ViewConfiguration.get(context).hasPermanentMenuKey() && navigationBarHeight > 0) {
            return navigationBarHeight / 2;
        }
        return 0;
    }

    private void initializeStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // Retrieve the height of the status bar
            int heightStatus = getResources().getDimensionPixelSize(resourceId);
        }
    }

    /**
     * Returns real display size minus usable app size; for a real size of 1080x2340 and usable
     * 1080x2214 that is (0,126). Both sizes stay (0,0) without a WindowManager.
     */
    @NonNull
    private static Point getNavigationBarSize(@NonNull Context context) {
        Point appUsableSize = new Point();
        Point realScreenSize = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            display.getSize(appUsableSize);
            display.getRealSize(realScreenSize);
        }
        return new Point(realScreenSize.x - appUsableSize.x, realScreenSize.y - appUsableSize.y);
    }


    /**
     * Static entry points such as this let the anonymous listener and lambdas reach private
     * members through a passed instance.
     */
    public static void notifyEmptyPostroll(EMVideoView videoView) {
        videoView.onEmptyPostroll();
    }
    /**
     * Makes the next start() send onPluginStart; MuxNotifier.onPrepared sets it when the player is
     * already playing.
     */
    public static void markPreparing(EMVideoView videoView) {
        videoView.onPreparing = true;
    }
    public String  getPlayingAdType(){return this.playingAdType;}
    public static void setPlayingAdType(EMVideoView videoView, String type) {
        videoView.playingAdType = type;
    }
    /**
     * True when the real display is larger in either dimension than the area reported to the app,
     * meaning part of the screen is taken by system bars.
     */
    @SuppressLint("NewApi")
    public static boolean hasImmersive(Context context) {
        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        return (realWidth > displayWidth) || (realHeight > displayHeight);
    }

    /**
     * Clears ad-break state after a break; the current ad is kept while paused, so it is still
     * there on resume.
     */
    private void resetRelatedAdFlow() {
        if (!isPaused) {
            currentAd = null;
        }
        isPlayingAnAd = false;
        fromFailureAdRequestingPreroll = false;
        videoplazaPreroll = false;
        videoplazaMidroll = false;
        videoplazaPostroll = false;
    }

    /**
     * Moves playback back by the absolute delay from the content position; for example 10000 ms
     * with a delay of 1500 seeks to 8500.
     */
    public void addDelayAudio(long delayMilliseconds) {
        if (videoViewImpl.getExoPlayer().getContentPosition() > 0) {
            long currentPosition = videoViewImpl.getExoPlayer().getContentPosition() - Math.abs(delayMilliseconds);
            videoViewImpl.getExoPlayer().seekTo(currentPosition);
        } else {
            // For a position of zero or less this branch seeks twice, first to the absolute
            // position and then to that minus the delay.
            long currentPosition = Math.abs(videoViewImpl.getExoPlayer().getContentPosition()) - Math.abs(delayMilliseconds);
            long playerCurrentPosition = Math.abs(videoViewImpl.getExoPlayer().getContentPosition());
            videoViewImpl.getExoPlayer().seekTo(playerCurrentPosition);
            videoViewImpl.getExoPlayer().seekTo(currentPosition);
        }
    }

    /**
     * Adds a plugin unless one of the exact same class is already registered; subclasses count as
     * different classes. Passing null throws.
     */
    public void addPlugin(@NonNull I3Plugin plugin) {
        if (plugin == null) {
            throw new RuntimeException("You cannot pass null as a plugin");
        }
        // Only one plugin of each class is kept
        boolean found = false;
        int size = pluginList.size();
        for (int i = 0; i < size && !found; i++) {
            // getClass() equality, not instanceof, decides duplicates.
            if (pluginList.get(i).getClass() == plugin.getClass()) {
                found = true;
            }
        }
        if (!found) {
            pluginList.add(plugin);
        }
    }

    /**
     * Tells plugins a new URI is being attached. This is called before setVideoURI checks the URI,
     * so it also runs for a null or empty one.
     */
    private void onSetVideoURI() {
            for (I3Plugin plugin : pluginList) {
                // While an ad plays only plugins whose isAdPlaying is true are called; outside ads
                // every non-null plugin is. The other dispatch methods use the same filter.
                if (plugin != null && (!isPlayingAnAd || plugin.isAdPlaying())) {
                    plugin.onVideoViewAttached(this);
                }
            }
        Log.i(TAG, "onSetVideoURI setVideoUri de ad?: ");
    }

    /**
     * Sends the buffering state to every non-null plugin through onVideoViewFocusChanged, with no
     * ad filter.
     */
    public void onPluginBufferChange(boolean buffering){
        Log.i(TAG, "onPluginBufferChange");
        for (I3Plugin plugin: pluginList) {
            if (plugin != null){
                plugin.onVideoViewFocusChanged(this, buffering);
            }
        }
    }

    /**
     * Drops every pending message and callback on the polling handler, not just the polling
     * runnable.
     */
    public void destroyuRunnables() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * Records the audio-focus pause for getPausedFromAudioFocus and tells all plugins playback
     * stopped.
     */
    public void pauseAdFromAudioFocus() {
        pausedFromAudioFocus = true;
        resumedFromAudioFocus = false;
        for (I3Plugin plugin : pluginList) {
            if (plugin != null) {
                plugin.onPlaybackStopped();
            }
        }
    }

    /**
     * Reverses the flags set by pauseAdFromAudioFocus and sends onAdResumedFromAudioFocus to all
     * plugins.
     */
    public void resumeAdFromAudioFocus() {
        pausedFromAudioFocus = false;
        resumedFromAudioFocus = true;
        for (I3Plugin plugin : pluginList) {
            if (plugin != null) {
                plugin.onAdResumedFromAudioFocus();
            }
        }
    }
    /**
     * Passes a manual seek target to eligible plugins through onBufferingUpdate; seekTo calls this
     * only when manual is true.
     */
    private void onPluginSeekTo(long milliSeconds){
        for (I3Plugin plugin : pluginList) {
            if (plugin != null && (!isPlayingAnAd || plugin.isAdPlaying())) {
                plugin.onBufferingUpdate(this, milliSeconds);
            }
        }
    }

    /**
     * Runs from pause() before the player pauses, so plugins see the pause first.
     */
    private void onPluginPause() {
        for (I3Plugin plugin : pluginList) {
            if (plugin != null && (!isPlayingAnAd || plugin.isAdPlaying())) {
                plugin.onPause(this);
            }
        }
    }

    /**
     * Called by restart() after a successful restart; plugins are told only while no ad is
     * playing.
     */
    private void onReStart() {
        if (!isPlayingAnAd) {
            for (I3Plugin plugin : pluginList) {
                if (plugin != null) {
                    plugin.onPlaybackPaused(this);
                }
            }
        }
    }

    /**
     * Notifies eligible plugins through onMediaPrepared, then starts the current ad's tracking
     * when it has a URI.
     */
    private void onPluginStart() {
            for (I3Plugin plugin : pluginList) {
                if (plugin != null && (!isPlayingAnAd || plugin.isAdPlaying())) {
                    plugin.onMediaPrepared(this);
                }
            }
        // An ad without a URI was never played by playAd, so its start is not reported.
        if (currentAd != null && currentAd.getUri() != null) {
            Log.i(TAG, "onPluginStart con publi...");
            currentAd.onStart();
        }
    }

    /**
     * Sends onPlaybackStarted to eligible plugins for an ad click.
     */
    private void onPluginAdClick() {
        for (I3Plugin plugin : pluginList) {
            if (plugin != null && (!isPlayingAnAd || plugin.isAdPlaying())) {
                plugin.onPlaybackStarted(this);
            }
        }
    }
    /**
     * Routes an ad event name to one callback on every non-null plugin; unknown names are ignored.
     * Some cases also show or hide the subtitle view before dispatch.
     */
    public void onPluginAdEvent(String action, @NonNull PTAdEvent ptAdEvent) {
        Log.i(TAG, action);
        for (I3Plugin plugin : pluginList) {
            if (plugin != null) {
                switch (action) {
                    case "ad_init_block":
                        plugin.onAdPaused(ptAdEvent);
                        break;
                    case "ad_loaded":
                        plugin.onAdSkipped(ptAdEvent);
                        break;
                    // Subtitles are hidden for the impression; "ad_end_impression", "ad_error" and
                    // "ad_reseller_error" show them again.
                    case "ad_init_impression":
                        enableShowHideSubtitleTextView(false);
                        // currentMediaItem must be set here, since its trackable flag is read for
                        // either callback.
                        if (Objects.equals(ptAdEvent.type, "pause_slot")) {
                            plugin.onAdStatusChanged(currentMediaItem.trackable, ptAdEvent);
                        } else {
                            plugin.onAdProgress(currentMediaItem.trackable, ptAdEvent);
                        }
                        break;
                    case "ad_end_block":
                        plugin.onContentStarted();
                        break;
                    case "ad_end_impression":
                        enableShowHideSubtitleTextView(true);
                        plugin.onAdBreakEnded();
                        break;
                    case "ad_buffer_start":
                        plugin.onAdStarted(ptAdEvent);
                        break;
                    case "ad_buffer_end":
                        plugin.onAdCompleted(ptAdEvent);
                        break;
                    case "ad_resume":
                        plugin.onAdTypeChanged(playingAdType);
                        break;
                    case "ad_error":
                        enableShowHideSubtitleTextView(true);
                        plugin.onAdResumed(ptAdEvent);
                        break;
                    case "ad_reseller_error":
                        enableShowHideSubtitleTextView(true);
                        plugin.onAdResellerError(ptAdEvent);
                        break;
                    case "ad_started":
                        plugin.onAdFinished(ptAdEvent);
                        break;
                    // The spelling "ad_pasue" matches the string that onEventAdPause sends, and
                    // falls through to the same call as "ad_stopped".
                    case "ad_pasue":
                    case "ad_stopped":
                        plugin.onContentCompleted();
                        break;
                }
            }
        }
    }

    /**
     * Reports completion through onPluginAttached on eligible plugins, then ends the current ad's
     * tracking when it has a URI.
     */
    public void onPluginCompletion() {
        synchronized (PluginManagerI3.class) {
        }
        for (I3Plugin plugin : pluginList) {
            if (plugin != null && (!isPlayingAnAd || plugin.isAdPlaying())) {
                plugin.onPluginAttached(this);
            }
        }

        if (currentAd != null && currentAd.getUri() != null) {
            currentAd.onCompletion(this);
        }
    }

    /**
     * Called by stopVideo and release before the player is stopped or released.
     */
    public void onPluginCloseMedia() {
        for (I3Plugin plugin : pluginList) {
            if (plugin != null && (!isPlayingAnAd || plugin.isAdPlaying())) {
                plugin.onCloseMedia(this);
            }
        }
    }

    /**
     * Receives the message built in onExoPlayerError, including the "UNKNOWN HOST: " prefix when
     * it applies.
     */
    public void onPluginError(@NonNull String message) {
        for (I3Plugin plugin : pluginList) {
            if (plugin != null && (!isPlayingAnAd || plugin.isAdPlaying())) {
                plugin.onError(this, message);
            }
        }
    }

    /**
     * Called from MuxNotifier.onPrepared before onPluginPrepared; it dispatches onPlaybackPaused.
     */
    public void onPluginOpenMedia() {
        for (I3Plugin plugin : pluginList) {
            if (plugin != null && (!isPlayingAnAd || plugin.isAdPlaying())) {
                plugin.onPlaybackPaused(this);
            }
        }
    }

    /**
     * The activity lifecycle dispatches below reach every non-null plugin, with no ad filter.
     */
    public void onPluginPauseFromActivity() {
        for (I3Plugin plugin : pluginList) {
            if (plugin != null) {
                plugin.onPauseFromActivity(this);
            }
        }
    }

    public void onPluginRestartFromActivity() {
        for (I3Plugin plugin : pluginList) {
            if (plugin != null) {
                plugin.onRestartFromActivity(this);
            }
        }
    }

    public void onPluginResumeFromActivity() {
        for (I3Plugin plugin : pluginList) {
            if (plugin != null) {
                plugin.onResumeFromActivity(this);
            }
        }
    }

    /**
     * Skipped by both seek completion handlers while a TV re-seek is pending, so plugins do not
     * see that internal seek.
     */
    public void onPluginSeekCompletionPlugin() {
        Log.i(TAG, "onPluginSeekCompletionPlugin");
        for (I3Plugin plugin : pluginList) {
            if (plugin != null && (!isPlayingAnAd || plugin.isAdPlaying())) {
                plugin.onSeekCompleted(this);
            }
        }
    }

    public void onPluginStartFromActivity() {
        for (I3Plugin plugin : pluginList) {
            if (plugin != null) {
                plugin.onStartFromActivity(this);
            }
        }
    }

    public void onPluginStopFromActivity() {
        for (I3Plugin plugin : pluginList) {
            if (plugin != null) {
                plugin.onStopFromActivity(this);
            }
        }
    }

    /**
     * Makes sure a content URI is loaded, then pauses and notifies plugins, or resumes and
     * notifies them. On resume, playback starts only if it was paused and no ad slot is active.
     */
    public void handlesOnPauseResumeVideo(boolean pause) {
            // A URI whose string is empty is replaced from the media item; with no URI at all the
            // media item's url is loaded, which needs currentMediaItem set.
            if (getVideoUri() != null) {
                if (TextUtils.isEmpty(getVideoUri().toString()) && currentMediaItem != null && !TextUtils.isEmpty(currentMediaItem.url)) {
                    setVideoURI(Uri.parse(currentMediaItem.url));
                }
            } else {
                setVideoURI(Uri.parse(currentMediaItem.url));
            }

        if (pause) {
            if (isPlaying()) {
                pause();
            }
            onPluginPauseFromActivity();
        } else {
            // isPaused is set by pause() and cleared by start(), resume() and onPlayMainVideo.
            if (isPaused && !videoplazaActive) {
                setVisibility(View.VISIBLE);
                start();
            }
            onPluginResumeFromActivity();
        }
    }

    public static void reattachVideoControls(EMVideoView videoView) {
        videoView.reattachVideoControlsInternal();
    }

    /**
     * Detaches the controls from both the root view and this layout before addVideoControls picks
     * a parent again, so they are never attached twice.
     */
    private void reattachVideoControlsInternal() {
        ((ViewGroup) getRootView()).removeView(mVideoControls);
        removeView(mVideoControls);
        addVideoControls(mVideoControls);
    }

    public static void refreshPlaceholderArtwork(EMVideoView view) {
        view.refreshPlaceholderArtworkInternal();
    }

    /**
     * With need true and no postroll pending, shows the placeholder's parent and grandparent;
     * otherwise it hides the placeholder. Nothing happens while a break flag is set and the slot
     * type is not "other", unless need is false.
     */
    public void showPlaceHolderArtwork(boolean need) {
        if ((mVideoControls == null))  return;
        // onEventSlotEnded resets playingAdType to "other" before calling this, so the postroll
        // artwork passes the check.
        if ((!videoplazaPreroll && !videoplazaMidroll && !videoplazaPostroll)
                || playingAdType.equals("other") || !need) {
            ImageView posterImageView = mVideoControls.placeholderImageView;
            if (posterImageView != null) {
                if (need && !videoplazaPostroll) {
                    mVideoControls.addExtraImagePlaceholderVideoControl(null);
                    if (posterImageView.getParent() != null) {
                        ((View)posterImageView.getParent()).setVisibility(View.VISIBLE);
                        if (posterImageView.getParent().getParent() != null) {
                            ((View)posterImageView.getParent().getParent()).setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    posterImageView.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Runs 300 ms after a configuration change; artwork is shown again only when playback has
     * completed.
     */
    private void refreshPlaceholderArtworkInternal() {
        showPlaceHolderArtwork(isVideoCompleted());
    }
    /**
     * On TV devices, saves the content position and stops without releasing the media source when
     * a mid, midLIVE or post slot starts.
     */
    public void checkStartTvFlow() {
        if (isGenericTv()) {
            recoverMidrollContentPosition = getCurrentPosition();
            stopPlayback(false);
        }
    }

    /**
     * On TV devices, reloads a non-trackable item's URL and seeks back to the saved position after
     * a mid or post slot, then zeroes it.
     */
    public void checkEndsTvFlow() {
        if (isGenericTv() && currentMediaItem != null && !currentMediaItem.trackable) {
                videoViewImpl.setVideoUri(Uri.parse(currentMediaItem.url));
                // Set before the seek so the seek completion handlers and start() skip their
                // plugin notifications for this internal seek.
                genericTvSeekRequested = true;
                videoViewImpl.seekTo(recoverMidrollContentPosition,false);
                recoverMidrollContentPosition = 0L;
        }
    }
    /**
     * Ends playback when no postroll ad exists, but only with a listener set and no ad playing.
     */
    private void onEmptyPostroll() {
        if (emVideoViewListener != null && !isPlayingAnAd) {
            emVideoViewListener.onEmptyPostroll();
            videoplazaPostroll = false;
            setMediaPlaybackEnded();
        }
    }

    /**
     * Returns a fresh listener that turns ad SDK callbacks into view state, plugin events and
     * EMVideoViewListener calls; it works on this view's fields directly.
     */
    public AdStatusListener getAdStatusListenerForFreewheel(){
        return new AdStatusListener() {
            @Override
            public void onAdStopped(@NotNull PTAdEvent ptAdEvent) {
                onPluginAdEvent("ad_stopped", ptAdEvent);
            }

            // A content pause request from the ad side goes through pause(), so plugins and
            // controls follow the usual pause path.
            @Override
            public void onEventRequestContentVideoPause(@NonNull PTAdEvent ptAdEvent) {
                pause();
            }

            // Clears ad state, shows the view and starts content with visible controls.
            @Override
            public void onEventRequestContentVideoResume(@NonNull PTAdEvent ptAdEvent) {
                isPlayingAnAd = false;
                adClicked = false;
                videoplazaActive = false;
                setPlayingAdType(EMVideoView.this, "other");
                setVisibility(View.VISIBLE);
                start();
                manualUpdateVideoControls(true);

            }

            @Override
            public void onEventAdStart(@NotNull PTAdEvent ptAdEvent) {
                onPluginAdEvent("ad_started", ptAdEvent);

            }

            @Override
            public void onEventAdLoaded(@NotNull PTAdEvent ptAdEvent) {
                onPluginAdEvent("ad_loaded", ptAdEvent);

            }

            @Override
            public void onEventAdError(@NotNull PTAdEvent ptAdEvent) {
                onPluginAdEvent("ad_error", ptAdEvent);

            }

            @Override
            public void onEventAdResellerError(@NotNull PTAdEvent ptAdEvent) {
                onPluginAdEvent("ad_reseller_error", ptAdEvent);
            }

            // Hides mid and midLIVE impressions with INVISIBLE, which keeps the layout size. It
            // records the ad length in seconds and resets the ComscorePlugin with ad metadata
            // before the listener and plugins are told.
            @Override
            public void onEventAdImpression(@NonNull PTAdEvent ptAdEvent) {
                boolean shouldPauseVideo = false;
                String type = ptAdEvent.type;
                if (type.equals("mid") || type.equals("midLIVE")){
                    shouldPauseVideo = true;
                }
                if (shouldPauseVideo){
                    setVisibility(INVISIBLE);
                }
                //el tiempo de la publi para comscore en s
                currentAdDurationInSeconds = ptAdEvent.duration;
                ComscorePlugin comscorePlugin = getComscorePlugin();
                if (comscorePlugin != null) {
                    boolean trackable = currentMediaItem.trackable;
                    HashMap customLabelsMetadata = comscorePlugin.metadataHelper.getAdMetadata(currentAdDurationInSeconds);
                    Log.i("ComscoreHelper", "addCustomAdMetadata adType " + ComscorePlugin.resolveAdType(type, trackable));
                    // The metadata goes into a static field on ComscoreHelper, shared by every
                    // instance, before resetState and onMediaReleased run.
                    ComscoreHelper.adMetadata = customLabelsMetadata;
                    ComscorePlugin.resetState();
                    comscorePlugin.onMediaReleased(EMVideoView.this);
                }
                if (emVideoViewListener != null) {
                    emVideoViewListener.onEventAdImpression(ptAdEvent);
                }
                // Runs last, so plugins see the impression after ComscorePlugin has been reset.
                onPluginAdEvent("ad_init_impression", ptAdEvent);
            }

            @Override
            public void onEventAdImpressionEnd(@NonNull PTAdEvent ptAdEvent) {
                onPluginAdEvent("ad_end_impression", ptAdEvent);
            }

            @Override
            public void onEventAdBufferStart(@NotNull PTAdEvent ptAdEvent) {
                onPluginAdEvent("ad_buffer_start", ptAdEvent);
            }

            @Override
            public void onEventAdBufferEnd(@NotNull PTAdEvent ptAdEvent) {
                onPluginAdEvent("ad_buffer_end", ptAdEvent);
            }

            @Override
            public void onEventAdClick(@NonNull PTAdEvent ptAdEvent) {
                onEventAdClicked(ptAdEvent);
            }

            // Clears isPlayingAnAd after dispatch, so the plugins in this dispatch still see the
            // ad flag set.
            @Override
            public void onEventAdPause(@NonNull PTAdEvent ptAdEvent) {
                onPluginAdEvent("ad_pasue", ptAdEvent);
                isPlayingAnAd = false;
            }

            @Override
            public void onEventAdResume(@NonNull PTAdEvent ptAdEvent) {
                onPluginAdEvent("ad_resume", ptAdEvent);
            }

            // Marks an ad slot active and saves the content position, then pauses content for
            // every slot type except post.
            @Override
            public void onEventSlotStarted(@NonNull PTAdEvent ptAdEvent) {
                Log.d(TAG, "onEventSlotStarted() called with: ptAdEvent = [" + ptAdEvent + "]");
                setPlayingAdType(EMVideoView.this, ptAdEvent.type);
                videoplazaActive = true;
                duringAd = true;
                isPlayingAnAd = true;
                // Only a positive position is saved, so a slot at time 0 does not overwrite an
                // earlier saved position.
                if (getCurrentPosition() > 0){
                    storedContentPosition = getCurrentPosition();
                }
                if (ptAdEvent.type.equals("mid")){
                    Log.i(TAG, "slotstart videoplazaMidroll pos " + getCurrentPosition());
                    videoplazaMidroll = true;
                }
                // A postroll starts after content has ended, so there is nothing to pause.
                if (!ptAdEvent.type.equals("post")) {
                    pause();
                    manualUpdateVideoControls(false);
                }
                if (ptAdEvent.type.equals("mid") || ptAdEvent.type.equals("midLIVE") || ptAdEvent.type.equals("post")){
                    checkStartTvFlow();
                }
                ComscorePlugin comscorePlugin = getComscorePlugin();
                if (comscorePlugin != null) {
                    comscorePlugin.onMediaPrepared(EMVideoView.this);
                }
                if (emVideoViewListener != null) {
                    emVideoViewListener.onEventAdSlotStarted(ptAdEvent);
                }
                // Plugins get the block event last, after ComscorePlugin and the listener.
                onPluginAdEvent("ad_init_block", ptAdEvent);

            }

            // Leaves ad state, reloads a trackable item's URL to resume it, and handles postroll
            // completion and the TV re-seek.
            @Override
            public void onEventSlotEnded(@NonNull PTAdEvent ptAdEvent) {
                onPluginAdEvent("ad_end_block", ptAdEvent);
                Log.d(TAG, "onEventSlotEnded() called with: ptAdEvent = [" + ptAdEvent + "]");
                isPlayingAnAd = false;
                duringAd = false;
                ComscorePlugin comscorePlugin = getComscorePlugin();
                if (comscorePlugin != null) {
                    comscorePlugin.onPluginAttached(EMVideoView.this);
                }
                videoplazaActive = false;
                setVisibility(View.VISIBLE);
                videoplazaPreroll = false;
                if (currentMediaItem != null) {
                    // setForceVideoURI is used here because it ignores the failure flags and
                    // leaves storedContentVideoUri unchanged.
                    if (currentMediaItem.trackable) {
                        setForceVideoURI(Uri.parse(currentMediaItem.url));
                    } else {
                        if (comscorePlugin != null) {
                            ComscorePlugin.resetState();
                            comscorePlugin.onMediaReleased(EMVideoView.this);
                        }
                    }
                }

                if (emVideoViewListener != null) {
                    emVideoViewListener.onEventAdSlotEnded(ptAdEvent);
                }
                // The midroll flag is cleared only once content is past 500 ms; at 0 to 500 ms it
                // stays set.
                if (videoplazaMidroll && getCurrentPosition() > EMVideoView.GAP_COMPLETION_THRESHOLD) {
                    Log.i(TAG, "videoplazaMidroll pos " + getCurrentPosition());
                    videoplazaMidroll = false;
                }
                setPlayingAdType(EMVideoView.this, "other");
                // A finished postroll shows the artwork and ends playback, clearing its flag first
                // so onPlaybackEnded takes the non-postroll branches.
                if (("post").equals(ptAdEvent.type) && videoplazaPostroll) {
                    showPlaceHolderArtwork(true);
                    videoplazaPostroll = false;
                    setMediaPlaybackEnded();
                }
                String type = ptAdEvent.type;
                if (type.equals("mid") || type.equals("post")) {
                    checkEndsTvFlow();
                }

            }

            // Records which break kinds the ad SDK scheduled; later branches in
            // resumeContentFromStored and onPrepared depend on these.
            @Override
            public void onAdSdkInit(boolean preroll, boolean midroll, boolean postroll) {
                videoplazaPreroll = preroll;
                videoplazaMidroll = midroll;
                videoplazaPostroll = postroll;
            }

            // isPaused is cleared first, so handlesOnPauseResumeVideo(false) does not call
            // start(); it only makes sure a URI is loaded and tells plugins.
            @Override
            public void onPlayMainVideo() {
                videoplazaPreroll = false;
                videoplazaMidroll = false;
                isPaused = false;
                isPlayingAnAd = false;
                videoplazaActive = false;
                handlesOnPauseResumeVideo(false);
            }

            @Override
            public void onEmptyPostroll() {
                EMVideoView.notifyEmptyPostroll(EMVideoView.this);

            }
        };
    }
    /**
     * Plays the ad's URI from position 0, or shows the placeholder when the ad has none. A null ad
     * throws.
     */
    public void playAd(I3Ad ad) {
        if (ad == null) {
            throw new RuntimeException("You cannot pass null as an ad");
        }
        // Copies the ad URI into adVideoUri, which the rest of this method and onPlaybackEnded
        // read.
        getAdUriTestOrNot(ad);
        if (ad.getUri() == null) {
            isPlayingAnAd = false;
            Log.i(TAG, "playAd null adUri");
            if (mVideoControls != null) {
                ImageView posterImageView = mVideoControls.placeholderImageView;
                if (posterImageView != null) {
                    posterImageView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Log.i(TAG, "playAd EmVideoView con adVideoUri: " + adVideoUri.toString());
            currentAd = ad;
            // isPlayingAnAd is set before setVideoURI so the ad URI is not saved as
            // storedContentVideoUri.
            isPlayingAnAd = true;
            Log.i(TAG, "adVideoUri: " + adVideoUri);
            setVideoURI(adVideoUri);
            // The player is started directly, skipping start()'s content seeks and placeholder
            // handling.
            videoViewImpl.seekTo(0, false);
            videoViewImpl.start();
            Log.i(TAG, "onPrepared videoViewImpl.start()");
        }
    }

    public void getAdUriTestOrNot(I3Ad ad){
            adVideoUri = ad.getUri();
            Log.i(TAG, "passing adVideoUri");
    }

    /**
     * Reloads the stored content URI at its stored position; if that position is within 500 ms of
     * the end, it ends playback instead of starting.
     */
    public void resumeContentAtStoredPosition() {
        Log.i(TAG, "videoplaza videocontrol resumeContentFromStored no preroll at: " + storedContentPosition);
        setVideoURI(storedContentVideoUri);
        seekTo((int) storedContentPosition, false);
        if (!isEndedVideoStoredPosition()) {
            Log.i(TAG, "videoplaza videocontrol resumeContentFromStored no preroll no terminada reproduccion");
            start();
            manualUpdateVideoControls(true);
        } else {
            Log.i(TAG, "videoplaza videocontrol resumeContentFromStored no preroll terminada reproduccion");
            manualUpdateVideoControls(false);
            onPlaybackEnded(true);
        }
    }
    /**
     * True when either stored position is within 500 ms of a positive duration; for example 599700
     * against 600000 differs by 300.
     */
    public boolean isEndedVideoStoredPosition() {
       return ((Math.abs(storedContentPosition - getDuration()) < GAP_COMPLETION_THRESHOLD && getDuration() > 0) || (Math.abs(storedAdContentPosition - getDuration()) < GAP_COMPLETION_THRESHOLD && getDuration() > 0));
    }


    /**
     * After a postroll, ends playback when content had moved past 100 ms, then reloads content and
     * seeks to the media item's duration so the view rests on the last frame.
     */
    private void resumeContentAtPostRoll() {
        Log.i(TAG, "videoplaza videocontrol resumeContentFromStored venimos de un postroll o no hay publi, nos quedamos con el vídeo en el final de la reproducción");
        Log.i(TAG, "should videoplazaPostroll: " + videoplazaPostroll);
        if (videoplazaPostroll && storedContentPosition > 100) {
            onPlaybackEnded(true);
        }
        if (videoplazaPostroll ) {
            adVideoUri = null;
            if (mVideoControls != null) {
                setVideoURI(storedContentVideoUri);
                seekTo((int) getCurrentMediaItem().getDurationSeconds() * 1000,false);
            }
        }
    }
    /**
     * Returns to content after a preroll; forceContentResume is true when the preroll request
     * failed.
     */
    private void resumeContentAtBeginning(boolean forceContentResume) {
        videoplazaPreroll = false;
        if (!forceContentResume) {
            // Without force, content is loaded only if no URI is set, at the requested seek if
            // nonzero, else at the stored position.
            if (getVideoUri() == null) {
                setVideoURI(storedContentVideoUri);
                seekTo(seekTomilliSecondsRequested != 0 ? seekTomilliSecondsRequested : (int) storedContentPosition, false);
            }
            Log.i(TAG, "resumeContentFromStored se acabó el preroll me voy al contenido: " + storedContentVideoUri);
            Log.i(TAG, "resumeContentFromStored se acabó el preroll me voy al contenido at: " + storedContentPosition);
        } else {
            // setVideoURI sees fromFailureAdRequestingPreroll still set, so it loads the URI at
            // once and clears that flag.
            setVideoURI(storedContentVideoUri);
        }
        // Zeroed so start() does not seek to an old position a second time.
        storedContentPosition = 0;
    }



    public void resumeContentFromStored() {//volvemos del Ad o quedamos en el negro de un postroll
        // Recorded before any flag changes, so getCurrentVideoIsAContent describes the media that
        // just finished.
        setKindOfCurrentVideoJustCompleted();
        String oldValueVideoplazaPreroll = videoplazaPreroll ? "true" : "false";
        String oldValueVideoplazaMidroll = videoplazaMidroll ? "true" : "false";
        String oldValueVideoplazaPostroll = videoplazaPostroll ? "true" : "false";
        Log.i(TAG, "videocontrol resumeContentFromStored con isPlayingAnAd: " + isPlayingAnAd);
        Log.i(TAG, " videoplazaPreroll: " + oldValueVideoplazaPreroll + " videoplazaMidroll: " + oldValueVideoplazaMidroll + " videoplazaPostroll: " + oldValueVideoplazaPostroll);
        // videoplazaActive follows isPlayingAnAd, so a finished preroll takes the first branch
        // only once no ad is playing.
        videoplazaActive = isPlayingAnAd;
        if ((!videoplazaActive && videoplazaPreroll) || fromFailureAdRequestingPreroll) {//fin del preroll o cancelada por failure
            adVideoUri = null;
            resumeContentAtBeginning(fromFailureAdRequestingPreroll);
        } else if (videoplazaPreroll || videoplazaMidroll) { //fin del midroll
            adVideoUri = null;
            // Content is reloaded only when the current URI differs from the stored content URI.
            if (getVideoUri() != null && getVideoUri().compareTo(storedContentVideoUri) != 0) {
                resumeContentAtStoredPosition();
            }
        } else if (videoplazaPostroll) {//fin del postroll
            // When the postroll never replaced the content URI, playback simply ends and the
            // placeholder is refreshed.
            if (getVideoUri().compareTo(storedContentVideoUri) != 0) {
                resumeContentAtPostRoll();
            } else {
                onPlaybackEnded(true);
                if (mVideoControls != null){
                    mVideoControls.addExtraImagePlaceholderVideoControl(null);
                }
            }
        } else {
            Log.i(TAG, "resumeContentFromStored no hago nada (posiblemente venimos de inventario o failure de Videoplaza), sigue el vídeo");
        }
        // Clears the break flags whichever branch ran, so a second call takes the final branch.
        resetRelatedAdFlow();
    }

    /**
     * Content means none of the preroll, midroll or postroll flags is set; | evaluates all three.
     */
    private void setKindOfCurrentVideoJustCompleted() {
        currentVideoIsAContent = !(videoplazaPreroll | videoplazaMidroll | videoplazaPostroll);
    }

    /**
     * Tells the listener first; inside an active slot it marks the ad as clicked and no longer
     * playing, then reports to ComscorePlugin.
     */
    public void onEventAdClicked(PTAdEvent ptAdEvent) {
        if (emVideoViewListener != null) {
            emVideoViewListener.onEventAdClick(ptAdEvent);
        }
        if (videoplazaActive) {
            isPlayingAnAd = false;
            adClicked = true;
        }
        ComscorePlugin comscorePlugin = getComscorePlugin();
        if (comscorePlugin != null) {
            comscorePlugin.onPlaybackStarted(EMVideoView.this);
        }
    }

    /**
     * A true argument pauses and false starts; plugins get the resulting isPlaying() only once a
     * duration is known.
     */
    public void playPauseClicked(boolean play) {
        if (play) {
            pause();
        } else {
            start();
        }
        if (getDuration() != 0) {
            onPluginsPlayPauseClicked(isPlaying());
        }
    }

    /**
     * Sends the play state to every non-null plugin through onFullscreenChanged.
     */
    public void onPluginsPlayPauseClicked(boolean isPlaying) {
        for (I3Plugin plugin : pluginList) {
            if (plugin != null) {
                plugin.onFullscreenChanged(this, isPlaying);
            }
        }
    }

    /**
     * Shows the controls only for content that is playing; otherwise it hides them unless playback
     * is blocked. In both cases it updates the play state and animation, then schedules hiding
     * after 3000 ms.
     */
    public void manualUpdateVideoControls(boolean isPlaying) {
        if (mVideoControls != null) {
            Log.i(TAG, "manualUpdateVideoControls play " + isPlaying);
            if (isPlaying && !isPlayingAnAd) {
                mVideoControls.setVisibility(View.VISIBLE);
            } else {
                // Blocked playback keeps the controls visible so the user can start it.
                if (!blockPlayback) {
                    mVideoControls.setVisibility(View.GONE);
                }
            }
            mVideoControls.updatePlaybackState(isPlaying);
            mVideoControls.animateShowHideVideoControls(isPlaying);
            mVideoControls.hideDelayed(3000);
        } else {
            Log.i(TAG, "manualUpdate no se pudo hacer, videocontrols null");
        }
    }

    /**
     * Unlike the field, also needs the player to be playing, so a paused ad returns false.
     */
    public boolean isPlayingAnAd() {
        return isPlayingAnAd && isPlaying();
    }

    /**
     * Marks the current media as not content and sends onAdBreakStarted to eligible plugins.
     */
    public void onSkipButtonClicked() {
        currentVideoIsAContent = false;
        for (I3Plugin plugin : pluginList) {
            if (plugin != null && (!isPlayingAnAd || plugin.isAdPlaying())) {
                plugin.onAdBreakStarted();
            }
        }
    }

    /**
     * Sends onPlaybackCompleted to every non-null plugin, with no ad filter.
     */
    public void onPluginResumePrerollBeforeContent() {
        for (I3Plugin plugin : pluginList) {
            if (plugin != null) {
                plugin.onPlaybackCompleted(this);
            }

        }
    }
    /**
     * Only stored and returned here; nothing else in this class reads it.
     */
    public boolean isPendingReleaseByBackground() {
        return pendingReleaseByBackground;
    }

    public void setPendingReleaseByBackground(boolean pending) {
        this.pendingReleaseByBackground = pending;
    }
    public void setOrientationFixed(boolean fixed) {
        orientationFixed = fixed;
    }

    public void setCustomEnding(boolean customEnding) {
        this.customEnding = customEnding;
    }

    /**
     * True within 500 ms of a positive duration; for example position 119700 against 120000
     * differs by 300. A duration of 0 is never complete.
     */
    public boolean isVideoCompleted() {
        return (Math.abs(getCurrentPosition() - getDuration()) < GAP_COMPLETION_THRESHOLD && getDuration() > 0);
    }

    /**
     * Content position saved by checkStartTvFlow and restored by checkEndsTvFlow.
     */
    private long recoverMidrollContentPosition = 0L;
    /**
     * True between a TV re-seek and its completion; onSeekComplete clears it.
     */
    protected boolean genericTvSeekRequested = false;
    /**
     * Set by the audio-focus pause and resume methods and exposed through the getters near the end
     * of the class.
     */
    private boolean pausedFromAudioFocus = false;
    private boolean resumedFromAudioFocus = false;
    /**
     * Set on HTTP data source errors and cleared only through setRetryConnectionWithoutAd.
     */
    protected boolean retryConnectionWithoutAd = false;

    /**
     * Prepares the player again before start(), so content can play after a midroll stopped it.
     */
    public void onMidrollEnded() {
        videoViewImpl.getExoPlayer().prepare();
        start();
    }

    /**
     * Handles end of playback: notifies plugins, sets the loading and placeholder state depending
     * on whether a duration exists, then marks playback ended and stops the poll repeater.
     */
    public void onPlaybackEnded(boolean notifyPlugins) {
        setKindOfCurrentVideoJustCompleted();
        // A position of exactly 0 returns at once, with no plugin, controls or flag changes.
        if (getCurrentPosition() == 0) {
            return;
        }
        if (notifyPlugins) {
            onPluginCompletion();
        } else {
            Log.i(TAG, "onPlaybackEnded NO reporto onPluginCompletion (seguramente vengo del skipButton)");
        }
        // A zero duration counts as a failed load, so the controls keep showing loading instead of
        // the placeholder.
        if (!checkIfErrorLoadingNewVideo()) {
            Log.i(TAG, "checkIfErrorLoadingNewVideo: no more videos");
            // A hide delay below 1 is raised to 1 ms.
            if (mVideoControls != null && mVideoControls.hideDelay < 1) {
                Log.i(TAG, "hideDelay < 1");
                mVideoControls.hideDelayed(1);
            }
            if (mVideoControls != null && !videoplazaPostroll) {
                mVideoControls.setLoading(false);
            }
            if (!isPlayingAnAd && mVideoControls != null && !videoplazaPostroll && !customEnding) {
                showPlaceHolderArtwork(true);
            }
        } else {
            Log.i(TAG, "pendiente reproducir checkIfErrorLoadingNewVideo pending some videos");
            if (mVideoControls != null && !videoplazaMidroll) {
                mVideoControls.setLoading(true);
            }
        }
        // adVideoUri is still set after an ad, so the controls are not updated then; it is cleared
        // just after.
        if (adVideoUri == null && !videoplazaPostroll && !customEnding) {
            manualUpdateVideoControls(videoViewImpl.isPlaying());
        }
        adVideoUri = null;
        if (mVideoControls != null && !videoplazaPostroll && !customEnding) {
            mVideoControls.updatePlaybackState(false);
        }
        // Stopping the repeater and setting playBackEnded means the next positive seekTo restarts
        // playback.
        pollRepeater.stop();
        playBackEnded = true;
    }

    /**
     * Notifies eligible plugins through onMediaReleased, then the current ad's prepared hook when
     * it has a URI.
     */
    public void onPluginPrepared() {
         for (I3Plugin plugin : pluginList) {
             if (plugin != null) {
                 if (!isPlayingAnAd || plugin.isAdPlaying()) {
                     plugin.onMediaReleased(this);
                 }
             }
         }
        if (currentAd != null && currentAd.getUri() != null) {
            currentAd.onPrepared();
        }

    }

    /**
     * Each preview setter does nothing when the layout has no preview image view.
     */
    public void setPreviewImage(@Nullable Drawable drawable) {
        if (previewImageView != null)
            previewImageView.setImageDrawable(drawable);
    }

    public VideoViewApi getVideoViewImpl() {
        return videoViewImpl;
    }


    public void setPreviewImage(@DrawableRes int resourceId) {
        if (previewImageView != null) {
            previewImageView.setImageResource(resourceId);
        }
    }

    public void setPreviewImage(@Nullable Uri uri) {
        if (previewImageView != null) {
            previewImageView.setImageURI(uri);
        }
    }

    public void setPreviewImage(@Nullable Bitmap image) {
        if (previewImageView != null) {
            previewImageView.setImageBitmap(image);
        }
    }

    public void  setSubtitleTrack(String language){
        videoViewImpl.setTrack(ExoMedia.RendererType.CLOSED_CAPTION, language);
        // Reapplies the subtitle size for the current orientation after each track change.
        restoreSubtitleTextSize(getResources().getConfiguration());
    }
    public void  setTrackQualityParams(int rendererIndex,int width,int height ){
        videoViewImpl.setTrack(rendererIndex, width,height);
    }
    public void setTrackBitrate(int bitrate){
        videoViewImpl.setTrack(bitrate);
    }
    /**
     * Passes the attributes and focus flag to the player; the view's own handleAudioFocus flag is
     * not changed.
     */
    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        videoViewImpl.setAudioAttributes(audioAttributes, handleAudioFocus);
    }

    public boolean setVolume(@FloatRange(from = 0.0, to = 1.0) float volume) {
        return videoViewImpl.setVolume(volume);
    }

    public int getBufferPercentage() {
        return videoViewImpl.getBufferedPercent();
    }

    public boolean isPlaying() {
        return videoViewImpl.isPlaying();
    }
    /**
     * Tells the listener, reloads content at storedContentPosition, then clears the error flag so
     * the network receiver does not reconnect again.
     */
    public void reconnectAfterNetworkError(){
        Log.d(TAG, "reconect() called to position " + storedContentPosition);
        if (emVideoViewListener != null) {
            emVideoViewListener.onReconnectAfterNetworkError();
        }
        resumeContentAtStoredPosition();
        connectionError = false;
    }
    /**
     * Callback for checkReachMillis; a new call needs setStopReach(false).
     */
    public interface ReachedMillisListener {
        void reachedMillis();//llamada solo la primera vez que se alcanza el millis
    }

    public interface SourceErrorListener {
        void sourceErrorGeoCartela();
    }

    public void setLanguageTrack(ExoMedia.RendererType type, int trackIndex) {
        videoViewImpl.setTrack(type, trackIndex);
    }
    public void setLanguageTrack(String language) {
        videoViewImpl.setTrack(ExoMedia.RendererType.AUDIO, language);
    }
    @Nullable
    public Map<ExoMedia.RendererType, TrackGroupArray> getAvailableTracks() {
        return videoViewImpl.getAvailableTracks();
    }

    public void setMaxQuality(int quality) {
        videoViewImpl.setMaxQuality(quality);
    }

    public void setVideoRotation(@IntRange(from = 0, to = 359) int degrees) {
        videoViewImpl.setVideoRotation(degrees, true);
    }

    public boolean trackSelectionAvailable() {
        return videoViewImpl.trackSelectionAvailable();
    }

    /**
     * These listener setters write straight into listenerMux, so they need readAttributes or
     * initWithoutView to have run.
     */
    public void setId3MetadataListener(@Nullable MetadataListener listener) {
        listenerMux.metadataListener = listener;
    }

    public void setSubtitleListener(@Nullable SubtitleListener listener) {
        listenerMux.subtitleListener = listener;
    }

    public void setBitrateListener(@Nullable BitrateListener listener) {
        listenerMux.bitrateListener = listener;
    }

    /**
     * Suspends the player and drops keep-screen-on; unlike stopPlayback, audio focus is not
     * abandoned.
     */
    public void suspend() {
        videoViewImpl.suspend();
        setKeepScreenOn(false);
        if (mVideoControls != null){
            mVideoControls.updatePlaybackState(false);
        }
    }

    /**
     * Builds a new notifier and mux, links them to the player and attaches the controls again; the
     * polling runnable is not recreated.
     */
    public void restoreAllComponents(){
        previewImageView = findViewById(R.id.exomedia_controls_preview_image_view);
        muxNotifier = new MuxNotifier();
        listenerMux = new ListenerMux(muxNotifier);
        videoViewImpl.setListenerMux(this.listenerMux);
        removeView(mVideoControls);
        setControls(mVideoControls);
    }

    public void setAllowReadScte35(boolean boolValue) {
        videoViewImpl.setAllowReadScte35(boolValue);
    }

    public void setMeasureBasedOnAspectRatioEnabled(boolean measureBasedOnAspectRatioEnabled) {
        videoViewImpl.setMeasureBasedOnAspectRatioEnabled(measureBasedOnAspectRatioEnabled);
    }

    public void setScaleType(@NonNull ScaleType newScaleType) {
        videoViewImpl.setScaleType(newScaleType);
    }

    public ImageView getPreviewImageView() {
        return previewImageView;
    }

    /**
     * Installs a gesture-based touch listener only when controls exist; otherwise it clears the
     * listener on this view and the player view.
     */
    public void setTouchListener() {

        TouchListener touchListener = new TouchListener(getContext());

        if (mVideoControls == null) {
            touchListener = null;
        }

        setOnTouchListener(touchListener);

    }

    /**
     * Picks the legacy layout only when the device's manufacturer matches a listed non-compatible
     * entry; checking stops at the first matching entry.
     */
    @LayoutRes
    public int getVideoViewApiImplementation(@NonNull Context context, @NonNull AttributeContainer container) {
        // A listed non compatible manufacturer uses the legacy implementation, except Amazon
        boolean supported = true;
        for (DeviceUtil.NonCompatibleDevice device : deviceUtil.nonCompatibleDevices) {
            String manufacturer = Build.MANUFACTURER;
            if (!manufacturer.equalsIgnoreCase(device.manufacturer)) {
                continue;
            }
            if (!manufacturer.equalsIgnoreCase("Amazon")) {
                supported = false;
            } else {
                deviceUtil.isCompatible(context);
            }
            break;
        }
        // supported stays true when nothing matches, which gives the container's main layout.
        return !supported ? container.apiImplLegacyResourceId : container.apiImplResourceId;
    }

    /**
     * Inflates the player layout, looks up the preview and player views, then links the listener
     * mux; the player view must exist before initWithoutView.
     */
    public void initView(Context context, @NonNull AttributeContainer container) {
        inflateVideoView(context, container);
        previewImageView = findViewById(R.id.exomedia_controls_preview_image_view);
        videoViewImpl = findViewById(R.id.video_texture_view);
        initWithoutView();
    }

    public static void applyControlsInternal(EMVideoView view, VideoControls controls) {
        view.applyControlsInternal(controls);
    }
    /**
     * Runs from setControls' posted lambda; it removes whatever controls are attached to this
     * layout before adding the new ones through addVideoControls.
     */
    private void applyControlsInternal(VideoControls view) {
        if (mVideoControls != null) {
            this.removeView(mVideoControls);
        }
        addVideoControls(view);
        mVideoControls = view;
    }
    /**
     * Focus is given up under the old setting first, so a change from true to false still releases
     * held focus.
     */
    public void setHandleAudioFocus(boolean handleAudioFocus) {
        audioFocusHelper.abandonFocus();
        this.handleAudioFocus = handleAudioFocus;
    }

    /**
     * Loads a URI without the loading spinner, plugin notification or update of
     * storedContentVideoUri; if loading throws, the placeholder is shown again.
     */
    public void setVideoUriSimple(@Nullable Uri uri){
        try {
            if (uri != null) {
                Log.i(TAG, "trying setvideoUriSimple to ExoPlayer... " + uri.toString());
            }
            if (mVideoControls != null) {
                ImageView posterImageView = mVideoControls.placeholderImageView;
                if (posterImageView != null) {
                    posterImageView.setVisibility(View.GONE);
                }
            }
            setVideoUriAllSets(uri);
            // videoUri changes only after a load that did not throw.
            videoUri = uri;
        } catch (Exception e) {
            Log.e(TAG, "trying setVideoUriSimple: " + e.getMessage());
            if (mVideoControls != null) {
                ImageView posterImageView = mVideoControls.placeholderImageView;
                if (posterImageView != null) {
                    posterImageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Configures the player from currentMediaItem, sets the URI, then binds the notification
     * manager to the player; a null media item throws here and the callers' catch blocks handle
     * it.
     */
    private void setVideoUriAllSets(@NonNull Uri uri) {
        videoViewImpl.setOffLineCacheDir(currentMediaItem.extraInfo);
        videoViewImpl.setPlayFromOffline(currentMediaItem.liveContent);
        videoViewImpl.setDownloadId(currentMediaItem.id);
        videoViewImpl.setVideoUri(uri);
        videoViewImpl.setLiveContent(currentMediaItem.trackable);
        configureRadioType(currentMediaItem.selected, currentMediaItem.imageUrl);
        // Binding happens after the URI is set, so the notification manager sees the player for
        // this media.
        setPlayerToNotificationManager(videoViewImpl.getExoPlayer());
    }

    private void setPlayerToNotificationManager(Player player) {
        if (playerNotificationManager != null) {
            playerNotificationManager.setPlayer(player);
        }
    }

    /**
     * A non-empty value replaces the stored container's layout ids, choosing the leanback controls
     * layout for audio; the container must already exist from readAttributes.
     */
    private void setNewAttributes(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (!isAudio) {
                attributeContainerStored.apiImplResourceId = R.layout.exomedia_video_texture_view;
            } else {
                attributeContainerStored.apiImplResourceId = R.layout.exomedia_default_controls_leanback;
            }
            attributeContainerStored.apiImplLegacyResourceId = R.layout.exomedia_video_surface_view;
        }
    }

    /**
     * Stores the item, marks it as content and passes its DRM values to the player before the core
     * player is set up with its URL.
     */
    public void setCurrentMediaItem(MediaItemBasic mediaItem) {
        currentMediaItem = mediaItem;
        currentVideoIsAContent = true;

        // An empty posterUrl is sent as "" and a missing or empty drmData as null, so earlier
        // values are replaced.
        if (!TextUtils.isEmpty(mediaItem.posterUrl)) {
            videoViewImpl.setDrmProvider(mediaItem.posterUrl);
        } else {
            videoViewImpl.setDrmProvider("");
        }
        if (mediaItem.drmData != null && mediaItem.drmData.length > 0) {
            videoViewImpl.setDrmLicense(mediaItem.drmData);
        } else {
            videoViewImpl.setDrmLicense(null);
        }
        videoViewImpl.initCorePlayer(Uri.parse(mediaItem.url));

    }

    public MediaItemBasic getCurrentMediaItem() {
        return currentMediaItem;
    }

    /**
     * Shows the album image loaded through Glide when selected is true, otherwise hides it; it
     * does nothing if the layout lacks that view.
     */
    private void configureRadioType(Boolean selected, String imageUrl) {
        ImageView imageBackAlbum = findViewById(R.id.exomedia_controls_music_image_view);
        if (imageBackAlbum != null) {
            if (selected) {
                Glide.with(getContext()).load(imageUrl).fitCenter().into(imageBackAlbum);
                imageBackAlbum.setVisibility(View.VISIBLE);
            } else {
                imageBackAlbum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads a URI with the loading spinner, notifying plugins first; unlike setVideoURI it ignores
     * the failure flags, leaves tracks and touches as they are and does not update
     * storedContentVideoUri.
     */
    public void setForceVideoURI(@Nullable Uri uri) {
        videoUri = uri;
        if (mVideoControls != null) {
            Log.i(TAG, "setvideoUri setLoading... ");
            mVideoControls.setLoading(true);//Resetting the loading state
            ImageView posterImageView = mVideoControls.placeholderImageView;
            if (posterImageView != null) {
                posterImageView.setVisibility(View.GONE);
            }
        }

        try {
            onSetVideoURI();
            setVideoUriAllSets(uri);
        } catch (Exception e) {
            Log.e(TAG, "trying setVideoUri: " + e.getMessage());
            if (mVideoControls != null) {
                ImageView posterImageView = mVideoControls.placeholderImageView;
                if (posterImageView != null) {
                    posterImageView.setVisibility(View.VISIBLE);
                }
                mVideoControls.setLoading(false);
            }
        }
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    /**
     * Main loading path: resets tracks, blocks touches until onPrepared, saves content URIs,
     * notifies plugins, then loads unless the URI is empty or an ad request failed.
     */
    public void setVideoURI(@Nullable Uri uri) {
        // Both track selections get null before each load.
        setLanguageTrack(null);
        setSubtitleTrack(null);
        blockTouchs = true;
        videoUri = uri;
        // Ad URIs are not saved as content, which keeps resumeContentFromStored pointing at the
        // content.
        if (!isPlayingAnAd && uri != null) {
            storedContentVideoUri = uri;
        }
        onSetVideoURI();

        // videoUri is already updated when this returns, so reset() leaves getVideoUri() as null.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            Log.e(TAG, "setvideoUri You can not pass an empty or null uri !!!");
            return;
        }
        // After a preroll failure the URI is loaded at once; after a midroll failure only the flag
        // is cleared and nothing is loaded. Either way the flag is used once.
        if (fromFailureAdRequestingPreroll || fromFailureAdRequestingMidroll) {
            if (fromFailureAdRequestingPreroll) {
                setVideoUriAllSets(uri);
                fromFailureAdRequestingPreroll = false;
                Log.i(TAG, "setvideoUri volviendo de fallo de preroll: fromFailureAdRequestingPreroll backUri: " + uri.toString());
            } else {
                fromFailureAdRequestingMidroll = false;
                Log.i(TAG, "setvideoUri no hizo nada: fromFailureAdRequestingMidroll backUri: " + uri.toString());
            }
            return;
        }

        if (mVideoControls != null) {
            Log.i(TAG, "setvideoUri setLoading... ");
            mVideoControls.setLoading(true);//Resetting the loading state
        }

        // On an exception the placeholder is shown and loading stops, so the view does not spin
        // forever.
        try {
            setVideoUriAllSets(uri);
        } catch (Exception e) {
            Log.e(TAG, "trying setVideoUri: " + e.getMessage());
            if (mVideoControls != null) {
                ImageView posterImageView = mVideoControls.placeholderImageView;
                if (posterImageView != null) {
                    posterImageView.setVisibility(View.VISIBLE);
                }
                mVideoControls.setLoading(false);
            }
        }
    }

    /**
     * Adds leanback controls on compatible devices and mobile controls otherwise, only when the
     * container asks for default controls.
     */
    public void postInit(@NonNull AttributeContainer container) {
        if (container.useDefaultControls) {
            setControls(deviceUtil.isCompatible(getContext()) ? new VideoControlsLeanback(getContext()) : new VideoControlsMobile(getContext()));
        }
    }

    /**
     * Reads the styled XML flags and layout ids. Being an inner class, it also writes the outer
     * isAudio, so constructing one has that side effect.
     */
    public class AttributeContainer {
        protected boolean useDefaultControls = false;
        private boolean useSurfaceViewBacking = false;
        protected boolean isDraggable = false;
        protected int apiImplResourceId = R.layout.exomedia_video_texture_view;
        protected int apiImplLegacyResourceId = R.layout.exomedia_video_surface_view;

        public AttributeContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
            if (attrs == null)
                return;
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.a);
            if (typedArray == null) {
                return;
            }
            useDefaultControls = typedArray.getBoolean(R.styleable.a_useDefaultControls, useDefaultControls);
            useSurfaceViewBacking = typedArray.getBoolean(R.styleable.a_useSurfaceViewBacking, useSurfaceViewBacking);
            isDraggable = typedArray.getBoolean(R.styleable.a_isDraggable, isDraggable);
            isAudio = typedArray.getBoolean(R.styleable.a_isAudio, isAudio);
            // The audio flag picks the default layout, which an explicit layout attribute can
            // still replace.
            apiImplResourceId = isAudio ? R.layout.exomedia_default_controls_leanback : R.layout.exomedia_video_texture_view;
            apiImplResourceId = typedArray.getResourceId(R.styleable.a_apiExoImplementationLayoutId, apiImplResourceId);
            apiImplLegacyResourceId = typedArray.getResourceId(R.styleable.a_apiExoImplementationLayoutId, R.layout.exomedia_video_surface_view);
            typedArray.recycle();
        }
    }

    /**
     * Stores both sizes and applies the one for the current orientation at once; later orientation
     * changes go through restoreSubtitleTextSize.
     */
    public void enableCustomSubtitleSize(int extraPortraitSubtitleSize, int extraLandscapeSubtitleSize) {
        this.extraLandscapeSubtitleSize = extraLandscapeSubtitleSize;
        this.extraPortraitSubtitleSize = extraPortraitSubtitleSize;
        if (mVideoControls != null && mVideoControls.subTitleTextView != null){
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mVideoControls.subTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, extraLandscapeSubtitleSize);
            } else {
                mVideoControls.subTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, extraPortraitSubtitleSize);
            }
        }
    }
    /**
     * Shows or hides the subtitle view; ad impressions hide it and impression end or ad errors
     * show it.
     */
    public void enableShowHideSubtitleTextView(boolean enabled) {
        if (mVideoControls != null) {
            View subTitleTextView = mVideoControls.subTitleTextView;
            if (subTitleTextView != null) {
                if (enabled) {
                    subTitleTextView.setVisibility(View.VISIBLE);
                } else {
                    subTitleTextView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets the aspect ratio view to 16:9 or 18:9 from the screen's long side over short side; it
     * does nothing until setAspectRatioView is called.
     */
    public void forceSetAspectRatio() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        float longSide;
        int shortSide;
        if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            longSide = displayMetrics.heightPixels;
            shortSide = displayMetrics.widthPixels;
        } else {
            longSide = displayMetrics.widthPixels;
            shortSide = displayMetrics.heightPixels;
        }
        float screenRatio = longSide / shortSide;
        if (aspectRatioView != null) {
            // A 1920x1080 screen gives about 1.7778, which is not above 16:9. A 2340x1080 screen
            // gives about 2.17, which selects 18:9 with fixed-height resizing.
            if (screenRatio <= ASPECT_RATIO_16_9) {
                aspectRatioView.setAspectRatio(ASPECT_RATIO_16_9);
                isWiderThan_16_9 = false;
            } else {
                aspectRatioView.setAspectRatio(ASPECT_RATIO_18_9);
                isWiderThan_16_9 = true;
                aspectRatioView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
            }
        }
    }

    public void setAspectRatioView(AspectRatioFrameLayout aspectRatioView) {
        this.aspectRatioView = aspectRatioView;
    }

    public void setPlaybackSpeed(float speed) {
        videoViewImpl.setPlaybackSpeed(speed);
    }

    /**
     * Unbinds and releases the player, removes all children, inflates the content layout again and
     * returns its stub for the caller to configure; inflateVideoView must have run before.
     */
    public ViewStub newInflatedStub(Context context) {
        setPlayerToNotificationManager(null);
        videoViewImpl.release();

        viewStubStored.invalidate();
        removeView(viewStubStored);

        viewStubStub.invalidate();
        removeView(viewStubStub);
        videoViewImpl.release();
        videoViewImpl.suspend();
        removeAllViews();

        // View.inflate with this as root attaches the content, so the stub can be found right
        // after.
        View.inflate(context, R.layout.exomedia_video_view_content, this);
        ViewStub viewStub = findViewById(R.id.textureViewStub);
        return viewStub;
    }

    /**
     * Inflates the content layout into this view, points the stub at the chosen implementation
     * layout, and inflates it.
     */
    public void inflateVideoView(@NonNull Context context, @NonNull AttributeContainer container) {
        viewStubStored = View.inflate(context, R.layout.exomedia_video_view_content, this);
        ViewStub viewStub = findViewById(R.id.textureViewStub);
        viewStub.setLayoutResource(getVideoViewApiImplementation(context, container));
        viewStubStub = viewStub.inflate();
    }

    /**
     * Stops and releases the source, then clears videoUri through setVideoURI(null), which also
     * notifies plugins.
     */
    public void reset() {
        stopPlayback();
        setVideoURI(null);
    }

    /**
     * Clears the static unique id on CreateHeartbeatData, which every instance shares.
     */
    public void resetSessionId() {
        CreateHeartbeatData.uniqueId = null;
    }

    /**
     * Returns the override when it is zero or more, so overrideDuration(0) makes the duration 0.
     */
    public long getDuration() {
        if (overriddenDuration >= 0) {
            return overriddenDuration;
        }
        return videoViewImpl.getDuration();
    }

    public void setPositionOffset(int positionOffset) {
        this.positionOffset = positionOffset;
    }

    /**
     * Seeks the player, but first loads a pending content URI if there is one, and restarts
     * playback when it had ended. Targets above 400 ms are moved 400 ms earlier.
     */
    public void seekTo(long millsRequested, boolean manual) {
        Log.d(TAG, "seekTo() millis=[" + millsRequested + "] manual = " + manual);
        // Loading videoContentUri returns without seeking, so the requested time is not applied in
        // this call.
        if (!isPlayingAnAd && videoContentUri != null && !videoContentUri.equals(getVideoUri())) {
            blockPlayback = false;
            setVideoUriSimple(videoContentUri);
            videoContentUri = null;
            return;
        }
        // For example 10000 becomes 9600, while 300 stays 300.
        if (millsRequested > 400) {
            millsRequested = millsRequested - 400;
        }

        if (manual) {
            onPluginSeekTo(millsRequested);
        }
        // The spinner stays off while an ad request failure is being handled.
        if (mVideoControls != null && (!fromFailureAdRequestingPreroll && !fromFailureAdRequestingMidroll)) {
            mVideoControls.setLoading(true);
        }
        // start() clears playBackEnded before it seeks, so this branch does not call start() again
        // from there.
        if (!videoplazaPostroll && playBackEnded ) {
            if (mVideoControls != null) {
                if (millsRequested > 0) {
                    mVideoControls.setLoading(false);
                    mVideoControls.updatePlaybackState(true);
                    start();
                    playBackEnded = false;
                }
            }
        }
        videoViewImpl.seekTo(millsRequested, manual);
        // Cleared after every seek, so a requested seek is applied only once.
        seekTomilliSecondsRequested = 0;
    }

    /**
     * Sizes this view to full width and a 16:9 height, centred vertically; the FrameLayout params
     * need a FrameLayout parent.
     */
    public void setFixedLayoutParams() {
        FrameLayout.LayoutParams params;
        Display display;
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            display = wm.getDefaultDisplay();
            display.getMetrics(dm);
        }
        // A width of 1080 px gives a height of 1080 * 9 / 16 = 607 after integer division.
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dm.widthPixels * 9 / 16);
        params.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(params);
    }

    public double getCurrentBitrate(){
        return currentBitrate;
    }

    /**
     * Falls back to the saved attribute set; with none it only links the listener mux and starts
     * polling, keeping the player view set in setup.
     */
    public void readAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs == null)
            attrs = attributeSet != null ? attributeSet : null;
        if (attrs == null) {
            initWithoutView();
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.a);
        if (typedArray == null) {
            return;
        }
        // The container is kept so setNewAttributes can change its layout ids later.
        attributeContainerStored = new AttributeContainer(context, attrs);
        initView(context, attributeContainerStored);
        // Only saves the parent id here; the parent view is looked up on attach, once the root
        // view exists.
        getVideoControlsParentViewReference(typedArray);

        // Passes layoutResource to the mobile controls, unlike postInit.
        if (typedArray.getBoolean(R.styleable.a_useDefaultControls, false)) {
            setControls(deviceUtil.isCompatible(getContext()) ? new VideoControlsLeanback(getContext()) : new VideoControlsMobile(getContext(), layoutResource));
        }
        typedArray.recycle();
    }

    /**
     * Each call builds a new notifier and mux, links them to the player and starts another polling
     * loop.
     */
    public void initWithoutView() {
        muxNotifier = new MuxNotifier();
        listenerMux = new ListenerMux(muxNotifier);
        videoViewImpl.setListenerMux(this.listenerMux);
        createRunnable();
    }

    public Object getManifest(){
        return getVideoViewImpl().getExoPlayer().getCurrentManifest();
    }

    /**
     * Fully detaches the old controls before building new ones from the given layouts, picked by
     * device compatibility.
     */
    public void setCustomControls(int mobileLayout, int leanbackLayout) {
        if (mVideoControls != null) {
            mVideoControls.destroyDrawingCache();
            mVideoControls.invalidate();
            mVideoControls.removeAllViews();
            removeView(mVideoControls);
            mVideoControls = null;
        }
        setControls(deviceUtil.isCompatible(getContext()) ? new VideoControlsLeanback(getContext(), leanbackLayout) : new VideoControlsMobile(getContext(), mobileLayout));
    }

    /**
     * Stores -1 when the attribute is absent.
     */
    public void getVideoControlsParentViewReference(@NonNull TypedArray typedArray) {
        try {
            videoControlsParentViewReference = typedArray.getResourceId(R.styleable.a_videoControlsParentViewReference, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the parent view once, through the root view, and when it exists re-applies the current
     * controls so addVideoControls moves them into it.
     */
    public void getVideoControlsParentViewAndRefreshControls() {
        try {
            if (videoControlsParentView == null) {
                // With the -1 default, findViewById returns null, so the controls stay in their
                // fallback parent.
                videoControlsParentView = getRootView().findViewById(videoControlsParentViewReference);
            }
            if (videoControlsParentView != null) {
                setControls(mVideoControls);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same empty layout for both the mobile and leanback controls.
     */
    public void setNoControls() {
        setCustomControls(R.layout.emply_controls, R.layout.emply_controls);
    }

    /**
     * Returns false without a URI; on success, with controls present, it shows loading and tells
     * plugins through onReStart.
     */
    public boolean restart() {
        if (videoUri == null) {
            return false;
        }
        boolean result = videoViewImpl.restart();
        if (result) {
            if (mVideoControls != null) {
                mVideoControls.showLoading(true);
                onReStart();
            }
        }
        return result;
    }

    /**
     * Zeroes the stopwatch totals and sets a new start time, so the overridden position counts
     * again from 0.
     */
    public void restartOverridePosition() {
        overriddenPositionStopWatch.currentTime = 0;
        overriddenPositionStopWatch.storedTime = 0;
        overriddenPositionStopWatch.startTime = System.currentTimeMillis();
    }

    public void overrideDuration(int durationOverride) {
        overriddenDuration = durationOverride;
    }

    /**
     * Starts the stopwatch if it is not running, on its own HandlerThread when it is threaded, or
     * stops it; the position override flag follows the argument.
     */
    public void overridePosition(boolean override) {
        if (override) {
            StopWatch stopWatch = overriddenPositionStopWatch;
            if (!stopWatch.isRunning) {
                stopWatch.isRunning = true;
                stopWatch.startTime = System.currentTimeMillis();
                if (stopWatch.isThreaded) {
                    stopWatch.handlerThread = new HandlerThread("ExoMedia_StopWatch_HandlerThread");
                    stopWatch.handlerThread.start();
                    stopWatch.delayedHandler = new Handler(stopWatch.handlerThread.getLooper());
                }
                // A non-threaded stopwatch must already have its delayedHandler, since only the
                // threaded path creates one here.
                stopWatch.delayedHandler.postDelayed(stopWatch.tickRunnable, stopWatch.tickDelay);
            }
        } else {
            overriddenPositionStopWatch.stop();
        }

        this.overridePosition = override;
    }

    public void setReachedMillisListener(ReachedMillisListener listener) {
        mReachedMillisListener = listener;
    }

    public ReachedMillisListener getReachedMillisListener() {
        return mReachedMillisListener;
    }

    /**
     * These setters do nothing while listenerMux is null, for example in edit mode, where setup
     * returns early.
     */
    public void setOnPlayerChangeListener(OnPlayerStateListener listener) {
        if (listenerMux != null) {
            listenerMux.playerStateListener = listener;
        }
    }

    public void setOnSeekCompletionListener(OnSeekCompletionListener listener) {
        if (listenerMux != null) {
            listenerMux.seekCompletionListener = listener;
        }
    }

    public void setOnBufferUpdateListener(OnBufferUpdateListener listener) {
        Log.i(TAG, "setOnBufferUpdateListener");
        if (listenerMux != null) {
            listenerMux.bufferUpdateListener = listener;
        }
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        if (listenerMux != null) {
            listenerMux.completionListener = listener;
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        if (listenerMux != null) {
            listenerMux.preparedListener = listener;
        }
    }

    public void setOnErrorListener(OnErrorListener listener) {
        if (listenerMux != null) {
            listenerMux.errorListener = listener;
        }
    }

    /**
     * Also sets the listener on the player view, so taps on the video reach the same gesture
     * handling.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        videoViewImpl.setOnTouchListener(listener);
        super.setOnTouchListener(listener);
    }

    public void setEmVideoViewListener(EMVideoViewListener emVideoViewListener) {
        this.emVideoViewListener = emVideoViewListener;
    }

    public void setPlayerNotificationManager(PlayerNotificationManager playerNotificationManager) {
        this.playerNotificationManager = playerNotificationManager;
    }

    public PlayerNotificationManager getPlayerNotificationManager() {
        return playerNotificationManager;
    }

    public String getLicenseURL() {
        return licenseURL;
    }

    /**
     * Starts or resumes playback. If playback had previously been paused,
     * playback will continue from where it was paused. If playback had
     * been stopped, or never started before, playback will start at the
     * beginning.
     */
    public void start() {
        Log.d(TAG, "start() called");
        setVisibility(View.VISIBLE);
        isPaused = false;
        // A start after playback ended during an active slot hides the controls before playing.
        if (playBackEnded && videoplazaActive) {
            manualUpdateVideoControls(false);
        }
        playBackEnded = false;
        // Near the end, start() restarts from the beginning instead of resuming within 500 ms of
        // the end.
        if (isVideoCompleted()) {
            Log.i(TAG, "onprepared diferencia onPluginCompletion " + Math.abs(getCurrentPosition() - getDuration()));
            restart();
        } else {
            // Starting consumes blockPlayback and hides the placeholder that onPrepared showed.
            if (blockPlayback) {
                blockPlayback = false;
                showPlaceHolderArtwork(false);
            }
            // Grouped as (!isPlaying && !genericTvSeekRequested) || onPreparing: plugins get the
            // start event for a stopped player outside a TV re-seek, or whenever markPreparing
            // asked for it.
            if (!isPlaying() && !genericTvSeekRequested || onPreparing) {
                Log.d(TAG, "onSeek sends onPluginStart");
                onPluginStart();
                onPreparing = false;
            } else {
                Log.d(TAG, "onSeek avoid onPluginStart");
            }
            videoViewImpl.start();
        }
        // The screen stays on while playing; pause and the stop methods turn this off.
        setKeepScreenOn(true);
        if (mVideoControls != null) {
            manualUpdateVideoControls(true);
        }

        // For content only, at most one pending seek runs: the stored position first, then the
        // requested seek, then a forced seek to the live edge for trackable items.
        if (!isPlayingAnAd) {
            // The stored position is zeroed after this seek, so a later start() does not seek
            // there again.
            if (storedContentPosition > 0) {
                seekTo(storedContentPosition, false);
                Log.d(TAG, "start() recover startOver position: " + storedContentPosition);
                storedContentPosition = 0;
            } else if (seekTomilliSecondsRequested != 0) {
                seekTo(seekTomilliSecondsRequested, false);
                Log.d(TAG, "start() seekTomilliSecondsRequested: " + seekTomilliSecondsRequested);
            } else if (mEMVideoViewForceSeekOnLive && currentMediaItem.trackable) {
                seekTo(videoViewImpl.getDuration(), false);
                Log.d(TAG, "start() seek to duration: " + videoViewImpl.getDuration());
            }
            // Hides the placeholder for content even when no seek was pending.
            showPlaceHolderArtwork(false);
        }
    }

    /**
     * Restarts the player without start()'s plugin events, seeks or visibility change; it does
     * nothing near the end.
     */
    public void resume() {
        if (isVideoCompleted()) {
            return;
        }
        isPaused = false;
        videoViewImpl.start();
        if (mVideoControls != null) {
            mVideoControls.updatePlaybackState(true);
        }
    }

    /**
     * Pauses the current playback.
     */
    public void pause() {
        // Ignored within 500 ms of the end, so the completed state and its placeholder stay as
        // they are.
        if (isVideoCompleted()) {
            return;
        }
        isPaused = true;
        onPluginPause();
        videoViewImpl.pause();
        setKeepScreenOn(false);
        if (mVideoControls != null) {
            mVideoControls.updatePlaybackState(false);
        }
    }

    /**
     * Stops the current playback. This will call {@link #stopPlayback(boolean)} with <b>true</b>.
     */
    public void stopPlayback() {
        stopPlayback(true);
    }


    /**
     * Releases audio focus and keep-screen-on along with stopping; releaseMediaSource is passed
     * straight to the player.
     */
    public void stopPlayback(boolean releaseMediaSource) {
        audioFocusHelper.abandonFocus();
        videoViewImpl.stopPlayback(releaseMediaSource);
        setKeepScreenOn(false);
        if (mVideoControls != null) {
            mVideoControls.updatePlaybackState(false);
        }
    }

    /**
     * Tells plugins the media is closing before it stops with release.
     */
    public void stopVideo() {
        onPluginCloseMedia();
        stopPlayback(true);

    }

    /**
     * Tears down in order: detaches the notification manager and controls, stops and releases the
     * player, destroys and clears the plugins, then stops the polling runnable.
     */
    public void release() {
        setPlayerToNotificationManager(null);
        if (mVideoControls != null) {
            mVideoControls.invalidate();
            mVideoControls.removeAllViews();
            ((ViewGroup) getRootView()).removeView(mVideoControls);
            removeView(mVideoControls);
            mVideoControls = null;
        }
        stopPlayback();
        overriddenPositionStopWatch.stop();
        onPluginCloseMedia();
        videoViewImpl.release();
        // The list is cleared after onDestroy, so later dispatch loops find no plugins.
        if (pluginList != null) {
            for (I3Plugin plugin : pluginList) {
                plugin.onDestroy();
            }
            pluginList.clear();
        }
        removeRunnable();
    }

    /**
     * Removes only the runnable in the fields; destroyuRunnables clears the whole handler.
     */
    public void removeRunnable() {
        if (handler != null && runnable != null) {
            Log.i(TAG, "releasing EMVideoView runnable handler was removed");
            handler.removeCallbacks(runnable);
        } else {
            Log.i(TAG, "releasing EMVideoView runnable handler was NOT removed");
        }
    }

    /**
     * Drops keep-screen-on, then runs the end-of-playback path with plugin notification.
     */
    public void setMediaPlaybackEnded() {
        setKeepScreenOn(false);
        onPlaybackEnded(true);
    }

    /**
     * The public field and getVideoUri return the same value; setVideoURI, setForceVideoURI and
     * setVideoUriSimple set it.
     */
    public Uri videoUri;

    /**
     * Retrieves the Uri currently being used to play the media, if one is set
     *
     * @return The Uri currently being used to play the media or
     * null if one hasn't been set
     */
    @Nullable
    public Uri getVideoUri() {
        return videoUri;
    }

    /**
     * Only read by onDetachedFromWindow, which also skips the release for audio views.
     */
    public void setReleaseOnDetachFromWindow(boolean release) {
        releaseOnDetachFromWindow = release;

    }

    /**
     * Sets the {@link VideoControls} used to display and interact with the playback.
     *
     * @param controls The new video controls to use
     */
    public void setControls(@Nullable VideoControls controls) {
        // Swaps the controls: hides their containers, binds them to this view, attaches them on a
        // posted message and resets the touch listener. Null removes the current controls.
        if (mVideoControls != null && mVideoControls != controls) {
            removeView(mVideoControls);
        }

        if (controls != null) {
            mVideoControls = controls;

            // controlsContainer and textContainer start hidden; manualUpdateVideoControls and the
            // controls show them later.
            View aspectRatioView = mVideoControls.controlsContainer;
            if (aspectRatioView != null) {
                aspectRatioView.setVisibility(View.GONE);
            }

            View subtitleLayout = mVideoControls.textContainer;
            if (subtitleLayout != null) {
                subtitleLayout.setVisibility(View.GONE);
            }

            controls.setVideoView(this);
            // Posting delays attaching until the current message finishes, while mVideoControls
            // already points at the new controls.
            post(() -> applyControlsInternal(EMVideoView.this, controls));
            mVideoControls.showSystemUI();
        } else {
            removeView(mVideoControls);
            mVideoControls = null;
        }
        // Runs for both branches, so removing the controls also removes the gesture listener.
        setTouchListener();
    }

    /**
     * Setting a new mark does not reset stopReach; a mark already fired needs setStopReach(false).
     */
    public void setReachMillis(long millis) {
        this.reachMillis = millis;
    }

    public void setStopReach(boolean stop) {
        this.stopReach = stop;
    }

    public long getReachMillis() {
        return reachMillis;
    }

    public boolean getStopReach() {
        return stopReach;
    }

    /**
     * Retrieves the VideoControls being used to display and interact with the playback.
     *
     * @return The VideoControls used to display and interact with the playback
     */
    public VideoControls getVideoControls() {
        return mVideoControls;
    }

    /**
     * Retrieves the current playback position.
     *
     * @return The current position, or 0 if no VideoViewApi has
     * been set or the playback hasn't started
     */
    public long getCurrentPosition() {
        // Without override: offset plus player position. With override: offset plus stopwatch
        // current and stored time, capped at Integer.MAX_VALUE; for example 5000 + 12000 + 3000 =
        // 20000.
        if (!overridePosition) {
            long currentPosition = positionOffset + videoViewImpl.getCurrentPosition();
            return currentPosition;
        }

        long overridePositionOffset = positionOffset;
        final long overriddenWatchTime = overriddenPositionStopWatch.currentTime + overriddenPositionStopWatch.storedTime;

        // The overridden time is clamped to the int range
        overridePositionOffset += overriddenWatchTime < Integer.MAX_VALUE ? (int) overriddenWatchTime : Integer.MAX_VALUE;

        return overridePositionOffset;
    }

    public Video getVideo() {
        Video video;
        video = new Video();
        if (currentMediaItem != null) {
            boolean trackable = currentMediaItem.trackable;
            String id = currentMediaItem.id;
            String title = currentMediaItem.title;
            if (currentMediaItem.getDurationSeconds() > 0) {
                String duration = String.valueOf(currentMediaItem.getDurationSeconds());
            }
        }
        return video;
    }

    /**
     * The root view exists once attached, so the referenced controls parent can be found here.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getVideoControlsParentViewAndRefreshControls();
    }

    /**
     * Hides the controls, then releases everything unless in edit mode, release is turned off, or
     * the view is audio.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mVideoControls != null) {
            manualUpdateVideoControls(false);
        }
        if (!isInEditMode() && releaseOnDetachFromWindow && !isAudio) {
            release();
        }
    }

    /**
     * Unless orientation is fixed, this resizes subtitles, reattaches controls after 200 ms and,
     * if the placeholder shows, refreshes it after 300 ms, once the reattach has run.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (!orientationFixed) {
            restoreSubtitleTextSize(configuration);
            new Handler().postDelayed(() -> reattachVideoControls(EMVideoView.this), 200L);
            if (mVideoControls != null) {
                ImageView posterImageView = mVideoControls.placeholderImageView;
                if (posterImageView != null && posterImageView.getVisibility() == View.VISIBLE) {
                    new Handler().postDelayed(() -> refreshPlaceholderArtwork(EMVideoView.this), 300L);
                }
            }
        }
    }


    /**
     * Tracks audio focus for this view: it pauses on loss while playing and starts again on regain
     * after a paused loss or a refused request.
     */
    public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
        /**
         * startRequested marks a refused focus request, pausedForLoss a pause caused by focus
         * loss, and currentFocus the last focus state seen.
         */
        private boolean startRequested = false;
        private boolean pausedForLoss = false;
        private int currentFocus = AudioManager.AUDIOFOCUS_NONE;

        /**
         * Abandons the audio focus that has been granted previously.
         */
        public boolean abandonFocus() {
            // When focus is not handled this reports success, so callers do not treat it as a
            // failure.
            if (!handleAudioFocus) {
                return true;
            }

            if (audioManager == null) {
                return false;
            }

            startRequested = false;
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this);
        }

        /**
         * Ignores repeats of the same focus state; any gain starts playback only if it was waiting
         * for focus.
         */
        @SuppressLint(value={"InlinedApi"})
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (!handleAudioFocus || currentFocus == focusChange) {
                return;
            }

            currentFocus = focusChange;
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    // Both waiting flags are cleared after start(), so one gain restarts playback
                    // once.
                    if (startRequested || pausedForLoss) {
                        start();
                        startRequested = false;
                        pausedForLoss = false;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    //We only care if we are playing
                    if (!isPlaying()) {
                        return;
                    }

                    // pause() returns early near the end of the media, but the flag is still set.
                    pausedForLoss = true;
                    pause();
                    break;
            }
        }

        /**
         * Returns true if focus is held or not handled, and false without an AudioManager or when
         * refused; a refusal arms startRequested for a later gain.
         */
        @SuppressLint(value={"InlinedApi"})
        public boolean requestFocus() {
            if (!handleAudioFocus || currentFocus == AudioManager.AUDIOFOCUS_GAIN) {
                return true;
            }

            if (audioManager == null) {
                return false;
            }

            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) {
                currentFocus = AudioManager.AUDIOFOCUS_GAIN;
                return true;
            }

            startRequested = true;
            return false;
        }
    }

    /**
     * Gets player events through the ListenerMux and turns them into controls updates, plugin
     * dispatches and end or error handling for this view.
     */
    public class MuxNotifier extends ListenerMux.Notifier {
        @Nullable
        public OnVideoSizeChangedListener videoSizeChangedListener;

        /**
         * Ends the loading state and plugin seek reporting; the TV re-seek flag is cleared last,
         * so it covers only this completion.
         */
        @Override
        public void onSeekComplete() {
            Log.i(TAG, "restart: trackeo onSeekComplete");
            if (!genericTvSeekRequested) {
                Log.i(TAG, "onSeekComplete sends onPluginSeekCompletionPlugin");
                onPluginSeekCompletionPlugin();
            } else {
                Log.i(TAG, "onSeekComplete avoid onPluginSeekCompletionPlugin");
            }
            if (mVideoControls != null) {
                mVideoControls.finishLoading();
                Log.i(TAG, "onSeekComplete ");
                // Schedules auto-hide only while playing and the controls are visible.
                if (!playBackEnded && mVideoControls.getVisibility() == View.VISIBLE) {
                    mVideoControls.hideDelayed(3000);
                }
                // Before the end, a visible placeholder is hidden after 150 ms and playback is
                // marked not ended.
                if (!isVideoCompleted() && mVideoControls.placeholderImageView != null && mVideoControls.placeholderImageView.getVisibility() == View.VISIBLE) {
                    Log.i(TAG, "onSeekComplete limpio cartela");
                    int hideControls = 150;
                    new Handler().postDelayed(this::hidePlaceholder, hideControls);
                    playBackEnded = false;

                } else {
                    Log.i(TAG, "onSeekComplete no limpio cartela");
                }
                mVideoControls.setUpdateOnSeekCompleteAttributes(isPlaying());
            }
            genericTvSeekRequested = false;
        }

        private void hidePlaceholder() {
            if (mVideoControls != null) {
                if (mVideoControls.placeholderImageView != null) {
                    mVideoControls.placeholderImageView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * On prepare: registers for bitrate, notifies plugins, sets the duration and unblocks
         * touches. It then pauses with controls shown when playback is blocked or a preroll is
         * pending, and otherwise starts.
         */
        @Override
        public void onPrepared() {
            setBitrateListener(EMVideoView.this);
            onPluginOpenMedia();
            onPluginPrepared();
            // Runs before setDuration, so the media item's duration string matches what the
            // controls get.
            updateRealduration();
            blockTouchs = false;
            if (mVideoControls != null) {
                mVideoControls.setDuration(getDuration());
                mVideoControls.finishLoading();
            }
            // A pending preroll holds content paused with the placeholder; blocked playback holds
            // it without one.
            if (blockPlayback || videoplazaPreroll) {
                if (mVideoControls != null) {
                    videoViewImpl.pause();
                    mVideoControls.updatePlayPauseImage(false);
                    mVideoControls.show();
                    if (!blockPlayback) {
                        showPlaceHolderArtwork(true);
                    }
                }
            } else {
                // An already playing player is marked preparing so start() still sends
                // onPluginStart.
                if (isPlaying()) {
                    markPreparing(EMVideoView.this);
                }
                start();
            }
            if (mVideoControls != null && !isPlayingAnAd) {
                mVideoControls.setLoading(false);
            }
            if (mVideoControls != null) {
                manualUpdateVideoControls(!blockPlayback);
                if (blockPlayback) {
                    mVideoControls.show();
                }
            }
        }

        /**
         * Seek completion that also handles seeks landing within 500 ms of the end: it shows the
         * artwork, stops the player with release and reports completion.
         */
        public void onSeekCompletion() {
            Log.i(TAG, "restart: muxNotifier onSeekCompletion");
            if (mVideoControls != null) {
                mVideoControls.setLoading(false);
            }
            if (!genericTvSeekRequested) {
                onPluginSeekCompletionPlugin();
                Log.i(TAG, "onSeekCompletion sends onPluginSeekCompletionPlugin");
            } else {
                Log.i(TAG, "onSeekCompletion avoid onPluginSeekCompletionPlugin");
            }

            if (isVideoCompleted()) {
                Log.i(TAG, "onSeekCompletion buscando con el vídeo al final de su reproducción");
                showPlaceHolderArtwork(true);
                if (!videoplazaActive) {
                    mVideoControls.setLoading(false);
                }
                mVideoControls.updatePlaybackState(false);
                pollRepeater.stop();
                playBackEnded = true;
                videoViewImpl.stopPlayback(true);
                onPluginCompletion();
            }
        }

        /**
         * Allows completion once position plus the given margin reaches the duration and no
         * postroll is pending; for example 59000 + 1000 against 60000 returns true.
         */
        @Override
        public boolean shouldNotifyCompletion(long numMsBeforeCurrentTimeIsConsideredComplete) {
            if (getCurrentPosition() + numMsBeforeCurrentTimeIsConsideredComplete >= getDuration() && !videoplazaPostroll) {
                return true;
            }
            return false;
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            Log.i(EMVideoView.TAG, "height: " + height);
        }

        @Override
        public void onPreviewImageStateChanged(boolean shown) {

            if (previewImageView != null) {
                previewImageView.setVisibility(shown ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Shows the paused icon and tells each plugin playback stopped.
         */
        @Override
        public void onAudioFocusLost() {
            if (mVideoControls != null) {
                mVideoControls.updatePlayPauseImage(false);
            }
            for (I3Plugin plugin : pluginList) {
                plugin.onPlaybackStopped();
            }
        }

        /**
         * Keeps playBackEnded in step with the player's state.
         */
        public void onPlayerStateChange(boolean playbackEnded) {
            EMVideoView.this.playBackEnded = playbackEnded;
        }

        /**
         * Passes the freeze state to plugins and the loading indicator; at the end of the media it
         * also makes the controls visible.
         */
        @Override
        public void mustShowProgressLoadingByFreezing(boolean loading) {
            Log.i(TAG, "mustShowProgressLoadingByFreezing: " + loading);
            Log.i(TAG, "currentAd: " + currentAd);
            onPluginBufferChange(loading);
            if (mVideoControls != null) {
                mVideoControls.setLoading(loading);
            }
            if (!isVideoCompleted()) {
                if (mVideoControls != null) {
                    mVideoControls.setLoading(loading);
                }
            } else {
                if (mVideoControls != null) {
                    mVideoControls.setVisibility(View.VISIBLE);
                }
            }
        }
        /**
         * Ends playback only for content within 500 ms of the end; a content end reported earlier
         * is logged to Crashlytics instead.
         */
        @Override
        public void onMediaPlaybackEnded() {
            Log.i(TAG, "onMediaPlaybackEnded isPlayingAnAd " + isPlayingAnAd);
            if (!isPlayingAnAd && isVideoCompleted()) {
                Log.i(TAG, "onMediaPlaybackEnded");
                setMediaPlaybackEnded();
            } else {
                Log.i(TAG, "fake onMediaPlaybackEnded, no lanzo onPlaybackEnded");
                if (!isPlayingAnAd) {
                    FirebaseCrashlytics.getInstance().log("Sampleplayer:MediaPlaybackEnded: Error at video End");
                }
            }
        }


        private String getExceptionInfo(Exception e) {
            return getErrorParser(EMVideoView.this).describeException(e);

        }

        /**
         * Records the exception, reports a message to plugins and stops playback. Unknown-host
         * errors save the position and may reconnect; HTTP data source errors mark a retry without
         * ads; other errors force the player to prepare again.
         */
        @Override
        public void onExoPlayerError(@Nullable final ExoMediaPlayer player, Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            String errorMessage = "exoplayer caused an exception";
            // The default message is kept if ErrorParser throws, and the finally block runs either
            // way.
            try {
                errorMessage = getExceptionInfo(e);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Only a cause two levels down counts as UnknownHostException.
                boolean unknownHost = e.getCause() != null && e.getCause().getCause() instanceof UnknownHostException;
                if (unknownHost) {
                    errorMessage = "UNKNOWN HOST: " + errorMessage;
                }
                onPluginError(errorMessage);
                stopPlayback();
                if (unknownHost) {
                    Log.e(TAG, "onExoPlayerError: UnknownHost at position " + getCurrentPosition(), e.getCause());
                    connectionError = true;
                    storedContentPosition = getCurrentPosition();
                    // Reconnects at once when a network is up; otherwise the connectivity receiver
                    // does it later while connectionError is set.
                    if (checkNetwork()){
                        reconnectAfterNetworkError();
                    }
                }
                if (!(e.getCause() instanceof HttpDataSource.HttpDataSourceException)) {
                    if (player != null) {
                        player.forcePrepare();
                    }
                } else {
                    // Unknown-host errors already saved the position above, so it is saved here
                    // only for other HTTP errors.
                    if (!unknownHost) {
                        storedContentPosition = getCurrentPosition();
                        connectionError = true;
                    }
                    retryConnectionWithoutAd = true;
                }
            }
        }

    }

    /**
     * On any connectivity broadcast, reconnects once when a network is connected and a connection
     * error is pending.
     */
    private final BroadcastReceiver networkBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (checkNetwork()){
                if (connectionError){
                    reconnectAfterNetworkError();
                }
            }

        }

    };

    /**
     * Registers for connectivity changes; API level TIRAMISU and later take a separate
     * registration path.
     */
    public void listenNetworkChangesIfNecessary(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            com.bumptech.glide.load.engine.bitmap_recycle.a_2.p(getContext(), networkBroadcastReceiver, intentFilter);
        } else {
            getContext().registerReceiver(networkBroadcastReceiver, intentFilter);
        }
    }

    /**
     * Unregistering a receiver that was not registered throws IllegalArgumentException, which is
     * logged here.
     */
    public void unlistenNetworkChanges(){
        try {
            getContext().unregisterReceiver(networkBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false when none does or the
     * manager is unavailable.
     */
    public boolean checkNetwork() {
        boolean haveConnectedWifi = false;

        ConnectivityManager conMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null){
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
            if (netInfo!= null){
                for (NetworkInfo ni : netInfo){
                    if (ni.getState() == NetworkInfo.State.CONNECTED){
                        Log.v(TAG, "You are connected to Internet!");
                        return true;
                    }
                }
            }

        }
        Log.v(TAG,"You are not connected to Internet!");
        return haveConnectedWifi;
    }

    /**
     * Writes the duration into the content media item as seconds; the long division drops the
     * remainder, so 90500 ms gives "90.0".
     */
    public void updateRealduration(){
        if (!isPlayingAnAd && getCurrentMediaItem() != null && mVideoControls != null){
            MediaItemBasic mediaItem = getCurrentMediaItem();
            float durationSeconds = getDuration() / 1000;
            mediaItem.duration = String.valueOf(durationSeconds);
        }
    }

    /**
     * Returns the first ComscorePlugin in the list, subclasses included, or null when none is
     * registered.
     */
    @Nullable
    public ComscorePlugin getComscorePlugin(){
        ComscorePlugin result = null;
        if (pluginList != null){
            int size = pluginList.size();
            for (int i = 0; i < size && result == null; i++) {
                I3Plugin plugin = pluginList.get(i);
                if (plugin instanceof ComscorePlugin) {
                    result = (ComscorePlugin)plugin;
                }
            }
        }
        return result;
    }
    /**
     * Same search as getComscorePlugin, for the first LaunchPlugin.
     */
    @Nullable
    public LaunchPlugin getLaunchPlugin(){
        LaunchPlugin result = null;
        if (pluginList != null){
            int size = pluginList.size();
            for (int i = 0; i < size && result == null; i++) {
                I3Plugin plugin = pluginList.get(i);
                if (plugin instanceof LaunchPlugin) {
                    result = (LaunchPlugin)plugin;
                }
            }
        }
        return result;
    }

    /**
     * Passes all touches to a GestureDetector and acts only on confirmed single taps, which toggle
     * the controls.
     */
    public class TouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
        private void onTouch(){
            for (I3Plugin plugin: pluginList) {
                 if (plugin != null && (!isPlayingAnAd ||  plugin.isAdPlaying())) {
                   plugin.onPlaybackStarted(EMVideoView.this);
                }
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Taps are consumed but ignored from setVideoURI until onPrepared clears blockTouchs.
            if (blockTouchs){
                return true;
            }
            onTouch();
            if (mVideoControls != null) {
                // Uses the method, not the field, so a paused ad still allows toggling the
                // controls.
                if (!isPlayingAnAd()) {
                    if (!mVideoControls.isVisible) {
                        mVideoControls.animateShowHideVideoControls(true);
                    } else {
                        mVideoControls.animateShowHideVideoControls(false);
                    }
                    // Auto-hide is scheduled only while playing and when the controls allow
                    // hiding.
                    if (isPlaying() && mVideoControls.isVisible && mVideoControls.canViewHide) {
                        mVideoControls.hideDelayed(3000);
                    }
                }
            }
            return true;
        }

        protected GestureDetector gestureDetector;

        public TouchListener(Context context) {
            this.gestureDetector = new GestureDetector(context, this);
        }
        /**
         * Always returns true, so this view takes every touch event and the gesture detector sees
         * the full sequence.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            gestureDetector.onTouchEvent(motionEvent);

            return true;

        }

    }

    /**
     * Schedules hiding the controls after 500 ms when they exist.
     */
    public void avoidHideVideoControlLayout(boolean avoidHide) {
        if (mVideoControls != null){
            mVideoControls.hideDelayed(500);
        }
    }

    /**
     * Stores the reported quality as the current bitrate and passes it to each plugin through
     * onSeekPerformed.
     */
    @Override
    public void onBitrate(int durationOfFirstChunck, long bytesLoaded, long quality) {
        currentBitrate = quality;
        for (I3Plugin plugin : pluginList) {
            if (plugin != null) {
            plugin.onSeekPerformed(EMVideoView.this, quality);
            }
        }
    }

    /**
     * Passes format changes for video or audio to every non-null plugin.
     */
    @Override
    public void onFormat(Format format, boolean isVideo) {
        for (I3Plugin plugin : pluginList) {
            if (plugin != null) {
                plugin.onFormatChanged(this, format, isVideo);
            }
        }
    }

    /**
     * Shared constructor setup: makes sure a player view exists and reads the live-seek flag and
     * layout attributes. It then creates the plugin list and, outside edit mode, inflates the
     * layout, registers for bitrate and sets subtitle sizes.
     */
    public void setup(Context context, @Nullable AttributeSet attrs) {
        if (videoViewImpl == null) {
            videoViewImpl = new ExoAudioView(context);
        }
        mEMVideoViewForceSeekOnLive = context.getResources().getBoolean(R.bool.emvideoview_force_seek_on_live);
        // This throwaway container also writes isAudio from the attributes, before readAttributes
        // runs.
        if (!(new AttributeContainer(context, attrs).isDraggable)){
            calculateGlobalHeight();
        }
        pluginList = new ArrayList<>();
        attributeSet = attrs;
        // In edit mode, setup returns before any inflation or listener setup.
        if (isInEditMode()) {
            return;
        }
        readAttributes(context, attrs);
        setBitrateListener(EMVideoView.this);
        restoreSubtitleTextSize(getResources().getConfiguration());
        initializeStatusBarHeight();
    }

    public boolean getPausedFromAudioFocus() {
        return this.pausedFromAudioFocus;
    }

    public boolean getResumedFromAudioFocus() {
        return this.resumedFromAudioFocus;
    }

    /**
     * Stores a 16:9 height for the screen width; for example a width of 1440 gives 810.
     */
    private void calculateGlobalHeight() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getMetrics(dm);
        }
        globalHeight = dm.widthPixels * 9 / 16;
    }

    /**
     * A zero duration counts as a load that never produced media.
     */
    private boolean checkIfErrorLoadingNewVideo() {
        return (getDuration() == 0);
    }
    /**
     * Uses the Play services device check for TV, which gates the TV slot handling.
     */
    private boolean isGenericTv() {
        return DeviceProperties.isTv(getContext());
    }

    public boolean getRetryConnectionWithoutAd() {return retryConnectionWithoutAd;}
    public void setRetryConnectionWithoutAd(boolean retry) {this.retryConnectionWithoutAd = retry;}

    /**
     * Set by setCurrentMediaItem, onSkipButtonClicked and setKindOfCurrentVideoJustCompleted; it
     * describes the media that last completed or was loaded.
     */
    public boolean getCurrentVideoIsAContent() {
        return currentVideoIsAContent;
    }

}
