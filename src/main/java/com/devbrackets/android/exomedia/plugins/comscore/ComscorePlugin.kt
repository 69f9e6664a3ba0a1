/*
 * Translates video view lifecycle, ad and seek callbacks into Comscore reporting calls on
 * ComscoreHelper. A play/stop state kept in the companion object, and so shared by every plugin
 * instance, decides whether each callback reports play, pause, seek or end, or only logs a
 * repeated state. Metadata is pushed into ComscoreHelper before reporting starts: ad metadata
 * comes from adListener, and content metadata comes from the companion instance. A seek runs in
 * two steps: onBufferingUpdate sets STOP and sends seekStart, then onPlaybackResumed calls
 * resumeAfterSeek, which restarts the tag and sets the state from view.isPlaying.
 */
package com.devbrackets.android.exomedia.plugins.comscore

import android.util.Log

import com.devbrackets.android.exomedia.plugins.I3AbstractPlugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.plugins.freewheel.FreewheelReportAdListener
import com.devbrackets.android.exomedia.plugins.video.Video
import com.devbrackets.android.exomedia.ui.widget.EMVideoView

class ComscorePlugin(val isLive: Boolean) : I3AbstractPlugin() {

    /**
     * Set by onBufferingUpdate when the state is NONE or null. onPlaybackStopped sends the
     * deferred seekStart for non-live media and clears the flag.
     */
    var pendingOnSeekStart = false
    /**
     * onPlaybackStopped copies this value from the companion instance, not from the receiving
     * plugin, into ComscoreHelper.
     */
    var contentDuration = 0
    /** The ad metadata source; EMVideoView reads it as metadataHelper. */
    @JvmField var metadataHelper: FreewheelReportAdListener? = null
    /**
     * This is an alias with no storage of its own, so a write through either name changes the
     * other. onAdProgress dereferences it with !! and so needs it set before any ad progress
     * event.
     */
    var adListener: FreewheelReportAdListener?
        get() = metadataHelper
        set(value) { metadataHelper = value }
    /**
     * Set from view.video in onPlaybackStopped and on replay. onMediaPrepared does nothing while
     * it is null, and onPlaybackResumed treats null as a replay after completion.
     */
    var currentVideo: Video? = null
    var contentMetadata: HashMap<*, *>? = null

    /**
     * NONE is the start value and the value after resetState. onDestroy can also set the shared
     * state to null, which matches no constant here.
     */
    enum class ComscoreState {
        NONE,
        PLAY,
        STOP
    }

    /**
     * Forwards buffering edges to the streaming tag only when helper metadata exists. Otherwise it
     * does nothing and leaves the play/stop state unchanged.
     */
    override fun onVideoViewFocusChanged(view: EMVideoView, isBuffering: Boolean) {
        if (ComscoreHelper.hasMetadata()) {
            val streamingTag = ComscoreHelper.streamingTag
            if (streamingTag != null) {
                if (isBuffering) {
                    streamingTag.notifyBufferStart()
                } else {
                    streamingTag.notifyBufferStop()
                }
            }
        }
    }

    /**
     * Pauses reporting only when the state is PLAY. It also resets the shared position to 0,
     * unlike the pause paths that store the current position.
     */
    override fun onVideoViewAttached(view: EMVideoView) {
        Log.i(TAG, "onSetVideoUri")
        if (sComscoreState == ComscoreState.PLAY) {
            sComscoreState = ComscoreState.STOP
            sLastPosition = 0
            ComscoreHelper.pausePlayback()
            Log.i(TAG, "Enviado a Comscore: $sComscoreState")
        } else {
            Log.i(TAG, "Repeated state:  onsetvideoUti " + ComscoreState.PLAY.toString())
        }
    }

