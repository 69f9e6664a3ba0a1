package com.devbrackets.android.exomedia.data;

/**
 * Only holds the Type enum and has no state of its own.
 */
public class SubtitleCue {
    /**
     * The type describes the subtitle cue.
     */
    public enum Type {
        /**
         * The cue contains the closed captioning text for audio stream.
         */
        CLOSED_CAPTION,
        /**
         * The cue contains the relevant text for a section of content.
         */
        SUBTITLE,
    }
}
