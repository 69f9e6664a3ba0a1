/*
 * Stand-in for Cloud Firestore, which is not served here: only the members the app calls. Documents
 * are read from the backend replacement (stubs/backend) at <backend.url>firestore/<collection>/<id>,
 * backend.url being the system property that points the app at it (see BackendHostInterceptor).
 */
package com.google.firebase.firestore;

/** The settings of the database. This stand-in keeps no local cache, as with persistence off. */
public class FirebaseFirestoreSettings {

    public static final class Builder {
        public Builder setPersistenceEnabled(boolean value) {
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings();
        }
    }
}
