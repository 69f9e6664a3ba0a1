/*
 * Declares an empty final class that holds no members.
 */
package com.devbrackets.android.exomedia.plugins.omniture;

@SuppressWarnings("unused")
public final class OmnitureTrackEvents {
}
