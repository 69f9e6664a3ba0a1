/*
 * Callback invoked, without arguments, when media playback reaches its end.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
