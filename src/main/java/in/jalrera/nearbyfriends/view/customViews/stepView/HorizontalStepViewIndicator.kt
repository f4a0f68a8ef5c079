package `in`.jalrera.nearbyfriends.view.customViews.stepView

import android.content.Context
import android.util.AttributeSet

/** The circles and lines of HorizontalStepView, left to right. */
class HorizontalStepViewIndicator(context: Context, attrs: AttributeSet? = null) : StepViewIndicator(context, attrs, false)
