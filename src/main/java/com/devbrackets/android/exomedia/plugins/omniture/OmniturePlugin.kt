/*
 * Converts player callbacks into media-tracking calls on OmnitureTracker and Adobe Analytics
 * actions, using a small state machine of OmnitureState values plus the last OmnitureEvent sent.
 * The state, event, data and lastPosition live in the companion object, so every instance reads
 * and writes the same values. Most callbacks skip content tracking while view.videoplazaActive is
 * set. Positions are read in milliseconds from view.currentPosition and divided by 1000f to give
 * seconds. A session typically opens (openMedia), plays, stops and closes, and onViewDetached or
 * onPluginAttached reset state, event and flags so the next media starts from NONE. The data
 * property must be assigned before any callback that reads it.
 */
package com.devbrackets.android.exomedia.plugins.omniture

import android.util.Log
import com.adobe.mobile.Analytics
import com.devbrackets.android.exomedia.plugins.I3AbstractPlugin
import com.devbrackets.android.exomedia.ui.widget.EMVideoView

@Deprecated("Deprecated")
class OmniturePlugin : I3AbstractPlugin() {

    /**
     * Always throws and catches CloneNotSupportedException itself, prints a message and returns
     * null, so callers get null and never a copy.
     */
    fun clone(): Any? {
        try {
            throw CloneNotSupportedException()
        } catch (e: CloneNotSupportedException) {
            println("No se puede clonar un objeto singleton")
        }

        return null
    }

    /**
     * With no ad active, a PLAY session is first stopped as completed, then any state other than
     * CLOSE is closed and event, state and both flags are reset, so the next callback can open a
     * fresh session.
     */
    override fun onPluginAttached(view: EMVideoView) {
        Log.i("OmniturePlugin", "OmniturePlugin onCompletion")
        if (!view!!.videoplazaActive) {
            if (state == OmnitureState.PLAY) {
                state = OmnitureState.STOP
                // Rounds up to whole seconds: 12345 ms gives 12.345 and then 13.0. The other
                // stopMedia calls here pass the unrounded quotient.
                val endTime = Math.ceil((view.currentPosition.toInt() / 1000f).toDouble()).toFloat()
                // These puts change the shared contextData map, so the values also ride along on
                // every later action that passes it.
                data.contextData!!.put("prop78", "no aplica")
                data.contextData!!.put(
                    "evar78",
                    "no aplica"
                )

                // NO_MORE_EVENTS suppresses only the Videocompletes action; stopMedia below still
                // runs.
                if (event !== OmnitureEvent.NO_MORE_EVENTS) {
                    event = OmnitureEvent.EVENT32
                    trackAction("Videocompletes", data.contextData!!)
                }
                OmnitureTracker.stopMedia(data, endTime)
                Log.i("OmniturePlugin", "Enviado a OMNITURE: $state")
            }
            // Because the reset below sets state to NONE, this else branch is taken only when
            // state was already CLOSE on entry.
            if (state !== OmnitureState.CLOSE) {
                state = OmnitureState.CLOSE
                OmnitureTracker.closeMedia(
                    view.currentPosition.toInt(),
                    data,
                    event
                )
                Log.i("OmniturePlugin", "resetCloseFlags")
                event = OmnitureEvent.NONE
                state = OmnitureState.NONE
                closeFlag = false
                videoViewsSent = false
                Log.i("OmniturePlugin", "Enviado a OMNITURE: $state")
            } else {
                Log.i("OmniturePlugin", "Repeated state: " + OmnitureState.CLOSE)
            }
        }
    }

