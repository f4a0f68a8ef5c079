/*
 * Holds steps and reverse as properties whose setters both rebuild the view at once, so either can
 * be set first. showSteps passes the ordered list to the indicator. It then stacks one label per
 * step in a RelativeLayout, each rowHeight tall and pushed down by index times rowHeight, so label
 * i sits level with circle i.
 */
package `in`.jalrera.nearbyfriends.view.customViews.stepView

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import `in`.jalrera.nearbyfriends.databinding.VerticalStepViewBinding
import `in`.jalrera.nearbyfriends.view.customViews.stepView.models.Step

/**
 * Steps top to bottom: the indicator's circles on the left, each step's text beside its circle in
 * a row of the indicator's rowHeight. reverse shows the last step first.
 */
class VerticalStepView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val binding = VerticalStepViewBinding.inflate(LayoutInflater.from(context), this, true)

    var reverse = false
        set(value) {
            field = value
            showSteps()
        }

    var steps: List<Step> = emptyList()
        set(value) {
            field = value
            showSteps()
        }

    private fun showSteps() {
        // reversed() returns a new list and leaves steps in its order, so setting reverse back to
        // false restores the original order.
        val shown = if (reverse) steps.reversed() else steps
        // Taken from the indicator so labels and circles share one row height. For example, the
        // third label (i = 2) gets a top margin of two rows, 96 dp.
        val rowHeight = binding.stepsIndicator.rowHeight
        binding.stepsIndicator.steps = shown
        binding.rlTextContainer.removeAllViews()
        shown.forEachIndexed { i, step ->
            binding.rlTextContainer.addView(TextView(context).apply {
                text = step.text
                gravity = Gravity.CENTER_VERTICAL
                // Caps labels at two lines, because each row has a fixed height.
                maxLines = 2
            }, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight).apply { topMargin = i * rowHeight })
        }
    }
}
