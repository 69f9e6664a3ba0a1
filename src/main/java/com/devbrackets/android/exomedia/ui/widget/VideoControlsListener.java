/*
 * Callbacks for track, play/pause and seek bar events, with seek positions given as int.
 */
package com.devbrackets.android.exomedia.ui.widget;

public interface VideoControlsListener {
    void onNext();
    void onPrevious();
    void onPlayPause();
    void onSeekbarProgressChanged(int seekPosition);
    void onSeekBarStopTrackingTouch(int seekPosition);
}
