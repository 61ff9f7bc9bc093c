/*
 * Crops a bitmap to its centred square, then paints that square through a clamped shader as an
 * anti-aliased circle on a new square bitmap of the same side. It plugs into Picasso as a
 * Transformation.
 */
package com.ralraria.chessup.ui.components

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader

import com.squareup.picasso.Transformation

class CircleCropTransformation : Transformation {

    /**
     * Picasso uses this string in its cache key, so it has to change if the output of transform
     * changes.
     */
    override fun key(): String {
        return "CircleCrop"
    }

    override fun transform(source: Bitmap): Bitmap {
        // Example: a 300x200 source gives size 200, x = 50 and y = 0, so the middle square is
        // kept.
        val size = source.width.coerceAtMost(source.height)
        val x: Int = (source.width - size) / 2
        val y: Int = (source.height - size) / 2

        val squaredBitmap = Bitmap.createBitmap(source, x, y, size, size)
        if (squaredBitmap != source) {
            source.recycle()
        }

        val bitmap = Bitmap.createBitmap(size, size, source.config!!)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.shader = shader
        paint.isAntiAlias = true

        val r = size / 2f
        // The circle has radius size / 2, centred in the bitmap, so it touches all four edges.
        canvas.drawCircle(r, r, r, paint)

        squaredBitmap.recycle()
        return bitmap
    }
}
