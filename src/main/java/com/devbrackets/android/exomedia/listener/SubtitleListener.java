package com.devbrackets.android.exomedia.listener;

import java.util.List;

/**
 * Callback for subtitle updates; the cue list is raw-typed.
 */
public interface SubtitleListener {

    /**
     * Invoked each time there is a change in the subtitle being displayed.
     *
     * @param cues The current subtitle cues.
     */
    void onSubtitleCues(List cues);

}
