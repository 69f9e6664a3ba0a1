/*
 * Typed request builder for Glide loads that re-declares RequestBuilder's chainable methods so
 * each returns GlideRequest, letting option, listener, thumbnail and load calls chain without
 * losing the subtype. Each method calls a RequestBuilder method and casts the result, which is the
 * same builder or an auto-clone of it. The with-prefixed methods and addPlayerUiListener are extra
 * names for existing calls. GlideRequests creates instances through the four-argument constructor,
 * and getDownloadOnlyRequest uses the copying constructor to derive a File request from the
 * current one.
 */
package com.dorroria.shared.di.modules;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.dorroria.europafmradio.ui.player.audio.AudioFullPlayerRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

public class GlideRequest<TranscodeType> extends RequestBuilder implements Cloneable {
    /**
     * Registers the player UI listener through addListener, so it is appended to listeners already
     * set instead of replacing them as listener does.
     */
    public final GlideRequest<TranscodeType> addPlayerUiListener(AudioFullPlayerRequestListener listener) {
        return (GlideRequest) super.addListener((RequestListener<TranscodeType>) listener);
    }

    @Override
    public final GlideRequest<TranscodeType> addListener(RequestListener listener) {
        return (GlideRequest) super.addListener(listener);
    }

    @Override
    public final GlideRequest<TranscodeType> apply(BaseRequestOptions options) {
        return (GlideRequest) super.apply(options);
    }

    @Override
    public final GlideRequest<TranscodeType> autoClone() {
        return (GlideRequest) super.autoClone();
    }

    /**
     * Same call as circleCrop under another name; the other with-prefixed methods likewise alias
     * diskCacheStrategy, error(int), fitCenter and placeholder(int).
     */
    public final GlideRequest<TranscodeType> withCircleCrop() {
        return (GlideRequest) super.circleCrop();
    }

