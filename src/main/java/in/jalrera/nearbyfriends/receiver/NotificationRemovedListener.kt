/*
 * Clears a reminder flag in the shared CommonData instance when a notification is removed. The
 * "Type" extra picks which of the two flags goes back to false.
 */
package `in`.jalrera.nearbyfriends.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import `in`.jalrera.nearbyfriends.util.CommonData
import `in`.jalrera.nearbyfriends.util.Logcat

class NotificationRemovedListener : BroadcastReceiver() {
    enum class NotificationType {
        FriendLocationNotification, LocationRemainderNotification
    }

    override fun onReceive(context: Context, intent: Intent) {
        Logcat.currentMethod(Exception())
        val type = intent.getSerializableExtra("Type")
        // Identity comparison works because a deserialized enum resolves to the same constant; a
        // missing or unknown Type leaves both flags unchanged.
        if (type === NotificationType.FriendLocationNotification) {
            CommonData.getInstance().friendLocationRemainderNotified = false
            Logcat.e("Notification", "Cleared")
        } else if (type === NotificationType.LocationRemainderNotification) {
            CommonData.getInstance().locationRemainderNotified = false
        }
    }
}
