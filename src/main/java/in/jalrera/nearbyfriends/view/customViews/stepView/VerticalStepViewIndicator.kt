package `in`.jalrera.nearbyfriends.view.customViews.stepView

import android.content.Context
import android.util.AttributeSet

/** The circles and lines of VerticalStepView, top to bottom, one row of rowHeight per step. */
class VerticalStepViewIndicator(context: Context, attrs: AttributeSet? = null) : StepViewIndicator(context, attrs, true)
