/*
 * Stand-in for Cloud Firestore, which is not served here: only the members the app calls. Documents
 * are read from the backend replacement (stubs/backend) at <backend.url>firestore/<collection>/<id>,
 * backend.url being the system property that points the app at it (see BackendHostInterceptor).
 */
package com.google.firebase.firestore;

/** A failure to read a document. */
public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
