package `in`.jalrera.nearbyfriends.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import `in`.jalrera.nearbyfriends.model.LocationRemainderData
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.view.customViews.io.karn.notify.Notify

/**
 * The "Delete" action of a reminder notification (LocationService): deletes the reminder in the
 * "Data" extra and clears the notification whose id is in "ID".
 */
class RemainderDeleteClickReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            Logcat.currentMethod(Exception())
            if (intent.action == "LocationRemainderDelete") {
                intent.setExtrasClassLoader(LocationRemainderData::class.java.classLoader)
                intent.getParcelableExtra<LocationRemainderData>("Data")?.let {
                    AppDatabase(context).deleteLocationRemainder(it)
                }
                Notify.cancelNotification(context, intent.getIntExtra("ID", -1))
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }
}
