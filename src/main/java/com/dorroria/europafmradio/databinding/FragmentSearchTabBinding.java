/*
 * Binds the search tab layout: inflate builds the view tree, and bind finds the recycler, empty
 * text and empty image by id, then stores each under two public names. The three lookups run in
 * order and stop at the first absent view, whose resource name goes into the thrown exception. The
 * root must be a FrameLayout, because bind casts it.
 */
package com.dorroria.europafmradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.europafmradio.R;

/**
 * Binding of res/layout/fragment_search_tab.xml, written by hand: the search tabs read one view
 * under two names each (recycler / recyclerView, tvEmptySearch / emptyText, ivEmptySearch /
 * emptyImage), which no generated binding gives.
 */
public final class FragmentSearchTabBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;
    /**
     * Same object as recyclerView; the alias lets either name be used.
     */
    public final RecyclerView recycler;
    public final TextView emptyText;
    public final TextView tvEmptySearch;
    public final ImageView emptyImage;
    public final ImageView ivEmptySearch;

    private FragmentSearchTabBinding(FrameLayout rootView, RecyclerView recyclerView, TextView emptyText,
            ImageView emptyImage) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.recycler = recyclerView;
        this.emptyText = emptyText;
        this.tvEmptySearch = emptyText;
        this.emptyImage = emptyImage;
        this.ivEmptySearch = emptyImage;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSearchTabBinding inflate(LayoutInflater inflater) {
        // Without a parent, no layout params from a container apply and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static FragmentSearchTabBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static FragmentSearchTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when attachToParent is true, then adds the root by hand,
        // so the returned binding always wraps the root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_search_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSearchTabBinding bind(View rootView) {
        // id is updated before each lookup so that, on failure, it names the missing view; for
        // example, a layout lacking empty_image throws with that id's name.
        int id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText != null) {
                id = R.id.empty_image;
                ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
                if (emptyImage != null) {
                    return new FragmentSearchTabBinding((FrameLayout) rootView, recyclerView, emptyText, emptyImage);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
