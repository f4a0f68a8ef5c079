/*
 * A ShapeDrawable whose shape paint takes the fill colour and whose intrinsic size comes from the
 * builder. draw paints the shape first and then the text over it. Each build method of the builder
 * hands its shape, with the collected width and height, to the private constructor.
 */
package `in`.jalrera.nearbyfriends.view.customViews.textDrawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.Shape
import kotlin.math.min

/**
 * A round or square drawable of one colour with the text (initials) centred in white.
 * TextDrawable.builder().beginConfig().width(w).height(h).endConfig().buildRound(text, color)
 */
class TextDrawable private constructor(shape: Shape, private val text: String, color: Int, width: Int, height: Int) : ShapeDrawable(shape) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.WHITE
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }

    init {
        // This is ShapeDrawable's own fill paint, separate from textPaint.
        paint.color = color
        intrinsicWidth = width
        // An intrinsic size of -1 means none, so the drawable fills whatever bounds it is given.
        intrinsicHeight = height
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val r = bounds
        // Text size follows the current bounds on every draw. For example, bounds of 100 × 80 give
        // 40 px text.
        textPaint.textSize = min(r.width(), r.height()) / 2f
        // The ascent is negative and the descent positive, so subtracting their average moves the
        // baseline down and centres the glyphs vertically. For example, ascent −30 and descent 8
        // shift the baseline by 11.
        canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }

    /** beginConfig/endConfig only frame the size settings; -1 leaves the size to the bounds. */
    class Builder {
        private var width = -1
        private var height = -1

        fun beginConfig() = this
        fun width(width: Int) = apply { this.width = width }
        fun height(height: Int) = apply { this.height = height }
        fun endConfig() = this

        fun buildRound(text: String, color: Int) = TextDrawable(OvalShape(), text, color, width, height)
        fun buildRect(text: String, color: Int) = TextDrawable(RectShape(), text, color, width, height)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
