/*
 * Runs one of many unrelated deferred callbacks, chosen by an integer action code, so a single
 * Runnable type can be posted to handlers, executors or threads for all of them. The constructor
 * captures the code plus a receiver and an argument, and run() switches on the code. Each branch
 * casts both values to the types it expects and calls into fonts, fragment strict mode, lifecycle
 * dispatch, Room invalidation, window layout, WorkManager, fragment navigation, media playback, ad
 * parsing or job scheduling. Instances share no state; the caller must pair each code with a
 * receiver and argument of the types that branch casts to.
 */
package androidx.constraintlayout.motion.widget

import android.app.ActivityManager
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.Log
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.lifecycle.Lifecycle
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.TransactionExecutor
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import androidx.work.ListenableWorker
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.dorroria.europafmradio.entity.SettingsConfigEnum
import com.dorroria.europafmradio.ui.customview.waveprogress.WaveProgressView
import com.dorroria.europafmradio.ui.initialconfig.InitialConfigActivity
import com.dorroria.europafmradio.ui.settings.SettingsActivity
import com.dorroria.europafmradio.ui.settings.main.SettingsFragment
import com.dorroria.europafmradio.ui.settings.subsettings.SubsettingsFragment
import com.dorroria.ondaceroradio.data.extension.TimberExtensions
import com.devbrackets.android.exomedia.plugins.freewheel.player.FreeWheelExoPlayer
import com.devbrackets.android.exomedia.plugins.vastreader.VastParser
import com.devbrackets.android.exomedia.plugins.vastreader.VastReaderPlugin
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.devbrackets.android.exomedia.ui.widget.VideoControls
import com.devbrackets.android.exomedia.util.CustomActionsReceiver
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.material.appbar.AppBarLayout
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The three fields are set once at construction. A receiver or argument of the wrong type for the
 * chosen code makes run() fail at the cast, as does a null where the branch casts to a non-null
 * type.
 */
