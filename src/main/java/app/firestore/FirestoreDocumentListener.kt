/*
 * Turns Firestore document snapshot events into RxJava emissions. A readable snapshot with a
 * non-empty current becomes onNext of a LiveDTO, and every other outcome ends in onError on the
 * same emitter.
 */
package app.firestore

import com.dorroria.ondaceroradio.data.entity.LiveDTO
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import io.reactivex.ObservableEmitter
import timber.log.Timber

class FirestoreDocumentListener(val emitter: ObservableEmitter<Any>) : EventListener<DocumentSnapshot> {

    override fun onEvent(value: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        val newLiveDTO: LiveDTO
        // A Firestore error is forwarded before the snapshot is looked at, and it ends this event.
        if (error != null) {
            emitter.onError(error)
            return
        }

        if (value != null) {
            try {
                if (value.exists()) {
                    val liveDTO: LiveDTO? = value.toObject(LiveDTO::class.java)
                    // A failed conversion and an empty current both throw inside the try, so the
                    // catch below turns them into onError.
                    newLiveDTO = liveDTO ?: throw Exception("This object has not expected format")

                    if (newLiveDTO.current.isEmpty()) throw Exception("This LiveDTO.current is empty")
                    emitter.onNext(newLiveDTO)
                    // The log line is written only after the DTO has been emitted.
                    Timber.a.a("LiveDTO obtained from *FIRESTORE*")
                } else {
                    emitter.onError(Exception("This document has null value"))
                }
            } catch (e: Exception) {
                emitter.onError(e)
            }
        } else {
            // A null snapshot without an error is reported with the same message as an empty
            // current.
            emitter.onError(Exception("This LiveDTO.current is empty"))
        }
    }
}
