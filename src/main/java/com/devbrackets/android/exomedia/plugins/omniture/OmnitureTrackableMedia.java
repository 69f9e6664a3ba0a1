/*
 * Declares an empty interface with no methods to implement.
 */
package com.devbrackets.android.exomedia.plugins.omniture;

public interface OmnitureTrackableMedia {
}