class DispatchRunnable(
    @JvmField val action: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * All work happens on the calling thread and nothing is returned, so results leave only
     * through each branch's side effects. Exceptions thrown inside a branch propagate to whoever
     * runs this object, except where that branch catches them itself.
     */
    override fun run() {
        when (action) {
            // Hands the loaded typeface to the font callback; the typeface must be non-null or the
            // cast throws.
            1 -> (receiver as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            2 -> {
                val policy = receiver as FragmentStrictMode.Policy
                // This code uses only the receiver; the argument is ignored.
                policy.b.a()
            }
            3 -> {
                // The tag may be null and only feeds the log text, while the violation must be
                // non-null because it is both logged and thrown.
                val tag = receiver as String?
                val violation = argument as Violation
                // The violation is logged before it is thrown, so the message is recorded before
                // the throw unwinds the thread.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $tag", violation)
                // Throwing is the whole point of this branch: the violation escapes run() to the
                // thread that executes it.
                throw violation
            }
            4 -> {
                val dispatchQueue = receiver as DispatchQueue
                val working = argument as Runnable
                // offer() signals with false, not an exception, when the item is not accepted, so
                // that refusal is turned into an IllegalStateException here. The follow-up call
                // runs only after the item has been accepted.
                if (dispatchQueue.d.offer(working)) {
                    dispatchQueue.a()
                } else {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
            }
            // The static helper receives both values as nullable, so nulls are passed through to
            // it unchanged.
            5 -> ProfileInstallerInitializer.b(receiver as ProfileInstallerInitializer?, argument as Context?)
            6 -> {
                val imi = receiver as MultiInstanceInvalidationClient
                @Suppress("UNCHECKED_CAST")
                val value = argument as Array<String>
                val tracker = imi.b
                // The table names are copied before the loop, so every observer gets this copy and
                // not the caller's array.
                val tables = value.copyOf()
                // The loop holds the observer map's own lock, so code that takes the same lock
                // cannot add or remove observers mid-iteration. Each observer callback also runs
                // while that lock is held.
                synchronized(tracker.l) {
                    for ((observer, wrapper) in tracker.l) {
                        // The client's own remote observer is not notified again
                        if (observer.javaClass.name != "androidx.room.MultiInstanceInvalidationClient\$1") {
                            wrapper.b(tables)
                        }
                    }
                }
            }
            7 -> {
                val command = receiver as Runnable
                val transactionExecutor = argument as TransactionExecutor
                try {
                    // The finally block makes the executor's follow-up step run even when the
                    // command throws; the exception still propagates afterwards.
                    command.run()
                } finally {
                    transactionExecutor.a()
                }
            }
            9 -> {
                val wrapper = receiver as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
                val newLayoutInfo = argument as WindowLayoutInfo
                // Forwards the new layout info to the consumer held by the wrapper.
                wrapper.c.accept(newLayoutInfo)
            }
            10 -> {
                val wrapper = receiver as WorkerWrapper
                val runnableFuture = argument as ListenableFuture<*>?
                if (wrapper.t.isCancelled()) {
                    runnableFuture!!.cancel(true)
                }
            }
            11 -> {
                val limiter = receiver as TimeLimiter
                val startStopToken = argument as StartStopToken
                limiter.b.c(startStopToken, 3)
            }
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val constraintControllers = receiver as List<ConstraintListener<Any?>>
                @Suppress("UNCHECKED_CAST")
                val newTracker = argument as ConstraintTracker<Any?>
                // Every listener is called in list order with the tracker's current value; an
                // empty list does nothing.
                for (constraintController in constraintControllers) {
                    constraintController.a(newTracker.e)
                }
            }
            13 -> {
                val workForegroundRunnable = receiver as WorkForegroundRunnable
                @Suppress("UNCHECKED_CAST")
                val future = argument as SettableFuture<Any?>
                if (!workForegroundRunnable.a.isCancelled()) {
                    future.k(workForegroundRunnable.d.getForegroundInfoAsync())
                } else {
                    // Propagate the cancellation if the work being executed was
                    // cancelled.
                    future.cancel(true)
                }
            }
            14 -> {
                val constraintTrackingWorker = receiver as ConstraintTrackingWorker
                val innerFuture = argument as ListenableFuture<*>
                // The flag check and the completion of the worker's future happen under the
                // worker's lock, so a flag changed under the same lock elsewhere is seen
                // consistently. When the flag is set the result is a Retry; otherwise the inner
                // future is passed on.
                synchronized(constraintTrackingWorker.b) {
                    if (constraintTrackingWorker.c) {
                        constraintTrackingWorker.d.i(ListenableWorker.Result.Retry())
                    } else {
                        constraintTrackingWorker.d.k(innerFuture)
                    }
                }
            }
            // The static helper receives the view and the completion function as nullable values.
            15 -> WaveProgressView.populateBars(receiver as WaveProgressView?, argument as Function0<Unit>?)
            16 -> {
                val fragment = receiver as Fragment
                val activity = argument as InitialConfigActivity
                // An already added fragment skips the transaction entirely but still becomes
                // currentFragment at the end.
                if (!fragment.isAdded) {
                    try {
                        val transaction = activity.supportFragmentManager.e()
                        val previousFragment = activity.currentFragment
                        // When there is a previous fragment it is passed STARTED while the new one
                        // is passed RESUMED, so the two fragments receive different lifecycle
                        // states in the same transaction.
                        if (previousFragment != null) {
                            transaction.i(previousFragment)
                            transaction.o(previousFragment, Lifecycle.State.STARTED)
                        }
                        transaction.h = 4100
                        transaction.h(2131362410, fragment, fragment.javaClass.canonicalName, 1)
                        transaction.o(fragment, Lifecycle.State.RESUMED)
                        // Any exception from building or committing the transaction is logged and
                        // swallowed rather than rethrown.
                        transaction.d()
                    } catch (e: Exception) {
                        TimberExtensions.logError(activity, e)
                    }
                }
                // Runs whether or not the transaction threw.
                activity.currentFragment = fragment
            }
            17 -> {
                val _abl = receiver as AppBarLayout
                val _listener = argument as AppBarLayout.OnOffsetChangedListener
                _abl.removeOnOffsetChangedListener(_listener)
            }
            18 -> {
                val fragment = receiver as Fragment
                val activity = argument as SettingsActivity
                // Same flow as code 16, but with another container and a choice between two values
                // for the transaction field.
                if (!fragment.isAdded) {
                    try {
                        val transaction = activity.supportFragmentManager.e()
                        val previousFragment = activity.currentFragment
                        if (previousFragment != null) {
                            transaction.i(previousFragment)
                            transaction.o(previousFragment, Lifecycle.State.STARTED)
                        }
                        // Going back from a subsetting to the main settings uses the closing transition
                        transaction.h =
                            if (fragment is SettingsFragment && activity.currentFragment is SubsettingsFragment) 8197
                            else 4100
                        transaction.h(2131362846, fragment, fragment.javaClass.canonicalName, 1)
                        transaction.o(fragment, Lifecycle.State.RESUMED)
                        transaction.d()
                    } catch (e: Exception) {
                        TimberExtensions.logError(activity, e)
                    }
                }
                activity.currentFragment = fragment
                val toolbar = activity.binding.toolbar
                // The title follows the fragment just stored. For a subsettings page it reads the
                // selected config, mapping ordinal 0 and 1 to two strings and any other ordinal,
                // or a null config, to an empty title.
                val title: String = when (activity.currentFragment) {
                    is SettingsFragment -> activity.getString(2131952342)
                    is SubsettingsFragment -> {
                        val config = activity.viewModel.selectedConfig.e() as SettingsConfigEnum?
                        when (config?.ordinal) {
                            0 -> activity.getString(2131952344)
                            1 -> activity.getString(2131952345)
                            else -> ""
                        }
                    }
                    else -> ""
                }
                toolbar.setTitle(title)
            }
            19 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = receiver as Function1<Boolean, Unit>
                val context = argument as Context
                // isForeground starts false, so a failure while reading the importance reports
                // false.
                var isForeground = false
                val processInfo = ActivityManager.RunningAppProcessInfo()
                // getMyMemoryState fills processInfo with the state of the calling process.
                ActivityManager.getMyMemoryState(processInfo)
                try {
                    val importance = processInfo.importance
                    // Foreground (100) or visible (200) process
                    if (importance == 100 || importance == 200) {
                        isForeground = true
                    }
                } catch (e: Exception) {
                    TimberExtensions.logError(context, e)
                }
                // The listener is invoked once, on this thread, with the result.
                listener.invoke(isForeground)
            }
            21 -> {
                val cacheWriter = receiver as CacheWriter
                val playerFreeWheel = argument as FreeWheelExoPlayer
                try {
                    // cache() blocks until the data is written or an error occurs, so this branch
                    // ties up whichever thread runs it.
                    cacheWriter.cache()
                } catch (e: IOException) {
                    Log.e("FreeWheelExoPlayer", "preloadCache IOException", e)
                    // Only I/O errors are reported onward, and only when the player's member is
                    // non-null. IllegalStateException is only logged, and any other exception
                    // propagates.
                    playerFreeWheel.a?.b("_e_io", e.localizedMessage)
                } catch (e: IllegalStateException) {
                    Log.e("FreeWheelExoPlayer", "preloadCache IllegalStateException", e)
                }
            }
            22 -> {
                val urlToParse = receiver as URL
                val vastParser = argument as VastParser
                try {
                    // The connection is wrapped for Firebase performance monitoring before any
                    // data is read.
                    val con = FirebasePerfUrlConnection.instrument(
                        urlToParse.openConnection()
                    ) as HttpURLConnection
                    val stream = con.inputStream
                    // A null stream skips parsing without reporting an error.
                    if (stream != null) {
                        vastParser.a(stream)
                    }
                } catch (e: Exception) {
                    Log.e(VastParser::class.java.canonicalName, "Connection Error " + e.localizedMessage)
                    vastParser.b.Q(VastParser.b(null))
                }
            }
            23 -> {
                val response = receiver as String
                val plugin = argument as VastReaderPlugin

                // !isBlank() already implies length > 0. An empty or whitespace-only response such
                // as " " takes the else branch.
                if (response.length > 0 && !response.isBlank()) {
                    val request = plugin.a.createAdsRequest()
                    // The request is stored on the plugin before it is configured, and it may be
                    // null.
                    plugin.i = request
                    request?.setAdsResponse(response)
                    val readerData = plugin.g
                    if (readerData != null) {
                        val isLiveStreaming = readerData.c
                        // For live streams the stored position is reset to 0, so the progress
                        // update reports 0 against the view's duration.
                        if (isLiveStreaming) {
                            plugin.e = 0L
                        }
                        var videoProgressUpdate: VideoProgressUpdate? = null
                        val videoView = plugin.f
                        if (videoView != null) {
                            videoProgressUpdate = if (isLiveStreaming) {
                                VideoProgressUpdate(plugin.e, videoView.duration)
                            } else {
                                VideoProgressUpdate(videoView.currentPosition, videoView.duration)
                            }
                        }

                        if (videoProgressUpdate != null) {
                            plugin.i?.setContentProgressProvider(
                                ContentProgressProvider { videoProgressUpdate })
                        }
                    }

                    // Ads are requested only when a request exists and the plugin's loader field
                    // is non-null.
                    val adsRequest = plugin.i
                    if (adsRequest != null) {
                        plugin.c?.requestAds(adsRequest)
                    }
                } else {
                    // For an empty response, the view's ad flags are cleared and its pause/resume
                    // handling is called with false when it has a handler. The plugin's own call
                    // still runs even if no view is found.
                    val videoView = plugin.t?.a
                    if (videoView != null) {
                        videoView.isPlayingAnAd = false
                        videoView.videoplazaActive = false
                        if (videoView.handler != null) {
                            videoView.handlesOnPauseResumeVideo(false)
                        }
                    }
                    plugin.O()
                }
            }
            24 -> {
                val service = receiver as AudioService
                val path = argument as String
                service.b(path)
            }
            // Both static helpers receive their values as nullable.
            25 -> EMVideoView.d(receiver as EMVideoView?, argument as RelativeLayout?)
            26 -> EMVideoView.a(receiver as EMVideoView?, argument as VideoControls?)
            27 -> {
                val customActionsReceiver = receiver as CustomActionsReceiver
                val action = argument as String
                // The context comes from the receiver; the argument carries only the action
                // string.
                val context = customActionsReceiver.b

                // contentEquals compares the text of the strings; an action that matches none of
                // these cases does nothing.
                if (action.contentEquals("CustomActionsReceiver.PLAY")) {
                    // PLAY picks between two service actions by the receiver's flag: when the flag
                    // is set it sends the unmute action, otherwise the play action.
                    if (customActionsReceiver.e) {
                        val intent = Intent(context, AudioService::class.java)
                        intent.action = "AudioService.ACTION_UNMUTE_FROM_AUDIO_FOCUS"
                        ContextCompat.startForegroundService(context, intent)
                    } else {
                        val intent = Intent(context, AudioService::class.java)
                        intent.action = "AudioService.ACTION_PLAY"
                        ContextCompat.startForegroundService(context, intent)
                    }
                } else if (action.contentEquals("CustomActionsReceiver.RESUME")) {
                    val intent = Intent(context, AudioService::class.java)
                    intent.action = "AudioService.ACTION_RESUME"
                    ContextCompat.startForegroundService(context, intent)
                } else if (action.contentEquals("CustomActionsReceiver.PAUSE")
                    || action.contentEquals("CustomActionsReceiver.STOP")
                ) {
                    // PAUSE and STOP both lead to the same pause call.
                    AudioService.Companion.sendPauseAction(context)
                } else if (action.contentEquals("CustomActionsReceiver.CLOSE")) {
                    AudioService.Companion.stopServiceSafely(context)
                }
            }
            // Any action code not matched above, such as 8 or 20, reaches the else branch, which
            // casts the values for the audio event dispatcher.
            28 -> JobInfoSchedulerService.a(
                receiver as JobInfoSchedulerService?,
                argument as JobParameters?
            )
            else -> AudioRendererEventListener.EventDispatcher.c(
                receiver as AudioRendererEventListener.EventDispatcher?,
                argument as String?
            )
        }
    }
}
