/*
 * Wraps the purpose-description layout, whose root is a single TextView, exposing it through
 * getRoot; inflate creates the view and passes it to bind.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A {@link androidx.viewbinding.ViewBinding} for {@link R.layout#didomi_holder_tv_purpose_description}.
 */
public final class HolderTvPurposeDescriptionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private HolderTvPurposeDescriptionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderTvPurposeDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new view rather than the parent; the parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.didomi_holder_tv_purpose_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderTvPurposeDescriptionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView, or this cast throws ClassCastException.
    return new HolderTvPurposeDescriptionBinding((TextView) rootView);
  }
}
