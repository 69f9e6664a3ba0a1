/*
 * Binds one schedule-program row by inflating its layout and resolving child views by id into a
 * binding object. The lookups run in a chained sequence in which id tracks the view being checked.
 * A missing required view ends in a NullPointerException carrying that view's resource name. Some
 * children are fetched without a null check, so their absence does not stop inflation. The
 * three-argument inflate can add the root to the parent after the binding is built.
 */
package com.dorroria.europafmradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.R;

public final class ItemScheduleProgramBinding implements ViewBinding {
    /**
     * The root is kept as a plain View, so no cast is applied to it when the binding is built.
     */
    public final View rootView;

    public final ImageView imageView;

    public final View separatorView;

    public final TextView titleView;

    public final TextView dateView;

    public final TextView timeView;

    public final TextView descriptionView;

    public ItemScheduleProgramBinding(View rootView, ImageView imageView, View separatorView,
            TextView titleView, TextView dateView, TextView timeView, TextView descriptionView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.separatorView = separatorView;
        this.titleView = titleView;
        this.dateView = dateView;
        this.timeView = timeView;
        this.descriptionView = descriptionView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemScheduleProgramBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        ItemScheduleProgramBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    public static ItemScheduleProgramBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(2131558651, parent, false);
        int id;
        missingId: {
            // Optional views: looked up but not required
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(root, R.id.guideline);
            id = 2131362394;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imageView != null) {
                // This lookup uses a literal id that is never assigned to id, so a missing view
                // here cannot be reported in the exception message. Only views whose id is stored
                // first can be named.
                LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131362777);
                id = 2131363060;
                TextView titleView = (TextView) ViewBindings.findChildViewById(root, id);
                if (titleView != null) {
                    id = 2131363061;
                    TextView dateView = (TextView) ViewBindings.findChildViewById(root, id);
                    if (dateView != null) {
                        id = 2131363062;
                        TextView timeView = (TextView) ViewBindings.findChildViewById(root, id);
                        if (timeView != null) {
                            id = 2131363063;
                            TextView descriptionView = (TextView) ViewBindings.findChildViewById(root, id);
                            if (descriptionView != null) {
                                // The root view is passed for both the rootView and separatorView
                                // parameters, so both fields name one object.
                                return new ItemScheduleProgramBinding(root, imageView, root, titleView, dateView, timeView, descriptionView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only by leaving the labelled block, which happens when a required lookup returns
        // null; id then holds that lookup's id.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