    override fun onBufferingUpdate(view: EMVideoView, bufferPosition: Long) {
        Log.i("OmniturePlugin", "OmniturePlugin onSeek")

        if (!view!!.videoplazaActive) {
            // A PLAY session is only stopped once playback has moved: with lastPosition 0 and
            // currentPosition 0 it stays PLAY, while 500 ms gives 0.5 > 0 and stops it.
            if (state == OmnitureState.PLAY && (lastPosition > 0 || view.currentPosition.toInt() / 1000f > 0f)) {
                state = OmnitureState.STOP
                // At position zero lastPosition is cleared, so a later onMediaPrepared from STOP
                // uses playMedia rather than playAndTrackClick.
                if ((view.currentPosition.toInt() / 1000f) == 0.000f) {
                    Log.i("OmniturePlugin", "Enviado a OMNITURE: " + state.toString() + " " + lastPosition / 1000f)
                    lastPosition = 0
                } else {
                    lastPosition = view.currentPosition.toInt()
                    Log.i("OmniturePlugin", "Enviado a OMNITURE: " + state.toString() + " " + view.currentPosition.toInt() / 1000f)
                }

                OmnitureTracker.stopMedia(data, view.currentPosition.toInt() / 1000f)
            } else {
                Log.i("OmniturePlugin", "Repeated state: " + OmnitureState.STOP.toString())
            }
            if (!view.videoplazaPostroll) {
                // The state may have just become STOP above. Pause-seek marking needs no EVENT5 or
                // EVENTPAUSESEEK event, a state other than OPEN, and either a recorded event or a
                // nonzero bufferPosition.
                if (
                    (event !== OmnitureEvent.EVENT5) &&
                    (state !== OmnitureState.OPEN) &&
                    (event !== OmnitureEvent.EVENTPAUSESEEK) &&
                    ((event !== OmnitureEvent.NONE) || (bufferPosition != 0L))
                ) {
                    // The pending flag makes the next onPlaybackResumed skip its
                    // ClickPlayVideoSeek action once; that method clears it on every call.
                    if ((event !== OmnitureEvent.NO_MORE_EVENTS) &&
                        (state !== OmnitureState.CLOSE) &&
                        (view.currentPosition <= 0)) {
                        seekPausePending = true;
                    }
                    // During a preroll the event is left unchanged, so no pause-seek pairing
                    // starts.
                    if (!view.videoplazaPreroll) {
                        event = OmnitureEvent.EVENTPAUSESEEK
                        Log.i("OmniturePlugin", "OmniturePlugin onSeek EVENTPAUSESEEK")
                    }
                }
            }
            // Runs whenever no ad is active, whichever branch above was taken.
            OmnitureTracker.stopPlayedTimeCounter2()
        }
        // Runs even while an ad is active.
        if (bufferPosition == 0L) {
            lastPosition = 0
        }
    }

    /**
     * VideoViews is attempted first, even during an ad. The early return during an ad also skips
     * stamping playStartTime.
     */
    override fun onMediaPrepared(view: EMVideoView) {
        Log.i("OmniturePlugin", "OmniturePlugin onStart")

        trackVideoViews(view)

        if (view!!.videoplazaActive){
            return;
        }

		if ((state === OmnitureState.STOP) ||
				(state === OmnitureState.NONE)) {
			// Example: a STOP with lastPosition 30000 resumes through playAndTrackClick at 30.0.
			// From NONE, playMedia is always used, even when a position is stored.
			if (lastPosition > 0 && state !== OmnitureState.NONE){
				OmnitureTracker.playAndTrackClick(data, (lastPosition / 1000f).toFloat());
			} else {
				OmnitureTracker.playMedia(event, data, view.currentPosition.toInt() / 1000f)
			}
			state = OmnitureState.PLAY
			Log.i("OmniturePlugin", "Enviado a OMNITURE: $state  " + view.currentPosition.toInt() / 1000f)
		} else {
			Log.i("OmniturePlugin", "Repeated state: NOW STARTED")
		}

		Log.d("OmnitureTracker", "startPlayedTimeCounter() called");
		// Wall-clock milliseconds; onPlaybackPaused sets it back to zero.
		OmnitureTracker.playStartTime = System.currentTimeMillis()
    }

	/**
	 * Set by onBufferingUpdate and cleared at the end of onPlaybackResumed, including its early
	 * return during an ad.
	 */
	var seekPausePending: Boolean = false;

