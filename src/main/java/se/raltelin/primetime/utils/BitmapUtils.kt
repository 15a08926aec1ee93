/*
 * Downscales bitmaps to fit bounds and converts between pixels and density-independent units using
 * the system display density.
 */
package se.raltelin.primetime.utils

import android.content.res.Resources
import android.graphics.Bitmap

val DEFAULT_PROFILE_IMAGE = "8653bc27-5bfd-42fb-adb8-8c3618704108"

// Scales the image down to fit within the given bounds, keeping its aspect ratio
fun resize(image: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
    // Non-positive bounds, or an image already within them, return the same bitmap instance
    // unscaled.
    if (maxHeight > 0 && maxWidth > 0 && (image.width > maxWidth || image.height > maxHeight)) {
        val width = image.width
        val height = image.height
        val ratioBitmap = width.toFloat() / height.toFloat()
        val ratioMax = maxWidth.toFloat() / maxHeight.toFloat()

        var finalWidth = maxWidth
        var finalHeight = maxHeight
        // If the bounds are relatively wider than the image, height limits the result. For
        // example, 400x200 bounds and a 300x300 image give 2 > 1, so width becomes 200*1 = 200 and
        // height stays 200.
        if (ratioMax > ratioBitmap) {
            finalWidth = (maxHeight.toFloat() * ratioBitmap).toInt()
        } else {
            finalHeight = (maxWidth.toFloat() / ratioBitmap).toInt()
        }
        return Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true)
    } else {
        return image
    }
}

/**
 * dp divides by density and px multiplies by it, truncating for Int; at density 2, 10.px is 20 and
 * 10.dp is 5.
 */
val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

val Float.dp: Float
    get() = this / Resources.getSystem().displayMetrics.density

val Float.px: Float
    get() = this * Resources.getSystem().displayMetrics.density
