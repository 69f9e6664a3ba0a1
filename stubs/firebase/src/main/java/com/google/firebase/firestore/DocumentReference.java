/*
 * Stand-in for Cloud Firestore, which is not served here: only the members the app calls. Documents
 * are read from the backend replacement (stubs/backend) at <backend.url>firestore/<collection>/<id>,
 * backend.url being the system property that points the app at it (see BackendHostInterceptor).
 */
package com.google.firebase.firestore;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A document, named by its path. A listener gets the document at once, then each change, read
 * again every {@link #REFRESH_SECONDS} seconds, on a thread of its own.
 */
public class DocumentReference {
    static final long REFRESH_SECONDS = 30;

    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "firestore " + path);
            thread.setDaemon(true);
            return thread;
        });
        JsonElement[] last = {null};
        boolean[] first = {true};
        executor.scheduleWithFixedDelay(() -> {
            try {
                JsonElement data = read();
                if (first[0] || !Objects.equals(data, last[0])) {
                    first[0] = false;
                    last[0] = data;
                    listener.onEvent(new DocumentSnapshot(data), null);
                }
            } catch (IOException | RuntimeException e) {
                executor.shutdown();
                listener.onEvent(null, new FirebaseFirestoreException("Failed to read " + path, e));
            }
        }, 0, REFRESH_SECONDS, TimeUnit.SECONDS);
        return executor::shutdownNow;
    }

    /** The document's fields, or null when there is no such document. */
    private JsonElement read() throws IOException {
        String backend = System.getProperty("backend.url");
        if (backend == null) {
            throw new IOException("Firestore is unavailable: the system property backend.url is not set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(backend + "firestore/" + path).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + path);
            }
            try (InputStream in = connection.getInputStream()) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
        }
    }
}
