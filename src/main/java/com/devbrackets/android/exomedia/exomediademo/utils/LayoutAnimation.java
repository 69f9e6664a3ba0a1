/*
 * Animation subclass that keeps the base class's initialization and reports willChangeBounds as
 * true, so the view framework treats the animated view's bounds as changing while the animation
 * runs.
 */
package com.devbrackets.android.exomedia.exomediademo.utils;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class LayoutAnimation extends Animation {
  @Override
  public final void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
  }

  @Override
  public final void applyTransformation(float interpolatedTime, Transformation t) {
    throw null;
  }

  @Override
  public final boolean willChangeBounds() {
    return true;
  }
}
