/*
 * Serializable media type that implements OmnitureTrackableMedia and declares no members of its
 * own.
 */
package com.devbrackets.android.exomedia.plugins.video;

import com.devbrackets.android.exomedia.plugins.omniture.OmnitureTrackableMedia;

import java.io.Serializable;

public class Video implements Serializable, OmnitureTrackableMedia {
}