    public final GlideRequest<TranscodeType> withDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest) super.centerCrop();
    }

    @Override
    public final GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest) super.centerInside();
    }

    @Override
    public final GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest) super.circleCrop();
    }

    /**
     * Copy with its own options, so changing the copy leaves this builder as it was.
     */
    @Override
    public final GlideRequest<TranscodeType> clone() {
        return (GlideRequest) super.clone();
    }

    public final GlideRequest<TranscodeType> withError(int resourceId) {
        return (GlideRequest) super.error(resourceId);
    }

    @Override
    public final GlideRequest<TranscodeType> decode(Class resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    @Override
    public final GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest) super.disallowHardwareConfig();
    }

    @Override
    public final GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest) super.dontAnimate();
    }

    @Override
    public final GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest) super.dontTransform();
    }

    @Override
    public final GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequest) super.downsample(strategy);
    }

    public final GlideRequest<TranscodeType> withFitCenter() {
        return (GlideRequest) super.fitCenter();
    }

    @Override
    public final GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        return (GlideRequest) super.encodeFormat(format);
    }

    @Override
    public final GlideRequest<TranscodeType> encodeQuality(int quality) {
        return (GlideRequest) super.encodeQuality(quality);
    }

    @Override
    public final GlideRequest<TranscodeType> error(Drawable drawable) {
        return (GlideRequest) super.error(drawable);
    }

    public final GlideRequest<TranscodeType> withPlaceholder(int resourceId) {
        return (GlideRequest) super.placeholder(resourceId);
    }

    @Override
    public final GlideRequest<TranscodeType> fallback(Drawable drawable) {
        return (GlideRequest) super.fallback(drawable);
    }

    @Override
    public final GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest) super.fitCenter();
    }

    @Override
    public final GlideRequest<TranscodeType> format(DecodeFormat format) {
        return (GlideRequest) super.format(format);
    }

    @Override
    public final GlideRequest<TranscodeType> frame(long frameTimeMicros) {
        return (GlideRequest) super.frame(frameTimeMicros);
    }

    /**
     * Builds a File request from this builder's model and settings, then applies Glide's
     * download-only options through applyToSuper; the result is still the new GlideRequest, so the
     * cast holds.
     */
    @Override
    public final GlideRequest<File> getDownloadOnlyRequest() {
        return (GlideRequest) new GlideRequest<>(File.class, this).applyToSuper(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Replaces every listener set so far with this one, or clears them all when given null; use
     * addListener to keep earlier ones.
     */
    @Override
    public final GlideRequest<TranscodeType> listener(RequestListener listener) {
        return (GlideRequest) super.listener(listener);
    }

    /**
     * Sets the model to load; a later load call replaces it.
     */
    @Override
    public final GlideRequest<TranscodeType> load(Object model) {
        return (GlideRequest) super.load(model);
    }

    /**
     * Freezes this builder's options: later option changes throw IllegalStateException unless
     * autoClone was enabled first.
     */
    @Override
    public final GlideRequest<TranscodeType> lock() {
        return (GlideRequest) super.lock();
    }

    /**
     * When true, the load fails instead of fetching if the resource is not already in the memory
     * or disk cache.
     */
    @Override
    public final GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        return (GlideRequest) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public final GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    @Override
    public final GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest) super.optionalCircleCrop();
    }

    @Override
    public final GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest) super.optionalFitCenter();
    }

    @Override
    public final GlideRequest<TranscodeType> optionalTransform(Transformation transformation) {
        return (GlideRequest) super.optionalTransform(transformation);
    }

    @Override
    public final GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override
    public final GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        return (GlideRequest) super.placeholder(drawable);
    }

    @Override
    public final GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    @Override
    public final GlideRequest<TranscodeType> set(Option option, Object value) {
        return (GlideRequest) super.set(option, value);
    }

    @Override
    public final GlideRequest<TranscodeType> signature(Key key) {
        return (GlideRequest) super.signature(key);
    }

    @Override
    public final GlideRequest<TranscodeType> sizeMultiplier(float multiplier) {
        return (GlideRequest) super.sizeMultiplier(multiplier);
    }

    @Override
    public final GlideRequest<TranscodeType> skipMemoryCache(boolean flag) {
        return (GlideRequest) super.skipMemoryCache(flag);
    }

    @Override
    public final GlideRequest<TranscodeType> theme(Resources.Theme theme) {
        return (GlideRequest) super.theme(theme);
    }

    /**
     * Runs this second request alongside the main one and shows its result until the main load
     * finishes; null removes the thumbnail.
     */
    @Override
    public final GlideRequest<TranscodeType> thumbnail(RequestBuilder builder) {
        return (GlideRequest) super.thumbnail(builder);
    }

    @Override
    public final GlideRequest<TranscodeType> timeout(int timeoutMs) {
        return (GlideRequest) super.timeout(timeoutMs);
    }

    @Override
    public final GlideRequest<TranscodeType> transform(Transformation transformation) {
        return (GlideRequest) super.transform(transformation);
    }

    @Override
    public final GlideRequest<TranscodeType> transforms(Transformation[] transformations) {
        return (GlideRequest) super.transforms(transformations);
    }

    /**
     * Sets how the loaded resource is shown once it arrives, for example a cross-fade.
     */
    @Override
    public final GlideRequest<TranscodeType> transition(TransitionOptions options) {
        return (GlideRequest) super.transition(options);
    }

    @Override
    public final GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequest) super.useAnimationPool(flag);
    }

    @Override
    public final GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequest) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public final GlideRequest<TranscodeType> error(int resourceId) {
        return (GlideRequest) super.error(resourceId);
    }

    @Override
    public final GlideRequest<TranscodeType> fallback(int resourceId) {
        return (GlideRequest) super.fallback(resourceId);
    }

    @Override
    public final GlideRequest<TranscodeType> optionalTransform(Class resourceClass, Transformation transformation) {
        return (GlideRequest) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    public final GlideRequest<TranscodeType> override(int size) {
        return (GlideRequest) super.override(size);
    }

    @Override
    public final GlideRequest<TranscodeType> placeholder(int resourceId) {
        return (GlideRequest) super.placeholder(resourceId);
    }

    /**
     * Chains the builders so the first is the direct thumbnail and each later one is a thumbnail
     * of the one before it; null entries are skipped, and null or an empty array removes the
     * thumbnail.
     */
    @Override
    public final GlideRequest<TranscodeType> thumbnail(RequestBuilder[] builders) {
        return (GlideRequest) super.thumbnail(builders);
    }

    @Override
    public final GlideRequest<TranscodeType> transform(Transformation[] transformations) {
        return (GlideRequest) super.transform(transformations);
    }

    /**
     * Request started only if this one fails, whose result is shown in place of the error
     * drawable.
     */
    @Override
    public final GlideRequest<TranscodeType> error(RequestBuilder builder) {
        return (GlideRequest) super.error(builder);
    }

    /**
     * Glide loads Bitmap and Drawable models with DiskCacheStrategy.NONE, since they are already
     * in memory and have no source to cache.
     */
    @Override
    public final GlideRequest<TranscodeType> load(Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    /**
     * List form of the array overload, with the same chaining.
     */
    @Override
    public final GlideRequest<TranscodeType> thumbnail(List list) {
        return (GlideRequest) super.thumbnail(list);
    }

    @Override
    public final GlideRequest<TranscodeType> transform(Class resourceClass, Transformation transformation) {
        return (GlideRequest) super.transform(resourceClass, transformation);
    }

    /**
     * Builds the error request from a copy of this one with the given model, so a failed load
     * retries that model with the same options; null removes it.
     */
    @Override
    public final GlideRequest<TranscodeType> error(Object model) {
        return (GlideRequest) super.error(model);
    }

    /**
     * Loads a thumbnail of the same model at this fraction of the target size, e.g. 0.25 on a 400
     * by 400 target gives 100 by 100; Glide rejects values outside 0 to 1.
     */
    @Override
    public final GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequest) super.thumbnail(sizeMultiplier);
    }

    @Override
    public final GlideRequest<TranscodeType> load(Drawable drawable) {
        return (GlideRequest) super.load(drawable);
    }

    @Override
    public final GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest) super.load(string);
    }

    @Override
    public final GlideRequest<TranscodeType> load(Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    @Override
    public final GlideRequest<TranscodeType> load(File file) {
        return (GlideRequest) super.load(file);
    }

    @Override
    public final GlideRequest<TranscodeType> load(Integer integer) {
        // Treats the Integer as an Android resource id.
        return (GlideRequest) super.load(integer);
    }

    @Override
    public final GlideRequest<TranscodeType> load(URL url) {
        return (GlideRequest) super.load(url);
    }

    /**
     * Byte arrays are loaded without disk caching and skip the memory cache unless those options
     * were set before.
     */
    @Override
    public final GlideRequest<TranscodeType> load(byte[] bytes) {
        return (GlideRequest) super.load(bytes);
    }

    /**
     * Used by GlideRequests.as to start a request for the given resource class.
     */
    public GlideRequest(Glide glide, RequestManager manager, Class resourceClass, Context context) {
        super(glide, manager, resourceClass, context);
    }

    /**
     * Copies the model and settings of builder into a request for a new resource class, as
     * getDownloadOnlyRequest does for File.
     */
    public GlideRequest(Class resourceClass, RequestBuilder builder) {
        super(resourceClass, builder);
    }

    // Applies the options through RequestBuilder's own implementation
    private RequestBuilder applyToSuper(BaseRequestOptions options) {
        // The result is this builder or a clone of it, both GlideRequest at run time, so the
        // caller's cast holds; being private, this lets getDownloadOnlyRequest call
        // RequestBuilder.apply on another instance.
        return super.apply(options);
    }
}
