/*
 * Shared string and integer keys for the update checker and the location broadcast, plus the
 * update mode that InAppUpdateManager reads.
 */
package `in`.jalrera.nearbyfriends.view.customViews.updateChecker

object Constants {
    /** Intent-extra key of the app-state broadcast that LocationReceiver reads. */
    const val appInForeGround = "appInForeGround"

    /** Codes handed to InAppUpdateHandler.onInAppUpdateError. */
    const val UPDATE_ERROR_APP_UPDATE_INFO = 101
    const val UPDATE_ERROR_START_APP_UPDATE_FLOW = 102

    enum class UpdateMode { FLEXIBLE, IMMEDIATE }
}
