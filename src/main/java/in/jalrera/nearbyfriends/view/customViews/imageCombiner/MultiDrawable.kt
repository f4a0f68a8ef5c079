package `in`.jalrera.nearbyfriends.view.customViews.imageCombiner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import kotlin.math.max

/**
 * Up to four photos in one circle, for a cluster marker: one fills it, two split it left/right,
 * three put one on the left and two stacked on the right, four take a quarter each. Each photo is
 * centre-cropped into its cell.
 */
class MultiDrawable(context: Context, private val bitmaps: List<Bitmap>, private val width: Int, private val height: Int) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    override fun draw(canvas: Canvas) {
        val w = bounds.width()
        val h = bounds.height()
        val photos = bitmaps.take(4)
        val cells = when (photos.size) {
            1 -> listOf(Rect(0, 0, w, h))
            2 -> listOf(Rect(0, 0, w / 2, h), Rect(w / 2, 0, w, h))
            3 -> listOf(Rect(0, 0, w / 2, h), Rect(w / 2, 0, w, h / 2), Rect(w / 2, h / 2, w, h))
            4 -> listOf(Rect(0, 0, w / 2, h / 2), Rect(w / 2, 0, w, h / 2), Rect(0, h / 2, w / 2, h), Rect(w / 2, h / 2, w, h))
            else -> emptyList()
        }
        canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        canvas.clipPath(Path().apply { addOval(0f, 0f, w.toFloat(), h.toFloat(), Path.Direction.CW) })
        photos.zip(cells).forEach { (photo, cell) -> canvas.drawBitmap(photo, centreCrop(photo, cell), cell, paint) }
        canvas.restore()
    }

    private fun centreCrop(photo: Bitmap, cell: Rect): Rect {
        val scale = max(cell.width().toFloat() / photo.width, cell.height().toFloat() / photo.height)
        val cropW = (cell.width() / scale).toInt()
        val cropH = (cell.height() / scale).toInt()
        val left = (photo.width - cropW) / 2
        val top = (photo.height - cropH) / 2
        return Rect(left, top, left + cropW, top + cropH)
    }

    override fun getIntrinsicWidth() = width

    override fun getIntrinsicHeight() = height

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
