/*
 * Bundles several single-method callback interfaces into one class that carries an int selector a
 * and two untyped values b and c, all fixed at construction. Each override casts b and c to the
 * types its branch needs and forwards them, together with the callback's own arguments, to one
 * static or member call. One instance can be handed to whichever interface the caller needs, but a
 * branch's casts succeed only if the instance was built with values matching that selector. Five
 * overrides switch on a, with an else branch taking every unlisted code; attachCompleter, then and
 * the two-argument invoke ignore it.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentActivity

import com.dorroria.europafmradio.ui.settings.SettingsPresenterImpl
import com.dorroria.europafmradio.ui.startup.StartupPresenterImpl
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.firestore.core.TransactionRunner
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

import io.didomi.sdk.Didomi
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import io.didomi.sdk.lifecycle.`DidomiLifecycleHandler$createLifecycleObserver$lifecycleObserver$1`

import java.util.Date

import kotlinx.coroutines.Deferred

/**
 * Shared callback implementation; [a] selects which call is made with the captured [b] and [c].
 */
class a_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
) :
    CallbackToFutureAdapter.Resolver<Any?>,
    DidomiCallable,
    SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>,
    DefaultTrackSelector.TrackInfo.Factory,
    OnCompleteListener<Any?>,
    Continuation<Any?, Any?> {
    /**
     * Treats b as the coroutine to adapt and registers, via N, an object built from the completer
     * and that same deferred; c is returned, and the future adapter uses that return value when
     * describing the future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val deferred: Deferred<Any?> = b as Deferred<Any?>
        deferred.N(`CoroutineAdapterKt$asListenableFuture$1$1`(completer, deferred))
        return c
    }

    @Throws(DidomiNotReadyException::class)
    override fun call() {
        // Code 1 only stores the Didomi instance from c, code 2 stores it and then reports
        // consent, code 21 passes c as a String, and every other code passes c as an activity;
        // DidomiNotReadyException from these calls propagates to the caller.
        when (a) {
            1 -> {
                val presenter = b as SettingsPresenterImpl
                val didomi = c as Didomi
                presenter.cmpManager.didomi = didomi
            }
            2 -> {
                val presenter = b as StartupPresenterImpl
                val didomi = c as Didomi
                presenter.cmpManager.didomi = didomi
                // Consent is read from the same instance that was just stored on the consent
                // manager, and the resulting flag is passed on to the launch manager.
                val consentGiven = presenter.adobeConsentUtils.hasConsent(didomi)
                presenter.launchMgr.updateConsent(consentGiven)
            }
            21 -> Didomi.b(b as Didomi, c as String)
            else ->
                `DidomiLifecycleHandler$createLifecycleObserver$lifecycleObserver$1`.b(
                    b as Didomi,
                    c as FragmentActivity,
                )
        }
    }

    /**
     * Track-info factory built on the selector parameters in b; code 16 passes c as a nullable int
     * array, every other code passes c as a nullable String, and the renderer index, group and
     * per-format support flags are forwarded unchanged.
     */
    override fun create(rendererIndex: Int, group: TrackGroup, formatSupports: IntArray): List<*> {
        val parameters = b as DefaultTrackSelector.Parameters
        return when (a) {
            16 -> DefaultTrackSelector.b(
                parameters,
                c as IntArray?,
                rendererIndex,
                group,
                formatSupports,
            )
            else -> DefaultTrackSelector.e(
                parameters,
                c as String?,
                rendererIndex,
                group,
                formatSupports,
            )
        }
    }

    /**
     * Task continuation that hands the fetch handler in b, the nullable Date in c and the finished
     * task to ConfigFetchHandler.a, returning that call's result as the continuation's result.
     */
    override fun then(task: Task<Any?>): Any? =
        ConfigFetchHandler.a(b as ConfigFetchHandler, c as Date?, task)

    /**
     * Runs as a synchronization-guard critical section with the uploader from b; code 3 treats c
     * as an iterable, any other code treats c as a map, and the chosen call's result becomes the
     * critical section's result.
     */
    override fun execute(): Any? {
        val uploader = b as Uploader
        return when (a) {
            3 -> Uploader.e(uploader, c as Iterable<Any?>)
            else -> Uploader.h(uploader, c as Map<*, Any?>)
        }
    }

    /**
     * Per-listener event: b is the event time shared by all listeners and c is the payload, whose
     * type depends on the code, for example code 5 expects a VideoSize and code 13 Tracks; codes
     * not listed, such as 8 or 15, treat c as Metadata, and a payload that does not match its code
     * throws ClassCastException at delivery, not at construction.
     */
    override fun invoke(listener: Any?) {
        val eventTime = b as AnalyticsListener.EventTime
        when (a) {
            5 -> DefaultAnalyticsCollector.M(eventTime, c as VideoSize?, listener as AnalyticsListener)
            6 -> DefaultAnalyticsCollector.z(eventTime, c as AudioAttributes?, listener as AnalyticsListener)
            7 -> DefaultAnalyticsCollector.Z(eventTime, c as PlaybackParameters?, listener as AnalyticsListener)
            9 -> DefaultAnalyticsCollector.c0(eventTime, c as CueGroup?, listener as AnalyticsListener)
            10 -> DefaultAnalyticsCollector.D(eventTime, c as Player.Commands?, listener as AnalyticsListener)
            11 -> DefaultAnalyticsCollector.n(eventTime, c as TrackSelectionParameters?, listener as AnalyticsListener)
            12 -> DefaultAnalyticsCollector.g0(eventTime, c as List<Cue>?, listener as AnalyticsListener)
            13 -> DefaultAnalyticsCollector.T(eventTime, c as Tracks?, listener as AnalyticsListener)
            14 -> DefaultAnalyticsCollector.F(eventTime, c as DeviceInfo?, listener as AnalyticsListener)
            else -> DefaultAnalyticsCollector.X(eventTime, c as Metadata?, listener as AnalyticsListener)
        }
    }

    /**
     * Completion listener for a Firestore task: code 18 passes c as another Task, any other code
     * passes c as a Transaction, together with the runner from b and the completed task.
     */
    override fun onComplete(task: Task<Any?>) {
        val runner = b as TransactionRunner<*>
        when (a) {
            18 -> TransactionRunner.c(runner, c as Task<*>?, task)
            else -> TransactionRunner.a(runner, c as Transaction?, task)
        }
    }

    /**
     * Iteration-finished event: forwards the collector in b, the nullable player in c, the
     * listener and the accumulated event flags to DefaultAnalyticsCollector.W.
     */
    override fun invoke(listener: Any?, flags: FlagSet) {
        DefaultAnalyticsCollector.W(
            b as DefaultAnalyticsCollector,
            c as Player?,
            listener as AnalyticsListener,
            flags,
        )
    }
}
