/*
 * Builds a row of steps from an inflated binding. setSteps gives the list to the indicator for
 * drawing and rebuilds a row of label TextViews under it. Each label has weight 1, so the row
 * splits the width into equal columns that line up with the indicator's equal cells. The text size
 * is read only when the labels are built, so set it before setSteps. The circle radius goes
 * straight to the indicator, which lays itself out again.
 */
package `in`.jalrera.nearbyfriends.view.customViews.stepView

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import `in`.jalrera.nearbyfriends.databinding.HorizontalStepViewBinding
import `in`.jalrera.nearbyfriends.view.customViews.stepView.models.Step

/**
 * Steps left to right: the indicator's circles with each step's text centred under its circle.
 * The labels share the width equally, as the indicator's circles do.
 */
class HorizontalStepView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val binding = HorizontalStepViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var labelTextSize = 12

    /** Label size in sp, used by the next setSteps. */
    fun setTextSize(sizeSp: Int) {
        labelTextSize = sizeSp
    }

    /** Circle radius in dp. */
    fun setCircleRadius(radius: Float) {
        // Converts dp to pixels with the display density because the indicator works in pixels.
        // For example, 10 dp at density 2 becomes 20 px.
        binding.stepsIndicator.circleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, resources.displayMetrics)
    }

    fun setSteps(steps: List<Step>) {
        binding.stepsIndicator.steps = steps
        // A new row is built on every call, and the old one is removed below. Repeated calls
        // therefore replace the labels rather than adding to them.
        val row = LinearLayout(context)
        steps.forEach { step ->
            row.addView(TextView(context).apply {
                text = step.text
                gravity = Gravity.CENTER_HORIZONTAL
                // Uses the size set before this call. Changing the size later leaves existing
                // labels as they are.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextSize.toFloat())
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        // Clearing happens after the new row is built. With an empty list the container ends up
        // holding one empty row.
        binding.rlTextContainer.removeAllViews()
        binding.rlTextContainer.addView(row, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
