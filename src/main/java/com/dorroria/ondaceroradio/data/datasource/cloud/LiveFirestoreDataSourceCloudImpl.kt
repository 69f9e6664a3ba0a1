package com.dorroria.ondaceroradio.data.datasource.cloud

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore

import io.reactivex.Observable

class LiveFirestoreDataSourceCloudImpl(private val firestore: FirebaseFirestore, private val firebaseAuth: FirebaseAuth) :
        LiveFirestoreDataSourceCloud {

    override fun getLiveFromFirestore(stationId: String, collection: String): Observable<*> {
        // Emits each snapshot of collection/stationId until disposed. It never completes on its
        // own.
        return Observable.create<DocumentSnapshot> { emitter ->
            val registration = firestore.collection(collection).document(stationId)
                    .addSnapshotListener { snapshot, error ->
                        if (error != null) {
                            // A listener error ends the stream, and no later snapshots are
                            // delivered.
                            emitter.onError(error)
                        } else if (snapshot != null) {
                            emitter.onNext(snapshot)
                        }
                    }
            // Disposing removes the listener. Without this, Firestore would keep delivering
            // updates after disposal.
            emitter.setCancellable { registration.remove() }
        }
    }
}
