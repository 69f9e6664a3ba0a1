/*
 * Connects an audio service to an EMVideoView and its ExoPlayer, and keeps the media session,
 * notification, audio focus and broadcasts in step with playback. setAudioConfig has to run first.
 * It picks or builds the view, loads the playlist into the player, wires the session callback,
 * player listener and ad-state listener, fills the shared plugin configuration and publishes the
 * first session metadata. MyMediaSessionCallback then turns play, pause, seek and stop into
 * startAudio, resumeAudio and stopAndCloseAudio, which start or cancel the main-thread progress
 * runnable and refresh the notification. videoView is the state nearly every method reads; the
 * methods guarded by videoView?. do nothing or return defaults until a view is set again.
 */
package com.devbrackets.android.exomedia.service

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.os.SystemClock
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.core.content.ContextCompat

import com.devbrackets.android.exomedia.exomediademo.manager.PlayerManager
import com.devbrackets.android.exomedia.exomediademo.manager.PluginManagerI3
import com.devbrackets.android.exomedia.exomediademo.utils.PluginsConfig
import com.devbrackets.android.exomedia.plugins.AdPluginType
import com.devbrackets.android.exomedia.plugins.comscore.ComscoreHelper
import com.devbrackets.android.exomedia.service.media.extensions.asUri
import com.devbrackets.android.exomedia.service.plugins.PluginCreateComscore
import com.devbrackets.android.exomedia.service.plugins.PluginCreateConviva
import com.devbrackets.android.exomedia.service.plugins.PluginCreateHeartbeat
import com.devbrackets.android.exomedia.service.plugins.PluginCreateLaunch
import com.devbrackets.android.exomedia.service.plugins.PluginCreateOmniture
import com.devbrackets.android.exomedia.service.plugins.PluginCreateVastReader
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.devbrackets.android.exomedia.util.AudioFocusManager
import com.devbrackets.android.exomedia.util.CustomActionsReceiver
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager

/**
 * Shared log tag; the metadata, ad-state and player listener classes in this package log under it
 * too.
 */
internal const val logTag = "com.devbrackets.android.exomedia.service.AudioServiceBinder"

/**
 * Holds the playback state that the session callback, the listeners and ProgressUpdateRunnable
 * read and write; mContext sends every broadcast, starts the service and builds an EMVideoView
 * when none exists yet.
 */
class AudioServiceBinder(val mContext: Context) : Binder() {
    companion object {

        const val DEFAULT_FLAGS = 0

        /**
         * Loads storedContentVideoUri into the binder's view, tells plugins about play, restarts
         * the progress loop on a fresh main-looper Handler, requests audio focus and marks the
         * notification as playing. The whole body runs inside videoView?.run, so nothing happens
         * until setAudioConfig has set a view.
         */
        fun startAudio(serviceBinder: AudioServiceBinder) {
            Log.i(logTag, "AUTO startAudio mediacallback")
            serviceBinder.videoView?.run {

                //Force state playing
                serviceBinder.mediaSession?.isActive = true
                listenNetworkChangesIfNecessary()

                // PlayerManager.a is created lazily here and in setAudioConfig, whichever runs
                // first.
                if (PlayerManager.a == null) {
                    PlayerManager.a = PlayerManager()
                }

                // Both branches reload storedContentVideoUri; only the else branch rewinds to 0.
                // It writes an empty string rather than null, so currentAdType == null stays false
                // on later calls until something else clears it.
                if (!isVideoCompleted && currentAdType == null) {
                    videoControls?.setLoading(true)
                    setVideoURI(storedContentVideoUri)
                } else {
                    setVideoURI(storedContentVideoUri)
                    seekTo(0L, false)
                    if (currentAdType != null) {
                        currentAdType = ""
                    }
                }

                onPluginsPlayPauseClicked(true)

                // -1 is below the limit of 100 that ProgressUpdateRunnable checks before it
                // reposts itself.
                serviceBinder.progressUpdateCount = -1L

                // The old runnable is removed from the old handler before both are replaced, so
                // repeated starts never leave two loops sending progress broadcasts.
                serviceBinder.progressUpdateRunnable?.let {
                    serviceBinder.progressHandler?.removeCallbacks(it)
                }
                // A main-looper handler runs every progress tick on the UI thread.
                serviceBinder.progressHandler = Handler(Looper.getMainLooper())
                serviceBinder.progressUpdateRunnable =
                    ProgressUpdateRunnable(
                        serviceBinder
                    )
                // The first run is immediate; each later run comes from the runnable reposting
                // itself 250 ms after the last.
                serviceBinder.progressHandler!!.post(serviceBinder.progressUpdateRunnable!!)

                serviceBinder.audioFocusManager?.requestAudioFocus()

                serviceBinder.updateNotificationUI(true)
            }
        }
    }

