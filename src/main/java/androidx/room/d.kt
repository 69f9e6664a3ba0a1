package androidx.room

import android.animation.AnimatorSet
import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.work.Logger
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.model.WorkSpecKt

import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.CustomviewTooltipBinding
import com.dorroria.europafmradio.extension.dismissConnectionDialogs
import com.dorroria.europafmradio.ui.customview.tooltip.TooltipView
import com.dorroria.europafmradio.ui.dialogs.connection.PlayOnlyWifiDialog
import com.dorroria.europafmradio.ui.main.MainActivity
import com.dorroria.europafmradio.ui.main.MainTrackeableFragment
import com.dorroria.europafmradio.ui.main.home.HomeFragment
import com.dorroria.europafmradio.ui.main.ondemand.OnDemandFragment
import com.dorroria.europafmradio.ui.player.bottomplayer.BottomPlayerFragment
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.shared.entity.OnDemandTabTypeEnum
import com.dorroria.shared.utils.PulsingAnimationRunnable
import com.devbrackets.android.exomedia.service.AudioService
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.LoadBundleTask
import com.google.firebase.firestore.bundle.BundleReader
import com.google.firebase.firestore.core.AsyncEventListener
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.oblazo.android.commons.utils.AsyncTaskUtils

import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters

import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Semaphore

import tv.freewheel.renderers.temporal.SIMIDWebView

/**
 * Runnable that dispatches on a. The fields b, c and d are untyped and each branch casts them, so
 * a tag paired with the wrong arguments fails with ClassCastException when run.
 */
