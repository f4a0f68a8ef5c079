package `in`.jalrera.nearbyfriends.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import `in`.jalrera.nearbyfriends.service.LocationService
import `in`.jalrera.nearbyfriends.util.CommonData
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat

/**
 * Restarts the location service after boot when the login is still valid.
 */
class BootCompleteReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            Logcat.currentMethod(Exception())
            if (intent.action == Intent.ACTION_BOOT_COMPLETED && Interface.isValidLogin(context)) {
                Interface.startService(context, LocationService::class.java, null, Interface.isForeGroundNotification(context))
                CommonData.getInstance().locationServiceRunning = true
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }
}
