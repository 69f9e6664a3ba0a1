/*
 * Runs one of several deferred actions, chosen by the integer code given at construction, against
 * a target object that is stored untyped and cast inside run() to what that branch needs. The
 * branches share no state with each other, and each reads and writes only its own target. The
 * actions include configuring the mobile ads SDK, restyling the cancel and delete actions of a
 * popup from a skip flag, showing home tooltips and a toast, and moving a foreground tracker to
 * background. The remaining ones start a car-connection query, fire VAST tracking requests and
 * publish media session playback states. The caller must pair each code with the right kind of
 * target, since the Any field lets any combination compile.
 */
package androidx.constraintlayout.helper.widget

import android.animation.AnimatorSet
import android.app.Activity
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.dorroria.europafmradio.EuropaFmApplication
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.europafmradio.ui.initialconfig.stationselector.InitialConfigStationSelectorFragment
import com.dorroria.europafmradio.ui.main.home.HomeFragment
import com.dorroria.europafmradio.ui.stationselector.StationSelectorActivity
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.shared.androidauto.AutoConnectionDetector
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipVO
import com.dorroria.shared.extension.tintCompoundDrawables
import com.dorroria.shared.utils.Foreground
import com.devbrackets.android.exomedia.plugins.freewheel.player.FreeWheelExoPlayer
import com.devbrackets.android.exomedia.plugins.vastreader.VastParser
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.service.AudioServiceBinder
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/** Runnable that performs one of several actions on [b], selected by [a]. */
class a_2(val b: Any, val a: Int) : Runnable {
    /**
     * The value of a fixes what type b must have. A mismatch throws ClassCastException when the
     * cast runs. A code with no branch does nothing.
     */
    override fun run() {
        // Handled codes are 5 to 15, 17 and 18; each branch ends run() when it finishes.
        when (a) {
            5 -> {
                val europaFmApplication = b as EuropaFmApplication
                try {
                    // An empty builder gives a configuration with default values, and it is set
                    // before initialize so the SDK starts with it.
                    val requestConfiguration = RequestConfiguration.Builder().build()
                    MobileAds.setRequestConfiguration(requestConfiguration)
                    MobileAds.initialize(europaFmApplication)
                    // Volume 0 together with the muted flag tells the ads SDK that app audio is
                    // silent, so ads are set up without sound.
                    MobileAds.setAppVolume(0.toFloat())
                    MobileAds.setAppMuted(true)

                } catch (e: Exception) {
                    // Any exception from the SDK calls is logged through the application and
                    // swallowed, so run() returns normally.
                    europaFmApplication.logErrorWithOptionalMessage(e)
                }
            }
            6 -> {
                val initialConfigStationSelectorFragment = b as InitialConfigStationSelectorFragment
                val stationPresenter = initialConfigStationSelectorFragment.initialConfigPresenter
                // A null value counts as true, so while the presenter holds no value the screen is
                // styled as if skipping were allowed.
                val canSkip = stationPresenter.getCanSkip().value
                val isCanSkip = canSkip ?: true
                val popupWindow = initialConfigStationSelectorFragment.popupWindow
                // Nothing is restyled when the popup does not exist yet or has no content view.
                if (popupWindow != null) {
                    val contentView = popupWindow.getContentView()
                    if (contentView != null) {
                        // The lookup is forced non-null and then cast, so the popup layout must
                        // contain a TextView with id cancel or run() throws.
                        val cancelView: View = contentView.findViewById<View>(R.id.cancel)!!
                        val tv_cancel = cancelView as android.widget.TextView
                        // The two actions are styled as opposites: when skipping is allowed,
                        // cancel gets red text and a red pin while delete is white with no icon,
                        // and otherwise the styling swaps, so exactly one of them is highlighted.
                        if (isCanSkip) {
                            tv_cancel.setTextColor(
                                ContextCompat.getColor(
                                    tv_cancel.getContext(),
                                    R.color.dk_red
                                )
                            )
                            // The pin goes in the right slot; the left, top and bottom slots are
                            // cleared.
                            tv_cancel.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                AppCompatResources.getDrawable(
                                    tv_cancel.getContext(),
                                    R.drawable.ic_pin_red
                                ),
                                null
                            )
                            tv_cancel.tintCompoundDrawables(R.color.dk_red)
                        } else {
                            tv_cancel.setTextColor(
                                ContextCompat.getColor(
                                    tv_cancel.getContext(),
                                    R.color.dk_white
                                )
                            )
                            // Clearing all four slots removes any pin left over from an earlier
                            // run with the other flag value.
                            tv_cancel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            tv_cancel.tintCompoundDrawables(R.color.dk_white_50p)
                        }
                        // Same rule as for cancel: the layout must hold a TextView with id delete.
                        val deleteView: View = contentView.findViewById<View>(R.id.delete)!!
                        val tv_delete = deleteView as android.widget.TextView
                        // Uses the same flag as cancel, with the colors inverted.
                        if (isCanSkip) {
                            tv_delete.setTextColor(
                                ContextCompat.getColor(
                                    tv_delete.getContext(),
                                    R.color.dk_white
                                )
                            )
                            tv_delete.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            tv_delete.tintCompoundDrawables(R.color.dk_white_50p)
                        } else {
                            tv_delete.setTextColor(
                                ContextCompat.getColor(
                                    tv_delete.getContext(),
                                    R.color.dk_red
                                )
                            )
                            tv_delete.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                AppCompatResources.getDrawable(
                                    tv_delete.getContext(),
                                    R.drawable.ic_pin_red
                                ),
                                null
                            )
                            tv_delete.tintCompoundDrawables(R.color.dk_red)

                        }
                    }
                }
            }
            7 -> {
                val homeFragment = b as HomeFragment
                val context = homeFragment.context
                // Tooltips are requested only while the fragment has a context; without one this
                // branch does nothing.
                if (context != null) {
                    // The shared view model is cast, so it must implement TooltipPresenter or
                    // run() throws.
                    val sharedViewModel = homeFragment.sharedViewModel as TooltipPresenter
                    // The three tooltips are passed in this order under the HOME_TOOLTIPS screen
                    // key; only the middle field of each TooltipVO is filled, the first and last
                    // stay null.
                    sharedViewModel.showTooltips(
                        TooltipScreenEnum.HOME_TOOLTIPS, listOf(
                            TooltipVO(
                                null,
                                context.getString(R.string.tooltip_home_replay),
                                null
                            ),
                            TooltipVO(
                                null,
                                context.getString(R.string.tooltip_vod_schedule),
                                null
                            ),
                            TooltipVO(
                                null,
                                context.getString(R.string.tooltip_see_more),
                                null
                            )
                         ))
                }
            }
            8 -> {
                // Same restyling as code 6, but the presenter and popup come from
                // StationSelectorActivity; the two branches must be changed together to keep both
                // screens alike.
                val stationSelectorActivity = b as StationSelectorActivity
                val stationPresenter2 = stationSelectorActivity.stationPresenter
                val isCanSkipStationSelector = stationPresenter2.getCanSkip().value
                // As in code 6, a null flag is treated as true.
                val isCanSkip = isCanSkipStationSelector ?: true
                val popupWindow = stationSelectorActivity.popupWindow
                if (popupWindow != null) {
                    val contentView = popupWindow.getContentView()
                    if (contentView != null) {
                        val cancelView: View = contentView.findViewById<View>(R.id.cancel)!!
                        val tv_cancel = cancelView as android.widget.TextView
                        if (isCanSkip) {
                            tv_cancel.setTextColor(
                                ContextCompat.getColor(
                                    tv_cancel.getContext(),
                                    R.color.dk_red
                                )
                            )
                            tv_cancel.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                AppCompatResources.getDrawable(
                                    tv_cancel.getContext(),
                                    R.drawable.ic_pin_red
                                ),
                                null
                            )
                            tv_cancel.tintCompoundDrawables(R.color.dk_red)

                        } else {
                            tv_cancel.setTextColor(
                                ContextCompat.getColor(
                                    tv_cancel.getContext(),
                                    R.color.dk_white
                                )
                            )
                            tv_cancel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            tv_cancel.tintCompoundDrawables(R.color.dk_white_50p)
                        }
                        val deleteView: View = contentView.findViewById<View>(R.id.delete)!!
                        val tv_delete = deleteView as android.widget.TextView
                        if (isCanSkip) {
                            tv_delete.setTextColor(
                                ContextCompat.getColor(
                                    tv_delete.getContext(),
                                    R.color.dk_white
                                )
                            )
                            tv_delete.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            tv_delete.tintCompoundDrawables(R.color.dk_white_50p)
                        } else {
                            tv_delete.setTextColor(
                                ContextCompat.getColor(
                                    tv_delete.getContext(),
                                    R.color.dk_red
                                )
                            )
                            tv_delete.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                AppCompatResources.getDrawable(
                                    tv_delete.getContext(),
                                    R.drawable.ic_pin_red
                                ),
                                null
                            )
                            tv_delete.tintCompoundDrawables(R.color.dk_red)
                        }
                    }
                }
            }
            9 -> {
                val autoConnectionDetector = b as AutoConnectionDetector.CarConnectionQueryHandler
                // The token 42 and a null cookie are passed as given; the query asks only for the
                // CarConnectionState column, with no selection, arguments or sort order.
                autoConnectionDetector.startQuery(
                    42,
                    null,
                    AutoConnectionDetector.CAR_CONNECTION_CONTENT_URI,
                    arrayOf("CarConnectionState"),
                    null,
                    null,
                    null
                )
            }
            10 -> {
                // Generic types are erased at run time, so this cast accepts any Function0; the
                // invoke result is discarded.
                val listener = b as Function0<Unit>
                listener.invoke()
            }
            11 -> {
                val pulseAnimation = b as AnimatorSet
                pulseAnimation.start()
            }
            12 -> {
                val foregroundManager = b as Foreground
                val stateOfAppForeground = foregroundManager.isInForeground
                // Both flags are read when this runs: if the app is no longer paused, or is
                // already marked as background, nothing changes and no listener is called.
                if (stateOfAppForeground && foregroundManager.isPaused) {
                    // The flag is cleared before notifying, so a listener that reads
                    // isInForeground already sees false.
                    foregroundManager.isInForeground = false
                    val listenerIterator = foregroundManager.listeners.iterator()
                    while (listenerIterator.hasNext()) {
                        // Each listener's exception is caught and printed, so one failing listener
                        // does not stop the rest from hearing the change.
                        try {
                            listenerIterator.next().onBecameBackground()
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                    }
                }
            }
            13 -> {
                val activity = b as Activity
                // The activity serves as the context for a short toast with a fixed string
                // resource.
                Toast.makeText(activity, R.string.error_android_auto_play_mp3, Toast.LENGTH_SHORT).show()

            }
            14 -> {
                // The declared type shows that FreeWheelExoPlayer is a StyledPlayerView, so the
                // view methods below apply to it directly.
                val player: StyledPlayerView = b as FreeWheelExoPlayer
                // Detaching the player and disabling the controller leave the view without
                // playback or on-screen controls; the player object itself is not released here.
                player.setPlayer(null)
                player.setUseController(false)
            }
            15 -> {
                val vastParser = b as VastParser
                val trackingUrls = vastParser.trackingUrls

                // URLs are requested one after another on the thread running this Runnable, each
                // blocking until its response code arrives or it fails.
                val iterator = trackingUrls.iterator()
                while (iterator.hasNext()) {
                    val trackingUrl = iterator.next()
                    // URL parsing and openConnection sit outside the try, so an exception from
                    // them leaves run() and the remaining URLs are not requested.
                    val connection = URL(trackingUrl).openConnection()

                    // The instrumented connection is cast to HttpURLConnection, also outside the
                    // try, so each tracking URL must yield an HTTP connection or run() throws.
                    val instrument = FirebasePerfUrlConnection.instrument(connection) as URLConnection
                    val httpConnection = instrument as HttpURLConnection

                    try {
                        httpConnection.setRequestMethod("GET")
                        httpConnection.connect()
                        val canonicalName = VastParser::class.java.canonicalName
                        // Reading the response code completes the request; the body is never read,
                        // and only the code is logged as confirmation.
                        val responseCode = httpConnection.getResponseCode()

                        Log.i(
                            canonicalName,
                            "Tracking Event Response Code " + responseCode + " on tracking Url " + trackingUrl
                        )
                    } catch (e: Exception) {
                        val connectionError = VastParser::class.java.canonicalName
                        // A failed connect or response read is logged under the parser's class
                        // name, and the loop moves on to the next URL.
                        Log.e(connectionError, "Connection Error " + e.getLocalizedMessage())
                    } finally {
                        // Every connection that reached the try is disconnected, whether the
                        // request succeeded or failed.
                        httpConnection.disconnect()
                    }
                }

            }
            17 -> {
                val audioService = b as AudioService
                Log.w(
                    AudioService.logTag,
                    "androidAutoButtonStop update playback state"
                )
                val playbackStateBuilder = PlaybackStateCompat.Builder()
                // The state is reported as playing with an unknown position and speed 1.0, stamped
                // with elapsedRealtime as the update time.
                playbackStateBuilder.setState(PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f, SystemClock.elapsedRealtime())
                // Stop is the only action offered, so a media controller sees stop as the one
                // available command.
                playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_STOP)
                val playbackState = playbackStateBuilder.build()
                // Publishing needs both the binder and its media session; if either is null the
                // state is dropped and the warning below is logged.
                val audioServiceBinder = audioService.serviceBinder
                if (audioServiceBinder != null) {
                    val mediaSession = audioServiceBinder.mediaSession
                    if (mediaSession != null) {
                        mediaSession.setPlaybackState(playbackState)

                        // Returning here skips the warning, which is reached only on the null
                        // paths.
                        return
                    }
                }
                Log.w(
                    AudioService.logTag,
                    "MediaSession is null, cannot update playback state"
                )
            }
            18 -> {
                val audioServiceBinder = b as AudioServiceBinder
                val playbackStateBuilder = PlaybackStateCompat.Builder()
                // Paused at the binder's current position, so a controller shows where playback
                // stopped; for example, if getPlaybackPosition returns 12000, the published state
                // carries position 12000 with speed 1.0.
                playbackStateBuilder.setState(PlaybackStateCompat.STATE_PAUSED, audioServiceBinder.getPlaybackPosition(), 1.0f, SystemClock.elapsedRealtime())
                // Play/pause is the only action offered, unlike code 17, which offers only stop.
                playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE)
                // applyDurationExtras receives the builder before build(), so anything it sets is included in the
                // published state.
                audioServiceBinder.applyDurationExtras(playbackStateBuilder)
                val mediaSession = audioServiceBinder.mediaSession
                // With a null session the state is never built or published, and unlike code 17
                // nothing is logged.
                mediaSession?.setPlaybackState(playbackStateBuilder.build())
            }
        }
    }
}
