/*
 * A FrameLayout that gives itself a default dim background when built, and keeps any background
 * set from layout attributes.
 */
package `in`.jalrera.nearbyfriends.view.customViews.materialSheetFab.Fab

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The overlay that dims the screen behind an open MaterialSheetFab sheet. Without a background from the layout it
 * takes a translucent black one.
 */
class DimOverlayFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        // The FrameLayout constructor has already applied any android:background attribute, so
        // only a view without one gets this colour. Alpha 0x99 is 153 of 255, about 60% opaque.
        if (background == null) setBackgroundColor(Color.argb(0x99, 0, 0, 0))
    }
}
