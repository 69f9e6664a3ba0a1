/*
 * Click listener that writes an info log entry tagged "TAG" whenever the view it is attached to is
 * clicked.
 */
package com.devbrackets.android.exomedia.exomediademo.listeners;

import android.util.Log;
import android.view.View;

public class ToggleOrientationListen  implements View.OnClickListener{
    @Override
    public final void onClick(View view) {
        Log.i("TAG", "ToggleOrientationListen onClick");
        throw null;
    }
}
