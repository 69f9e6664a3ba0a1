/*
 * AnimationSet that carries a target view and the visibility the view should end in. Its inner
 * Listener reads those fields from the enclosing set: it shows the view as the animation starts,
 * and at the end either keeps it visible or sets it GONE according to visible.
 */
package com.devbrackets.android.exomedia.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public class FullViewHideShowAnimation extends AnimationSet {

    public boolean visible;
    public View view;

    public class Listener implements Animation.AnimationListener {

        @Override
        public final void onAnimationStart(Animation animation) {
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

    }


    public FullViewHideShowAnimation(boolean shareInterpolator) {
        super(shareInterpolator);
    }

}
