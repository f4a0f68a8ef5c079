package `in`.jalrera.nearbyfriends.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import `in`.jalrera.nearbyfriends.util.DataFields
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.view.customViews.io.karn.notify.Notify

/**
 * The "Dismiss" action of the sticky wake-up notification: turns the wake-up off, as the wake-up
 * screen's Disable does, and clears the notification, which the user cannot swipe away.
 */
class WakeUpRemainderDismissBroadCast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            Logcat.currentMethod(Exception())
            Interface.setWakeUpStatus(context, false)
            Notify.cancelNotification(context, DataFields.WakeUpNotificationID)
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }
}
