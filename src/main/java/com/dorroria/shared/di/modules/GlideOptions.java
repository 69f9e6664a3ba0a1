/*
 * Subclass of Glide's RequestOptions that re-declares the chainable option setters so each returns
 * GlideOptions instead of the base type. Each method calls the matching RequestOptions method
 * (applyOptions calls apply) and casts the result. The cast holds because those methods return
 * either this object or, once autoClone is on, a clone, and clone keeps the runtime class.
 * GlideRequests relies on applyOptions to turn a plain RequestOptions into GlideOptions before
 * storing it as its defaults.
 */
package com.dorroria.shared.di.modules;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Same effect as apply under a name that is not an override; GlideRequests calls it on a new
     * GlideOptions to copy every setting from a plain RequestOptions.
     */
    public final GlideOptions applyOptions(BaseRequestOptions options) {
        return (GlideOptions) super.apply(options);
    }

    @Override
    public final GlideOptions apply(BaseRequestOptions options) {
        return (GlideOptions) super.apply(options);
    }

    /**
     * After this, each setter works on and returns a copy instead of changing this object, which
     * is what allows changes after lock.
     */
    @Override
    public final GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    public final GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    public final GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    public final GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    /**
     * Returns an independent copy with the same settings; Object.clone keeps the runtime class, so
     * the result really is a GlideOptions.
     */
    @Override
    public final GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    /**
     * Sets the class of resource the load must decode to, such as Bitmap.
     */
    @Override
    public final GlideOptions decode(Class resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    public final GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @Override
    public final GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @Override
    public final GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    public final GlideOptions downsample(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    /**
     * Format used when a transformed bitmap is written to the disk cache.
     */
    @Override
    public final GlideOptions encodeFormat(Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    /**
     * Compression quality used together with encodeFormat when writing to the disk cache.
     */
    @Override
    public final GlideOptions encodeQuality(int quality) {
        return (GlideOptions) super.encodeQuality(quality);
    }

    @Override
    public final GlideOptions error(Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @Override
    public final GlideOptions fallback(Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @Override
    public final GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    public final GlideOptions format(DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    /**
     * Time, in microseconds, of the video frame to decode when the model is a video.
     */
    @Override
    public final GlideOptions frame(long frameTimeMicros) {
        return (GlideOptions) super.frame(frameTimeMicros);
    }

    /**
     * Freezes these options: later setter calls throw IllegalStateException unless autoClone was
     * enabled.
     */
    @Override
    public final GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    @Override
    public final GlideOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    /**
     * Optional transforms apply only to resource types they can handle and skip the rest, while
     * the non-optional versions fail on types they cannot transform.
     */
    @Override
    public final GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public final GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public final GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @Override
    public final GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public final GlideOptions optionalTransform(Transformation transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    /**
     * Sets the exact target size in pixels, used instead of the size of the view or target.
     */
    @Override
    public final GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public final GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    public final GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    /**
     * Stores a value for a keyed Option; options are part of the cache key, so different values
     * are cached separately.
     */
    @Override
    public final GlideOptions set(Option option, Object value) {
        return (GlideOptions) super.set(option, value);
    }

    /**
     * Adds a key to the cache key, so changing the signature makes cached results for the same
     * model miss.
     */
    @Override
    public final GlideOptions signature(Key key) {
        return (GlideOptions) super.signature(key);
    }

    /**
     * Scales the target size, e.g. 0.5 on a 200 by 100 target loads at 100 by 50; Glide rejects
     * values outside 0 to 1.
     */
    @Override
    public final GlideOptions sizeMultiplier(float multiplier) {
        return (GlideOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public final GlideOptions skipMemoryCache(boolean flag) {
        return (GlideOptions) super.skipMemoryCache(flag);
    }

    @Override
    public final GlideOptions theme(Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    /**
     * Timeout in milliseconds for the remote fetch.
     */
    @Override
    public final GlideOptions timeout(int timeoutMs) {
        return (GlideOptions) super.timeout(timeoutMs);
    }

    @Override
    public final GlideOptions transform(Transformation transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    /**
     * Applies all given transformations in order as one combined transformation.
     */
    @Override
    public final GlideOptions transforms(Transformation[] transformations) {
        return (GlideOptions) super.transforms(transformations);
    }

    @Override
    public final GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    @Override
    public final GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public final GlideOptions error(int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @Override
    public final GlideOptions fallback(int resourceId) {
        return (GlideOptions) super.fallback(resourceId);
    }

    @Override
    public final GlideOptions optionalTransform(Class resourceClass, Transformation transformation) {
        return (GlideOptions) super.optionalTransform(resourceClass, transformation);
    }

    /**
     * Shorthand for override(size, size), a square target.
     */
    @Override
    public final GlideOptions override(int size) {
        return (GlideOptions) super.override(size);
    }

    @Override
    public final GlideOptions placeholder(int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    public final GlideOptions transform(Transformation[] transformations) {
        return (GlideOptions) super.transform(transformations);
    }

    @Override
    public final GlideOptions transform(Class resourceClass, Transformation transformation) {
        return (GlideOptions) super.transform(resourceClass, transformation);
    }
}
