/*
 * A ViewBinding with no fields and no inflate method; getRoot always returns null instead of a
 * view.
 */
package com.dorroria.europafmradio.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class MenuStationGeolocationBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
