/*
 * Sets up the app-wide Glide instance with default request options, error-only logging,
 * ImageDecoder bitmap decoding and a custom disk-cache executor.
 */
package com.dorroria.shared.di.modules

import android.content.Context
import android.util.Log
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.bumptech.glide.module.AppGlideModule

/**
 * Glide's annotation processor finds this annotation and generates the app module from it.
 */
@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {
    /**
     * Empty strategy, so throwables escaping disk-cache tasks are neither logged nor rethrown.
     */
    private val uncaughtThrowableStrategy: GlideExecutor.UncaughtThrowableStrategy =
        GlideExecutor.UncaughtThrowableStrategy { }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.apply {
            setDefaultRequestOptions(DefaultRequestOptionsFactory())
            setLogLevel(Log.ERROR)
            // Bitmaps decode through the platform ImageDecoder where the OS supports it.
            setImageDecoderEnabledForBitmaps(true)
            setDiskCacheExecutor(
                GlideExecutor.newDiskCacheBuilder()
                    .setUncaughtThrowableStrategy(uncaughtThrowableStrategy)
                    .build()
            )
        }
        super.applyOptions(context, builder)
    }
}
