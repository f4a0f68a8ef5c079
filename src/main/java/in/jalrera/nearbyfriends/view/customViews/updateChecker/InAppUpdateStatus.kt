/*
 * Wraps the raw Play Core install status so handlers can test for a finished download without the
 * constant.
 */
package `in`.jalrera.nearbyfriends.view.customViews.updateChecker

import com.google.android.play.core.install.model.InstallStatus

/** The install status (com.google.android.play.core.install.model.InstallStatus) of an update. */
class InAppUpdateStatus(val installStatus: Int) {
    val isDownloaded: Boolean
        get() = installStatus == InstallStatus.DOWNLOADED
}
