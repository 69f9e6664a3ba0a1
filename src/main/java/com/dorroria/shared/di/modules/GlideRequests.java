/*
 * Request manager that hands out GlideRequest builders instead of plain RequestBuilders. Glide's
 * as, asBitmap, asDrawable, asFile, asGif, download and load paths all build their request through
 * as, which this class overrides to create a GlideRequest, so the casts in the other methods hold.
 * Default options are kept as GlideOptions by setRequestOptions, and the two default-option
 * updates run under this manager's monitor.
 */
package com.dorroria.shared.di.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {
    /**
     * loadInt, loadAny and loadString are named forms of load for a resource id, any model and a
     * String, returning GlideRequest without a cast at the call site.
     */
    public final GlideRequest loadInt(Integer integer) {
        return (GlideRequest) super.load(integer);
    }

    @Override
    public final RequestManager addDefaultRequestListener(RequestListener listener) {
        return (GlideRequests) super.addDefaultRequestListener(listener);
    }

    @Override
    public final RequestManager applyDefaultRequestOptions(RequestOptions options) {
        GlideRequests requests;
        // Locks this manager so the update does not interleave with other code synchronized on it,
        // such as Glide's own synchronized manager methods.
        synchronized (this) {
            requests = (GlideRequests) super.applyDefaultRequestOptions(options);
        }
        return requests;
    }

    @Override
    public final RequestBuilder as(Class resourceClass) {
        // The only place a GlideRequest is created here; it is tied to this manager and its
        // context.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public final RequestBuilder asBitmap() {
        return (GlideRequest) super.asBitmap();
    }

    @Override
    public final RequestBuilder asDrawable() {
        return (GlideRequest) super.asDrawable();
    }

    @Override
    public final RequestBuilder asFile() {
        return (GlideRequest) super.asFile();
    }

    @Override
    public final RequestBuilder asGif() {
        return (GlideRequest) super.asGif();
    }

    public final GlideRequest loadAny(Object model) {
        return (GlideRequest) super.load(model);
    }

    public final GlideRequest loadString(String string) {
        return (GlideRequest) super.load(string);
    }

    /**
     * Builds a File request for the model with download-only options, as Glide's downloadOnly
     * does.
     */
    @Override
    public final RequestBuilder download(Object model) {
        return (GlideRequest) super.download(model);
    }

    @Override
    public final RequestBuilder downloadOnly() {
        return (GlideRequest) super.downloadOnly();
    }

    @Override
    public final RequestBuilder load(Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    @Override
    public final RequestManager setDefaultRequestOptions(RequestOptions options) {
        GlideRequests requests;
        synchronized (this) {
            requests = (GlideRequests) super.setDefaultRequestOptions(options);
        }
        return requests;
    }

    @Override
    public final void setRequestOptions(RequestOptions options) {
        // Both branches store a GlideOptions: a plain RequestOptions, say one with centerCrop set,
        // is copied into a new GlideOptions carrying centerCrop, while a GlideOptions is stored as
        // given.
        if (options instanceof GlideOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideOptions().applyOptions(options));
        }
    }

    @Override
    public final RequestBuilder load(Drawable drawable) {
        return (GlideRequest) super.load(drawable);
    }

    @Override
    public final RequestBuilder load(String string) {
        return (GlideRequest) super.load(string);
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    @Override
    public final RequestBuilder load(File file) {
        return (GlideRequest) super.load(file);
    }

    @Override
    public final RequestBuilder load(Integer integer) {
        return (GlideRequest) super.load(integer);
    }

    @Override
    public final RequestBuilder load(URL url) {
        return (GlideRequest) super.load(url);
    }

    @Override
    public final RequestBuilder load(byte[] bytes) {
        return (GlideRequest) super.load(bytes);
    }

    @Override
    public final RequestBuilder load(Object model) {
        return (GlideRequest) super.load(model);
    }

    /**
     * Lifecycle and tree node come from Glide when it makes the manager for a fragment or
     * activity; requests follow that lifecycle.
     */
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode node, Context context) {
        super(glide, lifecycle, node, context);
    }
}
