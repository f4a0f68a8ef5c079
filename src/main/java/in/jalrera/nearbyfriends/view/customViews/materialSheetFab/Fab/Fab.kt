package `in`.jalrera.nearbyfriends.view.customViews.materialSheetFab.Fab

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The floating action button that MaterialSheetFab opens its sheet from.
 */
class Fab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FloatingActionButton(context, attrs)