    /**
     * setAudioConfig sets this view and stopAndCloseAudio tears it down; session callbacks,
     * listeners and the progress runnable all go through it.
     */
    var videoView: EMVideoView? = null

    var audioFocusManager: AudioFocusManager? = null
    var mediaSession: MediaSessionCompat? = null

    var config: AudioServiceConfig? = null
    var customActionsReceiver: CustomActionsReceiver? = null

    var progressHandler: Handler? = null
    /**
     * Reads and writes returnClassName, so both names share one value.
     */
    var activityClassName: String? get() = returnClassName; set(value) { returnClassName = value }
    /**
     * Last position received by the session's onSeekTo.
     */
    var seekPosition: Long = 0
    var notificationManager: PlayerNotificationManager? = null
    @JvmField var notificationId: Int? = null

    @JvmField var notification: Notification? = null
    var progressUpdateRunnable: ProgressUpdateRunnable? = null
    /**
     * ProgressUpdateRunnable reposts itself only while this is below 100; startAudio resets it to
     * -1.
     */
    var progressUpdateCount: Long = 0
    var isPrepared = false

    /**
     * onTimelineChanged sets this after it publishes the non-ad STATE_PLAYING for an item whose
     * currentMediaItem.i is true. setAudioConfig, onPlay and onStop clear it so that state can be
     * published again.
     */
    var liveStateSent: Boolean = false
    /**
     * Set by the session's onPlay and cleared by setAudioConfig; while false, onTimelineChanged
     * publishes STATE_PLAYING for an ad on its own.
     */
    var isPlaybackRequested: Boolean = false
    /**
     * One instance per binder; setAudioConfig attaches it to whichever view it configures.
     */
    val metadataListener: DefaultMetadataListener = BinderMetadataListener(this)

    /**
     * Media id of the last onPlay or onPlayFromMediaId; a paused session asked to play the same id
     * resumes instead of reloading.
     */
    var lastMediaId = "";
    /**
     * Kept so setAudioConfig can remove the previous listener from the player before adding a new
     * one.
     */
    private var playerListener: VideoViewPlayerListener? = null

    // The names the service and the notification use.
    @JvmField var returnClassName: String? = null
    val context: Context get() = mContext
    /**
     * Reads and writes notificationManager under a second name.
     */
    var notificationHandler: PlayerNotificationManager?
        get() = notificationManager
        set(value) {
            notificationManager = value
        }

    fun startAudio() = startAudio(this)

    fun resumeAd() {
        videoView?.resumeAdFromAudioFocus()
    }

    /**
     * Detaches the player from the notification and releases the session. mediaSession is null
     * afterwards, so every later session update in this class is skipped by its ?. guard.
     */
    fun release() {
        notificationManager?.setPlayer(null)
        mediaSession?.release()
        mediaSession = null
    }

    /**
     * Reports C.TIME_UNSET when currentMediaItem.i is true, otherwise the view's position, and 0
     * without a view; for example, position 42000 with i false gives 42000.
     */
    fun getPlaybackPosition(): Long {
        val position: Long =
            if (videoView?.currentMediaItem?.i == true) C.TIME_UNSET
            else videoView?.currentPosition ?: 0
        return position
    }

    /**
     * Both ad and content checks return false when there is no view.
     */
    fun isPlaying(): Boolean {
        return videoView?.run {
            isPlaying
        } ?: false
    }