	override fun onPlaybackResumed(view: EMVideoView) {
        Log.i("OmniturePlugin", "OmniturePlugin onSeekComplete at: " + view!!.currentPosition)

        if (view.videoplazaActive) {
            seekPausePending = false
            return
        }

        // From CLOSE or NONE the media is reopened and played in one call, so OPEN is replaced by
        // PLAY before the method returns.
        if (state === OmnitureState.CLOSE || state === OmnitureState.NONE) {
            view.context
            OmnitureTracker.openMedia(data, true)
            // The double negation means event === NONE, so VideoViews is only attempted when no
            // event has been recorded yet.
            if (!(event !== OmnitureEvent.NONE)) {
                Log.i("OmniturePlugin", "OmniturePlugin mediaOpen trackAction onSeekCompleteVideoViews")
                trackVideoViews(view)
            }
            state = OmnitureState.OPEN
            Log.i("OmniturePlugin", "Enviado a OMNITURE: $state")

            OmnitureTracker.playMedia(event, data, view.currentPosition.toInt() / 1000f)
            state = OmnitureState.PLAY
            Log.i("OmniturePlugin","Enviado a OMNITURE: $state ${view.currentPosition.toInt() / 1000f}")
        } else
            if (state === OmnitureState.STOP) {
                if (view.isPlaying) {
                    val startTime = view.currentPosition.toInt() / 1000f
                    OmnitureTracker.playAndTrackClick(data, startTime)
                    state = OmnitureState.PLAY
                    Log.i("OmniturePlugin","Enviado a OMNITURE: $state $startTime");
                }

                // Completion after a STOP runs the full sequence of Videocompletes, stopMedia and
                // closeMedia, ending in CLOSE with event NONE. Unlike onViewDetached, closeFlag
                // and videoViewsSent keep their values.
                if (view.isVideoCompleted) {
                    val endTime = view.currentPosition.toInt() / 1000f

                    data.contextData!!.put("prop78", "no aplica")
                    data.contextData!!.put(
                        "evar78",
                        "no aplica"
                    )

                    if (event !== OmnitureEvent.NO_MORE_EVENTS) {
                        event = OmnitureEvent.EVENT32
                        trackAction("Videocompletes", data.contextData!!)
                    }

                    OmnitureTracker.stopMedia(data, endTime)
                    state = OmnitureState.STOP
                    Log.i("OmniturePlugin", "Enviado a OMNITURE: $state " + view.currentPosition.toInt() / 1000f)
                    OmnitureTracker.closeMedia(view.currentPosition.toInt(), data, event);
                    state = OmnitureState.CLOSE
                    event = OmnitureEvent.NONE
                    Log.i("OmniturePlugin","Enviado a OMNITURE: $state ${view.currentPosition.toInt() / 1000f}")
                } else if (!view.isPlaying && state === OmnitureState.PLAY) {
                    val endTime = view.currentPosition.toInt() / 1000f
                    OmnitureTracker.stopMedia(data, endTime)
                    state = OmnitureState.STOP
                    Log.i("OmniturePlugin", "Enviado a OMNITURE: " + state + " CASO ERROR??? " + view.currentPosition.toInt() / 1000f);
                }
            } else {
                // The same completion sequence is used from PLAY; any other combination only logs.
                if (state === OmnitureState.PLAY && view.isVideoCompleted) {
                    val endTime = view.currentPosition.toInt() / 1000f

                    data.contextData!!.put(
                        "prop78",
                        "no aplica"
                    )
                    data.contextData!!.put(
                        "evar78",
                        "no aplica"
                    )
                    if (event !== OmnitureEvent.NO_MORE_EVENTS) {
                        event = OmnitureEvent.EVENT32
                        trackAction("Videocompletes", data.contextData!!)
                    }

                    OmnitureTracker.stopMedia(data, endTime)
                    state = OmnitureState.STOP
                    Log.i("OmniturePlugin", "Enviado a OMNITURE: $state " + view.currentPosition.toInt() / 1000f)
                    OmnitureTracker.closeMedia(view.currentPosition.toInt(), data, event);
                    event = OmnitureEvent.NONE
                    state = OmnitureState.CLOSE
                    Log.i("OmniturePlugin","Enviado a OMNITURE: $state ${view.currentPosition.toInt() / 1000f}")
                } else {
                    Log.i("OmniturePlugin", "Repeated state: " + OmnitureState.PLAY)
                }
            }

        // Finishes the pairing started in onBufferingUpdate. Switching to EVENTPLAYSEEK stops a
        // later resume from sending ClickPlayVideoSeek again.
        if ((event === OmnitureEvent.EVENTPAUSESEEK) && !seekPausePending) {
            event = OmnitureEvent.EVENTPLAYSEEK
            trackAction("ClickPlayVideoSeek", data.contextData!!)
            Log.i("OmniturePlugin", "OmniturePlugin onSeekComplete ClickPlayVideoSeek")
        }
        Log.d("OmnitureTracker", "startPlayedTimeCounter() called")
        OmnitureTracker.playStartTime = System.currentTimeMillis()
        seekPausePending = false
    }

