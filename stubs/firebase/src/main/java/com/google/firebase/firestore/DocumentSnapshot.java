/*
 * Stand-in for Cloud Firestore, which is not served here: only the members the app calls. Documents
 * are read from the backend replacement (stubs/backend) at <backend.url>firestore/<collection>/<id>,
 * backend.url being the system property that points the app at it (see BackendHostInterceptor).
 */
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/** A document as read at one time; a document that doesn't exist has no data. */
public class DocumentSnapshot {
    private final JsonElement data;

    DocumentSnapshot(JsonElement data) {
        this.data = data;
    }

    /** The document's fields as an object of the class given, or null when it doesn't exist. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : new Gson().fromJson(data, valueType);
    }
}
