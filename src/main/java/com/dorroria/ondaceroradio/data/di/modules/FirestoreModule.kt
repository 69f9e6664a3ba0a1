/*
 * Registers Koin singletons for the Firestore and authentication wrappers, plus the Firebase
 * Firestore and Auth instances they pair with.
 */
package com.dorroria.ondaceroradio.data.di.modules

import com.dorroria.ondaceroradio.data.firestore.FirestoreAuthentication
import com.dorroria.ondaceroradio.data.firestore.FirestoreManager
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.ktx.Firebase
import org.koin.dsl.module

val firestoreModule = module {
    single { FirestoreManager() }
    single {
        // Creates the manager singleton before Firestore is configured; the returned value itself
        // is discarded.
        get<FirestoreManager>()
        // Turns off local persistence, so no offline cache is kept.
        FirebaseFirestore.getInstance().apply { firestoreSettings = FirebaseFirestoreSettings.Builder().setPersistenceEnabled(false).build() }
    }
    single { FirestoreAuthentication() }
    single {
        get<FirestoreAuthentication>()
        Firebase.auth
    }
}