    fun isPlayingAd(): Boolean {
        return videoView?.run {
            isPlayingAnAd
        } ?: false
    }

    /**
     * Stores the current position before resuming. start() is skipped while an ad plays, and
     * audioFocusManager.requestAudioFocus() runs only when requestFocus is false.
     */
    fun resumeAudio(requestFocus: Boolean) {
        // Nothing happens without a view.
        videoView?.run {
            storedContentPosition = currentPosition
            // Plugins hear about play even when start() is skipped for an ad.
            this.onPluginsPlayPauseClicked(true)
            if (!this.isPlayingAnAd) {
                // Start playing the audio
                this.start()
            }

            // Both session callbacks pass false, so resuming from the session always requests
            // focus here.
            if (!requestFocus) {
                audioFocusManager?.requestAudioFocus()
            }

            updateNotificationUI(true)
        }
    }

    /**
     * Must run before startAudio or any session callback. The view has to hold its player before
     * the playlist, connector and listeners are attached, and storedContentVideoUri must be set
     * before startAudio reads it.
     */
    fun setAudioConfig(audioServiceConfig: AudioServiceConfig) {
        liveStateSent = false
        isPlaybackRequested = false

        //Maintains a reference to the config, for later use
        config = audioServiceConfig;

        //Creates the AudioFocusManager
        var videoView : EMVideoView = this.videoView ?: EMVideoView(mContext);
        // The local view is the current one when set, else a new EMVideoView, so a repeated call
        // keeps the same player and only replaces the focus manager.
        audioFocusManager = AudioFocusManager(mContext, this, videoView)

        videoView.currentMediaItem = audioServiceConfig.firstItem
        videoView.setId3MetadataListener(metadataListener)

        // The notification manager is attached only if the service has already set one.
        notificationManager?.let {
            videoView.setPlayerNotificationManager(it);
        }

        var playlistItemsContent = audioServiceConfig.currentPlaylistItems
        // A non-null playlist replaces the player's items. Each entry must be non-null and becomes
        // an HLS-typed MediaItem whose id and URI both come from its media URI string.
        if (playlistItemsContent != null) {
            var exoPlayer : ExoPlayer = videoView.videoViewImpl.exoPlayer;
            @Suppress("DEPRECATION")
            var mediaItems : ArrayList<MediaItem> = arrayListOf();
            for (audioItem in playlistItemsContent) {
                @Suppress("DEPRECATION")
                var mediaItem : MediaItem = MediaItem.Builder()
                    .setMediaId(audioItem!!.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_URI).asUri.toString())
                    .setUri(audioItem.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_URI).asUri)
                    .setMimeType("application/x-mpegURL")
                    .setMediaMetadata(MediaMetadata.Builder()
                        .setTitle(audioItem.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE))
                        .setDisplayTitle(audioItem.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
                        .setAlbumArtist(audioItem.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ARTIST))
                        .setAlbumTitle(audioItem.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM))
                        .setArtworkUri(audioItem.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).asUri)
                        .setExtras(Bundle().apply {
                            // Duration goes into the extras only when it is at least 1; a missing
                            // key reads as 0 and is left out, and so are negatives.
                            if (audioItem.getLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION) >= 1) {
                                putLong(
                                    android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION,
                                    audioItem.getLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION)
                                )
                            }
                        })
                        .build())
                    .build()
                mediaItems.add(mediaItem)
            }

            // Index 0 with C.TIME_UNSET starts at the first item at its default position.
            exoPlayer.setMediaItems(
                mediaItems,
                /* startWindowIndex= */ 0,
                /* startPositionMs= */ C.TIME_UNSET
            )
        }

        // Only with a connector is MyMediaSessionCallback installed and the view's player handed
        // to the connector.
        audioServiceConfig.mediaSessionConnector?.let {
            Log.i(logTag, "AUTO MyMediaSessionCallback new setCallback");
            mediaSession?.setCallback(MyMediaSessionCallback(), null);
            it.setPlayer(videoView.videoViewImpl.exoPlayer)
        }

        // When the view is reused, removing the previous listener first keeps one
        // VideoViewPlayerListener per player, so state broadcasts are not doubled.
        playerListener?.let { videoView.videoViewImpl.exoPlayer.removeListener(it) }
        val listener = VideoViewPlayerListener(this, videoView)
        playerListener = listener
        videoView.videoViewImpl.exoPlayer.addListener(listener)
        videoView.videoViewImpl.setPlayerVastAdPlaying(PlayingAdStateListener(this))
        // The binder field is assigned only after the view is fully wired.
        this.videoView = videoView

        if (PlayerManager.a == null) {
            PlayerManager.a = PlayerManager()
        }
        // Stored positions restart at 0 for the new config, and startAudio will load
        // storedContentVideoUri, taken from firstItem.e.
        videoView.storedContentPosition = 0L
        videoView.storedAdContentPosition = 0L
        videoView.storedContentVideoUri = Uri.parse(audioServiceConfig.firstItem.e)

        // Control tweaks apply only when the view has controls.
        if (videoView.videoControls != null) {
            videoView.videoControls?.pauseWhenIsSeeking = false
            videoView.videoControls?.separatorTimeSymbol = "/"
            videoView.videoControls?.fullMediaView = true
            Log.i("CustomizeConstants", "ADDED configEMVideoViewUIBehaviour")
        }

        videoView.videoControls?.registerListenersExtra(
            audioServiceConfig.firstItem.b,
            audioServiceConfig.firstItem.f
        )
        videoView.storedContentVideoUri = Uri.parse(audioServiceConfig.firstItem.e)

        //Applies the audio plugins
        var adType : AdPluginType = AdPluginType.OTHER
        // Each plugin descriptor fills its part of the PluginsConfig.a() singleton. Every branch
        // but the launchData one also sets a flag that is true only when the copied value is
        // non-null. adType stays OTHER unless a VAST reader descriptor supplies one, and the last
        // such descriptor wins.
        audioServiceConfig.pluginsAbstractInfos.forEach{
            if (it is PluginCreateComscore) {
                PluginsConfig.a().f = it.d
                PluginsConfig.a().d = PluginsConfig.a().f != null
                PluginsConfig.a().i = { }
                PluginsConfig.a().j = 231
                PluginsConfig.a().k = it.e
                PluginsConfig.a().h = it.c
                // Inside this let, it is the config, not the plugin descriptor; config was
                // assigned above, so firstItem.i is always copied here.
                config?.let {
                    ComscoreHelper.isLive = it.firstItem.i
                }
            } else if (it is PluginCreateOmniture) {
                PluginsConfig.a().l = it.b
                PluginsConfig.a().a = PluginsConfig.a().l != null
            } else if (it is PluginCreateHeartbeat) {
                PluginsConfig.a().o = it.b
                PluginsConfig.a().c = PluginsConfig.a().o != null
            } else if (it is PluginCreateVastReader) {
                PluginsConfig.a().n = it.vastReaderData
                PluginsConfig.a().b = PluginsConfig.a().n != null
                adType = PluginsConfig.a().n.adPluginType
            } else if (it is PluginCreateLaunch) {
                PluginsConfig.a().m = it.launchData
            } else if (it is PluginCreateConviva) {
                Log.i(logTag, "is convivaEnabled configureConviva");
                PluginsConfig.a().p = it.config
                PluginsConfig.a().e = PluginsConfig.a().p != null
            }
        } //foreach

        var videoViewUpd = videoView;
        val pluginsConfig: PluginsConfig? = PluginsConfig.a()
        // Reuses the shared plugin manager, or creates it on first use
        val pluginManager = synchronized(PluginManagerI3::class.java) {
            // The lock on the class stops two calls from creating two managers. An existing
            // manager is repointed at this call's view and config, so attachPlugins always works
            // with the current view.
            if (PluginManagerI3.instance == null) {
                Log.i("PluginManagerI3", "PluginManagerI3 nueva instancia")
                val newManager = PluginManagerI3()
                newManager.videoView = videoViewUpd
                newManager.pluginsConfig = pluginsConfig
                PluginManagerI3.instance = newManager
            } else {
                Log.i("PluginManagerI3", "PluginManagerI3 recupero instancia")
                PluginManagerI3.instance!!.videoView = videoViewUpd
                PluginManagerI3.instance!!.pluginsConfig = pluginsConfig
            }
            PluginManagerI3.instance!!
        }
        pluginManager.attachPlugins(adType)

        // Stored through returnClassName.
        activityClassName = audioServiceConfig.activityClassName

        // With an empty playlist, session metadata comes from firstItem and duration falls back to 0.
        // Otherwise only the first playlist item is used.
        if (audioServiceConfig.currentPlaylistItems.isEmpty()){
            // With a null firstItem the session keeps its previous metadata.
            if (audioServiceConfig.firstItem != null){
                Log.i(logTag, "AUTO binder onActionStart setAudioConfig - ${audioServiceConfig.firstItem?.b} currentPlaylistItems is empty!!!!");

                mediaSession?.let {
                    var metaData : android.support.v4.media.MediaMetadataCompat.Builder = android.support.v4.media.MediaMetadataCompat.Builder();
                    metaData.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,  audioServiceConfig.firstItem?.b)
                    metaData.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,  audioServiceConfig.firstItem?.c)
                    metaData.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,  audioServiceConfig.firstItem?.f)
                    // firstItem.a() is converted to Long, and a null result gives 0.
                    metaData.putLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION, (audioServiceConfig.firstItem?.a()?.toLong() ?: 0L))

                    it.setMetadata(metaData.build())
                }
            }

            Log.i(logTag, "AUTO binder onActionStart - service started with mediaItemBasic metadata!");
        } else {
            Log.i(logTag, "AUTO binder onActionStart - service started with currentPlaylistItems metadata!");
            // Only index 0 is read, and a null first element publishes no metadata.
            if (audioServiceConfig.currentPlaylistItems[0] != null) {
                Log.i(logTag, "AUTO binder onActionStart setAudioConfig - ${audioServiceConfig.currentPlaylistItems[0]?.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE)}");

                mediaSession?.let {
                    var metaData : android.support.v4.media.MediaMetadataCompat.Builder = android.support.v4.media.MediaMetadataCompat.Builder();
                    metaData.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,  audioServiceConfig.currentPlaylistItems[0]?.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE))
                    metaData.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,  audioServiceConfig.currentPlaylistItems[0]?.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
                    // The album art string of item 0 goes through asUri and back to a string
                    // before it becomes the display icon URI.
                    metaData.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,  (audioServiceConfig.currentPlaylistItems[0]?.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)).asUri.toString())
                    metaData.putLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION, (audioServiceConfig.currentPlaylistItems[0]?.getLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L))

                    it.setMetadata(metaData.build())
                }
            }
        }
    }

    /**
     * Routes session transport controls to the binder; setAudioConfig installs it only when the
     * config has a mediaSessionConnector.
     */
    inner class MyMediaSessionCallback : MediaSessionCompat.Callback() {
        override fun onPlay() {

            // Id and state are read from what the session currently publishes, before startAudio
            // or resumeAudio change them.
            val mediaId : String? = mediaSession?.controller?.metadata?.description?.mediaId;
            val playbackState = mediaSession?.controller?.playbackState?.state;

            // Paused on the same id as the last play resumes at the current position; anything
            // else, including the first play, reloads through startAudio.
            if (playbackState == PlaybackStateCompat.STATE_PAUSED && mediaId == lastMediaId){
                Log.d(logTag, "Reanudando en lugar de iniciar un nuevo audio")
                resumeAudio(false);
            }else {
                startAudio(this@AudioServiceBinder);
            }

            Log.i(logTag, "AUTO MyMediaSessionCallback startAudio");
            // Set after starting, so onTimelineChanged stops publishing the ad state by itself
            // from now on.
            isPlaybackRequested = true

            config?.let {

                // For items where firstItem.i is true, STATE_PLAYING is pushed immediately. The action is
                // stop during an ad and pause otherwise. liveStateSent is cleared so
                // onTimelineChanged publishes once more.
                if (it.firstItem?.i == true) {
                    liveStateSent = false
                    Log.i(logTag, "runnable for metadata")
                    val stateBuilder = PlaybackStateCompat.Builder()
                        .setState(
                            PlaybackStateCompat.STATE_PLAYING,
                            getPlaybackPosition(),
                            1f,
                            SystemClock.elapsedRealtime()
                        )
                        .setActions(
                            if (videoView?.isPlayingAnAd == true) PlaybackStateCompat.ACTION_STOP else PlaybackStateCompat.ACTION_PAUSE
                        )

                    applyDurationExtras(stateBuilder)
                    mediaSession?.setPlaybackState(stateBuilder.build())
                }
            }

             // Only a non-null id replaces lastMediaId, so a null id leaves the previous one for
             // the next comparison.
             mediaId?.let {
                 lastMediaId = it;
            }
        }

        /**
         * While an ad plays, pause is handled as stop; otherwise it pauses, tells plugins, gives
         * up focus and marks the notification as paused.
         */
        override fun onPause() {
            if (videoView?.isPlayingAnAd == true){
                onStop();
                return;
            }
            Log.i(logTag, "AUTO MyMediaSessionCallback stop callback onPause");

            videoView?.run{
                pause();
                onPluginsPlayPauseClicked(false);

                audioFocusManager?.abandonAudioFocus();
                updateNotificationUI(false)
            }
            Handler(Looper.getMainLooper()).post(Runnable { })
        }

        override fun onSeekTo(position: Long) {
            // The requested position is recorded before the view seeks.
            seekPosition = position
            videoView?.seekTo(position, true)
        }

        /**
         * Uses the same resume rule as onPlay. Otherwise, if an ad is playing, the binder is torn
         * down and ACTION_STOP goes to the service before the config's preparer loads the id with
         * playWhenReady true.
         */
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            super.onPlayFromMediaId(mediaId, extras)
            val playbackState = mediaSession?.controller?.playbackState?.state;
            if (playbackState == PlaybackStateCompat.STATE_PAUSED && mediaId == lastMediaId){
                Log.d(logTag, "onPlayFromMediaId Reanudando en lugar de iniciar un nuevo audio")
                resumeAudio(false);
            }else {
                if (isPlayingAd()){
                    stopAndCloseAudio();
                    val intent = Intent(mContext, AudioService::class.java)
                    intent.action = "AudioService.ACTION_STOP"
                    ContextCompat.startForegroundService(mContext, intent)
                }

                Log.i(logTag, "AUTO MyMediaSessionCallback mediaId: $mediaId");
                Log.i(logTag, "AUTO MyMediaSessionCallback audioServiceConfig?.preparer is: ${config?.preparer}");
                // A null id prepares nothing.
                if (mediaId != null) {
                    config?.preparer?.onPrepareFromMediaId(mediaId, true, extras)
                }
            }
            mediaId?.let {
                lastMediaId = it;
            }
        }

        /**
         * Acts only while an ad plays. It tears the binder down, sends ACTION_STOP, calls
         * stopServiceSafely, reattaches the connector's player, starts the service again with the
         * same config and reactivates the session.
         */
        override fun onStop() {
            super.onStop()
            if ( videoView?.isPlayingAnAd == true) {
                stopAndCloseAudio();
                val intent = Intent(mContext, AudioService::class.java)
                intent.action = "AudioService.ACTION_STOP"
                ContextCompat.startForegroundService(mContext, intent)

                AudioService.stopServiceSafely(mContext)

                if (config?.mediaSessionConnector != null) {
                    config?.mediaSessionConnector?.setPlayer(videoView?.videoViewImpl?.exoPlayer)
                }
                config?.let { AudioService.startAudioService(mContext, it) }

                mediaSession?.isActive = true;
                Log.i(logTag, "AUTO MyMediaSessionCallback stop callback");
            } else {
                Log.i(logTag, "AUTO MyMediaSessionCallback stop callback DO NOTHING");
            }

            // Cleared in both branches, so the live state can be published again by
            // onTimelineChanged.
            liveStateSent = false
        }
    }

    /**
     * Puts C.TIME_UNSET as duration when currentMediaItem.i is true, the view's duration
     * otherwise, and nothing without a view. The Bundle is set on the builder in every case.
     */
    fun applyDurationExtras(builder: PlaybackStateCompat.Builder) {
        var bundle = Bundle();
        val duration : Long? = if (videoView?.currentMediaItem?.i == true) C.TIME_UNSET
        else videoView?.duration
        duration?.let { bundle.putLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION, it); }
        builder.setExtras(bundle);
    }

    /**
     * The progress runnable is removed before the teardown so no further progress broadcasts run;
     * focus is then dropped, the session deactivated and the notification marked as paused.
     * Nothing happens without a view.
     */
    fun stopAndCloseAudio() {
        videoView?.run {
            unlistenNetworkChanges()

            progressUpdateRunnable?.let {
                progressHandler?.removeCallbacks(it)
            }

            release()
            audioFocusManager?.abandonAudioFocus()
            mediaSession?.isActive = false

            updateNotificationUI(false)
            videoView = null
            Log.i(logTag, "AUTO stopAndCloseAudio");
        }
    }

    /**
     * Advertises play and prepare by media id and by search to the connector; the prepare methods
     * only log or do nothing, and onCommand returns false for every command.
     */
    inner class PlaybackPreparer : com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector.PlaybackPreparer {
        override fun getSupportedPrepareActions(): Long {
            return PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH
        }

        override fun onPrepare(playWhenReady: Boolean) {
            Log.w(logTag,"AUTO PlaybackPreparer service onPrepare playWhenReady $playWhenReady");
        }

        override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
            Log.i(logTag,"AUTO onPrepareFromMediaId mediaId $mediaId");
        }

        override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
        }

        override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {
        }

        override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
            return false
        }
    }

    /**
     * Runs on every player state change and ad state change. During an ad, a loaded but not
     * playing ad clears the action map; otherwise CLOSE is mapped to j when d is true and
     * b(isPlaying) runs. The notification is then redrawn.
     */
    fun updatePlaybackState() {
        videoView?.run{
            if (isPlayingAd()) {
                Log.d(logTag, "updateNotificationUIWhileAdPlaying :: " + isPlaying() + " isPlayingAd " + isPlayingAd())
                if (customActionsReceiver != null) {

                    val isPlaying = isPlaying()
                    val adPlaying = isPlayingAd()
                    val actionMap = customActionsReceiver!!.a;
                    if (!isPlaying && adPlaying) {
                        actionMap.clear();
                    } else {
                        if (customActionsReceiver!!.d) {
                            actionMap["CustomActionsReceiver.CLOSE"] = customActionsReceiver!!.j;
                        }

                        customActionsReceiver!!.b(isPlaying)
                    }
                }

                videoView?.playerNotificationManager?.invalidate()
            }

            // Always publishes STATE_PLAYING with an unknown position, whatever isPlaying()
            // returns.
            var stateBuilder = PlaybackStateCompat.Builder()
                .setState(
                    PlaybackStateCompat.STATE_PLAYING,
                    C.TIME_UNSET,
                    1f,
                    C.TIME_UNSET
                )
                .setActions(
                    PlaybackStateCompat.ACTION_STOP
                )

            // Duration extras follow the same rule as in onPlay.
            applyDurationExtras(stateBuilder)
            var playbackState = stateBuilder.build()
            mediaSession?.setPlaybackState(playbackState)
        }
    }

    /**
     * Skipped without a view; passes the flag to customActionsReceiver.b and forces a notification
     * redraw.
     */
    fun updateNotificationUI(isPlaying : Boolean) {
        videoView?.run{
            Log.d(logTag, "updateNotificationUI :: $isPlaying")
            customActionsReceiver?.b(isPlaying)

            videoView?.playerNotificationManager?.invalidate()
        }
    }

}
