package com.dorroria.shared.di.modules;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * The generated entry point: Glide's request managers are GlideRequests (GeneratedRequestManagerFactory).
 */
public final class GlideApp {
    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
}