class d(
    @JvmField val b: Any?,
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
) : Runnable {

    /**
     * Fixes the tag at 15 and stores the list in d and the completion source in c, the order
     * branch 15 reads them in.
     */
    constructor(
        b: FirestoreClient,
        d: List<*>,
        c: TaskCompletionSource<*>,
    ) : this(b, 15, c, d)

    override fun run() {
        when (a) {
            0 -> {
                val database = b as QueryInterceptorDatabase
                val sql = c as String
                val inputArguments = d as List<Any>
                database.c.a()
            }

            1 -> {
                val instance = b as Processor
                val future = c as ListenableFuture<Boolean>
                val workerWrapper = d as WorkerWrapper
                // Starts as true, so an interrupted or failed future still reports reschedule =
                // true.
                var reschedule = true
                try {
                    reschedule = future.get()
                } catch (e: InterruptedException) {
                    // Reschedules when the worker's result can't be read
                } catch (e: ExecutionException) {
                    // Reschedules when the worker's result can't be read
                }

                synchronized(instance.k) {
                    val workGenerationalId = WorkSpecKt.a(workerWrapper.d)
                    val workSpecId = workGenerationalId.a
                    val currentWorkerWrapper = instance.e(workSpecId)
                    // Identity check: c runs only when the wrapper stored under this id is this
                    // same object. An equal or different wrapper is left alone.
                    if (currentWorkerWrapper === workerWrapper) {
                        instance.c(workSpecId)
                    }

                    Logger.e().a(
                        Processor.l,
                        "${instance.javaClass.simpleName} $workSpecId " +
                            "executed; reschedule = $reschedule",
                    )
                    // Every entry in j gets the same generational id and reschedule flag while the
                    // lock on k is still held.
                    instance.j.forEach {
                        it.c(workGenerationalId, reschedule)
                    }
                }
            }

            2 -> {
                val activity = b as FragmentActivity
                val acceptAction = c as Function0<Unit>
                val rejectAction = d as Function0<Unit>?
                dismissConnectionDialogs(false, activity)
                // dismissConnectionDialogs runs before the dialog is shown. Any exception while
                // showing it is logged, not thrown out of run.
                try {
                    PlayOnlyWifiDialog(
                        acceptAction,
                        rejectAction,
                    ).showDialog(activity.supportFragmentManager)
                } catch (e: Exception) {
                    activity.logErrorWithOptionalMessage(e)
                }
            }

            3 -> {
                val tooltipView = b as TooltipView
                val parentRect = c as Rect
                val binding = d as CustomviewTooltipBinding
                tooltipView.binding?.run {
                    // The tooltip goes below the anchor when the anchor is in the upper half of the screen
                    val below =
                        parentRect.centerY() < tooltipView.resources.displayMetrics.heightPixels / 2
                    // Below the anchor, the content's top sits at the anchor's bottom. Above it,
                    // the content's bottom sits at the anchor's top, which is why measuredHeight
                    // is subtracted. The content must already be measured for this to hold.
                    tooltipContent.translationY =
                        if (below) parentRect.bottom.toFloat() else parentRect.top.toFloat() - tooltipContent.measuredHeight

                    val visibleArrow: ImageView
                    if (below) {
                        arrowBottom.visibility = View.GONE
                        arrowTop.visibility = View.VISIBLE
                        visibleArrow = arrowTop
                    } else {
                        arrowTop.visibility = View.GONE
                        arrowBottom.visibility = View.VISIBLE
                        visibleArrow = arrowBottom
                    }
                    // Centres the arrow on the anchor. For example, centerX 500, arrow width 40
                    // and margin 16 give 500 − 20 − 16 = 464.
                    visibleArrow.translationX =
                        parentRect.centerX().toFloat() - tooltipView.context.resources.getDimensionPixelSize(
                            R.dimen.tooltip_arrow_width,
                        ) / 2f - tooltipView.context.resources.getDimensionPixelSize(R.dimen.tooltip_margin)
                    // Near the right edge the arrow moves left by half its width, and near the
                    // left edge it moves right by half its width. For example, width 1080, margin
                    // 16, arrow 40 and centerX 1040 give 1060 ≥ 1048, so the arrow shifts left by
                    // 20.
                    if (parentRect.centerX() + tooltipView.context.resources.getDimensionPixelSize(
                            R.dimen.tooltip_arrow_width,
                        ) / 2 >= tooltipView.width - tooltipView.context.resources.getDimensionPixelSize(
                            R.dimen.tooltip_margin,
                        ) * 2
                    ) {
                        visibleArrow.translationX = visibleArrow.translationX - tooltipView.context.resources.getDimensionPixelSize(
                            R.dimen.tooltip_arrow_width,
                        ) / 2f
                    } else if (parentRect.centerX() - tooltipView.context.resources.getDimensionPixelSize(
                            R.dimen.tooltip_arrow_width,
                        ) / 2 <= tooltipView.context.resources.getDimensionPixelSize(
                            R.dimen.tooltip_margin,
                        )
                    ) {
                        visibleArrow.translationX =
                            tooltipView.context.resources.getDimensionPixelSize(
                                R.dimen.tooltip_arrow_width,
                            ) / 2f + visibleArrow.translationX
                    }
                }
                // The fade-in runs even when binding on tooltipView is null, in which case no
                // position was set.
                binding.tooltipLayout.animate().alpha(1F).start()
            }

            4 -> {
                val fragment = c as Fragment
                val id = d as OnDemandTabTypeEnum?
                with(b as MainActivity) {
                    // Fragments are added with their class name as tag, so this matches the current fragment
                    supportFragmentManager.J().firstOrNull {
                        // The predicate ignores its element. It matches the first fragment only
                        // when the current fragment's tag equals this class's name, so an empty
                        // fragment list always falls through to the run block.
                        fragment.javaClass.canonicalName == currentFragment?.tag
                    }?.let {
                        // If popupShown is true this does nothing, yet let still returns non-null,
                        // so the run block is skipped either way.
                        if (!popupShown) mainPresenter.setTag(fragment.javaClass.canonicalName!!)
                    } ?: run {
                        val fragmentWithTagEquals =
                            supportFragmentManager.J().lastOrNull {
                                it.tag == fragment.tag
                            } as Fragment?
                        if (fragmentWithTagEquals != null &&
                            fragmentWithTagEquals.run {
                                (this as? OnDemandFragment)?.apply { selectTab(id) }
                                // The run block's value is the MainTrackeableFragment cast, so the
                                // early return happens only for that type. Any other matching
                                // fragment still goes through replaceFragment and then falls
                                // through to be handled as a new fragment.
                                replaceFragment(this)
                                (this as? MainTrackeableFragment)?.apply {
                                    setTrackingEnabled(false)
                                }
                            } != null
                        ) {
                            currentFragment = fragment
                            return
                        }
                        fragment.apply {
                            // Arguments are replaced with a new Bundle each time. With a null id
                            // the bundle is empty, so an earlier ARG_NAVIGATION_TYPE is dropped.
                            arguments = Bundle().apply {
                                id?.let {
                                    putSerializable("ARG_NAVIGATION_TYPE", it)
                                }
                            }
                        }
                        if (!fragment.isAdded) {
                            try {
                                // A HomeFragment found under its class-name tag goes to k in its
                                // own transaction, finished by f, before the main transaction
                                // below.
                                if (fragment is HomeFragment) {
                                    supportFragmentManager.E(
                                        HomeFragment::class.java.canonicalName,
                                    )?.let { homeFragment ->
                                        supportFragmentManager.e().run {
                                            k(homeFragment)
                                            f()
                                        }
                                    }
                                }

                                // The outgoing fragment gets i and o with STARTED, and the new one
                                // gets o with RESUMED. The new one is added under its canonical
                                // class name, the tag the lookups above match on.
                                supportFragmentManager.e().apply {
                                    currentFragment?.let { current ->
                                        i(current)
                                        o(current, Lifecycle.State.STARTED)
                                    }
                                    h(
                                        R.id.fragment_container,
                                        fragment,
                                        fragment.javaClass.canonicalName,
                                        1,
                                    )
                                    o(fragment, Lifecycle.State.RESUMED)
                                }.d()
                            } catch (e: Exception) {
                                logErrorWithOptionalMessage(e)
                            }
                        } else {
                            // A fragment that is already added goes through replaceFragment, with
                            // tracking disabled as on the reuse path above.
                            replaceFragment(fragment)
                            (fragment as? MainTrackeableFragment)?.apply {
                                setTrackingEnabled(false)
                            }
                        }
                        // currentFragment is updated even when the transaction threw and the error
                        // was only logged.
                        currentFragment = fragment
                    }
                }
            }

            5 -> {
                val fragment = b as BottomPlayerFragment
                val adUnitId = c as String?
                val container = d as FrameLayout?
                BottomPlayerFragment.loadAd(fragment, adUnitId, container)
            }

            6 -> {
                val pulsingAnimationRunnable = b as PulsingAnimationRunnable
                val animatorSet = c as AnimatorSet
                val target = d as View
                // Even counts start at once and odd counts after 1000 ms. For example, pulses 0
                // and 2 start immediately, while 1 and 3 start a second later. The count is
                // incremented right away, not when the delayed start runs.
                if (pulsingAnimationRunnable.pulseCount % 2 == 0) {
                    animatorSet.start()
                } else {
                    target.postDelayed({
                        animatorSet.start()
                    }, 1000)
                }
                pulsingAnimationRunnable.pulseCount += 1
            }

            7 -> {
                val audioService = b as AudioService
                val parentMediaId = c as String?
                val highlightProgramDetailTabs = d as List<MediaBrowserCompat.MediaItem>
                audioService.browseTree.run {
                    // A null parentMediaId throws NullPointerException here. The parent is always
                    // notified, and the root is also notified when a different, non-empty
                    // highlight parent id is stored.
                    this.setPlayable(parentMediaId!!, true)
                    this.putChildren(parentMediaId, highlightProgramDetailTabs)
                    audioService.notifyChildrenChangedDelayed(parentMediaId)
                    if (audioService.highlightParentMediaId.isNotEmpty() && audioService.highlightParentMediaId != parentMediaId) {
                        Log.d(
                            AudioService.logTag,
                            "onReceive lastAddedToBrowse != parentMediaId ${audioService.highlightParentMediaId}",
                        )
                        audioService.notifyChildrenChangedDelayed(audioService.getRootMediaId())
                    }
                }
            }

            // From here on, each tag passes b, c and d to one static helper through nullable
            // casts. A null passes through unchanged, and a wrong type throws ClassCastException
            // before the call.
            8 -> {
                AudioRendererEventListener.EventDispatcher.d(
                    b as AudioRendererEventListener.EventDispatcher?,
                    c as Format?,
                    d as DecoderReuseEvaluation?,
                )
            }

            9 -> {
                DrmSessionEventListener.EventDispatcher.e(
                    b as DrmSessionEventListener.EventDispatcher?,
                    c as DrmSessionEventListener?,
                    d as Exception?,
                )
            }

            10 -> {
                MediaSourceEventListener.EventDispatcher.e(
                    b as MediaSourceEventListener.EventDispatcher?,
                    c as MediaSourceEventListener?,
                    d as MediaLoadData?,
                )
            }

            11 -> {
                Util.d(
                    b as ListenableFuture<Any>?,
                    c as SettableFuture<Any>?,
                    d as AsyncFunction<Any, Any>?,
                )
            }

            12 -> {
                Util.b(
                    b as SettableFuture<Any>?,
                    c as Runnable?,
                    d,
                )
            }

            13 -> {
                VideoRendererEventListener.EventDispatcher.i(
                    b as VideoRendererEventListener.EventDispatcher?,
                    c as Format?,
                    d as DecoderReuseEvaluation?,
                )
            }

            14 -> {
                val asyncEventListener = b as AsyncEventListener<Any>?
                val firebaseFirestoreException = d as FirebaseFirestoreException?
                AsyncEventListener.a(
                    asyncEventListener,
                    c,
                    firebaseFirestoreException,
                )
            }

            15 -> {
                // Here d holds the list and c the completion source, the reverse of branch 16,
                // matching the secondary constructor.
                FirestoreClient.e(
                    b as FirestoreClient?,
                    d as List<Any>?,
                    c as TaskCompletionSource<Any>?,
                )
            }

            16 -> {
                FirestoreClient.i(
                    b as FirestoreClient?,
                    c as String?,
                    d as TaskCompletionSource<Any>?,
                )
            }

            17 -> {
                FirestoreClient.c(
                    b as FirestoreClient?,
                    c as BundleReader?,
                    d as LoadBundleTask?,
                )
            }

            18 -> {
                AsyncQueue.b(
                    b as Runnable?,
                    c as Array<Throwable?>?,
                    d as Semaphore?,
                )
            }

            19 -> {
                AsyncQueue.c(
                    b as Callable<Any>?,
                    c as Executor?,
                    d as TaskCompletionSource<Any>?,
                )
            }

            20 -> {
                SessionManager.a(
                    b as SessionManager?,
                    c as Context?,
                    d as PerfSession?,
                )
            }

            21 -> {
                TransportManager.f(
                    b as TransportManager?,
                    c as GaugeMetric?,
                    d as ApplicationProcessState?,
                )
            }

            22 -> {
                TransportManager.c(
                    b as TransportManager?,
                    c as TraceMetric?,
                    d as ApplicationProcessState?,
                )
            }

            23 -> {
                TransportManager.d(
                    b as TransportManager?,
                    c as NetworkRequestMetric?,
                    d as ApplicationProcessState?,
                )
            }

            24 -> {
                ConfigGetParameterHandler.a(
                    b as BiConsumer<String, ConfigContainer>?,
                    c as String?,
                    d as ConfigContainer?,
                )
            }

            25 -> {
                AsyncTaskUtils.a(
                    b as Callable<*>?,
                    c as AsyncTaskUtils?,
                    d as AsyncTaskUtils.Callback?,
                )
            }

            26 -> {
                Didomi.a(
                    b as DidomiInitializeParameters?,
                    c as Didomi?,
                    d as Application?,
                )
            }

            else -> {
                SIMIDWebView.a(
                    b as SIMIDWebView?,
                    c as String?,
                    d as ValueCallback<String>?,
                )
            }
        }
    }
}
