package com.devbrackets.android.exomedia.core.video.scale;

/**
 * How a video fills its view.
 */
public enum ScaleType {
    CENTER,
    CENTER_CROP,
    CENTER_INSIDE,
    FIT_CENTER,
    FIT_XY,
    NONE
}
