/*
 * Callback receiving a playback Exception and answering with a boolean.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
