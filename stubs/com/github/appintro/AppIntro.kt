// Stand-in for AppIntro's AppIntro activity: shows the slides added in a ViewPager2 built in code, with a bottom
// bar of back/skip, a dot indicator and next/done. Leaving a slide that has permissions bound by askForPermissions
// asks for them first; a required one that is denied keeps the user on the slide and calls onUserDeniedPermission
// (or onUserDisabledPermission when the system will no longer ask). Done calls onIntroFinished.
package com.github.appintro

import android.animation.ArgbEvaluator
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

abstract class AppIntro : AppCompatActivity() {

    private val slides = ArrayList<Fragment>()
    /** Slide index (from 0) to the permissions bound to it and whether they are required. */
    private val slidePermissions = HashMap<Int, Pair<Array<String>, Boolean>>()
    private var transformer: AppIntroPageTransformerType? = null
    private var colorTransitionsEnabled = false
    private var indicatorEnabled = true
    private var current = 0
    private lateinit var pager: ViewPager2
    private lateinit var bar: LinearLayout
    private lateinit var backButton: Button
    private lateinit var indicator: TextView
    private lateinit var nextButton: Button

    var isSkipButtonEnabled = true
        set(value) {
            field = value
            updateBar()
        }

    var isWizardMode = false
        set(value) {
            field = value
            updateBar()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pager = ViewPager2(this).apply {
            id = View.generateViewId()
            adapter = object : FragmentStateAdapter(this@AppIntro) {
                override fun getItemCount() = slides.size
                override fun createFragment(position: Int) = slides[position]
            }
            setPageTransformer { page, position -> transformPage(page, position) }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // A swipe past a slide whose permissions are missing is undone, and they are asked for.
                    if (position > current && missingPermissions(current).isNotEmpty()) {
                        setCurrentItem(current, false)
                        goForward()
                        return
                    }
                    current = position
                    updateBar()
                }

                override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
                    // Only the bottom bar is tinted in this stub; the library blends the
                    // backgrounds of the slides themselves (those that hold a background colour)
                    // as the pager scrolls.
                    if (colorTransitionsEnabled && position + 1 < slides.size) {
                        bar.setBackgroundColor(
                            ArgbEvaluator().evaluate(offset, slideColor(position), slideColor(position + 1)) as Int
                        )
                    }
                }
            })
        }
        backButton = Button(this).apply {
            setOnClickListener {
                if (isWizardMode) pager.currentItem = current - 1 else onIntroFinished()
            }
        }
        indicator = TextView(this).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
        }
        nextButton = Button(this).apply { setOnClickListener { goForward() } }
        bar = LinearLayout(this).apply {
            setBackgroundColor(Color.DKGRAY)
            addView(backButton)
            addView(indicator, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            addView(nextButton)
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(bar)
        })
        updateBar()
    }

    fun addSlide(fragment: Fragment) {
        slides.add(fragment)
        // Every slide is kept alive, so the adapter never has to re-create one of the instances it was given.
        pager.offscreenPageLimit = slides.size
        pager.adapter?.notifyItemInserted(slides.size - 1)
        updateBar()
    }

    fun setColorTransitionsEnabled(enabled: Boolean) {
        colorTransitionsEnabled = enabled
        updateBar()
    }

    fun setIndicatorEnabled(enabled: Boolean) {
        indicatorEnabled = enabled
        updateBar()
    }

    fun setTransformer(type: AppIntroPageTransformerType) {
        transformer = type
    }

    fun setImmersiveMode() {
        WindowCompat.getInsetsController(window, window.decorView)?.run {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    fun showStatusBar(show: Boolean) {
        if (show) window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        else window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /** Binds permissions to a slide, numbered from 1; they are asked for when the user leaves that slide. */
    fun askForPermissions(permissions: Array<String>, slideNumber: Int, required: Boolean = true) {
        slidePermissions[slideNumber - 1] = permissions to required
    }

    protected open fun onUserDeniedPermission(permissionName: String) {}

    protected open fun onUserDisabledPermission(permissionName: String) {}

    protected open fun onIntroFinished() {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != PERMISSIONS_REQUEST) return
        val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        if (denied.isNotEmpty() && slidePermissions[current]?.second == true) {
            denied.forEach {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, it)) onUserDeniedPermission(it)
                else onUserDisabledPermission(it)
            }
            return
        }
        // Granted, or not required: the slide no longer holds the user back.
        slidePermissions.remove(current)
        goForward()
    }

    private fun goForward() {
        val missing = missingPermissions(current)
        when {
            missing.isNotEmpty() -> ActivityCompat.requestPermissions(this, missing, PERMISSIONS_REQUEST)
            current >= slides.size - 1 -> onIntroFinished()
            else -> pager.currentItem = current + 1
        }
    }

    private fun missingPermissions(slide: Int): Array<String> =
        slidePermissions[slide]?.first.orEmpty()
            .filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
            .toTypedArray()

    private fun slideColor(slide: Int): Int {
        val res = (slides[slide] as? AppIntroFragment)?.backgroundColorRes ?: 0
        return if (res == 0) Color.DKGRAY else ContextCompat.getColor(this, res)
    }

    private fun updateBar() {
        if (!::bar.isInitialized) return
        val last = current >= slides.size - 1
        backButton.text = if (isWizardMode) "Back" else "Skip"
        backButton.visibility = when {
            isWizardMode -> if (current > 0) View.VISIBLE else View.INVISIBLE
            isSkipButtonEnabled -> View.VISIBLE
            else -> View.INVISIBLE
        }
        nextButton.text = if (last) "Done" else "Next"
        indicator.visibility = if (indicatorEnabled) View.VISIBLE else View.INVISIBLE
        indicator.text = slides.indices.joinToString(" ") { if (it == current) "●" else "○" }
        if (colorTransitionsEnabled && slides.isNotEmpty()) bar.setBackgroundColor(slideColor(current))
    }

    private fun transformPage(page: View, position: Float) {
        // Only the Parallax type has any effect here; the library's other transformer types, such
        // as Fade, Zoom and Depth, animate the pages but are ignored by this stub.
        val parallax = transformer as? AppIntroPageTransformerType.Parallax ?: return
        if (position <= -1f || position >= 1f) return
        fun shift(tag: String, factor: Double) {
            page.findViewWithTag<View>(tag)?.translationX = (-position * page.width / factor).toFloat()
        }
        shift(AppIntroFragment.TITLE, parallax.titleParallaxFactor)
        shift(AppIntroFragment.IMAGE, parallax.imageParallaxFactor)
        shift(AppIntroFragment.DESCRIPTION, parallax.descriptionParallaxFactor)
    }

    private companion object {
        const val PERMISSIONS_REQUEST = 1
    }
}
