/*
 * RxJava Action that, when run, only writes a debug log line with the audio id and progress it was
 * built with; it stores nothing itself.
 */
package com.dorroria.shared.audioservice;

import io.reactivex.functions.Action;

import timber.log.Timber;

public final class AudioProgressSaveAction implements Action {
    public final String audioId;
    public final long progress;

    public AudioProgressSaveAction(String audioId, long progress) {
        this.audioId = audioId;
        this.progress = progress;
    }

    @Override
    public final void run() {
        Timber.d("Audio Progress saved in local DB: AudioId: " + audioId + " - Progress: " + progress);
    }
}