    override fun onAdProgress(isLive: Boolean, adData: PTAdEvent) {
        val secondsUntilAdEends = adData.secondsUntilAdEnds
        // The metadata is built from the seconds left in the ad, for example 12 seconds remaining
        // for a 30-second ad.
        val metadata = adListener!!.getAdMetadata(secondsUntilAdEends)
        val adType = adData.adType
        // The parameter isLive only affects this logged type code. The playVideoAd2 call below
        // uses the constructor's isLive.
        Log.i("ComscoreHelper", "addCustomAdMetadata adType " + resolveAdType(adType, isLive))
        ComscoreHelper.adMetadata = metadata
        // Because the state is forced to NONE first, the check below passes and playVideoAd2 runs
        // with false on every progress event.
        sComscoreState = ComscoreState.NONE
        if (sComscoreState != ComscoreState.PLAY) {
            sComscoreState = ComscoreState.PLAY
            ComscoreHelper.playVideoAd2(adType, this.isLive, false)
        }
    }

    /**
     * Re-reports the ad with the last argument true and leaves sComscoreState as it is.
     */
    override fun onAdTypeChanged(adType: String) {
        if (ComscoreHelper.hasMetadata()) {
            Log.i(TAG, "onAdResume")
            ComscoreHelper.playVideoAd2(adType, isLive, true)
        }
    }

    /**
     * Acts only while an ad is active, and pauses only if the state is PLAY. The adClicked flag is
     * cleared only in that paused case.
     */
    override fun onPlaybackStarted(view: EMVideoView) {
        Log.i(TAG, "ComscorePlugin onClick")
        if (!view.videoplazaActive) {
            return
        }
        if (ComscoreHelper.hasMetadata() && sComscoreState == ComscoreState.PLAY) {
            sComscoreState = ComscoreState.STOP
            ComscoreHelper.pausePlayback()
            view.adClicked = false
        }
    }

    /**
     * The first branch pushes ad metadata while an ad is active, and the second pushes content
     * metadata otherwise. Content play is then reported only when no ad is active, and last a
     * seekStart deferred by onBufferingUpdate is flushed.
     */
    override fun onPlaybackStopped(view: EMVideoView) {
        Log.i(TAG, "ComscorePlugin onPrepared view.isPlayingAnAd: " + view.isPlayingAnAd)
        Log.i(TAG, "ComscorePlugin onPrepared addCustomContentMetadata publi: " + view.videoplazaActive)
        currentVideo = view.video
        if (view.videoplazaActive) {
            if (adListener != null) {
                val metadata = adListener!!.getAdMetadata(view.currentAdDurationInSeconds)
                // This local shadows the property only inside this block. playContent below still
                // uses the constructor's isLive.
                val isLive = view.currentMediaItem.isLive
                Log.i("ComscoreHelper", "addCustomAdMetadata adType " + resolveAdType(view.playingAdType, isLive))
                ComscoreHelper.adMetadata = metadata
            }
        } else {
            if (instance != null) {
                val metadata = instance!!.contentMetadata
                val contentDuration = instance!!.contentDuration
                Log.i("ComscoreHelper", "addCustomContentMetadata")
                ComscoreHelper.contentMetadata = metadata
                ComscoreHelper.contentDuration = contentDuration
                Log.i("ComscoreHelper", "addCustomContentMetadata contentMetadata value is $metadata")
            }
        }
        if (!view.videoplazaActive) {
            sComscoreState = ComscoreState.PLAY
            ComscoreHelper.playContent(view.playingAdType, isLive)
            Log.i(TAG, "Enviado a Comscore:  onPrepared $sComscoreState")
        }
        Log.i(TAG, "ComscorePlugin onPrepared pendingOnSeekStart $pendingOnSeekStart")
        if (pendingOnSeekStart) {
            if (!view.currentMediaItem.isLive) {
                ComscoreHelper.seekStart()
            }
            pendingOnSeekStart = false
        }
    }

    /**
     * Ends the content before removing the tag, and leaves sComscoreState unchanged.
     */
    override fun onFullscreenEntered(view: EMVideoView) {
        ComscoreHelper.endContent()
        ComscoreHelper.removeStreamingTag()
    }

