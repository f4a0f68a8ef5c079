/*
 * Base class for the app's activities. onCreate applies the saved theme preference as the app-wide
 * night mode, opens AppDatabase into db, starts an in-app update check and installs a crash logger
 * once per process. The update check rebuilds InAppUpdateManager on each onCreate and onResume,
 * choosing immediate or flexible mode from a remote config boolean, with this activity as its
 * handler: it shows a restart snackbar when a download finishes and checks again when the update
 * flow is cancelled.
 */
package `in`.jalrera.nearbyfriends.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.view.customViews.updateChecker.Constants
import `in`.jalrera.nearbyfriends.view.customViews.updateChecker.InAppUpdateManager
import `in`.jalrera.nearbyfriends.view.customViews.updateChecker.InAppUpdateStatus

open class BaseActivity : AppCompatActivity(), InAppUpdateManager.InAppUpdateHandler {
    /**
     * Passed to the update manager and matched in onActivityResult to recognise the result of the
     * update flow.
     */
    private val REQ_CODE_VERSION_UPDATE = 2512
    private lateinit var inAppUpdateManager: InAppUpdateManager
    /**
     * Subclasses read this; it is set only once onCreate has run.
     */
    lateinit var db: AppDatabase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Interface.isDarkModeSupported()) {
            // Stored values must match these labels exactly; a missing preference or any other
            // string falls back to following the system setting.
            val nightMode = when (Interface.sharedPreferences(this).getString(
                    "AppTheme", "System Default")
            ) {
                "Light" -> {
                    Logcat.e("Theme", "Light")
                    AppCompatDelegate.MODE_NIGHT_NO
                }
                "Dark" -> {
                    Logcat.e("Theme", "Dark")
                    AppCompatDelegate.MODE_NIGHT_YES
                }
                "Auto Theme Based on Battery" -> {
                    Logcat.e("Theme", "Auto Theme Based on Battery")
                    AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
                }
                "System Default" -> {
                    Logcat.e(
                            "Theme", "System Default"
                    )
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                }
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
            // This sets the default for the whole app, not just this activity.
            AppCompatDelegate.setDefaultNightMode(nightMode)
        }
        db = AppDatabase(this)
        checkForUpdate()
        Logcat.currentMethod(Exception())
        // Installed once per process. The previous default handler is kept and called after
        // logging, so normal crash handling still happens.
        if (!crashLoggerInstalled) {
            crashLoggerInstalled = true
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                Logcat.error(Exception(e))
                defaultHandler?.uncaughtException(thread, e)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        Logcat.currentMethod(Exception())

        checkForUpdate()
    }

    /////update check////
    private fun checkForUpdate() {
        try {
            Logcat.currentMethod(Exception())
            // Each call replaces the previous manager, so the field holds the one built by the
            // latest onCreate or onResume.
            inAppUpdateManager = InAppUpdateManager.Builder(this, REQ_CODE_VERSION_UPDATE).resumeUpdates(true).snackBarMessage("An update has just been downloaded.").snackBarAction("RESTART")
            // A true value selects immediate mode; false, or a key never fetched (which getBoolean
            // reports as false), gives flexible mode.
            if (Firebase.remoteConfig.getBoolean("V123"))
                inAppUpdateManager.mode(Constants.UpdateMode.IMMEDIATE)
            else inAppUpdateManager.mode(Constants.UpdateMode.FLEXIBLE)
            inAppUpdateManager.handler(this)
            inAppUpdateManager.checkForAppUpdate()
        } catch (ex: Exception) {
            Logcat.error(ex)
        }
    }

    override fun onActivityResult(
            requestCode: Int, resultCode: Int,
            data: Intent?
    ) {
        try {
            Logcat.currentMethod(Exception())

            if (requestCode == REQ_CODE_VERSION_UPDATE) {
                when (resultCode) {
                    // Cancelling the update flow starts the check again, so the update is offered
                    // again; other result codes are ignored.
                    RESULT_CANCELED -> inAppUpdateManager.checkForAppUpdate()
                }
            }
            super.onActivityResult(requestCode, resultCode, data)
        } catch (ex: Exception) {
            Logcat.error(ex)
        }
    }

    /**
     * Update errors get no handling beyond the method trace.
     */
    override fun onInAppUpdateError(code: Int, error: Throwable) {
        Logcat.currentMethod(Exception())

    }

    override fun onInAppUpdateStatus(status: InAppUpdateStatus) {
        try {
            Logcat.currentMethod(Exception())
            if (status.isDownloaded) {
                // LENGTH_INDEFINITE keeps the bar shown until its action is tapped or it is
                // replaced; RESTART calls completeUpdate to install the downloaded update.
                val snackbar = Snackbar.make(window.decorView.rootView, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE)
                snackbar.setAction("RESTART") { inAppUpdateManager.completeUpdate() }
                snackbar.show()
            }
        } catch (ex: Exception) {
            Logcat.error(ex)
        }
    }

    private companion object {
        /**
         * Held in the companion object, so one flag is shared by every activity that extends this
         * class.
         */
        var crashLoggerInstalled = false
    }
}
