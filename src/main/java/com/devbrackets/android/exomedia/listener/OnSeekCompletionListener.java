/*
 * Callback invoked, without arguments, when a seek operation completes.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnSeekCompletionListener {
    void onSeekComplete();
}
