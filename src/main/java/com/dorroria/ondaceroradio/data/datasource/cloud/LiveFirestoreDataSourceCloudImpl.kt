package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.entity.LiveDTO
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

import io.reactivex.Observable

class LiveFirestoreDataSourceCloudImpl(val firestore: FirebaseFirestore, val firebaseAuth: FirebaseAuth) :
        LiveFirestoreDataSourceCloud {

    override fun getLiveFromFirestore(stationId: String, collection: String): Observable<*> {
        // Emits the LiveDTO of each snapshot of collection/stationId until disposed. It never
        // completes on its own.
        return Observable.create<LiveDTO> { emitter ->
            val registration = firestore.collection(collection).document(stationId)
                    .addSnapshotListener { snapshot, error ->
                        if (error != null) {
                            // A listener error ends the stream, and no later snapshots are
                            // delivered.
                            emitter.onError(error)
                        } else if (snapshot != null) {
                            // A missing document, or one with nothing on now, fails the stream.
                            val live = snapshot.toObject(LiveDTO::class.java)
                            if (live == null || live.current.isEmpty()) {
                                emitter.onError(Exception("This LiveDTO.current is empty"))
                            } else {
                                emitter.onNext(live)
                            }
                        }
                    }
            // Disposing removes the listener. Without this, Firestore would keep delivering
            // updates after disposal.
            emitter.setCancellable { registration.remove() }
        }
    }
}
