/*
 * Holds the root RelativeLayout, its accept TextView and its close ImageView for the positive
 * rating dialog; the constructor only stores the given views.
 */
package com.dorroria.europafmradio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of dialog_rating_positive: RatingPositiveDialog looks them up by number and keeps the two buttons.
 */
public final class DialogRatingPositiveBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final TextView acceptButton;

    public final ImageView closeButton;

    public DialogRatingPositiveBinding(RelativeLayout rootView, TextView acceptButton, ImageView closeButton) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.closeButton = closeButton;
    }

    /**
     * getRoot narrows ViewBinding's return type to RelativeLayout, so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
