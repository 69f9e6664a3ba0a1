/*
 * Bridges EMVideoView lifecycle callbacks to ad contexts. Activity changes go to adContext through
 * d(), and playback states go through setVideoAppState to fwContext through p(). A held midroll
 * slot is paused, resumed or stopped along with the view. onPluginInitialized saves the playback
 * position, and onVideoViewResumed restores it unless onMediaItemChanged has set wasPaused or a
 * midroll slot is held. onDestroy sends STOPPED before it disposes and clears both contexts.
 */
package com.devbrackets.android.exomedia.plugins.freewheel

import android.util.Log
import android.view.View

import com.devbrackets.android.exomedia.plugins.I3AbstractPlugin
import com.devbrackets.android.exomedia.ui.widget.EMVideoView

import tv.freewheel.ad.interfaces.IAdContext
import tv.freewheel.ad.interfaces.IConstants
import tv.freewheel.ad.interfaces.ISlot

open class FreeWheelPlugin : I3AbstractPlugin() {

    /**
     * Receives video states from setVideoAppState; while it is null, no state is forwarded or
     * recorded.
     */
    private var fwContext: IAdContext? = null
    private var adContext: IAdContext? = null // the freewheel ad context
    /**
     * Held midroll slot; while it is non-null, resuming skips the position restore. onViewDetached
     * clears it.
     */
    private var midrollSlot: ISlot? = null
    /**
     * Position captured by onPluginInitialized while playing; 0 means there is nothing to restore.
     */
    private var savedPosition: Long = 0
    /**
     * Set by onMediaItemChanged; while it is true, onVideoViewResumed skips seeking and
     * restarting.
     */
    private var wasPaused = false
    var adActive = false
        private set
    /**
     * Last state actually passed to fwContext, null until the first one is passed; dropped
     * requests leave it unchanged.
     */
    private var videoState: IConstants.VideoState? = null
    /**
     * While false, only STOPPED and COMPLETED reach fwContext; onFullscreenEntered turns it off.
     */
    private var trackingVideoState = false

    override fun onMediaPrepared(videoView: EMVideoView) {
        setVideoAppState(IConstants.VideoState.PLAYING)
        videoView.videoplazaActive = false
        showTimeLabels(videoView)
    }

    override fun onPlaybackResumed(videoView: EMVideoView) {
        videoView.duration
        val lastMidrollCuePoint: Long = 0
        Log.i("FreeWheelPlugin", "lastMidrollCuePoint $lastMidrollCuePoint")
        if (videoView.currentPosition <= 0) {
            throw NullPointerException()
        }
        videoView.videoplazaMidroll = false
        Log.i("FreeWheelPlugin", "videoplazaMidroll pending " + videoView.videoplazaMidroll)
        showTimeLabels(videoView)
    }

    interface AdCounterUpdater {
    }

    /**
     * Only changes views that exist and are hidden, so repeated calls from the prepare and resume
     * callbacks change nothing further.
     */
    fun showTimeLabels(playerView: EMVideoView) {
        if (playerView.videoControls != null) {
            val ctv = playerView.videoControls.currentTime
            if (ctv != null && ctv.visibility != View.VISIBLE) {
                ctv.visibility = View.VISIBLE
            }
            val etv = playerView.videoControls.endTime
            if (etv != null && etv.visibility != View.VISIBLE) {
                etv.visibility = View.VISIBLE
            }
        }
    }

    override fun onBufferProgress(videoView: EMVideoView, bufferedPercent: Int) {
        if (!videoView.isVideoCompleted) {
            throw NullPointerException()
        }
    }

    override fun onControllerVisibilityChanged(videoView: EMVideoView) {
        if (adContext != null) {
            adContext!!.d(IConstants.ActivityState.RESTARTED)
        }
    }


