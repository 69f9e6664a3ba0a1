/*
 * Binds one program-audio list row. The two-argument inflate loads the row layout, looks up each
 * child view by its id, and wraps the views in a binding object whose fields the row code reads.
 * The lookups run as a fixed chain, and the id variable holds the id being checked at each step.
 * When a required view is missing, the method throws a NullPointerException that names that
 * resource. Two fields alias earlier ones, so the same view instance can be read under either
 * name. The three-argument inflate builds the binding first and only then may attach its root to
 * the parent.
 */
package com.dorroria.europafmradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.europafmradio.ui.customview.progressbutton.ProgressButtonView;

public final class ItemProgramAudiosBinding implements ViewBinding {
    /**
     * Root of the inflated row. The layout's top view is cast to LinearLayout when the binding is
     * built, so a different root type in the layout makes inflation throw ClassCastException.
     */
    public final LinearLayout rootView;

    public final View divider;

    public final ImageButton actionButton;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView durationView;

    public final ProgressButtonView progressButton;

    /** The same views under the names the program-detail and search rows read them by. */
    public final ProgressButtonView programAudiosItemProgressButton;

    /**
     * This is the same ImageButton object as actionButton, so a listener set under either name
     * reaches one view.
     */
    public final ImageButton fullProgramsItemShareButton;

    public ItemProgramAudiosBinding(LinearLayout rootView, View divider, ImageButton actionButton,
            TextView titleView, TextView subtitleView, TextView durationView,
            ProgressButtonView progressButton) {
        this.rootView = rootView;
        this.divider = divider;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.durationView = durationView;
        this.progressButton = progressButton;
        // The aliases are not separate constructor parameters, so each one always refers to the
        // same object as the field it copies.
        this.programAudiosItemProgressButton = progressButton;
        this.fullProgramsItemShareButton = actionButton;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Inflates detached first and calls addView only when attachToParent is true. In that case
     * parent must be non-null, or addView fails.
     */
    public static ItemProgramAudiosBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        ItemProgramAudiosBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.rootView);
        }
        return binding;
    }

    public static ItemProgramAudiosBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the three-argument
        // overload decides attachment.
        View root = inflater.inflate(2131558647, parent, false);
        int id;
        // Labelled block: each failed lookup falls through to the block's end with id still set to
        // the failing view's id.
        missingId: {
            id = 2131361897;
            View divider = ViewBindings.findChildViewById(root, id);
            if (divider != null) {
                id = 2131362289;
                // The RelativeLayout and ProgressBar are required as well: if either is missing,
                // inflation aborts, even though the binding stores neither.
                RelativeLayout audioLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                if (audioLayout != null) {
                    id = 2131362290;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
                    if (progressBar != null) {
                        id = 2131362297;
                        ImageButton actionButton = (ImageButton) ViewBindings.findChildViewById(root, id);
                        if (actionButton != null) {
                            id = 2131362696;
                            TextView titleView = (TextView) ViewBindings.findChildViewById(root, id);
                            if (titleView != null) {
                                id = 2131362697;
                                TextView subtitleView = (TextView) ViewBindings.findChildViewById(root, id);
                                if (subtitleView != null) {
                                    id = 2131362698;
                                    TextView durationView = (TextView) ViewBindings.findChildViewById(root, id);
                                    if (durationView != null) {
                                        id = 2131362699;
                                        ProgressButtonView progressButton = (ProgressButtonView) ViewBindings.findChildViewById(root, id);
                                        if (progressButton != null) {
                                            return new ItemProgramAudiosBinding((LinearLayout) root, divider, actionButton, titleView, subtitleView, durationView, progressButton);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the title TextView is absent, id holds the value assigned just before its
        // lookup. getResourceName turns that id into the package:type/name string used in the
        // message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
