package com.devbrackets.android.exomedia.core.listener;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

/**
 * Receives the subtitle cues to show; an empty list clears them.
 */
public interface CaptionListener {
    void onCues(List<Cue> cues);
}