    /**
     * Stores the position in milliseconds before pausing, for example 4500 at 4.5 seconds, and
     * does so only when metadata exists and the state is PLAY.
     */
    override fun onMediaItemChanged(view: EMVideoView) {
        Log.i(TAG, "ComscorePlugin onPause")
        if (ComscoreHelper.hasMetadata() && sComscoreState == ComscoreState.PLAY) {
            sLastPosition = view.currentPosition.toInt()
            sComscoreState = ComscoreState.STOP
            ComscoreHelper.pausePlayback()
            Log.i(TAG, "Enviado a Comscore: $sComscoreState")
        } else {
            Log.i(TAG, "Repeated state: NOW PAUSED")
        }
    }

    override fun onVideoViewResumed(view: EMVideoView) {
        Log.i(TAG, "ComscorePlugin onResumeFromActivity")
    }

    /**
     * Starts content reporting only if a video was captured, helper content metadata exists, no ad
     * is active and the state is not already PLAY.
     */
    override fun onMediaPrepared(view: EMVideoView) {
        if (currentVideo == null) {
            return
        }
        Log.i(TAG, "ComscorePlugin onStart *************************************************")
        if (sComscoreState != ComscoreState.PLAY && ComscoreHelper.contentMetadata != null && !view.videoplazaActive) {
            sComscoreState = ComscoreState.PLAY
            ComscoreHelper.playContent(view.playingAdType, isLive)
            Log.i(TAG, "Enviado a Comscore:  onStart $sComscoreState")
        } else {
            Log.i(TAG, "Repeated state: onStart WAS previously STARTED")
        }
    }

    /**
     * Pauses unless the state is already STOP, so NONE also pauses. endContent is sent only for
     * completed non-live media. The tag is always removed and currentVideo cleared, which sends
     * the next onPlaybackResumed with metadata down the replay path.
     */
    override fun onViewDetached(view: EMVideoView) {
        Log.i(TAG, "onCloseMedia view.isVideoCompleted() " + view.isVideoCompleted)
        if (sComscoreState != ComscoreState.STOP) {
            sComscoreState = ComscoreState.STOP
            sLastPosition = view.currentPosition.toInt()
            ComscoreHelper.pausePlayback()
            Log.i(TAG, "Enviado a Comscore: $sComscoreState")
        } else {
            Log.i(TAG, "Repeated state: " + ComscoreState.STOP.toString())
        }
        if (view.currentMediaItem != null && !view.currentMediaItem.isLive && view.isVideoCompleted) {
            ComscoreHelper.endContent()
        }
        ComscoreHelper.removeStreamingTag()
        currentVideo = null
    }

    override fun onBufferingUpdate(view: EMVideoView, positionBeforeSeek: Long) {
        Log.i(TAG, "ComscorePlugin onSeek start $positionBeforeSeek")
        // A completed video that is already paused would otherwise report a second stop.
        if (view.isVideoCompleted && ComscoreHelper.isPaused) {
            Log.i(TAG, "ComscorePlugin onSeek avoid sending stop again")
            return
        }
        Log.i(TAG, "ComscorePlugin onSeek sComscoreState $sComscoreState")
        // NONE or null marks the seek as pending. The next check then returns early, so
        // onPlaybackStopped sends the seekStart later instead.
        if (sComscoreState == ComscoreState.NONE || sComscoreState == null) {
            pendingOnSeekStart = true
        }
        if (sComscoreState != ComscoreState.PLAY && sComscoreState != ComscoreState.STOP) {
            Log.i(TAG, "ComscorePlugin onSeek REPEATED seek?")
            Log.i(TAG, "Repeated state: " + ComscoreState.STOP.toString())
            return
        }
        sComscoreState = ComscoreState.STOP

        // Integer milliseconds divided by 1000f gives 0 only at exactly 0 ms; for example, 999
        // gives 0.999. Both branches send seekStart for non-live media, and they differ only in
        // whether the position stored is 0 or the current one.
        if (view.currentPosition.toInt() / 1000.0f == 0f) {
            if (!view.currentMediaItem.isLive) {
                ComscoreHelper.seekStart()
            }
            Log.i(TAG, "Enviado a Comscore: " + sComscoreState + " " + sLastPosition / 1000.0f)
            sLastPosition = 0
        } else {
            sLastPosition = view.currentPosition.toInt()
            if (!view.currentMediaItem.isLive) {
                ComscoreHelper.seekStart()
            }
            Log.i(TAG, "Enviado a Comscore: $sComscoreState")
        }
    }

