/*
 * Starts whichever activity the package's launch intent names, with that intent, so the test
 * follows the manifest's launcher on a fresh install. It checks that the ad bar holds an AdView
 * and is gone, and that the sign-in email field is shown. It then draws the window's decor view
 * into a bitmap saved as target/start.png. NATIVE graphics mode makes that drawing produce real
 * pixels.
 */
package `in`.jalrera.nearbyfriends

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start: the launcher activity that the manifest names, as Android starts it; saves the screen to target/start.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchTest {
    @Test
    fun freshInstallShowsSignIn() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the test if the manifest names no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val banner = activity.findViewById<android.view.ViewGroup>(R.id.adView) // an AdView asked, no fill: the bar goes
        assertEquals(listOf(true, android.view.View.GONE), listOf(banner.getChildAt(0) is com.google.android.gms.ads.AdView, banner.visibility))
        val signIn = activity.findViewById<android.view.View>(R.id.emailET)
        assertNotNull("sign-in screen shown", signIn)
        assertEquals(false, activity.isFinishing)

        val root = activity.window.decorView
        // Bitmap.createBitmap rejects a zero width or height, so each is raised to at least 1.
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // The path is relative to the test's working directory.
        File("target").mkdirs()
        File("target/start.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
