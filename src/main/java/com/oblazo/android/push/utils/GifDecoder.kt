package com.oblazo.android.push.utils

import android.graphics.Bitmap
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider

/**
 * Decodes the frames of an animated GIF push image (read, then advance and nextFrame per frame):
 * Glide's standard decoder, with buffers and frames allocated anew, nothing pooled.
 */
class GifDecoder : StandardGifDecoder(NewBitmapProvider) {

    /** The current frame; one that can't be decoded throws, as the callers keep the frames read before. */
    override fun getNextFrame(): Bitmap = super.getNextFrame() ?: throw IllegalStateException("GIF frame not decoded, status $status")
}

private object NewBitmapProvider : BitmapProvider {
    override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap = Bitmap.createBitmap(width, height, config)
    override fun release(bitmap: Bitmap) = bitmap.recycle()
    override fun obtainByteArray(size: Int) = ByteArray(size)
    override fun release(bytes: ByteArray) {}
    override fun obtainIntArray(size: Int) = IntArray(size)
    override fun release(array: IntArray) {}
}
