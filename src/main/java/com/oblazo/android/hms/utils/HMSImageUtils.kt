/*
 * Recolours a bitmap to a single colour while keeping its transparency.
 */
package com.oblazo.android.hms.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

object HMSImageUtils {


    /**
     * SRC_IN paints the colour only where the source has alpha. With "#FF0000", opaque pixels
     * become red and transparent ones stay transparent. A new ARGB_8888 bitmap of the same size is
     * returned.
     */
    fun tintBitmap(bitmap: Bitmap, color: String?): Bitmap {
        val paint = Paint()
        paint.colorFilter = PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
        val outputBitmap = Bitmap.createBitmap(
                bitmap.width,
                bitmap.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(outputBitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return outputBitmap
    }
}
