/*
 * Controls variant for phones and tablets with no behaviour of its own; the single-argument
 * constructor passes layout 0, so nothing is inflated.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;

import androidx.annotation.LayoutRes;

/**
 * Controls for phones and tablets.
 */
public class VideoControlsMobile extends VideoControls {
    public VideoControlsMobile(Context context) {
        this(context, 0);
    }

    public VideoControlsMobile(Context context, @LayoutRes int layoutResource) {
        super(context, layoutResource);
    }
}