    /**
     * Only sends an action chosen by the play flag; it changes no state and is sent even during
     * ads.
     */
    override fun onFullscreenChanged(mPlayer: EMVideoView, play: Boolean) {
        Log.d("OmniturePlugin", "onPlayPauseClicked() called with: play = [$play]")

        if (play) {
            trackAction("Clickplayvideo", data.contextData!!)
            Log.d("OmniturePlugin","onPlayPauseClicked() Clickplayvideo")
        } else {
            trackAction("Clickpausevideo", data.contextData!!)
        }
    }

    override fun onPlaybackPaused(view: EMVideoView) {
        if (!view!!.videoplazaActive && !view.videoplazaPreroll) {
            Log.i("OmniturePlugin", "OmniturePlugin onOpenMedia")

            // A fresh session opens only when openDepth is zero and no session is in progress.
            if ((openDepth == 0) && ((state === OmnitureState.NONE) || (state === OmnitureState.CLOSE))) {
                lastPosition = 0
                if (state === OmnitureState.NONE)
                    Log.i("OmniturePlugin","Enviado a OMNITURE: $state");

                // Inside this branch state is NONE or CLOSE and no ad is active, so only an
                // EVENTPAUSESEEK event passes. It is reported and reset before playMedia reads the
                // event.
                if (state === OmnitureState.OPEN || event === OmnitureEvent.EVENTPAUSESEEK || view.videoplazaActive) {
                    if (event === OmnitureEvent.EVENTPAUSESEEK) {
                        trackAction("ClickPlayVideoSeek", data.contextData!!)
                        Log.i("OmniturePlugin", "OmniturePlugin onOpenMedia ClickPlayVideoSeek")
                    }
                    event = OmnitureEvent.NONE
                }
                view.context
                // Passes false here, whereas the other openMedia calls pass true.
                OmnitureTracker.openMedia(data, false)
                // The position is passed in seconds, like the other playMedia
                // calls.
                OmnitureTracker.playMedia(event, data, view.currentPosition.toInt() / 1000f)
                state = OmnitureState.PLAY
                Log.i("OmniturePlugin","Enviado a OMNITURE: $state");
            }
        } else {
            Log.i("OmniturePlugin", "OmniturePlugin no tracking onOpenMedia of an Ad");
        }
        // Both counters are cleared on every call, ad or not.
        OmnitureTracker.totalPlayedTime = 0
        OmnitureTracker.playStartTime = 0
    }