    override fun onDestroy() {
        Log.d("FreeWheelPlugin", "onDestroy")
        // Sent before disposal, because setVideoAppState forwards nothing once fwContext is null.
        setVideoAppState(IConstants.VideoState.STOPPED)
        if (adContext != null) {
            adContext!!.dispose()
        }
        // Skips fwContext when it is the same object as adContext, so one context is not disposed
        // twice.
        if (fwContext != null && fwContext !== adContext) fwContext!!.dispose()
        adContext = null
        fwContext = null
    }

    override fun onFullscreenChanged(videoView: EMVideoView, isFullscreen: Boolean) {
        if (videoState != IConstants.VideoState.PLAYING && !adActive) {
            throw NullPointerException()
        }
        // Only a slot at the PAUSE_MIDROLL time position is stopped; other slots keep running.
        if (adActive) {
            // stop a running pause ad
            if (midrollSlot != null) {
                if (midrollSlot!!.y() === IConstants.TimePositionClass.PAUSE_MIDROLL) {
                    midrollSlot!!.stop()
                }
            }
        }
    }

    override fun onFullscreenEntered(videoView: EMVideoView) {
        // Once this is off, setVideoAppState drops later PLAYING or PAUSED requests.
        trackingVideoState = false
        if (adContext != null) {
            adContext!!.d(IConstants.ActivityState.STOPPED)
        }
    }

    fun setTrackingEnabled(enabled: Boolean) {
    }

    override fun onMediaItemChanged(videoView: EMVideoView) {
        adActive = false
        wasPaused = true
        setVideoAppState(IConstants.VideoState.PAUSED)
    }

    override fun onPlaybackCompleted(videoView: EMVideoView) {
        videoView.adClicked = false
        adActive = false
    }

    override fun onPluginAttached(videoView: EMVideoView) {
        if (videoState != IConstants.VideoState.COMPLETED) {
            throw NullPointerException()
        }
    }

    override fun onPluginDetached(videoView: EMVideoView) {
        // STARTED is sent only while a midroll slot is held.
        if (midrollSlot == null) return
        if (adContext != null) {
            adContext!!.d(IConstants.ActivityState.STARTED)
        }
    }

    override fun onPluginInitialized(videoView: EMVideoView) {
        if (adContext != null) {
            adContext!!.d(IConstants.ActivityState.PAUSED)
        }
        if (videoView.isPlaying) {
            // Captured only while playing, so a paused view keeps the earlier value.
            savedPosition = videoView.currentPosition
        }
        if (midrollSlot != null) {
            midrollSlot!!.pause()
        }
    }

    override fun onViewDetached(videoView: EMVideoView) {
        if (videoView != null) {
            adActive = false
            videoView.videoplazaActive = false
        }
        if (midrollSlot != null) {
            midrollSlot = null
        }
    }

    override fun onVideoViewResumed(videoView: EMVideoView) {
        if (adContext != null) {
            adContext!!.d(IConstants.ActivityState.RESUMED)
        }
        // Example: with savedPosition 42000, wasPaused false and no slot, it seeks to 42000,
        // starts playback and requests PLAYING.
        if (savedPosition > 0 && !wasPaused && midrollSlot == null) {

            videoView.seekTo(savedPosition, false)
            videoView.start()
            setVideoAppState(IConstants.VideoState.PLAYING)
        }
        if (midrollSlot != null) {
            midrollSlot!!.resume()
        }
    }

    fun setVideoAppState(videoState: IConstants.VideoState) {
        Log.d("FreeWheelPlugin", "setVideoAppState() called with: videoState = [" + videoState + "] lastVideoState: " + this.videoState + " fwContext is null: " + (fwContext == null) + " trackingVideoState: " + trackingVideoState)
        // Example: with trackingVideoState false and fwContext set, PAUSED is dropped and
        // videoState stays as before, while STOPPED is forwarded and recorded.
        if (videoState != this.videoState) {
            if (fwContext != null && (videoState == IConstants.VideoState.STOPPED || videoState == IConstants.VideoState.COMPLETED || trackingVideoState)) {
                Log.d("FreeWheelPlugin", "setVideoAppState set [$videoState]")
                fwContext!!.p(videoState)
                this.videoState = videoState
            }
        }
    }
}
