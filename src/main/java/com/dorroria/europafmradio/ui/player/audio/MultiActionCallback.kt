package com.dorroria.europafmradio.ui.player.audio

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.extension.shareText
import com.dorroria.europafmradio.ui.player.live.LiveFullPlayerFragment
import com.dorroria.ondaceroradio.data.datasource.cloud.LiveFirestoreDataSourceCloudImpl
import com.dorroria.shared.entity.AudioPlayerVO
import com.dorroria.shared.entity.LiveItemVO
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.auth.User
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.firestore.util.Listener
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import io.reactivex.ObservableEmitter
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

// Shared callback; for menu clicks, kind 0 handles the audio player and any other kind the live player
class MultiActionCallback(
    val kind: Int,
    val target: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) :
    Toolbar.OnMenuItemClickListener, OnCompleteListener<Any?>, Listener<Any?>,
    Continuation<Any?, Any?> {

    /**
     * Fixes kind 2 and stores stationId in second and collection in third. onComplete reads them
     * back from those slots, so swapping the arguments would query the wrong path.
     */
    constructor(
        dataSource: LiveFirestoreDataSourceCloudImpl,
        collection: String,
        stationId: String,
        emitter: ObservableEmitter<*>,
    ) : this(2, dataSource, stationId, collection, emitter)

    /**
     * Only kind 0 returns early. Every other kind, including 2, falls through and casts its fields
     * as the live player, so a Firestore-built instance throws ClassCastException here.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (this.kind) {
            0 -> {
                val fragment = this.target as AudioFullPlayerFragment
                val toolbar = this.second as Toolbar
                val url = this.third as String
                val playerInfo = this.fourth as Pair<*, *>
                when (item.itemId) {
                    R.id.menu_item_player_multi_action_timer -> fragment.audioServiceManager.showSleepTimer(false)
                    R.id.menu_item_player_multi_action_share -> {
                        // Set before the share chooser is launched.
                        fragment.isPaused = true
                        toolbar.context?.let {
                            shareText(it, url, (playerInfo.first as AudioPlayerVO).shareTitle, true)
                        }
                        fragment.audioFullPlayerPresenter.onShareClicked()
                    }
                }
                // Consumes every click, including ids not matched above.
                return true
            }
            else -> {}
        }
        val fragment = this.target as LiveFullPlayerFragment
        val toolbar = this.second as Toolbar
        val shareUrl = this.third as String
        val liveItem = this.fourth as LiveItemVO
        if (item.itemId == R.id.menu_item_player_multi_action_timer) {
            fragment.audioServiceManager.showSleepTimer(false)
        }
        if (item.itemId == R.id.menu_item_player_multi_action_share) {
            toolbar.context?.let {
                shareText(it, shareUrl, liveItem.title, true)
            }
            fragment.liveFullPlayerPresenter.onShareClicked()
        }
        return true
    }

    /**
     * On success, attaches a snapshot listener on collection/id that feeds the emitter. On
     * failure, the stream always ends with onError, using a fixed message when the task has no
     * exception.
     */
    override fun onComplete(task: Task<Any?>) {
        val dataSource = this.target as LiveFirestoreDataSourceCloudImpl
        val coleccion = this.third as String
        val id = this.second as String
        val e = this.fourth as ObservableEmitter<*>
        if (task.isSuccessful) {
            val firestore = dataSource.firestore
            val collection = firestore.collection(coleccion)
            val document = collection.document(id)
            document.addSnapshotListener(FirestoreListeners.DocumentEmitterListener(e))
        } else {
            val exception = task.exception
            if (exception != null) {
                exception.let { (e as io.reactivex.Emitter<Any?>).onError(it) }
            } else {
                (e as io.reactivex.Emitter<Any?>).onError(
                    Exception("The anonymous authentication has failed")
                )
            }
        }
    }

    /**
     * Passes the four stored fields and the delivered value to FirestoreClient.a in this order.
     * The casts fail if the instance was built for another role.
     */
    override fun onValue(snapshot: Any?) {
        FirestoreClient.a(
            this.target as FirestoreClient,
            this.second as AtomicBoolean,
            this.third as TaskCompletionSource<*>,
            this.fourth as AsyncQueue,
            snapshot as User
        )
    }

    /**
     * Same slot convention as onValue, with the completed task appended last.
     */
    override fun then(task: Task<Any?>): Any? {
        return ConfigFetchHandler.b(
            this.target as ConfigFetchHandler,
            this.second as Task<*>,
            this.third as Task<*>,
            this.fourth as Date,
            task
        )
    }
}
