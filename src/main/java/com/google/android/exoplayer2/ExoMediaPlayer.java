/*
 * Builds and drives one ExoPlayer instance with prebuilt audio, video, text and metadata
 * renderers, a track selector, a fixed-size load control and a Widevine DRM session manager, and
 * relays its events to registered listeners. initPlayer creates everything on first use, and
 * setUri or setMediaSource then picks a source builder and calls prepare, which needs both a
 * player and a source. Player callbacks flow through reportPlayerState, where a four-entry
 * StateStore history detects seek completion and starts or stops the buffer repeater. Two handler
 * loops poll state, one for position every 250 ms and one for manifests every 5 s. DRM errors can
 * persist a forced L3 security level that later session managers apply.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.collection.ArrayMap;

import com.devbrackets.android.exomedia.ExoMedia;
import com.devbrackets.android.exomedia.core.listener.BitrateListener;
import com.devbrackets.android.exomedia.core.listener.CaptionListener;
import com.devbrackets.android.exomedia.core.listener.ExoPlayerListener;
import com.devbrackets.android.exomedia.core.listener.InternalErrorListener;
import com.devbrackets.android.exomedia.core.listener.MetadataListener;
import com.devbrackets.android.exomedia.core.renderer.RendererProvider;
import com.devbrackets.android.exomedia.core.source.MediaSourceProvider;
import com.devbrackets.android.exomedia.core.source.builder.DefaultMediaSourceBuilder;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.util.LocaleUtils;
import com.devbrackets.android.exomedia.util.Repeater;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataDecoderFactory;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public class ExoMediaPlayer implements Player.Listener {


    /**
     * Key under which the forced-L3 flag is stored in the DRM_SHARED_PREFERENCES file; written by
     * forceDrmL3Management and read back in the constructor.
     */
    public static final String FORCE_L3_SHARED = "FORCE_L3_SHARED";
    public static final String DRM_SHARED_PREFERENCES = "DRM_SHARED_PREFERENCES";
    public static final String EXTRA_CLEAR_EXISTING_LICENSE = "EXTRA_CLEAR_EXISTING_LICENSE";
    public static final String WIDEVINE_SECURITY_LEVEL_L3 = "L3";
    public static final String WIDEVINE_SECURITY_LEVEL_L1 = "L1";

    /**
     * Static bridge called from the bandwidth meter lambda in the constructor; it reads
     * bitrateListener on each event, so a listener set later still receives estimates.
     */
    private static void dispatchBitrate(ExoMediaPlayer player, int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        if (player.bitrateListener != null) {
            player.bitrateListener.onBitrate(elapsedMs, bytesTransferred, bitrateEstimate);
        }
    }

    private static final String TAG = "ExoMediaPlayer";

    public static final String PREFERRED_AUDIO_LANGUAGE_DEFAULT = "es";
    /**
     * Compared with the method name of the top stack frame of a DRM exception in
     * onDrmErrorManagement.
     */
    public static final String CODE_METHOD_NAME_DRM = "executePost";
    /**
     * Compared with the full exception message, so only an exact match triggers the L3 fallback.
     */
    public static final String CODE_500_DRM = "com.google.android.exoplayer2.upstream.HttpDataSource$InvalidResponseCodeException: Response code: 500";

    /**
     * Interval in milliseconds given to the buffer repeater in initAllPlayer, so buffer updates
     * arrive about once a second.
     */
    private static final int BUFFER_REPEAT_DELAY = 1000;
    /**
     * Wake lock timeout in milliseconds; stayAwake acquires with this timeout, so the lock lapses
     * on its own after one second.
     */
    private static final int WAKE_LOCK_TIMEOUT = 1000;
    /**
     * Height cap applied by setMaxVideoSize on non-L3 devices that have a DRM license.
     */
    private static final int QUALITY_FULL_HD = 1080;

    /**
     * Period of the position polling runnable; getCurrentPosition can lag the real position by up
     * to this many milliseconds.
     */
    private static final long RUNNABLE_PLUGIN_INTERVAL = 250;

    /**
     * Response code that onPlayerError reports only once until playback next reaches STATE_READY.
     */
    private static final int HTTP_ERROR_TIMED_OUT_TOKEN = 491;


    /**
     * Minimum and maximum buffer are equal, so DefaultLoadControl keeps loading toward a fixed 60
     * second target.
     */
    public static final int MIN_BUFFER_MS = 60 * 1000;

    public static final int MAX_BUFFER_MS = 60 * 1000;

    /**
     * Media needed before playback starts (1.5 s) and before it resumes after a rebuffer (4 s).
     */
    public static final int BUFFER_FOR_PLAYBACK_MS = 1500;
    public static final int BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 4000;

    @Nullable
    protected BitrateListener bitrateListener;
    @Nullable
    protected MetadataListener metadataListener;
    @Nullable
    protected OnBufferUpdateListener bufferUpdateListener;
    /**
     * Copy-on-write so listeners can be added or removed while reportPlayerState or error
     * reporting iterates.
     */
    @NonNull
    protected final CopyOnWriteArrayList<ExoPlayerListener> listeners = new CopyOnWriteArrayList<>();

    @Nullable
    protected InternalErrorListener internalErrorListener;
    @Nullable
    protected CaptionListener captionListener;
    /**
     * Assigned in buildRenderers and again in retryInitPlayer; null when generateDrmSessionManager
     * fails.
     */
    @Nullable
    private DrmSessionManager drmSessionManager;
    /**
     * Callback created by generateDrmSessionManager with the license URL current at that time;
     * DelegatedMediaDrmCallback reads it at call time.
     */
    @Nullable
    protected MediaDrmCallback drmCallback;
    @Nullable
    private ExoPlayer player = null;
    @Nullable
    private AudioFocusManager audioFocusManager;
    @Nullable
    private ManifestManager manifestManager;
    @Nullable
    private MediaItem.DrmConfiguration drmConfiguration;
    /**
     * Guards stop() so it runs once; prepare clears it so the next stop works again.
     */
    @NonNull
    private final AtomicBoolean stopped = new AtomicBoolean();

    /**
     * Read by ComponentListener.onCues; when false, the caption listener receives an empty cue
     * list.
     */
    protected boolean subtitlesEnabled;


    private MediaDrm mMediaDrm;
    private String mSessionId;
    private String userAgent = "";
    private static final Map<String, String> KEY_REQUEST_PROPERTIES;

    static {
        HashMap<String, String> map = new HashMap<>();
        map.put("Content-Type", "text/xml");
        map.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
        KEY_REQUEST_PROPERTIES = map;
    }

    /**
     * Static, so every instance shares the license URL; generateDrmSessionManager reads it, so it
     * must be set before initPlayer or a retry.
     */
    private static String licenseURL = "";

    /**
     * Static key set id shared by all instances; when set, new session managers run in playback
     * mode with these keys.
     */
    @Nullable
    private static byte[] offlineKeySetId = null;
    /**
     * 1024 * 1024 * 100 = 104,857,600 bytes.
     */
    public static final long CACHE_SIZE_BYTES = 1024 * 1024 * 100;

    /**
     * True after a 491 response has been reported; reportPlayerState clears it when playback
     * reaches STATE_READY.
     */
    private boolean timedOutTokenNotReported;

    /**
     * Prevents prepare from running twice for the same source; forcePrepare and setMediaSource
     * reset it.
     */
    private boolean prepared = false;
    private boolean originalLangEnabled;

    @NonNull
    private final Context context;
    private boolean allowReadScte35;
    /**
     * History of combined play-flag and playback-state values used for seek detection; reset on
     * each prepare.
     */
    @NonNull
    private StateStore stateStore = new StateStore();
    @NonNull
    private Repeater bufferRepeater = new Repeater();

    @Nullable
    private HttpDataSource.Factory httpDataSourceFactory;

    @Nullable
    private AudioAttributes audioAttributes;
    @Nullable
    private Surface surface;
    @Nullable
    private Uri videoPath;
    @Nullable
    private MediaSource mediaSource;
    @NonNull
    private MediaSourceProvider mediaSourceProvider = new MediaSourceProvider();
    /**
     * Volume set by the caller, before the audio focus multiplier is applied in
     * sendVolumeToRenderers.
     */
    private float audioVolume;
    @Nullable
    private PowerManager.WakeLock wakeLock = null;

    /**
     * Created in buildRenderers on the calling thread's Looper; renderer events, DRM events and
     * the text and metadata renderers use it.
     */
    @NonNull
    private Handler mainHandler;
    /**
     * Filled by buildRenderers in audio, video, text, metadata order and handed unchanged to the
     * player by the factory in initAllPlayer.
     */
    @NonNull
    private List<Renderer> renderers = new LinkedList<>();
    /**
     * Single DRM listener instance registered on every media source and called from the analytics
     * listener.
     */
    @NonNull
    private final CapabilitiesListener capabilitiesListener = new CapabilitiesListener();
    @NonNull
    private AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory;

    @NonNull
    private DefaultTrackSelector trackSelector;

    /**
     * Built in the constructor; its bitrate events go to bitrateListener and it is passed to
     * source builders in setUri.
     */
    private final DefaultBandwidthMeter mBandwithMeter;
    protected int audioSessionId = 0;

    /**
     * Loaded from shared preferences in the constructor and set by forceDrmL3Management; read when
     * a session manager creates its MediaDrm.
     */
    private boolean forceL3;


    @NotNull
    private ComponentListener buildRenderers() {
        this.mainHandler = new Handler();
        ComponentListener componentListener = new ComponentListener();
        RendererProvider rendererProvider = new RendererProvider();
        rendererProvider.a = this.context;
        rendererProvider.b = this.mainHandler;
        rendererProvider.c = componentListener;
        rendererProvider.d = componentListener;
        rendererProvider.e = componentListener;
        rendererProvider.f = componentListener;
        rendererProvider.g = drmSessionManager = generateDrmSessionManager();
        List<Renderer> renderers = new ArrayList<>();
        List<Renderer> renderersAudio = new ArrayList<>();

        MediaCodecSelector mediaCodecSelector = MediaCodecSelector.DEFAULT;
        MediaCodecAudioRenderer audioRenderer = new MediaCodecAudioRenderer(this.context, mediaCodecSelector, this.mainHandler, componentListener, AudioCapabilities.getCapabilities(this.context), new AudioProcessor[0]);
        renderersAudio.add(audioRenderer);
        List<String> rendererAudioClasses = ExoMedia.Data.a.get(ExoMedia.RendererType.AUDIO);
        if (rendererAudioClasses != null) {
            Iterator<String> rendererClassNamesIterator = rendererAudioClasses.iterator();

            while(rendererClassNamesIterator.hasNext()) {
                String rendererAudioClass = rendererClassNamesIterator.next();

                try {
                    Class<?> clazz = Class.forName(rendererAudioClass);
                    // Extra audio renderers must declare a public (Handler,
                    // AudioRendererEventListener) constructor.
                    Renderer renderer = (Renderer) clazz.getConstructor(Handler.class, AudioRendererEventListener.class).newInstance(this.mainHandler, componentListener);
                    renderersAudio.add(renderer);
                } catch (Exception ignored) {
                }
            }
        }

        renderers.addAll(renderersAudio);
        List<Renderer> renderersVideo = new ArrayList<>();

        // Allowed joining time of 5000 ms and a dropped-frame event threshold of 50 frames.
        Renderer videoRenderer = new MediaCodecVideoRenderer(this.context, mediaCodecSelector, 5000L, false, this.mainHandler, componentListener, 50);
        renderersVideo.add(videoRenderer);
        List<String> rendererVideoClasses = ExoMedia.Data.a.get(ExoMedia.RendererType.VIDEO);
        if (rendererVideoClasses != null) {
            Iterator<String> rendererClassNamesIterator = rendererVideoClasses.iterator();

            while(rendererClassNamesIterator.hasNext()) {
                String rendererVideoClass = rendererClassNamesIterator.next();

                try {
                    Class<?> clazz = Class.forName(rendererVideoClass);
                    // Extra video renderers need a (boolean, long, Handler,
                    // VideoRendererEventListener, int) constructor and get the same 5000 ms and 50
                    // frame values.
                    Renderer renderer = (Renderer) clazz.getConstructor(Boolean.TYPE, Long.TYPE, Handler.class, VideoRendererEventListener.class, Integer.TYPE).newInstance(true, 5000L, this.mainHandler, componentListener, 50);
                    renderersVideo.add(renderer);
                } catch (Exception ignored) {
                }
            }
        }

        renderers.addAll(renderersVideo);
        List<Renderer> renderersTextTrack = new ArrayList<>();

        TextRenderer textRenderer = new TextRenderer(componentListener, this.mainHandler.getLooper());
        renderersTextTrack.add(textRenderer);
        renderers.addAll(renderersTextTrack);
        List<Renderer> renderersMetadata = new ArrayList<>();

        renderersMetadata.add(new MetadataRenderer(componentListener, this.mainHandler.getLooper(), MetadataDecoderFactory.DEFAULT));
        renderers.addAll(renderersMetadata);
        // Replaces the field only after the full list is built, so the renderers factory sees the
        // complete set.
        this.renderers = renderers;

        try {
            drmSessionManager.prepare();
        } catch (Exception e) {
            Log.e(TAG, "drmSessionManager.prepare", e);
        }
        return componentListener;
    }

    /**
     * Reads the Widevine security level into drmLevel; if the scheme is unsupported, drmLevel
     * keeps its L3 default and setMaxVideoSize never applies the 1080 cap.
     */
    private void obtainMediaDrmAttributtes() {
        try {
            mMediaDrm = new MediaDrm(C.WIDEVINE_UUID);
            drmLevel = mMediaDrm.getPropertyString("securityLevel");
            mMediaDrm.release();
        } catch (UnsupportedSchemeException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for one device model from one manufacturer, matched exactly on Build.MODEL and
     * Build.MANUFACTURER.
     */
    private boolean fixTelecable() {
        return Build.MODEL.equals("Telecable ATV") && Build.MANUFACTURER.equals("Sagemcom");
    }

    /**
     * Order matters: drmLevel must be read before setMaxVideoSize, the renderers and DRM manager
     * must exist before the factory runs, and trackSelector must exist before any parameters are
     * set. Every Handler here is bound to the calling thread's Looper, so the caller needs one.
     */
    private void initAllPlayer() {
        Log.e(TAG, "initAllPlayer");
        obtainMediaDrmAttributtes();
        audioVolume = 1.0F;
        audioAttributes = AudioAttributes.DEFAULT;
        bufferRepeater.b = BUFFER_REPEAT_DELAY;
        bufferRepeater.f = new BufferRepeatListener();
        ComponentListener componentListener = this.buildRenderers();
        this.adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(context, adaptiveTrackSelectionFactory);
        if (fixTelecable()) {
            // Replaces the selector parameters with fresh defaults plus forced highest bitrate;
            // later calls use buildUpon, so this setting is kept.
            trackSelector.setParameters(new DefaultTrackSelector.Parameters.Builder(context).setForceHighestSupportedBitrate(true).build());
        }
        Log.i(TAG, "DefaultTrackSelector3");
        // Applies maxQuality, so setMaxQuality must be called before the first initPlayer to take
        // effect.
        setMaxVideoSize();
        DefaultTrackSelector.Parameters audioParameters = trackSelector.getParameters().buildUpon().setPreferredAudioLanguage(PREFERRED_AUDIO_LANGUAGE_DEFAULT).build();
        trackSelector.setParameters(audioParameters);

        DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();
        loadControlBuilder.setBufferDurationsMs(MIN_BUFFER_MS, MAX_BUFFER_MS, BUFFER_FOR_PLAYBACK_MS, BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS);
        DefaultLoadControl loadControl = loadControlBuilder.build();

        // Ignores the listeners passed in and returns the prebuilt renderers, so their events go
        // to the ComponentListener from buildRenderers.
        RenderersFactory _factory = (eventHandler, videoRendererEventListener, audioRendererEventListener, textRendererOutput, metadataRendererOutput) -> {
            return (Renderer[]) renderers.toArray(new Renderer[renderers.size()]);
        };
        player = new ExoPlayer.Builder(context, _factory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();
        // Forwards DRM session errors from the player to the same CapabilitiesListener used for
        // media sources, with the window index and period id of the event.
        player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onDrmSessionManagerError(EventTime eventTime, Exception error) {
                Log.e("AnalyticsListener", "onDrmSessionManagerError " + videoPath);
                capabilitiesListener.onDrmSessionManagerError(eventTime.windowIndex, eventTime.mediaPeriodId, error);
            }
        });
        audioFocusManager = new AudioFocusManager(context, mainHandler, componentListener);
        createPositionRunnable();
        player.addListener(this);
    }

    /**
     * The first call builds the HTTP factory and the whole player; later calls only regenerate the
     * DRM manager and re-prepare the current source. The stored surface is reattached either way.
     */
    public void initPlayer(Uri uri) {
        this.videoPath = uri;
        if (player == null) {
            // Must be set before initAllPlayer because generateDrmSessionManager passes it to
            // HttpMediaDrmCallback; false means no transfer listener.
            httpDataSourceFactory = buildHttpDataSourceFactory(false);
            initAllPlayer();
        } else {
            retryInitPlayer();
        }

        if (player != null) {
            player.setVideoSurface(surface);
        }
    }

    /**
     * Picks up a changed license URL, key set id or forceL3 value, then forces prepare to reload
     * the current media source.
     */
    private void retryInitPlayer() {
        drmSessionManager = generateDrmSessionManager();
        forcePrepare();
        prepare();
    }

    //Posicion y estado de reproducción
    public Handler handler;
    public Runnable runnable;
    private long currentPosition = 0L;
    private boolean playWhenReady = false;

    /**
     * Removes any earlier runnable before posting a new one, so only one poll loop runs per
     * instance. Each tick caches position and play flag from the player; once the player is null
     * it zeroes both and returns without reposting, ending the loop.
     */
    private void createPositionRunnable() {
        Log.i(TAG, "runnable for currentPosition");

        if (this.handler != null && this.runnable != null) {
            this.handler.removeCallbacks(this.runnable);
        }
        this.handler = new Handler();
        Runnable runnable = this.runnable = new Runnable() {
            @Override
            public void run() {
                if (player == null) {
                    currentPosition = 0L;
                    playWhenReady = false;
                    handler.removeCallbacksAndMessages(ExoMediaPlayer.this.runnable);
                    return;
                } else {
                    currentPosition = player.getCurrentPosition();
                    playWhenReady = player.getPlayWhenReady();
                }
                handler.postDelayed(this, RUNNABLE_PLUGIN_INTERVAL);
            }
        };

        handler.postDelayed(runnable, RUNNABLE_PLUGIN_INTERVAL);
    }

    public void setSurface(@Nullable Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setVideoSurface(surface);
        }
    }

    @Nullable
    public Surface getSurface() {
        return surface;
    }

    /**
     * Combines the caller volume with the focus multiplier; for example a volume of 0.8 with a
     * ducking multiplier of 0.5 sends 0.4.
     */
    public void sendVolumeToRenderers() {
        float volume = audioVolume;
        if (audioFocusManager != null) {
            volume *= audioFocusManager.getVolumeMultiplier();
        }

        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * Releases any previous lock and recreates it with the new mode; wasHeld lets stayAwake
     * reacquire it, so a lock held before the change is held after it.
     */
    public void setWakeMode(Context context, int mode) {
        boolean wasHeld = false;
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
                wasHeld = true;
            }
            wakeLock = null;
        }

        PackageManager packageManager = context.getPackageManager();
        // Without the permission, wakeLock stays null and stayAwake does nothing.
        if (packageManager.checkPermission("android.permission.WAKE_LOCK", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = power.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, ExoMediaPlayer.class.getName());
            // Not reference counted, so one release undoes any number of acquires.
            wakeLock.setReferenceCounted(false);
        } else {
            Log.w(TAG, "Unable to acquire WAKE_LOCK due to missing manifest permission");
        }

        stayAwake(wasHeld);
    }

    /**
     * When handleAudioFocus is false the focus manager is given null attributes; focus is then
     * recomputed and applied to the play flag.
     */
    public void setAudioAttributes(AudioAttributes attributes, boolean handleAudioFocus) {
        if (player != null) {
            player.setAudioAttributes(attributes, handleAudioFocus);
        }

        if (audioFocusManager != null) {
            audioFocusManager.setAudioAttributes(handleAudioFocus ? attributes : null);

            boolean currentPlayWhenReady = getPlayWhenReady();
            int audioFocus = audioFocusManager.updateAudioFocus(currentPlayWhenReady, getPlaybackState());
            updatePlayWhenReady(getPlayWhenReady(), audioFocus);
        }
    }

    /**
     * Maps a legacy stream type to usage and content type; audio focus is not handled for
     * attributes set this way.
     */
    public void setAudioStreamType(int streamType) {
        int audioUsage = Util.getAudioUsageForStreamType(streamType);
        int audioContentType = Util.getAudioContentTypeForStreamType(streamType);
        AudioAttributes audioAttributes = (new AudioAttributes.Builder()).setUsage(audioUsage).setContentType(audioContentType).build();
        this.setAudioAttributes(audioAttributes, false);
    }

    /**
     * Pitch stays at 1.0; returns true even when no player exists.
     */
    public boolean setPlaybackSpeed(float speed) {
        PlaybackParameters newSpeed = new PlaybackParameters(speed, 1.0f);
        if (player != null) {
            player.setPlaybackParameters(newSpeed);
        }

        return true;
    }

    public void setSelectedTrack(int index) {
        // A negative index removes the bitrate cap by using Integer.MAX_VALUE; any other value is
        // used directly as the maximum bitrate.
        DefaultTrackSelector.Parameters selectParameters = trackSelector.getParameters().buildUpon().setMaxVideoBitrate(index < 0 ? Integer.MAX_VALUE : index).build();
        trackSelector.setParameters(selectParameters);
    }

    public void setSelectedTrack(int index, int width, int height) {
        // Non-positive width or height falls back to 1920 or 1080 separately; for example (0, 720)
        // caps at 1920x720.
        DefaultTrackSelector.Parameters selectParameters = trackSelector.getParameters().buildUpon().setMaxVideoSize(width <= 0 ? 1920 : width, height <= 0 ? 1080 : height).build();
        trackSelector.setParameters(selectParameters);
    }

    /**
     * For captions an empty or null language only clears subtitlesEnabled and keeps the earlier
     * text preference. For audio a null language clears originalLangEnabled and leaves the
     * preferred audio language unchanged; other types do nothing.
     */
    public void setSelectedTrack(@NonNull ExoMedia.RendererType type, final String lang) {
        if (type == ExoMedia.RendererType.CLOSED_CAPTION) {
            if (TextUtils.isEmpty(lang)) {
                subtitlesEnabled = false;
            } else {
                DefaultTrackSelector.Parameters selectParameters = trackSelector.getParameters().buildUpon().setPreferredTextLanguage(lang).build();
                trackSelector.setParameters(selectParameters);
                subtitlesEnabled = true;
            }
        } else if (type == ExoMedia.RendererType.AUDIO) {
            originalLangEnabled = true;
            if (lang == null) {
                originalLangEnabled = false;
            } else {
                DefaultTrackSelector.Parameters selectParameters = trackSelector.getParameters().buildUpon().setPreferredAudioLanguage(lang).build();
                trackSelector.setParameters(selectParameters);
            }
        }
    }

    public void setSelectedTrack(@NonNull ExoMedia.RendererType type, int track) {
        int rendererIndex = getExoPlayerTrackIndex(type);
        selectTrackMappedStuff(track, rendererIndex);
    }

    /**
     * Does nothing when tracks are not mapped yet or the renderer has no groups; otherwise it
     * overrides the renderer's selection with the single given track index.
     */
    private void selectTrackMappedStuff(int track, int _renderIndex) {
        DefaultTrackSelector.SelectionOverride override;
        DefaultTrackSelector.Parameters selectParameters;

        MappingTrackSelector.MappedTrackInfo mappedInfo = trackSelector.getCurrentMappedTrackInfo();
        TrackGroupArray trackGroupArray = mappedInfo == null ? null : mappedInfo.getTrackGroups(_renderIndex);
        if (trackGroupArray != null && trackGroupArray.length != 0) {
            int[] trackIndices = {track};
            override = new DefaultTrackSelector.SelectionOverride(_renderIndex, trackIndices);
            selectParameters = trackSelector.buildUponParameters().setSelectionOverride(_renderIndex, trackGroupArray, override).build();
            trackSelector.setParameters(selectParameters);
        }
    }

    @Nullable
    public Map<ExoMedia.RendererType, TrackGroupArray> getAvailableTracks() {

        if (getPlaybackState() == Player.STATE_IDLE) {
            return null;
        }

        ArrayMap<ExoMedia.RendererType, TrackGroupArray> trackMap = new ArrayMap<>();
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return trackMap;
        }

        ExoMedia.RendererType[] rendererTypes = new ExoMedia.RendererType[]{ExoMedia.RendererType.AUDIO, ExoMedia.RendererType.VIDEO, ExoMedia.RendererType.CLOSED_CAPTION, ExoMedia.RendererType.METADATA};
        int length = rendererTypes.length;

        for (int idx = 0; idx < length; ++idx) {
            ExoMedia.RendererType type = rendererTypes[idx];
            int trackIndex = getExoPlayerTrackIndex(type);
            if (mappedTrackInfo.getRendererCount() > trackIndex) {
                trackMap.put(type, mappedTrackInfo.getTrackGroups(trackIndex));
            }
        }

        return trackMap;
    }

    /**
     * Returns the type's enum ordinal as the renderer index, so the enum order must match the
     * renderer order built in buildRenderers; any other type gives -1.
     */
    public int getExoPlayerTrackIndex(@NonNull ExoMedia.RendererType type) {
        switch (type) {
            case VIDEO:
            case AUDIO:
            case CLOSED_CAPTION:
            case METADATA:
                return type.ordinal();
            default:
                return -1;
        }
    }

    /**
     * Returns the first track of the override stored for this renderer, or -1 when no mapping, no
     * groups or no matching override exists.
     */
    public int getSelectedTrackIndex(@NonNull ExoMedia.RendererType type) {
        DefaultTrackSelector.SelectionOverride override;
        int rendererIndex = getExoPlayerTrackIndex(type);

        MappingTrackSelector.MappedTrackInfo mappedInfo = trackSelector.getCurrentMappedTrackInfo();
        TrackGroupArray trackGroupArray = mappedInfo == null ? null : mappedInfo.getTrackGroups(rendererIndex);
        if (trackGroupArray != null && trackGroupArray.length != 0) {
            override = trackSelector.getParameters().getSelectionOverride(rendererIndex, trackGroupArray);
            if (override != null && override.groupIndex == rendererIndex && override.length > 0) {
                return override.tracks[0];
            }
        }

        return -1;
    }

    /**
     * commit writes synchronously, so the flag survives a restart and the constructor reads it
     * back; only session managers generated afterwards apply L3.
     */
    private void forceDrmL3Management() {
        forceL3 = true;
        SharedPreferences preferences = context.getSharedPreferences(DRM_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(FORCE_L3_SHARED, forceL3).commit();
    }

    /**
     * Forwards the error, then forces L3 when the top stack frame is the POST method or the
     * message matches the 500 text exactly.
     */
    private void onDrmErrorManagement(Exception exception) {
        if (internalErrorListener != null) {
            internalErrorListener.onDrmSessionManagerError(exception);
        }

        if (CODE_METHOD_NAME_DRM.equals(exception.getStackTrace()[0].getMethodName()) || CODE_500_DRM.equals(exception.getMessage())) {
            Log.e("InternalErrorListener", "onDrmSessionManagerError message " + exception.getMessage());
            forceDrmL3Management();
        }

    }

    /**
     * A stream behind the live window is recovered by seeking to the default position and
     * preparing again; only if that throws is the error reported. A 491 response is reported once
     * until STATE_READY is reached, and every other error goes straight to the listeners.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            Log.e(TAG, "onPlayerError BehindLiveWindowException");
            try {
                player.seekToDefaultPosition();
                player.prepare();
            } catch (Exception e) {
                this.reportException(error);
            }
        } else if (error.getCause() instanceof HttpDataSource.InvalidResponseCodeException && error.getCause() != null && ((HttpDataSource.InvalidResponseCodeException) error.getCause()).responseCode == HTTP_ERROR_TIMED_OUT_TOKEN) {
            if (!timedOutTokenNotReported) {
                this.reportException(error);
                timedOutTokenNotReported = true;
            }
        } else {
            this.reportException(error);
        }

    }

    /**
     * Passes this player and the error to each listener's f method.
     */
    private void reportException(PlaybackException error) {
        Iterator<ExoPlayerListener> playerListeners = listeners.iterator();

        while (playerListeners.hasNext()) {
            ExoPlayerListener listener = playerListeners.next();
            listener.f(this, error);
        }

    }

    @Nullable
    public ExoPlayer getPlayer() {
        return player;
    }

    @NonNull
    public DefaultTrackSelector getTrackSelector() {
        return trackSelector;
    }

    public DefaultBandwidthMeter getBandwidthMeter() {
        return mBandwithMeter;
    }

    @Nullable
    public MediaItem.DrmConfiguration getDrmConfiguration() {
        return drmConfiguration;
    }

    @Nullable
    public DrmSessionManager getDrmSessionManager() {
        return drmSessionManager;
    }


    /**
     * Both callbacks funnel into reportPlayerState, which dedupes against the history.
     */
    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        reportPlayerState();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        reportPlayerState();
    }

    /**
     * Only the transient audio focus loss and none reasons notify listeners; other suppression
     * reasons are ignored.
     */
    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        if (reason == Player.PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS) {
            for (ExoPlayerListener listener : listeners) {
                listener.c();
                listener.b(false);
            }
        } else if (reason == Player.PLAYBACK_SUPPRESSION_REASON_NONE) {
            for (ExoPlayerListener listener : listeners) {
                listener.b(true);
            }
        }
    }

    /**
     * Manifest handling runs here on timeline changes unless start-over is active, in which case
     * the periodic manifest runnable handles it.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Log.i(TAG, "EXT35 ************************************************** onTimelineChanged reason " + reason);
        if (manifestManager != null && !ManifestManager.isStartOver()) {
            if (player != null) {
                manifestManager.manageManifest(player.getCurrentManifest(), player, this);
            }
        }
    }

    /**
     * Runs only when the combined play-flag and state value differs from the last stored one, so
     * repeated callbacks with the same values notify nobody. READY starts the buffer repeater and
     * ENDED or IDLE stops it.
     */
    private void reportPlayerState() {
        boolean playWhenReady = this.player != null ? this.player.getPlayWhenReady() : false;
        int playbackState = this.getPlaybackState();
        int state = stateStore.getState(playWhenReady, playbackState);
        if (state != stateStore.getMostRecentState()) {
            stateStore.setMostRecentState(playWhenReady, playbackState);
            if (playbackState == Player.STATE_READY) {
                setBufferRepeaterStarted(true);
            } else if (playbackState == Player.STATE_ENDED || playbackState == Player.STATE_IDLE) {
                setBufferRepeaterStarted(false);
            }

            // A seek has completed when the recent history goes through seeking and buffering back to ready
            boolean informSeekCompletion = stateStore.matchesHistory(new int[]{StateStore.STATE_SEEKING, Player.STATE_BUFFERING, Player.STATE_READY}, true)
                    | stateStore.matchesHistory(new int[]{Player.STATE_BUFFERING, StateStore.STATE_SEEKING, Player.STATE_READY}, true)
                    | stateStore.matchesHistory(new int[]{StateStore.STATE_SEEKING, Player.STATE_READY, Player.STATE_BUFFERING, Player.STATE_READY}, true);

            // Example: after seekTo, history IDLE, READY, SEEKING, BUFFERING becomes READY,
            // SEEKING, BUFFERING, READY when ready is reported, so the first pattern matches and
            // listeners get a().
            Iterator<ExoPlayerListener> playerListeners = listeners.iterator();

            while (playerListeners.hasNext()) {
                ExoPlayerListener listener = playerListeners.next();
                listener.d(playbackState, playWhenReady);
                if (informSeekCompletion) {
                    listener.a();
                }
                // After a completed seek b(true) is sent once when ready and the play-flag check
                // below is skipped for that listener.
                if (informSeekCompletion && playbackState == Player.STATE_READY) {
                    listener.b(true);
                    continue;
                }
                if (playbackState == Player.STATE_READY && playWhenReady) {
                    listener.b(true);
                }
            }
            if (playbackState == Player.STATE_READY) {
                timedOutTokenNotReported = false;
            }
        }
    }

    /**
     * Registered on media sources and called from the analytics listener. If L3 is not already
     * forced, a top stack frame of provideKeyResponse or the exact message "Response code: 500"
     * persists forced L3; the error is forwarded in every case.
     */
    public class CapabilitiesListener implements DrmSessionEventListener {

        @Override
        public void onDrmSessionManagerError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, Exception error) {
            Log.e("InternalErrorListener", "onDrmSessionManagerError ExoMediaPlayer");
            if (!forceL3 && (error.getStackTrace()[0] != null
                    && "provideKeyResponse".equals(error.getStackTrace()[0].getMethodName())
                    || "Response code: 500".equals(error.getMessage()))) {
                Log.e("InternalErrorListener", "onDrmSessionManagerError message " + error.getMessage());
                forceDrmL3Management();
            }

            if (internalErrorListener != null) {
                internalErrorListener.onDrmSessionManagerError(error);
            }
        }

    }


    /**
     * Keeps the last four combined states, oldest at index 0 and newest at index 3; each combined
     * state is the playback state ORed with a high-bit play flag.
     */
    public static class StateStore {
        /**
         * Pseudo state pushed by seekTo; its value does not overlap any Player playback state.
         */
        public static final int STATE_SEEKING = 100;
        /**
         * High bits set in a combined state when play-when-ready was true; they do not overlap the
         * small playback state values.
         */
        public static final int FLAG_PLAY_WHEN_READY = -268435456;
        private int[] prevStates = new int[]{Player.STATE_IDLE, Player.STATE_IDLE, Player.STATE_IDLE, Player.STATE_IDLE};

        public StateStore() {
        }

        public boolean isLastReportedPlayWhenReady() {
            return (this.prevStates[3] & FLAG_PLAY_WHEN_READY) != 0;
        }

        public int getMostRecentState() {
            return this.prevStates[3];
        }

        /**
         * Ignores a state equal to the newest entry, so the history never holds two identical
         * neighbours at the top; otherwise it shifts left and drops the oldest.
         */
        public void setMostRecentState(boolean playWhenReady, int playbackState) {
            int state = this.getState(playWhenReady, playbackState);
            int mostRecentState = this.prevStates[3];
            if (mostRecentState == state) {
                return;
            } else {
                this.prevStates[0] = this.prevStates[1];
                this.prevStates[1] = this.prevStates[2];
                this.prevStates[2] = mostRecentState;
                this.prevStates[3] = state;
            }
        }

        /**
         * Compares the pattern against the newest entries, so states must have at most four
         * values; a three-value pattern checks indexes 1 to 3. With ignorePlayWhenReady the flag
         * bits are masked off on both sides.
         */
        public boolean matchesHistory(@Size int[] states, boolean ignorePlayWhenReady) {
            int mask = ignorePlayWhenReady ? ~FLAG_PLAY_WHEN_READY : -1;
            int offset = this.prevStates.length - states.length;
            boolean matches = true;

            for (int i = offset; i < this.prevStates.length; ++i) {
                matches &= (this.prevStates[i] & mask) == (states[i - offset] & mask);
            }

            return matches;
        }

        /**
         * Example: getState(true, Player.STATE_READY) yields FLAG_PLAY_WHEN_READY | 3, and
         * getState(false, Player.STATE_READY) yields 3.
         */
        public int getState(boolean playWhenReady, int playbackState) {
            return (playWhenReady ? FLAG_PLAY_WHEN_READY : 0) | playbackState;
        }

        public void reset() {
            for (int i = 0; i < this.prevStates.length; ++i) {
                // The same value the history starts with.
                this.prevStates[i] = Player.STATE_IDLE;
            }

        }
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {

    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {

    }


    /**
     * Reset to 0 when the audio renderer is disabled.
     */
    public int getAudioSessionId() {
        return audioSessionId;
    }

    /**
     * Reads the persisted forced-L3 flag so it applies to the first session manager, and wires
     * bandwidth estimates to dispatchBitrate on the constructing thread's handler.
     */
    public ExoMediaPlayer(@NonNull Context context1) {
        context = context1;
        mBandwithMeter = new DefaultBandwidthMeter.Builder(this.context).build();
        SharedPreferences prefs = context.getSharedPreferences(DRM_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        forceL3 = prefs.getBoolean(FORCE_L3_SHARED, false);

        mBandwithMeter.addEventListener(
                new Handler(),
                (elapsedMs, bytesTransferred, bitrateEstimate) -> dispatchBitrate(this, elapsedMs, bytesTransferred, bitrateEstimate));
    }


    /**
     * Null listeners are ignored.
     */
    public void addListener(ExoPlayerListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Releases the surface before clearing it from the player; setSurface must be called again
     * before video can render.
     */
    public void blockingClearSurface() {
        if (surface != null) {
            surface.release();
        }

        surface = null;

        if (player != null) {
            player.clearVideoSurface();
        }
    }

    public void forcePrepare() {
        prepared = false;
    }

    /**
     * Returns the value cached by the poll runnable, not a live query of the player.
     */
    public long getCurrentPosition() {
        return currentPosition;
    }

    public long getDuration() {
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    public boolean getPlayWhenReady() {
        if (player == null) {
            return false;
        }
        return player.getPlayWhenReady();
    }

    public int getPlaybackState() {
        if (player != null) {
            return player.getPlaybackState();
        }
        return Player.STATE_IDLE;
    }

    public int getBufferedPercentage() {
        return player == null ? 0 : player.getBufferedPercentage();
    }

    public boolean isAllowReadScte35() {
        return allowReadScte35;
    }

    public boolean isLive() {
        return false;
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * Runs only when not yet prepared and both a source and a player exist. It stops the player,
     * resets the state history, refreshes audio focus and loads the source; prepared and stopped
     * are then updated so stop() works again. A manifest manager is created only if a metadata
     * listener is set at this point.
     */
    public void prepare() {
        if (!prepared && mediaSource != null && player != null) {
            if (!renderers.isEmpty() && player != null) {
                player.stop();
            }

            stateStore.reset();
            if (audioFocusManager != null) {
                int audioFocus = audioFocusManager.updateAudioFocus(getPlayWhenReady(), getPlaybackState());
                updatePlayWhenReady(getPlayWhenReady(), audioFocus);
            }

            if (player != null) {
                player.setMediaSource(mediaSource);
                player.prepare();

            }

            prepared = true;
            stopped.set(false);
            Log.i(TAG, "prepare");

            if (this.metadataListener != null) {
                manifestManager = new ManifestManager();
                manifestManager.setup(this.context, this.metadataListener);
            }

        }
    }

    /**
     * Clears listeners and the surface, releases the player and sets it to null, which also ends
     * the position poll on its next tick; a later initPlayer builds a new player.
     */
    public void release() {
        if (audioFocusManager != null) {
            audioFocusManager.release();
        }

        setBufferRepeaterStarted(false);
        listeners.clear();
        if (surface != null) {
            surface.release();
        }

        surface = null;
        if (player != null) {
            player.release();
            player = null;
        }

        stayAwake(false);
        videoPath = null;
    }

    public void removeListener(ExoPlayerListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Only restarts from idle or ended, returning false otherwise; it seeks to zero, enables
     * playback and forces a fresh prepare of the current source.
     */
    public boolean restart() {
        int playbackState = getPlaybackState();
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            return false;
        }

        seekTo(0L, false);
        setPlayWhenReady(true);
        forcePrepare();
        prepare();
        return true;
    }


    /**
     * Pushes the seeking pseudo state with the last reported play flag, so reportPlayerState can
     * recognise seek completion from the following callbacks.
     */
    public void seekTo(long timeMillis, boolean notifyManifest) {
        if (player != null) {
            player.seekTo(timeMillis);
        }

        stateStore.setMostRecentState(stateStore.isLastReportedPlayWhenReady(), StateStore.STATE_SEEKING);
        if (manifestManager != null && notifyManifest) {
            manifestManager.notifySeek();
        }
    }

    public void setAllowReadScte35(boolean allowRead) {
        this.allowReadScte35 = allowRead;
    }

    public void setBitrateListener(@Nullable BitrateListener listener) {
        this.bitrateListener = listener;
    }

    /**
     * Setting a listener starts the repeater at once and setting null stops it; reportPlayerState
     * later starts it only while a listener is set.
     */
    public void setBufferUpdateListener(@Nullable OnBufferUpdateListener listener) {
        this.bufferUpdateListener = listener;
        setBufferRepeaterStarted(listener != null);
    }

    public void setCaptionListener(@Nullable CaptionListener listener) {
        this.captionListener = listener;
    }

    public void setInternalErrorListener(@Nullable InternalErrorListener listener) {
        this.internalErrorListener = listener;
    }

    public void setMetadataListener(@Nullable MetadataListener listener) {
        this.metadataListener = listener;
    }


    public void setLicenseDrmUrl(String getDrmUrl) {
        this.licenseURL = getDrmUrl;
    }

    /**
     * Only non-L3 devices with a license URL or offline key set get the 1080 cap; for example
     * maxQuality 2160 on L1 with a license URL becomes 1080. Height is capped and width and
     * bitrate are unlimited, and a maxQuality of 0 or less leaves the parameters untouched.
     */
    private void setMaxVideoSize() {
        if (!drmLevel.equalsIgnoreCase(WIDEVINE_SECURITY_LEVEL_L3)) {

            if (maxQuality>QUALITY_FULL_HD  && hasDrmLicense()){
                maxQuality=QUALITY_FULL_HD;
            }
        }

        if ((maxQuality > 0)) {
            DefaultTrackSelector.Parameters selectParameters = trackSelector.getParameters().buildUpon()
                    .setMaxVideoSize( Integer.MAX_VALUE,maxQuality )
                    .setMaxVideoBitrate(Integer.MAX_VALUE)
                    .build();
            trackSelector.setParameters(selectParameters);
        }
    }
    private int maxQuality=0 ;


    /**
     * Returns this for chaining; only read by setMaxVideoSize during initAllPlayer.
     */
    public ExoMediaPlayer setMaxQuality(int maxQuality) {
        this.maxQuality = maxQuality;
        return this;
    }

    /**
     * Registers the DRM listener on mainHandler, then forces a new prepare; a null source leaves
     * prepare doing nothing.
     */
    public void setMediaSource(@Nullable MediaSource source) {
        mediaSource = source;
        if (mediaSource != null) {
            mediaSource.addDrmEventListener(this.mainHandler, this.capabilitiesListener);
        }

        prepared = false;
        prepare();
    }

    /**
     * Also acquires or releases the wake lock to match the new flag.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }

        stayAwake(playWhenReady);
    }

    public void setOfflineKeySetId(byte[] keySetId) {
        this.offlineKeySetId = keySetId;
    }

    /**
     * Selects a source builder by file extension, then by URI regex, then falls back to
     * DefaultMediaSourceBuilder, and passes the result to setMediaSource. A null URI clears the
     * source.
     */
    public void setUri(@Nullable Uri uri) {
        videoPath = uri;
        MediaSourceProvider.SourceTypeBuilder patternBuilder = null;
        MediaSource source = null;

        if (uri != null) {
            // Extension of the last path segment, or of the one before it when the last has none
            String lastPathSegment = uri.getLastPathSegment();
            String extension;
            if (lastPathSegment == null) {
                extension = null;
            } else {
                // Example: path /a/video.mpd/play has no period in play, so video.mpd gives .mpd;
                // path /a/b/play has no period in either, so the extension becomes .play.
                int periodIndex = lastPathSegment.lastIndexOf('.');
                if (periodIndex == -1 && uri.getPathSegments().size() > 1) {
                    lastPathSegment = uri.getPathSegments().get(uri.getPathSegments().size() - 2);
                    periodIndex = lastPathSegment.lastIndexOf('.');
                }
                if (periodIndex == -1) {
                    lastPathSegment = "." + uri.getLastPathSegment();
                    periodIndex = 0;
                }
                extension = lastPathSegment.substring(periodIndex).toLowerCase(LocaleUtils.spain);
            }

            MediaSourceProvider.SourceTypeBuilder sourceTypeBuilder = null;
            if (extension != null && !extension.isEmpty()) {
                // The extension match compares each builder's b ignoring case and takes the first
                // hit.
                for (MediaSourceProvider.SourceTypeBuilder builder : (List<MediaSourceProvider.SourceTypeBuilder>) ExoMedia.Data.b) {
                    if (builder.b.equalsIgnoreCase(extension)) {
                        sourceTypeBuilder = builder;
                        break;
                    }
                }
            }

            if (sourceTypeBuilder == null) {
                // Only runs when no extension matched; the whole URI string must match builder c
                // as a regex.
                for (MediaSourceProvider.SourceTypeBuilder builder : (List<MediaSourceProvider.SourceTypeBuilder>) ExoMedia.Data.b) {
                    if (builder.c != null && uri.toString().matches(builder.c)) {
                        patternBuilder = builder;
                        break;
                    }
                }
                sourceTypeBuilder = patternBuilder;
            }

            // The DRM configuration passed here is the one built by the most recent
            // generateDrmSessionManager call.
            source = (sourceTypeBuilder != null ? sourceTypeBuilder.a : new DefaultMediaSourceBuilder())
                    .a(context, uri, Util.getUserAgent(context, "PlayerTransversalSample"), mBandwithMeter, drmConfiguration);
        }

        setMediaSource(source);
    }

    /**
     * Applies the raw volume without the audio focus multiplier; sendVolumeToRenderers applies
     * both.
     */
    public void setVolume(@FloatRange(
            from = 0.0D,
            to = 1.0D
    ) float volume) {
        audioVolume = volume;
        if (player != null) {
            player.setVolume(volume);
        }

    }

    /**
     * getAndSet makes repeated calls no-ops until prepare clears the flag; it pauses, stops the
     * player and releases audio focus.
     */
    public void stop() {
        if (!stopped.getAndSet(true)) {
            if (player != null) {
                player.setPlayWhenReady(false);
                player.stop();
            }

            if (audioFocusManager != null) {
                audioFocusManager.release();
            }

        }
    }


    /**
     * True when a license URL is set or a non-empty offline key set id exists.
     */
    private boolean hasDrmLicense() {
        if (TextUtils.isEmpty(licenseURL) && (offlineKeySetId == null || offlineKeySetId.length <= 0)) {
            return false;
        } else {
            return true;
        }
    }

    @Nullable
    private Uri getUri() {
        return videoPath;
    }


    /**
     * Called by the buffer repeater at BUFFER_REPEAT_DELAY intervals; it sends the buffered
     * percentage, which is 0 without a player.
     */
    public class BufferRepeatListener implements Repeater.RepeatListener {

        @Override
        public void onRepeat() {
            if (bufferUpdateListener != null) {
                bufferUpdateListener.onBufferingUpdate(getBufferedPercentage());
            }

        }
    }


    @Override
    public void onVolumeChanged(float volume) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTracksChanged(Tracks tracks) {

    }


    /**
     * A player command of -1 forces play-when-ready off regardless of the requested value; each
     * call also starts the manifest loop when start-over is active.
     */
    public void updatePlayWhenReady(boolean playWhenReady, int playerCommand) {
        if (player != null) {
            player.setPlayWhenReady(playWhenReady && playerCommand != -1);
        }

        createManifestRunnable();
    }

    /**
     * Rebuilds drmCallback and drmConfiguration from the static license URL and key set id, then
     * builds a Widevine manager whose MediaDrm is created lazily and switched to L3 when forceL3
     * is set. An UnsupportedDrmException is wrapped in IllegalStateException. An offline key set
     * id selects playback mode, and any exception while building returns null.
     */
    @Nullable
    public DrmSessionManager generateDrmSessionManager() {
        Log.e(TAG, "generateDrmSessionManager");

        drmCallback = new HttpMediaDrmCallback(licenseURL, this.httpDataSourceFactory);
        try {
            MediaItem.DrmConfiguration.Builder drmConfigurationBuilder = new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID);
            drmConfigurationBuilder.setLicenseUri(licenseURL);
            drmConfigurationBuilder.setKeySetId(offlineKeySetId);
            drmConfiguration = drmConfigurationBuilder.build();
        } catch (Exception e) {
            Log.e(TAG, "Unable to create a DrmSessionManager due to an exception", e);
        }


        try {
            DefaultDrmSessionManager sessionManager = (new DefaultDrmSessionManager.Builder()).setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, uuid -> {
                try {
                    FrameworkMediaDrm mediaDrm = FrameworkMediaDrm.newInstance(uuid);

                    if (forceL3) {
                        Log.d(TAG, "force L3 for L1 devices which do not support DRM");
                        mediaDrm.setPropertyString("securityLevel", WIDEVINE_SECURITY_LEVEL_L3);
                    }
                    return mediaDrm;
                } catch (UnsupportedDrmException e) {
                    throw new IllegalStateException(e);
                }
            }).build(drmCallback);

            if (mediaSource != null) {
                mediaSource.addDrmEventListener(this.mainHandler, this.capabilitiesListener);
            }

            if (offlineKeySetId != null) {
                sessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, offlineKeySetId);
            }

            return sessionManager;
        } catch (Exception e) {
            Log.e(TAG, "Unable to create a DrmSessionManager due to an exception", e);
            return null;
        }
    }

    /**
     * Runs only in start-over mode; otherwise the fields are nulled, and a loop already running
     * stops because it reposts only while manifestHandler is non-null. A new loop starts only when
     * both fields are null, so repeated calls do not stack loops; it runs immediately and then
     * every 5000 ms.
     */
    private void createManifestRunnable() {
        if (!ManifestManager.isStartOver()) {
            manifestHandler = null;
            manifestRunnable = null;
            return;
        }

        if (manifestHandler == null && manifestRunnable == null) {
            this.manifestHandler = new Handler();
            Runnable runnable = this.manifestRunnable = new Runnable() {
                @Override
                public void run() {
                    if (manifestManager != null && player != null) {
                        manifestManager.manageManifest(player.getCurrentManifest(), player, ExoMediaPlayer.this);
                    }
                    if (manifestHandler != null) {
                        manifestHandler.postDelayed(this, 5000L);
                    }
                }
            };
            this.manifestHandler.post(runnable);
        }
    }

    @Nullable
    public Handler manifestHandler;
    @Nullable
    public Runnable manifestRunnable;

    /**
     * No-op without a wake lock; an acquire lasts WAKE_LOCK_TIMEOUT, so staying awake relies on
     * repeated calls.
     */
    public void stayAwake(boolean awake) {
        if (wakeLock == null) {
            return;
        }

        if (awake && !wakeLock.isHeld()) {
            wakeLock.acquire(WAKE_LOCK_TIMEOUT);
        } else if (!awake && wakeLock.isHeld()) {
            wakeLock.release();
        }

    }


    /**
     * Calls a() on the repeater only when starting with a buffer listener set; every other case
     * calls b().
     */
    private void setBufferRepeaterStarted(boolean started) {
        if (started && bufferUpdateListener != null) {
            bufferRepeater.a();
        } else {
            bufferRepeater.b();
        }
    }

    /**
     * User agent built from the app context with a fixed name; a null listener leaves transfers
     * unobserved.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(TransferListener listener) {
        String userAgent = Util.getUserAgent(this.context, "PlayerTransversalSample");
        return (new DefaultHttpDataSource.Factory()).setUserAgent(userAgent).setTransferListener(listener);
    }

    /**
     * With false no bandwidth meter is attached, so HTTP transfers made through this factory are
     * not measured.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        DefaultBandwidthMeter bandwidthMeter = useBandwidthMeter ? this.mBandwithMeter : null;
        return this.buildHttpDataSourceFactory(bandwidthMeter);
    }

    /**
     * Defaults to L3 until obtainMediaDrmAttributtes reads the device level.
     */
    private String drmLevel = WIDEVINE_SECURITY_LEVEL_L3;

    /**
     * One instance receives audio, video, text and metadata renderer events plus audio focus
     * commands, and relays them to the outer listeners.
     */
    public class ComponentListener implements VideoRendererEventListener, AudioRendererEventListener, TextOutput, MetadataOutput, AudioFocusManager.PlayerControl {

        public void onAudioEnabled(DecoderCounters counters) {
        }

        public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        }

        /**
         * Clears the session id whenever the audio renderer is disabled.
         */
        public void onAudioDisabled(DecoderCounters counters) {
            audioSessionId = 0;
        }

        public void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
            if (internalErrorListener != null) {
                internalErrorListener.onAudioTrackUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
            }

        }

        public void onVideoEnabled(DecoderCounters counters) {
        }

        public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        }

        public void onVideoDisabled(DecoderCounters counters) {
        }

        public void onDroppedFrames(int count, long elapsedMs) {
        }

        /**
         * With subtitles disabled the caption listener still gets an update, an empty list, so
         * cues already on screen are cleared.
         */
        public void onCues(CueGroup cueGroup) {
            if (captionListener != null) {
                if (subtitlesEnabled) {
                    List<Cue> cues = cueGroup.cues;
                    captionListener.onCues(cues);
                } else {
                    captionListener.onCues(Collections.emptyList());
                }
            }

        }

        public void onMetadata(Metadata metadata) {
            Log.i(TAG, "metadata " + metadata.toString());
            if (metadataListener != null) {
                metadataListener.onMetadata(metadata);
            }

        }


        /**
         * Passes width, height, unapplied rotation and pixel aspect ratio to each listener's e
         * method.
         */
        public void onVideoSizeChanged(VideoSize videoSize) {
            Iterator<ExoPlayerListener> playerListeners = listeners.iterator();

            while (playerListeners.hasNext()) {
                ExoPlayerListener listener = playerListeners.next();
                listener.e(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
            }
        }


        public void onRenderedFirstFrame(Object output, long renderTimeMs) {
        }

        /**
         * The boolean passed to onFormat is false for video and true for audio.
         */
        public void onVideoInputFormatChanged(Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
            if (bitrateListener != null) {
                bitrateListener.onFormat(format, false);
            }

        }

        public void onAudioInputFormatChanged(Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
            if (bitrateListener != null) {
                bitrateListener.onFormat(format, true);
            }

        }

        /**
         * Ignores the given multiplier and recomputes volume from the focus manager's current
         * value.
         */
        public void setVolumeMultiplier(float volumeMultiplier) {
            sendVolumeToRenderers();
        }

        /**
         * A command of -1 pauses via updatePlayWhenReady and also notifies each listener through
         * c().
         */
        public void executePlayerCommand(int playerCommand) {
            updatePlayWhenReady(getPlayWhenReady(), playerCommand);
            if (playerCommand == -1) {
                Iterator<ExoPlayerListener> playerListeners = listeners.iterator();
                while (playerListeners.hasNext()) {
                    ExoPlayerListener listener = playerListeners.next();
                    listener.c();
                }
            }
        }

    }

    /**
     * Forwards to whatever drmCallback is current at request time, so a regenerated callback is
     * picked up; with no callback it returns an empty byte array.
     */
    public class DelegatedMediaDrmCallback implements MediaDrmCallback {
        private DelegatedMediaDrmCallback() {
        }

        @Override
        public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
            return drmCallback != null ? drmCallback.executeKeyRequest(uuid, request) : new byte[0];
        }

        @Override
        public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws MediaDrmCallbackException {
            return drmCallback != null ? drmCallback.executeProvisionRequest(uuid, request) : new byte[0];
        }
    }


}
