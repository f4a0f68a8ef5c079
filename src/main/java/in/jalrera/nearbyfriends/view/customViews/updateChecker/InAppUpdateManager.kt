/*
 * Created through the companion Builder function and configured with chained setters that each
 * return the same instance, then started with checkForAppUpdate. That call reads AppUpdateInfo
 * asynchronously and branches. An update already downloaded goes straight to reportStatus, and an
 * allowed available update starts the flow. An update already in progress is either resumed as a
 * flow or watched through installStateListener. reportStatus forwards every status to the handler
 * and, for DOWNLOADED, shows the restart snackbar, whose action calls completeUpdate. The mode and
 * snackbar texts are read when the callbacks run, not when the check starts.
 */
package `in`.jalrera.nearbyfriends.view.customViews.updateChecker

import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import `in`.jalrera.nearbyfriends.util.Logcat

/**
 * Play in-app update check. checkForAppUpdate asks Play for the update info and starts the
 * IMMEDIATE or FLEXIBLE flow with requestCode when an update is available; a FLEXIBLE download
 * reports its state to the handler and, once downloaded, offers completeUpdate in a snackbar.
 * Any failure (no Play Store, no flow) goes to handler.onInAppUpdateError.
 */
class InAppUpdateManager private constructor(private val activity: AppCompatActivity, private val requestCode: Int) {

    interface InAppUpdateHandler {
        fun onInAppUpdateError(code: Int, error: Throwable)
        fun onInAppUpdateStatus(status: InAppUpdateStatus)
    }

    private val appUpdateManager = AppUpdateManagerFactory.create(activity)
    /**
     * Whether a developer-triggered update already in progress is picked up again; true unless
     * switched off.
     */
    private var resumeUpdates = true
    private var mode = Constants.UpdateMode.FLEXIBLE
    private var snackBarMessage = "An update has just been downloaded."
    private var snackBarAction = "RESTART"
    private var handler: InAppUpdateHandler? = null

    /**
     * Unregisters itself on terminal states so it does not stay registered. DOWNLOADED counts as
     * terminal because reportStatus has already put up the snackbar that finishes the install.
     */
    private val installStateListener = object : InstallStateUpdatedListener {
        override fun onStateUpdate(state: InstallState) {
            reportStatus(state.installStatus())
            when (state.installStatus()) {
                InstallStatus.DOWNLOADED, InstallStatus.INSTALLED, InstallStatus.FAILED, InstallStatus.CANCELED ->
                    appUpdateManager.unregisterListener(this)
            }
        }
    }

    fun resumeUpdates(resume: Boolean) = apply { resumeUpdates = resume }

    fun mode(mode: Constants.UpdateMode) = apply { this.mode = mode }

    fun snackBarMessage(message: String) = apply { snackBarMessage = message }

    fun snackBarAction(action: String) = apply { snackBarAction = action }

    fun handler(handler: InAppUpdateHandler) = apply { this.handler = handler }

    fun checkForAppUpdate() {
        Logcat.currentMethod(Exception())
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->
                val inProgress = info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                when {
                    // Checked first, so a finished download is offered for install before any new
                    // flow starts.
                    info.installStatus() == InstallStatus.DOWNLOADED -> reportStatus(InstallStatus.DOWNLOADED)
                    // isUpdateTypeAllowed is asked about the current mode. An available update
                    // that mode does not allow falls to the else branch and is only reported.
                    info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(updateType()) -> startUpdate(info)
                    // An IMMEDIATE update already in progress is resumed by starting the flow
                    // again.
                    resumeUpdates && inProgress && mode == Constants.UpdateMode.IMMEDIATE -> startUpdate(info)
                    // A FLEXIBLE update in progress only gets the listener, which reports each
                    // state until the update ends.
                    resumeUpdates && inProgress -> appUpdateManager.registerListener(installStateListener)
                    else -> reportStatus(info.installStatus())
                }
            }
            .addOnFailureListener { e ->
                Logcat.error(e)
                // Failure to read the update info, for example with no Play Store, reaches the
                // handler with its own code.
                handler?.onInAppUpdateError(Constants.UPDATE_ERROR_APP_UPDATE_INFO, e)
            }
    }

    /** Installs a downloaded FLEXIBLE update; the app restarts. */
    fun completeUpdate() {
        // Unregistered first so no further install states reach the handler while the app
        // restarts.
        appUpdateManager.unregisterListener(installStateListener)
        appUpdateManager.completeUpdate()
    }

    private fun updateType() = if (mode == Constants.UpdateMode.IMMEDIATE) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE

    private fun startUpdate(info: AppUpdateInfo) {
        try {
            // Registered before the flow starts so the first download state is not missed.
            // IMMEDIATE gets no listener; its outcome returns to the activity under requestCode.
            if (mode == Constants.UpdateMode.FLEXIBLE) appUpdateManager.registerListener(installStateListener)
            appUpdateManager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(updateType()), requestCode)
        } catch (e: Exception) {
            Logcat.error(e)
            handler?.onInAppUpdateError(Constants.UPDATE_ERROR_START_APP_UPDATE_FLOW, e)
        }
    }

    private fun reportStatus(installStatus: Int) {
        if (installStatus == InstallStatus.DOWNLOADED) {
            // Indefinite length, so the snackbar stays until the user acts. It is anchored to the
            // window's root view.
            Snackbar.make(activity.window.decorView.rootView, snackBarMessage, Snackbar.LENGTH_INDEFINITE)
                .setAction(snackBarAction) { completeUpdate() }
                .show()
        }
        // Every status, DOWNLOADED included, also goes to the handler.
        handler?.onInAppUpdateStatus(InAppUpdateStatus(installStatus))
    }

    companion object {
        /**
         * Named like a class so callers write InAppUpdateManager.Builder(...) and chain setters;
         * it returns the manager itself.
         */
        @JvmStatic
        fun Builder(activity: AppCompatActivity, requestCode: Int) = InAppUpdateManager(activity, requestCode)
    }
}
