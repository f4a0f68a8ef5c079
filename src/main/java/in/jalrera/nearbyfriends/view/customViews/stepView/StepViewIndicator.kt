/*
 * A base View that measures and draws a step track along one axis, chosen by the vertical flag.
 * Setting steps or circleRadius calls requestLayout and invalidate, so the size and the drawing
 * follow. onMeasure sizes the cross axis from the radius. When vertical, it also sizes the length
 * as rowHeight per step. onDraw splits the length into equal cells and puts one circle in the
 * middle of each. From the second step on, each cell also gets a line back to the previous circle,
 * coloured by that step's state.
 */
package `in`.jalrera.nearbyfriends.view.customViews.stepView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.view.customViews.stepView.models.Step

/**
 * Draws one circle per step, evenly spaced along its length (across for the horizontal one, down
 * for the vertical one), joined by lines. A reached step is a filled circle in its state's colour,
 * the current one a ring; a step not reached yet and the line to it are grey.
 */
abstract class StepViewIndicator(context: Context, attrs: AttributeSet?, private val vertical: Boolean) : View(context, attrs) {

    var steps: List<Step> = emptyList()
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var circleRadius = dp(10f)
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    /** Height of one step row in the vertical indicator; VerticalStepView lines its labels up with it. */
    val rowHeight = dp(48f).toInt()

    /**
     * One Paint serves both lines and circles, so onDraw resets its colour and style before each
     * shape. The 2 dp stroke is also the width of the rings.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = dp(2f) }

    protected fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Cross-axis size is the circle diameter plus 8 dp. For example, radius 10 px at density 1
        // gives 28 px.
        val thickness = (circleRadius * 2 + dp(8f)).toInt()
        if (vertical) {
            // The vertical length asks for rowHeight per step, so 3 steps ask for 144 dp, matching
            // VerticalStepView's label rows. resolveSize may clip this to the parent's limit.
            setMeasuredDimension(resolveSize(thickness, widthMeasureSpec), resolveSize(rowHeight * steps.size, heightMeasureSpec))
        } else {
            // The horizontal indicator takes the full width it is offered, so each cell is that
            // width divided by the step count.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(thickness, heightMeasureSpec))
        }
    }

    private fun color(state: Step.State) = when (state) {
        Step.State.COMPLETED -> ContextCompat.getColor(context, R.color.colorPrimary)
        Step.State.CURRENT -> ContextCompat.getColor(context, R.color.pendingColor)
        Step.State.ACCEPTED -> ContextCompat.getColor(context, R.color.acceptedColor)
        Step.State.REJECTED -> ContextCompat.getColor(context, R.color.rejectedColor)
        Step.State.NOT_COMPLETED -> Color.LTGRAY
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no steps nothing is drawn, and the cell division below never divides by zero.
        if (steps.isEmpty()) return
        // Cell length along the track. For example, a width of 300 with 3 steps gives 100, with
        // circle centres at 50, 150 and 250.
        val cell = (if (vertical) height else width) / steps.size.toFloat()
        val across = (if (vertical) width else height) / 2f
        steps.forEachIndexed { i, step ->
            val along = cell * (i + 0.5f)
            paint.color = color(step.state)
            // The line belongs to step i and takes its state's colour. It runs from the edge of
            // the previous circle to the edge of this one: with cell 100 and radius 10, step 1's
            // line spans 60 to 140.
            if (i > 0) {
                paint.style = Paint.Style.STROKE
                val from = along - cell + circleRadius
                val to = along - circleRadius
                if (vertical) canvas.drawLine(across, from, across, to, paint) else canvas.drawLine(from, across, to, across, paint)
            }
            // CURRENT and NOT_COMPLETED are drawn as rings; every other state is a filled disc.
            paint.style = if (step.state == Step.State.CURRENT || step.state == Step.State.NOT_COMPLETED) Paint.Style.STROKE else Paint.Style.FILL
            // The circle is drawn 1 dp inside circleRadius. The 2 dp stroke extends 1 dp outward
            // from its path, so a ring's outer edge stays at circleRadius.
            val radius = circleRadius - dp(1f)
            if (vertical) canvas.drawCircle(across, along, radius, paint) else canvas.drawCircle(along, across, radius, paint)
        }
    }
}
