/*
 * Wraps one loading row's view tree. inflate builds the tree unattached, adds it to the parent
 * only on request, then passes it to bind. bind requires the progress bar and builds the binding
 * from it. The root doubles as the container, and one progress bar is exposed under two names, so
 * either field reaches the same views.
 */
package com.dorroria.europafmradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.europafmradio.R;

/**
 * Binding of res/layout/item_loading.xml, written by hand because its callers inflate it with
 * (inflater, parent), which a generated binding doesn't offer: it never attaches to the parent.
 */
public final class ItemLoadingBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * This is the root FrameLayout itself, not a separate child (see bind).
     */
    public final FrameLayout loadingContainer;
    public final ProgressBar loadingView;
    /** The same view as loadingView, under the name the search list reads. */
    public final ProgressBar progressBar;

    private ItemLoadingBinding(FrameLayout rootView, FrameLayout loadingContainer, ProgressBar loadingView) {
        this.rootView = rootView;
        this.loadingContainer = loadingContainer;
        this.loadingView = loadingView;
        // Both fields refer to one ProgressBar, so hiding or showing either changes the same view.
        this.progressBar = loadingView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static ItemLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; the view is added afterwards, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemLoadingBinding bind(View rootView) {
        // Only the progress bar is required; a layout without loading_view fails here with the
        // resource name in the message.
        ProgressBar loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
        if (loadingView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.loading_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is passed twice because the container and the root are the same FrameLayout;
        // the cast throws if the layout's root is another type.
        return new ItemLoadingBinding((FrameLayout) rootView, (FrameLayout) rootView, loadingView);
    }
}