	override fun onPlaybackStopped(view: EMVideoView) {
        // VideoViews is attempted only for content when no event is recorded and the session is
        // not OPEN.
        if ((state !== OmnitureState.OPEN) && (event === OmnitureEvent.NONE)) {
            if (!view!!.videoplazaActive && !view.videoplazaPreroll) {
                Log.i("OmniturePlugin", "OmniturePlugin mediaOpen trackAction onPrepared1VideoViews")
                trackVideoViews(view)
            }
        }

        // closeFlag records that playback had already begun, which makes the content branch below
        // use playAndTrackClick.
        if (data.isPlaybackStarted) {
            closeFlag = true;
        }

        if (view!!.videoplazaActive || view.videoplazaPreroll) {
            // During ads, only the first ad of a midroll or postroll sends a pause action.
            if ((view.currentNumberOfAd == 1) && (view.videoplazaMidroll || view.videoplazaPostroll)) {
                if (event !== OmnitureEvent.NO_MORE_EVENTS) {
                    Log.i("OmniturePlugin", "OmniturePlugin onPrepared trackAction  Clickpausevideo")
                    trackAction("Clickpausevideo", data.contextData!!)
                }
            } else {
                Log.i("OmniturePlugin", "OmniturePlugin onPrepared 2ª Ad o es preroll, no mando nada")
            }
            if (data.isPlaybackStarted) {
                data.isPlaybackStarted = false
            }
        } else {
            Log.i("OmniturePlugin", "OmniturePlugin mediaOpen trackAction onPrepared2VideoViews");
            // If trackVideoViews already sent at the top of this call, it returns false here, so
            // the choice then rests on closeFlag alone.
            if (trackVideoViews(view) || closeFlag) {
                OmnitureTracker.playAndTrackClick(data, view.currentPosition.toInt() / 1000f)
            } else {
                OmnitureTracker.playMedia(event, data, view.currentPosition.toInt() / 1000f)
            }
            state = OmnitureState.PLAY
        }
    }

	override fun onPlaybackStarted(view: EMVideoView) {
        Log.i("OmniturePlugin", "OmniturePlugin onClick event")
        // Adclicks is sent only for ad playback and only while events are not disabled; content
        // only logs.
        if ((view!!.isPlayingAnAd) || view.videoplazaActive) {
            if (event !== OmnitureEvent.NO_MORE_EVENTS) {
				Log.i("OmniturePlugin", "OmniturePlugin onClick with Ad!!! trackAction Adclicks")
				trackAction("Adclicks", data.contextData!!)
            }
        } else {
            Log.i("OmniturePlugin", "OmniturePlugin onClick content videoplaza not active?")
        }

    }

	/**
	 * Example: a PLAY state at 45000 ms sends stopMedia at 45.0 and stores 45000, which
	 * onMediaPrepared later reuses to resume.
	 */
	override fun onMediaItemChanged(view: EMVideoView) {
        Log.i("OmniturePlugin", "OmniturePlugin onPause")
        if (!view!!.videoplazaActive) {
            if ((state === OmnitureState.PLAY) || (state === OmnitureState.OPEN)) {
                state = OmnitureState.STOP
                lastPosition = view.currentPosition.toInt()
                OmnitureTracker.stopMedia(data, view.currentPosition.toInt() / 1000f)
                Log.i("OmniturePlugin","Enviado a OMNITURE: ${state.toString()} ${view.currentPosition.toInt() / 1000f}")
            } else {
                Log.i("OmniturePlugin", "Repeated state: NOW PAUSED")
            }
            OmnitureTracker.stopPlayedTimeCounter2()
        }
    }

	/**
	 * Logs only; no tracking or state change.
	 */
	override fun onAdBreakStarted() {
        Log.i("OmniturePlugin","OmniturePlugin onSkipButtonClicked")
    }

    override fun onBufferProgress(view: EMVideoView, position: Int) {
        if (!view!!.videoplazaActive) {
            // Stored as given; other methods treat lastPosition as milliseconds and divide it by
            // 1000f.
            lastPosition = position
        }
    }