    /**
     * There are three cases. With no current video and with metadata, it re-creates the tag and
     * replays the full content. With a current video and metadata, it only notifies play. Without
     * metadata, it only logs.
     */
    override fun onPlaybackResumed(view: EMVideoView) {
        Log.i(TAG, "ComscorePlugin onSeekComplete currentVideo")
        if (currentVideo == null && ComscoreHelper.hasMetadata()) {
            Log.i(TAG, "ComscorePlugin onSeekComplete isVideoCompleted, replay content video")
            ComscoreHelper.initStreamingTag()
            currentVideo = view.video
            resumeAfterSeek(view, false)
        } else if (ComscoreHelper.hasMetadata()) {
            resumeAfterSeek(view, true)
        } else {
            Log.i(TAG, "Repeated state: " + ComscoreState.PLAY.toString())
        }
    }

    /**
     * For non-live media the tag restarts from the current position. Play is then reported, and
     * the state is set from the real player state, so a paused player ends up in STOP after
     * pausePlayback.
     */
    fun resumeAfterSeek(view: EMVideoView, playJustVideo: Boolean) {
        if (!view.currentMediaItem.isLive) {
            val position = view.currentPosition
            val streamingTag = ComscoreHelper.streamingTag
            if (streamingTag != null) {
                streamingTag.startFromPosition(position)
                Log.i("ComscoreHelper", "ComscorePlugin notifySeekEnded startFromPosition position: $position")
            }
        }
        if (playJustVideo) {
            Log.d("ComscoreHelper", "playJustVideoContent() called")
            val streamingTag = ComscoreHelper.streamingTag
            // Play is sent only if both the tag and the content metadata exist. Otherwise isPaused
            // keeps its earlier value.
            if (streamingTag != null && ComscoreHelper.contentMetadata != null) {
                streamingTag.notifyPlay()
                ComscoreHelper.isPaused = false
            }
        } else {
            ComscoreHelper.playContentMedia(isLive)
        }
        if (!view.isPlaying) {
            ComscoreHelper.pausePlayback()
            sComscoreState = ComscoreState.STOP
        } else {
            sComscoreState = ComscoreState.PLAY
        }
        Log.i(TAG, "Enviado a Comscore:  onSeekComplete " + sComscoreState + " " + view.currentPosition.toInt() / 1000.0f)
    }

