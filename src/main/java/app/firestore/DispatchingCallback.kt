/*
 * Implements four callback interfaces in one class, and each entry point casts the untyped
 * callback, p1 and p2 fields to the types it needs before forwarding them. execute, subscribe and
 * then ignore clsId, and only call() switches on it. The fields must be built for the interface
 * the instance is handed to, because a mismatched cast throws ClassCastException at call time.
 */
package app.firestore

import com.dorroria.europafmradio.ui.player.audio.MultiActionCallback
import com.dorroria.ondaceroradio.data.datasource.cloud.LiveFirestoreDataSourceCloudImpl
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.didomi.sdk.Didomi
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import io.didomi.sdk.functionalinterfaces.DidomiVendorStatusListener
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

// clsId selects which wrapped callback call() runs; the other entry points each serve one interface
class DispatchingCallback(
    val callback: Any?,
    val clsId: Int,
    val p1: Any?,
    val p2: Any?
) : ObservableOnSubscribe<Any>,
    DidomiCallable,
    SynchronizationGuard.CriticalSection<Any?>,
    Continuation<Any?, Any?> {

    override fun execute(): Any? {
        return DefaultScheduler.a(callback as DefaultScheduler, p1 as TransportContext, p2 as EventInternal)
    }

    override fun subscribe(e: ObservableEmitter<Any>) {
        val dataSource = callback as LiveFirestoreDataSourceCloudImpl
        // subscribe emits nothing itself: the emitter, together with p1 and p2 as strings, goes to
        // MultiActionCallback, which runs once the anonymous sign-in task completes.
        dataSource.firebaseAuth.signInAnonymously().addOnCompleteListener(
            MultiActionCallback(dataSource, p1 as String, p2 as String, e)
        )
    }

    override fun then(task: Task<Any?>): Any? {
        return FirebaseRemoteConfig.h(callback as FirebaseRemoteConfig, p1 as Task<*>, p2 as Task<*>, task)
    }

    override fun call() {
        when (clsId) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val comscoreCallback = callback as (String) -> Unit
                // In this branch only callback and p2 are read, and p1 is ignored.
                val didomi = p2 as Didomi

                // A vendor missing under the key "comscore" leads straight to "0".
                val vendorStatus =
                    didomi.getCurrentUserStatus().getVendors().get("comscore")
                // Consent is "1" only when the vendor is enabled and every purpose is enabled, and
                // an empty purpose map counts as "1". For example, an enabled vendor with purposes
                // {a: enabled, b: disabled} gives "0".
                val consent = if (vendorStatus != null) {
                    if (vendorStatus.enabled) {
                        val userStatusCombined =
                            didomi.getCurrentUserStatus().getPurposes()
                        if (userStatusCombined.isNotEmpty()) {
                            // r starts at "1" and the loop stops at the first disabled purpose, so
                            // the order of purposes never changes the result.
                            var r = "1"
                            for ((_, userConsentStatus) in userStatusCombined) {
                                if (!userConsentStatus.enabled) {
                                    r = "0"
                                    break
                                }
                            }
                            r
                        } else {
                            "1"
                        }
                    } else {
                        "0"
                    }
                } else {
                    "0"
                }

                comscoreCallback(consent)
            }

            else -> {
                // Any clsId other than 1 reads p1 as a String and p2 as a
                // DidomiVendorStatusListener.
                Didomi.d(callback as Didomi, p1 as String, p2 as DidomiVendorStatusListener)
            }
        }
    }
}
