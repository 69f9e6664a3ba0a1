/*
 * Supplies Glide's default request options: each build returns fresh options that disable
 * animation and transformations and encode cached bitmaps as JPEG.
 */
package com.dorroria.shared.di.modules;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public final class DefaultRequestOptionsFactory implements Glide.RequestOptionsFactory {
    @Override
    public final RequestOptions build() {
        return new RequestOptions().dontAnimate().dontTransform().encodeFormat(Bitmap.CompressFormat.JPEG);
    }
}