    /**
     * Handles completion. A PLAY state becomes STOP, and the content is ended and the tag removed
     * only when neither an ad nor a midroll is active.
     */
    override fun onPluginAttached(view: EMVideoView) {
        Log.i(TAG, "ComscorePlugin onCompletion view.videoplazaActive is " + view.videoplazaActive)
        Log.i(TAG, "ComscorePlugin onCompletion view.videoplazaPreroll is " + view.videoplazaPreroll)
        Log.i(TAG, "ComscorePlugin onCompletion view.videoplazaMidroll is " + view.videoplazaMidroll)
        if (sComscoreState != null)
            Log.i(TAG, "ComscorePlugin onCompletion sComscoreState is $sComscoreState")
        else
            Log.i(TAG, "ComscorePlugin onCompletion sComscoreState is null")
        if (sComscoreState == ComscoreState.PLAY) {
            sComscoreState = ComscoreState.STOP
            if (!view.videoplazaActive && !view.videoplazaMidroll) {
                ComscoreHelper.endContent()
                Log.i(TAG, "ComscorePlugin onCompletion resets streamingTag")
                ComscoreHelper.removeStreamingTag()
            }

            Log.i(TAG, "Enviado a Comscore: $sComscoreState")
        } else {
            Log.i(TAG, "Repeated state: " + ComscoreState.STOP.toString())
        }
        Log.i(TAG, "ComscorePlugin onCompletion view.videoplazaPostroll= " + view.videoplazaPostroll + " view.videoplazaMidroll= " + view.videoplazaMidroll + " view.videoplazaPreroll= " + view.videoplazaPreroll)
        // The captured video is kept while an ad is active or a postroll follows, so later
        // callbacks still see it.
        if (view.videoplazaActive || view.videoplazaPostroll) {
            Log.i(TAG, "ComscorePlugin onCompletion terminó una publi preroll (o el contenido si hay midrolles y/o postrolles)")
        } else {
            currentVideo = null
        }
    }

    /**
     * Pauses only from PLAY; any other state, including null, is just logged.
     */
    override fun onMediaReleased() {
        if (sComscoreState == ComscoreState.PLAY) {
            sComscoreState = ComscoreState.STOP
            ComscoreHelper.pausePlayback()
            Log.i(TAG, "Enviado a Comscore: $sComscoreState")
        } else {
            Log.i(TAG, "Repeated state: NOW PAUSED")
        }
    }

    override fun onPluginInitialized(view: EMVideoView) {
        Log.i(TAG, "view.adClicked " + view.adClicked)
        Log.i(TAG, "ComscoreHelper.hasAnyMetadata() " + ComscoreHelper.hasMetadata())

        // Like the other pause paths, this needs both metadata and a PLAY state, so a second call
        // does not pause twice.
        if (ComscoreHelper.hasMetadata() && sComscoreState == ComscoreState.PLAY) {
            sComscoreState = ComscoreState.STOP
            ComscoreHelper.pausePlayback()
        }
    }

    /**
     * Clears the shared instance and sets the state to null under the class lock.
     * onBufferingUpdate treats null like NONE, and resetState restores NONE.
     */
    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        synchronized(ComscorePlugin::class.java) {
            if (instance != null) {
                instance = null
            }

            if (sComscoreState != null) {
                sComscoreState = null
            }
        }
    }

    /**
     * The exception is thrown and caught locally, so this always prints a message and returns
     * null.
     */
    public fun clone(): Any? {
        try {
            throw CloneNotSupportedException()
        } catch (e: CloneNotSupportedException) {
            println("No se puede clonar un objeto singleton")
            return null
        }
    }

    override fun isAdPlaying(): Boolean {
        return true
    }

    companion object {
        private val TAG = "ComscorePlugin"
        var instance: ComscorePlugin? = null
        /**
         * Shared by all plugin instances, so a state change made by one plugin is seen by every
         * other.
         */
        var sComscoreState: ComscoreState? = ComscoreState.NONE
        /**
         * Milliseconds taken from view.currentPosition when pausing or seeking, and set to 0 on
         * attach or when a seek starts at 0.
         */
        var sLastPosition = 0

        @JvmStatic
        fun resetState() {
            sComscoreState = ComscoreState.NONE
        }

        // Maps the ad position to the Comscore media type code
        @JvmStatic
        fun resolveAdType(adType: String, isLive: Boolean): Int {
            // Live media always gives 221, whatever the ad type. Otherwise "pre" gives 211, "mid"
            // 212 and "post" 213, and any other string, for example "", falls through to 200.
            if (isLive) {
                return 221
            } else {
                if (adType == "pre") {
                    return 211
                } else if (adType == "mid") {
                    return 212
                } else if (adType == "post") {
                    return 213
                }
                return 200
            }
        }
    }
}
