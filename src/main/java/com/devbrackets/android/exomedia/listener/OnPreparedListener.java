/*
 * Callback invoked, without arguments, once media reports it is prepared.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
