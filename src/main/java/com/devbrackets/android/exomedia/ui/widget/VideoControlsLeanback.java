/*
 * Controls variant for television-mode devices with no behaviour of its own: both constructors
 * pass straight to VideoControls, and the one-argument form inflates no layout.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;

import androidx.annotation.LayoutRes;

/**
 * Controls for TVs (leanback devices).
 */
public class VideoControlsLeanback extends VideoControls {
    public VideoControlsLeanback(Context context) {
        this(context, 0);
    }

    public VideoControlsLeanback(Context context, @LayoutRes int layoutResource) {
        super(context, layoutResource);
    }
}
