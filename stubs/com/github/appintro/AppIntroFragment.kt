// Stand-in for AppIntro's AppIntroFragment: a slide with a title, an image and a description on a background
// colour, built in code.
package com.github.appintro

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Builds the slide's view in code as a vertical column with 24 dp padding: a centred white title
 * at 24 sp, an image that takes the leftover height, and a white description at 16 sp. The views
 * are found by tag. Text colours and sizes are fixed here, while the library's newInstance also
 * takes colours.
 */
class AppIntroFragment : Fragment() {

    /** The slide's background colour resource (0: none). */
    @get:ColorRes
    val backgroundColorRes: Int
        get() = arguments?.getInt(ARG_BACKGROUND) ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = requireContext()
        val padding = (24 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            if (backgroundColorRes != 0) setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes))
            addView(TextView(context).apply {
                tag = TITLE
                text = args.getCharSequence(ARG_TITLE)
                textSize = 24f
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
            })
            addView(ImageView(context).apply {
                tag = IMAGE
                val drawable = args.getInt(ARG_IMAGE)
                if (drawable != 0) setImageResource(drawable)
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(TextView(context).apply {
                tag = DESCRIPTION
                text = args.getCharSequence(ARG_DESCRIPTION)
                textSize = 16f
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
            })
        }
    }

    companion object {
        const val TITLE = "appintro_title"
        const val IMAGE = "appintro_image"
        const val DESCRIPTION = "appintro_description"
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_IMAGE = "imageDrawable"
        private const val ARG_BACKGROUND = "backgroundColorRes"

        @JvmStatic
        fun newInstance(
            title: CharSequence? = null,
            description: CharSequence? = null,
            @DrawableRes imageDrawable: Int = 0,
            @ColorRes backgroundColorRes: Int = 0,
        ): AppIntroFragment = AppIntroFragment().apply {
            arguments = Bundle().apply {
                putCharSequence(ARG_TITLE, title)
                putCharSequence(ARG_DESCRIPTION, description)
                putInt(ARG_IMAGE, imageDrawable)
                putInt(ARG_BACKGROUND, backgroundColorRes)
            }
        }
    }
}
