/*
 * Wraps one advertising row's view tree. inflate builds the tree without letting the inflater
 * attach it, adds it to the parent only on request, then hands it to bind. bind looks up the
 * required ad container and fails at once if the layout lacks it. Callers fill adContainer and use
 * getRoot as the row's view.
 */
package com.dorroria.europafmradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.europafmradio.R;

/**
 * Binding of res/layout/item_advertising.xml, written by hand because its callers inflate it with
 * (inflater, parent), which a generated binding doesn't offer: it never attaches to the parent.
 */
public final class ItemAdvertisingBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout adContainer;

    private ItemAdvertisingBinding(FrameLayout rootView, FrameLayout adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemAdvertisingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static ItemAdvertisingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent still supplies the root's layout params here, even though the inflater never
        // attaches the view.
        View root = inflater.inflate(R.layout.item_advertising, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAdvertisingBinding bind(View rootView) {
        // The container is looked up among the root's children, not the root itself.
        FrameLayout adContainer = ViewBindings.findChildViewById(rootView, R.id.advertising_container);
        if (adContainer == null) {
            // The message carries the full resource name, in the "package:id/entry" form
            // getResourceName returns.
            String missingId = rootView.getResources().getResourceName(R.id.advertising_container);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new ItemAdvertisingBinding((FrameLayout) rootView, adContainer);
    }
}
