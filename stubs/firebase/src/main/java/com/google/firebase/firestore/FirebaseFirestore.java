/*
 * Stand-in for Cloud Firestore, which is not served here: only the members the app calls. Documents
 * are read from the backend replacement (stubs/backend) at <backend.url>firestore/<collection>/<id>,
 * backend.url being the system property that points the app at it (see BackendHostInterceptor).
 */
package com.google.firebase.firestore;

/** The database: its collections and its settings. */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