    override fun onViewDetached(view: EMVideoView) {
        // PLAY is stopped and closed, STOP or OPEN is only closed, and NONE or CLOSE only logs.
        // Every path ends with the full reset below.
        if ((state !== OmnitureState.STOP) && (state !== OmnitureState.OPEN)) {
            if (state === OmnitureState.PLAY) {
                state = OmnitureState.STOP
                lastPosition = view!!.currentPosition.toInt()
                OmnitureTracker.stopMedia(data, view.currentPosition.toInt() / 1000f)
                Log.i("OmniturePlugin", "Enviado a OMNITURE: $state")
                state = OmnitureState.CLOSE
                OmnitureTracker.closeMedia(view.currentPosition.toInt(), data, event)
                Log.i("OmniturePlugin", "Enviado a OMNITURE: $state")
            } else {
                Log.i("OmniturePlugin", "Repeated state: " + OmnitureState.PLAY)
            }
        } else {
            state = OmnitureState.CLOSE
            OmnitureTracker.closeMedia(view!!.currentPosition.toInt(), data, event)
            Log.i("OmniturePlugin", "Enviado a OMNITURE: $state")
        }
        Log.i("OmniturePlugin", "resetCloseFlags")
        event = OmnitureEvent.NONE
        state = OmnitureState.NONE
        closeFlag = false
        videoViewsSent = false
    }

    override fun onDestroy() {
        Log.d("OmniturePlugin", "onDestroy")
        // Only the instance reference is cleared; state, event, data and lastPosition stay in the
        // companion object.
        instance = null
    }

    fun isEnabled(): Boolean {
        return true
    }

    // Sends the VideoViews action once; returns true when it was sent now
    fun trackVideoViews(view: EMVideoView?) : Boolean
    {
        Log.i("OmniturePlugin", "OmniturePlugin mediaOpen trackAction VideoViews")
        // Both checks gate sending, so an event of EVENT31 or a true videoViewsSent each block it
        // on their own. openMedia runs first only when no event is recorded and no ad is active.
        if ((event != OmnitureEvent.EVENT31) && !videoViewsSent) {
            if ((event == OmnitureEvent.NONE) && !view!!.videoplazaActive) {
                Log.i("OmniturePlugin", "OmniturePlugin mediaOpen check")
                view.context
                OmnitureTracker.openMedia(data, true)
            }

            Log.i("OmniturePlugin", "OmniturePlugin mediaOpen send event31 videoviews")
            event = OmnitureEvent.EVENT31

            trackAction("VideoViews", data.contextData!!)
            videoViewsSent = true;
            return true;
        }
        return false;
    }

    /**
     * This class compares against EVENT5 and NO_MORE_EVENTS but never assigns them.
     */
    enum class OmnitureEvent {
        NONE, EVENT31, EVENT32, EVENTPAUSESEEK,
        NO_MORE_EVENTS, EVENTPLAYSEEK,
        EVENT5
    }

    /**
     * OPEN is set by this class only in onPlaybackResumed and is replaced by PLAY in the same
     * call.
     */
    enum class OmnitureState {
        NONE, OPEN, PLAY, STOP, CLOSE
    }

    /**
     * These flags belong to each instance, while event and state are shared in the companion
     * object.
     */
    var videoViewsSent: Boolean = false;
    var closeFlag: Boolean = false;
    /**
     * onPlaybackPaused opens a session only while this is zero; this class never changes it.
     */
    var openDepth = 0

    companion object {

        /**
         * Shared by all instances; both onViewDetached and onPluginAttached reset event and state
         * to NONE.
         */
        var event = OmnitureEvent.NONE;
        var state: OmnitureState = OmnitureState.NONE;
        var instance: OmniturePlugin? = null
        /**
         * Must be assigned before any callback that touches it, or Kotlin throws
         * UninitializedPropertyAccessException.
         */
        lateinit var data: OmnitureData;

        /**
         * Holds milliseconds; it is zeroed on a new open, at position zero and when bufferPosition
         * is zero.
         */
        var lastPosition: Int = 0;

        // Skipped while the data is marked offline
        fun trackAction(eventName: String, contextData: HashMap<String, String>) {

            if (data.isOffline){
                return;
            }

            // The cast only changes the static type so the String map matches the Map<String, Any>
            // parameter.
            Analytics.trackAction(eventName, contextData as Map<String, Any>)
        }
    }


}
