/*
 * Declares an empty public class; the annotation silences the IDE's weaker-access inspection.
 */
package com.devbrackets.android.exomedia.exomediademo.data;

@SuppressWarnings("WeakerAccess")
public class MediaItem {

}
