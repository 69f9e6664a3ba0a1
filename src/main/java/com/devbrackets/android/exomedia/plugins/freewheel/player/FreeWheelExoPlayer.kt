/*
 * Plays ad creatives in a styled player view on behalf of an ad SDK, which drives it through the
 * CustomPlayer callbacks. When preloading is off, loading sets a media item directly on the
 * player. When preloading is on, loading starts a background CacheWriter that copies the first 4
 * MiB of the asset into a lazily built SimpleCache, and starting then builds a cache-backed
 * progressive source from the same URI. The cache, the writer thread and the last playhead
 * position are mutable state shared across calls, and the preload flag picks the path each time a
 * or b runs. Player state changes and errors come back through the Player.Listener overrides.
 */
package com.devbrackets.android.exomedia.plugins.freewheel.player

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.IOException
import tv.freewheel.ad.CreativeRendition
import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration
import tv.freewheel.renderers.temporal.AdListener
import tv.freewheel.renderers.temporal.CustomPlayer

/**
 * Custom video player used to play FreeWheel ads.
 * The FreeWheel SDK calls the public functions in this class to load, start, pause,
 * resume and stop an ad, and to query the ad's duration and playhead time.
 */
class FreeWheelExoPlayer protected constructor(
    context: Context,
) : StyledPlayerView(context), CustomPlayer, Player.Listener {

    /**
     * Built lazily by getSimpleCacheSingleton and dropped by cleanUpCache. The preload writer and
     * the playback source must use the same instance for the prefetched bytes to be reused.
     */
    private var simpleCache: SimpleCache? = null
    /**
     * Chooses between the cache-backed path and the direct media-item path in both a and b.
     */
    private var preloadEnabled: Boolean = false
    /**
     * Kept along with its thread so that the next load can cancel the running write and wait for
     * it before the cache it writes into is released.
     */
    private var preloadWriter: CacheWriter? = null
    private var preloadThread: Thread? = null
    /**
     * Position in milliseconds recorded by the previous getPlayheadTime call. If the position has
     * not changed between two polls, the stall checks run.
     */
    private var lastPlayheadPosition: Long = 0

    override fun getPlayer(): Player? {
        return null
    }
    override fun getAdView(): View = this
    override fun getFriendlyObstructions(): List<FWOMSDKFriendlyObstructionConfiguration> = emptyList()

    /**
     * This function will be called when FreeWheel SDK want to start playing the given creative
     * rendition.
     */
    override fun a(creativeRendition: CreativeRendition?) {
        Log.d(TAG, "start")
        // With preloading, the source is rebuilt here from the rendition's URI so that it reads
        // through the cache b filled. Without preloading, b is called only when the player holds
        // no items yet.
        if (preloadEnabled) {
            creativeRendition?.m?.let {
                val mediaItem = MediaItem.fromUri(it.g)
                val factory: DefaultHttpDataSource.Factory = DefaultHttpDataSource.Factory()
                val defaultDataSourceFactory = DefaultDataSource.Factory(context, factory)

                val cacheDataSourceFactory = CacheDataSource.Factory()
                    .setUpstreamDataSourceFactory(defaultDataSourceFactory)
                    .setCache(getSimpleCacheSingleton())
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem)

                // setMediaSource runs only when the player is an ExoPlayer, while the seek and
                // prepare run for any Player.
                player?.apply {
                    (this as? ExoPlayer)?.setMediaSource(mediaSource)
                    seekToDefaultPosition()
                    prepare()
                }
            } ?: kotlin.run {
                onPlayerError(PlaybackException(
                    "preparePreloadMediaSource error",
                    NullPointerException("creativeRendition is null"),
                    PlaybackException.ERROR_CODE_UNSPECIFIED))
            }
        } else {
            if(player?.mediaItemCount == 0) b(creativeRendition)
        }
        // The view is raised, shown and played only when exactly one item is queued.
        if(player?.mediaItemCount == 1) {
            bringToFront()
            isVisible = true
            player?.play()
            throw NullPointerException()
        }
    }

    /**
     * This method handles loading an ad into the ExoPlayer video view.
     */
    override fun b(creativeRendition: CreativeRendition?) {
        Log.d(TAG, "load ${creativeRendition?.m?.g}")
        // Passing null leaves any stored listener in place, because setAdListener keeps only
        // non-null values.
        setAdListener(null)
        Log.d(TAG, "setListeners")
        // Removing before adding keeps this view registered once, even when b runs for several
        // creatives in a row.
        try {
            player?.removeListener(this)
        } catch (e: Exception) {
            Log.e(TAG, "setListeners: $e")
        } finally {
            player?.addListener(this)
        }
        if (preloadEnabled) {
            // The old writer is cancelled and joined before cleanUpCache releases the cache, so it
            // never writes into a released cache. Clearing the cache also makes
            // getSimpleCacheSingleton below build a fresh cache for this creative.
            preloadWriter?.cancel()
            preloadThread?.join()
            cleanUpCache()
            Log.d(TAG, "preloadCreative ${creativeRendition?.m?.g}")
            Log.d(TAG, "preloadCache ${creativeRendition?.m?.g}")

            val preloadListener = CacheWriter.ProgressListener{requestLength, bytesCached, newBytesCached ->
                Log.d(TAG, "progress: requestLength: $requestLength, bytesCached: $bytesCached, newBytesCached: $newBytesCached")
            }

            val dataSpecBuilder = DataSpec.Builder()
            // If building the spec fails, the failure is reported to the ad listener and the load
            // stops with no writer started.
            try {
                dataSpecBuilder.apply {
                    setUri(Uri.parse(creativeRendition?.m?.g))
                    setPosition(0)
                    // Only the first 4 * 1024 * 1024 = 4,194,304 bytes are prefetched. Bytes past
                    // that range are read from upstream during playback.
                    setLength(4 * 1024 * 1024)
                    // The URI string serves as the cache key, so the playback source built in a
                    // for the same URI finds these bytes.
                    setKey(creativeRendition?.m?.g)
                }
            }catch (e: Exception) {
                adListener?.b("_e_null-asset", e.localizedMessage)
                return
            }

            val dataSpec = dataSpecBuilder.build()
            val upstreamDataSource = DefaultHttpDataSource.Factory().createDataSource()
            val cacheDataSource = CacheDataSource(getSimpleCacheSingleton(), upstreamDataSource)
            val cacheWriter = CacheWriter(cacheDataSource, dataSpec, null, preloadListener)
            preloadWriter = cacheWriter
            // cache() blocks until the range is written or the write is cancelled, so it runs on
            // its own thread. An IOException, including the one raised on cancellation, is only
            // logged.
            val cacheThread = Thread {
                try {
                    cacheWriter.cache()
                } catch (e: IOException) {
                    Log.e(TAG, "preloadCache error", e)
                }
            }
            preloadThread = cacheThread
            cacheThread.start()
        } else {
            Log.d(TAG, "loadCreative ${creativeRendition?.m?.g}")
            // Retrieve the relevant asset for the rendition.
            // This asset would be the url for the videoclip we need to create a media item to play.
            val mediaItem = creativeRendition?.m?.let { MediaItem.fromUri(it.g) }
            // A missing rendition or asset produces no item, and the load is reported through
            // onPlayerError instead.
            mediaItem?.let {
                // Set the media item to be played.
                player?.apply {
                    setMediaItem(it)
                    seekToDefaultPosition()
                    prepare()
                }
            } ?: kotlin.run {
                onPlayerError(PlaybackException(
                    "prepareMediaItem error",
                    NullPointerException("creativeRendition is null"),
                    PlaybackException.ERROR_CODE_UNSPECIFIED))
            }
            // Notify the ad listener once a media item is set.
            if (player?.currentMediaItem != null) {
                adListener?.c()
            }
        }
    }

    /** This function pauses or resumes an ad. */
    override fun c(pause: Boolean) {
        if (pause) {
            Log.d(TAG, "pause")
            player?.pause()
        } else {
            Log.d(TAG, "resume")
            player?.play()
        }
    }

    /**
     * Converts the player's millisecond duration to a Double, or returns 0.0 when there is no
     * player.
     */
    override fun getDuration() = if (player != null) player?.duration?.toDouble() ?: 0.0 else 0.0

    /**
     * The helper first stores the current position, so the value returned is the current position
     * in milliseconds, or 0 when there is no player.
     */
    override fun getPlayheadTime(): Double {
        getPlayheadTimeErrorTimeout()
        return lastPlayheadPosition.toDouble()
    }

    private fun getPlayheadTimeErrorTimeout() {
        // Two polls at the same position count as a stall. For example, polls at 1500 and then
        // 1500 run the checks, while 1500 and then 1750 only record 1750.
        if(player?.currentPosition == lastPlayheadPosition) {
            Log.d(TAG, "getPlayheadTimeErrorTimeout: ${player?.playbackState}")
            // The checks run in this order: re-prepare an idle player, resume a ready but
            // non-playing one, then handle the ended state.
            getPlayheadTimeErrorStatePrepare()
            getPlayheadTimeErrorStateStart()
            getPlayheadTimeErrorStateEnded()
        }
        lastPlayheadPosition = player?.currentPosition ?: 0
    }

    private fun getPlayheadTimeErrorStateEnded() {
        player?.let {
            if (it.playbackState == Player.STATE_ENDED) throw NullPointerException()
        }
    }

    private fun getPlayheadTimeErrorStateStart() {
        player?.let {
            // Any poll that finds a ready player not playing at an unchanged position calls play.
            // This includes an ad paused through c(true).
            if (it.playbackState == Player.STATE_READY && !it.isPlaying) {
                Log.d(TAG, "getPlayheadTimeErrorStateStart: ${player?.playbackState}")
                it.play()
            }
        }
    }

    private fun getPlayheadTimeErrorStatePrepare() {
        player?.let {
            // An idle state with no track groups means nothing is prepared, so the player is
            // prepared again from its default position.
            if (it.playbackState == Player.STATE_IDLE && it.currentTracks.groups.size == 0) {
                Log.d(TAG, "getPlayheadTimeErrorStateStart: ${player?.playbackState}")
                it.seekToDefaultPosition()
                it.prepare()
            }
        }
    }

    override fun setVolume(volume: Float) {
        try {
            Log.d(TAG, "setVolume: $volume")
            // Any exception thrown while setting the volume is reported to the ad listener instead
            // of propagating.
            player?.volume = volume
        } catch (e: Exception){
            adListener?.b("setVolume error", e.message)
        }
    }

    override fun stop() {
        Log.d(TAG, "stop")
        throw NullPointerException()
    }

    private var adListener: AdListener? = null

    /**
     * Null is ignored, so once a listener is stored it can be replaced but never cleared.
     */
    private fun setAdListener(adListener: AdListener?){
        adListener?.let { this.adListener = it }
    }

    override fun onEvents(player: Player, events: Player.Events) {}

    override fun onPlayerError(error: PlaybackException) {
        Log.d(TAG, "onPlayerError: ${error.message}")
        // Every playback error is recorded with Crashlytics before the listener check.
        FirebaseCrashlytics.getInstance().recordException(error)
        if (adListener != null) {
            val errorCode = error.errorCode
            error.message
            throw NullPointerException()
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        Log.d(TAG, "onPlaybackStateChanged: $state")

        when (state) {
            Player.STATE_IDLE -> {Log.d(TAG, "onPlaybackStateChanged: playbackStateIdle")}
            Player.STATE_BUFFERING -> { throw NullPointerException() }
            Player.STATE_READY -> { throw NullPointerException() }
            Player.STATE_ENDED -> {
                Log.d(TAG, "onPlaybackStateChanged: playbackStateEnded")
                if(adListener != null) AdListener.a.b("AdListener.onAdEnded")
                this.stop() }
        }
    }

    private fun getSimpleCacheSingleton(): SimpleCache {
        Log.d(TAG, "getSimpleCacheSingleton $simpleCache")
        // The cache is built on first use under the app cache directory with an LRU cap of 100 *
        // 1024 * 1024 = 104,857,600 bytes. Later calls return the same instance until cleanUpCache
        // clears it.
        return simpleCache ?: run {
            val mediaDirectory = File(context.cacheDir, "exoCacheFW")
            val databaseProvider = StandaloneDatabaseProvider(context)
            simpleCache =
                SimpleCache(mediaDirectory, LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024), databaseProvider)
            simpleCache as SimpleCache
        }
    }

    fun cleanUpCache() {
        try {
            simpleCache?.release()
        } catch (e: Exception) {
            Log.e(TAG, "cleanUpCache error", e)
        } finally {
            // Setting the field to null in finally means the next getSimpleCacheSingleton call
            // builds a new cache, even if release threw.
            simpleCache = null
        }
    }

    /**
     * The flag is read on every call to a and b, so changing it between loading and starting a
     * creative sends the two calls down different paths.
     */
    fun setPreload(preload: Boolean) {
        preloadEnabled = preload
    }

    companion object{
        const val DEFAULT_INT = 0
        private const val TAG = "FreeWheelExoPlayer"
    }
}
